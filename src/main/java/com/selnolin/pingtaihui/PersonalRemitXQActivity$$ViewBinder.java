/*
 * Binds the activity's view fields to views found by id in a source object, and clears those
 * fields again on unbind. bind looks up each id as a required view and casts it to its field's
 * type, except viewTop, which is stored as a plain View. It then returns an InnerUnbinder that
 * holds the target. Calling unbind on that object nulls the same thirteen fields and drops its
 * reference to the target.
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

import views.CustomGridView;

public class PersonalRemitXQActivity$$ViewBinder<T extends PersonalRemitXQActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup and returned only after every field is set.
        // createUnbinder is the hook a subclass can override to supply its own InnerUnbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the field, so a missing view or a view of the wrong type is
        // reported against that field. A required lookup fails the whole bind rather than leaving
        // the field null.
        view = finder.findRequiredView(source, R.id.imv_ltitle_share, "field 'imvLtitleShare'");
        target.imvLtitleShare = finder.castView(view, R.id.imv_ltitle_share, "field 'imvLtitleShare'");
        view = finder.findRequiredView(source, R.id.imv, "field 'imv'");
        target.imv = finder.castView(view, R.id.imv, "field 'imv'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'");
        target.tvJob = finder.castView(view, R.id.tv_job, "field 'tvJob'");
        view = finder.findRequiredView(source, R.id.tv_slocation, "field 'tvSlocation'");
        target.tvSlocation = finder.castView(view, R.id.tv_slocation, "field 'tvSlocation'");
        view = finder.findRequiredView(source, R.id.tv_intro, "field 'tvIntro'");
        target.tvIntro = finder.castView(view, R.id.tv_intro, "field 'tvIntro'");
        view = finder.findRequiredView(source, R.id.gv_personal_area, "field 'gvPersonalArea'");
        target.gvPersonalArea = finder.castView(view, R.id.gv_personal_area, "field 'gvPersonalArea'");
        view = finder.findRequiredView(source, R.id.li_personal_skills, "field 'liPersonalSkills'");
        target.liPersonalSkills = finder.castView(view, R.id.li_personal_skills, "field 'liPersonalSkills'");
        view = finder.findRequiredView(source, R.id.gv_personals, "field 'gvPersonals'");
        target.gvPersonals = finder.castView(view, R.id.gv_personals, "field 'gvPersonals'");
        view = finder.findRequiredView(source, R.id.imv_focus, "field 'imvFocus'");
        target.imvFocus = finder.castView(view, R.id.imv_focus, "field 'imvFocus'");
        view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
        // viewTop is declared as View, so the found view is assigned directly without a cast.
        target.viewTop = view;
        view = finder.findRequiredView(source, R.id.tv_focusnum, "field 'tvFocusnum'");
        target.tvFocusnum = finder.castView(view, R.id.tv_focusnum, "field 'tvFocusnum'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Simple class that provide the basic implementation of the {@link Unbinder}.
     */
    protected static class InnerUnbinder<T extends PersonalRemitXQActivity> implements Unbinder {
        /**
         * Non-null from construction until the first unbind; null afterwards marks the bindings as
         * cleared.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // Because target is nulled after the first call, a second unbind throws instead of
            // clearing the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Overridable step that nulls every field bind assigned, so the activity holds no
         * references to its views once unbound.
         */
        protected void unbind(T target) {
            target.imvLtitleShare = null;
            target.imv = null;
            target.tvName = null;
            target.tvLocation = null;
            target.tvJob = null;
            target.tvSlocation = null;
            target.tvIntro = null;
            target.gvPersonalArea = null;
            target.liPersonalSkills = null;
            target.gvPersonals = null;
            target.imvFocus = null;
            target.viewTop = null;
            target.tvFocusnum = null;
        }
    }
}
