/*
 * Sorts the entries by the upper-case pinyin of getFieldIndexBy and builds one row list of letter
 * titles and entry positions. That list serves both the inner RecyclerView adapter and
 * IndexableLayout's letter bar.
 */
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the indexablerv library: entries sorted by pinyin, a title row before each first letter ('#' last). */
public abstract class IndexableAdapter<T extends IndexableEntity> {

    private List<T> datas = new ArrayList<>();
    /** A String is a title row, an Integer the original position of a content row. */
    final List<Object> rows = new ArrayList<>();
    int compareMode;
    Runnable onChanged;
    private OnItemContentClickListener<T> contentListener;
    private OnItemTitleClickListener titleListener;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        this.datas = datas;
        build();
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        contentListener = listener;
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        titleListener = listener;
    }

    /** Compare mode 0 orders by first letter only (keeping the given order within a letter); any other also by the whole pinyin. */
    void build() {
        final String[] pinyin = new String[datas.size()];
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < pinyin.length; i++) {
            String s = datas.get(i).getFieldIndexBy();
            pinyin[i] = Pinyin.toPinyin(s == null ? "" : s, "").toUpperCase();
            order.add(i);
        }
        Collections.sort(order, (a, b) -> {
            int c = letter(pinyin[a]).replace('#', '[').compareTo(letter(pinyin[b]).replace('#', '['));
            return c != 0 || compareMode == 0 ? c : pinyin[a].compareTo(pinyin[b]);
        });
        rows.clear();
        String last = null;
        for (int i : order) {
            String l = letter(pinyin[i]);
            if (!l.equals(last)) rows.add(last = l);
            rows.add(i);
        }
        inner.notifyDataSetChanged();
        if (onChanged != null) onChanged.run();
    }

    private static String letter(String pinyin) {
        char c = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** The RecyclerView adapter that IndexableLayout shows. */
    final RecyclerView.Adapter<RecyclerView.ViewHolder> inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof String ? 0 : 1;
        }

        /** The item listener goes on the row when its holder is made, so that a listener the binding sets stands. */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder = viewType == 0 ? onCreateTitleViewHolder(parent) : onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position < 0) return;
                Object row = rows.get(position);
                if (row instanceof String) {
                    if (titleListener != null) titleListener.onItemClick(v, position, (String) row);
                } else if (contentListener != null) {
                    contentListener.onItemClick(v, (Integer) row, position, datas.get((Integer) row));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof String) onBindTitleViewHolder(holder, (String) row);
            else onBindContentViewHolder(holder, datas.get((Integer) row));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    };

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface OnItemTitleClickListener {
        void onItemClick(View v, int currentPosition, String indexTitle);
    }
}
