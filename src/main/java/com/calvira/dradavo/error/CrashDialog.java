/*
 * Shows a crash-report activity sized as a dialog at 70% of screen width, lets the user view the
 * saved log and type feedback, then uploads both and either closes itself or restarts the app.
 * Intent extras written by launch are read back in onCreate before initViews wires the buttons.
 * endType, read from those extras, decides every exit path: finishByEndType, the upload's
 * follow-up and the back button all branch on it. logContent caches the log text after its first
 * read, and progressDialog is shared by the log-reading and log-sending steps.
 */
package com.calvira.dradavo.error;

import app.util.AppInfo;
import app.util.AppSettings;
import app.backup2.FileUtils2;
import app.util.Logger;
import app.dialog.Dialogs;
import app.log2.LogUploader;
import appcore.AppInterface;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.calvira.R;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 错误报告提交界面
 */
public class CrashDialog extends Activity {


    /**
     * Any value other than the two known strings, including null when the extra is missing, is
     * handled like ENDTYPEEXIT by finishByEndType and submitTask.
     */
    private String endType = "ENDTYPEEXIT";//退出方式，ENDTYPEEXIT(直接结束应用)，ENDTYPEFINISH(只是退出界面)

    private ImageView closeButton;
    private TextView exitButton;
    private EditText feedbackInput;
    private TextView contentView;
    private TextView errorContentView;
    private NestedScrollView errorScrollView;
    private TextView openLogView;
    private LinearLayout openLogLayout;

    /**
     * Directory from AppSettings at launch time; loadLogContent prefixes it to logFileName when
     * the name does not already include it.
     */
    private String logPath;

    /**
     * Holds the inverse of the intended state before toggleErrorContent runs, because that method
     * flips it first.
     */
    private boolean errorVisible;

    private String logFileName;
    /**
     * Empty means the log has not been read yet; once loaded, toggling the panel open again skips
     * the file read.
     */
    private String logContent = "";

    /**
     * Static, so the 5-second throttle in launch applies across all instances in the process.
     */
    private static long lastStartTime = 0;

    private String hintMsg;

    /**
     * Reassigned by both the "reading log" and the "sending log" prompts, so only the most recent
     * one is dismissed by code.
     */
    private AlertDialog progressDialog;

    /**
     * Unknown or null endType falls to the last branch and exits the whole app, matching
     * ENDTYPEEXIT.
     */
    private void finishByEndType() {
        if ("ENDTYPEEXIT".equals(endType)) {
            exitApp();
        } else if ("ENDTYPEFINISH".equals(endType)) {
            finish();
        } else {
            exitApp();
        }
    }

    /**
     * An Application that implements AppInterface gets to run its own exit routine; otherwise
     * every activity in the task is finished and the VM is stopped.
     */
    private void exitApp() {
        AppInterface app;
        Context context = getApplicationContext();
        if (context instanceof Application && (context instanceof AppInterface)) {
            app = (AppInterface) context;
            // 退出方法
            app.exitApp(this);
        } else {
            // 通知Activity管理器进行清空栈内所有Activity。
            finishAffinity();

            // 虚拟机退出。
            System.exit(1);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Repeated crashes within 5000 ms of the last launch are dropped, e.g. a second call 3 s later
     * returns without starting anything, while a call after 6 s goes through. The first call
     * always passes because lastStartTime starts at 0.
     */
    public static final void launch(Context context, String logFileName,
                                    String endTypeName, String hinMsg) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastStartTime < 5000) {
            return;
        }
        Intent startIntent = new Intent(context, CrashDialog.class);
        // 2.设置标志位
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntent.putExtra("ENDTYPENAME", endTypeName);
        startIntent.putExtra("LOG_FILE_NAME", logFileName);
        startIntent.putExtra("HINT_MSG", hinMsg);
        startIntent.putExtra("LOG_PATH", AppSettings.getInstance().getLogDir());
        context.startActivity(startIntent);
        // The timestamp is recorded only after startActivity returns, so a launch that throws does
        // not start the throttle window.
        lastStartTime = System.currentTimeMillis();
    }

