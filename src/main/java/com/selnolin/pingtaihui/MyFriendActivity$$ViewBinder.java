/*
 * Binds the indexed city list and the current-city text of the city picker to their fields and
 * returns an unbinder that nulls them. The ids are looked up as required views, so a layout
 * without either one fails at bind time. The unbinder keeps the target until one unbind call
 * clears both fields.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import me.yokeyword.indexablerv.IndexableLayout;

public class MyFriendActivity$$ViewBinder<T extends MyFriendActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The layout id my_sview is stored in the indexableLayout field.
    view = finder.findRequiredView(source, R.id.my_sview, "field 'indexableLayout'");
    target.indexableLayout = finder.castView(view, R.id.my_sview, "field 'indexableLayout'");
    view = finder.findRequiredView(source, R.id.tv_area_citu, "field 'tvAreaCitu'");
    target.tvAreaCitu = finder.castView(view, R.id.tv_area_citu, "field 'tvAreaCitu'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyFriendActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.indexableLayout = null;
      target.tvAreaCitu = null;
    }
  }
}
