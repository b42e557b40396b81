/*
 * Connects a ReleaseActiveNActivity to its layout. bind looks up each required view by id through
 * the Finder and casts it into the matching target field. It also gives six views a debouncing
 * click listener that forwards to target.onViewClicked. Those six views are kept on the
 * InnerUnbinder that bind returns, so unbind can later null every bound field and detach the
 * listeners. bind must run before unbind, and unbind can run only once.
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

public class ReleaseActiveNActivity$$ViewBinder<T extends ReleaseActiveNActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that click-bound views can be recorded on it as they are
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup, and castView converts it to each field's declared
    // type.
    View view;
    view = finder.findRequiredView(source, R.id.et_zhubanzhe, "field 'etZhubanzhe'");
    target.etZhubanzhe = finder.castView(view, R.id.et_zhubanzhe, "field 'etZhubanzhe'");
    view = finder.findRequiredView(source, R.id.iv_xianshang, "field 'ivXianshang'");
    target.ivXianshang = finder.castView(view, R.id.iv_xianshang, "field 'ivXianshang'");
    view = finder.findRequiredView(source, R.id.iv_xianxia, "field 'ivXianxia'");
    target.ivXianxia = finder.castView(view, R.id.iv_xianxia, "field 'ivXianxia'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.et_xianzhi, "field 'etXianzhi'");
    target.etXianzhi = finder.castView(view, R.id.et_xianzhi, "field 'etXianzhi'");
    view = finder.findRequiredView(source, R.id.et_huibi, "field 'etHuibi'");
    target.etHuibi = finder.castView(view, R.id.et_huibi, "field 'etHuibi'");
    view = finder.findRequiredView(source, R.id.lay_bi, "field 'layBi'");
    target.layBi = finder.castView(view, R.id.lay_bi, "field 'layBi'");
    view = finder.findRequiredView(source, R.id.et_lianxi, "field 'etLianxi'");
    target.etLianxi = finder.castView(view, R.id.et_lianxi, "field 'etLianxi'");
    // iv_free is the only view bound both to a field and to the click method, so it is assigned to
    // the target and also kept for unbind.
    view = finder.findRequiredView(source, R.id.iv_free, "field 'ivFree' and method 'onViewClicked'");
    target.ivFree = finder.castView(view, R.id.iv_free, "field 'ivFree'");
    unbinder.ivFreeView = view;
    // Each listener captures target, so the activity stays reachable from the view until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title button and the four layout rows below are click targets only and get no field on
    // the activity.
    view = finder.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    unbinder.tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_xianshang, "method 'onViewClicked'");
    unbinder.layXianshangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_xianxia, "method 'onViewClicked'");
    unbinder.layXianxiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_start_time, "method 'onViewClicked'");
    unbinder.layStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_jiezhi_time, "method 'onViewClicked'");
    unbinder.layJiezhiTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is an overridable hook, so a subclass binder can return its own unbinder that clears
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the clickable views, so cleanup does not have to look them up again.
   */
  protected static class InnerUnbinder<T extends ReleaseActiveNActivity> implements Unbinder {
    private T target;

    View ivFreeView;

    View tvTitleRightView;

    View layXianshangView;

    View layXianxiaView;

    View layStartTimeView;

    View layJiezhiTimeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that was already used, so a second call fails instead of
      // touching the views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the per-field work, so this unbinder no longer references the activity.
      target = null;
    }

    protected void unbind(T target) {
      // Field references are dropped so the activity no longer holds its views after unbinding.
      target.etZhubanzhe = null;
      target.ivXianshang = null;
      target.ivXianxia = null;
      target.startTime = null;
      target.endTime = null;
      target.etAddress = null;
      target.etXianzhi = null;
      target.etHuibi = null;
      target.layBi = null;
      target.etLianxi = null;
      target.ivFree = null;

      // Listeners are removed through the stored views, because the title button and the layout
      // rows have no field on the target to reach them by.
      ivFreeView.setOnClickListener(null);
      tvTitleRightView.setOnClickListener(null);
      layXianshangView.setOnClickListener(null);
      layXianxiaView.setOnClickListener(null);
      layStartTimeView.setOnClickListener(null);
      layJiezhiTimeView.setOnClickListener(null);
    }
  }
}
