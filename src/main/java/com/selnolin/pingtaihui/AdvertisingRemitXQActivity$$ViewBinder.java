/*
 * Connects the eight view fields of AdvertisingRemitXQActivity to views found by id in the source,
 * and clears them again on unbind. bind looks up each id with findRequiredView, casts the view to
 * the field's declared type and stores it on the target. It then returns an InnerUnbinder holding
 * that target, whose unbind nulls the same fields.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.makeramen.roundedimageview.RoundedImageView;

public class AdvertisingRemitXQActivity$$ViewBinder<T extends com.selnolin.pingtaihui.AdvertisingRemitXQActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup; because createUnbinder is protected, a subclass
    // can supply its own InnerUnbinder with extra unbind steps.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.imv_ltitle_share, "field 'imvLtitleShare'");
    target.imvLtitleShare = finder.<ImageView>castView(view, R.id.imv_ltitle_share, "field 'imvLtitleShare'");
    view = finder.findRequiredView(source, R.id.tv_advertising_title, "field 'tvAdvertisingTitle'");
    target.tvAdvertisingTitle = finder.<TextView>castView(view, R.id.tv_advertising_title, "field 'tvAdvertisingTitle'");
    view = finder.findRequiredView(source, R.id.tv_advertising_time, "field 'tvAdvertisingTime'");
    target.tvAdvertisingTime = finder.<TextView>castView(view, R.id.tv_advertising_time, "field 'tvAdvertisingTime'");
    view = finder.findRequiredView(source, R.id.web_adversting, "field 'webAdversting'");
    target.webAdversting = finder.<WebView>castView(view, R.id.web_adversting, "field 'webAdversting'");
    view = finder.findRequiredView(source, R.id.tv_advertising_num, "field 'tvAdvertisingNum'");
    target.tvAdvertisingNum = finder.<TextView>castView(view, R.id.tv_advertising_num, "field 'tvAdvertisingNum'");
    view = finder.findRequiredView(source, R.id.tv_advertising_content, "field 'tvAdvertisingContent'");
    target.tvAdvertisingContent = finder.<TextView>castView(view, R.id.tv_advertising_content, "field 'tvAdvertisingContent'");
    // viewTop is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.imv_adverse_pic, "field 'imvAdversePic'");
    target.imvAdversePic = finder.<RoundedImageView>castView(view, R.id.imv_adverse_pic, "field 'imvAdversePic'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps the bound activity until unbind so that its fields can be cleared later.
   */
  protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.AdvertisingRemitXQActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // One unbinder serves one unbind: the first call clears target to null, so a second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigned; a field added to bind but not here would
     * keep its view after unbind.
     */
    protected void unbind(T target) {
      target.imvLtitleShare = null;
      target.tvAdvertisingTitle = null;
      target.tvAdvertisingTime = null;
      target.webAdversting = null;
      target.tvAdvertisingNum = null;
      target.tvAdvertisingContent = null;
      target.viewTop = null;
      target.imvAdversePic = null;
    }
  }
}
