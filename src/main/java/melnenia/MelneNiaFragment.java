/*
 * Shows a coordinate-entry panel over the main map where the user types a position in
 * degrees-minutes-seconds, decimal degrees or plane coordinates, then centres, flashes or pins
 * that point on the map. Input flows from the tab-selected EditText group through buildCoordinate.
 * That method validates the text, remembers the last good input in AppSettings and wraps it in a
 * PointGeometry under a projection taken from the open project or the base tile layer. The shared
 * click listener then drives the map control's draw mode and mark point. Each successful action
 * appends the coordinate to a per-mode text file that the history grid reads back. coordinateMode
 * is the shared state that keeps the visible layout, the settings key and the history file in
 * step.
 */
package melnenia;

import app.adapter.CoordinateHistoryAdapter;
import app.util.AppSettings;
import app.util.Logger;
import data.DataManager;
import app.dialog.Dialogs;
import app.geometry.PointGeometry;
import layer.Projection;
import layer.ZoneType;
import app.mainpage.MainPageState;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.ShortcutToolBoxBean;
import cn.dradavo.mapzone.view.CoordinateTopView;
import cn.dradavo.mapzone.wiget.TextIconButton;
import cn.dradavo.mzldtmodule.R;

import com.calvira.dradavo.base.BaseFragment2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 该界面描述: 坐标定位的显示
 */
public class MelneNiaFragment extends BaseFragment2 {

	/**
	 * Millisecond timestamps of the last tap recorded in each of the two click states; the locate
	 * and flash buttons compare them to drop a tap that arrives within 1500 ms of the previous
	 * one. secondTapTime starts at 0, so the very first tap always passes.
	 */
	private long firstTapTime;
	private long secondTapTime;

	private View.OnClickListener destroyListener;
	private View frameLayout;
	private View rootView;
	private MapControl myMapControl;
	private LinearLayout dfmLayout;
	private LinearLayout dLayout;
	private LinearLayout surfaceLayout;
	private EditText degreeLongitudeEdit;
	private EditText minuteLongitudeEdit;
	private EditText secondLongitudeEdit;
	private EditText degreeLatitudeEdit;
	private EditText minuteLatitudeEdit;
	private EditText secondLatitudeEdit;
	private EditText dLongitudeEdit;
	private EditText dLatitudeEdit;
	private EditText surfaceXEdit;
	private EditText surfaceYEdit;
	/**
	 * Height in pixels of one bar line, read from R.dimen.bar_line in loadSavedInputs; the tab
	 * underline is three times this tall.
	 */
	@SuppressWarnings("deprecation")
	private int barLineHeight;

	private TextView dfmTab;
	private TextView dTab;
	private TextView surfaceTab;
	private Context context;
	private GridView historyGrid;
	private LinearLayout historyLayout;
	private CoordinateHistoryAdapter historyAdapter;
	private View historyView;
	/**
	 * Also selects the history file and the settings key; it starts at 1 to match the first tab,
	 * which gets its underline in loadSavedInputs.
	 */
	private int coordinateMode = 1; // 1为度分秒，2为度，3为平面
	/**
	 * Alternates between 0 and 1 after each accepted locate or flash tap, choosing which timestamp
	 * field the next tap writes; a tap dropped by the 1500 ms check or by invalid input leaves it
	 * unchanged.
	 */
	private int clickState;

	// 坐标定位历史记录使用文件存储的方式存取
	private String[] historyRecords = null;
	/**
	 * Holds the last ten entries when the file has more; historyRecords is then pointed at it.
	 */
	private String[] recentRecords = null;
	/**
	 * Set by loadHistory; true only when the current mode's file exists with at least 5 bytes, and
	 * callers check it before showing or updating the grid.
	 */
	private boolean hasHistory = false;

