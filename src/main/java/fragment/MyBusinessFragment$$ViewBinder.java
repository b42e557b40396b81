/*
 * Binds the fragment's list, empty placeholder and refresh layout to their layout ids and hands
 * back an unbinder that clears them again. bind looks each view up in the source, casts it and
 * stores it straight into the target's fields. The returned InnerUnbinder keeps the target until
 * unbind nulls those same fields, and a second unbind is rejected.
 */
package fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnolin.pingtaihui.R;

public class MyBusinessFragment$$ViewBinder<T extends fragment.MyBusinessFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup and holds the target, so the caller gets the
        // object that later clears these exact fields.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the field in the error the finder reports if the id is
        // missing from the inflated layout.
        view = finder.findRequiredView(source, R.id.recycle_list, "field 'recycleList'");
        target.recycleList = finder.castView(view, R.id.recycle_list, "field 'recycleList'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
        target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends fragment.MyBusinessFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so calling it twice fails loudly rather than
            // silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Dropping the reference after clearing the fields is what lets the check above detect
            // a repeated call.
            target = null;
        }

        protected void unbind(T target) {
            target.recycleList = null;
            target.emptyView = null;
            target.swipeRefresh = null;
        }
    }
}
