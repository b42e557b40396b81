/*
 * Connects the search screen's fields to the views in its layout and later releases them. bind
 * looks up each of the twelve views by resource id, casts it to the field's type and stores it on
 * the target activity, then returns the InnerUnbinder made by createUnbinder. Calling unbind on
 * that object sets the same twelve fields back to null, and it can succeed only once.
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

public class ActivitySearchActivity$$ViewBinder<T extends com.selnolin.pingtaihui.ActivitySearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. If a lookup throws, no unbinder is returned and
    // the fields already assigned stay set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is missing from
    // source, so every view here must exist in the layout. castView then checks that the view fits
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_activity_starttime, "field 'ivActivityStarttime'");
    target.ivActivityStarttime = finder.castView(view, R.id.iv_activity_starttime, "field 'ivActivityStarttime'");
    view = finder.findRequiredView(source, R.id.iv_activity_endtime, "field 'ivActivityEndtime'");
    target.ivActivityEndtime = finder.castView(view, R.id.iv_activity_endtime, "field 'ivActivityEndtime'");
    view = finder.findRequiredView(source, R.id.iv_activity_location, "field 'ivActivityLocation'");
    target.ivActivityLocation = finder.castView(view, R.id.iv_activity_location, "field 'ivActivityLocation'");
    view = finder.findRequiredView(source, R.id.tv_activity_starttime, "field 'tvActivityStarttime'");
    target.tvActivityStarttime = finder.castView(view, R.id.tv_activity_starttime, "field 'tvActivityStarttime'");
    view = finder.findRequiredView(source, R.id.tv_activity_endtime, "field 'tvActivityEndtime'");
    target.tvActivityEndtime = finder.castView(view, R.id.tv_activity_endtime, "field 'tvActivityEndtime'");
    view = finder.findRequiredView(source, R.id.tv_activity_location, "field 'tvActivityLocation'");
    target.tvActivityLocation = finder.castView(view, R.id.tv_activity_location, "field 'tvActivityLocation'");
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
    view = finder.findRequiredView(source, R.id.ed_searchall, "field 'edSearchall'");
    target.edSearchall = finder.castView(view, R.id.ed_searchall, "field 'edSearchall'");
    return unbinder;
  }

  /**
   * Subclass binders can override this hook to return their own InnerUnbinder that also clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the one activity it was created for until unbind releases it.
   */
  protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.ActivitySearchActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of clearing the
      // activity twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the activity be garbage-collected even if this unbinder is
      // still kept somewhere.
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigns, so a binding added to bind needs a matching
     * line here.
     */
    protected void unbind(T target) {
      target.ivActivityStarttime = null;
      target.ivActivityEndtime = null;
      target.ivActivityLocation = null;
      target.tvActivityStarttime = null;
      target.tvActivityEndtime = null;
      target.tvActivityLocation = null;
      target.recycleList = null;
      target.emptyImg = null;
      target.emptyHint = null;
      target.emptyView = null;
      target.swipeRefresh = null;
      target.edSearchall = null;
    }
  }
}
