package com.gongwen.marqueen.util;

import android.view.View;

/** Told which marquee item was tapped: its view, its data and its position. */
public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V mView, E mData, int mPosition);
}