	/**
	 * One listener serves the three tabs, the six tool buttons and the close button, dispatching
	 * on view id; the ids are tested one after another without else, but a view has a single id so
	 * at most one branch acts.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View v) {
			int id = v.getId();
			// Switching tab sets coordinateMode before refreshHistory, so the reloaded history
			// comes from the newly selected mode's file.
			if (id == R.id.coordinate_location_dfm) {
				showModeLayout(dfmLayout);
				updateTabUnderline(dfmTab);
				coordinateMode = 1;
				refreshHistory();
			}
			if (id == R.id.coordinate_location_d) {
				showModeLayout(dLayout);
				updateTabUnderline(dTab);
				coordinateMode = 2;
				refreshHistory();
			}
			if (id == R.id.coordinate_location_surface) {
				showModeLayout(surfaceLayout);
				updateTabUnderline(surfaceTab);
				coordinateMode = 3;
				refreshHistory();
			}
			// Worked trace: with clickState 0, a tap at 10000 ms is compared with secondTapTime 0,
			// passes, locates and sets clickState to 1. A tap at 10800 ms stores secondTapTime, is
			// 800 ms from firstTapTime and returns with clickState still 1. A tap at 12000 ms is
			// 2000 ms away, locates and sets clickState back to 0.
			if (id == R.id.bt_location_cll) {
				PointGeometry coord = null;
				if (clickState == 0) {
					// 连续点击功能
					firstTapTime = System.currentTimeMillis();
					// The timestamp is stored before the check, so even a dropped tap becomes the
					// reference point for the next tap.
					if (Math.abs(secondTapTime - firstTapTime) < 1500) {
						return;
					}
					// buildCoordinate returns null after its own toast, or silently for some
					// plane-coordinate cases; returning here leaves clickState and the history
					// file untouched.
					coord = buildCoordinate(coordinateMode);
					if (coord == null) {
						return;
					}
					startLocating(coord);
					clickState = 1;
				} else if (clickState == 1) {
					// 连续点击功能
					secondTapTime = System.currentTimeMillis();
					if (Math.abs(secondTapTime - firstTapTime) < 1500) {
						return;
					}
					coord = buildCoordinate(coordinateMode);
					if (coord == null) {
						return;
					}
					startLocating(coord);
					clickState = 0;
				}
				// Only a coordinate that was actually shown reaches the history file, because
				// every early return above skips this.
				if (coord != null) {
					saveCoordinate(coord);
				}
			}
			// Same tap filtering and state toggling as the locate button, but the mark is flashed
			// without moving the map. Both buttons share clickState and the two timestamps, so a
			// locate tap followed within 1500 ms by a flash tap is also dropped.
			if (id == R.id.bt_flickers_cll) {
				PointGeometry coord = null;
				if (clickState == 0) {
					firstTapTime = System.currentTimeMillis();
					if (Math.abs(secondTapTime - firstTapTime) < 1500) {
						return;
					}
					coord = buildCoordinate(coordinateMode);
					if (coord == null) {
						return;
					}
					startFlickering(coord);
					clickState = 1;
				} else if (clickState == 1) {
					secondTapTime = System.currentTimeMillis();
					if (Math.abs(secondTapTime - firstTapTime) < 1500) {
						return;
					}
					coord = buildCoordinate(coordinateMode);
					if (coord == null) {
						return;
					}
					startFlickering(coord);
					clickState = 0;
				}
				if (coord != null) {
					saveCoordinate(coord);
				}

			}
			// Adding a point has no tap filter: every tap with valid input places a lasting mark
			// and records it.
			if (id == R.id.bt_addpoint_cll) {
				PointGeometry coord = buildCoordinate(coordinateMode);
				if (coord == null) {
					return;
				}
				addPoint(coord);
				saveCoordinate(coord);
			}
			if (id == R.id.bt_deletepoint_cll) {
				deletePoint();
			}
			// Toggles the history panel. When opening, loadHistory reports a missing or empty file
			// with a dialog and leaves hasHistory false, so the panel stays hidden.
			if (id == R.id.bt_history_cll) {
				if (historyLayout.getVisibility() == View.VISIBLE) {
					historyLayout.setVisibility(View.GONE);
					historyView.setVisibility(View.GONE);
				} else {
					loadHistory();
					if (hasHistory) {
						showHistoryList();
						historyLayout.setVisibility(View.VISIBLE);
						historyView.setVisibility(View.VISIBLE);
					}
				}

			}
			if (id == R.id.bt_clear_history_cll) {
				deleteHistory();
			}

			if (id == R.id.coordinatelocationpopup_closepop) {
				closeFragment();

			}
		}

	};
	private int pageIndex = 1;

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView_try(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("TAGG","onCreateView_try.....................");
		rootView = inflater.inflate(
				R.layout.coordinate_location_fragment_layout_new, container,
				false);
		bindViews(rootView);
		Logger.log("MelneNiaFragment，执行坐标定位");
		// loadSavedInputs uses the views found by bindViews and the context stored in
		// onCreate_try, so it has to follow bindViews here.
		loadSavedInputs();
		initToolButtons();
		return rootView;
	}

	@Override
	public void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		// ADJUST_PAN pans the window so the focused input field stays visible above the soft
		// keyboard while this panel is open; onDestroy_try switches back to ADJUST_NOTHING.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		context = getContext();
	}

	@Override
	public void onDestroy_try() {
		// The stored listener is called with a null view, so any listener placed there must not
		// use its argument.
		if (destroyListener != null) {
			destroyListener.onClick(null);
		}
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
	}

	/**
	 * 删除坐标定位历史记录文件
	 */
	private void deleteHistory() {
		// Maps coordinateMode to the same file names as loadHistory and saveCoordinate, and treats
		// a file under 5 bytes as no history, matching loadHistory's threshold. The file is
		// deleted only after the user confirms in the two-button dialog, and the open history
		// panel is then hidden.
		String fileName = null;
		String mode = "";
		if (coordinateMode == 1) {
			fileName = AppSettings.getInstance().getHistoryDir()
					+ "/dufenmiao.txt";
			mode = "经纬度坐标(度分秒)";
		} else if (coordinateMode == 2) {
			fileName = AppSettings.getInstance().getHistoryDir() + "/du.txt";
			mode = "经纬度坐标(度)";
		} else if (coordinateMode == 3) {
			fileName = AppSettings.getInstance().getHistoryDir()
					+ "/surface.txt";
			mode = "平面坐标";
		}
		// coordinateMode only ever takes 1, 2 or 3 from the tab handlers, so one of the branches
		// above has set fileName.
		final File file = new File(fileName);
		if (file.exists() && file.length() >= 5) {
			// 删除文件
			Dialogs.SafeClickListener listener = new Dialogs.SafeClickListener() {

				@Override
				public void onClickListener_try(View v, Dialog dialog) {
					if (v.getId() == R.id.dialog_cancel) {
						dialog.dismiss();
					} else if (v.getId() == R.id.dialog_sure) {
						file.delete();
						dialog.dismiss();
						if (historyLayout.getVisibility() == View.VISIBLE) {
							historyLayout.setVisibility(View.GONE);
							historyView.setVisibility(View.GONE);
						}
					}
				}
			};
			Dialogs.getInstance().showTwoButtons(getActivity(),
					getActivity().getResources().getString(R.string.app_name),
					"确定要删除" + mode + "的历史记录吗", "取消", "确定", listener);

		} else {
			Dialogs.getInstance().showTitledText(
					getActivity(),
					getActivity().getResources().getString(R.string.app_name),
					mode + "没有历史记录");
		}
	}

	private void closeFragment() {
		// Turns off the main map control's editing flag, removes this fragment and resets the main
		// page state to 0. commitAllowingStateLoss lets the removal proceed even after the
		// activity has saved its state, where commit would throw.
		MapzoneApplication.getInstance().getMainMapControl().setInEditing(false);
		// getFragmentManager returns null once the fragment is detached, in which case only the
		// removal is skipped.
		if (getFragmentManager() != null) {
			getFragmentManager().beginTransaction().remove(this)
					.commitAllowingStateLoss();
		}
		MainPageState.getInstance().changeState(0);
	}

