package net.idik.lib.slimadapter.viewinjector;

import android.view.View;

/** Chained setters on the views of one list row, found by id. */
public interface IViewInjector<VI extends IViewInjector> {

    <V extends View> VI with(int id, Action<V> action);

    /** Kotlin's with(id) { v -> } without a type argument lands here, with the plain View. */
    VI with(int id, ViewAction action);

    VI text(int id, CharSequence text);

    VI visible(int id);

    VI invisible(int id);

    VI gone(int id);

    VI visibility(int id, int visibility);

    VI clicked(int id, View.OnClickListener listener);

    interface Action<V extends View> {
        void action(V view);
    }

    interface ViewAction {
        void action(View view);
    }
}
