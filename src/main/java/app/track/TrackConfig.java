/*
 * Holds fixed track-recording settings as static fields with getters only, so every caller sees
 * the same defaults: auto record and upload on, an update interval of 300 ms, an idle timeout of
 * 3000 ms and point limits of 5 and 25.
 */
package app.track;

/**
* 轨迹线配置参数类
*/
public class TrackConfig {

	private static boolean autoRecord = true;
	private static boolean autoUpload = true;

	private static double scaleFactor = 4;
	private static float lineWidth = 15;
	private static float textSize = 10.3f * 1.0f;
	private static long updateIntervalMillis = 300;
	private static long minPoints = 5;
	private static long maxPoints = 25;
	private static long idleTimeoutMillis = 3000;

	public static boolean isAutoRecord() {
		return autoRecord;
	}

	public static boolean isAutoUpload() {
		return autoUpload;
	}

	public static double getScaleFactor() {
		return scaleFactor;
	}

	public static float getLineWidth() {
		return lineWidth;
	}

	public static float getTextSize() {
		return textSize;
	}

	public static long getUpdateIntervalMillis() {
		return updateIntervalMillis;
	}

	public static long getMinPoints() {
		return minPoints;
	}

	public static long getMaxPoints() {
		return maxPoints;
	}

	public static long getIdleTimeoutMillis() {
		return idleTimeoutMillis;
	}
}
