/*
 * Connects CircleofFridentsQXActivity to its layout through ButterKnife: bind looks up the
 * required views iv_save_unablesee and iv_cantsee, casts each to ImageView and stores them in the
 * matching fields. The returned InnerUnbinder keeps the activity until unbind, which nulls both
 * fields and the reference. Calling unbind a second time throws IllegalStateException.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class CircleofFridentsQXActivity$$ViewBinder<T extends CircleofFridentsQXActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_save_unablesee, "field 'ivSaveUnablesee'");
    target.ivSaveUnablesee = (ImageView) finder.castView(view, R.id.iv_save_unablesee, "field 'ivSaveUnablesee'");
    view = finder.findRequiredView(source, R.id.iv_cantsee, "field 'ivCantsee'");
    target.ivCantsee = (ImageView) finder.castView(view, R.id.iv_cantsee, "field 'ivCantsee'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CircleofFridentsQXActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every field set in bind must be cleared here too, so a view added to one method needs adding
     * to the other.
     */
    protected void unbind(T target) {
      target.ivSaveUnablesee = null;
      target.ivCantsee = null;
    }
  }
}
