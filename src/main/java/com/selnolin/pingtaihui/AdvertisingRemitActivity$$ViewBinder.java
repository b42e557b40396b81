/*
 * Wires an AdvertisingRemitActivity's three view fields to views found by id in the given source,
 * and returns an unbinder that later sets those fields back to null. bind looks up each required
 * view and casts it to its field's type. createUnbinder is the hook where a subclass can supply
 * its own InnerUnbinder. The unbinder holds the target until unbind first runs.
 */
package com.selnolin.pingtaihui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AdvertisingRemitActivity$$ViewBinder<T extends com.selnolin.pingtaihui.AdvertisingRemitActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the field, so a missing id can be reported against it.
        view = finder.findRequiredView(source, R.id.imv_ltitle_search, "field 'imvLtitleSearch'");
        target.imvLtitleSearch = finder.castView(view, R.id.imv_ltitle_search, "field 'imvLtitleSearch'");
        view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
        target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
        target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.AdvertisingRemitActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Clearing target after the first run makes unbind one-shot, so a second call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.imvLtitleSearch = null;
            target.recycleList = null;
            target.swipeRefresh = null;
        }
    }
}
