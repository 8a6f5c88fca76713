/*
 * Text helper of the licence log: encode turns a text into Base64 of its UTF-8 bytes, so that the
 * device facts written to the app log stay on one line.
 */
package authutil;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class TextUtil {
	public static String encode(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
