/*
 * Connects the six view fields of TeamRemitXQActivity to views looked up by id in the bound
 * source, and returns an unbinder that clears them. bind() fetches each id through the Finder as a
 * required view, casts it to the field's declared type, and stores it on the target. The returned
 * InnerUnbinder later sets the same six fields to null one time only; a second unbind() throws.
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

public class TeamRemitXQActivity$$ViewBinder<T extends TeamRemitXQActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup. createUnbinder is protected, so a subclass can
    // supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
    target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.imv_team_collect, "field 'imvTeamCollect'");
    target.imvTeamCollect = finder.castView(view, R.id.imv_team_collect, "field 'imvTeamCollect'");
    view = finder.findRequiredView(source, R.id.tv_team_applay, "field 'tvTeamApplay'");
    target.tvTeamApplay = finder.castView(view, R.id.tv_team_applay, "field 'tvTeamApplay'");
    // viewTop is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.imv_ltitle_share, "field 'imvLtitleShare'");
    target.imvLtitleShare = finder.castView(view, R.id.imv_ltitle_share, "field 'imvLtitleShare'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TeamRemitXQActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call fails fast here instead of
      // clearing fields on a stale activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recycleList = null;
      target.swipeRefresh = null;
      target.imvTeamCollect = null;
      target.tvTeamApplay = null;
      target.viewTop = null;
      target.imvLtitleShare = null;
    }
  }
}
