/*
 * Connects the advertise screen's layout views to the fields of an AdvertiseActivity, and sends
 * clicks on the logo, the cover image, the pin flag and the title-bar right view to its
 * onViewClicked. bind looks up each view as required and casts it into the target field. It also
 * keeps the four clickable views in an InnerUnbinder so their listeners can be removed later. Each
 * unbinder can be used once: unbind nulls the target fields, clears the four listeners and then
 * drops its target reference.
 */
package com.selnolin.pingtaihui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AdvertiseActivity$$ViewBinder<T extends AdvertiseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Butter Knife fails with the given description if the id is not in the source, so a layout
    // missing any of these views stops binding here.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_companyname, "field 'etCompanyname'");
    target.etCompanyname = finder.castView(view, R.id.et_companyname, "field 'etCompanyname'");
    view = finder.findRequiredView(source, R.id.et_jianjie, "field 'etJianjie'");
    target.etJianjie = finder.castView(view, R.id.et_jianjie, "field 'etJianjie'");
    view = finder.findRequiredView(source, R.id.tv_length, "field 'tvLength'");
    target.tvLength = finder.castView(view, R.id.tv_length, "field 'tvLength'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onViewClicked'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    // Kept so unbind can detach the listener later, because the target field is nulled first and
    // cannot be used to reach the view.
    unbinder.ivLogoView = view;
    // The debouncing listener drops a repeated click that arrives right after one already being
    // handled, then forwards to the shared click handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_addervice, "field 'ivAddervice' and method 'onViewClicked'");
    target.ivAddervice = finder.castView(view, R.id.iv_addervice, "field 'ivAddervice'");
    unbinder.ivAdderviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zhiding, "field 'ivZhiding' and method 'onViewClicked'");
    target.ivZhiding = finder.castView(view, R.id.iv_zhiding, "field 'ivZhiding'");
    unbinder.ivZhidingView = view;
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
    view = finder.findRequiredView(source, R.id.li_myadvertise_top, "field 'liMyadvertiseTop'");
    target.liMyadvertiseTop = finder.castView(view, R.id.li_myadvertise_top, "field 'liMyadvertiseTop'");
    // This view has no field on the target and is only wired for clicks, so the unbinder holds the
    // one reference to it.
    view = finder.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    unbinder.tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AdvertiseActivity> implements Unbinder {
    private T target;

    View tvTitleRightView;

    View ivLogoView;

    View ivAdderviceView;

    View ivZhidingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind()  {
      // A second unbind call on the same unbinder throws, because target is set to null after the
      // first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the final unbind() calls this, with the still non-null target; it is protected so a
     * subclass unbinder can clear extra bindings.
     */
    protected void unbind(T target) {
      target.tvPrice = null;
      target.etTitle = null;
      target.etCompanyname = null;
      target.etJianjie = null;
      target.tvLength = null;
      ivLogoView.setOnClickListener(null);
      target.ivLogo = null;
      ivAdderviceView.setOnClickListener(null);
      target.ivAddervice = null;
      ivZhidingView.setOnClickListener(null);
      target.ivZhiding = null;
      target.layBi = null;
      target.tvFree = null;
      target.liMyadvertiseTop = null;
      // The title-right view never got a target field, so only its listener is cleared.
      tvTitleRightView.setOnClickListener(null);
    }
  }
}
