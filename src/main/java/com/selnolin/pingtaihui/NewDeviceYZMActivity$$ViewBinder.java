/*
 * Binds five views from NewDeviceYZMActivity's layout (phone text, code entry, countdown text,
 * countdown row and resend row) to its fields and returns an Unbinder that clears them again. bind
 * runs findRequiredView and then castView for each id in turn and assigns the result to the
 * target. The quoted field name describes the field in any error the finder reports. The returned
 * InnerUnbinder keeps the target only until its single permitted unbind call.
 */
package com.selnolin.pingtaihui;

import PswKeyboard.PayPwdEditText;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class NewDeviceYZMActivity$$ViewBinder<T extends com.selnolin.pingtaihui.NewDeviceYZMActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Built before the lookups so the same object can be returned once every field has been
    // assigned.
    NewDeviceYZMActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_registeryzm_phone, "field 'tvRegisteryzmPhone'");
    target.tvRegisteryzmPhone = finder.castView(view, R.id.tv_registeryzm_phone, "field 'tvRegisteryzmPhone'");
    view = finder.findRequiredView(source, R.id.ppe_pwd, "field 'ppePwd'");
    target.ppePwd = finder.castView(view, R.id.ppe_pwd, "field 'ppePwd'");
    view = finder.findRequiredView(source, R.id.tv_miao, "field 'tvMiao'");
    target.tvMiao = finder.castView(view, R.id.tv_miao, "field 'tvMiao'");
    view = finder.findRequiredView(source, R.id.li_miao, "field 'liMiao'");
    target.liMiao = finder.castView(view, R.id.li_miao, "field 'liMiao'");
    view = finder.findRequiredView(source, R.id.li_restart, "field 'liRestart'");
    target.liRestart = finder.castView(view, R.id.li_restart, "field 'liRestart'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.NewDeviceYZMActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call target is null, so calling unbind a second time throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same five fields that bind assigned; subclasses may override it to clear more.
     */
    protected void unbind(T target) {
      target.tvRegisteryzmPhone = null;
      target.ppePwd = null;
      target.tvMiao = null;
      target.liMiao = null;
      target.liRestart = null;
    }
  }
}
