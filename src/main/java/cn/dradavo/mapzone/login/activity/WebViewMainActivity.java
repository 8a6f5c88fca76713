/*
 * Shows a web page under a title bar. A caller builds the launch Intent with newIntent, and
 * onCreate_try reads its extras into fields, sets up the title bar and WebView, then loads the
 * url. A progress dialog opened while the extras are read stays up until MyWebViewClient reports
 * that the page finished or failed. That client also keeps followed links inside this WebView.
 * Back navigation, from the back key or from onClick, steps through the WebView history first and
 * closes the activity only when no earlier page remains.
 */
package cn.dradavo.mapzone.login.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzoneloginmodule.R;

import com.calvira.dradavo.base.MzTitleBarActivity;

public class WebViewMainActivity extends MzTitleBarActivity {

    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private WebView webView;
    private String from;
    private String url;
    private String title;
    private int taskId;
    private int articleTaskId;
    private int videoTaskId;
    private ProgressDialog dialog;

    private boolean isDownTime = false;


    /**
     * Only url and title are set, so initArgs reads taskId as its default of 0.
     */
    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewMainActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    public static Intent newIntent(Context context, String url, String title,int taskId) {
        Intent intent = new Intent(context, WebViewMainActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("taskId",taskId);
        return intent;
    }

    @Override
    protected void onDestroy_try() throws Exception {
        super.onDestroy_try();
    }

    /**
     * Must run after ivLeft and tvTitle are looked up, since it uses them directly. The dialog
     * shown here is dismissed only by the page callbacks in MyWebViewClient.
     */
    public void initArgs() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("努力加载中..");
        dialog.show();
        // No newIntent overload adds a from extra, so this is null unless the caller puts one on
        // the Intent itself.
        from = getIntent().getStringExtra("from");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        taskId = getIntent().getIntExtra("taskId",0);
        ivLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        setTitle(title);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initView() {
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Same history-first logic as onKeyDown, with a null check in case it runs before initView has
     * set webView.
     */
    public void onClick(View v) {
        if(webView != null && webView.canGoBack()) {
            webView.goBack();
        }
        else {
            finish();
        }
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.web_view);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        // initArgs needs the title views found above, and initView must run before
        // webView.getSettings below; in either other order the call meets a null field.
        initArgs();
        initView();
        WebSettings webSettings = webView.getSettings();

        // These settings are applied before loadUrl so that the first load already runs without
        // cache and with JavaScript and DOM storage on.
        webSettings.setCacheMode(webSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(false);
        webView.loadUrl(url);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            webView.getSettings().setJavaScriptEnabled(true);   //能运行js语句
            webView.getSettings().setUseWideViewPort(true);    //能加载网页比较大
            webView.getSettings().setLoadWithOverviewMode(true);  //能自适应屏幕大小
            webView.getSettings().setDomStorageEnabled(true);  //能保存数据(例如登陆信息)
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setSupportZoom(true);
            // Text zoom is a percentage, so 220 draws text at 2.2 times its normal size. It is set
            // only once a page finishes, so it is not in place while the first page is loading.
            webView.getSettings().setTextZoom(220);

            super.onPageFinished(webView, url);

            dialog.dismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("WebViewMainActivity", "url --> " + url);

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try{
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                view.loadUrl("http://" + url);

            }catch (Exception e){
                return false;
            }
            return true;
        }

        /**
         * Dismissing here stops the dialog from staying up when a load fails before
         * onPageFinished.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            dialog.dismiss();
            Toast.makeText(WebViewMainActivity.this,"网络不好，请稍后再试",Toast.LENGTH_SHORT).show();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断webview是否能返回如果能则返回。
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            else {
                finish();//调用系统，会执行onDestroy方法
                return true;
            }
        }

        // Keys other than back are neither consumed nor passed to the superclass.
        return false;
    }
}
