/*
 * Fills the fragment's recycler view field from the inflated layout and returns an unbinder that
 * clears that field again. The unbinder keeps the target only until its first unbind call.
 */
package fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.pingtaihui.R;

public class DetailsFragment$$ViewBinder<T extends DetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // If the view is absent, the description string is what the lookup reports in its error.
    view = finder.findRequiredView(source, R.id.recyclerview_xq, "field 'recyclerviewXq'");
    target.recyclerviewXq = finder.castView(view, R.id.recyclerview_xq, "field 'recyclerviewXq'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends DetailsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is cleared after the first call, so a second unbind throws instead of silently
      // running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses may override this to clear more fields; the final unbind method handles the null
     * check and release.
     */
    protected void unbind(T target) {
      target.recyclerviewXq = null;
    }
  }
}
