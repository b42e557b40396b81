/*
 * Binds four views from the layout by resource id into the activity's fields and returns an
 * unbinder that later sets those same fields back to null. findRequiredView fails when an id is
 * absent, so bind must run after the layout is set. The fields stay usable only between bind and
 * unbind.
 */
package com.selnolin.pingtaihui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class DynamicPublishActivity$$ViewBinder<T extends com.selnolin.pingtaihui.DynamicPublishActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ed_publish, "field 'edPublish'");
    target.edPublish = finder.castView(view, R.id.ed_publish, "field 'edPublish'");
    view = finder.findRequiredView(source, R.id.tv_publish_num, "field 'tvPublishNum'");
    target.tvPublishNum = finder.castView(view, R.id.tv_publish_num, "field 'tvPublishNum'");
    view = finder.findRequiredView(source, R.id.publish_imgs, "field 'publishImgs'");
    target.publishImgs = finder.castView(view, R.id.publish_imgs, "field 'publishImgs'");
    view = finder.findRequiredView(source, R.id.tv_ltitle_publish, "field 'tvLtitlePublish'");
    target.tvLtitlePublish = finder.castView(view, R.id.tv_ltitle_publish, "field 'tvLtitlePublish'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.DynamicPublishActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws here instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.edPublish = null;
      target.tvPublishNum = null;
      target.publishImgs = null;
      target.tvLtitlePublish = null;
    }
  }
}
