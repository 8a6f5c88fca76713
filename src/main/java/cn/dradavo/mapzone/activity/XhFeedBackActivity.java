/*
 * A feedback screen that submits a text message, the app log, or both. The send button is enabled
 * whenever there is text or the log checkbox is ticked, and a second watcher caps the text at 200
 * characters. On send it validates the input and network, sets LogUploader's static endpoints and
 * the login token, starts the upload on a background thread, and closes the activity at once
 * without waiting for the result.
 */
package cn.dradavo.mapzone.activity;

import app.backup2.ServerConfig;
import app.log2.LogUploader;
import app.util.AppSettings;
import app.util.NetworkUtils2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.login.bean.LoginSet;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

public class XhFeedBackActivity extends MzTitleBarActivity {


    private EditText contentEdit;
    private CheckBox uploadLogCheck;
    private Button uploadButton;
    /**
     * If the text exceeds 200 characters, it is truncated to the first 200 with setText, which
     * fires the watchers again; the second pass sees exactly 200 and stops. Pasting 250
     * characters, for example, keeps the first 200 and shows a toast.
     */
    private final TextWatcher lengthWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 文本变化前的回调
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 文本变化中的回调
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 200) {

                contentEdit.setText(s.toString().substring(0, 200));
                Toast.makeText(XhFeedBackActivity.this, "最多可输入200个文字", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void initView() {
        contentEdit = (EditText) findViewById(R.id.xh_feed_back_content);
        uploadLogCheck = (CheckBox) findViewById(R.id.xh_feed_back_upload_log_check);
        uploadButton = (Button) findViewById(R.id.xh_feed_back_upload_btn);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same enable rule as the checkbox listener: either non-empty text or a ticked
                // checkbox enables sending.
                if (!TextUtils.isEmpty(s.toString()) || uploadLogCheck.isChecked()) {
                    uploadButton.setEnabled(true);

                } else {
                    uploadButton.setEnabled(false);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        uploadLogCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked || !TextUtils.isEmpty(contentEdit.getText().toString())) {
                    uploadButton.setEnabled(true);

                } else {
                    uploadButton.setEnabled(false);

                }
            }
        });

        uploadButton.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                //未填写内容且未勾选上传日志

                if (TextUtils.isEmpty(contentEdit.getText().toString()) && !uploadLogCheck.isChecked()) {
                    // The same rule is checked again at click time, so a click with neither text
                    // nor the log option only shows a toast.
                    Toast.makeText(context, "请填写需要反馈的问题或者则选择上传日志文件。", Toast.LENGTH_LONG).show();
                    return;
                }
                // With no network, nothing is uploaded and the screen stays open.
                if (!NetworkUtils2.isNetworkAvailable()) {
                    Toast.makeText(XhFeedBackActivity.this, "请检查网络", Toast.LENGTH_LONG).show();
                    return;
                }
                // These static fields are set before the uploader is created, so this upload uses
                // the current server configuration.
                LogUploader.uploadUrl = ServerConfig.getUploadLogUrl();
                LogUploader.cacheDir = ServerConfig.getUploadDeviceUrl();
                // The token is copied only when user info exists; otherwise AppSettings keeps
                // whatever token it already holds.
                if(LoginSet.userInfo != null) {
                    AppSettings.getInstance().setLoginToken(LoginSet.userInfo.getToken());
                }
                LogUploader uploader = new LogUploader();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            uploader.saveAndUploadLog(uploadLogCheck.isChecked(), contentEdit.getText().toString(), XhFeedBackActivity.this);
                        } catch (Exception e) {
                            Log.e("TAG", "run: " + e.getMessage());
                        }
                    }
                }).start();

                // Closes immediately after starting the thread; upload failures only appear in the
                // log.
                finish();


            }
        });


    }

    /**
     * Clears translucent status, lays content out behind the status bar, and paints the bar
     * transparent so the layout shows through.
     */
    public void setStatusBarTransparent() {

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);

    }

    @Override
    protected boolean keycodeBack() {
        return false;
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.xh_feed_back);
        setStatusBarTransparent();
        setTitle("日志提交");
        setActionInfo("日志提交界面");
        initView();
        // Added after initView's watcher, so both the enable check and the length cap run on each
        // edit.
        contentEdit.addTextChangedListener(lengthWatcher);

    }

    @Override
    public int getStatusBarColor() {
        // Opaque ARGB colour (alpha ff).
        return 0xff4B61CB;
    }

}
