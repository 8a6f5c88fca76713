/*
 * Spells Chinese characters in pinyin without tone marks, so that names sort and match by their
 * pinyin; other characters stay as they are.
 */
package pinyin;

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
        return transliterator.transliterate(text);
    }
}
