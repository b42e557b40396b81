/*
 * Sets its text to the item at the selected index, or to empty text past the end. The popup lists
 * every item, whereas the library's spinner leaves out the selected one.
 */
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the NiceSpinner library: shows the chosen item; a click opens the list of items, a pick is reported. */
public class NiceSpinner extends TextView {

    private final ListPopupWindow popup;
    private List<?> items = new ArrayList<>();
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            setSelectedIndex(position);
            popup.dismiss();
            if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(parent, view, position, id);
        });
        setOnClickListener(v -> popup.show());
    }

    public <T> void attachDataSource(List<T> list) {
        items = list;
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list));
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int position) {
        setText(position < items.size() ? String.valueOf(items.get(position)) : "");
    }

    public AdapterView.OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }
}
