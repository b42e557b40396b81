/*
 * Looks up VipBuyActivity's four views by id in the given source, casts them into its fields, and
 * routes clicks on the tv_cer view through a debouncing listener to onViewClicked. The returned
 * InnerUnbinder holds the clicked view so a later unbind can clear the fields and detach that
 * listener; unbind may run only once.
 */
package com.selnolin.pingtaihui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class VipBuyActivity$$ViewBinder<T extends VipBuyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first so the click view can be stored on it as binding proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recruitmentRecl'");
    target.recruitmentRecl = finder.castView(view, R.id.recycle, "field 'recruitmentRecl'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_cer, "method 'onViewClicked'");
    // Kept here because unbind needs this view to remove its listener, and the target has no field
    // for it.
    unbinder.cerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VipBuyActivity> implements Unbinder {
    private T target;

    View cerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a second call fails instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvPhone = null;
      target.gridView = null;
      target.recruitmentRecl = null;
      target.tvMoney = null;

      cerView.setOnClickListener(null);
    }
  }
}
