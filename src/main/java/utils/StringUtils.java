package utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Splits rich-text HTML into its texts and its <img> tags. */
public class StringUtils {

    private static final Pattern IMG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern SRC = Pattern.compile("src\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    /** The pieces in order: each <img ...> tag alone, and the texts between them. */
    public static List<String> cutStringByImgTag(String html) {
        List<String> list = new ArrayList<>();
        Matcher m = IMG.matcher(html);
        int last = 0;
        while (m.find()) {
            if (m.start() > last) {
                list.add(html.substring(last, m.start()));
            }
            list.add(m.group());
            last = m.end();
        }
        if (last < html.length()) {
            list.add(html.substring(last));
        }
        return list;
    }

    /** The src of an <img> tag, "" when it has none. */
    public static String getImgSrc(String tag) {
        Matcher m = SRC.matcher(tag);
        return m.find() ? m.group(1) : "";
    }

    /** The image sources (isGetImage) or the texts of the HTML, in order. */
    public static List<String> getTextFromHtml(String html, boolean isGetImage) {
        List<String> list = new ArrayList<>();
        for (String piece : cutStringByImgTag(html)) {
            boolean image = piece.toLowerCase(Locale.ROOT).contains("<img") && SRC.matcher(piece).find();
            if (image == isGetImage) {
                list.add(image ? getImgSrc(piece) : piece);
            }
        }
        return list;
    }
}
