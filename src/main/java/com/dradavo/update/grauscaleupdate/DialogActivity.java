/*
 * Shows the update prompt, the download progress and a completion message of a grayscale update
 * inside one activity, switching among three layouts by visibility. onCreate reads the intent's
 * action, and bindViews either closes at once for an install action or shows the update prompt.
 * Pressing confirm registers progressCallback with the downloader of GrayscaleUpdateManager. Its
 * messages either push progress onto the UI thread, which at 100 percent starts the APK install,
 * or switch to the done screen. All keys are swallowed, and a non-forced dialog closes itself
 * after an activity result or when it restarts without one.
 */
package com.dradavo.update.grauscaleupdate;

import app.util.ActivityHelper;
import app.util.AppInfo;
import app.util.AppSettings;
import app.util.Logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradavo.update.R;
import com.calvira.dradavo.listen.StatusCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import updatecore.RequestResultDispatcher;

import grayscale.UpdateConstants;
import grayscale.GrayscaleUpdateManager;

public class DialogActivity extends Activity implements OnClickListener {
    private String versionName;
    private String updateContent;
    /**
     * When true, cancel is hidden and the activity stays open after results and restarts.
     */
    private boolean forceUpdate = false;
    /**
     * Text for the done screen; set from the intent for an install action or from a type-1
     * download message.
     */
    private String message;
    private String action;
    /**
     * Filled from the first progress message that carries a path, then handed to the installer at
     * 100 percent.
     */
    private String apkPath;
    private Location location;
    /**
     * Once set by onActivityResult, onRestart no longer finishes the activity.
     */
    private boolean returnedFromResult = false;
    private LinearLayout dialogLayout, progressLayout, updateDialogLayout,progressContent;
    private FrameLayout fullLayout;
    private ProgressBar progressBar;
    private TextView progressText, downloadInfoView;
    private Button sureButton;


