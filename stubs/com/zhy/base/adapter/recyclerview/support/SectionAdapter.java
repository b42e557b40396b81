package com.zhy.base.adapter.recyclerview.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/** CommonAdapter with a header row before each run of items that share a title. */
public abstract class SectionAdapter<T> extends CommonAdapter<T> {
    private static final int TYPE_SECTION = 1;
    private final SectionSupport<T> support;
    /** Per adapter position: a String title for a header, else the Integer index into mDatas. */
    private final List<Object> rows = new ArrayList<>();

    public SectionAdapter(Context context, int layoutId, List<T> datas, SectionSupport<T> support) {
        super(context, layoutId, datas);
        this.support = support;
    }

    @Override
    public int getItemCount() {
        rows.clear();
        String last = null;
        for (int i = 0; i < mDatas.size(); i++) {
            String title = support.getTitle(mDatas.get(i));
            if (title != null && !title.equals(last)) rows.add(title);
            last = title;
            rows.add(i);
        }
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? TYPE_SECTION : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_SECTION) return super.onCreateViewHolder(parent, viewType);
        return new ViewHolder(LayoutInflater.from(mContext).inflate(support.sectionHeaderLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof String) holder.setText(support.sectionTitleTextViewId(), (String) row);
        else convert(holder, mDatas.get((Integer) row));
    }
}
