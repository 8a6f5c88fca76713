/*
 * Chrome client of MzWebview. A page's file input opens the system's content picker; the host
 * Activity passes its result in through MzWebview.dispatchActivityResult, and the chosen file (or
 * none) goes back to the page.
 */
package webclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MzWebChromeClient extends WebChromeClient {

    public static final int REQUEST_CHOOSE_FILE = 0x5701;

    protected final Context context;
    private ValueCallback<Uri[]> fileCallback;

    public MzWebChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (!(context instanceof Activity)) {
            return false;
        }
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
        fileCallback = filePathCallback;
        ((Activity) context).startActivityForResult(fileChooserParams.createIntent(), REQUEST_CHOOSE_FILE);
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE_FILE || fileCallback == null) {
            return;
        }
        fileCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        fileCallback = null;
    }
}