    /**
     * 清除设置了方向的activity
     */
    private boolean clearFixedOrientation() {
        // Reaches Activity's private mActivityInfo by reflection and sets screenOrientation to
        // unspecified, so the window asks for no fixed orientation; returns false if the
        // field can't be read.
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(DialogActivity.this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 解析传递过来的参数
     */
    private String parseIntent() {
        // The return value is message, which stays null unless the action is ACTION_INSTALL;
        // onCreate ignores it.
        Intent intent = getIntent();
        action = intent.getStringExtra(UpdateConstants.KEY_ACTION);
        // With no action nothing is parsed, and bindViews still shows the update prompt, with null
        // version and content.
        if (TextUtils.isEmpty(action))
            return message;

        if (action.equals(UpdateConstants.ACTION_UPDATE)) {
            // An update intent must carry a non-empty Location list extra, since its first element
            // is read directly.
            ArrayList<Location> locationList = intent.getParcelableArrayListExtra("Location");
            location = locationList.get(0);
            versionName = intent.getStringExtra(UpdateConstants.KEY_VERSION);
            updateContent = intent.getStringExtra(UpdateConstants.KEY_UPDATE_CONTENT);
            forceUpdate = intent.getBooleanExtra(UpdateConstants.KEY_FORCE_UPDATE, false);
        } else if (action.equals(UpdateConstants.ACTION_INSTALL)) {
            message = intent.getStringExtra(UpdateConstants.KEY_MESSAGE);
        }
        return message;
    }

    @SuppressLint("ResourceAsColor")
    private void initProgressViews() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Stretches the progress overlay to the full screen size in pixels, centred.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels);
        frameParams.gravity = Gravity.CENTER;
        progressLayout.setVisibility(View.VISIBLE);
        progressLayout.setLayoutParams(frameParams);

        String version = versionName;
        //初始化进度条
        if (260 * metrics.density > metrics.widthPixels) {
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(metrics.widthPixels - 100, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.gravity = Gravity.CENTER;
            progressContent.setLayoutParams(linearLayoutParams);
        }
        progressBar = findViewById(R.id.progessbar);
        progressText = findViewById(R.id.download_num);
        downloadInfoView = findViewById(R.id.downloadinfo);
        // The label is the base map name, an underscore, versionName and ".apk".
        String appName = AppSettings.getInstance().getBaseMapName()+"_";
        downloadInfoView.setText("正在下载 " + appName + version + ".apk");
    }

    private void bindViews() {
        dialogLayout = findViewById(R.id.dialog_ll);
        progressLayout = findViewById(R.id.progess_ll);
        progressContent = findViewById(R.id.progess_content);
        updateDialogLayout = findViewById(R.id.update_dialog_ll);
        sureButton = findViewById(R.id.dialog_sure);
        fullLayout = findViewById(R.id.fl_dialogactivity);
        // All view lookups finish before branching, because both showUpdateDialog and
        // installAndFinish use these fields.
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(UpdateConstants.ACTION_INSTALL)) {
                installAndFinish();
            } else {
                showUpdateDialog();
            }
        } else {
            showUpdateDialog();
        }
    }

    private boolean isWindowTranslucent() {
        boolean result = false;
        try {
            @SuppressLint("PrivateApi")
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] windowStyleable = (int[]) windowField.get(null);
            final TypedArray ta = DialogActivity.this.obtainStyledAttributes(windowStyleable);

            Method isTranslucentOrFloating = ActivityInfo.class.getMethod(
                    "isTranslucentOrFloating", TypedArray.class);
            isTranslucentOrFloating.setAccessible(true);
            result = (boolean) isTranslucentOrFloating.invoke(null, ta);
            ta.recycle();
            isTranslucentOrFloating.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private void setSureButtonEnabled(boolean enabled) {
        // The disabled state is gray text with clicks and focus turned off, so further taps are
        // ignored until progress reaches 100.
        if (enabled) {
            sureButton.setTextColor(Color.rgb(3, 169, 244));
            sureButton.setClickable(true);
            sureButton.setFocusable(true);
        } else {
            sureButton.setTextColor(Color.GRAY);
            sureButton.setClickable(false);
            sureButton.setFocusable(false);
        }
    }

    @SuppressLint("ResourceAsColor")
    private void showUpdateDialog() {
        // Progress is made INVISIBLE, not GONE, which updateProgress also treats as not yet shown,
        // so its first call lays it out.
        dialogLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.INVISIBLE);
        updateDialogLayout.setVisibility(View.VISIBLE);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Refills the metrics from the default display so the frame covers the whole display.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels);
        updateDialogLayout.setLayoutParams(frameParams);

        TextView versionView = findViewById(R.id.dialog_app_name);
        TextView appNameView = findViewById(R.id.dialog_app_version);
        TextView messageView = findViewById(R.id.dialog_update_content);
        String appName = AppSettings.getInstance().getBaseMapName();

        versionView.setText("应用：" + appName);
        appNameView.setText("版本：" + versionName);
        // Update notes are rendered as HTML; null or empty content shows blank.
        messageView.setText(TextUtils.isEmpty(updateContent) ? "" : Html.fromHtml(updateContent));
        // In a forced update cancel is hidden, so confirm is the only action on this screen.
        if (forceUpdate) {
            findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
            sureButton.setOnClickListener(this);
        } else {
            findViewById(R.id.dialog_cancel).setOnClickListener(this);
            sureButton.setOnClickListener(this);
        }

    }


    /**
     * 更新下载进度
     */
    @SuppressLint("ResourceAsColor")
    public void updateProgress(int progress) {
        try {
            // The first progress call finds the overlay hidden and lays it out; after 100 it is
            // hidden again, so a later call would lay it out once more.
            if (progressLayout.getVisibility() == View.GONE || progressLayout.getVisibility() == View.INVISIBLE) {
                initProgressViews();
            }
            // Values above 100 are clamped, so 105 is shown and handled as 100 and starts the
            // install.
            if (progress > 100) {
                progress = 100;
            }
            if (progressBar != null) {
                progressBar.setProgress(progress);
                progressText.setText("完成后自动安装:" + progress + "%");
            }

            // At 100 the overlay hides, confirm is enabled again and the installer is started with
            // apkPath from the progress messages.
            if (progress == 100) {
                progressText.setText("完成后自动安装:100%");
                Log.e("uploadSoftwareInfo", "progress == 100 " );
                progressLayout.setVisibility(View.INVISIBLE);
                setSureButtonEnabled(true);
                // 开启安装程序
                AppInfo.installApk(this, apkPath, 653);
            }
        } catch (Exception e) {
            // Exceptions are only logged, so a failure here leaves the screens as they are.
            Log.e("setProcess", "setProcess: " + e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the request code to RequestResultDispatcher, then closes a non-forced dialog; a
        // forced one stays open.
        returnedFromResult = true;
        RequestResultDispatcher.getInstance().onActivityResult(DialogActivity.this, requestCode);
        if (!forceUpdate)
            DialogActivity.this.finish();

        Log.e("onActivityResult", "onActivityResult: ");

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_cancel) {
            DialogActivity.this.finish();
        } else if (id == R.id.dialog_sure) {
            // A forced prompt stays visible beneath the progress overlay; otherwise it is hidden.
            if (!forceUpdate)
                updateDialogLayout.setVisibility(View.INVISIBLE);
            registerProgressCallback(progressCallback);
            // 设置确定按钮不可点击
            setSureButtonEnabled(false);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // android 8.0（26） 不允许从透明主题的activity请求方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Clearing the fixed orientation runs before ActivityHelper.setupActivity and
            // super.onCreate, so the translucent window carries no orientation when the activity
            // is set up.
            if (isWindowTranslucent()) {
                clearFixedOrientation();
            }
        }
        ActivityHelper.setupActivity(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_dialog);
        // parseIntent must run before bindViews, which branches on action and reads the parsed
        // fields.
        parseIntent();
        bindViews();

    }


    @Override
    protected void onRestart() {
        Log.e("onRestart", "onRestart: ");
        super.onRestart();
        // A non-forced dialog that comes back without a result, for example after switching apps,
        // closes itself.
        if (!returnedFromResult && !forceUpdate)
            DialogActivity.this.finish();
    }

    private void showDownloadDone() {
        // Posted to the UI thread because it is reached from progressCallback; it swaps to the
        // plain message layout, whose only button closes the activity.
        this.runOnUiThread(new Runnable() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void run() {

                updateDialogLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.INVISIBLE);

                dialogLayout.setVisibility(View.VISIBLE);
                TextView versionView = findViewById(R.id.dialog_title_tv);
                TextView messageView = findViewById(R.id.dialog_message_tv);
                Button doneButon = findViewById(R.id.dialog_cancel2);
                messageView.setText(message);
                String appName = AppSettings.getInstance().getBaseMapName();
                versionView.setText(appName);
                doneButon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogActivity.this.finish();
                    }
                });

            }
        });
    }

    private void installAndFinish() {
        // Used for the install action: logs the intent's message and closes without showing any
        // layout.
        this.runOnUiThread(new Runnable() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void run() {
                updateDialogLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.INVISIBLE);
                Logger.log(message);
                DialogActivity.this.finish();
            }
        });
    }

    // 注册进度回调函数
    public void registerProgressCallback(StatusCallback<Message> statusCallback) {
        GrayscaleUpdateManager.getInstance().downloader.setCallback(statusCallback);

    }

    public StatusCallback<Message> progressCallback = new StatusCallback<Message>() {
        @Override
        protected void dispatchResult_try(int code, String Message, Message msg) throws Exception {
            // what 1 carries the done text in obj; what 2 carries progress in arg1 and the APK
            // path in obj; other codes are ignored.
            switch (msg.what) {
                case 1:
                    findViewById(R.id.progess_ll).setVisibility(View.INVISIBLE);
                    message = (String) msg.obj;
                    showDownloadDone();
                    break;
                case 2:
                    final int progress = msg.arg1;
                    // The path is captured once, from the first message that has one.
                    if(TextUtils.isEmpty(apkPath)){
                        apkPath = (String) msg.obj;
                    }
                    //下载进度 update
                    DialogActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateProgress(progress);
                        }
                    });
                    break;
            }

        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, back included, is consumed, so the dialog can only be left through its
        // buttons or the result and restart paths.
        event.getAction();
        return true;
    }
}
