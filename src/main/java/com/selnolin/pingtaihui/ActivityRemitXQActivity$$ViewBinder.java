/*
 * Binds the seven annotated view fields of ActivityRemitXQActivity to views looked up by id in the
 * given source, and returns an unbinder that clears the same fields again. bind must run before
 * the activity touches any of these fields, and unbind may run only once per bind.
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

public class ActivityRemitXQActivity$$ViewBinder<T extends ActivityRemitXQActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so a
    // layout lacking any of these ids cannot bind at all.
    view = finder.findRequiredView(source, R.id.imv_ltitle_share, "field 'imvLtitleShare'");
    target.imvLtitleShare = finder.castView(view, R.id.imv_ltitle_share, "field 'imvLtitleShare'");
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
    target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom'");
    target.tvBottom = finder.castView(view, R.id.tv_bottom, "field 'tvBottom'");
    view = finder.findRequiredView(source, R.id.imv_commen, "field 'imvCommen'");
    target.imvCommen = finder.castView(view, R.id.imv_commen, "field 'imvCommen'");
    view = finder.findRequiredView(source, R.id.li_bottom, "field 'liBottom'");
    target.liBottom = finder.castView(view, R.id.li_bottom, "field 'liBottom'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // viewTop is declared as a plain View, so no cast step is needed.
    target.viewTop = view;
    return unbinder;
  }

  /**
   * Kept protected so a subclassed binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ActivityRemitXQActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set, so the activity stops holding its views.
     */
    protected void unbind(T target) {
      target.imvLtitleShare = null;
      target.recycleList = null;
      target.swipeRefresh = null;
      target.tvBottom = null;
      target.imvCommen = null;
      target.liBottom = null;
      target.viewTop = null;
    }
  }
}
