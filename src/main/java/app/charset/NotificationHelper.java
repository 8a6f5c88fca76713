/*
 * Builds and posts a single status-bar notification, mainly to report download progress. The
 * constructor prepares a Notification.Builder, on Android O and later tied to a silent channel it
 * registers. Setters adjust that shared builder, and show posts it under an id that cancel and
 * updateProgress reuse afterwards. setCancelsAll turns it into an ongoing, non-clearable
 * notification that cancel removes together with every other notification of the app.
 */
package app.charset;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.mzdatatransmission.R;

public class NotificationHelper {

    private NotificationManager manager;
    /**
     * -1 until show is first called; cancel does nothing while it keeps that value.
     */
    private int notificationId = -1;
    private boolean cancelsAll = false;
    private final static int smallIconRes=R.drawable.ic_notification ;
    private NotificationChannel channel;

    public Notification.Builder builder = null;

    public NotificationHelper(Context ctx, String title,
                              String text, String bigText,
                              PendingIntent intent) {
        this.manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
            // The channel id must match the one registered in createChannel, or the notification
            // is not shown on Android O and later.
            builder = new  Notification.Builder(ctx, "notify1");
        } else{
            builder = new Notification.Builder(ctx);
        }
        // Mapping as coded: title becomes the ticker, text the content title and bigText the body
        // text; empty values are simply not set.
        if(!TextUtils.isEmpty(title))
            builder.setTicker(title);
        if(!TextUtils.isEmpty(text))
            builder.setContentTitle(text);
        if(!TextUtils.isEmpty(bigText))
            builder.setContentText(bigText);
        builder.setAutoCancel(true);
        // 设置通知发生的时间
        builder.setWhen(System.currentTimeMillis());

        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setSmallIcon(smallIconRes);

        if (intent != null)
            builder.setContentIntent(intent);
    }

    /**
     * 创建通知通道
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel() {
        channel = new NotificationChannel("notify1", "Channel1", NotificationManager.IMPORTANCE_DEFAULT);
        // Channel settings win on Android O and later, so with vibration off here the
        // DEFAULT_VIBRATE set on the builder has no effect there.
        channel.setSound(null, null);
        channel.enableLights(true);
        channel.enableVibration(false);

        manager.createNotificationChannel(channel);
    }

    public void cancel(){
        if(notificationId==-1)
            return;
        if(cancelsAll)
            manager.cancelAll();
        else
            manager.cancel(notificationId);
    }

    public void setContentActivity(Context ctx, Class<? extends Activity> activityType) {
        Intent notificationIntent = new Intent(ctx, activityType);
        // Request code 1 with FLAG_ONE_SHOT lets the intent fire once; FLAG_IMMUTABLE is required
        // when targeting Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx,
                1,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE |
                        PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(contentIntent);
    }

    public void updateProgress(long total, long written) {
        if (total == -1) {
            // If the length of the file is not known, just show the number of
            // bytes written.
            builder.setContentText("下载进度：" + written+"/计算中……");
            show(notificationId);
        } else {
            // Otherwise, show the percentage of bytes that have been written.
            final int MAX_PROGRESS = 1000;
            // Progress is kept in per-mille for a finer bar: 512 of 1024 bytes gives
            // round(512000/1024) = 500, shown as 500/1000 and "50.0%" after dividing by 10.
            final double progressPct = Math.round(((double) written) * MAX_PROGRESS
                    / (double) total);
            builder.setProgress(MAX_PROGRESS, (int) progressPct, false);
            builder.setContentText("下载进度：" + Double.toString(progressPct/10)+"%");
            show(notificationId);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public NotificationHelper show(int id) {
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        Notification notification = builder.build();
        if (cancelsAll)
            notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        manager.notify(id, notification);
        this.notificationId = id;
        return this;
    }

    public void clearDefaults() {
        // Removes the DEFAULT_VIBRATE the constructor set.
        builder.setDefaults(0);
    }

    public void setAutoCancel(boolean value) {
        builder.setAutoCancel(value);
    }

    public NotificationHelper setCancelsAll(boolean value) {
        cancelsAll = value;
        return this;
    }
}
