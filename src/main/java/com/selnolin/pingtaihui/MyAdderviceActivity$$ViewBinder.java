/*
 * Looks up three required views by id in the given source, casts each one to its field's type on a
 * MyAdderviceActivity and assigns it. The returned unbinder later clears those same fields.
 */
package com.selnolin.pingtaihui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MyAdderviceActivity$$ViewBinder<T extends MyAdderviceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created through the protected createUnbinder before any lookup, so a subclass can return its
    // own unbinder.
    MyAdderviceActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name goes along with the id to the lookup and the cast, and names the field
    // if either of them fails.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recruitmentRecl'");
    target.recruitmentRecl = finder.castView(view, R.id.recycle, "field 'recruitmentRecl'");
    view = finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
    target.layEmpty = finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
    view = finder.findRequiredView(source, R.id.rl_message_refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.rl_message_refresh, "field 'mRefresh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyAdderviceActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so bindings can be cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the three fields that bind assigned. A view added to bind needs a matching line here.
     */
    protected void unbind(T target) {
      target.recruitmentRecl = null;
      target.layEmpty = null;
      target.mRefresh = null;
    }
  }
}
