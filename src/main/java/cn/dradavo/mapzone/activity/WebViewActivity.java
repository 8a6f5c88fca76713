/*
 * Generic web-page screen driven by two intent extras: "webview_url" gives the page and
 * "webview_type" gives the title. onCreate_try binds the views and then reads the extras. onStart
 * chooses between the no-data placeholder and the MzWebview, and the WebView's pause, resume and
 * destroy calls follow the activity lifecycle.
 */
package cn.dradavo.mapzone.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.web.MzWebview;
import com.calvira.dradavo.base.MzTitleBarActivity;

public class WebViewActivity extends MzTitleBarActivity {
    private MzWebview webView;
    private FrameLayout noDataLayout;
    private ImageView backButton;
    private TextView titleView;
    private String url;
    private String webViewType;
    /**
     * This flag makes the URL load only once, even though onStart runs each time the screen
     * becomes visible. It stays false while the URL is empty.
     */
    private boolean urlLoaded;

    private void initData() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("webview_url");
            webViewType = getIntent().getStringExtra("webview_type");
            // When the extra is absent, getStringExtra yields null and that null reaches setTitle.
            setTitle(webViewType);
        }
    }

    private void initView(){
        webView = findViewById(R.id.webView);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView = findViewById(R.id.tv_title);
        noDataLayout = findViewById(R.id.fl_no_data);

    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.webview_layout);
        initView();
        initData();
    }

    @Override
    protected void onDestroy_try() throws Exception {
        super.onDestroy_try();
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
        // isEmpty treats null and "" alike, so a missing extra also shows the placeholder and
        // hides the WebView.
        if (TextUtils.isEmpty(url)) {
            noDataLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (!urlLoaded) {
                // The flag is set after loadUrl. A later start then only toggles visibility and
                // keeps the page's current state.
                webView.loadUrl(url);
                urlLoaded = true;
            }
        }
    }

}
