package com.jude.rollviewpager;

/** Told the real (not looped) position of a tapped page. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
