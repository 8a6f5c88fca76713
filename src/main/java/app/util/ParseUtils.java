/*
 * Converts strings to numbers without throwing, and numbers to strings. Every parse trims the
 * text, returns a fallback for null or empty input, and prints and swallows any parse exception,
 * returning the fallback. The plain parseX methods delegate to the OrZero variants, which call
 * WithDefault with zero; parseLongOrZero repeats that logic inline.
 */
package app.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 类型转换工具类
 */
public class ParseUtils {
    /**
     * 将String类型转化为Int类型
     *
     * @param str
     */
    public static int parseInt(String str) {
        return parseIntOrZero(str);
    }

    /**
     * 将String类型转化为float类型
     *
     * @param str
     */
    public static float parseFloat(String str) {
        return parseFloatOrZero(str);
    }

    /**
     * 将String类型转化为Double类型
     *
     * @param str
     */
    public static double parseDouble(String str) {
        return parseDoubleWithDefault(str, 0.00d);
    }

    public static long parseLong(String str) {
        return parseLongOrZero(str);
    }

    /**
     * 将String转换为int，如果转换失败则返回0
     */
    public static int parseIntOrZero(String str) {
        return parseIntWithDefault(str, 0);
    }

    /**
     * 将String转换为long，如果转换失败则返回0
     */
    public static long parseLongOrZero(String str) {
        long result = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                // Values beyond the long range, e.g. "9223372036854775808", fail and give 0.
                result = Long.parseLong(str.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 将 String 转换为 int 类型，空串或转换失败时返回默认值。
     */
    public static int parseIntWithDefault(String str, int defaultIntValue) {
        int result = defaultIntValue;
        if (!TextUtils.isEmpty(str)) {
            try {
                // Trimming lets " 42 " parse to 42, but decimal text such as "4.2" throws
                // NumberFormatException and yields the default.
                result = Integer.parseInt(str.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 将 String 转换为 float 类型，空串或转换失败时返回默认值。
     */
    public static float parseFloatWithDefault(String str, float defaultFloatValue) {
        float result = defaultFloatValue;
        if (!TextUtils.isEmpty(str)) {
            try {
                // Float.parseFloat accepts forms like "1e3" and "NaN", so those pass through
                // instead of the default.
                result = Float.parseFloat(str.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 将 String 转换为 float，空串或转换失败时返回0。
     */
    public static float parseFloatOrZero(String str) {
        return parseFloatWithDefault(str, 0.0F);
    }

    /**
     * 将 String 转换为 double 类型，空串或转换失败时返回默认值。
     *
     * @param str
     * @param defaultDoubleValue
     */
    public static double parseDoubleWithDefault(String str, double defaultDoubleValue) {
        double result = defaultDoubleValue;
        // The emptiness check runs before trim, so whitespace-only text like "  " reaches the
        // parser, fails, and returns the default.
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Double.parseDouble(str.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 将 String 转换为 double 类型，空串或转换失败时返回0。
     */
    public static double parseDoubleOrZero(String str) {
        return parseDoubleWithDefault(str, 0.0D);
    }

    /**
     * 格式化数字，不使用分组并去掉结果中的","
     *
     * @param doubleValue
     * @param maxDigits 最大小数位数，0表示使用默认值
     */
    public static String formatDouble(double doubleValue, int maxDigits) {
        DecimalFormat df = new DecimalFormat();
        df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
        if (maxDigits != 0) {
            // DecimalFormat treats a negative maxDigits as zero, so the value is rounded to a
            // whole number.
            df.setMaximumFractionDigits(maxDigits);
        }
        df.setGroupingUsed(false);
        return df.format(doubleValue).replaceAll(",", "");
    }

    public static String doubleToString(double d) {
        String s = "";
        try {
            // Double.toString switches to scientific notation from 1.0E7 upward, e.g. 12345678.0
            // gives "1.2345678E7".
            s = Double.toString(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String intToString(int i) {
        String s = "";
        try {
            s = Integer.toString(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
