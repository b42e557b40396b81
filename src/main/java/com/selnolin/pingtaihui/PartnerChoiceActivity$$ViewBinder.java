/*
 * Binds the RecyclerView and the empty-state layout of PartnerChoiceActivity to its fields and
 * returns an Unbinder that clears them. For each id bind calls findRequiredView, converts the view
 * with castView and assigns it to the target, naming the field in any error. The InnerUnbinder
 * keeps the target until unbind is called once.
 */
package com.selnolin.pingtaihui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PartnerChoiceActivity$$ViewBinder<T extends com.selnolin.pingtaihui.PartnerChoiceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    PartnerChoiceActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recruitmentRecl'");
    target.recruitmentRecl = finder.castView(view, R.id.recycle, "field 'recruitmentRecl'");
    view = finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
    target.layEmpty = finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.PartnerChoiceActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A nulled target means unbind already ran; a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears both fields that bind assigned.
     */
    protected void unbind(T target) {
      target.recruitmentRecl = null;
      target.layEmpty = null;
    }
  }
}