    private void initViews() {
        //5.初始化按钮
        closeButton = (ImageView) findViewById(R.id.iv_close);
        exitButton = (TextView) findViewById(R.id.cash_exit);
        exitButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        // Any other endType leaves the exit button's layout text unchanged.
        switch (endType == null ? "" : endType) {
            case "ENDTYPEEXIT":
                exitButton.setText("退出应用");
                break;
            case "ENDTYPEFINISH":
                exitButton.setText("关闭");
                break;
        }
        findViewById(R.id.cash_restart).setOnClickListener(clickListener);
        findViewById(R.id.linear_OpenLog).setOnClickListener(clickListener);
        findViewById(R.id.exit_app).setOnClickListener(clickListener);

        feedbackInput = (EditText) findViewById(R.id.edt_input_record);

        contentView = (TextView) findViewById(R.id.txtContent);
        openLogView = (TextView) findViewById(R.id.txtOpenLog);
        openLogLayout = (LinearLayout) findViewById(R.id.linear_OpenLog);
        errorScrollView = (NestedScrollView) findViewById(R.id.scrollErrorContent);
        errorContentView = (TextView) findViewById(R.id.txtErrorContent);
        // Setting true and then toggling leaves the error panel hidden and labelled "显示错误信息" on
        // first show, without reading the log.
        errorVisible = true;
        toggleErrorContent();
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(AppInfo.getAppTitle(this));

        if (!TextUtils.isEmpty(hintMsg)) {
            contentView.setText(hintMsg);
        }

    }


