/*
 * Binds the seven view fields of ActivityDownActivity to the views with matching ids in a layout
 * source, and returns an unbinder that clears them again. bind must run before the activity reads
 * any of those fields. After unbind they are null again, and a second unbind throws.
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

public class ActivityDownActivity$$ViewBinder<T extends ActivityDownActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.imv_ctitle_search, "field 'imvCtitleSearch'");
    target.imvCtitleSearch = finder.castView(view, R.id.imv_ctitle_search, "field 'imvCtitleSearch'");
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
    target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.empty_img, "field 'emptyImg'");
    view = finder.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    target.emptyHint = finder.castView(view, R.id.empty_hint, "field 'emptyHint'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    // viewTop is declared as a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    return unbinder;
  }

  /**
   * Overridable hook so a subclass can return its own InnerUnbinder that also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ActivityDownActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only guard can't be bypassed: the first call clears the fields and drops
     * the target, and any later call finds it null and throws.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imvCtitleSearch = null;
      target.recycleList = null;
      target.swipeRefresh = null;
      target.emptyImg = null;
      target.emptyHint = null;
      target.emptyView = null;
      target.viewTop = null;
    }
  }
}
