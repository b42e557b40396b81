/*
 * Looks up three required views in the source by their numeric ids and stores them in the target
 * fragment's recycleList, emptyView and swipeRefresh fields. bind returns an InnerUnbinder that
 * keeps the target and later nulls those same fields. The unbinder works only once: a second
 * unbind throws because its target reference has already been cleared.
 */
package fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, through a protected factory that a subclass can
    // override to return its own unbinder type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if no view has this id, so a layout without it fails at bind time.
    // The quoted field name is used only in that error message.
    view = finder.findRequiredView(source, 2131297350, "field 'recycleList'");
    target.recycleList = finder.castView(view, 2131297350, "field 'recycleList'");
    view = finder.findRequiredView(source, 2131296496, "field 'emptyView'");
    target.emptyView = finder.castView(view, 2131296496, "field 'emptyView'");
    view = finder.findRequiredView(source, 2131297457, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, 2131297457, "field 'swipeRefresh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PersonalFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so this guard turns a repeated call into an
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the three fields that bind assigned, so the fragment keeps no view references
     * once its view is gone.
     */
    protected void unbind(T target) {
      target.recycleList = null;
      target.emptyView = null;
      target.swipeRefresh = null;
    }
  }
}
