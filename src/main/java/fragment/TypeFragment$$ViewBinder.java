/*
 * Binds the tag layout and the cancel and confirm text views of a TypeFragment, and clears them
 * again. bind finds each required view by id in the source, casts it and stores it in the target's
 * field, then returns an InnerUnbinder that holds the target. Its unbind nulls the three fields
 * and drops the target, so calling it a second time throws IllegalStateException.
 */
package fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.pingtaihui.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class TypeFragment$$ViewBinder<T extends TypeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tab_newstype, "field 'tabNewstype'");
    target.tabNewstype = finder.castView(view, R.id.tab_newstype, "field 'tabNewstype'");
    view = finder.findRequiredView(source, R.id.tv_patrol_cancel, "field 'tvPatrolCancel'");
    target.tvPatrolCancel = finder.castView(view, R.id.tv_patrol_cancel, "field 'tvPatrolCancel'");
    view = finder.findRequiredView(source, R.id.tv_patrol_sure, "field 'tvPatrolSure'");
    target.tvPatrolSure = finder.castView(view, R.id.tv_patrol_sure, "field 'tvPatrolSure'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return a different InnerUnbinder for the same target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TypeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tabNewstype = null;
      target.tvPatrolCancel = null;
      target.tvPatrolSure = null;
    }
  }
}
