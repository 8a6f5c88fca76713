/*
 * Shows a four-level positioning-signal icon that switches between satellite-count levels and
 * network or Wi-Fi signal levels. The view registers itself as a listener on a GpsLocationManager
 * through attachStatusManager and removes itself again on detach. Satellite updates arrive in
 * gpsStatusChanged, which asks for the best enabled location provider. A non-network provider maps
 * the satellite count through the two thresholds, while the network provider defers to
 * updateNetworkSignal, which reads Wi-Fi RSSI and starts a telephony listener for LTE dBm
 * readings. Every path ends in setSignalStrength, the only place where the drawable and
 * signalLevel change.
 */
package cn.dradavo.mapzone.gpsstatus;

import app.util.NetworkUtils2;
import app.util.AppSettings;
import app.location.GpsLocationManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.error.SafeRunnable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import gps.GpsStatusListener;
import positioning.LocationProvider;

@SuppressLint("AppCompatCustomView")
public class GpsStatusImageView extends ImageView implements GpsStatusListener {
	/**
	 * Icons for levels 0 to 3. Each comes from the matching XML attribute or falls back to the
	 * ic_gnss0 to ic_gnss3 resource.
	 */
	private Drawable level0Drawable;
	private Drawable level1Drawable;
	private Drawable level2Drawable;
	private Drawable level3Drawable;
	private Context context;
	/**
	 * Satellite-count thresholds, which XML can override. With the defaults 4 and 7, counts 1 to 4
	 * give level 1, 5 to 7 give level 2, and 8 or more give level 3.
	 */
	private int threshold12 = 4; 
    private int threshold23 = 7;   
	/**
	 * Set by attachStatusManager. When non-null, this view is registered as its listener and is
	 * removed in onDetachedFromWindow.
	 */
	private GpsLocationManager statusManager;
	private TelephonyManager telephonyManager;
	public GpsStatusImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}
	public final int LEVEL_0 = 0;
	public final int LEVEL_1 = 1;
	public final int LEVEL_2 = 2;
	public final int LEVEL_3 = 3;
	/**
	 * Last value passed to setSignalStrength, including values outside 0 to 3 that leave the icon
	 * unchanged.
	 */
	private int signalLevel = LEVEL_0;
	private void initAttributes(Context context, AttributeSet attrs) {
		this.context = context;
		this.setScaleType(ImageView.ScaleType.CENTER);
		// Attribute values override the field defaults. The TypedArray is recycled once all six
		// values are read, so nothing may read it afterwards.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GpsStatusImageView, 0, 0);
		level0Drawable = ta.getDrawable(R.styleable.GpsStatusImageView_drawable0);
		level1Drawable = ta.getDrawable(R.styleable.GpsStatusImageView_drawable1);
		level2Drawable = ta.getDrawable(R.styleable.GpsStatusImageView_drawable2);
		level3Drawable = ta.getDrawable(R.styleable.GpsStatusImageView_drawable3);
		threshold12 = ta.getInt(R.styleable.GpsStatusImageView_thr_1_2, threshold12);
		threshold23 = ta.getInt(R.styleable.GpsStatusImageView_thr_2_3, threshold23);
		ta.recycle();
		if (level0Drawable == null) {
			level0Drawable = getResources().getDrawable(R.drawable.ic_gnss0);
		}
		if (level1Drawable == null) {
			level1Drawable = getResources().getDrawable(R.drawable.ic_gnss1);
		}
		if (level2Drawable == null) {
			level2Drawable = getResources().getDrawable(R.drawable.ic_gnss2);
		}
		if (level3Drawable == null) {
			level3Drawable = getResources().getDrawable(R.drawable.ic_gnss3);
		}
		// Initialize telephony manager
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Default image 
		setImageDrawable(level0Drawable);
	}

    /**
     * Asks LocationManager for the best enabled provider that meets low power, altitude and fine
     * accuracy. The result can be null when none qualifies, and gpsStatusChanged then takes the
     * network branch.
     */
    private String getBestProvider() {
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAltitudeRequired(true);
        criteria.setBearingAccuracy(Criteria.ACCURACY_MEDIUM);
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).getBestProvider(criteria, true);
    }

    /**
     * Accepts only a negative integer string of at most four characters with no leading zero. For
     * example, "-85" and "-120" pass, "-1000" is too long, and "0", "-05" and "85" fail the
     * pattern.
     */
    private boolean isValidDbm(String dbm) {
        if (TextUtils.isEmpty(dbm)) return false;
        if (dbm.length() > 4) return false;
        if (dbm.matches("^-[1-9][0-9]*$")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Registered by updateNetworkSignal. It acts only while the phone is on LTE with network
     * available, and it can only set level 0 or level 3.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onSignalStrengthsChanged(final SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            new SafeRunnable(context){
				@Override
				public void run_try(Context activity) throws Exception {
					setActionInfo("");
					if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE &&
        					NetworkUtils2.isNetworkAvailable(activity)) {
    					try {
                            // getDbm is called through reflection. A missing method or a failed
                            // call is printed and leaves the icon unchanged.
                            Class cls = signalStrength.getClass();
                            Method method = cls.getMethod("getDbm");
                            // The value is checked as text before the int cast, so a positive or
                            // malformed reading never reaches the level choice.
                            if (isValidDbm(method.invoke(signalStrength).toString())) {
                                int dbm = (int) method.invoke(signalStrength);
                                int type = NetworkUtils2.getNetworkType(activity);
                                // Type 0 forces level 0 and type 1 leaves the icon alone. Any
                                // other type gives level 3 above -94 dBm, so -80 dBm shows level 3
                                // while -100 dBm keeps the current icon.
                                if (type == 0 || type == 1) {
                                    if (type == 0) {
                                        setSignalStrength(0);
                                    }
                                } else if (dbm > -94) {
                                    setSignalStrength(3);
                                }
                            }
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
					}
                }
			};
        }
    };
	/**
	 * Returns false when no LocationManager is available.
	 */
	public boolean isGpsEnabled(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	/**
	 * The provider is cast to GpsLocationManager, so another implementation throws
	 * ClassCastException. Null is accepted and leaves the view unregistered.
	 */
	public void attachStatusManager(LocationProvider prov) {
		statusManager = (GpsLocationManager) prov;
		if (statusManager != null) {
			statusManager.addListener(this);
		}
	}

	/**
	 * Does nothing unless telephony exists, network positioning is switched on in AppSettings, the
	 * network provider is enabled and the device has connectivity. After that, only LTE or unknown
	 * network types go further.
	 */
	public void updateNetworkSignal() {
		if (telephonyManager == null) return;

		boolean startLocationByNetwork = AppSettings.getInstance().getBoolean3("startlocationbynetwork");
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && NetworkUtils2.isNetworkAvailable(context) && startLocationByNetwork) {
			// The dBm listener starts before the Wi-Fi check, so cellular readings can still drive
			// the icon when no Wi-Fi is connected.
			if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE ||
					telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
				// 开始监听
				telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
				// When Wi-Fi is connected (a BSSID is present), RSSI picks the level. For example,
				// -45 gives 3, -60 gives 2, and -70 or lower gives 0. Level 1 never comes from
				// this path.
				WifiManager wifiManager = (WifiManager)
						context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				String bssid = wifiInfo.getBSSID();
				if (bssid != null && !TextUtils.isEmpty(bssid)) {  // WIFI
					int strength = wifiInfo.getRssi();
					if (strength > -50) {
						setSignalStrength(3);  
					} else if (strength > -70 && strength <= -50) {
						setSignalStrength(2);             
					} else { 
						setSignalStrength(0);  
					}
				}
			}
		}
	}

	@SuppressLint("WrongConstant")
	@Override
	public void locationChanged(Location location) {
		// Only fixes from the network provider refresh the icon. Satellite levels come through
		// gpsStatusChanged instead.
		if (location.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
			updateNetworkSignal();
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregistering and resetting to level 0 stops a reattached view from showing a stale
		// level.
		if (statusManager != null) {
			statusManager.removeListener(this);
		}
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		setSignalStrength(LEVEL_0);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		updateNetworkSignal();
	}
	@Override
	public void onProviderDisabled(String provider) {
		// Disabling GPS clears the icon unless network positioning is enabled and the network is
		// reachable, in which case the network level stays. Disabling the network provider clears
		// the icon only when there is no connectivity and GPS is still enabled.
		if (provider.equalsIgnoreCase("GPS")) {
			boolean startByNetwork = AppSettings.getInstance().getBoolean3("startlocationbynetwork");  
			boolean networkAvaiable = NetworkUtils2.isNetworkAvailable(context); 
			if (!startByNetwork || !networkAvaiable) {
				setSignalStrength(LEVEL_0);
			}
		} else if (!NetworkUtils2.isNetworkAvailable(context) && provider.equalsIgnoreCase("network") && isGpsEnabled(context)) { 
			setSignalStrength(LEVEL_0);  
		}
	}
	@Override
	public void onProviderEnabled(String provider) {
		// Re-enabling the network provider re-reads Wi-Fi and cellular strength at once.
		if (provider.equalsIgnoreCase("network")) {
			updateNetworkSignal();
		}
	}
	// Set signal strength and update image
	public void setSignalStrength(int level) {
		signalLevel = level;
		// Values outside 0 to 3 match no case, so the stored level changes but the icon does not.
		switch (level) {
			case LEVEL_0:
				setImageDrawable(level0Drawable);
				break;
			case LEVEL_1:
				setImageDrawable(level1Drawable);
				break;
			case LEVEL_2:
				setImageDrawable(level2Drawable);
				break;
			case LEVEL_3:
				setImageDrawable(level3Drawable);
				break;
		}
	}
	// Update signal level based on satellite count and thresholds
	private void updateSignalLevel(int satelliteCount, int satelliteUsedCount) {
		// Only satelliteCount decides the level. For example, 6 with the default thresholds is
		// above 4 and at most 7, so it gives level 2.
		if (satelliteCount == 0) {
			setSignalStrength(LEVEL_0); // No satellites
		} else if (satelliteCount <= threshold12) {
			setSignalStrength(LEVEL_1);
		} else if (satelliteCount <= threshold23) {
			setSignalStrength(LEVEL_2);
		} else {
			setSignalStrength(LEVEL_3);
		}
	}
	// Update the icon when the GPS status changes
	@Override
	public void gpsStatusChanged(int idUnit0, int idUnit1) {
		new SafeRunnable(context) {
            @Override
            public void run_try(Context activity) throws Exception {
                setActionInfo("获取卫星数量");
                String provider = getBestProvider(); 
                // A null, empty or network best provider means satellite counts are ignored and
                // network strength drives the icon.
                if (!TextUtils.isEmpty(provider) && !provider.equals(LocationManager.NETWORK_PROVIDER)) {
                    boolean startByNetwork = AppSettings.getInstance().
                            getBoolean3("startlocationbynetwork");
                    boolean networkAvaiable = NetworkUtils2.isNetworkAvailable(activity);
                    // With network positioning active, a zero idUnit1 is skipped so it cannot
                    // overwrite the network-based level. Without network positioning, zero drops
                    // the icon to level 0.
                    if (startByNetwork && networkAvaiable) {
                        if (idUnit1 > 0) {
                            // idUnit1 is passed as the satellite count that sets the level, and
                            // idUnit0 as the used count.
                            updateSignalLevel(idUnit1, idUnit0);
                        }
                    } else {
                        updateSignalLevel(idUnit1, idUnit0);
                    }
                }else {  // 网络定位
                    updateNetworkSignal();
                }
            }
        };
	}
	// Handle GPS NMEA messages
	@Override
	public void gpsStatusNmeaChanged(long timestamp, String nmeaMessage) {
		// Not implemented
	}}
