package com.github.promeg.pinyinhelper;

import java.util.Map;

/** Stand-in for TinyPinyin's dictionary: words whose readings replace the ones of their characters alone. */
public interface PinyinDict {

    /** Word to its upper-case syllables. */
    Map<String, String[]> mapping();
}
