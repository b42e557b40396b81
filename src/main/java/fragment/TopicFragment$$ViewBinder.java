/*
 * Binds the two views of the topic list screen into a TopicFragment and clears them again. bind
 * finds each required view by id in the source, casts it and stores it in the target's field, then
 * returns an InnerUnbinder that holds the target. Calling unbind on it nulls both fields and drops
 * the target, so a second call throws IllegalStateException.
 */
package fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.pingtaihui.R;

public class TopicFragment$$ViewBinder<T extends TopicFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycle_topic, "field 'recycleTopic'");
    target.recycleTopic = finder.castView(view, R.id.recycle_topic, "field 'recycleTopic'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return a different InnerUnbinder for the same target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TopicFragment> implements Unbinder {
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
      target.recycleTopic = null;
      target.tvEmpty = null;
    }
  }
}
