package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.StartActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.login.activity.LoginActivity;
import cn.dradavo.mapzone.login.activity.WebViewMainActivity;

/**
 * The user agreement link of the login screen opens the bundled page in WebViewMainActivity; the
 * consent dialog's two links open the same bundled pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementPageTest {

    @Test
    public void agreementLinkShowsTheBundledPage() throws Exception {
        ((MapzoneApplication) RuntimeEnvironment.getApplication()).initThirdPartySdks();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_user_xieyi).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewMainActivity.class.getName(), open.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(WebViewMainActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/web/user_protocol.html", url);
        assertEquals("用户协议", ((android.widget.TextView) page.findViewById(R.id.tv_title)).getText().toString());
        try (InputStream html = page.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(html.read() >= 0);
        }
    }

    @Test
    public void consentDialogLinksOpenTheBundledPages() {
        AppSettings.getInstanceWithContext(RuntimeEnvironment.getApplication()).setBoolean("IS_FIRST_OPEN", true); // a new install
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.agreement_tv);
        Spanned text = (Spanned) notice.getText();
        List<String> opened = new ArrayList<>();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(notice);
            opened.add(shadowOf(start).getNextStartedActivity().getStringExtra("webview_url"));
        }
        assertEquals(Arrays.asList("file:///android_asset/web/user_protocol.html", "file:///android_asset/web/yinsizhengce.html"), opened);
    }
}
