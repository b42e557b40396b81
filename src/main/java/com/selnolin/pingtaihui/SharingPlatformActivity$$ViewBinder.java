/*
 * Wires a SharingPlatformActivity to its layout: bind looks up each required view by id, casts it
 * into the matching activity field, and attaches debouncing click listeners that all funnel into
 * target.onViewClicked. The returned InnerUnbinder keeps the five clickable views so unbind can
 * later detach their listeners and null the activity fields. Each unbinder can be unbound once.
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

public class SharingPlatformActivity$$ViewBinder<T extends SharingPlatformActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from the
    // layout, so every id here must exist in the inflated layout; castView then converts the view
    // to the declared field type.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_url, "field 'etUrl'");
    target.etUrl = finder.castView(view, R.id.et_url, "field 'etUrl'");
    view = finder.findRequiredView(source, R.id.et_jianjie, "field 'etJianjie'");
    target.etJianjie = finder.castView(view, R.id.et_jianjie, "field 'etJianjie'");
    view = finder.findRequiredView(source, R.id.tv_length, "field 'tvLength'");
    target.tvLength = finder.castView(view, R.id.tv_length, "field 'tvLength'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    // Kept so unbind can clear this listener later; the same pattern repeats for every view that
    // gets a click handler.
    unbinder.picView = view;
    // All five handlers call the one onViewClicked, which tells them apart by view id; the
    // debouncing base class suppresses rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zhiding, "field 'ivZhiding' and method 'onViewClicked'");
    target.ivZhiding = finder.castView(view, R.id.iv_zhiding, "field 'ivZhiding'");
    unbinder.zhidingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onViewClicked'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    unbinder.logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etcompany, "field 'etcompany'");
    target.etcompany = finder.castView(view, R.id.etcompany, "field 'etcompany'");
    view = finder.findRequiredView(source, R.id.lay_bi, "field 'layBi'");
    target.layBi = finder.castView(view, R.id.lay_bi, "field 'layBi'");
    view = finder.findRequiredView(source, R.id.tv_free, "field 'tvFree'");
    target.tvFree = finder.castView(view, R.id.tv_free, "field 'tvFree'");
    view = finder.findRequiredView(source, R.id.li_myplatform_top, "field 'liMyplatformTop'");
    target.liMyplatformTop = finder.castView(view, R.id.li_myplatform_top, "field 'liMyplatformTop'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    // The title-bar action and the area row have no activity field; they are looked up only to
    // attach the click handler.
    view = finder.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_area, "method 'onViewClicked'");
    unbinder.liAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Factory hook, so a subclass binder can supply its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the views whose listeners must be removed then.
   */
  protected static class InnerUnbinder<T extends SharingPlatformActivity> implements Unbinder {
    private T target;

    View picView;

    View zhidingView;

    View logoView;

    View titleRightView;

    View liAreaView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran; a second call fails instead of touching the views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields are reset, so this unbinder no longer references the activity.
      target = null;
    }

    protected void unbind(T target) {
      target.tvPrice = null;
      target.etName = null;
      target.etUrl = null;
      target.etJianjie = null;
      target.tvLength = null;
      // Listeners are removed through the stored views because the title-right and area views have
      // no field on the target to reach them by.
      picView.setOnClickListener(null);
      target.ivPic = null;
      zhidingView.setOnClickListener(null);
      target.ivZhiding = null;
      logoView.setOnClickListener(null);
      target.ivLogo = null;
      target.etcompany = null;
      target.layBi = null;
      target.tvFree = null;
      target.liMyplatformTop = null;
      target.tvArea = null;
      titleRightView.setOnClickListener(null);
      liAreaView.setOnClickListener(null);
    }
  }
}
