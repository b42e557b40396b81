/*
 * Binds the title-bar text view and the skills container by resource id into the activity's
 * fields, failing when either id is missing from the source. The unbinder it returns clears both
 * fields, and it may be used only once.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class UserSkillsActivity$$ViewBinder<T extends UserSkillsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_ltitle_publish, "field 'tvLtitlePublish'");
    target.tvLtitlePublish = finder.castView(view, R.id.tv_ltitle_publish, "field 'tvLtitlePublish'");
    view = finder.findRequiredView(source, R.id.lay_jinneg, "field 'layJinneg'");
    target.layJinneg = finder.castView(view, R.id.lay_jinneg, "field 'layJinneg'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UserSkillsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a repeated call throws here rather than
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvLtitlePublish = null;
      target.layJinneg = null;
    }
  }
}
