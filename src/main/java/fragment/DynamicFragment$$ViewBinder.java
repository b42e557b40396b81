/*
 * Connects the fragment's five view fields to views in an inflated layout and later releases them.
 * bind looks up each required view by resource id in the source, casts it to the field's type and
 * assigns it, then returns an unbinder that holds the target. Calling unbind on that unbinder
 * nulls the same five fields and drops the target, so a second call is rejected.
 */
package fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.pingtaihui.R;

public class DynamicFragment$$ViewBinder<T extends DynamicFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, and subclasses can substitute their own by
    // overriding createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with the quoted field description when the id is absent, so a layout
    // missing any of these ids stops binding at that field.
    view = finder.findRequiredView(source, R.id.tab_dynamic, "field 'tabDynamic'");
    target.tabDynamic = finder.castView(view, R.id.tab_dynamic, "field 'tabDynamic'");
    view = finder.findRequiredView(source, R.id.li_dynamic_takephoto, "field 'liDynamicTakephoto'");
    target.liDynamicTakephoto = finder.castView(view, R.id.li_dynamic_takephoto, "field 'liDynamicTakephoto'");
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
    target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DynamicFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that was already used, so unbinding twice throws instead
      // of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, so the fragment no longer refers to views from
     * a layout that has been torn down.
     */
    protected void unbind(T target) {
      target.tabDynamic = null;
      target.liDynamicTakephoto = null;
      target.recycleList = null;
      target.swipeRefresh = null;
      target.emptyView = null;
    }
  }
}
