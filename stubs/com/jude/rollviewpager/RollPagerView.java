package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

/**
 * Banner: a ViewPager (endless with a LoopPagerAdapter) with a row of page dots at the bottom.
 * resume() turns to the next page every few seconds until pause().
 */
public class RollPagerView extends RelativeLayout {
    /**
     * Pages turn every three seconds, fixed here, where the library takes the interval from
     * setPlayDelay or an XML attribute.
     */
    private static final int DELAY = 3000;
    private final ViewPager pager;
    private ColorPointHintView hintView;
    private OnItemClickListener itemClickListener;
    private boolean playing;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) pager.setCurrentItem(pager.getCurrentItem() + 1);
            postDelayed(this, DELAY);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                hintView.setCurrent(realPosition(position));
            }
        });
        setHintView(new ColorPointHintView(context, 0xFFFFFFFF, 0x88FFFFFF));
    }

    public PagerAdapter getAdapter() {
        return pager.getAdapter();
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        dataSetChanged();
    }

    public ColorPointHintView getHintView() {
        return hintView;
    }

    public void setHintView(ColorPointHintView hint) {
        if (hintView != null) removeView(hintView);
        hintView = hint;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(hint, lp);
        dataSetChanged();
    }

    public void setHintViewVisibility(boolean visible) {
        hintView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void pause() {
        playing = false;
        removeCallbacks(next);
    }

    public void resume() {
        playing = true;
        removeCallbacks(next);
        postDelayed(next, DELAY);
    }

    /** Called by LoopPagerAdapter when a page is tapped. */
    public void itemClicked(int realPosition) {
        if (itemClickListener != null) itemClickListener.onItemClick(realPosition);
    }

    /** After the adapter's data changed: back to the first page, dots recounted. */
    public void dataSetChanged() {
        PagerAdapter adapter = pager.getAdapter();
        if (hintView == null || adapter == null) return;
        int real = adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount();
        hintView.setCount(real);
        pager.setCurrentItem(adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).startPosition() : 0, false);
        hintView.setCurrent(realPosition(pager.getCurrentItem()));
    }

    private int realPosition(int position) {
        PagerAdapter adapter = pager.getAdapter();
        if (!(adapter instanceof LoopPagerAdapter)) return position;
        int real = ((LoopPagerAdapter) adapter).getRealCount();
        return real == 0 ? 0 : position % real;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
