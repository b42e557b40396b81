/*
 * Looks up the two views this screen needs by resource id, casts each to its field's type and
 * stores it in that field. findRequiredView fails when the id is absent from the source, and the
 * quoted field name is used in that error message. The returned unbinder later sets the same two
 * fields back to null.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zhy.view.flowlayout.TagFlowLayout;

public class UserGoodAtActivity$$ViewBinder<T extends UserGoodAtActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_ltitle_publish, "field 'tvLtitlePublish'");
    target.tvLtitlePublish = finder.castView(view, R.id.tv_ltitle_publish, "field 'tvLtitlePublish'");
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UserGoodAtActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so a second call reaches this check and
      // throws instead of nulling the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvLtitlePublish = null;
      target.flowlayout = null;
    }
  }
}
