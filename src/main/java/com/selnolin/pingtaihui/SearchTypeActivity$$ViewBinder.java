/*
 * Fills the eight view fields of a SearchTypeActivity from its layout and returns an object that
 * can clear them again. bind looks up each id through the Finder, casts the view to the field's
 * declared type and stores it on the target. The returned InnerUnbinder keeps the target and, on
 * unbind, sets the same eight fields back to null, once only.
 */
package com.selnolin.pingtaihui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SearchTypeActivity$$ViewBinder<T extends com.selnolin.pingtaihui.SearchTypeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and holds the target, so it is ready even though
    // it is only returned after all eight fields are set.
    SearchTypeActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView does not return null for a missing id, so every field is non-null after
    // bind; the quoted text only names the field in error messages.
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
    target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.empty_img, "field 'emptyImg'");
    view = finder.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    target.emptyHint = finder.castView(view, R.id.empty_hint, "field 'emptyHint'");
    view = finder.findRequiredView(source, R.id.ed_searchall, "field 'edSearchall'");
    target.edSearchall = finder.castView(view, R.id.ed_searchall, "field 'edSearchall'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // viewTop is declared as a plain View, so the found view is stored without a castView step.
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.tv_result_mark, "field 'tvResultMark'");
    target.tvResultMark = finder.castView(view, R.id.tv_result_mark, "field 'tvResultMark'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    // The layout id swipe_refreshtype differs from the field name swipeRefresh; the field text
    // follows the field, not the id.
    view = finder.findRequiredView(source, R.id.swipe_refreshtype, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refreshtype, "field 'swipeRefresh'");
    return unbinder;
  }

  protected SearchTypeActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new SearchTypeActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.SearchTypeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call reaches this throw rather
      // than clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Kept separate from the final unbind() so a subclass can clear more fields while the
     * once-only check stays in one place.
     */
    protected void unbind(T target) {
      target.recycleList = null;
      target.emptyImg = null;
      target.emptyHint = null;
      target.edSearchall = null;
      target.viewTop = null;
      target.tvResultMark = null;
      target.emptyView = null;
      target.swipeRefresh = null;
    }
  }
}