    private void toggleErrorContent() {

        // Flip first, so each call alternates visible and hidden; the log is read only the first
        // time it becomes visible.
        errorVisible = !errorVisible;
        if (errorVisible) {
            errorScrollView.setVisibility(View.VISIBLE);
            openLogView.setText("隐藏错误信息");

            // The prompt is shown and then loadLogContent reads the file on this same thread
            // before returning, after which it dismisses the prompt.
            if (TextUtils.isEmpty(logContent)) {
                progressDialog = Dialogs.showChoiceMessage(this,
                        AppInfo.getAppTitle(this),
                        "正在读取日志", true,
                        new Dialogs.SafeClickListener() {
                            @Override
                            public void onClickListener_try(View v, Dialog dialog) throws Exception {
                                dialog.dismiss();
                            }
                        });
                loadLogContent();
            }

        } else {
            errorScrollView.setVisibility(View.GONE);
            openLogView.setText("显示错误信息");

        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                int resid = view.getId();
                // Dispatches on view id; exit_app always ends the app, while cash_exit follows
                // endType and iv_close only closes this screen.
                if (resid == R.id.exit_app) {
                    exitApp();
                } else if (resid == R.id.cash_exit) {
                    finishByEndType();
                } else if (resid == R.id.iv_close) {
                    finish();
                } else if (resid == R.id.cash_restart) {
                    progressDialog = Dialogs.showChoiceMessage(CrashDialog.this,
                            AppInfo.getAppTitle(CrashDialog.this),
                            "正在发送日志", true,
                            new Dialogs.SafeClickListener() {
                                @Override
                                public void onClickListener_try(View v, Dialog dialog) throws Exception {
                                    dialog.dismiss();
                                }
                            });
                    // The upload runs on AsyncTask's shared executor, so the click handler returns
                    // immediately and submitTask dismisses the prompt later.
                    AsyncTask.execute(submitTask);
                } else if (resid == R.id.linear_OpenLog) {
                    toggleErrorContent();
                }
            } catch (Exception e) {
                // Any failure in a button action is printed and the dialog stays open.
                e.printStackTrace();
            }

        }
    };

    Runnable submitTask = new Runnable() {

        @Override
        public void run() {
            try {
                // The report is the trimmed user text plus the log text currently in
                // errorContentView, which is empty if the panel was never opened; e.g. "tapped
                // save" followed by a newline and then the stack trace.
                String feeBackContent = feedbackInput.getText().toString().trim()
                        + "\n" + errorContentView.getText().toString();
                Logger.log("feeBackContent:" + feeBackContent);

                LogUploader logUploader = new LogUploader();
                // Blocks this background thread until LogUploader returns; its boolean only
                // chooses which toast is shown.
                final boolean success = logUploader.saveAndUploadLog(true, feeBackContent, CrashDialog.this);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toast is shown only if a prompt was recorded, so the success message
                        // depends on progressDialog having been set by the click.
                        if (null != progressDialog) {
                            progressDialog.dismiss();

                            if (success) {
                                Toast.makeText(CrashDialog.this, "提交成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(CrashDialog.this, "提交失败，请联系技术支持人员。", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                });

                // After submitting, ENDTYPEEXIT or any unrecognised value restarts the app, while
                // ENDTYPEFINISH just closes this screen; this does not wait for the toast
                // runnable.
                if ("ENDTYPEEXIT".equals(endType)) {
                    restartApp();
                } else if ("ENDTYPEFINISH".equals(endType)) {
                    finish();
                } else {
                    restartApp();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };//end of submitTask

    // 重新打开应用的启动界面，然后按退出方式结束
    private void restartApp() {
        // Builds the launcher intent for this package; CLEAR_TOP plus NEW_TASK brings up the start
        // screen as the front of a task.
        Intent intent = getBaseContext().getPackageManager().
                getLaunchIntentForPackage(getBaseContext().getPackageName());

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Ending by endType after starting the launcher means ENDTYPEEXIT then runs exitApp on
        // the current process.
        finishByEndType();
    }

    //读取本地日志文件内容并显示
    private void loadLogContent() {
        Callable<String> callable = new Callable<String>() {
            @Override
            public String call() throws Exception {
                try {
                    String filePath = logFileName;
                    // A bare file name such as "crash-…mzlog" is joined to logPath by plain string
                    // concatenation; a name that already contains logPath is used as given.
                    if (!logFileName.contains(CrashDialog.this.logPath)) {
                        filePath = logPath + logFileName;
                    }
                    return FileUtils2.readFileText(new File(filePath));
                } catch (Exception e) {
                    // Any read failure, including a null logPath or logFileName, yields an empty
                    // string rather than an error.
                    e.printStackTrace();
                }

                return "";
            }
        };
        FutureTask<String> ftask = new FutureTask<String>(callable);
        // run() executes the callable on the calling thread, so get() returns at once with the
        // result.
        ftask.run();
        try {
            final String content = ftask.get();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != progressDialog) {
                        progressDialog.dismiss();
                    }
                }
            });

            // Caching the text here is what makes later toggles skip the read; an empty result
            // leaves the cache empty, so the next open reads again.
            logContent = content;
            errorContentView.setText(logContent);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; finishByEndType then may also exit the whole app.
        super.onBackPressed();
        finishByEndType();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
            // For a 1080-pixel-wide display this gives 756 pixels.
            p.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7F);    //宽度设置为屏幕的0.7
            getWindow().setAttributes(p);     //设置生效
            setContentView(R.layout.activity_crash_upload_dialog);
            // Taps outside the window do not close it, so the user must pick one of the buttons.
            setFinishOnTouchOutside(false);//屏蔽点击外面后面部分
            //3.获取参数
            Intent intent = getIntent();
            endType = intent.getStringExtra("ENDTYPENAME");
            logPath = intent.getStringExtra("LOG_PATH");
            hintMsg = intent.getStringExtra("HINT_MSG");

            //4.初始化日志内容并且显示
            logFileName = intent.getStringExtra("LOG_FILE_NAME");
            // Extras must be read before initViews, because it uses endType for the button label
            // and hintMsg for the text.
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Reapplied on every resume, so the 70% width follows the current display width, e.g.
        // after rotation.
        int width = (int) (widthPixels * 0.7F);
        params.width = width;
        window.setAttributes(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 表示按返回键 监听返回键事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key here, so it never reaches the default key
            // handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
