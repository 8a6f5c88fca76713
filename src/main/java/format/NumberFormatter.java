/*
 * Text forms of numbers and times: a stored number as plain decimal text, a number rounded to a
 * number of decimals, a time in one of the numbered patterns, and a run of random digits.
 */
package format;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class NumberFormatter {

    private static final Random random = new Random();

    /**
     * The pattern of each time style: 5 the compact stamp of track points (20240501093000), 6 the
     * SQLite datetime text (2024-05-01 09:30:00), 7 the file-name stamp (2024-05-01_09-30-00).
     */
    private static String patternOf(int style) {
        switch (style) {
            case 5:
                return "yyyyMMddHHmmss";
            case 7:
                return "yyyy-MM-dd_HH-mm-ss";
            case 6:
            default:
                return "yyyy-MM-dd HH:mm:ss";
        }
    }

    public static String formatTime(int style, long millis) {
        return new SimpleDateFormat(patternOf(style), Locale.getDefault()).format(new Date(millis));
    }

    /** The current time in the given style. */
    public static String nowText(int style) {
        return formatTime(style, System.currentTimeMillis());
    }

    /** Plain decimal text of the value, without an exponent: 1.0E-5 gives 0.000010. */
    public static String formatDecimal(double value) {
        return BigDecimal.valueOf(value).toPlainString();
    }

    /**
     * The value rounded to digits decimals; with fixedDigits every decimal is written (1.50),
     * otherwise trailing zeros are dropped (1.5).
     */
    public static String formatDecimal(double value, int digits, boolean fixedDigits) {
        StringBuilder pattern = new StringBuilder("0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) {
                pattern.append(fixedDigits ? '0' : '#');
            }
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }

    /**
     * A stored number as plain text (1.20E3 gives 1200, 12.50 gives 12.5); text that isn't a
     * number is given back unchanged.
     */
    public static String format(String value) {
        if (value == null || value.trim().isEmpty()) {
            return value;
        }
        try {
            BigDecimal number = new BigDecimal(value.trim()).stripTrailingZeros();
            return number.scale() < 0 ? number.setScale(0).toPlainString() : number.toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /** count random decimal digits, such as 04719 for 5. */
    public static String randomDigits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }
}
