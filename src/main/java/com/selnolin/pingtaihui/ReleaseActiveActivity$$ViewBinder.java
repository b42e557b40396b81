/*
 * Connects views from the layout of ReleaseActiveActivity to that activity's fields and sends
 * clicks from four views to its onViewClicked method. bind finds each required view, casts it into
 * the matching field, and keeps each clickable view on an InnerUnbinder, which it returns. A later
 * unbind call on that object removes those click listeners and nulls the fields. It can run only
 * once per bind.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ReleaseActiveActivity$$ViewBinder<T extends com.selnolin.pingtaihui.ReleaseActiveActivity>
		implements ViewBinder<T> {
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		// The unbinder is created before any lookups so that each clickable view can be stored on
		// it as soon as it is found.
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// android:id="@+id/tv_price"
		view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
		target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
		// android:id="@+id/et_zhuti"
		view = (View) finder.findRequiredView(source, R.id.et_zhuti, "field 'etZhuti'");
		target.etZhuti = (EditText) finder.castView(view, R.id.et_zhuti, "field 'etZhuti'");
		// android:id="@+id/et_jianjie"
		view = (View) finder.findRequiredView(source, R.id.et_jianjie, "field 'etJianjie'");
		target.etJianjie = (EditText) finder.castView(view, R.id.et_jianjie, "field 'etJianjie'");
		// android:id="@+id/iv_pic"
		view = (View) finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
		target.ivPic = (ImageView) finder.castView(view, R.id.iv_pic, "field 'ivPic'");
		// Kept so unbind can remove the listener set just below, because the field alone does not
		// keep the listener reachable for clearing.
		unbinder.picView = view;

		// ButterKnife's debouncing listener drops a repeated click that arrives before the earlier
		// one has been handled, then calls doClick for the rest.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		// android:id="@+id/tv_length"
		view = (View) finder.findRequiredView(source, R.id.tv_length, "field 'tvLength'");
		target.tvLength = (TextView) finder.castView(view, R.id.tv_length, "field 'tvLength'");
		// android:id="@+id/tv_tab"
		view = (View) finder.findRequiredView(source, R.id.tv_tab, "field 'tvTab'");
		target.tvTab = (TextView) finder.castView(view, R.id.tv_tab, "field 'tvTab'");
		// android:id="@+id/iv_zhiding"
		view = (View) finder.findRequiredView(source, R.id.iv_zhiding, "field 'ivZhiding' and method 'onViewClicked'");
		target.ivZhiding = (ImageView) finder.castView(view, R.id.iv_zhiding, "field 'ivZhiding'");
		unbinder.zhidingView = view;

		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		// android:id="@+id/lay_bi"
		view = (View) finder.findRequiredView(source, R.id.lay_bi, "field 'layBi'");
		target.layBi = (LinearLayout) finder.castView(view, R.id.lay_bi, "field 'layBi'");
		// android:id="@+id/tv_free"
		view = (View) finder.findRequiredView(source, R.id.tv_free, "field 'tvFree'");
		target.tvFree = (TextView) finder.castView(view, R.id.tv_free, "field 'tvFree'");
		// android:id="@+id/li_myactivity_top"
		view = (View) finder.findRequiredView(source, R.id.li_myactivity_top, "field 'liMyactivityTop'");
		target.liMyactivityTop = (LinearLayout) finder.castView(view, R.id.li_myactivity_top, "field 'liMyactivityTop'");
		// android:id="@+id/tv_title_right"
		view = (View) finder.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
		unbinder.titleRightView = view;

		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		// android:id="@+id/lay_biaoqian"
		view = (View) finder.findRequiredView(source, R.id.lay_biaoqian, "method 'onViewClicked'");
		unbinder.biaoqianView = view;

		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		return unbinder;
	}

	/** Creates a unbinder for the specified object. **/
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<T>(target);
	}

	protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.ReleaseActiveActivity>
			implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// The target is set to null only after clearing, so a second unbind call on the same
			// object fails here instead of touching the activity again.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		/**
		 * Clears the listeners on all four stored views and nulls every bound field.
		 * tv_title_right and lay_biaoqian have no fields, so only their listeners are removed.
		 */
		protected void unbind(T target) {
			target.tvPrice = null;
			target.etZhuti = null;
			target.etJianjie = null;
			picView.setOnClickListener(null);
			target.ivPic = null;
			target.tvLength = null;
			target.tvTab = null;
			zhidingView.setOnClickListener(null);
			target.ivZhiding = null;
			target.layBi = null;
			target.tvFree = null;
			target.liMyactivityTop = null;
			titleRightView.setOnClickListener(null);
			biaoqianView.setOnClickListener(null);
		}

		/**
		 * These four view references exist only so unbind can detach their click listeners. bind
		 * fills them, and they are not cleared afterwards.
		 */
		View picView;

		View zhidingView;

		View titleRightView;

		View biaoqianView;
	}
}
