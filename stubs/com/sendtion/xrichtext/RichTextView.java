/*
 * Parts are stacked directly in this LinearLayout, which does not scroll, unlike XRichText's
 * RichTextView, a ScrollView around an inner layout, so long content needs an outer scroll
 * container.
 */
package com.sendtion.xrichtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/** Stand-in for the XRichText library: shows text parts and image parts (local paths or URLs) one under another. */
public class RichTextView extends LinearLayout {

    private OnRtImageClickListener clickListener;

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnRtImageClickListener(OnRtImageClickListener listener) {
        clickListener = listener;
    }

    public int getLastIndex() {
        return getChildCount();
    }

    public void clearAllLayout() {
        removeAllViews();
    }

    public void addTextViewAtIndex(int index, CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addImageViewAtIndex(int index, final String imagePath) {
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onRtImageClick(imagePath);
        });
        addView(image, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Glide.with(getContext()).load(imagePath).into(image);
    }

    public interface OnRtImageClickListener {
        void onRtImageClick(String imagePath);
    }
}
