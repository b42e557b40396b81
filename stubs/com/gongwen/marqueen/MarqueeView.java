package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

/** Flips through the item views of a MarqueeFactory, one at a time (ViewFlipper's interval). */
public class MarqueeView<T extends View, E> extends ViewFlipper {
    private OnItemClickListener<T, E> listener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInAndOutAnim(int inAnimResId, int outAnimResId) {
        setInAnimation(animation(inAnimResId));
        setOutAnimation(animation(outAnimResId));
    }

    public void setMarqueeFactory(MarqueeFactory<T, E> factory) {
        removeAllViews();
        for (int i = 0; i < factory.datas.size(); i++) {
            final int position = i;
            final E data = factory.datas.get(i);
            final T view = factory.generateMarqueeItemView(data);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClickListener(view, data, position);
                }
            });
            addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> listener) {
        this.listener = listener;
    }

    private Animation animation(int id) {
        return AnimationUtils.loadAnimation(getContext(), id);
    }
}
