/*
 * Binds MyTeamActivity's four annotated views, the list, empty layout, refresh container and tab
 * bar, and returns an Unbinder that nulls them again. Each view is fetched by id, cast to the
 * field's type and stored on the target, and the returned InnerUnbinder keeps the target until
 * unbind.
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

public class MyTeamActivity$$ViewBinder<T extends MyTeamActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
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

  /**
   * Protected factory so a subclass can supply an InnerUnbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyTeamActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind makes any repeat call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field bind assigned; a field added to bind must also be nulled here or it
     * outlives the unbind.
     */
    protected void unbind(T target) {
      target.recruitmentRecl = null;
      target.layEmpty = null;
      target.mRefresh = null;
      target.tabLayout = null;
    }
  }
}
