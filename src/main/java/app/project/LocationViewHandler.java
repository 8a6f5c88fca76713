/*
 * Small value conversions for the camera watermark settings and the model-file versions: a colour
 * as #RRGGBB text, a font size from its text and a dotted version as a number that orders versions.
 */
package app.project;

import android.text.TextUtils;

import java.util.Locale;

public class LocationViewHandler {

    /** Default watermark font size when the setting is empty or not a number. */
    private static final int DEFAULT_FONT_SIZE = 16;

    private LocationViewHandler() {
    }

    /** The colour's red, green and blue as #RRGGBB; the alpha is left out. */
    public static String colorToHex(int color) {
        return String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF);
    }

    public static int parseFontSize(String text) {
        if (TextUtils.isEmpty(text)) {
            return DEFAULT_FONT_SIZE;
        }
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_FONT_SIZE;
        }
    }

    /**
     * "1.2.3" gives 1002003: the first three dotted parts, a thousand apart, so a later version is
     * a larger number. Empty or unreadable parts count as 0.
     */
    public static int parseVersion(String version) {
        int code = 0;
        String[] parts = TextUtils.isEmpty(version) ? new String[0] : version.trim().split("\\.");
        for (int i = 0; i < 3; i++) {
            int part = 0;
            if (i < parts.length) {
                try {
                    part = Integer.parseInt(parts[i].replaceAll("\\D", ""));
                } catch (NumberFormatException e) {
                    part = 0;
                }
            }
            code = code * 1000 + part;
        }
        return code;
    }
}
