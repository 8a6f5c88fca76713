/*
 * Shows a full-screen help page chosen by device. initView builds the help address with the device
 * model, brand, version and OS details as query parameters, logs it, and wires the back button to
 * finish. The web view loads the page in onStart_try and follows the activity's pause, resume and
 * destroy.
 */
package cn.dradavo.mapzone.activity;

import android.os.Bundle;
import android.view.View;

import app.backup2.DeviceInfo2;
import app.util.Logger;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.web.MzWebview;
import com.calvira.dradavo.base.MzTryActivity;

/**
 * 后台保活帮助页面，按设备信息加载网页
 */
public class KeepBackgroundActivity extends MzTryActivity {

    private MzWebview webView;
    private String helpUrl;

    @Override
    public boolean isFullScreen() {
        return true;
    }

    private void initView() {
        webView = findViewById(R.id.view_bmd);
        // The OS flag parameter is 1 when isHarmonyOs() is true and 0 otherwise; the other values
        // are appended as returned.
        helpUrl = "https://www.help.example/tzdt/help/help.htm?model=" + DeviceInfo2.getModel()
                + "&brand=" + DeviceInfo2.getBrand()
                + "&version=" + DeviceInfo2.getOsVersion()
                + "&is_harmonyos=" + (DeviceInfo2.isHarmonyOs() ? "1" : "0") + "&harmony_version=" + DeviceInfo2.getHarmonyVersion();
        Logger.log("XhKeepBackgroundActivity: url->" + helpUrl);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeepBackgroundActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        setContentView(R.layout.keep_background);
        initView();
    }

    @Override
    protected void onDestroy_try() throws Exception {
        super.onDestroy_try();
        // Releases the web view once the screen is being torn down.
        webView.destroyWebView();
    }

    @Override
    protected void onPause_try() throws Exception {
        super.onPause_try();
        webView.onPause();
    }

    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        webView.onResume();
    }

    @Override
    protected void onStart_try() throws Exception {
        super.onStart_try();
        // Loading in onStart reloads the page each time the activity becomes visible again;
        // helpUrl is already set because initView runs in onCreate_try.
        webView.loadUrl(helpUrl);
    }

}
