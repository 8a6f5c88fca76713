/*
 * A bound Android service that owns the GpsLocationManager singleton, registers itself as its
 * listener and passes every GPS callback on to its own list of GpsStatusListeners. From Android O
 * on, onCreate first puts the service in the foreground with a low-importance notification and
 * then starts locating, so locator is set before any method that uses it. Each location is copied,
 * stamped with the local time and stored in BroadcastKeys.lastLocation for other code to read. A
 * static ServiceConnection set through setServiceConnection is called from onStartCommand with
 * this service's binder.
 */
package cn.dradavo.mapzone.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import cn.dradavo.mapzone.R;

import app.location.GpsLocationManager;

import com.calvira.dradavo.error.SafeRunnable;

import java.util.ArrayList;

import appcore.BoundService;
import gps.GpsStatusListener;
import positioning.LocationProvider;

import ui.dialog.BroadcastKeys;

public class LocationService extends Service implements GpsStatusListener,BoundService{
	/**
	 * Static, so it is shared by every instance and stays set until it is replaced.
	 */
	private static ServiceConnection connection;

	public class LocationBinder extends Binder {
		public LocationService getService() {
			return LocationService.this;
		}
	}

	/**
	 * Only called from Android O on, because NotificationChannel needs that API level. The channel
	 * is created before startForeground so it already exists when the notification is posted.
	 */
	@SuppressWarnings("deprecation")
	private void startForegroundNotification() {
		String name = getString(R.string.app_name) + "定位服务";
		String description = "定位服务";
		NotificationChannel channel = null;
		NotificationManager notificationManager = (NotificationManager) getSystemService(
				NOTIFICATION_SERVICE
		);
		channel = new NotificationChannel("10000", name, NotificationManager.IMPORTANCE_LOW);
		channel.setDescription(description);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
				"10000");
		builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("定位服务").setContentText("正在后台获取当前设备的位置。").setAutoCancel(true).setOngoing(true);

		notificationManager.createNotificationChannel(channel);

		Notification notification = builder.build();
		startForeground(2000, notification);
	}

	/**
	 * The first call gets the singleton; a later call first stops listening on the existing
	 * locator, then initialises the provider again and adds this service as a listener again.
	 */
	public void startLocating() {
		if (locator == null) {
			locator = GpsLocationManager.getInstance(this);
		} else {
			locator.stopListening();
		}

		locator.initProvider();
		locator.addListener(this);
	}

	public void releaseLocator() {
		if (locator != null) {
			locator.initProvider();
		}
	}

	/**
	 * A listener that is already registered is not added a second time.
	 */
	public void addListener(GpsStatusListener locatingListener) {
		if (null == listeners) {
			return;
		}
		if (!listeners.contains(locatingListener)) {
			listeners.add(locatingListener);
		}
	}

	/**
	 * These loops walk the live list, so a listener must not add or remove listeners from inside a
	 * callback.
	 */
	@Override
	public void gpsStatusChanged(int event, int numSatellites) {
		for (GpsStatusListener copy : listeners) {
			copy.gpsStatusChanged(event, numSatellites);
		}
	}

	@Override
	public void gpsStatusNmeaChanged(long timestamp, String nmea) {
		for (GpsStatusListener copy : listeners) {
			copy.gpsStatusNmeaChanged(timestamp, nmea);
		}
	}

	public synchronized void stopLocating() {
		locator.initProvider();
	}

	/**
	 * Leaves the locator alone while it reports that it is still updating.
	 */
	public synchronized void stopLocatingIfIdle() {
		if (locator.isUpdating()) {
			return;
		}
		stopLocating();
	}

	public void removeListener(GpsStatusListener locatingListener) {
		if (null == listeners) {
			return;
		}
		if (listeners.contains(locatingListener)) {
			listeners.remove(locatingListener);
		}
	}

	@Override
	public void locationChanged(final Location location) {
		// Works on a copy, so the extras added here do not change the Location object that the
		// locator passed in.
		Location currentLocation = new Location(location);
		Bundle extra = currentLocation.getExtras();
		if (extra == null) {
			extra = new Bundle();
		}
		extra.putLong("LOCAL_TIME", System.currentTimeMillis());
		currentLocation.setExtras(extra);
		BroadcastKeys.lastLocation = currentLocation;

		new SafeRunnable(this) {

			@Override
			public void run_try(Context context) throws Exception {
				// Each listener gets its own new copy built from the incoming location, not the
				// stamped copy stored above.
				for (GpsStatusListener copy : listeners)
					copy.locationChanged(new Location(location));
			}
		};
	}

	@Override
	public void onProviderDisabled(String arg0) {

		for (GpsStatusListener copy : listeners) {
			copy.onProviderDisabled(arg0);
		}

	}

	@Override
	public void onProviderEnabled(String arg0) {

		for (GpsStatusListener copy : listeners) {
			copy.onProviderEnabled(arg0);
		}

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		for (GpsStatusListener copy : listeners) {
			copy.onStatusChanged(provider, status, extras);
		}
	}

	private final IBinder binder = new LocationBinder();

	/**
	 * Every callback from the locator is forwarded to these listeners in the order they were
	 * registered.
	 */
	private ArrayList<GpsStatusListener> listeners = new ArrayList<GpsStatusListener>();

	private GpsLocationManager locator;

	private boolean running = false;

	/**
	 * From Android O on, the foreground notification is started before locating begins.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForegroundNotification();
		}
		startLocating();
	}

	@Override
	public void onDestroy() {
		// Expects onCreate to have set locator already.
		locator.stopLocationUpdates();
		locator.removeListener(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public GpsStatus getGpsStatus() {
		return this.locator.getGpsStatus();
	}
	
	@Override
	public GnssStatus getGnssStatus() {
		return this.locator.getGnssStatus();
	}

	public LocationProvider getLocator() {
		return this.locator;
	}
	
	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * From Android O on, each start command calls the stored connection with a null component name
	 * and this service's binder, so the caller gets the service without going through bindService.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int currentStartId = super.onStartCommand(intent, flags, startId);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (null != LocationService.connection) {
				LocationService.connection.onServiceConnected(null, binder);
			}
		}
		return currentStartId;
	}
	
    public static void setServiceConnection(ServiceConnection connection) {
    	LocationService.connection = connection;
	}
	
}
