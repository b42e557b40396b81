/*
 * Connects the list, empty view and refresh layout of a BusinessFragment to views in a source
 * view. bind asks the finder for each required view by id, casts it and stores it. It returns an
 * InnerUnbinder tied to that fragment. A single call to that unbinder's unbind later sets the
 * three fields back to null.
 */
package fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class BusinessFragment$$ViewBinder<T extends BusinessFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is protected, so a subclass can return a different InnerUnbinder subtype. The
    // unbinder is made before any view is looked up.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // When the finder cannot find this id, its error includes the quoted field description.
    view = finder.findRequiredView(source, 2131297350, "field 'recycleList'");
    target.recycleList = finder.castView(view, 2131297350, "field 'recycleList'");
    view = finder.findRequiredView(source, 2131296496, "field 'emptyView'");
    target.emptyView = finder.castView(view, 2131296496, "field 'emptyView'");
    view = finder.findRequiredView(source, 2131297457, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, 2131297457, "field 'swipeRefresh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends BusinessFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target becomes null after the first unbind, so a repeated call is rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Releasing the fragment reference also marks this unbinder as used.
      target = null;
    }

    /**
     * This hook holds the per-field clearing. The final unbind() calls it with the stored target.
     */
    protected void unbind(T target) {
      target.recycleList = null;
      target.emptyView = null;
      target.swipeRefresh = null;
    }
  }
}
