package com.sendtion.xrichtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the XRichText library: an editor of text parts and image parts (local paths or URLs), handed back by buildEditData. */
public class RichTextEditor extends ScrollView {

    private final LinearLayout allLayout;
    private EditText lastFocusEdit;
    private OnRtImageDeleteListener deleteListener;
    private OnRtImageClickListener clickListener;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addEditTextAtIndex(0, "");
        lastFocusEdit.setHint("请输入内容");
    }

    public void setOnRtImageDeleteListener(OnRtImageDeleteListener listener) {
        deleteListener = listener;
    }

    public void setOnRtImageClickListener(OnRtImageClickListener listener) {
        clickListener = listener;
    }

    public int getLastIndex() {
        return allLayout.getChildCount();
    }

    public void clearAllLayout() {
        allLayout.removeAllViews();
        lastFocusEdit = null;
    }

    /**
     * No key listener is attached, so backspace at the start of a text part leaves the image above
     * it in place, whereas XRichText removes that image.
     */
    public void addEditTextAtIndex(int index, CharSequence text) {
        final EditText edit = new EditText(getContext());
        edit.setBackground(null);
        edit.setText(text);
        edit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) lastFocusEdit = edit;
        });
        allLayout.addView(edit, index, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lastFocusEdit = edit;
    }

    /** An image with a delete mark; its path is kept as the part's tag. */
    public void addImageViewAtIndex(int index, final String imagePath) {
        final FrameLayout part = new FrameLayout(getContext());
        part.setTag(imagePath);
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onRtImageClick(imagePath);
        });
        part.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView delete = new TextView(getContext());
        delete.setText("×");
        delete.setTextSize(22);
        delete.setPadding(16, 0, 16, 0);
        // Removing an image leaves the text parts above and below it as two separate parts,
        // whereas XRichText merges them into one.
        delete.setOnClickListener(v -> {
            allLayout.removeView(part);
            if (deleteListener != null) deleteListener.onRtImageDelete(imagePath);
        });
        part.addView(delete, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        allLayout.addView(part, index, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Glide.with(getContext()).load(imagePath).into(image);
    }

    /** Splits the last focused text part at its cursor and puts the image between the halves. The image spans the editor's width, whatever width says. */
    public void insertImage(String imagePath, int width) {
        if (lastFocusEdit == null) addEditTextAtIndex(getLastIndex(), "");
        EditText edit = lastFocusEdit;
        String text = edit.getText().toString();
        int cursor = Math.max(0, edit.getSelectionStart());
        int index = allLayout.indexOfChild(edit);
        edit.setText(text.substring(0, cursor));
        addEditTextAtIndex(index + 1, text.substring(cursor));
        addImageViewAtIndex(index + 1, imagePath);
    }

    /** One entry per part, in order: inputStr for a text part, imagePath for an image. */
    public List<EditData> buildEditData() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View part = allLayout.getChildAt(i);
            EditData data = new EditData();
            if (part instanceof EditText) data.inputStr = ((EditText) part).getText().toString();
            else data.imagePath = (String) part.getTag();
            list.add(data);
        }
        return list;
    }

    public static class EditData {
        public String inputStr;
        public String imagePath;
    }

    public interface OnRtImageDeleteListener {
        void onRtImageDelete(String imagePath);
    }

    public interface OnRtImageClickListener {
        void onRtImageClick(String imagePath);
    }
}
