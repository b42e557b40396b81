package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for TinyPinyin's city lexicon: place names whose characters read otherwise than alone. */
public final class CnCityDict implements PinyinDict {

    /**
     * Holds only these 23 place names, far fewer than the library's city lexicon.
     */
    private static final String WORDS = "重庆:CHONG QING,成都:CHENG DU,都江堰:DU JIANG YAN,长沙:CHANG SHA,长春:CHANG CHUN,"
            + "长治:CHANG ZHI,长葛:CHANG GE,长兴:CHANG XING,长白山:CHANG BAI SHAN,厦门:XIA MEN,佛山:FO SHAN,蚌埠:BENG BU,"
            + "六安:LU AN,番禺:PAN YU,乐清:YUE QING,乐亭:LAO TING,铅山:YAN SHAN,洪洞:HONG TONG,蔚县:YU XIAN,牟平:MU PING,"
            + "阿勒泰:A LE TAI,涡阳:GUO YANG,单县:SHAN XIAN";
    private static CnCityDict instance;
    private final Map<String, String[]> mapping = new HashMap<>();

    private CnCityDict() {
        for (String entry : WORDS.split(",")) {
            String[] kv = entry.split(":");
            mapping.put(kv[0], kv[1].split(" "));
        }
    }

    public static synchronized CnCityDict getInstance(Context context) {
        if (instance == null) instance = new CnCityDict();
        return instance;
    }

    @Override
    public Map<String, String[]> mapping() {
        return mapping;
    }
}
