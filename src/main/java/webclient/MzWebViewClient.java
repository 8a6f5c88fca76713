/*
 * Page client of MzWebview: tells the view's listeners when a page starts and finishes loading and
 * when the main page fails to load. MzWebview hands it the listener list through setListeners.
 */
package webclient;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvinor.basic.view.web.MzWebview;

import java.util.List;

public class MzWebViewClient extends WebViewClient {

    protected final Context context;
    private List<MzWebview.WebViewListen> listeners;

    public MzWebViewClient(Context context) {
        this.context = context;
    }

    public void setListeners(List<MzWebview.WebViewListen> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listeners != null) {
            for (MzWebview.WebViewListen listener : listeners) {
                listener.onPageStarted(url);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listeners != null) {
            for (MzWebview.WebViewListen listener : listeners) {
                listener.onPageFinished(url);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // only a failed page counts, not one of its images or scripts
        if (request.isForMainFrame() && listeners != null) {
            for (MzWebview.WebViewListen listener : listeners) {
                listener.onLoadError();
            }
        }
    }
}
