/*
 * Connects a ConversationActivity to its title TextView and later releases it. bind finds the
 * required view with id tv_ctitle_title through the Finder, casts it into the activity's
 * tvCtitleTitle field and returns an InnerUnbinder that holds the activity. That unbinder's unbind
 * nulls the field and then its own reference, so a second call throws IllegalStateException
 * instead of touching the activity again.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ConversationActivity$$ViewBinder<T extends ConversationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_ctitle_title, "field 'tvCtitleTitle'");
    target.tvCtitleTitle = finder.castView(view, R.id.tv_ctitle_title, "field 'tvCtitleTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ConversationActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvCtitleTitle = null;
    }
  }
}
