/*
 * Stacks the list, a 24dp letter bar at the end edge and a 72dp centred overlay. Picking a letter
 * scrolls that letter's title row to the top, and after setOverlayStyle_Center it shows the letter
 * for 500 ms.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gjiazhe.wavesidebar.WaveSideBar;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the indexablerv library: the grouped list, a letter bar at its side (the WaveSideBar stand-in) and a letter overlay. */
public class IndexableLayout extends FrameLayout {

    private final RecyclerView recycler;
    private final WaveSideBar bar;
    private final TextView overlay;
    private final Runnable hideOverlay;
    private IndexableAdapter<?> adapter;
    private int compareMode;
    private boolean allLetters = true;
    private boolean showOverlay;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        recycler = new RecyclerView(context);
        addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bar = new WaveSideBar(context);
        addView(bar, new LayoutParams((int) (24 * dp), LayoutParams.MATCH_PARENT, Gravity.END));
        overlay = new TextView(context);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextSize(32);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams((int) (72 * dp), (int) (72 * dp), Gravity.CENTER));
        hideOverlay = () -> overlay.setVisibility(GONE);
        bar.setOnSelectIndexItemListener(index -> {
            int position = adapter == null ? -1 : adapter.rows.indexOf(index);
            if (position >= 0) ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            if (showOverlay) {
                overlay.setText(index);
                overlay.setVisibility(VISIBLE);
                removeCallbacks(hideOverlay);
                postDelayed(hideOverlay, 500);
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recycler.setLayoutManager(layoutManager);
    }

    /** Takes effect at setAdapter. */
    public void setCompareMode(int mode) {
        compareMode = mode;
    }

    /** false: the bar shows only the letters that have entries. */
    public void showAllLetter(boolean all) {
        allLetters = all;
        updateBar();
    }

    public void setOverlayStyle_Center() {
        showOverlay = true;
    }

    public void setAdapter(IndexableAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.compareMode = compareMode;
        adapter.onChanged = this::updateBar;
        recycler.setAdapter(adapter.inner);
        adapter.build();
    }

    private void updateBar() {
        if (allLetters || adapter == null) return;
        List<String> letters = new ArrayList<>();
        for (Object row : adapter.rows) if (row instanceof String) letters.add((String) row);
        bar.setIndexItems(letters.toArray(new String[0]));
    }
}
