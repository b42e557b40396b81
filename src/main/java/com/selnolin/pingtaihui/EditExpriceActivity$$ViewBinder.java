/*
 * Binds the intro text field and wires the submit button to the activity's onViewClicked. It
 * returns an unbinder that clears the field and the listener. The button has no field on the
 * activity, so the unbinder keeps its own reference to the button in order to detach the listener.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class EditExpriceActivity$$ViewBinder<T extends com.selnolin.pingtaihui.EditExpriceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_jianjie, "field 'etJianjie'");
    target.etJianjie = finder.castView(view, R.id.et_jianjie, "field 'etJianjie'");
    view = finder.findRequiredView(source, R.id.bt_login, "method 'onViewClicked'");
    unbinder.btLoginView = view;
    // The debouncing listener swallows rapid repeat taps, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.EditExpriceActivity> implements Unbinder {
    private T target;

    View btLoginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind, target is null, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etJianjie = null;
      // Detaches the click handler so the button no longer calls into the released activity.
      btLoginView.setOnClickListener(null);
    }
  }
}
