package utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Texts that are sent as \\uXXXX escapes, and their decoding for display. */
public class ObjectUtils {

    private static final Pattern ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    public static String string2Unicode(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(String.format("\\u%04x", (int) text.charAt(i)));
        }
        return sb.toString();
    }

    /** Decodes every \\uXXXX escape; other text stays as it is. */
    public static String unicode2String(String text) {
        if (text == null) {
            return "";
        }
        Matcher m = ESCAPE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
