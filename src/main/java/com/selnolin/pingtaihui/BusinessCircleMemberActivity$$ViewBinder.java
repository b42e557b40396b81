/*
 * Fills the activity's annotated view fields from an inflated view hierarchy and returns an object
 * that clears them again. bind looks up each of the ten ids through the Finder, casts each view to
 * its field's type and stores it on the target. The returned InnerUnbinder holds the target until
 * unbind sets all of those fields back to null, so the fields are only usable between the two
 * calls.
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

public class BusinessCircleMemberActivity$$ViewBinder<T extends com.selnolin.pingtaihui.BusinessCircleMemberActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it is only returned once every view has been
    // found and stored.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, and castView fails the same way when the view is not of the field's declared type,
    // so a layout mismatch shows up here instead of as a later null.
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
    target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.empty_img, "field 'emptyImg'");
    view = finder.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    target.emptyHint = finder.castView(view, R.id.empty_hint, "field 'emptyHint'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.li_ltitle_edit, "field 'liLtitleEdit'");
    target.liLtitleEdit = finder.castView(view, R.id.li_ltitle_edit, "field 'liLtitleEdit'");
    view = finder.findRequiredView(source, R.id.li_ltitle_del, "field 'liLtitleDel'");
    target.liLtitleDel = finder.castView(view, R.id.li_ltitle_del, "field 'liLtitleDel'");
    view = finder.findRequiredView(source, R.id.tv_ltilte_sure, "field 'tvLtilteSure'");
    target.tvLtilteSure = finder.castView(view, R.id.tv_ltilte_sure, "field 'tvLtilteSure'");
    view = finder.findRequiredView(source, R.id.li_ltitle_okwithdel, "field 'liLtitleOkwithdel'");
    target.liLtitleOkwithdel = finder.castView(view, R.id.li_ltitle_okwithdel, "field 'liLtitleOkwithdel'");
    view = finder.findRequiredView(source, R.id.ed_searchmember, "field 'edSearchmember'");
    target.edSearchmember = finder.castView(view, R.id.ed_searchmember, "field 'edSearchmember'");
    // viewTop is declared as a plain View, so it needs no cast step.
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an unbinder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.BusinessCircleMemberActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after the first call makes any second call throw, so each binding
      // can be released only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same ten fields that bind set, so the activity no longer holds its views.
     */
    protected void unbind(T target) {
      target.recycleList = null;
      target.emptyImg = null;
      target.emptyHint = null;
      target.swipeRefresh = null;
      target.liLtitleEdit = null;
      target.liLtitleDel = null;
      target.tvLtilteSure = null;
      target.liLtitleOkwithdel = null;
      target.edSearchmember = null;
      target.viewTop = null;
    }
  }
}
