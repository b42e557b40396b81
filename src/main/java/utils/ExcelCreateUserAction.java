/*
 * Checks an ID number in stages and returns the first failing stage's message, or an empty string
 * when all pass: length, digits, a strict birth date from 1900 to today, a known region prefix,
 * then the check character for 18-character numbers.
 */
package utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Checks a mainland China resident ID number (15 or 18 characters). */
public class ExcelCreateUserAction {

    private static final List<String> PROVINCES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53",
            "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /** "" for a valid number, else the reason it is not valid. */
    public static String IDCardValidate(String id) throws ParseException {
        // Upper-casing lets a lowercase x pass as the final check character; a null id throws
        // here.
        id = id.trim().toUpperCase(Locale.US);
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        // A 15-character id becomes 17 digits by inserting "19" after its six region digits, so a
        // birth "YYMMDD" reads as "19YYMMDD"; an 18-character id drops its check character.
        String body = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6);
        if (!body.matches("\\d+")) {
            return "身份证号码除最后一位外都应为数字";
        }
        String birth = body.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects impossible days instead of rolling them into the next month.
        format.setLenient(false);
        Date date;
        try {
            date = format.parse(birth);
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        if (date.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
            return "身份证生日不在有效范围";
        }
        if (!PROVINCES.contains(body.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // The weighted digit sum mod 11 picks the expected character from CHECK_CODES; a
            // remainder of 2 requires 'X'.
            if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
