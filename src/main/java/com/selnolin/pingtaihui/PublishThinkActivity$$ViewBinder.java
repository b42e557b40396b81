/*
 * Connects PublishThinkActivity's annotated fields to views found in the source, and sends clicks
 * on five views to the activity's one onViewClicked handler. bind looks up each required view by
 * id and casts it into the target field. For each clickable view, it also stores the view in the
 * unbinder and attaches a debouncing listener. The returned InnerUnbinder holds the target and
 * those five views. Calling unbind nulls the fields and removes the listeners, and a second call
 * throws because the target was cleared by the first.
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

public class PublishThinkActivity$$ViewBinder<T extends PublishThinkActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails during binding if an id is absent from the source, so every id below
   * must exist in the inflated layout. The description string names the field or method in that
   * failure's message.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.iv_jigou, "field 'ivJigou'");
    target.ivJigou = finder.castView(view, R.id.iv_jigou, "field 'ivJigou'");
    view = finder.findRequiredView(source, R.id.iv_geren, "field 'ivGeren'");
    target.ivGeren = finder.castView(view, R.id.iv_geren, "field 'ivGeren'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_jian, "field 'etJianjie'");
    target.etJianjie = finder.castView(view, R.id.et_jian, "field 'etJianjie'");
    view = finder.findRequiredView(source, R.id.tv_length, "field 'tvLength'");
    target.tvLength = finder.castView(view, R.id.tv_length, "field 'tvLength'");
    view = finder.findRequiredView(source, R.id.iv_zhiding, "field 'ivZhiding' and method 'onViewClicked'");
    target.ivZhiding = finder.castView(view, R.id.iv_zhiding, "field 'ivZhiding'");
    // The view is kept on the unbinder so its click listener can be removed in unbind; ivZhiding
    // and ivLogo are both a bound field and a click target.
    unbinder.zhidingView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives too soon after one it
    // already handled, then forwards the view to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onViewClicked'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    unbinder.logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_bi, "field 'layBi'");
    target.layBi = finder.castView(view, R.id.lay_bi, "field 'layBi'");
    view = finder.findRequiredView(source, R.id.tv_free, "field 'tvFree'");
    target.tvFree = finder.castView(view, R.id.tv_free, "field 'tvFree'");
    view = finder.findRequiredView(source, R.id.li_mythink_top, "field 'liMythinkTop'");
    target.liMythinkTop = finder.castView(view, R.id.li_mythink_top, "field 'liMythinkTop'");
    // lay_jigou, lay_geren and tv_title_right have no field; they are looked up only to attach the
    // click listener and to remember the view for unbinding.
    view = finder.findRequiredView(source, R.id.lay_jigou, "method 'onViewClicked'");
    unbinder.layJigouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_geren, "method 'onViewClicked'");
    unbinder.layGerenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind. The five View fields are filled by bind and must be set before
   * unbind(T) runs, since it calls setOnClickListener on each of them without a null check.
   */
  protected static class InnerUnbinder<T extends PublishThinkActivity> implements Unbinder {
    private T target;

    View zhidingView;

    View logoView;

    View layJigouView;

    View layGerenView;

    View titleRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so subclasses change cleanup through unbind(T). The target is set to null
     * after the first call, so a repeated unbind throws instead of clearing twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvPrice = null;
      target.ivJigou = null;
      target.ivGeren = null;
      target.etTitle = null;
      target.etJianjie = null;
      target.tvLength = null;
      target.ivZhiding = null;
      target.ivLogo = null;
      target.layBi = null;
      target.tvFree = null;
      target.liMythinkTop = null;

      zhidingView.setOnClickListener(null);

      logoView.setOnClickListener(null);

      layJigouView.setOnClickListener(null);
      layGerenView.setOnClickListener(null);
      titleRightView.setOnClickListener(null);
    }
  }
}
