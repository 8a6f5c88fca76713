/*
 * Builds one Android notification for download progress and re-posts it under a remembered id as
 * progress changes. The constructor creates channel "notify1" on API 26 and later, sets ticker,
 * title, text and tap intent only when given, and defaults to auto-cancel with vibration. show
 * posts the builder's current state and stores the id it was given. show therefore has to run once
 * before updateProgress, which otherwise posts under the initial id -1.
 */
package app.offline3;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.dradavo.mapzone.R;

import java.text.DecimalFormat;

public class NotificationHelper {
    private NotificationManager manager;
    private NotificationChannel channel;
    private int notifyId = -1;
    private boolean ongoing = false;
    private Notification.Builder builder = null;
    private final DecimalFormat percentFormat = new DecimalFormat("#0.00");

    public NotificationHelper(Context ctx, String tickerText, String contentTitle, String contentText,
                              PendingIntent pending) {
        manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification must name an existing channel, so the channel is created
        // before the builder that refers to it.
        if (Build.VERSION.SDK_INT >= 26) {
            createChannel();
            this.builder = new Notification.Builder(ctx, "notify1");
        } else {
            this.builder = new Notification.Builder(ctx);
        }
        if (!TextUtils.isEmpty(tickerText))
            builder.setTicker(tickerText);
        if (!TextUtils.isEmpty(contentTitle))
            builder.setContentTitle(contentTitle);
        if (!TextUtils.isEmpty(contentText))
            builder.setContentText(contentText);

        //在状态栏里面自动消失
        builder.setAutoCancel(true);
        //设置通知时间
        builder.setWhen(System.currentTimeMillis());
        //默认振动
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        //设置statusBar显示的icon
        builder.setSmallIcon(R.drawable.ic_launcher);
        if (pending != null)
            builder.setContentIntent(pending);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel() {
        channel = new NotificationChannel("notify1", "Channel1", NotificationManager.IMPORTANCE_DEFAULT);
        //设置渠道声音
        channel.setSound(null, null);
        //设置渠道指示灯
        channel.enableLights(true);
        //设置渠道是否震动
        channel.enableVibration(false);
        manager.createNotificationChannel(channel);
    }

    public void updateProgress(long size, long len) {
        // A size of -1 means the total is not known yet, so only the count is shown and the
        // progress bar is left as it was.
        if (size == -1L) {
            builder.setContentText("下载进度：" + len + "/" + "计算中……");
            this.show(notifyId);
        } else {
            // Progress is counted in hundredths of a percent with integer division. For example,
            // len 250 of size 1000 gives 250*10000/1000 = 2500, shown as 25.00%. A size of 0
            // throws ArithmeticException.
            double prog = Math.round(len * 10000L / size);
            builder.setProgress(10000, (int) prog, false);
            builder.setContentText("下载进度：" + this.percentFormat.format(prog / 100.0D) + "%");
            this.show(notifyId);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public NotificationHelper show(int notifyId) {
        this.builder.setPriority(0);
        Notification notify = this.builder.build();
        if (this.ongoing) {
            // The ongoing flags are added to each built notification rather than kept in the
            // builder, so setOngoing only affects later calls to show.
            notify.flags |= 34;
        }
        manager.notify(notifyId, notify);
        // Stored so that updateProgress re-posts under the same id, replacing the notification
        // instead of adding another.
        this.notifyId = notifyId;
        return this;
    }

    public void silence() {
        // Clears the vibration default, so later progress posts no longer vibrate.
        builder.setDefaults(0);
    }

    public void setAutoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
    }

    public NotificationHelper setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }
}
