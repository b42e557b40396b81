/*
 * Looks up five required views by id in a source object and stores them in a
 * PersonalRemitActivity's fields, then returns an unbinder that clears those same fields. bind
 * does the lookups through the Finder, casting each view to its field's type. createUnbinder is
 * the one place the unbinder is built, so a subclass can override it to supply its own
 * InnerUnbinder. The unbinder holds the target until unbind runs, and a second unbind throws.
 */
package com.selnolin.pingtaihui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PersonalRemitActivity$$ViewBinder<T extends PersonalRemitActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description is the text the Finder puts in its error if the id is missing
    // or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.imv_ltitle_search, "field 'imvLtitleSearch'");
    target.imvLtitleSearch = finder.castView(view, R.id.imv_ltitle_search, "field 'imvLtitleSearch'");
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
    target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    target.emptyHint = finder.castView(view, R.id.empty_hint, "field 'emptyHint'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PersonalRemitActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means unbind already ran, so a repeat call fails
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the five fields bind set, so the activity stops holding its views; a subclass
     * can override this to clear more.
     */
    protected void unbind(T target) {
      target.imvLtitleSearch = null;
      target.recycleList = null;
      target.swipeRefresh = null;
      target.emptyHint = null;
      target.emptyView = null;
    }
  }
}
