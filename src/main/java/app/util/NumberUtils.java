/*
 * Rounds doubles to a fixed number of decimal places, either as text or parsed back into a double.
 */
package app.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number处理工具类
 */
public class NumberUtils {

    public static String formatNumber(double num, int places) {
        String formatted;
        // Zero or negative places round to a whole number with Math.round, e.g. 2.5 gives "3" and
        // -2.5 gives "-2".
        if (places <= 0) {
            formatted = Long.toString(Math.round(num));
        } else {
            DecimalFormat df = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
            // DecimalFormat rounds half-even by default, so 1.125 with 2 places gives "1.12", and
            // trailing zeros are dropped.
            df.setMaximumFractionDigits(places);
            df.setGroupingUsed(false);
            formatted = df.format(num).replaceAll(",", "");
        }
        return formatted;
    }

    public static double parseRounded(double num, int places) {
        String formatted = formatNumber(num, places);
        double result = 0.00;
        if (!TextUtils.isEmpty(formatted)) {
            try {
                result = Double.parseDouble(formatted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
