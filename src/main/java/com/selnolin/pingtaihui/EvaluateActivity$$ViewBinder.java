/*
 * Finds the evaluation screen's views in the source by resource id, stores them in the activity's
 * fields, and routes clicks on the five star images and the confirm button to the activity's
 * single onViewClicked handler. bind returns an InnerUnbinder that keeps every view that got a
 * listener, so those listeners can be detached later. unbind works only once; a second call
 * throws. Each view is looked up as required, so a missing id fails inside bind instead of leaving
 * a null field.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class EvaluateActivity$$ViewBinder<T extends EvaluateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each view with a listener can be recorded
    // on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_jian, "field 'etJian'");
    target.etJian = finder.castView(view, R.id.et_jian, "field 'etJian'");
    // This view is both stored in a field and given a click listener, so the description string
    // names both for the error message if the lookup fails.
    view = finder.findRequiredView(source, R.id.iv_1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = finder.castView(view, R.id.iv_1, "field 'iv1'");
    // Kept on the unbinder because the listener hangs on this view and must be removed in unbind
    // after the target's field is nulled.
    unbinder.iv1View = view;
    // Every click, on a star or on the confirm button, reaches the same onViewClicked, which tells
    // the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = finder.castView(view, R.id.iv_2, "field 'iv2'");
    unbinder.iv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_3, "field 'iv3' and method 'onViewClicked'");
    target.iv3 = finder.castView(view, R.id.iv_3, "field 'iv3'");
    unbinder.iv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_4, "field 'iv4' and method 'onViewClicked'");
    target.iv4 = finder.castView(view, R.id.iv_4, "field 'iv4'");
    unbinder.iv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_5, "field 'iv5' and method 'onViewClicked'");
    target.iv5 = finder.castView(view, R.id.iv_5, "field 'iv5'");
    unbinder.iv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_length, "field 'tvLength'");
    target.tvLength = finder.castView(view, R.id.tv_length, "field 'tvLength'");
    // The confirm button gets only a listener and no field, so the activity holds no reference to
    // it; the view is still kept here for cleanup.
    view = finder.findRequiredView(source, R.id.bt_queding, "method 'onViewClicked'");
    unbinder.btQuedingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * A separate overridable step, so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and each view that carries a listener; a non-null target also marks the
   * bindings as still live.
   */
  protected static class InnerUnbinder<T extends EvaluateActivity> implements Unbinder {
    private T target;

    View iv1View;

    View iv2View;

    View iv3View;

    View iv4View;

    View iv5View;

    View btQuedingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so a second call stops here instead of clearing fields on a
      // stale activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field and removes each listener, so the views no longer refer back to the
     * activity through the anonymous listeners.
     */
    protected void unbind(T target) {
      target.etJian = null;
      target.iv1 = null;
      iv1View.setOnClickListener(null);
      target.iv2 = null;
      iv2View.setOnClickListener(null);
      target.iv3 = null;
      iv3View.setOnClickListener(null);
      target.iv4 = null;
      iv4View.setOnClickListener(null);
      target.iv5 = null;
      iv5View.setOnClickListener(null);
      target.tvLength = null;
      btQuedingView.setOnClickListener(null);
    }
  }
}
