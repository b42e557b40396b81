/*
 * Binds the five views of the hot business-circle screen onto the activity's fields: the list, the
 * swipe-refresh container and the three parts of the empty view. It returns an unbinder that nulls
 * the same fields once.
 */
package com.selnolin.pingtaihui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class BusinessCircleRemitActivity$$ViewBinder<T extends BusinessCircleRemitActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView makes each id mandatory, so a layout without one of them fails at bind time
    // instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
    target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.empty_img, "field 'emptyImg'");
    view = finder.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    target.emptyHint = finder.castView(view, R.id.empty_hint, "field 'emptyHint'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BusinessCircleRemitActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so every unbind passes the null check; subclasses extend the field clearing by
     * overriding unbind(T) instead.
     */
    @Override public final void unbind() {
      // target is nulled after the first call, so calling unbind twice throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the five fields bind assigned, releasing the activity's view references.
     */
    protected void unbind(T target) {
      target.recycleList = null;
      target.emptyImg = null;
      target.emptyHint = null;
      target.emptyView = null;
      target.swipeRefresh = null;
    }
  }
}
