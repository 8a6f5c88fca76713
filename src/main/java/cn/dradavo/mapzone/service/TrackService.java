/*
 * A started service that records a GPS track. onStartCommand registers the service with the
 * GpsLocationManager singleton and starts a recording on the TrackManager singleton. Each location
 * then goes through the recorder: accepted points are saved and the main map is redrawn.
 * stopTracking, which onDestroy calls, finishes the track, unregisters the listener and cancels
 * the timer, and setting the recorder to null makes later location callbacks do nothing. onCreate
 * sets up the foreground notification, the track colour and the static instance, and
 * refreshHandler updates a custom notification with the elapsed time and the total distance.
 */
package cn.dradavo.mapzone.service;

import app.util.Logger;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeHandler;

import java.util.Timer;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import gps.GpsStatusListener;

import app.track.TrackManager;
import app.track.TrackPoint;

import app.location.GpsLocationManager;

public class TrackService extends Service implements GpsStatusListener {

	/**
	 * Set at the end of onCreate so other code can reach the running service.
	 */
	public static TrackService instance;

	public class TrackBinder extends Binder {
	}

	private final IBinder binder = new TrackBinder();

	/**
	 * 刷新通知栏
	 */

	private NotificationManager notificationManager;
	private RemoteViews notificationView;
	private NotificationCompat.Builder notificationBuilder;

	/**
	 * Rebuilds and reposts the notification only when notificationView has been set. The elapsed
	 * time shown is the current time minus startTime, formatted by formatDuration.
	 */
	@SuppressLint("HandlerLeak")
	private SafeHandler refreshHandler = new SafeHandler(this) {
		@Override
		public void handleMessage_try(Message msg)
				throws Exception {
			setActionInfo("刷新轨迹通知栏");
			long currtime = System.currentTimeMillis();
			long usetime = currtime - startTime;

			if (null != notificationView) {
				// 获取轨迹时间
				notificationView.setTextViewText(R.id.notification_bar_detail_track_time,
						formatDuration(usetime));
				notificationView.setTextViewText(R.id.notification_bar_detail_track_distances,
						TrackManager.getInstance().formatTotalDistance());

				notificationBuilder.setPriority(0);
				@SuppressWarnings("deprecation")
				Notification notification = notificationBuilder.build();

				notificationManager.notify(1222, notification);
			}
		}
	};
	/**
	 * Same pattern as the location service: a low-importance channel is created, then the service
	 * goes into the foreground with its own notification id. Only called from Android O on.
	 */
	@SuppressWarnings("deprecation")
	private void startForegroundNotification() {
		String name = getString(R.string.app_name) + "轨迹服务";
		String description = "轨迹服务";
		NotificationChannel channel = null;
		NotificationManager notificationManager = (NotificationManager) getSystemService(
				NOTIFICATION_SERVICE
		);
		channel = new NotificationChannel("10000", name, NotificationManager.IMPORTANCE_LOW);
		channel.setDescription(description);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
				"10000");
		builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("轨迹服务")
				.setContentText("轨迹服务")
				.setAutoCancel(true)
				.setOngoing(true);

		notificationManager.createNotificationChannel(channel);

		Notification notification = builder.build();
		startForeground(20020, notification);
	}
	/**
	 * 定位管理器
	 */
	private GpsLocationManager locator;
	/**
	 * 定时器
	 */
	private Timer timer;
	/**
	 * 记录开始时间
	 */
	private long startTime;
	/**
	 * 轨迹管理
	 */
	private TrackManager recorder;
	/**
	 * 记录日志的标志
	 */
	private final String logTag = "TrackService";

	/**
	 * Every step is guarded and sets its field to null, so calling this twice does no harm; the
	 * locator itself is kept and only this listener is removed.
	 */
	public void stopTracking() {
		if (null != recorder) {
			recorder.finishTrack();
			recorder = null;
		}

		if (this.locator != null) {
			this.locator.removeListener(this);
		}

		if (null != timer) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 格式化时间
	 */
	public String formatDuration(long usetime) {
		// The hours are not wrapped, and minutes and seconds come from the remainders of the time.
		// Example: 3,725,000 ms gives 1 hour, 3,725,000 % 3,600,000 = 125,000 ms so 2 minutes, and
		// 3,725,000 % 60,000 = 5,000 ms so 5 seconds, which prints as "01:02:05". 100 hours or
		// more print with three or more digits.
		StringBuffer sb = new StringBuffer();
		// 拼接小时
		int hour = (int) Math.floor(usetime / 1000 / 3600);
		sb.append(hour<10? "0" + hour : hour);
		sb.append(":");

		// 拼接分钟
		long millminutes = usetime % (3600 * 1000);
		long minute = millminutes / (60 * 1000);
		sb.append(minute < 10? "0" + minute : minute);
		sb.append(":");

		// 拼接秒
		long millseconds = usetime % (60 * 1000);
		long second = millseconds / 1000;
		sb.append(second < 10? "0" + second : second);

		return sb.toString();
	}

	/**
	 * The provider is initialised only when the locator is first obtained. The listener is added
	 * on every call, and every onStartCommand makes this call.
	 */
	public void startLocating() {
		if (this.locator == null) {
			this.locator = GpsLocationManager.getInstance(this);
			this.locator.initProvider();
		}

		this.locator.addListener(this);
	}

	@Override
	public void gpsStatusChanged(int event, int numSatellites) {

	}

	@Override
	public void gpsStatusNmeaChanged(long timestamp, String nmea) {

	}

	@Override
	public void locationChanged(Location location) {
		// A null recorder means tracking has stopped or not started, so the location is ignored.
		if (null != recorder) {
			Logger.log(logTag + "，轨迹记录中");
			TrackPoint point = recorder.onLocationUpdate(location);
			Log.i("LOG_TAG","x=" +location.getLongitude() + ", y="+ location.getLatitude()  +", point is discard:"  +recorder.lastStatus.toString());
			// onLocationUpdate returns null for a point the recorder discards, which is why
			// lastStatus is logged first.
			if (null != point) {
				// 存储GPS轨迹点
				recorder.savePoint(point);

				// 通知地图控件重绘轨迹
				MapzoneApplication mapzoneApplication = MapzoneApplication.getInstance();
				MapControl mainMapControl = mapzoneApplication.getMainMapControl();
				if (mainMapControl != null) {
					mainMapControl.refreshMap();
				}
			}
		}
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * The track is finished and the listener removed before the service is torn down.
	 */
	@Override
	public void onDestroy() {
		// 停止轨迹记录
		stopTracking();
		if (TrackService.instance == this) {
			TrackService.instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Every start command fetches the singleton again and calls startRecord on it.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startLocating();
		// 开启新的轨迹记录
		this.recorder = TrackManager.getInstance();
		this.recorder.startRecord();

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * The setup runs inside a SafeRunnable. The track colour is set only when the main map control
	 * and its GeoMap both exist.
	 */
	@Override
	public void onCreate() {
		new SafeRunnable(this) {
			@Override
			public void run_try(
					Context context) throws Exception {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					startForegroundNotification();
				}
				MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
				if (mapControl != null) {
					if (mapControl.getGeoMap() != null) {
						mapControl.getGeoMap().setTrackLineColor(Color.YELLOW);
					}
				}
				// 通知栏初始化
				notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				TrackService.instance = TrackService.this;
			}
		};
	}
}
