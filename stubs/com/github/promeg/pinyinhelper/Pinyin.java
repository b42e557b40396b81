package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Stand-in for the TinyPinyin library: upper-case pinyin through Android's ICU "Han-Latin", dictionary words first. */
public final class Pinyin {

    /**
     * Readings come from ICU's Han-Latin transliterator, not from the library's own tables, so a
     * character with several readings may come out otherwise than in TinyPinyin.
     */
    private static final Transliterator HAN = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
    private static List<PinyinDict> dicts = new ArrayList<>();

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config();
    }

    public static void init(Config config) {
        dicts = config.dicts;
    }

    /** Each Chinese character as its pinyin (e.g. "北京" gives "BEI" and "JING"), any other character as it is, joined by separator. */
    public static String toPinyin(String str, String separator) {
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < str.length(); ) {
            String[] word = null;
            int len = 0;
            for (PinyinDict d : dicts) {
                for (Map.Entry<String, String[]> e : d.mapping().entrySet()) {
                    if (e.getKey().length() > len && str.startsWith(e.getKey(), i)) {
                        word = e.getValue();
                        len = e.getKey().length();
                    }
                }
            }
            if (word != null) {
                Collections.addAll(parts, word);
                i += len;
            } else {
                char c = str.charAt(i++);
                boolean chinese = Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
                parts.add(chinese ? HAN.transliterate(String.valueOf(c)).trim() : String.valueOf(c));
            }
        }
        return TextUtils.join(separator, parts);
    }

    public static final class Config {
        final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            dicts.add(dict);
            return this;
        }
    }
}
