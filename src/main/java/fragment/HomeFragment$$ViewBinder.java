/*
 * Binds five views of the home screen layout into the matching HomeFragment fields and returns an
 * unbinder that clears them again. bind looks up each view by id as a required view, casts it to
 * the field's type and assigns it. The unbinder it creates holds the fragment until unbind, which
 * nulls the same five fields and then drops its reference.
 */
package fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.pingtaihui.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup passes a description of the field so that a missing or mistyped view can be
    // reported by name. Each lookup assigns only its own field, so the order of the five does not
    // matter.
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
    target.recycleList = (RecyclerView) finder.castView(view, R.id.recycle_list, "field 'recycleList'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (LinearLayout) finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.imv_sy_add, "field 'imvSyAdd'");
    target.imvSyAdd = (ImageView) finder.castView(view, R.id.imv_sy_add, "field 'imvSyAdd'");
    view = finder.findRequiredView(source, R.id.li_sy_influence, "field 'liSyInfluence'");
    target.liSyInfluence = (LinearLayout) finder.castView(view, R.id.li_sy_influence, "field 'liSyInfluence'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first call makes any second unbind fail with
      // IllegalStateException rather than touch a fragment it no longer holds.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recycleList = null;
      target.emptyView = null;
      target.swipeRefresh = null;
      target.imvSyAdd = null;
      target.liSyInfluence = null;
    }
  }
}
