package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * FlowLayout filled from a TagAdapter. Each tag sits in a clickable frame: a click goes to the
 * OnTagClickListener; unless that consumes it (returns true), the tag's selected state toggles
 * and the OnSelectListener gets the selected positions.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private OnTagClickListener tagClickListener;
    private OnSelectListener selectListener;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter adapter) {
        if (this.adapter != null && this.adapter.layout == this) this.adapter.layout = null;
        this.adapter = adapter;
        selected.clear();
        if (adapter != null) adapter.layout = this;
        fill();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    @SuppressWarnings("unchecked")
    void fill() {
        removeAllViews();
        if (adapter == null) return;
        int count = adapter.getCount();
        for (Iterator<Integer> it = selected.iterator(); it.hasNext(); ) {
            if (it.next() >= count) it.remove();
        }
        for (int i = 0; i < count; i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            MarginLayoutParams boxLp = lp instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) lp)
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            boxLp.width = boxLp.height = LayoutParams.WRAP_CONTENT;
            FrameLayout box = new FrameLayout(getContext());
            box.addView(tag, new FrameLayout.LayoutParams(
                    lp == null ? LayoutParams.WRAP_CONTENT : lp.width, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            box.setSelected(selected.contains(i));
            box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the listener before toggling, and true keeps the selection unchanged;
                    // the library toggles first and then calls the listener, whose result leaves
                    // the toggle in place.
                    if (tagClickListener != null && tagClickListener.onTagClick(tag, position, TagFlowLayout.this)) return;
                    // Selects any number of tags, whereas the library can cap the count with its
                    // max_select attribute.
                    if (!selected.remove(position)) selected.add(position);
                    v.setSelected(selected.contains(position));
                    if (selectListener != null) selectListener.onSelected(new HashSet<>(selected));
                }
            });
            addView(box, boxLp);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
