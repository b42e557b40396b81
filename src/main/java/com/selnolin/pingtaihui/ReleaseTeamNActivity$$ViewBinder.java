/*
 * Connects the activity's views to its fields and its click handler. bind looks up each required
 * view in the source through the Finder, stores the two layout views on the target, and gives
 * three buttons a debouncing click listener that all lead to onViewClicked. The returned
 * InnerUnbinder keeps the three buttons so that unbind can clear the fields and remove the
 * listeners.
 */
package com.selnolin.pingtaihui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ReleaseTeamNActivity$$ViewBinder<T extends ReleaseTeamNActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field for that error.
    view = finder.findRequiredView(source, R.id.lay_wenti, "field 'layWenti'");
    target.layWenti = finder.castView(view, R.id.lay_wenti, "field 'layWenti'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    // The button is kept on the unbinder because the target has no field for it, and unbind needs
    // it to remove the listener.
    unbinder.tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.question_add, "method 'onViewClicked'");
    unbinder.questionAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.partner_add, "method 'onViewClicked'");
    unbinder.partnerAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * A separate factory method lets a subclass return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ReleaseTeamNActivity> implements Unbinder {
    private T target;

    View tvTitleRightView;

    View questionAddView;

    View partnerAddView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a second call fails here instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.layWenti = null;
      target.recyclerView = null;

      tvTitleRightView.setOnClickListener(null);
      questionAddView.setOnClickListener(null);
      partnerAddView.setOnClickListener(null);
    }
  }
}
