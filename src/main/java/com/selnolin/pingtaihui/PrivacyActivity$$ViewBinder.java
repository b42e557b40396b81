/*
 * Wires the privacy screen's views into a PrivacyActivity instance and later undoes that wiring.
 * bind looks up five ImageViews and five row layouts by id. It assigns the images to the activity
 * and routes every row tap to the activity's single onViewClicked handler. The row views are not
 * activity fields, so bind records them on an InnerUnbinder, which later clears the image fields
 * and detaches the row listeners. Call unbind at most once per bind, because a second call throws.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PrivacyActivity$$ViewBinder<T extends PrivacyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source, so a layout that lacks any of these
    // ten ids fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_all, "field 'ivAll'");
    target.ivAll = finder.castView(view, R.id.iv_all, "field 'ivAll'");
    view = finder.findRequiredView(source, R.id.iv_guanzhu, "field 'ivGuanzhu'");
    target.ivGuanzhu = finder.castView(view, R.id.iv_guanzhu, "field 'ivGuanzhu'");
    view = finder.findRequiredView(source, R.id.iv_check_all, "field 'ivCheckAll'");
    target.ivCheckAll = finder.castView(view, R.id.iv_check_all, "field 'ivCheckAll'");
    view = finder.findRequiredView(source, R.id.iv_check_guanzhu, "field 'ivCheckGuanzhu'");
    target.ivCheckGuanzhu = finder.castView(view, R.id.iv_check_guanzhu, "field 'ivCheckGuanzhu'");
    view = finder.findRequiredView(source, R.id.iv_isneedyz, "field 'ivIsneedyz'");
    target.ivIsneedyz = finder.castView(view, R.id.iv_isneedyz, "field 'ivIsneedyz'");
    view = finder.findRequiredView(source, R.id.lay_all, "method 'onViewClicked'");
    unbinder.layAllView = view;
    // Each row gets its own debouncing listener, but all five delegate to the same handler, which
    // tells the rows apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_guanzhu, "method 'onViewClicked'");
    unbinder.layGuanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_check_all, "method 'onViewClicked'");
    unbinder.layCheckAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_check_guanzhu, "method 'onViewClicked'");
    unbinder.layCheckGuanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_isneedyz, "method 'onViewClicked'");
    unbinder.layIsneedyzView = view;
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

  /**
   * Holds the target until unbind and keeps the row views whose listeners must be removed. The
   * protected factory and the protected unbind hook let a subclass of the binder extend the
   * cleanup.
   */
  protected static class InnerUnbinder<T extends PrivacyActivity> implements Unbinder {
    private T target;

    View layAllView;

    View layGuanzhuView;

    View layCheckAllView;

    View layCheckGuanzhuView;

    View layIsneedyzView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran. Because target is cleared after cleanup, a second
      // call throws here instead of touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivAll = null;
      target.ivGuanzhu = null;
      target.ivCheckAll = null;
      target.ivCheckGuanzhu = null;
      target.ivIsneedyz = null;

      layAllView.setOnClickListener(null);
      layGuanzhuView.setOnClickListener(null);
      layCheckAllView.setOnClickListener(null);
      layCheckGuanzhuView.setOnClickListener(null);
      layIsneedyzView.setOnClickListener(null);
    }
  }
}
