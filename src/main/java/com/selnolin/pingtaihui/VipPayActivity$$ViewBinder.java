/*
 * Binds VipPayActivity's views by id. bind looks up each required view through the Finder, then
 * either casts it into one of the target's four widget fields or gives it a debounced click
 * listener. All three listeners forward to target.onViewClicked. The returned InnerUnbinder keeps
 * the clickable views so unbind can clear the target's fields and detach the listeners, and it
 * works only once.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class VipPayActivity$$ViewBinder<T extends VipPayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as it is wired,
    // which unbind needs later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field or method the view is required for, so a missing id
    // can be reported by name.
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin'");
    target.ivWeixin = finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
    view = finder.findRequiredView(source, R.id.iv_bao, "field 'ivBao'");
    target.ivBao = finder.castView(view, R.id.iv_bao, "field 'ivBao'");
    view = finder.findRequiredView(source, R.id.tv_viptype, "field 'tvViptype'");
    target.tvViptype = finder.castView(view, R.id.tv_viptype, "field 'tvViptype'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.lay_weixin, "method 'onViewClicked'");
    unbinder.layWeixinView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_bao, "method 'onViewClicked'");
    unbinder.layBaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cer, "method 'onViewClicked'");
    unbinder.cerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VipPayActivity> implements Unbinder {
    private T target;

    View layWeixinView;

    View layBaoView;

    View cerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so this check makes a second call fail
      // instead of touching cleared bindings.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Only the clickable views are held here, because the four widgets are cleared directly on the
     * target's fields.
     */
    protected void unbind(T target) {
      target.ivWeixin = null;
      target.ivBao = null;
      target.tvViptype = null;
      target.tvMoney = null;

      layWeixinView.setOnClickListener(null);
      layBaoView.setOnClickListener(null);
      cerView.setOnClickListener(null);
    }
  }
}
