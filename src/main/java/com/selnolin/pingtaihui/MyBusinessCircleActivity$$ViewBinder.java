/*
 * Binds the four views that MyBusinessCircleActivity reads by id into its fields, and returns an
 * unbinder that clears them again. bind looks up each view in the source with findRequiredView and
 * casts it to the field's type. InnerUnbinder holds the target until unbind nulls the same four
 * fields; a second unbind call throws.
 */
package com.selnolin.pingtaihui;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MyBusinessCircleActivity$$ViewBinder<T extends MyBusinessCircleActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. createUnbinder is protected, so a subclass may
    // override it to supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recruitmentRecl'");
    target.recruitmentRecl = finder.castView(view, R.id.recycle, "field 'recruitmentRecl'");
    view = finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
    target.layEmpty = finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
    view = finder.findRequiredView(source, R.id.rl_message_refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.rl_message_refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyBusinessCircleActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag. Null means unbind has already run, so a repeat call
      // throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, so the activity no longer holds those view
     * references.
     */
    protected void unbind(T target) {
      target.recruitmentRecl = null;
      target.layEmpty = null;
      target.mRefresh = null;
      target.tabLayout = null;
    }
  }
}
