/*
 * Matches Chinese text against typed letters: compare is true when the letters, ignoring case,
 * start the text's pinyin or the initials of its syllables ("张三" matches "zs", "zhang" and
 * "zhangsan").
 */
package textutil;

import android.icu.text.Transliterator;

public class TextUtils2 {
    private static Transliterator transliterator;

    public static synchronized boolean compare(String text, String letters) {
        if (text == null || letters == null) {
            return false;
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder full = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String c = String.valueOf(text.charAt(i));
            String syllable = Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN
                    ? transliterator.transliterate(c).trim() : c;
            full.append(syllable);
            if (syllable.length() > 0) {
                initials.append(syllable.charAt(0));
            }
        }
        String typed = letters.toLowerCase();
        return full.toString().toLowerCase().startsWith(typed) || initials.toString().toLowerCase().startsWith(typed);
    }
}
