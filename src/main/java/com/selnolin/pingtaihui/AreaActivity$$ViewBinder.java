/*
 * Finds six views of an AreaActivity by id and casts each one into its matching field: the city
 * list, the letter popup text, the side letter bar, the tag flow layout, the current-city text and
 * the choose image. The unbinder sets all six fields to null and can be used once; a second unbind
 * throws IllegalStateException. findRequiredView fails on a missing id, so bind needs the
 * activity's layout already inflated.
 */
package com.selnolin.pingtaihui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cityselector.sort.SideBar;

import com.zhy.view.flowlayout.TagFlowLayout;

public class AreaActivity$$ViewBinder<T extends com.selnolin.pingtaihui.AreaActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.lv_area_list, "field 'mRecyclerView'");
        // castView converts the view to the declared field type, so a layout view of another class
        // makes binding fail at this step.
        target.mRecyclerView = finder.castView(view, R.id.lv_area_list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_area_dialog, "field 'tv_dialog'");
        target.tv_dialog = finder.castView(view, R.id.tv_area_dialog, "field 'tv_dialog'");
        view = finder.findRequiredView(source, R.id.sb_area_sidebar, "field 'mSideBar'");
        target.mSideBar = finder.castView(view, R.id.sb_area_sidebar, "field 'mSideBar'");
        view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
        target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
        view = finder.findRequiredView(source, R.id.tv_area_citu, "field 'tvAreaCitu'");
        target.tvAreaCitu = finder.castView(view, R.id.tv_area_citu, "field 'tvAreaCitu'");
        view = finder.findRequiredView(source, R.id.imv_choose, "field 'imvChoose'");
        target.imvChoose = finder.castView(view, R.id.imv_choose, "field 'imvChoose'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.AreaActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Clearing target marks this unbinder as used and drops its reference to the activity.
            target = null;
        }

        /**
         * Subclasses override this to clear more fields. It is called only from unbind() while
         * target is non-null.
         */
        protected void unbind(T target) {
            target.mRecyclerView = null;
            target.tv_dialog = null;
            target.mSideBar = null;
            target.flowlayout = null;
            target.tvAreaCitu = null;
            target.imvChoose = null;
        }
    }
}
