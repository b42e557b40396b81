package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * Pager adapter that repeats getRealCount() pages many times over, so the banner can be turned
 * on in either direction; a tap reports the real position to the RollPagerView.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    private static final int LOOPS = 300;
    private final RollPagerView rollPagerView;

    public LoopPagerAdapter(RollPagerView viewPager) {
        rollPagerView = viewPager;
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    /** A page in the middle of the loop that shows real page 0. */
    public int startPosition() {
        return getRealCount() > 1 ? getRealCount() * (LOOPS / 2) : 0;
    }

    @Override
    public int getCount() {
        int real = getRealCount();
        return real > 1 ? real * LOOPS : real;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int real = position % getRealCount();
        View view = getView(container, real);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rollPagerView.itemClicked(real);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        rollPagerView.dataSetChanged();
    }
}