	private void startLocating(PointGeometry coord) {
		// Pans the map to the point, marks it with draw mode 1 and redraws, then posts message 0
		// one second later so the handler switches to draw mode 2 and redraws again.
		// bindMapControl is called each time before the mode and mark are set.
		myMapControl.getGeoMap().setMapCenter(coord);
		myMapControl.getGeoMap().addCoordinateOverlay(myMapControl);
		myMapControl.getGeoMap().setCoordinateStyle(1);
		myMapControl.getGeoMap().addCoordinatePoint(coord);
		myMapControl.refreshCache();
		// 发送handler消息，删除标记
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	private void addPoint(PointGeometry coord) {
		// Uses draw mode 3 and posts no delayed message, so unlike locate and flash the mark stays
		// until deletePoint clears the mark points.
		myMapControl.getGeoMap().setMapCenter(coord);
		myMapControl.getGeoMap().addCoordinateOverlay(myMapControl);
		myMapControl.getGeoMap().setCoordinateStyle(3);
		myMapControl.getGeoMap().addCoordinatePoint(coord);
		myMapControl.refreshCache();
	}

	private void deletePoint() {
		// Clears every mark point, not only the latest one, then redraws.
		myMapControl.getGeoMap().clearCoordinateOverlay();
		myMapControl.refreshCache();
	}

	private void startFlickering(PointGeometry coord) {
		// Identical to startLocating except that the map is not moved, so a point outside the
		// current view is marked without being brought into sight.
		myMapControl.getGeoMap().addCoordinateOverlay(myMapControl);
		myMapControl.getGeoMap().setCoordinateStyle(1);
		myMapControl.getGeoMap().addCoordinatePoint(coord);
		myMapControl.refreshCache();
		// 发送handler消息，删除标记
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			myMapControl.getGeoMap().setCoordinateStyle(2);
			myMapControl.refreshCache();
		};
	};

	private Projection projectionForZone(Projection baseProjection, ZoneType zoneType, int zone) {
		// Chooses a zoned projection family by a substring of the base projection's name and
		// builds the given zone type and number with the flag true. The checks run in order, so a
		// name matching several patterns takes the first match. Returns null when the name matches
		// none of the four.
		String name = baseProjection.getName();
		if (name.contains("WGS84")) {
			return Projection.wgs84Zone(zoneType, zone, true);
		}
		if (name.contains("54")) {
			return Projection.beijing54Zone(zoneType, zone, true);
		}
		if (name.contains("西安")) {
			return Projection.xian80Zone(zoneType, zone, true);
		}
		if (name.contains("国家2000")) {
			return Projection.cgcs2000Zone(zoneType, zone, true);
		}
		return null;
	}

