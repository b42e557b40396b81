/*
 * Looks up each view that ChangePassActivity declares by resource id, casts it to the field's type
 * and stores it on the activity, then returns an unbinder that nulls those same six fields. bind
 * must run before the activity reads any of the views, and the returned unbinder can be used once.
 */
package com.selnolin.pingtaihui;

import PswKeyboard.PayPwdEditText;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ChangePassActivity$$ViewBinder<T extends ChangePassActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder only holds the target because this screen binds no click listeners;
    // findRequiredView fails on a missing id, so a broken layout stops the bind at that field.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_registeryzm_phone, "field 'tvRegisteryzmPhone'");
    target.tvRegisteryzmPhone = finder.castView(view, R.id.tv_registeryzm_phone, "field 'tvRegisteryzmPhone'");
    view = finder.findRequiredView(source, R.id.ppe_pwd, "field 'ppePwd'");
    target.ppePwd = finder.castView(view, R.id.ppe_pwd, "field 'ppePwd'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvYan'");
    target.tvYan = finder.castView(view, R.id.tv_number, "field 'tvYan'");
    view = finder.findRequiredView(source, R.id.lay_number, "field 'layNumber'");
    target.layNumber = finder.castView(view, R.id.lay_number, "field 'layNumber'");
    view = finder.findRequiredView(source, R.id.tv_get, "field 'tvGet'");
    target.tvGet = finder.castView(view, R.id.tv_get, "field 'tvGet'");
    view = finder.findRequiredView(source, R.id.lay_repeat, "field 'layRepeat'");
    target.layRepeat = finder.castView(view, R.id.lay_repeat, "field 'layRepeat'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChangePassActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of silently
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields assigned in bind so the activity no longer holds the views.
     */
    protected void unbind(T target) {
      target.tvRegisteryzmPhone = null;
      target.ppePwd = null;
      target.tvYan = null;
      target.layNumber = null;
      target.tvGet = null;
      target.layRepeat = null;
    }
  }
}
