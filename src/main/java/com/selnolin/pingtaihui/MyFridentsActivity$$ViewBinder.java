/*
 * Wires the four required views of the friends screen into the activity's fields by id and returns
 * an unbinder that can clear them again. bind creates the unbinder first, then looks up each view
 * with findRequiredView, casts it with castView and stores it on the target. The InnerUnbinder
 * keeps the target until unbind is called once, which nulls the same four fields.
 */
package com.selnolin.pingtaihui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.gjiazhe.wavesidebar.WaveSideBar;

public class MyFridentsActivity$$ViewBinder<T extends MyFridentsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass can return its own InnerUnbinder that
    // clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.side_bar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.side_bar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.rv_contacts, "field 'rvContacts'");
    target.rvContacts = finder.castView(view, R.id.rv_contacts, "field 'rvContacts'");
    view = finder.findRequiredView(source, R.id.imv_ltitle_add, "field 'imvLtitleAdd'");
    target.imvLtitleAdd = finder.castView(view, R.id.imv_ltitle_add, "field 'imvLtitleAdd'");
    view = finder.findRequiredView(source, R.id.tv_frinum, "field 'tvFrinum'");
    target.tvFrinum = finder.castView(view, R.id.tv_frinum, "field 'tvFrinum'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyFridentsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, so the activity's views are released.
     */
    protected void unbind(T target) {
      target.sideBar = null;
      target.rvContacts = null;
      target.imvLtitleAdd = null;
      target.tvFrinum = null;
    }
  }
}
