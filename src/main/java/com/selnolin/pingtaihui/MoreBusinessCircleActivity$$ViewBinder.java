/*
 * Binds five views from the activity's layout into its fields and returns an Unbinder that later
 * clears them. For each id, bind looks the view up through the Finder, which fails if the view is
 * absent. It then casts the view to the field's type and stores it on the target. The returned
 * InnerUnbinder keeps the target until unbind is called once.
 */
package com.selnolin.pingtaihui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MoreBusinessCircleActivity$$ViewBinder<T extends MoreBusinessCircleActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. If a required view is missing, findRequiredView
    // throws and no unbinder is returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description is only used in the error message when the view is absent or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.ed_searchall, "field 'edSearchall'");
    target.edSearchall = finder.castView(view, R.id.ed_searchall, "field 'edSearchall'");
    view = finder.findRequiredView(source, R.id.recycle_type, "field 'recycleType'");
    target.recycleType = finder.castView(view, R.id.recycle_type, "field 'recycleType'");
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
    target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.tv_business_null, "field 'tvBusinessNull'");
    target.tvBusinessNull = finder.castView(view, R.id.tv_business_null, "field 'tvBusinessNull'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own InnerUnbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MoreBusinessCircleActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target was set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the activity and marks the bindings as cleared.
      target = null;
    }

    protected void unbind(T target) {
      target.edSearchall = null;
      target.recycleType = null;
      target.recycleList = null;
      target.swipeRefresh = null;
      target.tvBusinessNull = null;
    }
  }
}
