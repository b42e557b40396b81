/*
 * Copies views from an inflated layout into the fields of a PerMessActivity, and later clears them
 * again. bind looks up each id through the Finder, casts the view to the field's declared type and
 * stores it on the target. The unbinder it returns holds that target until unbind sets every bound
 * field back to null. bind has to run before the activity reads these fields, and unbind can
 * succeed only once for each bind.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.makeramen.roundedimageview.RoundedImageView;

public class PerMessActivity$$ViewBinder<T extends PerMessActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup so that it holds the same target whose fields
        // are about to be filled.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // findRequiredView throws if the id is not found in source. The quoted field description
        // is what names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.imv_permess_background, "field 'imvPermessBackground'");
        // castView converts the found view to the field's type and reports a wrong view type using
        // the same description, so a layout mismatch fails here during binding rather than later
        // in the activity.
        target.imvPermessBackground = (ImageView) finder.castView(view, R.id.imv_permess_background, "field 'imvPermessBackground'");

        view = (View) finder.findRequiredView(source, R.id.imv_permess_pic, "field 'imvPermessPic'");
        // This is cast to RoundedImageView, not ImageView, because the target field is declared
        // with that subclass.
        target.imvPermessPic = (RoundedImageView) finder.castView(view, R.id.imv_permess_pic, "field 'imvPermessPic'");

        view = (View) finder.findRequiredView(source, R.id.tv_permess_name, "field 'tvPermessName'");
        target.tvPermessName = (TextView) finder.castView(view, R.id.tv_permess_name, "field 'tvPermessName'");

        view = (View) finder.findRequiredView(source, R.id.tv_permess_job, "field 'tvPermessJob'");
        target.tvPermessJob = (TextView) finder.castView(view, R.id.tv_permess_job, "field 'tvPermessJob'");

        view = (View) finder.findRequiredView(source, R.id.tv_permess_attention, "field 'tvPermessAttention'");
        target.tvPermessAttention = (TextView) finder.castView(view, R.id.tv_permess_attention, "field 'tvPermessAttention'");

        view = (View) finder.findRequiredView(source, R.id.tv_permess_fans, "field 'tvPermessFans'");
        target.tvPermessFans = (TextView) finder.castView(view, R.id.tv_permess_fans, "field 'tvPermessFans'");

        view = (View) finder.findRequiredView(source, R.id.tv_permess_dynamic, "field 'tvPermessDynamic'");
        target.tvPermessDynamic = (TextView) finder.castView(view, R.id.tv_permess_dynamic, "field 'tvPermessDynamic'");

        view = (View) finder.findRequiredView(source, R.id.tv_permess_company, "field 'tvPermessCompany'");
        target.tvPermessCompany = (TextView) finder.castView(view, R.id.tv_permess_company, "field 'tvPermessCompany'");

        view = (View) finder.findRequiredView(source, R.id.tv_permess_jobt, "field 'tvPermessJobt'");
        target.tvPermessJobt = (TextView) finder.castView(view, R.id.tv_permess_jobt, "field 'tvPermessJobt'");

        view = (View) finder.findRequiredView(source, R.id.tv_permess_intro, "field 'tvPermessIntro'");
        target.tvPermessIntro = (TextView) finder.castView(view, R.id.tv_permess_intro, "field 'tvPermessIntro'");

        view = (View) finder.findRequiredView(source, R.id.imv_sex, "field 'imvSex'");
        target.imvSex = (ImageView) finder.castView(view, R.id.imv_sex, "field 'imvSex'");

        view = (View) finder.findRequiredView(source, R.id.imv_collect, "field 'imvCollect'");
        target.imvCollect = (ImageView) finder.castView(view, R.id.imv_collect, "field 'imvCollect'");

        view = (View) finder.findRequiredView(source, R.id.li_permess_addfri, "field 'liPermessAddfri'");
        target.liPermessAddfri = (LinearLayout) finder.castView(view, R.id.li_permess_addfri, "field 'liPermessAddfri'");

        view = (View) finder.findRequiredView(source, R.id.li_ltitle_per, "field 'liLtitlePer'");
        target.liLtitlePer = (LinearLayout) finder.castView(view, R.id.li_ltitle_per, "field 'liLtitlePer'");

        view = (View) finder.findRequiredView(source, R.id.viewtop, "field 'viewtop'");
        // No castView step is needed here because the field is a plain View.
        target.viewtop = view;

        return unbinder;
    }

    /**
     * This is a protected factory, so a subclass of this binder can return its own InnerUnbinder
     * subclass that clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends PerMessActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Once the target has been cleared, a second unbind throws instead of silently doing
            // nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            unbind(target);
            // Clearing the target after the fields are nulled is what makes the guard above fire
            // on a repeated call.
            target = null;
        }

        /**
         * Sets to null each of the fifteen fields that bind assigned, so the activity no longer
         * keeps references to its views.
         */
        protected void unbind(T target) {
            target.imvPermessBackground = null;
            target.imvPermessPic = null;
            target.tvPermessName = null;
            target.tvPermessJob = null;
            target.tvPermessAttention = null;
            target.tvPermessFans = null;
            target.tvPermessDynamic = null;
            target.tvPermessCompany = null;
            target.tvPermessJobt = null;
            target.tvPermessIntro = null;
            target.imvSex = null;
            target.imvCollect = null;
            target.liPermessAddfri = null;
            target.liLtitlePer = null;
            target.viewtop = null;
        }
    }
}
