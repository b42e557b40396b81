package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Makes one MarqueeView item view of type T for each data item E. */
public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    List<E> datas = new ArrayList<>();

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    public void setData(List<E> datas) {
        this.datas = datas;
    }

    /** The view that shows one data item. */
    protected abstract T generateMarqueeItemView(E data);
}
