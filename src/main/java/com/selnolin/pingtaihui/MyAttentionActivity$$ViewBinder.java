/*
 * Wires the three view fields of MyAttentionActivity to their layout views and clears them again.
 * bind looks up each required view by id, casts it into the matching field and returns an unbinder
 * holding the activity; unbind later nulls those same fields and drops the held reference.
 */
package com.selnolin.pingtaihui;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MyAttentionActivity$$ViewBinder<T extends MyAttentionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field name when the id is absent from the layout, so
    // a layout lacking any of these ids stops binding here.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recruitmentRecl'");
    target.recruitmentRecl = finder.castView(view, R.id.recycle, "field 'recruitmentRecl'");
    view = finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
    target.layEmpty = finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyAttentionActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recruitmentRecl = null;
      target.layEmpty = null;
      target.tabLayout = null;
    }
  }
}
