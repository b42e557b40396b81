/*
 * Butter Knife binder for NewsFragment: bind looks up each of the fragment's nine view fields by
 * resource id inside the given source and assigns it to the fragment. It then returns an
 * InnerUnbinder that holds the fragment. Calling unbind on that object sets the same nine fields
 * back to null and drops its reference, so it works once per bind.
 */
package fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.selnolin.pingtaihui.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and holds the target until its unbind runs.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair looks up a view that must exist in source and casts it to the field's type. The
    // quoted text names the field in the error raised when the view is absent or has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.tab_news, "field 'tabNews'");
    target.tabNews = finder.castView(view, R.id.tab_news, "field 'tabNews'");
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
    target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.drawer_typecontent, "field 'drawerTypecontent'");
    target.drawerTypecontent = finder.castView(view, R.id.drawer_typecontent, "field 'drawerTypecontent'");
    view = finder.findRequiredView(source, R.id.drawer_typelayout, "field 'drawerTypelayout'");
    target.drawerTypelayout = finder.castView(view, R.id.drawer_typelayout, "field 'drawerTypelayout'");
    view = finder.findRequiredView(source, R.id.li_news_screen, "field 'liNewsScreen'");
    target.liNewsScreen = finder.castView(view, R.id.li_news_screen, "field 'liNewsScreen'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.li_news_search, "field 'liNewsSearch'");
    target.liNewsSearch = finder.castView(view, R.id.li_news_search, "field 'liNewsSearch'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own InnerUnbinder subclass that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NewsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, because the first call clears it
      // just below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same nine fields that bind assigned, so the fragment keeps no references to views
     * from the old layout.
     */
    protected void unbind(T target) {
      target.tabNews = null;
      target.recycleList = null;
      target.swipeRefresh = null;
      target.drawerTypecontent = null;
      target.drawerTypelayout = null;
      target.liNewsScreen = null;
      target.vp = null;
      target.emptyView = null;
      target.liNewsSearch = null;
    }
  }
}
