/*
 * Looks up the activity's list, refresh layout and root layout by id in the source view and stores
 * them in the target's fields, then returns an unbinder that sets those same three fields back to
 * null. bind has to run before anything reads the fields, and the returned unbinder can be used
 * once.
 */
package com.selnolin.pingtaihui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class DynamicActivity$$ViewBinder<T extends DynamicActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails rather than returning null when the id is absent, so a layout
        // missing any of these three ids fails here at bind time.
        view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
        target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
        target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
        view = finder.findRequiredView(source, R.id.liallview, "field 'liallview'");
        target.liallview = finder.castView(view, R.id.liallview, "field 'liallview'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends DynamicActivity> implements Unbinder {
      private T target;

      protected InnerUnbinder(T target) {
        this.target = target;
      }

      @Override public final void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is set to null after the fields are cleared, so a second unbind call finds null
        // and throws IllegalStateException instead of clearing again.
        unbind(target);
        target = null;
      }

      protected void unbind(T target) {
        target.recycleList = null;
        target.swipeRefresh = null;
        target.liallview = null;
      }
    }
  }
