/*
 * Connects ReleaseThinkNActivity to its inflated layout. bind looks up three row containers and
 * stores them in the activity's fields, then finds four clickable views and sends each click to
 * the activity's onViewClicked through a debouncing listener. The InnerUnbinder it returns keeps
 * those four views so that unbind can later clear their listeners and null the container fields.
 * An unbinder can be used only once per bind.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ReleaseThinkNActivity$$ViewBinder<T extends com.selnolin.pingtaihui.ReleaseThinkNActivity> implements ViewBinder<T> {
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView makes each id mandatory in the layout; the quoted description only labels
    // the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.lay_wenti, "field 'layWenti'");
    target.layWenti = finder.castView(view, R.id.lay_wenti, "field 'layWenti'");
    view = finder.findRequiredView(source, R.id.lay_jingli, "field 'layJingli'");
    target.layJingli = finder.castView(view, R.id.lay_jingli, "field 'layJingli'");
    view = finder.findRequiredView(source, R.id.lay_pay_mode, "field 'layPayMode'");
    target.layPayMode = finder.castView(view, R.id.lay_pay_mode, "field 'layPayMode'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    // Kept on the unbinder because the activity has no field for this view, and unbind needs it to
    // detach the listener.
    unbinder.titleRightView = view;
    // All four click targets share one handler on the activity, which tells them apart by view id.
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
    view = finder.findRequiredView(source, R.id.pritice_add, "method 'onViewClicked'");
    unbinder.priticeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.paymode_add, "method 'onViewClicked'");
    unbinder.paymodeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.ReleaseThinkNActivity> implements Unbinder {
    /**
     * Set to null once unbinding is done, and that null doubles as the already-cleared marker.
     */
    private T target;

    View titleRightView;

    View questionAddView;

    View priticeAddView;

    View paymodeAddView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here instead of touching the released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Does the actual clearing; the final unbind() guarantees it runs at most once per binder.
     */
    protected void unbind(T target) {
      target.layWenti = null;
      target.layJingli = null;
      target.layPayMode = null;

      titleRightView.setOnClickListener(null);
      questionAddView.setOnClickListener(null);
      priticeAddView.setOnClickListener(null);
      paymodeAddView.setOnClickListener(null);
    }
  }
}
