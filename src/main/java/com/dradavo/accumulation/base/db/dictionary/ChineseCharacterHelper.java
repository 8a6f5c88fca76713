/*
 * First letters of the pinyin of Chinese text (北京市 -> BJS), from the GB2312 position of each
 * character: the level-1 characters of GB2312 are ordered by pinyin, so the boundaries of each
 * initial in that table give the letter. Characters outside that range (letters, digits, rarer
 * characters) are kept as they are.
 */
package com.dradavo.accumulation.base.db.dictionary;

import java.nio.charset.Charset;

public class ChineseCharacterHelper {

    private static final Charset GB2312 = Charset.forName("GB2312");

    // GB2312 codes (high byte * 256 + low byte) at which each initial starts
    private static final int[] BOUNDARIES = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] INITIALS = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J',
            'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
            'T', 'W', 'X', 'Y', 'Z'};

    public static String getAllFirstLetter(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(getFirstLetter(text.charAt(i)));
        }
        return sb.toString();
    }

    private static char getFirstLetter(char c) {
        if (c < 0x80) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length < 2) {
            return c;
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        if (code < BOUNDARIES[0] || code >= BOUNDARIES[BOUNDARIES.length - 1]) {
            return c;
        }
        for (int i = INITIALS.length - 1; i >= 0; i--) {
            if (code >= BOUNDARIES[i]) {
                return INITIALS[i];
            }
        }
        return c;
    }
}
