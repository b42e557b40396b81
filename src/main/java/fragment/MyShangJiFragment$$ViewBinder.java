/*
 * Binds the three annotated view fields of a MyShangJiFragment from a source view and returns an
 * unbinder that later clears them. bind looks up each required view through the Finder, casts it
 * into the matching field on the target, then returns an InnerUnbinder that holds the target.
 * unbind may run only once, because a second call finds the target already cleared and throws.
 */
package fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MyShangJiFragment$$ViewBinder<T extends fragment.MyShangJiFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the view is absent, and the description string names the field
    // in that error.
    view = finder.findRequiredView(source, 2131297350, "field 'recycleList'");
    target.recycleList = finder.castView(view, 2131297350, "field 'recycleList'");
    view = finder.findRequiredView(source, 2131296496, "field 'emptyView'");
    target.emptyView = finder.castView(view, 2131296496, "field 'emptyView'");
    view = finder.findRequiredView(source, 2131297457, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, 2131297457, "field 'swipeRefresh'");
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends fragment.MyShangJiFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first unbind, a repeat call fails here instead of
      // clearing the fields again.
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
