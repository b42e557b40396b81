/*
 * Binds the two password fields and the submit button of the reset-password screen to the
 * activity, and routes button clicks to its no-argument onViewClicked. The returned unbinder keeps
 * the button view so its listener can still be removed after the field is nulled; a second unbind
 * throws.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import views.ClearEditText;

public class ForgetPswActivity$$ViewBinder<T extends ForgetPswActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_pass, "field 'etPass'");
    target.etPass = finder.castView(view, R.id.et_pass, "field 'etPass'");
    view = finder.findRequiredView(source, R.id.et_pass_again, "field 'etPassAgain'");
    target.etPassAgain = finder.castView(view, R.id.et_pass_again, "field 'etPassAgain'");
    // The button is both a field and a click source, so the description names both in case the
    // lookup fails.
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    unbinder.btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the handler takes no parameter.
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ForgetPswActivity> implements Unbinder {
    private T target;

    View btLoginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etPass = null;
      target.etPassAgain = null;
      // The listener is removed through the saved view, because target.btLogin is cleared in the
      // same step.
      btLoginView.setOnClickListener(null);
      target.btLogin = null;
    }
  }
}
