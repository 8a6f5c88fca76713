/*
 * Spells Chinese text in pinyin without tone marks, for matching typed letters and sorting names:
 * each Han character becomes its syllable ("林地" gives "lindi"), other characters stay as they
 * are. The platform's ICU transliterator does the conversion.
 */
package app.pinyin;

import android.icu.text.Transliterator;

public class PinyinHelper {
    private static Transliterator transliterator;

    public static synchronized String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String c = String.valueOf(text.charAt(i));
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                builder.append(transliterator.transliterate(c).trim());
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
