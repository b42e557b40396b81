/*
 * Binds the views of PartnerShipRemitXQActivity's layout to its annotated fields and later clears
 * them. bind looks up each id in the source, casts the view to the field's type and stores it on
 * the activity. It returns an InnerUnbinder holding that activity. Calling unbind once sets the
 * same fields back to null, and calling it a second time throws.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.makeramen.roundedimageview.RoundedImageView;

public class PartnerShipRemitXQActivity$$ViewBinder<T extends com.selnolin.pingtaihui.PartnerShipRemitXQActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and keeps a reference to target, so unbind can later clear
    // exactly the fields assigned below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the inflated layout, and the quoted
    // description names the field in that error.
    view = finder.findRequiredView(source, R.id.imv_partner_pic, "field 'imvPartnerPic'");
    target.imvPartnerPic = finder.castView(view, R.id.imv_partner_pic, "field 'imvPartnerPic'");
    view = finder.findRequiredView(source, R.id.tv_partner_title, "field 'tvPartnerTitle'");
    target.tvPartnerTitle = finder.castView(view, R.id.tv_partner_title, "field 'tvPartnerTitle'");
    view = finder.findRequiredView(source, R.id.tv_partner_mark, "field 'tvPartnerMark'");
    target.tvPartnerMark = finder.castView(view, R.id.tv_partner_mark, "field 'tvPartnerMark'");
    view = finder.findRequiredView(source, R.id.tv_partner_editor, "field 'tvPartnerEditor'");
    target.tvPartnerEditor = finder.castView(view, R.id.tv_partner_editor, "field 'tvPartnerEditor'");
    view = finder.findRequiredView(source, R.id.tv_partner_time, "field 'tvPartnerTime'");
    target.tvPartnerTime = finder.castView(view, R.id.tv_partner_time, "field 'tvPartnerTime'");
    view = finder.findRequiredView(source, R.id.tv_partner_location, "field 'tvPartnerLocation'");
    target.tvPartnerLocation = finder.castView(view, R.id.tv_partner_location, "field 'tvPartnerLocation'");
    view = finder.findRequiredView(source, R.id.tv_partner_content, "field 'tvPartnerContent'");
    target.tvPartnerContent = finder.castView(view, R.id.tv_partner_content, "field 'tvPartnerContent'");
    view = finder.findRequiredView(source, R.id.imv_partner_collect, "field 'imvPartnerCollect'");
    target.imvPartnerCollect = finder.castView(view, R.id.imv_partner_collect, "field 'imvPartnerCollect'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // viewTop is declared as a plain View, so the found view is stored without a castView step.
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.tv_partner_collect, "field 'tvPartnerCollect'");
    target.tvPartnerCollect = finder.castView(view, R.id.tv_partner_collect, "field 'tvPartnerCollect'");
    return unbinder;
  }

  /**
   * Being protected, this factory lets a subclass return its own InnerUnbinder, for example one
   * that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.PartnerShipRemitXQActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first successful unbind, so it doubles as a used-once flag.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same ten fields that bind assigns, so the activity no longer holds references to
     * views once it is unbound.
     */
    protected void unbind(T target) {
      target.imvPartnerPic = null;
      target.tvPartnerTitle = null;
      target.tvPartnerMark = null;
      target.tvPartnerEditor = null;
      target.tvPartnerTime = null;
      target.tvPartnerLocation = null;
      target.tvPartnerContent = null;
      target.imvPartnerCollect = null;
      target.viewTop = null;
      target.tvPartnerCollect = null;
    }
  }
}
