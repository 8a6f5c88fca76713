/*
 * Shows one shared download progress dialog and sends progress either into that dialog, into a
 * notification, or out as a broadcast. begin stores the activity and callback, builds the dialog,
 * keeps the screen on and registers a receiver. onProgressUpdate then passes progress and log text
 * to updateView. Progress 100 means done and 0 means error; the finish button reports either one
 * to the callback and calls reset, which tears down the dialog and receiver and drops the shared
 * instance. The exit button hides the dialog and moves progress to a notification until the work
 * ends.
 */
package app.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mzdatatransmission.R;
import com.mzdatatransmission.utils.NotificationBroadcastReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.fileutil.FileUtils;
import app.charset.NotificationHelper;

public class DownloadDialog {

    private TextView exitButton;
    private TextView finishButton;
    private ProgressBar progressBar;
    private ImageView stateIcon;
    /**
     * Last reported percentage. updateView and the finish button treat 100 as success and 0 as
     * error, so any report of 0 is shown as an error.
     */
    private int progress;
    private TextView percentText;
    private ScrollView logScroll;
    private TextView messageText;
    private TextView progressText;
    private ImageView arrowIcon;
    private TextView scopeText;
    private LinearLayout stateContainer;
    private TextView copyButton;
    private TextView statusText;
    private LinearLayout progressContainer;
    private LinearLayout toggleLayout;
    private LinearLayout stateLayout;
    /**
     * Whether the log panel is expanded; a tap on the progress row flips it.
     */
    private boolean logVisible = false;
    private TextView titleText;
    private Activity activity;
    private AlertDialog dialog;
    private DownloadCallback callback;
    /**
     * Every message passed to onProgressUpdate, appended as it is with no separator. It is shown
     * in the dialog, shared by the copy button and searched for the credential error text on
     * finish.
     */
    private String log = "";
    private Class<? extends Activity> targetClass;
    /**
     * Created the first time the exit button is used, and cancelled when showDialog runs again.
     */
    private NotificationHelper notification;
    private NotificationBroadcastReceiver receiver;
    private IntentFilter filter;
    /**
     * Path taken from the marker message in onProgressUpdate and returned after '%%' in the
     * success text.
     */
    private String projectPath="";
    /**
     * Cleared by reset, so the next getInstance call builds a new object with empty state.
     */
    private static DownloadDialog instance;

    /**
     * Creates the shared instance on first use; the second null check inside the lock keeps two
     * threads from each building one.
     */
    public static DownloadDialog getInstance() {
        if (instance == null) {
            synchronized (DownloadDialog.class) {
                if (instance == null) {
                    instance = new DownloadDialog();
                }
            }
        }
        return instance;
    }

    private DownloadDialog() {

    }

