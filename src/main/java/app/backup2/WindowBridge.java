/*
 * Lets page script in a WebView close the hosting activity, which closeWindow finishes.
 */
package app.backup2;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class WindowBridge {

    private Activity activity;

    public WindowBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void closeWindow() {
        activity.finish();
    }
}
