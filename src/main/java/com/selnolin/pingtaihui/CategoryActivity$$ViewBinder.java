/*
 * Wires the flow layout view into a CategoryActivity and returns an unbinder that clears it again.
 * bind finds the view by id through the Finder, casts it and assigns the target's field. The
 * returned InnerUnbinder holds the activity and nulls that field when unbind is called.
 */
package com.selnolin.pingtaihui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zhy.view.flowlayout.TagFlowLayout;

public class CategoryActivity$$ViewBinder<T extends com.selnolin.pingtaihui.CategoryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.CategoryActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here, because target is set to null after the first call
      // completes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.flowlayout = null;
    }
  }
}
