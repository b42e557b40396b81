/*
 * Wires MyCardActivity's views to its fields and to its click handling. bind looks up each
 * required view by id in the source and casts it into the matching target field. For four ids it
 * also attaches a debouncing listener that forwards the click to target.onViewClicked. The
 * returned InnerUnbinder keeps those four clickable views so that unbind can later detach their
 * listeners and null the target's view fields. bind needs the layout in place, because
 * findRequiredView fails on an absent id, and unbind works once per binding, since a second call
 * throws.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.makeramen.roundedimageview.RoundedImageView;

public class MyCardActivity$$ViewBinder<T extends MyCardActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as it is bound;
    // createUnbinder is protected so a subclass binder can return its own unbinder type.
    MyCardActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_cphone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_cphone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_cname, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_cname, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_czhiwei, "field 'tvZhiwei'");
    target.tvZhiwei = finder.castView(view, R.id.tv_czhiwei, "field 'tvZhiwei'");
    view = finder.findRequiredView(source, R.id.tv_ccompany, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_ccompany, "field 'tvCompany'");
    // The description names both the field and the method, so the error from findRequiredView on a
    // missing id points at both uses of this view.
    view = finder.findRequiredView(source, R.id.imv_pic, "field 'imvPic' and method 'onViewClicked'");
    target.imvPic = finder.castView(view, R.id.imv_pic, "field 'imvPic'");
    // Kept on the unbinder because unbind must clear this view's listener after it has already set
    // target.imvPic to null.
    unbinder.imvPicView = view;
    // DebouncingOnClickListener filters repeated clicks that arrive close together and passes one
    // on to doClick, which then calls the same handler used by the other clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cwx, "field 'tvWx'");
    target.tvWx = finder.castView(view, R.id.tv_cwx, "field 'tvWx'");
    view = finder.findRequiredView(source, R.id.tv_cardqq, "field 'tvQq'");
    target.tvQq = finder.castView(view, R.id.tv_cardqq, "field 'tvQq'");
    // lay_phone, lay_email and iv_share have no field on the target and are bound only for clicks,
    // so the unbinder holds the only references to them here.
    view = finder.findRequiredView(source, R.id.lay_phone, "method 'onViewClicked'");
    unbinder.layPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_email, "method 'onViewClicked'");
    unbinder.layEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    unbinder.ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyCardActivity> implements Unbinder {
    private T target;

    View imvPicView;

    View layPhoneView;

    View layEmailView;

    View ivShareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeat call fails fast here instead of
      // clearing fields on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each view field on the activity and removes the listeners from the four clicked
     * views, so the anonymous listeners, which capture target, no longer keep it reachable through
     * those views.
     */
    protected void unbind(T target) {
      target.tvPhone = null;
      target.tvEmail = null;
      target.tvContent = null;
      target.tvName = null;
      target.tvZhiwei = null;
      target.tvCompany = null;
      imvPicView.setOnClickListener(null);
      target.imvPic = null;
      target.tvWx = null;
      target.tvQq = null;
      layPhoneView.setOnClickListener(null);
      layEmailView.setOnClickListener(null);
      ivShareView.setOnClickListener(null);
    }
  }
}
