/*
 * Shows a popup under the map's compass pointer with a track-recording panel (elapsed time and
 * distance) and a navigation panel, and starts or stops the track service from that panel.
 * MainPageState calls onTrackStateChanged, which shows the popup and sets isTrackShow through
 * setTrackVisible. refreshVisibility then starts the track service and a one-second timer, whose
 * task posts to timerHandler to repaint the distance and time. The close button resets the stored
 * settings, stops the service, deletes a track with fewer than three points (saving any other into
 * FS_TRACK_PL), and reruns refreshVisibility a second later through closeHandler. The popup
 * dismisses itself once neither panel is visible.
 */
package cn.dradavo.mapzone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.activity.TrackRecordActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.service.TrackService;

import com.lorvetec.api.geometry.mzPath;
import com.calvira.dradavo.listen.SafeHandler;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.util.AppSettings;
import app.dialog.Dialogs;
import app.paths.ScreenOrientation;
import app.backup2.ScanCodeHandler;
import app.mainpage.MainPageState;
import app.geometry.PointGeometry;
import app.geometry.PolylineGeometry;
import app.track.TrackManager;
import layer.Projection;
import data.DataManager;
import data.DataRow;
import app.db.SqliteHelper;
import app.db.TrackDatabase;
import app.listener.TrackStateListener;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TrackInfoPopup extends PopupWindow implements TrackStateListener {

	/**
	 * These two flags together decide what is on screen: refreshVisibility dismisses the whole
	 * popup when both are false.
	 */
	private boolean isNavigationShow = false;
	private boolean isTrackShow = false;
	
	/**
	 * Holds the most recently constructed popup so getInstance can reach it; each new instance
	 * overwrites it.
	 */
	private static TrackInfoPopup instance;
	// 基础布局
	private View contentView;

	// 轨迹显示布局
	private LinearLayout trackLayout;
	private TextView distanceView;
	private TextView timeView;
	private TextView tipsView;
	// 关闭轨迹布局
	private View closeView;

	// 导航信息布局
	private LinearLayout navigationLayout;
	// 轨迹信息面板 展开/折叠
	private View popControlView;
	// 轨迹内容面板
	private LinearLayout trackContentLayout;

    /**
     * Filled by exportTrack as interleaved pairs, with longitude at an even index and latitude at
     * the odd index after it.
     */
    private double[] coords;//save track points

	private BaseMainActivity activity;

	/**
	 * Timer tasks run on the Timer's own thread, so the label updates are routed through this
	 * handler and not made in the task. Elapsed time is now minus trackStartMillis; for example, a
	 * start 65,000 ms ago is passed to formatDuration as 65000.
	 */
	@SuppressLint("HandlerLeak")
	private SafeHandler timerHandler = new SafeHandler(activity) {
		@Override
		public void handleMessage_try(Message msg) throws Exception {
			long endTime = System.currentTimeMillis();
			long pointTime = endTime - trackStartMillis;
			// 轨迹距离
			distanceView.setText(TrackManager.getInstance().formatTotalDistance());
			timeView.setText(TrackRecordActivity.formatDuration(pointTime));
		}
	};

	/**
	 * Receives the message posted one second after the close button is pressed, so the layout
	 * refresh runs after resetState has stopped the service.
	 */
	@SuppressLint("HandlerLeak")
	private SafeHandler closeHandler = new SafeHandler(activity) {
		@Override
		public void handleMessage_try(Message msg) throws Exception {
			refreshVisibility();
		}
	};

	/**
	 * At most one timer exists: every path that starts or stops the count cancels and nulls the
	 * old timer first.
	 */
	private Timer timer;
	/**
	 * Epoch milliseconds of the track start, refreshed by each timer tick from the track manager;
	 * zero until the first tick.
	 */
	private long trackStartMillis = 0;

	public TrackInfoPopup(BaseMainActivity activity) {
		instance = this;
		this.activity = activity;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setContentView(createContentView());

		// Registers as the track listener only after the content view exists, because the callback
		// goes straight into refreshVisibility, which touches the views.
		MainPageState.getInstance().addCachedFeature(this);
	}

	private String trackCreateTime;
	/**
	 * Cancels the timer, then judges the current track. No track id gives false. Fewer than three
	 * points deletes the track, tells the user it was not saved, and gives false. Any other track
	 * gives true.
	 */
	private boolean validateTrack() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (!TextUtils.isEmpty(TrackManager.getInstance().getTrackId())) {
            // A track of 0, 1 or 2 points is deleted; a track of 3 or more is kept.
            if (TrackManager.getInstance().countCurrentPoints() < 3) {
                TrackManager.getInstance().deleteCurrentTrack();
                Dialogs.getInstance().showAppMessage(activity, "本次轨迹记录点过少，不做保存");
                return false;
            }
		} else {
			return false;
		}

		return true;
	}

    private void stopTrackService () {
        Intent intent = new Intent(activity, TrackService.class);
        activity.stopService(intent);
    }

    private boolean expanded = true;

    /**
     * Returns the panel to idle: zeroes the labels, shows the start button again when it is
     * configured, clears TRACKISOPEN and TRACKCREATETIME, turns off the map's track status, and
     * stops the service before the track is judged.
     */
    private void resetState () {
        timeView.setText("00:00:00");
        distanceView.setText("0");
        if(APPConfiguration.MainPager.isShowTrackButton)
            activity.setTrackButtonVisibility(View.VISIBLE);
        AppSettings.getInstance().setBoolean("TRACKISOPEN", false);
        AppSettings.getInstance().setString("TRACKCREATETIME", "");

        activity.getMapControl().setTrackStatus(false);
        activity.getMapControl().refreshMap();
        stopTrackService();
        // Captured before validateTrack runs; exportTrack filters trackPoint and track rows by
        // this value.
        trackCreateTime = TrackManager.getInstance().getDistanceText();
        if (validateTrack())
            exportTrack();
    }

	/**
	 * Must run before anything reads the view fields, since it is the only place they are
	 * assigned.
	 */
	private View createContentView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.track_information_layout2, null);

		navigationLayout = (LinearLayout) contentView.findViewById(
				R.id.navigation_information_ll);
		trackLayout = (LinearLayout) contentView.findViewById(R.id.track_ll);
		trackContentLayout = (LinearLayout) contentView.findViewById(R.id.track_content_ll);
		// 距离
		distanceView = (TextView) contentView.findViewById(R.id.track_distance);
		// 时间
		timeView = (TextView) contentView.findViewById(R.id.track_time);
		// 提示
		tipsView = (TextView) contentView.findViewById(R.id.track_tips);

		// 关闭轨迹
		closeView = contentView.findViewById(R.id.close_track);
		closeView.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // Hides the panel first; with isShowTrackButton on, this already runs
                // refreshVisibility, which cancels the timer.
                setTrackVisible(false);

                resetState();
				// One second later refreshVisibility runs again and dismisses the popup if
				// navigation is also hidden.
				closeHandler.sendEmptyMessageDelayed(1, 1000);

            }
        });
		// 轨迹展开或折叠
		popControlView = contentView.findViewById(R.id.track_info_popcontrol);
		popControlView.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // 轨迹记录界面 展开或设置提示
                if (expanded) {
                    // expanded starts true, so the first tap collapses the panel: the content is
                    // hidden and the tips line is shown in its place.
                    trackContentLayout.setVisibility(View.GONE);
                    tipsView.setVisibility(View.VISIBLE);
                } else {
                    trackContentLayout.setVisibility(View.VISIBLE);
                    tipsView.setVisibility(View.GONE);
                }
                expanded = !expanded;
            }
        });

		return contentView;
	}


	// 根据设置的属性 更新 可视化变量
	private void refreshVisibility() {
		// 设置轨迹是否可见
		if(APPConfiguration.MainPager.isShowTrackButton) {
			// Every refresh while the track is shown restarts recording and the timer. startTrack
			// starts the service only when it is not running, and startTimer cancels any earlier
			// timer, so repeated calls leave one of each.
			if (isTrackShow) {
				trackLayout.setVisibility(View.VISIBLE);
				activity.setTrackButtonVisibility(View.INVISIBLE);
				// 开始记录
				startTrack();
				// 开始计算时间
				startTimer();
			} else {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				trackLayout.setVisibility(View.GONE);
				activity.setTrackButtonVisibility(View.VISIBLE);
				timeView.setText("00:00:00");
				distanceView.setText("0");
				if(APPConfiguration.MainPager.isShowTrackButton)
				      activity.setTrackButtonVisibility(View.VISIBLE);
			}
		}

		// 设置导航信息是否可见
		if (isNavigationShow)
			navigationLayout.setVisibility(View.VISIBLE);
		else
			navigationLayout.setVisibility(View.GONE);

		// With no panel left to show, the popup window itself is closed.
		if (!isTrackShow && !isNavigationShow) {
			if (isShowing())
				dismiss();
		}
	}

	/**
	 * Reads the points stored under trackCreateTime, builds a WGS84 polyline from them, and, when
	 * table FS_TRACK_PL exists, saves one row with the line, the user, start and end times,
	 * duration in hours, distance, and a text list of the points. Returns without reading anything
	 * when trackCreateTime is empty.
	 */
	private void exportTrack() {
		List<PointGeometry> pointGeometries = new ArrayList<PointGeometry>();
		AppSettings.getInstance().getSpatialReferenceManager();
		SqliteHelper helper = TrackDatabase.getDatabase();

		if (helper == null || !helper.isOpen()) {
			helper.open(new File(AppSettings.getInstance().getDataDir() + "/system.db"));
		}

		if (TextUtils.isEmpty(trackCreateTime)) {
			return;
		}

		String[] column3 = { "point_id", "point_lon", "point_lat",
				"point_gpstime" };
		Cursor cursor = helper.query("trackPoint", column3,
				"track_create_time=?", new String[] { trackCreateTime + "" });
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
		String points = "";
		if (cursor != null) {

			try {
				while (cursor.moveToNext()) {
					double x = cursor.getDouble(cursor
							.getColumnIndex("point_lon"));
					double y = cursor.getDouble(cursor
							.getColumnIndex("point_lat"));
                    // Each point becomes one CRLF-terminated line of the form
                    // longitude,latitude,formatted GPS time, and these lines are concatenated into
                    // the FILE value.
                    String pointLine = x +
                    "," + y +
                    "," + sf.format(TrackRecordActivity.parseTrackTime(cursor.getString(cursor.getColumnIndex("point_gpstime")))) + "\r\n";
                    points = TextUtils.isEmpty(points) ? pointLine : points + pointLine;
					pointGeometries.add(new PointGeometry(Projection.newWgs84(), x, y));
				}
				cursor.close();

				// Flattened as x0,y0,x1,y1 and so on; three points give an array of six.
				double[] doubles = new double[pointGeometries.size() * 2];
				coords = new double[pointGeometries.size() * 2];
				for (int i = 0; i < pointGeometries.size(); i++) {
					doubles[i * 2] = pointGeometries.get(i).getX();
					doubles[2 * i + 1] = pointGeometries.get(i).getY();
					coords[i * 2] = doubles[i * 2];
					coords[2 * i + 1] = doubles[2 * i + 1];
				}
				mzPath mzPath = new mzPath();
				// With no points, no line is built and no row is saved.
				if (coords.length > 0) {
					for (int i = 0; i < coords.length / 2; i++) {
						mzPath.addPointByXY(coords[i * 2], coords[2 * i + 1]);
					}


					mzPath.setSRID(Projection.newWgs84().getCode());
					PolylineGeometry polylineGeometry = new PolylineGeometry(Projection.newWgs84(), mzPath);
					// 轨迹记录表
					if (DataManager.getInstance().getTableByName(
                            "FS_TRACK_PL") != null) {
						String[] column = { "track_create_time", "trackName",
								"startTime", "endTime", "distance" };
						if (!helper.isOpen()) {
							helper.open(new File(AppSettings.getInstance().getDataDir() + "/system.db"));
						}
						Cursor c = helper.query("track", column,
								"track_create_time=?",
								new String[] { trackCreateTime + "" });

						String startTime = "";
						String endTime = "";
						String distance = "";
						DataRow dataRow = new DataRow("FS_TRACK_PL");
						dataRow.setFieldValue(polylineGeometry);
						if (LoginSet.userInfo.isLogin()) {
							dataRow.setValue("dcyid",
									LoginSet.userInfo.getUserID());
							dataRow.setValue("dcy",
									LoginSet.userInfo.getUserName());
						} else {
							dataRow.setValue("dcyid", "");
							dataRow.setValue("dcy", "");
						}
						// If several track rows match, the values of the last row win.
						while (c.moveToNext()) {
							startTime = c.getString(c
									.getColumnIndex("startTime"));
							endTime = c.getString(c.getColumnIndex("endTime"));
							distance = c.getString(c.getColumnIndex("distance"));
						}
						c.close();

                        String st = TrackRecordActivity.parseTrackTime(startTime) + "";
                        String et = TrackRecordActivity.parseTrackTime(endTime) + "";
						// 设置轨迹开始时间
						dataRow.setValue("STARTTIME", st + "");
						// 设置轨迹结束时间
						dataRow.setValue("ENDTIME", et + "");
						// The millisecond difference goes through whole-second division and then
						// into hours; for example, 5,400,000 ms becomes 5400 s, which is 1.5 hours
						// and is written as "1.5".
						double time = (TrackRecordActivity.parseTrackTime(endTime) - TrackRecordActivity.parseTrackTime(startTime)) / 1000L / 3600.0;
						DecimalFormat df = new DecimalFormat("##.###");
						// 设置记录时间
						dataRow.setValue("TIME", df.format(time) + "");

						// 设置记录距离
						dataRow.setValue("DISTANCE",
								df.format(Double.parseDouble(distance) / 1000.0)
										+ "");
						dataRow.setValue("FILE", points + "");
						dataRow.save();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (!cursor.isClosed())
					cursor.close();
			}
			helper.close();
		}
	}
	
	/**
	 * 开始计时器
	 */
	private void startTimer() {
		// Cancels any earlier timer so that only one ever ticks.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		// The first tick comes after one second and then one every second. Each tick re-reads the
		// start time from the track manager before posting to timerHandler.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				
				trackStartMillis = TrackRecordActivity.parseTrackTime(TrackManager.getInstance().getDistanceText());
				timerHandler.sendEmptyMessage(1);
			}
		}, 1000, 1000);
	}

	// 开始轨迹记录
	private void startTrack() {
		// Recording needs location enabled; without it, only a message is shown and nothing
		// starts.
		if (isGnssEnabled(activity)) {
			// 获取服务状态
			boolean flag = ScanCodeHandler.isServiceRunning(activity,
					TrackService.class.getName());

			// 如果轨迹服务未开启，开启轨迹服务
			if (!flag) {
				Intent intent = new Intent(activity, TrackService.class);
				// From Android O on, starting a service from the app in this way goes through
				// startForegroundService.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
					activity.startForegroundService(intent);
				} else {
					activity.startService(intent);
				}

                MapzoneApplication.getInstance().getMainMapControl().setTrackStatus(true);
                MapzoneApplication.getInstance().getMainMapControl().refreshMap();
                AppSettings.getInstance().setBoolean("TRACKISOPEN", true);
			} else {
                MapzoneApplication.getInstance().getMainMapControl().setTrackStatus(true);
                AppSettings.getInstance().setBoolean("TRACKISOPEN", true);
			}

		} else {
			Dialogs.getInstance().showAppMessage(activity, "需要打开GNSS定位");
		}
	}


	/**
	 * A start shows the popup first if needed and then the track panel. A stop only hides the
	 * panel, which also dismisses the popup when navigation is hidden.
	 */
	@Override
	public void onTrackStateChanged(boolean isStart) {
		if (isStart) {
			if (isShowing()) {
				setTrackVisible(true);
			} else {
				showAt();
				setTrackVisible(true);
			}

		} else {
			setTrackVisible(false);
		}
	}

	public void setNavigationVisible(boolean visible) {
		isNavigationShow = visible;
		refreshVisibility();
	}

	/**
	 * Without isShowTrackButton the call is ignored, so isTrackShow stays false and the track
	 * panel never appears.
	 */
	public void setTrackVisible(boolean visible) {
		if(APPConfiguration.MainPager.isShowTrackButton) {
			isTrackShow = visible;
			refreshVisibility();
		}
	}

	/**
	 * Anchors the popup below the compass pointer view, offset 8 dp downward; at density 2.0 that
	 * is 16 px. Does nothing when the popup is already showing.
	 */
	public void showAt() {
		if (!isShowing()) {
			View decorView = activity.getWindow().getDecorView();
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            View mapLocationButton = activity.findViewByIdCompat(R.id.compass_pointer);
            int yoff = (int) (dm.density * 8);
            int position = Gravity.BOTTOM;
            showAsDropDown(mapLocationButton
                ,0
                , yoff
                , position);
		}
	}

	public static TrackInfoPopup getInstance() {
		return instance;
	}

    public boolean isTrackVisible() {
        return isTrackShow;
    }

	public View getLayoutView() {
		return contentView;
	}

	public boolean isGnssEnabled(Context activity) {
		return ScreenOrientation.isLocationEnabled(activity);
	}

}
