/*
 * Looks up the two views an ApplicationListActivity needs, the RecyclerView and the empty-state
 * layout, and writes them into its fields. The returned unbinder later sets those same fields to
 * null. bind needs the activity's layout already set, because findRequiredView fails when an id is
 * absent. An unbinder works once: it clears its target after the first unbind, so a second call
 * throws IllegalStateException.
 */
package com.selnolin.pingtaihui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ApplicationListActivity$$ViewBinder<T extends com.selnolin.pingtaihui.ApplicationListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Created before the lookups so that a subclass overriding createUnbinder supplies the
        // unbinder that is returned.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.recycle, "field 'recruitmentRecl'");
        target.recruitmentRecl = finder.castView(view, R.id.recycle, "field 'recruitmentRecl'");
        view = finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
        target.layEmpty = finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
        return unbinder;
    }

    /**
     * This protected hook lets a subclass return an InnerUnbinder subclass that clears further
     * fields through unbind(T).
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.ApplicationListActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.recruitmentRecl = null;
            target.layEmpty = null;
        }
    }
}
