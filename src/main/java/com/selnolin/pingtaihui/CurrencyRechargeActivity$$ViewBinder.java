/*
 * Wires the recharge screen's views to its fields and click handlers, and undoes that wiring
 * later. bind looks up six views and casts them into the activity's fields. It then attaches a
 * click listener to each of four layout views, and all four call onViewClicked. The returned
 * InnerUnbinder keeps those four views so that unbind can detach their listeners and null the
 * fields.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class CurrencyRechargeActivity$$ViewBinder<T extends CurrencyRechargeActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call throws, naming the quoted field or method, if source lacks that id,
   * so the layout must contain every listed id.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin'");
    target.ivWeixin = finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
    view = finder.findRequiredView(source, R.id.iv_bao, "field 'ivBao'");
    target.ivBao = finder.castView(view, R.id.iv_bao, "field 'ivBao'");
    view = finder.findRequiredView(source, R.id.tv_money_shi, "field 'tvMoneyShi'");
    target.tvMoneyShi = finder.castView(view, R.id.tv_money_shi, "field 'tvMoneyShi'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    // The four layout views have no field on the activity, so they are kept on the unbinder, which
    // needs them later to clear their listeners.
    view = finder.findRequiredView(source, R.id.lay_weixin, "method 'onViewClicked'");
    unbinder.layWeixinView = view;
    // The debouncing listener ignores a rapid repeat click, so a double tap reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_bao, "method 'onViewClicked'");
    unbinder.layBaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_pay, "method 'onViewClicked'");
    unbinder.layPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_input, "method 'onViewClicked'");
    unbinder.layInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook that lets a subclass binder return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CurrencyRechargeActivity> implements Unbinder {
    private T target;

    View layWeixinView;

    View layBaoView;

    View layPayView;

    View layInputView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the already-unbound flag: it is nulled after the first unbind, so a
      // second call throws instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.gridView = null;
      target.tvMoney = null;
      target.ivWeixin = null;
      target.ivBao = null;
      target.tvMoneyShi = null;
      target.etInput = null;

      // Removing the listeners drops the anonymous listeners that capture target, so the views no
      // longer hold the activity.
      layWeixinView.setOnClickListener(null);
      layBaoView.setOnClickListener(null);
      layPayView.setOnClickListener(null);
      layInputView.setOnClickListener(null);
    }
  }
}
