/*
 * Static package settings: a log tag and an enabled flag, which defaults to false.
 */
package bitmap;

class BitmapCacheSettings {
	static String tag = "BitmapCache";
	static boolean enabled;
}
