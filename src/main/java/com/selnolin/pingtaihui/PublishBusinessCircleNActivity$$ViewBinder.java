/*
 * Binds the business-circle publish screen's views to a PublishBusinessCircleNActivity and later
 * undoes that binding. Four views become activity fields. The free and check icons also act as
 * click targets, and the title-bar right view is a click target only; all three route to
 * onViewClicked. InnerUnbinder keeps the three clickable views so unbind can detach their
 * listeners and null the fields. A second unbind throws.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PublishBusinessCircleNActivity$$ViewBinder<T extends PublishBusinessCircleNActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // One lookup serves both the field and the listener, so the same view is cast into the target
    // and also kept on the unbinder.
    view = finder.findRequiredView(source, R.id.iv_free, "field 'ivFree' and method 'onViewClicked'");
    target.ivFree = finder.castView(view, R.id.iv_free, "field 'ivFree'");
    unbinder.ivFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_huibi, "field 'etHuibi'");
    target.etHuibi = finder.castView(view, R.id.et_huibi, "field 'etHuibi'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onViewClicked'");
    target.ivCheck = finder.castView(view, R.id.iv_check, "field 'ivCheck'");
    unbinder.ivCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_bi, "field 'layBi'");
    target.layBi = finder.castView(view, R.id.lay_bi, "field 'layBi'");
    // The title-bar view has no field on the target, so the unbinder's reference is the only way
    // unbind can reach it to remove the listener.
    view = finder.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PublishBusinessCircleNActivity> implements Unbinder {
    private T target;

    View ivFreeView;

    View ivCheckView;

    View titleRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran. The target is cleared after cleanup so that a
      // repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ivFreeView.setOnClickListener(null);
      target.ivFree = null;
      target.etHuibi = null;
      ivCheckView.setOnClickListener(null);
      target.ivCheck = null;
      target.layBi = null;

      titleRightView.setOnClickListener(null);
    }
  }
}
