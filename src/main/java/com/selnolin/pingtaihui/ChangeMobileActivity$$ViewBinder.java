/*
 * Binds the phone label, input field, button and phone row of a ChangeMobileActivity by id. Button
 * clicks are routed to onViewClicked through a debouncing listener. The InnerUnbinder returned
 * from bind keeps the button view so that unbind can detach that listener before nulling each
 * bound field. Calling unbind a second time throws.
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

public class ChangeMobileActivity$$ViewBinder<T extends com.selnolin.pingtaihui.ChangeMobileActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.ced_loginpsw, "field 'cedLoginpsw'");
    target.cedLoginpsw = finder.castView(view, R.id.ced_loginpsw, "field 'cedLoginpsw'");
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    // Kept on the unbinder because the target's btLogin field is nulled during unbind, yet the
    // listener must still be removed from this view.
    unbinder.btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.lay_phone, "field 'layPhone'");
    target.layPhone = finder.castView(view, R.id.lay_phone, "field 'layPhone'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.ChangeMobileActivity> implements Unbinder {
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
      target.tvPhone = null;
      target.cedLoginpsw = null;
      // Detaches the click listener before the fields are cleared, so the button no longer calls
      // back into the activity.
      btLoginView.setOnClickListener(null);
      target.btLogin = null;
      target.layPhone = null;
    }
  }
}