	private PointGeometry buildCoordinate(int coordinateMode) {
		// Reads the fields of the given mode, rejects empty or lone "." input with a toast,
		// range-checks, saves the raw text under the mode's settings key and returns a
		// PointGeometry; null tells the caller to do nothing. The projection comes from the map
		// projection when DataManager reports a current path, otherwise from the base tile layer.
		PointGeometry location = null;
		Projection inProjection = null;
		boolean projectionState = DataManager.getInstance()
				.hasCurrentPath();
		if (coordinateMode == 1) { // 度分秒
			String degreeLongitude = degreeLongitudeEdit.getText().toString()
					.trim();
			String minuteLongitude = minuteLongitudeEdit.getText().toString()
					.trim();
			String secondLongitude = secondLongitudeEdit.getText().toString()
					.trim();
			String degreeLatitude = degreeLatitudeEdit.getText().toString()
					.trim();
			String minuteLatitude = minuteLatitudeEdit.getText().toString()
					.trim();
			String secondLatitude = secondLatitudeEdit.getText().toString()
					.trim();
			// A lone "." is rejected explicitly because it is not empty yet cannot be parsed as a
			// number.
			if (TextUtils.isEmpty(degreeLongitude)
					|| degreeLongitude.equals(".")
					|| TextUtils.isEmpty(minuteLongitude)
					|| minuteLongitude.equals(".")
					|| TextUtils.isEmpty(secondLongitude)
					|| secondLongitude.equals(".")
					|| TextUtils.isEmpty(degreeLatitude)
					|| degreeLatitude.equals(".")
					|| TextUtils.isEmpty(minuteLatitude)
					|| minuteLatitude.equals(".")
					|| TextUtils.isEmpty(secondLatitude)
					|| secondLatitude.equals(".")) {
				Toast.makeText(context, "没有输入值或者输入格式正确", Toast.LENGTH_LONG)
						.show();
				return null;
			}
			// Worked example: 116°23′45″ gives 116 + 23/60 + 45/3600 = 116.395833…. Minutes and
			// seconds are not range-checked on their own, so 0°90′0″ becomes 1.5.
			Double longitude = Double.parseDouble(degreeLongitude)
					+ Double.parseDouble(minuteLongitude) / 60
					+ Double.parseDouble(secondLongitude) / 3600;
			Double latitude = Double.parseDouble(degreeLatitude)
					+ Double.parseDouble(minuteLatitude) / 60
					+ Double.parseDouble(secondLatitude) / 3600;
			// Only non-negative longitudes up to 180 and latitudes up to 90 are accepted, so
			// signed input for western or southern positions is refused with the range toast.
			if (longitude < 0 || longitude > 180 || latitude < 0
					|| latitude > 90) {
				Toast.makeText(context, "输入值范围不正确", Toast.LENGTH_LONG).show();
				return null;
			}
			// The raw strings, not the converted degrees, are stored comma-joined so
			// loadSavedInputs can split them back into exactly six fields.
			AppSettings.getInstance().setString("COORDINATELOCATIONDFM",
					degreeLongitude + "," + minuteLongitude + ","
							+ secondLongitude + "," + degreeLatitude + ","
							+ minuteLatitude + "," + secondLatitude);
			// With a project open, the degrees are placed in the geographic counterpart of the map
			// projection, except that the local Beijing coordinate system name maps to the
			// projection from newBeijing54.
			if (projectionState) { // 当前有工程
				if (myMapControl.getGeoMap().getGeoMapProjection().getName()
						.equals("北京地方坐标系")) {
					inProjection = Projection.newBeijing54();// 取北京地方坐标系投影
					location = new PointGeometry(inProjection,
							longitude, latitude);
				} else {
					inProjection = myMapControl.getGeoMap().getGeoMapProjection()
							.toGeographic();
					location = new PointGeometry(inProjection,
							longitude, latitude);
				}
			} else {
				// Without a project, the base tile layer's projection is used as is, not its
				// geographic counterpart.
				if (myMapControl.getTileLayerManager()
						.getVisibleLayer().getProjection()
						.getName().equals("北京地方坐标系")) {
					inProjection = Projection.newBeijing54();// 取北京地方坐标系投影
					location = new PointGeometry(inProjection,
							longitude, latitude);
				} else {
					inProjection = myMapControl.getTileLayerManager()
							.getVisibleLayer().getProjection();
					location = new PointGeometry(inProjection,
							longitude, latitude);
				}
			}
		} else if (coordinateMode == 2) { // 度
			String LongitudeD = dLongitudeEdit.getText().toString().trim();
			String LatitudeD = dLatitudeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(LongitudeD) || LongitudeD.equals(".")
					|| TextUtils.isEmpty(LatitudeD) || LatitudeD.equals(".")) {
				Toast.makeText(context, "没有输入值或者输入格式正确", Toast.LENGTH_LONG)
						.show();
				return null;
			}
			// For example "116.4" and "39.9" parse straight to 116.4 and 39.9; the same strings
			// are parsed again when the point is built below, giving the same values.
			Double longitude = Double.parseDouble(LongitudeD);
			Double latitude = Double.parseDouble(LatitudeD);
			if (longitude < 0 || longitude > 180 || latitude < 0
					|| latitude > 90) {
				Toast.makeText(context, "输入值范围不正确", Toast.LENGTH_LONG).show();
				return null;
			}
			AppSettings.getInstance().setString("COORDINATELOCATIOND",
					LongitudeD + "," + LatitudeD);
			if (projectionState) { // 当前有工程
				if (myMapControl.getGeoMap().getGeoMapProjection().getName()
						.equals("北京地方坐标系")) { // 取北京地方坐标系投影
					inProjection = Projection.newBeijing54();// 取北京地方坐标系投影
					location = new PointGeometry(inProjection,
							Double.parseDouble(LongitudeD),
							Double.parseDouble(LatitudeD));
				} else {
					inProjection = myMapControl.getGeoMap().getGeoMapProjection()
							.toGeographic();
					location = new PointGeometry(inProjection,
							Double.parseDouble(LongitudeD),
							Double.parseDouble(LatitudeD));
				}
			} else {
				if (myMapControl.getTileLayerManager()
						.getVisibleLayer().getProjection()
						.getName().equals("北京地方坐标系")) { // 取北京地方坐标系投影
					inProjection = Projection.newBeijing54();// 取北京地方坐标系投影
					location = new PointGeometry(inProjection,
							Double.parseDouble(LongitudeD),
							Double.parseDouble(LatitudeD));

				} else {
					inProjection = myMapControl.getTileLayerManager()
							.getVisibleLayer().getProjection();
					location = new PointGeometry(inProjection,
							Double.parseDouble(LongitudeD),
							Double.parseDouble(LatitudeD));
				}
			}

		} else if (coordinateMode == 3) { // 平面坐标
			// Plane coordinates use the project or base-layer projection itself; a null projection
			// ends with null and no toast.
			Projection projection;
			if (projectionState) { // 有当前项目
				projection = myMapControl.getGeoMap()
						.getGeoMapProjection();
			} else { // 无项目
				projection = myMapControl.getTileLayerManager()
						.getVisibleLayer().getProjection();
			}
			if (projection == null) {
				return null;
			}
			String coordinateX = surfaceXEdit.getText().toString().trim();
			String coordinateY = surfaceYEdit.getText().toString().trim();
			// Appending ".0" to whole numbers ensures split("[.]") below always yields an integer
			// part to count. Because this runs before the empty check, an empty field becomes
			// ".0", whose integer part has length 0, so it fails the digit-count rule and shows
			// the range toast rather than the empty-input toast.
			if (!coordinateX.contains(".")) {
				coordinateX = coordinateX + ".0";
			}
			if (!coordinateY.contains(".")) {
				coordinateY = coordinateY + ".0";
			}

			if (TextUtils.isEmpty(coordinateX) || coordinateX.equals(".")
					|| TextUtils.isEmpty(coordinateY) || coordinateY.equals(".")) {
				Toast.makeText(context, "没有输入值或者输入格式正确", Toast.LENGTH_LONG)
						.show();
				return null;
			}
			// The first two characters of X give the zone number, choosing ZoneType3 or ZoneType6
			// as in the other branch. Then the length of the integer part of X decides: 6 uses the
			// map's local projection and 8 converts from a Beijing 54 zone into the map projection.
			if (projection.getName().equals("北京地方坐标系")) {
				// 平面坐标必须是6位或者8位的整数
				if (coordinateX.split("[.]")[0].length() == 8
						|| coordinateX.split("[.]")[0].length() == 6) {
					AppSettings instance = AppSettings.getInstance();
					instance.setString("COORDINATELOCATIONSURFACE",
							coordinateX + "," + coordinateY);
					Double x = Double.parseDouble(coordinateX);
					Double y = Double.parseDouble(coordinateY);
					// For X "39512345.0" the zone is 39, which is 24 or more and keeps ZoneType3;
					// X "20512345.0" gives zone 20 and ZoneType6.
					int zoneCount = Integer.parseInt(coordinateX.substring(0, 2));
					ZoneType zt = ZoneType.ZoneType3;
					if (zoneCount < 24) {
						zt = ZoneType.ZoneType6;
					}
					if (coordinateX.split("[.]")[0].length() == 6) {
						location = new PointGeometry(myMapControl.getGeoMap().getProjection(), x, y);
					} else if (coordinateX.split("[.]")[0].length() == 8) {
						Projection srcProjection = Projection.beijing54Zone(zt, zoneCount, true);// 北京地区取54坐标系投影
						PointGeometry oldPoint = new PointGeometry(srcProjection, x, y);
						// location starts at (0, 0) in the map projection, and transformPoint
						// writes the converted coordinates of oldPoint into it.
						location = new PointGeometry(projection, 0, 0);
						Projection.transformPoint(oldPoint, location);
					} else {
						return null;
					}
				} else {
					Toast.makeText(context, "输入值范围不正确", Toast.LENGTH_LONG)
							.show();
					return null;
				}
			} else {
				// Here X must have an 8-digit integer part and Y a 6- or 7-digit one. For example
				// X "39512345.67" and Y "4412345.8" pass, take zone 39 with ZoneType3, and the
				// values go unconverted into the zoned projection that projectionForZone builds
				// for the base projection's family.
				if (coordinateX.split("[.]")[0].length() == 8
						&& (coordinateY.split("[.]")[0].length() == 6 || coordinateY
								.split("[.]")[0].length() == 7)) {
					AppSettings instance = AppSettings.getInstance();
					instance.setString("COORDINATELOCATIONSURFACE",
							coordinateX + "," + coordinateY);
					Double x = Double.parseDouble(coordinateX);
					Double y = Double.parseDouble(coordinateY);
					int zoneCount = Integer.parseInt(coordinateX.substring(0, 2));
					ZoneType zt = ZoneType.ZoneType3;
					if (zoneCount < 24) {
						zt = ZoneType.ZoneType6;
					}
					inProjection = projectionForZone(projection, zt, zoneCount);
					location = new PointGeometry(inProjection, x, y);
				} else {
					Toast.makeText(context, "输入值范围不正确", Toast.LENGTH_LONG)
							.show();
					return null;
				}
			}
		}
		return location;
	}

	public static MelneNiaFragment newInstance(int index) {
		return new MelneNiaFragment();
	}

	@SuppressWarnings("deprecation")
	private Drawable createUnderlineDrawable(int width) {
		// Builds a solid blue bar width pixels wide and 3 × barLineHeight tall; with a bar_line of
		// 2 px the bar would be 6 px. A ColorDrawable has no intrinsic size, so the bounds set
		// here are its only size.
		ColorDrawable selected = new ColorDrawable(Color.parseColor("#0F88EB"));
		int bright = barLineHeight * 3;
		// 建议根据在ui设计稿中量取，建议采用dp为单位来适配不同手机尺寸 一定要设置，否则选中的色块无法显示
		selected.setBounds(0, 0, width, bright);
		return selected;
	}

	/**
	 * 加载上次保存的坐标数据
	 */
	private void loadSavedInputs() {
		// Also fetches the main map control and draws the first underline under the
		// degrees-minutes-seconds tab, matching the initial coordinateMode of 1. Each saved string
		// is restored only if splitting on commas yields exactly the expected count, 6 for that
		// tab and 2 for the others, so a missing or malformed value leaves the fields as laid out.
		myMapControl = MapzoneApplication.getInstance().getMainMapControl();
		barLineHeight = (int) context.getResources().getDimension(R.dimen.bar_line);
		// measure(0, 0) passes UNSPECIFIED specs, so the tab reports its natural width before
		// layout, when getWidth would still return 0.
		dfmTab.measure(0, 0);
		dfmTab.setCompoundDrawables(null, null, null, createUnderlineDrawable(dfmTab.getMeasuredWidth()));
		String[] dfmCoordinate = AppSettings.getInstance()
				.getString3("COORDINATELOCATIONDFM").split(",");// 获取上次保存值
		if (dfmCoordinate != null && dfmCoordinate.length == 6) {
			degreeLongitudeEdit.setText(dfmCoordinate[0]);
			minuteLongitudeEdit.setText(dfmCoordinate[1]);
			secondLongitudeEdit.setText(dfmCoordinate[2]);
			degreeLatitudeEdit.setText(dfmCoordinate[3]);
			minuteLatitudeEdit.setText(dfmCoordinate[4]);
			secondLatitudeEdit.setText(dfmCoordinate[5]);
		}
		String[] dCoordinate = AppSettings.getInstance().getString3("COORDINATELOCATIOND").split(",");// 获取上次保存值
		if (dCoordinate != null && dCoordinate.length == 2) {
			dLongitudeEdit.setText(dCoordinate[0]);
			dLatitudeEdit.setText(dCoordinate[1]);
		}
		String[] surfaceCoordinate = AppSettings.getInstance()
				.getString3("COORDINATELOCATIONSURFACE").split(",");// 获取上次保存值
		if (surfaceCoordinate != null && surfaceCoordinate.length == 2) {
			surfaceXEdit.setText(surfaceCoordinate[0]);
			surfaceYEdit.setText(surfaceCoordinate[1]);
		}
	}

	private void loadHistory() {
		// Resets the three history fields first so records from a previous mode never carry over.
		// The file holds records joined by ':'; all of it is read and split, and only the last ten
		// are kept in their original order, e.g. for 13 records indices 3 to 12 are copied to
		// positions 0 to 9.
		historyRecords = null;
		recentRecords = null;
		hasHistory = false;
		String fileName = null;
		String mode = "";
		if (coordinateMode == 1) {
			fileName = AppSettings.getInstance().getHistoryDir() + "/dufenmiao.txt";
			mode = "经纬度坐标(度分秒)";
		} else if (coordinateMode == 2) {
			fileName = AppSettings.getInstance().getHistoryDir() + "/du.txt";
			mode = "经纬度坐标(度)";
		} else if (coordinateMode == 3) {
			fileName = AppSettings.getInstance().getHistoryDir() + "/surface.txt";
			mode = "平面坐标";
		}
		File file = new File(fileName);
		// The 5-byte minimum is the same threshold deleteHistory uses to decide that a file has
		// history.
		if (file.exists() && file.length() >= 5) {
			// 获取历史记录
			hasHistory = true;
			StringBuffer sb = null;
			try {
				// Reads the whole file in 1024-byte chunks and decodes each chunk with the
				// platform default charset.
				FileInputStream fis = new FileInputStream(file);
				int len = 0;
				byte[] buf = new byte[1024];
				sb = new StringBuffer();
				while ((len = fis.read(buf)) != -1) {
					sb.append(new String(buf, 0, len));
				}
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (sb != null) {
				// A single record contains no ':' and becomes a one-element array.
				if (sb.toString().contains(":")) {
					this.historyRecords = sb.toString().split("[:]");
				} else if (!sb.toString().equals("")) {
					this.historyRecords = new String[] { sb.toString() };
				}

			}
			// 只显示最近10个历史记录
			if (historyRecords.length > 10) {
				recentRecords = new String[10];
				for (int i = historyRecords.length - 10, j = 0; i < historyRecords.length; i++, j++) {
					recentRecords[j] = historyRecords[i];
				}
				historyRecords = recentRecords;
			}
		} else {
			Dialogs.getInstance().showTitledText(
					getActivity(),
					getActivity().getResources().getString(R.string.app_name),
					mode + "没有历史记录");
			hasHistory = false;
		}
	}

	private void showHistoryList() {
		// Creates a new adapter for the current records and mode each time the panel opens;
		// refreshHistory later reuses it through setData. Tapping an entry copies it back into the
		// current mode's input fields, reformatted.
		historyAdapter = new CoordinateHistoryAdapter(context, historyRecords, coordinateMode);
		historyGrid.setAdapter(historyAdapter);
		historyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (coordinateMode == 3) {
					// Plane records are "x,y". DecimalFormat "00.00" rounds to two decimals and
					// pads to at least two integer digits, e.g. 39512345.678 becomes 39512345.68.
					Double x = Double.parseDouble(historyRecords[position].split("[,]")[0]);
					Double y = Double.parseDouble(historyRecords[position].split("[,]")[1]);
					DecimalFormat df = new DecimalFormat("00.00");
					surfaceXEdit.setText(df.format(x));
					surfaceYEdit.setText(df.format(y));
				} else if (coordinateMode == 2) {
					Double longitude = Double.parseDouble(historyRecords[position]
							.split("[,]")[0]);
					Double latitude = Double.parseDouble(historyRecords[position]
							.split("[,]")[1]);
					// Six decimals with at least two integer digits: 116.4 becomes 116.400000 and
					// 5.5 becomes 05.500000.
					DecimalFormat df = new DecimalFormat("00.000000");
					dLongitudeEdit.setText(df.format(longitude));
					dLatitudeEdit.setText(df.format(latitude));
				} else if (coordinateMode == 1) {
					// Degrees-minutes-seconds records hold two strings of the form d°m′s″
					// separated by a comma. Degrees are the text before °, minutes the text
					// between ° and ′, seconds the text between ′ and ″, so "116°23′45″" fills
					// 116, 23 and 45.
					String longitude = historyRecords[position].split("[,]")[0];
					String latitude = historyRecords[position].split("[,]")[1];
					degreeLongitudeEdit.setText(longitude.split("[°]")[0]);
					minuteLongitudeEdit.setText(longitude.split("[′]")[0]
							.split("[°]")[1]);
					secondLongitudeEdit.setText(longitude.split("[′]")[1]
							.split("[″]")[0]);
					degreeLatitudeEdit.setText(latitude.split("[°]")[0]);
					minuteLatitudeEdit.setText(latitude.split("[′]")[0]
							.split("[°]")[1]);
					secondLatitudeEdit.setText(latitude.split("[′]")[1]
							.split("[″]")[0]);
				}
			}

		});

	}

	private View bindViews(View rootView) {
		// Looks up every view and attaches the shared clickListener to the tabs, the close button
		// and the tool buttons. Each input field gets a clear button that empties it and moves
		// focus back to it. loadSavedInputs and initToolButtons depend on the fields set here.
		frameLayout = rootView.findViewById(R.id.frameLayout);
		dfmTab = (TextView) rootView.findViewById(R.id.coordinate_location_dfm);
		dTab = (TextView) rootView.findViewById(R.id.coordinate_location_d);
		surfaceTab = (TextView) rootView.findViewById(R.id.coordinate_location_surface);
		dfmTab.setOnClickListener(clickListener);
		dTab.setOnClickListener(clickListener);
		surfaceTab.setOnClickListener(clickListener);
		dfmLayout = (LinearLayout) rootView.findViewById(R.id.ll_coordinate_loacation_dfm);
		dLayout = (LinearLayout) rootView.findViewById(R.id.ll_coordinate_loacation_d);
		surfaceLayout = (LinearLayout) rootView.findViewById(R.id.ll_coordinate_loacation_surface);
		degreeLongitudeEdit = (EditText) rootView.findViewById(R.id.et_coordinate_loacation_dfm_jd);
		rootView.findViewById(R.id.et_coordinate_loacation_dfm_jd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                degreeLongitudeEdit.setText("");
                degreeLongitudeEdit.requestFocus();
            }
        });
		minuteLongitudeEdit = (EditText) rootView.findViewById(R.id.et_coordinate_loacation_dfm_jf);
		rootView.findViewById(R.id.et_coordinate_loacation_dfm_jf_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minuteLongitudeEdit.setText("");
                minuteLongitudeEdit.requestFocus();
            }
        });
		secondLongitudeEdit = (EditText) rootView.findViewById(R.id.et_coordinate_loacation_dfm_jm);
		rootView.findViewById(R.id.et_coordinate_loacation_dfm_jm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondLongitudeEdit.setText("");
                secondLongitudeEdit.requestFocus();
            }
        });
		degreeLatitudeEdit = (EditText) rootView.findViewById(R.id.et_coordinate_loacation_dfm_wd);
		rootView.findViewById(R.id.et_coordinate_loacation_dfm_wd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                degreeLatitudeEdit.setText("");
                degreeLatitudeEdit.requestFocus();
            }
        });
		minuteLatitudeEdit = (EditText) rootView.findViewById(R.id.et_coordinate_loacation_dfm_wf);
		rootView.findViewById(R.id.et_coordinate_loacation_dfm_wf_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minuteLatitudeEdit.setText("");
                minuteLatitudeEdit.requestFocus();
            }
        });
		
		secondLatitudeEdit = (EditText) rootView.findViewById(R.id.et_coordinate_loacation_dfm_wm);
		rootView.findViewById(R.id.et_coordinate_loacation_dfm_wm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondLatitudeEdit.setText("");
                secondLatitudeEdit.requestFocus();
            }
        });
		dLongitudeEdit = (EditText) rootView.findViewById(R.id.et_coordinate_loacation_d_j);
		rootView.findViewById(R.id.et_coordinate_loacation_d_j_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dLongitudeEdit.setText("");
                dLongitudeEdit.requestFocus();
            }
        });

		dLatitudeEdit = (EditText) rootView.findViewById(R.id.et_coordinate_loacation_d_w);
		rootView.findViewById(R.id.et_coordinate_loacation_d_w_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dLatitudeEdit.setText("");
                dLatitudeEdit.requestFocus();
            }
        });

		surfaceXEdit = (EditText) rootView.findViewById(R.id.et_coordinate_loacation_surface_x);
		rootView.findViewById(R.id.et_coordinate_loacation_surface_x_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surfaceXEdit.setText("");
                surfaceXEdit.requestFocus();
            }
        });
		surfaceYEdit = (EditText) rootView.findViewById(R.id.et_coordinate_loacation_surface_y);
		rootView.findViewById(R.id.et_coordinate_loacation_surface_y_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surfaceYEdit.setText("");
                surfaceYEdit.requestFocus();
            }
        });
		
		ImageButton close = (ImageButton) rootView
				.findViewById(R.id.coordinatelocationpopup_closepop);
		close.setOnClickListener(clickListener);

		historyLayout = (LinearLayout) rootView
				.findViewById(R.id.coordinate_location_history_ll);
		historyView = rootView.findViewById(R.id.coordinate_location_history_view);
		historyGrid = (GridView) rootView
				.findViewById(R.id.coordinate_location_history_gv);
		// The tool buttons are cast to TextIconButton but held as TextView, which is enough for
		// attaching the listener.
		TextView locatebtn = (TextIconButton) rootView.findViewById(R.id.bt_location_cll);
		TextView flickersbtn = (TextIconButton) rootView.findViewById(R.id.bt_flickers_cll);
		TextView addpointbtn = (TextIconButton) rootView.findViewById(R.id.bt_addpoint_cll);
		TextView deletepointbtn = (TextIconButton) rootView
				.findViewById(R.id.bt_deletepoint_cll);
		TextView historybtn = (TextIconButton) rootView.findViewById(R.id.bt_history_cll);
		TextView clearbtn = (TextIconButton) rootView.findViewById(R.id.bt_clear_history_cll);
		locatebtn.setOnClickListener(clickListener);
		flickersbtn.setOnClickListener(clickListener);
		addpointbtn.setOnClickListener(clickListener);
		deletepointbtn.setOnClickListener(clickListener);
		historybtn.setOnClickListener(clickListener);
		clearbtn.setOnClickListener(clickListener);
		return rootView;
	}

	/**
	 * 刷新坐标定位历史记录列表
	 */
	private void refreshHistory() {
		// Acts only while the panel is visible. The panel becomes visible only after
		// showHistoryList has created historyAdapter, so setData always has an adapter to update.
		// If the new mode has no history, the panel is hidden and loadHistory has already shown
		// its no-history dialog.
		if (historyLayout.getVisibility() == View.VISIBLE) {
			loadHistory();
			if (hasHistory) {
				historyAdapter
						.setData(historyRecords, coordinateMode);
				historyAdapter.notifyDataSetChanged();
			} else {
				historyLayout.setVisibility(View.GONE);
				historyView.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 初始化坐标定位相关工具按钮
	 */
	private void initToolButtons() {
		// 工具栏数据
		ArrayList<ShortcutToolBoxBean> shortcutToolBoxBeans = new ArrayList<ShortcutToolBoxBean>();
		// The six beans are paired with coucoBtnIds by index, so both lists must stay in the same
		// order. Each button gets a 16×16 dp icon, the normal text colour and the bean's icon,
		// mode and label.
		shortcutToolBoxBeans.add(new ShortcutToolBoxBean(
				R.drawable.ic_my_location_normal, "定位", 0));
		shortcutToolBoxBeans.add(new ShortcutToolBoxBean(
				R.drawable.ic_my_ficker_normal, "闪烁", 0));
		shortcutToolBoxBeans.add(new ShortcutToolBoxBean(
				R.drawable.ic_my_addpoint_normal, "添加点", 0));
		shortcutToolBoxBeans.add(new ShortcutToolBoxBean(
				R.drawable.ic_my_clear_normal, "清除", 0));
		shortcutToolBoxBeans.add(new ShortcutToolBoxBean(
				R.drawable.ic_field_normal, "历史", 0));
		shortcutToolBoxBeans.add(new ShortcutToolBoxBean(
				R.drawable.ic_my_clear_normal, "清除历史", 0));

		int[] coucoBtnIds = { R.id.bt_location_cll, R.id.bt_flickers_cll,
				R.id.bt_addpoint_cll, R.id.bt_deletepoint_cll,
				R.id.bt_history_cll, R.id.bt_clear_history_cll };

		int bt_color_normal = context.getResources().getColor(R.color.text_normal);
		for (int i = 0; i < shortcutToolBoxBeans.size(); i++) {
			ShortcutToolBoxBean bean = shortcutToolBoxBeans.get(i);
			TextIconButton btn = (TextIconButton) rootView.findViewById(coucoBtnIds[i]);
			btn.setIconSize(16, 16);
			btn.setup(bt_color_normal, bean.getImg(), bean.getMode(), bean.getName());
			btn.setOnClickListener(clickListener);
		}
	}

	/**
	 * 坐标获取模式设置 根据当前点击的Tab设置坐标输入模式布局的展示
	 * 
	 * @param showLayout
	 *            展示布局(dfmLayout or dLayout or surfaceLayout)
	 */
	private void showModeLayout(LinearLayout showLayout) {
		// Hides all three layouts, then shows one; any argument other than dfmLayout or dLayout
		// shows surfaceLayout.
		dfmLayout.setVisibility(View.GONE);
		dLayout.setVisibility(View.GONE);
		surfaceLayout.setVisibility(View.GONE);
		if (showLayout == dfmLayout) {
			dfmLayout.setVisibility(View.VISIBLE);
		} else if (showLayout == dLayout) {
			dLayout.setVisibility(View.VISIBLE);
		} else {
			surfaceLayout.setVisibility(View.VISIBLE);
		}

	}

	@SuppressWarnings("deprecation")
	private void updateTabUnderline(TextView tv) {
		// 更新下划线
		dfmTab.setCompoundDrawables(null, null, null, null);
		// All three underlines are cleared first so that only the chosen tab shows the bar; the
		// bar width is always read from dfmTab.
		dTab.setCompoundDrawables(null, null, null, null);
		surfaceTab.setCompoundDrawables(null, null, null, null);
		if (tv == dfmTab) {
			dfmTab.setCompoundDrawables(null, null, null,
					createUnderlineDrawable(dfmTab.getWidth()));
		} else if (tv == dTab) {
			dTab.setCompoundDrawables(null, null, null,
					createUnderlineDrawable(dfmTab.getWidth()));
		} else {
			surfaceTab.setCompoundDrawables(null, null, null,
					createUnderlineDrawable(dfmTab.getWidth()));
		}

	}

	/**
	 * 将坐标保存到文件
	 */
	private void saveCoordinate(PointGeometry coord) {
		// Appends the coordinate to the current mode's history file as ':'-separated records,
		// writing a brand-new file without a separator. The whole file is read and rewritten on
		// each save. If its text already contains the new record anywhere, even inside a longer
		// record, nothing is written.
		String fileName = null;
		if (coordinateMode == 1) {
			fileName = AppSettings.getInstance().getHistoryDir()
					+ "/dufenmiao.txt";
		} else if (coordinateMode == 2) {
			fileName = AppSettings.getInstance().getHistoryDir() + "/du.txt";
		} else if (coordinateMode == 3) {
			fileName = AppSettings.getInstance().getHistoryDir()
					+ "/surface.txt";
		}
		if (fileName != null) {
			File file = new File(fileName);
			try {
				if (file.exists()) {
					StringBuffer sb = null;
					FileInputStream fis = new FileInputStream(file);
					int len = 0;
					byte[] buf = new byte[1024];
					sb = new StringBuffer();
					while ((len = fis.read(buf)) != -1) {
						sb.append(new String(buf, 0, len));
					}

					fis.close();
					// 保存坐标
					String coordinate = null;
					if (coordinateMode == 1) {
						// 以度分秒格式保存
						Double y = coord.getY();
						String LatitudeStr = CoordinateTopView
								.formatDegrees("" + y, 3);
						Double x = coord.getX();
						String LongitudeStr = CoordinateTopView
								.formatDegrees("" + x, 3);
						coordinate = LongitudeStr + "," + LatitudeStr;
					} else {
						// Modes 2 and 3 store Double.toString output, e.g. "116.395833,39.9". A
						// large plane value such as 39512345.0 comes out as 3.9512345E7, which
						// Double.parseDouble in showHistoryList still reads.
						coordinate = coord.getX() + "," + coord.getY();
					}
					// The duplicate check is a plain substring test on the whole file text.
					if (!sb.toString().contains(coordinate)) {
						sb = sb.append(":" + coordinate);
						FileOutputStream fos = new FileOutputStream(file);
						byte[] b = sb.toString().getBytes();
						fos.write(b, 0, b.length);
						fos.close();
					}
				} else {
					// The first record goes in with no ':' prefix, so after the next save the file
					// reads "first:second".
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					byte[] b = null;
					// 保存坐标
					if (coordinateMode == 1) {
						String coordinate = null;
						Double y = coord.getY();
						String LatitudeStr = CoordinateTopView
								.formatDegrees("" + y, 3);
						Double x = coord.getX();
						String LongitudeStr = CoordinateTopView
								.formatDegrees("" + x, 3);
						coordinate = LongitudeStr + "," + LatitudeStr;
						b = coordinate.getBytes();
					} else {
						String coordinate = coord.getX() + ","
								+ coord.getY();
						b = coordinate.getBytes();
					}
					fos.write(b, 0, b.length);
					fos.close();
				}
			} catch (IOException e) {
				// Read and write errors are only printed. The map action has already happened by
				// the time this runs, so a failed save only leaves the history file unchanged.
				e.printStackTrace();
			}
		}
	}

}
