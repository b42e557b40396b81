/*
 * Binds the eight view fields of the business-circle detail activity from its layout and clears
 * them again on unbind. bind looks up each id through the Finder, casts it to the field's type and
 * assigns it on the target. It returns an InnerUnbinder that keeps the target until unbind nulls
 * every field, and a second unbind throws.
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

public class BusinessCircleXQActivity$$ViewBinder<T extends BusinessCircleXQActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and keeps the same target whose fields are filled in below, so
    // unbind can later clear exactly these fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // inflated layout, so every view listed here must exist in it.
    view = finder.findRequiredView(source, R.id.imv_ltitle_share, "field 'imvLtitleShare'");
    target.imvLtitleShare = finder.castView(view, R.id.imv_ltitle_share, "field 'imvLtitleShare'");
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
    target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom'");
    target.tvBottom = finder.castView(view, R.id.tv_bottom, "field 'tvBottom'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // viewTop is declared as a plain View, so it is assigned without going through castView.
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.imv_edit, "field 'imvEdit'");
    target.imvEdit = finder.castView(view, R.id.imv_edit, "field 'imvEdit'");
    view = finder.findRequiredView(source, R.id.li_bottom, "field 'liBottom'");
    target.liBottom = finder.castView(view, R.id.li_bottom, "field 'liBottom'");
    view = finder.findRequiredView(source, R.id.imv_ltitle_collect, "field 'imvLtitleCollect'");
    target.imvLtitleCollect = finder.castView(view, R.id.imv_ltitle_collect, "field 'imvLtitleCollect'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends BusinessCircleXQActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null after the first unbind, a second call throws instead of
      // clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same eight fields that bind assigned, so the activity no longer holds these view
     * references.
     */
    protected void unbind(T target) {
      target.imvLtitleShare = null;
      target.recycleList = null;
      target.swipeRefresh = null;
      target.tvBottom = null;
      target.viewTop = null;
      target.imvEdit = null;
      target.liBottom = null;
      target.imvLtitleCollect = null;
    }
  }
}
