/*
 * Turns date or time text into epoch milliseconds using one of several fixed patterns, chosen by a
 * numeric style code and read in the default time zone.
 */
package app.backup2;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtils2 {

    /**
     * Returns -1 instead of throwing when the text does not match the pattern, so callers must
     * test for it. A new formatter is created on every call, so no formatter instance is shared
     * between threads.
     */
    public static Long parseDate(String dateString, int style) {
        SimpleDateFormat formatter = formatFor(style);
        try {
            return formatter.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1L;
    }

    private static SimpleDateFormat formatFor(int style) {
        SimpleDateFormat formatter = null;
        switch (style) {
            case 1:
                formatter = new SimpleDateFormat("yyyy-MM-dd");
                break;
            case 2:
                formatter = new SimpleDateFormat("HH:mm:ss");
                break;
            case 3:
                formatter = new SimpleDateFormat("yyyyMMdd");
                break;
            case 5:
                formatter = new SimpleDateFormat("yyyy年MM月dd日");
                break;
            // Any code not listed above, such as 0 or 4, falls back to the full date-and-time
            // pattern.
            default:
                formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
        }
        return formatter;
    }
}
