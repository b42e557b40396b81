/*
 * Binds REgisterPhoneActivity's five view fields from the source by id and attaches no click
 * listeners. The returned InnerUnbinder nulls those fields on unbind and throws if unbind is
 * called a second time.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import views.ClearEditText;

public class REgisterPhoneActivity$$ViewBinder<T extends REgisterPhoneActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a layout missing any of these ids fails during bind with the
    // field name in the message.
    view = finder.findRequiredView(source, R.id.ced_loginphone, "field 'cedLoginphone'");
    target.cedLoginphone = finder.castView(view, R.id.ced_loginphone, "field 'cedLoginphone'");
    view = finder.findRequiredView(source, R.id.cb_user_protocol, "field 'cbUserProtocol'");
    target.cbUserProtocol = finder.castView(view, R.id.cb_user_protocol, "field 'cbUserProtocol'");
    view = finder.findRequiredView(source, R.id.li_register_agreement, "field 'liRegisterAgreement'");
    target.liRegisterAgreement = finder.castView(view, R.id.li_register_agreement, "field 'liRegisterAgreement'");
    view = finder.findRequiredView(source, R.id.ced_yqm, "field 'cedYqm'");
    target.cedYqm = finder.castView(view, R.id.ced_yqm, "field 'cedYqm'");
    view = finder.findRequiredView(source, R.id.li_yqm, "field 'liYqm'");
    target.liYqm = finder.castView(view, R.id.li_yqm, "field 'liYqm'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends REgisterPhoneActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is cleared after cleanup, so a second unbind fails here instead of nulling the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.cedLoginphone = null;
      target.cbUserProtocol = null;
      target.liRegisterAgreement = null;
      target.cedYqm = null;
      target.liYqm = null;
    }
  }
}
