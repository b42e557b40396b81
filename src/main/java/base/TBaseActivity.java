package base;

import android.os.Bundle;

import utils.BasePresenter;

/**
 * Base of the screens built as a view (V) with a presenter (T) that makes their backend calls: the presenter is made
 * by initPresenter, attached to this screen in onCreate and detached in onDestroy.
 */
public abstract class TBaseActivity<V, T extends BasePresenter<V>> extends BaseActivity {

    public T presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = initPresenter();
        presenter.attach((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        presenter.distach();
        super.onDestroy();
    }

    protected abstract T initPresenter();

    /** Where a screen sets up its views (its view interface may declare it too). */
    public void init() {
    }
}
