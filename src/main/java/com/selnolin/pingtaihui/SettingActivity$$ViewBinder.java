/*
 * Connects SettingActivity's view fields and click handlers to the views found in a layout source,
 * and lets those links be released later. bind finds each required view by id, casts and assigns
 * six fields, and gives twelve views a debounced click listener that forwards to
 * target.onViewClicked. Each view that gets a listener is also kept in an InnerUnbinder, so unbind
 * can remove the listener after the matching field has been nulled. After one unbind the unbinder
 * drops its target, so a second call throws.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Type parameter T lets a subclass of SettingActivity reuse the same bindings, because every field
 * and the click method are reached through target.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each view that gets a listener can be stored in
    // it straight away. createUnbinder is a protected hook a subclass can override to return its
    // own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup, so each view must be stored in the unbinder before the
    // next findRequiredView overwrites it.
    View view;
    // The description string is what ButterKnife puts in the error it throws when the id is
    // missing from source, so a layout without tv_huancun fails here with the field named.
    view = finder.findRequiredView(source, R.id.tv_huancun, "field 'tvHuancun'");
    // castView casts to the field's declared type; a view of another type fails with the same
    // description.
    target.tvHuancun = finder.castView(view, R.id.tv_huancun, "field 'tvHuancun'");
    view = finder.findRequiredView(source, R.id.tv_banben, "field 'tvBanben'");
    target.tvBanben = finder.castView(view, R.id.tv_banben, "field 'tvBanben'");
    // This id is both a field and a click target, so the description names both for the error
    // message.
    view = finder.findRequiredView(source, R.id.iv_save_sslogin, "field 'ivSaveSslogin' and method 'onViewClicked'");
    target.ivSaveSslogin = finder.castView(view, R.id.iv_save_sslogin, "field 'ivSaveSslogin'");
    // Kept separately because unbind nulls target.ivSaveSslogin but still needs this view to
    // detach its listener.
    unbinder.saveSsloginView = view;
    // A debounced listener is used so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call the same method; SettingActivity tells them apart by the view
        // id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save_sslogin, "field 'tvSaveSslogin'");
    target.tvSaveSslogin = finder.castView(view, R.id.tv_save_sslogin, "field 'tvSaveSslogin'");
    view = finder.findRequiredView(source, R.id.iv_addfriyz, "field 'ivAddfriyz'");
    target.ivAddfriyz = finder.castView(view, R.id.iv_addfriyz, "field 'ivAddfriyz'");
    view = finder.findRequiredView(source, R.id.iv_nodisturb, "field 'ivNodisturb'");
    target.ivNodisturb = finder.castView(view, R.id.iv_nodisturb, "field 'ivNodisturb'");
    // lay_safe and the views after it are bound for clicks only, so they get no field and live
    // only in the unbinder.
    view = finder.findRequiredView(source, R.id.lay_safe, "method 'onViewClicked'");
    unbinder.laySafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_yinshi, "method 'onViewClicked'");
    unbinder.layYinshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_suggest, "method 'onViewClicked'");
    unbinder.laySuggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_nodisturb, "method 'onViewClicked'");
    unbinder.liNodisturbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_huancun, "method 'onViewClicked'");
    unbinder.layHuancunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_us, "method 'onViewClicked'");
    unbinder.layUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    unbinder.tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_banben, "method 'onViewClicked'");
    unbinder.layBanbenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_sslogin, "method 'onViewClicked'");
    unbinder.liSsloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_shiyanshi, "method 'onViewClicked'");
    unbinder.liShiyanshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_addfriyz, "method 'onViewClicked'");
    unbinder.liAddfriyzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target until unbind and the twelve views whose listeners have to be removed then.
   */
  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    /**
     * Non-null means the bindings are live; unbind sets it to null, which is what makes a repeated
     * unbind throw.
     */
    private T target;

    /**
     * Fields are package-private so bind can fill them directly after each lookup.
     */
    View saveSsloginView;

    View laySafeView;

    View layYinshiView;

    View laySuggestView;

    View liNodisturbView;

    View layHuancunView;

    View layUsView;

    View tvExitView;

    View layBanbenView;

    View liSsloginView;

    View liShiyanshiView;

    View liAddfriyzView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, which would otherwise call setOnClickListener on views of
      // an activity already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Delegates to the protected overload so a subclass can add its own clearing before target
      // is dropped.
      unbind(target);
      target = null;
    }

    /**
     * Each anonymous listener captures target, so setting the listeners to null is what stops
     * these views from holding the activity after the fields are nulled.
     */
    protected void unbind(T target) {
      target.tvHuancun = null;
      target.tvBanben = null;
      saveSsloginView.setOnClickListener(null);
      target.ivSaveSslogin = null;
      target.tvSaveSslogin = null;
      target.ivAddfriyz = null;
      target.ivNodisturb = null;
      laySafeView.setOnClickListener(null);
      layYinshiView.setOnClickListener(null);
      laySuggestView.setOnClickListener(null);
      liNodisturbView.setOnClickListener(null);
      layHuancunView.setOnClickListener(null);
      layUsView.setOnClickListener(null);
      tvExitView.setOnClickListener(null);
      layBanbenView.setOnClickListener(null);
      liSsloginView.setOnClickListener(null);
      liShiyanshiView.setOnClickListener(null);
      liAddfriyzView.setOnClickListener(null);
    }
  }
}
