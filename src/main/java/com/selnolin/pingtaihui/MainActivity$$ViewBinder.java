/*
 * Binds the two MainActivity view fields to views in the inflated layout and clears them again on
 * unbind. bind looks up each required view by its id, casts it to the field's type and returns an
 * unbinder that holds the activity until unbind nulls those same fields.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import views.NestRadioGroup;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rb_sy, "field 'rbSy'");
    target.rbSy = finder.castView(view, R.id.rb_sy, "field 'rbSy'");
    view = finder.findRequiredView(source, R.id.rg_main_check, "field 'rgMainCheck'");
    target.rgMainCheck = finder.castView(view, R.id.rg_main_check, "field 'rgMainCheck'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind can run only once: the first call nulls target, so a second call throws here
      // instead of touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rbSy = null;
      target.rgMainCheck = null;
    }
  }
}
