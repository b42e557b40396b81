/*
 * Binds the gesture lock view and the message text of PasswordlockscreenAgainActivity from a
 * source by resource id, and returns an unbinder that clears those same two fields. bind must run
 * before the activity reads the fields. The unbinder holds the target until its first unbind, so a
 * second unbind finds it null and throws IllegalStateException.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.takwolf.android.lock9.Lock9View;

public class PasswordlockscreenAgainActivity$$ViewBinder<T extends com.selnolin.pingtaihui.PasswordlockscreenAgainActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lock_9_view, "field 'lock9View'");
    target.lock9View = finder.castView(view, R.id.lock_9_view, "field 'lock9View'");
    view = finder.findRequiredView(source, R.id.tv_mess, "field 'tvMess'");
    target.tvMess = finder.castView(view, R.id.tv_mess, "field 'tvMess'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own InnerUnbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.PasswordlockscreenAgainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target after clearing its fields is what makes the null check above reject a
      // repeated call.
      target = null;
    }

    protected void unbind(T target) {
      target.lock9View = null;
      target.tvMess = null;
    }
  }
}
