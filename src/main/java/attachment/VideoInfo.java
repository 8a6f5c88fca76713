/*
 * A video attachment, with its length.
 */
package attachment;

import java.util.Locale;

public class VideoInfo extends AttachmentFile {
    private int durationMillis;

    public int getDurationMillis() {
        return durationMillis;
    }

    public void setDurationMillis(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    public String getDurationText() {
        return formatTime(durationMillis);
    }

    /** Milliseconds as minutes and seconds, e.g. 83000 gives 01:23; an hour or more adds hours. */
    public static String formatTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
