/*
 * Looks up the three views the activity needs, casts each one and stores it in the matching field
 * of the activity. It returns an unbinder that later sets those same fields back to null.
 * findRequiredView fails if an id is missing from the layout, and its message carries the quoted
 * field name.
 */
package com.selnolin.pingtaihui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PartnerShipRemitActivity$$ViewBinder<T extends PartnerShipRemitActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.imv_ctitle_search, "field 'imvCtitleSearch'");
    target.imvCtitleSearch = finder.castView(view, R.id.imv_ctitle_search, "field 'imvCtitleSearch'");
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
    target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass can return an InnerUnbinder that also clears fields of its
   * own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PartnerShipRemitActivity> implements Unbinder {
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

    /**
     * Clears the same three fields that bind set, so the activity no longer holds the views.
     */
    protected void unbind(T target) {
      target.imvCtitleSearch = null;
      target.recycleList = null;
      target.swipeRefresh = null;
    }
  }
}
