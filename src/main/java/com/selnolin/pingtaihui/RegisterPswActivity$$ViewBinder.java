/*
 * Binds RegisterPswActivity's two password inputs and the tvMo label through ButterKnife's Finder,
 * with no click handlers. It returns an Unbinder that nulls those three fields once.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import views.ClearEditText;

public class RegisterPswActivity$$ViewBinder<T extends RegisterPswActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a layout lacking any of these ids makes bind() fail instead of
    // leaving a field null.
    view = finder.findRequiredView(source, R.id.ced_register_psw, "field 'cedRegisterPsw'");
    target.cedRegisterPsw = finder.castView(view, R.id.ced_register_psw, "field 'cedRegisterPsw'");
    view = finder.findRequiredView(source, R.id.ced_register_repsw, "field 'cedRegisterRepsw'");
    target.cedRegisterRepsw = finder.castView(view, R.id.ced_register_repsw, "field 'cedRegisterRepsw'");
    view = finder.findRequiredView(source, R.id.tv_mo, "field 'tvMo'");
    target.tvMo = finder.castView(view, R.id.tv_mo, "field 'tvMo'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RegisterPswActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The held target doubles as the bound flag: after the first unbind() it is null, and later
      // calls throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.cedRegisterPsw = null;
      target.cedRegisterRepsw = null;
      target.tvMo = null;
    }
  }
}
