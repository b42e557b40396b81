/*
 * Wires the views of a ReleaseTeamActivity layout into the activity's fields and routes five
 * clickable views to its single onViewClicked handler. bind looks up each view by id and casts it
 * to the field's type. For each clickable view it stores the view in an InnerUnbinder and attaches
 * a debounced click listener. The returned unbinder is later used once to null those fields and
 * detach the listeners, so bind must run before unbind.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * T is bounded by ReleaseTeamActivity so a subclass of the activity can reuse this binder with its
 * own field types.
 */
public class ReleaseTeamActivity$$ViewBinder<T extends ReleaseTeamActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source; the quoted description names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.et_team_name, "field 'etTeamName'");
    target.etTeamName = finder.castView(view, R.id.et_team_name, "field 'etTeamName'");
    view = finder.findRequiredView(source, R.id.et_team_num, "field 'etTeamNum'");
    target.etTeamNum = finder.castView(view, R.id.et_team_num, "field 'etTeamNum'");
    view = finder.findRequiredView(source, R.id.et_jianjie, "field 'etJianjie'");
    target.etJianjie = finder.castView(view, R.id.et_jianjie, "field 'etJianjie'");
    view = finder.findRequiredView(source, R.id.tv_length, "field 'tvLength'");
    target.tvLength = finder.castView(view, R.id.tv_length, "field 'tvLength'");
    view = finder.findRequiredView(source, R.id.tv_tab, "field 'tvTab'");
    target.tvTab = finder.castView(view, R.id.tv_tab, "field 'tvTab'");
    // The description lists both a field and a method because iv_zhiding is bound as a field and
    // also as a click target.
    view = finder.findRequiredView(source, R.id.iv_zhiding, "field 'ivZhiding' and method 'onViewClicked'");
    target.ivZhiding = finder.castView(view, R.id.iv_zhiding, "field 'ivZhiding'");
    // Kept on the unbinder so unbind can remove this listener later.
    unbinder.zhidingView = view;
    // Every clickable view forwards to the same onViewClicked, which tells them apart by view id;
    // the debouncing base class suppresses rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onViewClicked'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    unbinder.logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    unbinder.picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_bi, "field 'layBi'");
    target.layBi = finder.castView(view, R.id.lay_bi, "field 'layBi'");
    view = finder.findRequiredView(source, R.id.tv_free, "field 'tvFree'");
    target.tvFree = finder.castView(view, R.id.tv_free, "field 'tvFree'");
    view = finder.findRequiredView(source, R.id.li_myteam_top, "field 'liMyteamTop'");
    target.liMyteamTop = finder.castView(view, R.id.li_myteam_top, "field 'liMyteamTop'");
    // tv_title_right has no field on the activity, only a click binding, so the unbinder holds the
    // only reference to it.
    view = finder.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_biaoqian, "method 'onViewClicked'");
    unbinder.biaoqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus every view that got a click listener, because those listeners must be
   * detached at unbind time.
   */
  protected static class InnerUnbinder<T extends ReleaseTeamActivity> implements Unbinder {
    private T target;

    View zhidingView;

    View logoView;

    View picView;

    View titleRightView;

    View biaoqianView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first successful unbind, so a second call fails here rather
      // than touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field and detaches each listener. tv_title_right and lay_biaoqian only lose
     * their listeners, since they have no activity field to clear.
     */
    protected void unbind(T target) {
      target.tvPrice = null;
      target.etTeamName = null;
      target.etTeamNum = null;
      target.etJianjie = null;
      target.tvLength = null;
      target.tvTab = null;
      zhidingView.setOnClickListener(null);
      target.ivZhiding = null;
      logoView.setOnClickListener(null);
      target.ivLogo = null;
      picView.setOnClickListener(null);
      target.ivPic = null;
      target.layBi = null;
      target.tvFree = null;
      target.liMyteamTop = null;
      titleRightView.setOnClickListener(null);
      biaoqianView.setOnClickListener(null);
    }
  }
}
