/*
 * Stand-in for the JavaScript engine of android.webkit.WebView (the host's part: Robolectric's
 * WebView records the URLs it is given and runs nothing). A Robolectric shadow of WebView that
 * keeps Robolectric's recording and runs, in Rhino, the inline <script>s of a page loaded from
 * file:///android_asset/ or a file:// path, then each javascript: URL and evaluateJavascript call.
 * Each object handed to addJavascriptInterface before a page loads is bound under its name in that
 * page, and window is the page's global object. As on a device, the scripts run after the call
 * returns (posted to the main looper, in order), when the WebSettings enable JavaScript. A script
 * error goes to the WebChromeClient's console; an exception of the app's code behind an interface
 * is thrown on. There is no DOM.
 */
package webkit;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.WrappedException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(WebView.class)
public class ShadowJsWebView extends ShadowWebView {
    private static final Pattern SCRIPT = Pattern.compile("<script(\\s[^>]*)?>(.*?)</script>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private static final String ASSETS = "file:///android_asset/";

    @RealObject
    private WebView webView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> names = new LinkedHashSet<>();
    private ScriptableObject global;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        if (url.startsWith("javascript:")) {
            main.post(() -> run(url.substring("javascript:".length()), url));
        } else if (url.startsWith("file://")) {
            main.post(() -> load(url));
        }
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        main.post(() -> {
            Object value = run(script, "evaluateJavascript");
            if (callback != null) callback.onReceiveValue(json(value));
        });
    }

    /** A new page: a new global object with the interfaces bound, then the page's scripts. */
    private void load(String url) {
        String html;
        try (InputStream in = url.startsWith(ASSETS)
                ? webView.getContext().getAssets().open(url.substring(ASSETS.length()))
                : new FileInputStream(url.substring("file://".length()))) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            console("page not found: " + url, url, 0);
            return;
        }
        Context cx = enter();
        try {
            global = cx.initStandardObjects();
            global.put("window", global, global);
            for (String name : names) global.put(name, global, Context.javaToJS(getJavascriptInterface(name), global));
        } finally {
            Context.exit();
        }
        Matcher m = SCRIPT.matcher(html);
        while (m.find()) {
            if (m.group(1) == null || !m.group(1).contains("src=")) run(m.group(2), url);
        }
    }

    private Object run(String source, String name) {
        if (global == null || !webView.getSettings().getJavaScriptEnabled()) return null;
        Context cx = enter();
        try {
            return cx.evaluateString(global, source, name, 1, null);
        } catch (WrappedException e) { // thrown by the app's own code behind an interface
            throw e.getWrappedException() instanceof RuntimeException ? (RuntimeException) e.getWrappedException() : e;
        } catch (RhinoException e) {
            console(e.details(), name, e.lineNumber());
            return null;
        } finally {
            Context.exit();
        }
    }

    private static Context enter() {
        Context cx = Context.enter();
        cx.setLanguageVersion(Context.VERSION_ES6);
        cx.setOptimizationLevel(-1); // interpreted: no classes generated
        return cx;
    }

    @Implementation
    @Override
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        names.add(name);
    }

    private String json(Object value) {
        if (value == null || value instanceof Undefined) return "null";
        Context cx = enter();
        try {
            Object text = NativeJSON.stringify(cx, global, value, null, null);
            return text instanceof String ? (String) text : "null";
        } finally {
            Context.exit();
        }
    }

    private void console(String message, String source, int line) {
        if (getWebChromeClient() != null) {
            getWebChromeClient().onConsoleMessage(new ConsoleMessage(message, source, line, ConsoleMessage.MessageLevel.ERROR));
        }
    }
}
