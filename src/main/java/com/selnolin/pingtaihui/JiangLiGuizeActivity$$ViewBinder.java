/*
 * Connects a JiangLiGuizeActivity to its WebView and later releases it. bind finds the required
 * view with id wv_web, casts it into the wvWeb field and returns an InnerUnbinder holding the
 * activity; its unbind nulls wvWeb and then its own reference, so calling it a second time throws
 * IllegalStateException.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class JiangLiGuizeActivity$$ViewBinder<T extends JiangLiGuizeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.wv_web, "field 'wvWeb'");
    target.wvWeb = finder.castView(view, R.id.wv_web, "field 'wvWeb'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends JiangLiGuizeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.wvWeb = null;
    }
  }
}
