/*
 * Binds the five annotated view fields of ZhiNangRemitXQActivity to views looked up by id in
 * source, and returns an unbinder that clears them again. bind finds each view with
 * findRequiredView and casts it to the field's type. It then returns the InnerUnbinder from
 * createUnbinder, which holds the target until unbind is called once.
 */
package com.selnolin.pingtaihui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ZhiNangRemitXQActivity$$ViewBinder<T extends com.selnolin.pingtaihui.ZhiNangRemitXQActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is protected so a subclass can return its own InnerUnbinder that clears extra
    // fields in unbind(T).
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.imv_ltitle_share, "field 'imvLtitleShare'");
    target.imvLtitleShare = finder.castView(view, R.id.imv_ltitle_share, "field 'imvLtitleShare'");
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
    target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.imv_collect, "field 'imvCollect'");
    target.imvCollect = finder.castView(view, R.id.imv_collect, "field 'imvCollect'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // viewTop is declared as a plain View, so it is stored without the castView step.
    target.viewTop = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.ZhiNangRemitXQActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first one set target to null below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind set, so the activity keeps no view references after
     * unbinding.
     */
    protected void unbind(T target) {
      target.imvLtitleShare = null;
      target.recycleList = null;
      target.swipeRefresh = null;
      target.imvCollect = null;
      target.viewTop = null;
    }
  }
}
