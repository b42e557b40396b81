/*
 * Copies each view that SearchAllActivity's layout provides into the matching field of the target
 * activity and returns an unbinder that later sets those same fields back to null. bind finds
 * every view by its id as a required view and, except for viewTop, casts it to the field's
 * declared type. The unbinder it returns holds the target until unbind is called once; the field
 * list in bind and the one in unbind(T) must name the same fields.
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

import views.ClearEditText;

public class SearchAllActivity$$ViewBinder<T extends SearchAllActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so a subclass can supply its own InnerUnbinder
    // through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup passes the field name as a description, so a layout without that id fails with a
    // message naming the field rather than leaving it null.
    view = finder.findRequiredView(source, R.id.rv_history, "field 'rvHistory'");
    target.rvHistory = finder.castView(view, R.id.rv_history, "field 'rvHistory'");
    view = finder.findRequiredView(source, R.id.li_searchall_clearall, "field 'liSearchallClearall'");
    target.liSearchallClearall = finder.castView(view, R.id.li_searchall_clearall, "field 'liSearchallClearall'");
    view = finder.findRequiredView(source, R.id.li_searchall_history, "field 'liSearchallHistory'");
    target.liSearchallHistory = finder.castView(view, R.id.li_searchall_history, "field 'liSearchallHistory'");
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
    target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.empty_img, "field 'emptyImg'");
    view = finder.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    target.emptyHint = finder.castView(view, R.id.empty_hint, "field 'emptyHint'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.ed_searchall, "field 'edSearchall'");
    target.edSearchall = finder.castView(view, R.id.ed_searchall, "field 'edSearchall'");
    // viewTop is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.li_sear_result, "field 'liSearResult'");
    target.liSearResult = finder.castView(view, R.id.li_sear_result, "field 'liSearResult'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an InnerUnbinder subclass that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SearchAllActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Single-use: the first call clears the fields and drops the target reference, and a second
     * call throws because target is then null.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field that bind assigned.
     */
    protected void unbind(T target) {
      target.rvHistory = null;
      target.liSearchallClearall = null;
      target.liSearchallHistory = null;
      target.recycleList = null;
      target.emptyImg = null;
      target.emptyHint = null;
      target.swipeRefresh = null;
      target.edSearchall = null;
      target.viewTop = null;
      target.liSearResult = null;
      target.emptyView = null;
    }
  }
}
