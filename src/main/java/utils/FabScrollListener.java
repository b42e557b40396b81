package utils;

import android.support.v7.widget.RecyclerView;

/** Tells the listener to hide a floating button while the list scrolls down, and to show it on the way up. */
public class FabScrollListener extends RecyclerView.OnScrollListener {

    private static final int THRESHOLD = 20;
    private final HideScrollListener listener;
    private int distance;
    private boolean visible = true;

    public FabScrollListener(HideScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if ((visible && dy > 0) || (!visible && dy < 0)) {
            distance += dy;
        }
        if (visible && distance > THRESHOLD) {
            listener.onHide();
            visible = false;
            distance = 0;
        } else if (!visible && distance < -THRESHOLD) {
            listener.onShow();
            visible = true;
            distance = 0;
        }
    }

    public interface HideScrollListener {
        void onHide();

        void onShow();
    }
}
