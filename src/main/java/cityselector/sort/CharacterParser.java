package cityselector.sort;

import android.icu.text.Transliterator;

/** Pinyin of Chinese text, through Android's ICU transliterator. */
public class CharacterParser {

    private static CharacterParser instance;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** The pinyin without tones or spaces, e.g. "北京市" gives "beijingshi". */
    public String getSelling(String chs) {
        return transliterator.transliterate(chs).replace(" ", "");
    }
}
