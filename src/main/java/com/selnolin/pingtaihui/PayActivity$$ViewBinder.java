/*
 * Looks up four views of PayActivity by resource id: the remaining-balance text, the pay-type
 * checkbox and two amount texts. It casts each into the matching target field and returns an
 * unbinder for them. The unbinder keeps the target until unbind, which nulls all four fields and
 * then drops the target, so calling unbind twice throws IllegalStateException.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PayActivity$$ViewBinder<T extends com.selnolin.pingtaihui.PayActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_remain, "field 'tvRemain'");
    target.tvRemain = finder.castView(view, R.id.tv_remain, "field 'tvRemain'");
    view = finder.findRequiredView(source, R.id.cb_paytype, "field 'cbPaytype'");
    target.cbPaytype = finder.castView(view, R.id.cb_paytype, "field 'cbPaytype'");
    view = finder.findRequiredView(source, R.id.tv_needpay, "field 'tvNeedpay'");
    target.tvNeedpay = finder.castView(view, R.id.tv_needpay, "field 'tvNeedpay'");
    view = finder.findRequiredView(source, R.id.tv_needpaybottom, "field 'tvNeedpaybottom'");
    target.tvNeedpaybottom = finder.castView(view, R.id.tv_needpaybottom, "field 'tvNeedpaybottom'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.PayActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Kept separate from the final unbind() so a subclass can null further fields while the
     * once-only check still applies.
     */
    protected void unbind(T target) {
      target.tvRemain = null;
      target.cbPaytype = null;
      target.tvNeedpay = null;
      target.tvNeedpaybottom = null;
    }
  }
}
