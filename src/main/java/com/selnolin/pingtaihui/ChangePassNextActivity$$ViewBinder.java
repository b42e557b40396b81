/*
 * Binds ChangePassNextActivity's two password fields and its button by resource id and routes
 * button clicks to onViewClicked through a debouncing listener. The returned unbinder keeps the
 * button view so it can detach that listener as well as null the fields.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ChangePassNextActivity$$ViewBinder<T extends ChangePassNextActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_pass, "field 'etPass'");
    target.etPass = finder.castView(view, R.id.et_pass, "field 'etPass'");
    view = finder.findRequiredView(source, R.id.et_pass_again, "field 'etPassAgain'");
    target.etPassAgain = finder.castView(view, R.id.et_pass_again, "field 'etPassAgain'");
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    // Kept on the unbinder because unbind needs the view to remove the listener.
    unbinder.btLoginView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChangePassNextActivity> implements Unbinder {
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
      // Removing the listener stops a late click from calling onViewClicked on an unbound
      // activity.
      btLoginView.setOnClickListener(null);
      target.btLogin = null;
    }
  }
}
