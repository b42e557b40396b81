/*
 * Connects ChangeWeChatActivity to its layout through ButterKnife: bind finds the required view
 * with id ced_wexhat, casts it to ClearEditText and stores it in cedWexhat. The returned
 * InnerUnbinder holds the activity until unbind nulls that field and drops the reference, so a
 * second unbind call fails.
 */
package com.selnolin.pingtaihui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import views.ClearEditText;

public class ChangeWeChatActivity$$ViewBinder<T extends ChangeWeChatActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ced_wexhat, "field 'cedWexhat'");
    target.cedWexhat = (ClearEditText) finder.castView(view, R.id.ced_wexhat, "field 'cedWexhat'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChangeWeChatActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a repeat call throws rather than running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.cedWexhat = null;
    }
  }
}
