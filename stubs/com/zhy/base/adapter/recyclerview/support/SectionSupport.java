package com.zhy.base.adapter.recyclerview.support;

/** Where a SectionAdapter puts its headers: a new one wherever getTitle changes. */
public interface SectionSupport<T> {
    int sectionHeaderLayoutId();

    int sectionTitleTextViewId();

    String getTitle(T t);
}
