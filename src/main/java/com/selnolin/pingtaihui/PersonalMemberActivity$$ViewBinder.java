/*
 * Binds four views of a PersonalMemberActivity to its fields by id, and returns an unbinder that
 * later sets those same fields back to null. bind finds each required view in source, casts it to
 * the field's type and assigns it. The unbinder holds the target until unbind clears the fields,
 * and a second unbind call throws.
 */
package com.selnolin.pingtaihui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PersonalMemberActivity$$ViewBinder<T extends PersonalMemberActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the error Butter Knife raises when the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
    target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.empty_img, "field 'emptyImg'");
    view = finder.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    target.emptyHint = finder.castView(view, R.id.empty_hint, "field 'emptyHint'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    return unbinder;
  }

  /**
   * This is protected so that a subclass can return its own InnerUnbinder, which could also clear
   * any fields the subclass adds.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PersonalMemberActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind sets target to null after the first call, so a repeated call fails here instead of
      // running on a cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This clears the same four fields that bind set, so the activity no longer keeps references
     * to those views.
     */
    protected void unbind(T target) {
      target.recycleList = null;
      target.emptyImg = null;
      target.emptyHint = null;
      target.swipeRefresh = null;
    }
  }
}
