/*
 * Shows the installed app's name and version, asks GrayscaleUpdateManager for update info, and
 * renders the reply as a new version number and HTML release notes. A check runs once from init
 * and again each time the update button is tapped, through startCheck. Both paths hand the same
 * updateInfoCallback to the manager, which posts its view changes back to the main thread. The
 * views must be bound by bindViews before any callback fires, and onCreate_try ensures this by
 * setting the layout and then calling init. Activity-result, pause, resume and destroy events are
 * forwarded to the RequestResultDispatcher singleton.
 */
package com.dradavo.update;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.AppInfo;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.StatusCallback;

import java.util.List;

import grayscale.GrayscaleUpdateManager;
import updatecore.RequestResultDispatcher;
import app.update.UpdateInfo;

public class UpdateCheckActivity extends MzTitleBarActivity {

    protected ProgressBar progressBar;
    protected ImageView progressBackground;
    private TextView appInfoText;

    protected TextView checkStatusText;
    protected TextView nowVersionText;
    protected TextView newVersionText;
    protected TextView updateContentText;
    protected TextView updateButton;

    private String[] loadingDots = {" . ", " . . ", " . . ."};

    /**
     * Every tap starts a fresh check. startCheck disables the button, so a second tap cannot start
     * another check until the reply re-enables it.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startCheck();
        }
    };

    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            startCheck();
        }
    };

    /**
     * Receives the manager's reply. Only whether result is null decides what is shown; statusCode
     * and msg are not read.
     */
    private StatusCallback<UpdateInfo> updateInfoCallback
            = new StatusCallback<UpdateInfo>() {

        @Override
        protected void dispatchResult_try(int statusCode
                , String msg, final UpdateInfo result) throws Exception {

            // Wraps the view changes in runOnUiThread so they happen on the main thread, whichever
            // thread delivers the result.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // With a result, the new version shows as "v" plus its version. The content is
                    // parsed as HTML, so its markup renders as styled text.
                    if (result != null) {
                        updateButton.setEnabled(true);
                        progressBar.setVisibility(View.INVISIBLE);
                        newVersionText.setText("v" + result.getVersion());
                        checkStatusText.setText("检查完毕");
                        updateContentText.setText(Html.fromHtml(result.getContent()));
                    } else {
                        updateButton.setEnabled(true);
                        progressBar.setVisibility(View.INVISIBLE);
                        checkStatusText.setText("检查完毕");
                    }
                }
            });
        }
    };

    private StatusCallback<UpdateInfo> checkCallback
            = new StatusCallback<UpdateInfo>() {

        @Override
        protected void dispatchResult_try(int statusCode
                , String msg, UpdateInfo result) throws Exception {

            if (result != null) {
                showCheckResult(result);
            }
        }
    };

    private StatusCallback<List<UpdateInfo>> newVersionCallback
            = new StatusCallback<List<UpdateInfo>>() {

        @Override
        protected void dispatchResult_try(int statusCode
                , String msg, List<UpdateInfo> result) throws Exception {

            if (result != null && result.size() != 0) {
                UpdateInfo newVersion = result.get(0);
                updateContentText.setText(Html.fromHtml(newVersion.getContent()));
            }
        }
    };

    /**
     * Sets the same finished state as a successful updateInfoCallback reply, minus the release
     * notes. It is protected so subclasses can change how a UpdateInfo result is shown.
     */
    protected void showCheckResult(UpdateInfo result) {
        updateButton.setEnabled(true);
        progressBar.setVisibility(View.INVISIBLE);
        newVersionText.setText("v" + result.getVersion());
        checkStatusText.setText("检查完毕");
    }

    /**
     * Puts the screen into its busy state before the request, so stale notes from the last check
     * disappear and the button stays off until the callback runs.
     */
    protected void startCheck() {

        updateButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        updateContentText.setText("");
        checkStatusText.setText("正在检查更新...");
        GrayscaleUpdateManager.getInstance().checkUpdate(updateInfoCallback);
    }

    protected void bindViews() {
        appInfoText = (TextView) findViewById(R.id.tv_app_infor_update_activity);
        progressBar = (ProgressBar) findViewById(R.id.ac_title_progress);
        progressBackground = (ImageView) findViewById(R.id.ac_title_progress_bg);
        checkStatusText = (TextView) findViewById(R.id.ac_app_check_text);
        nowVersionText = (TextView) findViewById(R.id.ac_app_now_version);
        newVersionText = (TextView) findViewById(R.id.ac_app_new_version);
        updateContentText = (TextView) findViewById(R.id.ac_app_update_content);
        updateButton = (TextView) findViewById(R.id.ac_app_update_button);
    }

    /**
     * Both version fields start at the installed version name, so a check that returns no update
     * leaves them equal.
     */
    protected void init() {

        setTitle("软件更新");

        bindViews();

        String appName = getResources().getString(R.string.app_name);
        String appVersion = "v" + AppInfo.getVersionName(context);
        appInfoText.setText(appName);
        nowVersionText.setText(appVersion);
        newVersionText.setText(appVersion);

        // 检查更新信息
        GrayscaleUpdateManager.getInstance().checkUpdate(updateInfoCallback);

        // Makes long release notes scrollable inside the TextView itself.
        updateContentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        updateButton.setOnClickListener(buttonClickListener);
    }

    @Override
    protected void onActivityResult_try(int requestCode, int resultCode
            , Intent data) throws Exception {

        super.onActivityResult_try(requestCode, resultCode, data);
        RequestResultDispatcher.getInstance().onActivityResult(this, requestCode);
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_update_check);
        init();
    }

    @Override
    protected void onDestroy_try() throws Exception {
        super.onDestroy_try();
        // Drops any pending post of checkRunnable on appInfoText's queue so it cannot run after
        // the activity is gone, then releases the dispatcher.
        appInfoText.removeCallbacks(checkRunnable);
        RequestResultDispatcher.getInstance().release();
    }

    @Override
    protected void onPause_try() throws Exception {

        super.onPause_try();
        RequestResultDispatcher.getInstance().onPause(this);
    }

    @Override
    protected void onResume_try() throws Exception {

        super.onResume_try();
        RequestResultDispatcher.getInstance().onResume(this);
    }
}
