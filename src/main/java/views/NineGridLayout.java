/*
 * Shows up to nine images as square cells and reports taps on them. loadUriList rebuilds the
 * children from a copy of the list, and onMeasure and onLayout then derive the column count and
 * cell size from the child count, so the grid shape follows the latest load.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import utils.CommonUtil;

/**
 * Up to nine images in a grid of three columns (two for four images; one larger image alone),
 * loaded from their addresses; a tap tells the listener which one.
 */
public class NineGridLayout extends ViewGroup {

    private final int gap;
    private ArrayList<String> urls = new ArrayList<>();
    private onClickImageListener listener;

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = CommonUtil.dip2px(context, 3);
    }

    /** Shows these images; the list is copied, so the caller may reuse it. */
    public void loadUriList(List<String> list) {
        // Replaced, not cleared: click handlers read this field when tapped, so they see the
        // latest list.
        urls = new ArrayList<>(list);
        removeAllViews();
        // Entries past the ninth get no view, but the listener still receives them in the full
        // list.
        for (int i = 0; i < urls.size() && i < 9; i++) {
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickNineImage(position, v, urls.get(position), urls);
                    }
                }
            });
            addView(image);
            Glide.with(getContext()).load(urls.get(i)).into(image);
        }
    }

    public void setOnClickImageListener(onClickImageListener listener) {
        this.listener = listener;
    }

    private int columns() {
        // Four images make a two-by-two square; otherwise up to three go in a row.
        return getChildCount() == 4 ? 2 : Math.min(getChildCount(), 3);
    }

    private int cellSize(int width) {
        // One image takes two thirds of the width; otherwise a cell is a third of the width after
        // two gaps, e.g. (300 - 2 * 9) / 3 = 94 px, even when fewer columns are used.
        return getChildCount() == 1 ? width * 2 / 3 : (width - 2 * gap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int n = getChildCount();
        int cell = cellSize(width);
        // Rounds up: five children in three columns give (5 + 2) / 3 = 2 rows. The guard avoids
        // dividing by zero columns.
        int rows = n == 0 ? 0 : (n + columns() - 1) / columns();
        for (int i = 0; i < n; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        // The height spec is ignored; e.g. two rows give 2 * 94 + 9 = 197 px, plus padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns()) * (cell + gap);
            int top = getPaddingTop() + (i / columns()) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    public interface onClickImageListener {
        void onClickNineImage(int position, View view, String url, ArrayList<String> urlList);
    }
}
