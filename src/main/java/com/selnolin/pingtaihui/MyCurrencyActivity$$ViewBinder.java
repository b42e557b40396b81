/*
 * Binds MyCurrencyActivity's list and pull-to-refresh views. bind looks up the two required ids in
 * the source and casts them into zyRecl and mRefresh, and the returned unbinder later sets both
 * fields back to null. No listeners are attached here, so unbinding only clears references; a
 * second unbind throws because the stored target is cleared after the first.
 */
package com.selnolin.pingtaihui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MyCurrencyActivity$$ViewBinder<T extends MyCurrencyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MyCurrencyActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.message_recl, "field 'zyRecl'");
    target.zyRecl = finder.castView(view, R.id.message_recl, "field 'zyRecl'");
    // Each id must exist in the layout; findRequiredView throws otherwise, with the quoted field
    // name in its message.
    view = finder.findRequiredView(source, R.id.rl_message_refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.rl_message_refresh, "field 'mRefresh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyCurrencyActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.zyRecl = null;
      target.mRefresh = null;
    }
  }
}
