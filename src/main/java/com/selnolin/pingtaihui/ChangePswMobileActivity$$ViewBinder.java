/*
 * Binds the views of ChangePswMobileActivity by resource id, including a ClearEditText and the nav
 * title, and wires the button to onViewClicked through a debouncing listener. The unbinder keeps
 * the button view to detach that listener and nulls all five fields that bind set.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import views.ClearEditText;

public class ChangePswMobileActivity$$ViewBinder<T extends ChangePswMobileActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.ced_loginpsw, "field 'cedLoginpsw'");
    target.cedLoginpsw = finder.castView(view, R.id.ced_loginpsw, "field 'cedLoginpsw'");
    // The description names both the field and the click method, so a missing button is reported
    // against both.
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    unbinder.btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.lay_phone, "field 'layPhone'");
    target.layPhone = finder.castView(view, R.id.lay_phone, "field 'layPhone'");
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'tvNavTitle'");
    target.tvNavTitle = finder.castView(view, R.id.tv_nav_title, "field 'tvNavTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChangePswMobileActivity> implements Unbinder {
    private T target;

    View btLoginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind; target is nulled only after the fields have been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvPhone = null;
      target.cedLoginpsw = null;
      // Detaches the click handler before dropping the field so the button no longer calls into
      // the activity.
      btLoginView.setOnClickListener(null);
      target.btLogin = null;
      target.layPhone = null;
      target.tvNavTitle = null;
    }
  }
}
