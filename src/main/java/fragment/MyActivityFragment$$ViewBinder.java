/*
 * Binds the list, empty-view and swipe-refresh fields of a MyActivityFragment by finding each
 * required view in the source through the Finder and casting it to the field's type. The unbinder
 * it returns later nulls those same three fields, and it can be used only once.
 */
package fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MyActivityFragment$$ViewBinder<T extends MyActivityFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before the lookups and holds the target, so its unbind clears exactly
    // the fields set below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, 2131297350, "field 'recycleList'");
    target.recycleList = finder.castView(view, 2131297350, "field 'recycleList'");
    view = finder.findRequiredView(source, 2131296496, "field 'emptyView'");
    target.emptyView = finder.castView(view, 2131296496, "field 'emptyView'");
    view = finder.findRequiredView(source, 2131297457, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, 2131297457, "field 'swipeRefresh'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an unbinder that also clears the fields it binds.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyActivityFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call target is null, so a second call throws instead of clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recycleList = null;
      target.emptyView = null;
      target.swipeRefresh = null;
    }
  }
}
