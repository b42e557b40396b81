/*
 * Binds RechargeResultActivity's annotated views and click handlers through ButterKnife's Finder,
 * and returns an Unbinder that later clears them. bind() looks up each required view by id and
 * casts it into the activity's field. It also attaches a debouncing click listener for the three
 * button ids, all routed to onViewClicked. The returned InnerUnbinder keeps the clicked views so
 * it can detach those listeners when the activity calls unbind().
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RechargeResultActivity$$ViewBinder<T extends RechargeResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception that carries the description string when the id is
    // absent. Every view listed here must therefore exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_recharge, "field 'ivRecharge'");
    target.ivRecharge = finder.castView(view, R.id.iv_recharge, "field 'ivRecharge'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.bt_cer, "field 'btCer' and method 'onViewClicked'");
    target.btCer = finder.castView(view, R.id.bt_cer, "field 'btCer'");
    // The raw view is kept on the unbinder so unbind() can remove this listener even after the
    // activity's field has been nulled.
    unbinder.viewBtCer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_bottom, "field 'layBottom'");
    target.layBottom = finder.castView(view, R.id.lay_bottom, "field 'layBottom'");
    view = finder.findRequiredView(source, R.id.bt_right, "field 'btRight' and method 'onViewClicked'");
    target.btRight = finder.castView(view, R.id.bt_right, "field 'btRight'");
    unbinder.viewBtRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bt_lelt has a click handler but no field on the activity, so only the unbinder holds a
    // reference to it.
    view = finder.findRequiredView(source, R.id.bt_lelt, "method 'onViewClicked'");
    unbinder.viewBtLelt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RechargeResultActivity> implements Unbinder {
    private T target;

    View viewBtCer;

    View viewBtRight;

    View viewBtLelt;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() throws here, because target is set to null after the first call
      // completes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivRecharge = null;
      target.tvResult = null;
      viewBtCer.setOnClickListener(null);
      target.btCer = null;
      target.layBottom = null;
      viewBtRight.setOnClickListener(null);
      target.btRight = null;
      viewBtLelt.setOnClickListener(null);
    }
  }
}