    /**
     * Ends one download session: it dismisses and drops the dialog, clears progress, log and path,
     * and unregisters the receiver registered in begin. activity must still be set when a receiver
     * exists, because the broadcast manager is looked up through it.
     */
    public void reset() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        instance = null;
        progress = 0;
        log = "";
        projectPath = "";
        if (filter != null && receiver != null) {
            LocalBroadcastManager vLocalBroadcastManager = LocalBroadcastManager
                    .getInstance(activity.getApplicationContext());
            vLocalBroadcastManager.unregisterReceiver(receiver);
            filter = null;
            receiver = null;
        }
    }

    /**
     * Refreshes whichever place currently shows progress. While the dialog is showing, the UI
     * changes run on the activity's UI thread. Otherwise an end state of 100 or 0 sends a
     * broadcast with the action registered in begin, and any other value moves the notification
     * bar, which the exit button must have created.
     */
    public void updateView() {
        if (dialog.isShowing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messageText.setText(log);
                    // Posted after setText so the scroll runs once the longer text is laid out and
                    // can reach its new bottom.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            logScroll.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                    progressBar.setProgress(progress);
                    percentText.setText(progress + "%");
                    // Both end states replace the exit button with the finish button and let the
                    // screen turn off again.
                    if (progress == 100 || progress == 0) {
                        exitButton.setVisibility(View.GONE);
                        finishButton.setVisibility(View.VISIBLE);
                        releaseScreenOn();
                    }
                    //数据下载完成或数据下载错误
                    if (progress == 100) {
                        statusText.setText("数据下载完成");
                        stateContainer.setVisibility(View.VISIBLE);
                        copyButton.setVisibility(View.GONE);
                        stateIcon.setImageResource(R.drawable.img_wancheng);
                        progressContainer.setVisibility(View.GONE);
                        logScroll.setVisibility(View.GONE);
                        stateLayout.setVisibility(View.VISIBLE);
                        finishButton.setText("打开数据");
                        releaseScreenOn();
                    }
                    // On error the log stays visible and the copy button appears so the text can
                    // be shared; the finish button is relabelled.
                    if (progress == 0) {
                        statusText.setText("数据下载出错");
                        stateContainer.setVisibility(View.VISIBLE);
                        copyButton.setVisibility(View.VISIBLE);
                        finishButton.setVisibility(View.VISIBLE);
                        progressContainer.setVisibility(View.GONE);
                        stateLayout.setVisibility(View.VISIBLE);
                        logScroll.setVisibility(View.VISIBLE);
                        stateIcon.setImageResource(R.drawable.img_chucuo);
                        finishButton.setText("关 闭");
                        releaseScreenOn();
                    }
                }
            });
        } else {
            // Both end states send the same broadcast. Only the notification shows middle values;
            // for example, progress 40 sets the bar to 40 of 100.
            if (progress == 100 || progress == 0) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        releaseScreenOn();
                    }
                });
            }
            if (progress == 100) {
                Intent bdAction = new Intent(activity, NotificationBroadcastReceiver.class);
                bdAction.setAction("aaaaa");
                bdAction.putExtra("try", "");
                activity.sendBroadcast(bdAction);
            } else if (progress == 0) {
                Intent bdAction = new Intent(activity, NotificationBroadcastReceiver.class);
                bdAction.setAction("aaaaa");
                bdAction.putExtra("try", "");
                activity.sendBroadcast(bdAction);
            } else {
                notification.updateProgress(100, progress);
            }
        }
    }

    /**
     * Entry point for progress reports. A message containing the path marker must also contain
     * '%%'; the text after the first '%%' is stored as the path (for 'X%%/a/b' the path is
     * '/a/b'), and progress and log stay unchanged. Every other message sets progress, is appended
     * to the log and triggers a redraw. This must run after begin, because updateView uses the
     * dialog.
     */
    public void onProgressUpdate(int progress, String message) {
        if (message.contains("工程路径")) {
            projectPath = message.split("%%")[1];
        } else {
            this.progress = progress;
            log += message;
            updateView();
        }
    }

    /**
     * Shared by the copy button and the progress row, which it tells apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.download_bottom_copy_btn) {
                FileUtils.shareText(activity, messageText.getText().toString());
            } else if (v.getId() == R.id.linear_progress) {
                // Each tap toggles the log panel and swaps the arrow icon to match.
                logVisible = !logVisible;
                if (logVisible) {
                    logScroll.setVisibility(View.VISIBLE);
                    arrowIcon.setImageResource(R.drawable.ic_showlog_shousuo);
                } else {
                    logScroll.setVisibility(View.GONE);
                    arrowIcon.setImageResource(R.drawable.ic_showlog_xianshi);
                }
            }
        }
    };

    /**
     * Builds the dialog from the layout, binds every view field and wires the buttons, so activity
     * must be set first. Any notification left over from an earlier background run is cancelled
     * first.
     */
    public void showDialog() {
        if (notification != null) {
            notification.cancel();
        }
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_down_data, null);
        exitButton = (TextView) dialogView.findViewById(R.id.dialog_exit);
        finishButton = (TextView) dialogView.findViewById(R.id.dialog_finish);
        progressBar = (ProgressBar) dialogView.findViewById(R.id.down_data_progress);
        percentText = (TextView) dialogView.findViewById(R.id.download_progress_bar_bit_tv);
        statusText = (TextView) dialogView.findViewById(R.id.download_status_message);
        logScroll = (ScrollView) dialogView.findViewById(R.id.dowm_message_scrollView);
        messageText = (TextView) dialogView.findViewById(R.id.down_message);
        progressText = (TextView) dialogView.findViewById(R.id.tv_down_progress);
        toggleLayout = (LinearLayout) dialogView.findViewById(R.id.linear_progress);
        scopeText = (TextView) dialogView.findViewById(R.id.download_scope_message);
        arrowIcon = (ImageView) dialogView.findViewById(R.id.iv_jiantou);
        stateContainer = (LinearLayout) dialogView.findViewById(R.id.linear_down_state);
        copyButton = (TextView) dialogView.findViewById(R.id.download_bottom_copy_btn);
        titleText = (TextView) dialogView.findViewById(R.id.download_progress_title_tv);
        stateIcon = (ImageView) dialogView.findViewById(R.id.iv_down_state);
        progressContainer = (LinearLayout) dialogView.findViewById(R.id.ll_down_progress);
        stateLayout = (LinearLayout) dialogView.findViewById(R.id.ll_down_state);
        targetClass = ActivityHolder.getInstance().getTargetClass();

        copyButton.setOnClickListener(clickListener);
        toggleLayout.setOnClickListener(clickListener);
        // Sends the download to the background. The dialog is dismissed but kept in its field, so
        // isShowing still reports true until reset.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The notification is built only once, with a broadcast PendingIntent aimed at the
                // receiver class; it is shown under id 1023.
                if (notification == null) {
                    notification = new NotificationHelper(activity, "进入后台下载",
                            "下载数据", "下载数据",
                            null);
                    notification.setCancelsAll(true);
                    notification.setAutoCancel(false);
                    notification.clearDefaults();
                    Intent itNotification = new Intent(activity,
                            NotificationBroadcastReceiver.class);//跳转的类
                    itNotification.putExtra("try", "");
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, itNotification,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    notification.builder.setContentIntent(pendingIntent);
                    notification.show(1023);//更新通知
                }
                notification.updateProgress(100, 0);
                // With the dialog now hidden, updateView takes its background branch and puts the
                // current progress on the notification.
                if (progress != 0) {
                    updateView();
                }
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Success returns the path after '%%' so the caller can split it out. Failure
                // passes the whole log, plus the credential error text when the log contains it,
                // and null otherwise.
                if (progress == 100) {
                    callback.onSuccess("下载成功%%" + projectPath, null);
                }
                if (progress == 0) {
                  if(log.contains("用户名或密码错误")) {
                      callback.onFailure(log, "用户名或密码错误");
                  }else{
                      callback.onFailure(log,null);
                  }
                }
                // Ends the session after reporting, dropping the dialog, the receiver and the
                // shared instance.
                reset();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Back presses and outside taps cannot close the dialog, so only the buttons close it.
        builder.setView(dialogView).setCancelable(false);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        // The division happens first: a 1080-pixel screen gives 1080 / 5 * 4 = 864, and 1084 also
        // gives 864.
        int width = dm.widthPixels / 5 * 4;
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Starts a session. callback and activity are stored before showDialog because the dialog and
     * its buttons use both. The receiver listens for the same action that updateView broadcasts
     * while the dialog is hidden.
     */
    public void begin(Activity activity, DownloadCallback callback) {
        this.callback = callback;
        this.activity = activity;
        showDialog();
        // updateView clears this again when progress reaches 100 or 0.
        keepScreenOn();
        receiver = new NotificationBroadcastReceiver();
        filter = new IntentFilter();
        filter.addAction("aaaaa");
        LocalBroadcastManager vLocalBroadcastManager = LocalBroadcastManager
                .getInstance(this.activity.getApplicationContext());
        vLocalBroadcastManager.registerReceiver(receiver, filter);
    }

    private void releaseScreenOn() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void keepScreenOn() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * True whenever a dialog object exists, including after the exit button hides it. False only
     * before the first showDialog or after reset.
     */
    public boolean isShowing() {
        return dialog != null;
    }

    /**
     * Posted to the text view's queue so it can be called from any thread; showDialog must have
     * run first, since scopeText is bound there.
     */
    public void setScopeMessage(String message) {
        scopeText.post(new Runnable() {
            @Override
            public void run() {
                scopeText.setText(message);
            }
        });
    }

    /**
     * Replaces the activity used for later UI work, broadcasts and window flags without rebuilding
     * the dialog.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
