/*
 * Binds the views of ReleasePartnershipActivity's layout into its fields and sends clicks on four
 * of those views to its onViewClicked method. bind looks up each required view by id in the source
 * and casts it into the target's field. For each clickable view it also records the view in an
 * InnerUnbinder, which it returns. Calling unbind on that object nulls the fields, detaches the
 * listeners through the recorded views and then drops the target, so a second call throws
 * IllegalStateException.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Generic over subclasses of the activity, so the same binder serves any T that inherits these
 * annotated fields.
 */
public class ReleasePartnershipActivity$$ViewBinder<T extends ReleasePartnershipActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored in it as soon
    // as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, or field and method, that the id serves, and it is
    // what identifies this binding if the required view is absent.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_fabuzhe, "field 'etFabuzhe'");
    target.etFabuzhe = finder.castView(view, R.id.et_fabuzhe, "field 'etFabuzhe'");
    view = finder.findRequiredView(source, R.id.et_jianjie, "field 'etJianjie'");
    target.etJianjie = finder.castView(view, R.id.et_jianjie, "field 'etJianjie'");
    view = finder.findRequiredView(source, R.id.tv_length, "field 'tvLength'");
    target.tvLength = finder.castView(view, R.id.tv_length, "field 'tvLength'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onViewClicked'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    // The view is kept on the unbinder, not only on the target, because unbind later nulls the
    // target field but still needs the view to clear its listener.
    unbinder.logoView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding one to the
    // activity's single onViewClicked handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
    view = finder.findRequiredView(source, R.id.iv_zhiding, "field 'ivZhiding' and method 'onViewClicked'");
    target.ivZhiding = finder.castView(view, R.id.iv_zhiding, "field 'ivZhiding'");
    unbinder.zhidingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_bi, "field 'layBi'");
    target.layBi = finder.castView(view, R.id.lay_bi, "field 'layBi'");
    view = finder.findRequiredView(source, R.id.tv_free, "field 'tvFree'");
    target.tvFree = finder.castView(view, R.id.tv_free, "field 'tvFree'");
    view = finder.findRequiredView(source, R.id.li_mypartner_top, "field 'liMypartnerTop'");
    target.liMypartnerTop = finder.castView(view, R.id.li_mypartner_top, "field 'liMypartnerTop'");
    // tv_title_right and lay_biaoqian have no target field, only a click handler, so the unbinder
    // holds the only reference used to detach them.
    view = finder.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_biaoqian, "method 'onViewClicked'");
    unbinder.biaoqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller must keep this unbinder to release the bindings later.
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can supply its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ReleasePartnershipActivity> implements Unbinder {
    /**
     * Non-null until the first unbind, so it also acts as the "already cleared" flag.
     */
    private T target;

    View logoView;

    View zhidingView;

    View biaoqianView;

    View titleRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind fails loudly here instead of nulling fields on a target that may since
      // have been rebound.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views, which are never nulled here, so this works
     * even after the target's own fields are cleared.
     */
    protected void unbind(T target) {
      target.tvPrice = null;
      target.etTitle = null;
      target.etFabuzhe = null;
      target.etJianjie = null;
      target.tvLength = null;
      logoView.setOnClickListener(null);
      target.ivLogo = null;
      target.tvLabel = null;
      zhidingView.setOnClickListener(null);
      target.ivZhiding = null;
      target.layBi = null;
      target.tvFree = null;
      target.liMypartnerTop = null;
      titleRightView.setOnClickListener(null);
      biaoqianView.setOnClickListener(null);
    }
  }
}
