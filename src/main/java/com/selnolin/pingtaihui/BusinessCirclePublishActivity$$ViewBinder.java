/*
 * Binds the four views of the topic-publishing screen onto the activity's fields. bind looks up
 * each id in the given source and casts it to the field's type. The unbinder it returns clears the
 * same four fields again, once.
 */
package com.selnolin.pingtaihui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class BusinessCirclePublishActivity$$ViewBinder<T extends BusinessCirclePublishActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a layout without one of these ids fails at bind time instead of
    // leaving a null field behind.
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

  /**
   * Protected, so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BusinessCirclePublishActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after the first call, so a second unbind throws here instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the four fields that bind assigned, so the activity no longer holds its
     * views.
     */
    protected void unbind(T target) {
      target.edPublish = null;
      target.tvPublishNum = null;
      target.publishImgs = null;
      target.tvLtitlePublish = null;
    }
  }
}
