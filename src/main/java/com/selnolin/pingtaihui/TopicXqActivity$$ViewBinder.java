/*
 * Wires the activity's four view fields from its layout: bind looks up each required view by id
 * through the Finder, casts it to the field's type and assigns it, then returns an InnerUnbinder
 * holding the same activity. Calling unbind on that object nulls the four fields and drops its
 * reference. The field list in bind and in unbind(T) must be kept in step, or a field is left
 * bound or never set.
 */
package com.selnolin.pingtaihui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public class TopicXqActivity$$ViewBinder<T extends TopicXqActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    TopicXqActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
    target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.imv_prise, "field 'imvPrise'");
    target.imvPrise = finder.castView(view, R.id.imv_prise, "field 'imvPrise'");
    view = finder.findRequiredView(source, R.id.liallview, "field 'liallview'");
    target.liallview = finder.castView(view, R.id.liallview, "field 'liallview'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can override it and return its own InnerUnbinder that clears
   * further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TopicXqActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a second call
      // throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recycleList = null;
      target.swipeRefresh = null;
      target.imvPrise = null;
      target.liallview = null;
    }
  }
}
