/*
 * Binds the ten views of PlatformRemitXQActivity's detail screen into its fields and returns an
 * unbinder that later clears them. bind looks up each view by resource id in the given source,
 * casts it to the field's declared type and assigns it. The returned InnerUnbinder holds the
 * activity until unbind is called once, which nulls every bound field.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.makeramen.roundedimageview.RoundedImageView;

public class PlatformRemitXQActivity$$ViewBinder<T extends PlatformRemitXQActivity> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id fails right here with the quoted field
   * description in the message instead of leaving a null field. The unbinder is created first and
   * returned only after every assignment has succeeded.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.imv_ltitle_share, "field 'imvLtitleShare'");
    target.imvLtitleShare = finder.castView(view, R.id.imv_ltitle_share, "field 'imvLtitleShare'");
    view = finder.findRequiredView(source, R.id.iv_quality_pic, "field 'ivQualityPic'");
    target.ivQualityPic = finder.castView(view, R.id.iv_quality_pic, "field 'ivQualityPic'");
    view = finder.findRequiredView(source, R.id.iv_quality_npic, "field 'ivQualityNpic'");
    target.ivQualityNpic = finder.castView(view, R.id.iv_quality_npic, "field 'ivQualityNpic'");
    view = finder.findRequiredView(source, R.id.tv_quality_name, "field 'tvQualityName'");
    target.tvQualityName = finder.castView(view, R.id.tv_quality_name, "field 'tvQualityName'");
    view = finder.findRequiredView(source, R.id.webview_platform, "field 'webviewPlatform'");
    target.webviewPlatform = finder.castView(view, R.id.webview_platform, "field 'webviewPlatform'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.imv_collect, "field 'imvCollect'");
    target.imvCollect = finder.castView(view, R.id.imv_collect, "field 'imvCollect'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // viewTop is declared as a plain View, so the found view is assigned without a cast.
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.rel_top, "field 'relTop'");
    target.relTop = finder.castView(view, R.id.rel_top, "field 'relTop'");
    return unbinder;
  }

  /**
   * Kept as a separate overridable step so a subclass binder can supply an unbinder that clears
   * more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PlatformRemitXQActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The null check makes a second call fail with IllegalStateException. target is cleared after
     * the fields so the unbinder no longer holds the activity.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the ten fields that bind assigned, which releases the activity's view
     * references.
     */
    protected void unbind(T target) {
      target.imvLtitleShare = null;
      target.ivQualityPic = null;
      target.ivQualityNpic = null;
      target.tvQualityName = null;
      target.webviewPlatform = null;
      target.tvLocation = null;
      target.imvCollect = null;
      target.tvContent = null;
      target.viewTop = null;
      target.relTop = null;
    }
  }
}
