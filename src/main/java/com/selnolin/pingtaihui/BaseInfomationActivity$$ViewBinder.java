/*
 * Binds the activity's three text fields and two image views to their layout views, and sends
 * clicks on both images and on the title-bar right view to the activity's onViewClicked. bind
 * looks up each required view, stores it on the target, and keeps each clickable view on an
 * InnerUnbinder. unbind later uses those stored views to detach the listeners and null the fields,
 * and it works once per returned unbinder.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class BaseInfomationActivity$$ViewBinder<T extends BaseInfomationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as it
    // is wired.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the source, so
    // every listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.iv_zheng, "field 'ivZheng' and method 'onViewClicked'");
    target.ivZheng = finder.castView(view, R.id.iv_zheng, "field 'ivZheng'");
    // Kept so unbind can detach this view's listener after the target's field has been nulled.
    unbinder.ivZhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_fan, "field 'ivFan' and method 'onViewClicked'");
    target.ivFan = finder.castView(view, R.id.iv_fan, "field 'ivFan'");
    unbinder.ivFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_icord, "field 'etIcord'");
    target.etIcord = finder.castView(view, R.id.et_icord, "field 'etIcord'");
    // The title-bar view gets only a click listener and has no field on the target.
    view = finder.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook that lets a subclass binder supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BaseInfomationActivity> implements Unbinder {
    private T target;
    View ivZhengView;
    View ivFanView;
    View titleRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etName = null;
      target.etPhone = null;
      ivZhengView.setOnClickListener(null);
      target.ivZheng = null;
      ivFanView.setOnClickListener(null);
      target.ivFan = null;
      target.etIcord = null;
      titleRightView.setOnClickListener(null);
    }
  }
}
