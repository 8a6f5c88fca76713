/*
 * Shows a bottom popup for planning and running point-to-point navigation on the main map, and
 * keeps its distance, bearing, travel-time and turn texts current. The start and end points come
 * from the device location, the map centre, typed coordinates, the map selection after each render
 * (onFinish) or updateTarget. Each change recomputes the distance and runs through
 * updateEndPointRoute. Starting navigation copies those values into the locked* fields, draws a
 * navigation line and sets the static navigating flag. After that, GPS callbacks refresh the
 * locked route shown in InfoPopup. External map apps can instead be launched with WGS84
 * coordinates, and stopNavigation clears the locked state and the listeners.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;

import app.util.AppSettings;
import app.util.Logger;
import app.dialog.Dialogs;
import app.dialog4.CoordinateInputDialog;
import app.geometry.PointGeometry;
import app.geometry.Geometry2;
import app.db.SqliteHelper;
import app.db.TrackDatabase;
import app.location.GpsLocationManager;
import app.geomap.render.GeoMapView;
import app.geomap.render.RenderListener;
import app.mainpage.MainPageState;
import app.backup2.FileUtils2;
import app.paths.ScreenOrientation;
import layer.Projection;
import layer.ZoneType;
import com.calvira.dradavo.listen.SafeViewClickListener;
import constants.AppConstants;
import gps.GpsStatusListener;
import listener.DirectionListener;
import app.selection.LayerItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is itself the GPS, render, dismiss, compass-direction and setting listener, so one
 * instance receives every callback that drives its texts.
 */
public class NavigationPopup
        extends PopupWindow
        implements GpsStatusListener, RenderListener, PopupWindow.OnDismissListener, DirectionListener, AppSettings.SettingListener {

    private Context context; //上下文
    private View contentView; //弹出view的容器
    private TextView startPointView; //起点文字
    private TextView endPointView; //终点文字
    private TextView durationView; //导航时间
    private TextView distanceView; //导航距离
    private PointGeometry startPoint; //开始点
    private PointGeometry endPoint; //目标点
    /**
     * Set only by commitNavigation and cleared by stopNavigation. While it is set, endPoint can
     * hold a new candidate target that differs from the one being navigated to.
     */
    private PointGeometry lockedEndPoint; //已锁定的导航终点
    /**
     * Straight-line distance from startPoint, or from the latest GPS fix, to endPoint.
     * formatDistance and updateEndPointRoute treat it as metres.
     */
    private double distance; //距离
    private MapControl mapControl;
    private TextView popupDistanceView; //信息弹窗中的距离文本
    private TextView bearingText;
    private TextView turnText;
    private SqliteHelper navRoute; //轨迹数据库
    private String bearingDesc; //偏角描述
    private String distanceDesc; //距离描述
    private String remainingDuration; //导航剩余时间
    private String arrivalTime; //导航结束时间
    /**
     * Distance from the current position to lockedEndPoint. It drives the locked* texts shown in
     * the info popup during navigation.
     */
    private double lockedDistance;
    private String lockedBearing; //已设置偏角描述
    private String lockedDistanceDesc; //已设置距离描述
    private String lockedArrivalTime; //已设置导航结束时间
    private String lockedDuration; //已设置导航剩余时间
    private GpsLocationManager navManager;
    private GeoMapView geoMap;
    private String alreadySetLabel = "已设置"; //已设置
    private View anchorView;
    private boolean showRemainingDuration = true; //是否显示剩余时间
    private boolean enabled = true;
    /**
     * Static, so it is shared by all instances. The constructor resets it from whether the map
     * already has a navigation layer.
     */
    public static boolean navigating; //导航是否在进行中
    private static NavigationPopup currentInstance; //当前的实例
    private TrackInfoPopup infoPopup; //信息弹出窗
    /**
     * Metres per hour used to turn distance into travel time. At 5000, a distance of 12500 m gives
     * 2 hours 30 minutes.
     */
    private int assumedSpeed = 5000; //预设导航速度 默认5KM/小时
    private View showMainButton; //显示结束导航弹出窗
    private LinearLayout contentLayout; //导航列表

    /**
     * Mirrors whether contentLayout is shown. The info popup's expand control toggles it.
     */
    private boolean contentVisible = true; //导航列表是否展开

    /**
     * Reads the main map control and its GeoMap from the application, so a main map must already
     * exist. context must be an Activity, because its decor view becomes the anchor for
     * showAtLocation. Recomputing navigating here lets a popup created during an active navigation
     * pick up that state.
     */
    public NavigationPopup(Context context, PointGeometry endPoint) {
        this.context = context;
        currentInstance = this;
        mapControl = MapzoneApplication.getInstance().getMainMapControl();
        geoMap = mapControl.getGeoMap();
        navigating = geoMap.getBearingOverlay() != null;
        this.endPoint = endPoint;
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight((int) context.getResources()
                .getDimension(R.dimen.nva_main_height));
        // createContentView already fills the point texts, so mapControl and endPoint must be
        // assigned before this call.
        setContentView(createContentView());// 设置弹出窗体的布局
        anchorView = ((Activity) context).getWindow()
                .getDecorView();
        // Registers for compass changes so that onSensorDirectionChanged can refresh the turn
        // hint.
        CompassViewSmall.addListener(this);
    }

    /**
     * 设置导航列表剩余时间文本
     */
    private void refreshTimeText() {
        if (endPoint != null) {
            // The texts are left untouched while there is no usable start point, because the route
            // strings have not been computed yet.
            if (!hasValidStartPoint())
                return;
            // showRemainingDuration chooses between the duration with distance and bearing, or the
            // arrival clock time with the bearing only.
            if (showRemainingDuration) {
                durationView.setText(remainingDuration);
                distanceView.setText("里程:" + distanceDesc
                        + "    " + "方向:" + bearingDesc);
            } else {
                durationView.setText("到达时间:" + arrivalTime);
                distanceView.setText("" + bearingDesc);
            }
        }
    }

    /**
     * 设置导航列表剩余时间和方位角文本
     */
    private void refreshPopupText() {
        if (endPoint != null) {
            if (!hasValidStartPoint())
                return;
            // Writes into InfoPopup's views, which are bound only in showInfoPopup. Calling this
            // earlier dereferences null fields.
            popupDistanceView.setText("" + lockedDistanceDesc);
            bearingText.setText(lockedBearing + "" );
            String direction = AppSettings
                    .getInstance().getString2("SensorDirection", "");
            if (!TextUtils.isEmpty(direction)) {
                try {
                    JSONObject json = new JSONObject(direction);
                    String angle = (String) json.get("方位角");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Recomputes the left/right hint from the stored angles after the bearing text
            // changes.
            updateTurnDirection();
        }
    }

    /**
     * 实例化弹窗内容
     *
     * @return
     */
    private View createContentView() {
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.fragment_navigation_layout, null);
        // bindViews must run before refreshPoints, because refreshPoints writes into the TextViews
        // that bindViews looks up.
        bindViews();
        refreshPoints();
        return contentView;
    }

    /**
     * 计算偏角
     *
     * @return
     */
    private String computeBearingText() {
        Logger.trace("");
        if (startPoint != null && endPoint != null) {
            //以终点经度计算出的3°带投影坐标系
            Projection zone3Projection = Projection
                    .projectionForZone(
                            endPoint.getSpatialReference(),
                            endPoint.getX(), ZoneType.ZoneType3, false);
            // The target points start at 0,0 and are filled in by transformPoint, so both
            // differences below share one planar system.
            PointGeometry endPoint3 = new PointGeometry(zone3Projection, 0, 0);
            Projection.transformPoint(endPoint, endPoint3);
            PointGeometry startPoint3 = new PointGeometry(zone3Projection, 0,
                    0);
            Projection.transformPoint(startPoint, startPoint3);
            // 终点减去起点得到坐标差,据此计算方向角
            double yDiff = endPoint3.getY() - startPoint3.getY();
            double xDiff = endPoint3.getX() - startPoint3.getX();
            double angle = 0;
            // Produces a counterclockwise angle from the +X axis in degrees. atan returns -90..90;
            // adding one half-turn when xDiff<0, or two when xDiff>0, before scaling by 180 moves
            // the result into the right quadrant. Example: xDiff=-1, yDiff=1 gives
            // (-0.25+1)*180=135. xDiff=1, yDiff=1 gives (0.25+2)*180=405, and mod 360 leaves 45.
            if (xDiff != 0) {
                double rotate1 = Math.atan(yDiff / xDiff);
                int symbol = xDiff < 0 ? 1 : 2;
                rotate1 = rotate1 / Math.PI + symbol;
                rotate1 *= 180;
                angle = (360 + rotate1) % 360;
            } else {
                // A vertical line gives 90 when the end lies straight up and 270 when it lies
                // straight down. It gives 0 when both points coincide.
                angle = yDiff > 0 ? 90 : yDiff < 0 ? 270 : 0;
            }
            // Stores the whole-degree counterclockwise angle so updateTurnDirection can compare it
            // with MATCHINGANGLE. The int cast keeps Integer.parseInt working there.
            AppSettings.getInstance().setString(
                    "NAVIGATIONANGLE", (int)angle + "");
            //转换为以正北为0度的方位角
            angle = (90 - angle + 360) % 360;
            StringBuffer desc = new StringBuffer();
            // Names the quadrant from the north-based value. 45 becomes 北偏东45.0, 135 becomes
            // 南偏东45.0 and 300 becomes 北偏西60.0. A value of exactly 0 falls into the last branch and
            // reads 北偏西360.0.
            if (angle > 0 && angle <= 90) {
                desc.append("北偏东");
                desc.append(angle);
            } else if (angle > 90 && angle <= 180) {
                desc.append("南偏东");
                desc.append(180 - angle);
            } else if (angle > 180 && angle <= 270) {
                desc.append("南偏西");
                desc.append(angle - 180);
            } else {
                desc.append("北偏西");
                desc.append(360 - angle);
            }
            // Keeps one digit after the last decimal point. An appended double always prints with
            // a point, so 45.678 becomes 45.6 by truncation, not rounding.
            int pointIndex = desc.lastIndexOf(".");
            int index = pointIndex == -1 ? desc.length() : pointIndex + 2;
            return desc.substring(0, index) + "度";
        }
        // Returned when either point is missing. NAVIGATIONANGLE is then left unchanged.
        return "0度";
    }

    /**
     * 格式化到达时间
     *
     * @param hour
     * @param minute
     * @return
     */
    private String formatArrivalTime(int hour, int minute) {
        Logger.trace("");
        // Adds the travel time to the current device time, so Calendar rolls past midnight: 23:50
        // plus 0 h 30 min gives 00:20.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR_OF_DAY, hour);
        cal.add(Calendar.MINUTE, minute);
        StringBuffer buff = new StringBuffer();
        int hour2 = cal.get(Calendar.HOUR_OF_DAY);
        // Zero-pads both fields to give the HH:mm form.
        if (hour2 < 10) {
            buff.append(0);
        }
        buff.append(hour2);
        buff.append(":");
        int minute2 = cal.get(Calendar.MINUTE);
        if (minute2 < 10) {
            buff.append(0);
        }
        buff.append(minute2);
        return buff.toString();
    }

    /**
     * 格式化坐标点
     *
     * @param point
     * @return
     */
    private String formatPoint(PointGeometry point) {
        Logger.trace("");
        // Projects to WGS84 first, so the text is always longitude,latitude in degrees whatever
        // the point's own projection.
        PointGeometry point2 = new PointGeometry(Projection.newWgs84(), 0, 0);
        Projection.transformPoint(point, point2);
        return formatCoordinate(point2.getX()) + "," + formatCoordinate(point2.getY());
    }

    /**
     * 格式化坐标
     *
     * @param coordinate
     * @return
     */
    private String formatCoordinate(double coordinate) {
        // Prints seven decimals. The pattern drops the leading zero for values under 1, so 0.5
        // prints as .5000000.
        return "" + new DecimalFormat("#.0000000").format(coordinate);
    }

    /**
     * 格式化距离
     *
     * @param distance
     * @return
     */
    private String formatDistance(double distance) {
        // Zero returns the short 0m form. Values above 1000 switch to kilometres with two
        // decimals, while exactly 1000 stays in metres with one decimal.
        if (distance == 0) {
            return "0m";
        }
        if (distance > 1000) {
            return FileUtils2.formatNumber(distance / 1000, 2, false) + "公里";
        } else {
            return FileUtils2.formatNumber(distance, 1, false) + "米";
        }
    }

    /**
     * 绑定视图和点击事件
     */
    private void bindViews() {
        startPointView = (TextView) contentView.findViewById(R.id.navigation_startpoint);
        endPointView = (TextView) contentView.findViewById(R.id.navigation_endpoint);
        distanceView = (TextView) contentView.findViewById(R.id.navigation_distance);
        durationView = (TextView) contentView.findViewById(R.id.navigation_residual_duration);
        // All buttons share actionClickListener, which dispatches on the view id.
        startPointView.setOnClickListener(actionClickListener);
        endPointView.setOnClickListener(actionClickListener);
        contentView.findViewById(R.id.start_nav).setOnClickListener(actionClickListener);
        contentView.findViewById(R.id.start_baidu_nav).setOnClickListener(actionClickListener);
        contentView.findViewById(R.id.start_gaode_nav).setOnClickListener(actionClickListener);
        contentView.findViewById(R.id.stop_nav).setOnClickListener(actionClickListener);
        contentView.findViewById(R.id.navigation_closepop).setOnClickListener(actionClickListener);
        contentView.findViewById(R.id.iv_qidian).setOnClickListener(actionClickListener);
        contentView.findViewById(R.id.iv_zhongdian).setOnClickListener(actionClickListener);
    }

    /**
     * 判断点是否是当前的目标点
     *
     * @param point
     * @return
     */
    private boolean isSameAsEndPoint(PointGeometry point) {
        // Returns false when no end point is set. Otherwise it compares X and Y exactly, so any
        // floating-point difference counts as a different target.
        if (endPoint == null) {
            return false;
        }
        Projection proj = point.getSpatialReference();
        Projection proj2 = endPoint.getSpatialReference();
        if (proj.getCode() != proj2.getCode()) {
            Projection.getTransform(proj, proj2).transform(point);
        }
        if (point.getX() == endPoint.getX()
                && point.getY() == endPoint.getY()) {
            return true;
        }
        return false;
    }

    /**
     * 打开手机定位设置
     * @param context
     */
    private void openLocationSettings(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context. If the
        // location settings screen is missing, the general settings screen is tried; a second
        // failure is only logged.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新左右转
     */
    private void updateTurnDirection() {
        // MATCHINGANGLE may hold a decimal, so it is parsed as a double and truncated.
        // NAVIGATIONANGLE is written as an integer by computeBearingText. Missing values count as
        // 0.
        String Angle2 = AppSettings.getInstance().getString2("MATCHINGANGLE", "");
        String Angle1 = AppSettings.getInstance().getString2("NAVIGATIONANGLE", "");
        int matchingAngle = TextUtils.isEmpty(Angle2) ? 0 : (int) Double.parseDouble(Angle2);

        int navigationAngle = TextUtils.isEmpty(Angle1) ? 0 : Integer.parseInt(Angle1);

        // 计算角度差值的绝对值
        int differenceAngle = Math.abs(matchingAngle - navigationAngle);

        // judgementDegree is the smaller angle between the two headings. For example, 350 and 10
        // differ by 340, which gives 20.
        int judgementDegree = differenceAngle;
        if (judgementDegree > 180) {
            judgementDegree = 360 - differenceAngle;
        }
        String direction = "";
        // In the first two quadrants, a larger matching angle means turn right, but a gap over 180
        // degrees means turn left. Example: navigation 80 with matching 120 gives 右; navigation 10
        // with matching 350 gives 左.
        if (navigationAngle >= 0 && navigationAngle < 90) {
            if (differenceAngle == 0) { // 重合朝向不显示
                direction = "";
            } else {
                direction = "左";
                if (differenceAngle <= 180) {// 夹角不大于180时按角度大小判断
                    if (matchingAngle > navigationAngle) {
                        direction = "右";
                    } else {
                        direction = "左";
                    }
                } else {// 夹角大于180时向左转
                    direction = "左";
                }
            }
        } else if (navigationAngle >= 90 && navigationAngle < 180) {
            if (differenceAngle == 0) {
                direction = "";
            } else {
                direction = "左";
                if (differenceAngle <= 180) {// 夹角不大于180时按角度大小判断
                    if (matchingAngle > navigationAngle) {
                        direction = "右";
                    } else {
                        direction = "左";
                    }
                } else {// 夹角大于180时向左转
                    direction = "左";
                }
            }
        } else if (navigationAngle >= 180 && navigationAngle < 270) {
            if (differenceAngle == 0) {
                direction = "";
            } else {
                direction = "左";
                // From 180 to 359, a larger matching angle means turn right. So does a matching
                // angle more than 180 below the navigation angle. Example: navigation 200 with
                // matching 10 gives 右; with matching 100 it gives 左.
                if (matchingAngle > navigationAngle) {
                    direction = "右";
                } else {
                    if (matchingAngle < navigationAngle && matchingAngle < (navigationAngle - 180)) {
                        direction = "右";
                    } else {
                        direction = "左";
                    }
                }
            }
        } else if (navigationAngle >= 270 && navigationAngle < 360) {
            if (differenceAngle == 0) {
                direction = "";
            } else {
                direction = "左";
                if (matchingAngle > navigationAngle) {
                    direction = "右";
                } else {
                    if (matchingAngle < navigationAngle && matchingAngle < (navigationAngle - 180)) {
                        direction = "右";
                    } else {
                        direction = "左";
                    }
                }
            }
        }
        // This runs last, so any difference under 3 degrees overrides every branch, including the
        // empty result for identical angles. Example: 80 against 82 gives 前进.
        if (judgementDegree < 3) {
            direction = "前进";
        }
        // turnText exists only after showInfoPopup has bound it, so earlier calls compute the
        // direction but show nothing.
        if (turnText != null) {
            if (direction.equals("前进")) {
                turnText.setText("" + direction);
            } else {
                turnText.setText("向" + direction + "转");
            }
        }

    }

    /**
     * 设置起点和终点
     */
    private void refreshPoints() {
        Logger.trace("");
        // While navigating, startPoint is not replaced by the map's location.
        if (!navigating) { //未导航状态
            startPoint = mapControl.getMyLocationGeoPoint();
        }
        // Placeholder shown when there is no usable start point. A point at (0,0) counts as
        // unusable.
        String startString = "0.000000,0.000000";
        if (hasValidStartPoint()) { //开始点已设置
            startString = formatPoint(startPoint); //格式化坐标点
        }
        startPointView.setText(startString); //设置起始点
        // A current end point takes precedence. The locked route is refreshed here only when there
        // is no candidate end point.
        if (endPoint != null) { //结束点不为空
            endPointView.setText(formatPoint(endPoint));
            if (hasValidStartPoint()) { //开始点已设置
                distance = FileUtils2.distanceBetween(startPoint, endPoint); //计算距离
                updateEndPointRoute(); //更新目标路由
            }
        } else if (lockedEndPoint != null) { //已锁定目标点
            endPointView.setText(formatPoint(lockedEndPoint));
            if (hasValidStartPoint()) { //开始点已设置
                lockedDistance = FileUtils2.distanceBetween(startPoint,
                        lockedEndPoint); //计算距离
                updateSavedRoute(); //更新已保存的路由
            }
        }
    }

    /**
     * 更新目标路由
     */
    private void updateEndPointRoute() {
        // Truncates to whole hours and minutes. 12500 m at 5000 m/h gives 2 h and (2500/5000)*60 =
        // 30 min; 3000 m gives 0 h and 36 min.
        int hour = Double.valueOf(distance / assumedSpeed).intValue();
        int minute;
        if (hour >= 1) {
            minute = Double.valueOf(distance % assumedSpeed / assumedSpeed
                    * 60).intValue();
        } else {
            minute = Double.valueOf(distance / assumedSpeed * 60).intValue();
        }
        arrivalTime = formatArrivalTime(hour, minute); //格式化结束时间
        bearingDesc = computeBearingText(); //计算偏差角度文本
        distanceDesc = formatDistance(distance); //格式化距离文本
        // Hours are left out when zero, so the examples read 2小时30分 and 36分.
        remainingDuration = (hour == 0 ? "" : hour + "小时") + minute + "分"; //导航剩余时间
        refreshTimeText();//设置导航列表时间文本
    }

    /**
     * 更新已锁定目标的路由
     */
    private void updateSavedRoute() {
        // Uses the same hour and minute arithmetic as updateEndPointRoute, applied to
        // lockedDistance and stored in the locked* fields.
        int hour = Double.valueOf(lockedDistance / assumedSpeed).intValue(); //按预设速度计算小时数
        int minute;
        if (hour >= 1) { //小时大于1
            minute = Double.valueOf(lockedDistance % assumedSpeed
                    / assumedSpeed * 60).intValue();
        } else { //小时等于0
            minute = Double.valueOf(lockedDistance / assumedSpeed * 60)
                    .intValue();
        }
        lockedArrivalTime = formatArrivalTime(hour, minute); //格式化结束时间
        PointGeometry candidate = endPoint; //暂存候选终点
        endPoint = lockedEndPoint;
        lockedBearing = computeBearingText(); //计算偏差角度文本
        endPoint = candidate;
        lockedDistanceDesc = formatDistance(lockedDistance); //格式化距离文本
        lockedDuration = (hour == 0 ? "" : hour + "小时") + minute + "分"; //设置导航剩余时间
        // Updates InfoPopup views, so showInfoPopup must have bound them first.
        refreshPopupText(); //设置导航列表方位角文本
    }

    /**
     * 设置中心点到起点和终点
     *
     * @param type
     */
    private void setPointToCenter(int type) {
        // Type 1 replaces the start point with the map centre; any other value replaces the end
        // point. The route is then recomputed against the other point, which must already be set.
        if (type == 1) {// 起点
            startPoint = mapControl.getCenterPoint();
            startPointView.setText(formatPoint(startPoint));
        } else {
            endPoint = mapControl.getCenterPoint();
            endPointView.setText(formatPoint(endPoint));
        }
        distance = FileUtils2.distanceBetween(startPoint, endPoint);
        updateEndPointRoute();
    }

    /**
     * 创建并注册导航监听
     */
    private void registerNavListener() {
        // Keeps the manager so unregisterNavListener can remove this listener later.
        // unregisterNavListener therefore must not run before this.
        navManager = geoMap.getGpsManager();
        navManager.addListener(this);// 添加监听器
    }

    /**
     * 开始导航
     */
    private void startNavigation() {
        // Hides the planning popup before committing, so the info popup takes its place.
        dismiss();
        commitNavigation();
    }

    /**
     * 弹窗按钮点击事件
     */
    SafeViewClickListener actionClickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) throws Exception {
            // Close, stop, toggle and the two centre icons are handled before the start-point
            // check, so they work without a location.
            int vId = v.getId();
            if (vId == R.id.navigation_closepop) {//隐藏弹出的窗口
                if (!navigating) {
                    unregisterNavListener();
                }
                NavigationPopup.this.dismiss();
                MainPageState.getInstance().changeState(0);
                return;
            }
            if (vId == R.id.stop_nav) { //如果是停止导航
                // During navigation, stopping needs confirmation. Otherwise the GPS listener is
                // removed and the popup closes at once.
                if (navigating) {
                    confirmStopNavigation();
                } else {
                    unregisterNavListener();
                    closeNavPopup();
                    MainPageState.getInstance().changeState(0);
                }
                return;
            }
            if (vId == R.id.navigation_information) { //导航信息变更
                showRemainingDuration = !showRemainingDuration; //标示取反
                refreshTimeText(); //更新导航剩余时间
                return;
            }
            if (vId == R.id.iv_qidian) { //起点定位图标
                setPointToCenter(1);
                return;
            }

            if (vId == R.id.iv_zhongdian) { //终点定位图标
                setPointToCenter(2);
                return;
            }

            if (startPoint == null) {
                Dialogs.showMessage(context, "未获取当前位置，无法进行导航。");
                return;
            }
            // startCoord3 is converted in place to WGS84 longitude,latitude and handed to the
            // external launchers below.
            Projection projWgs84 = Projection.newWgs84(); //获取84投影
            double[] startCoord3 = new double[2]; //创建起点横纵坐标数组
            startCoord3[0] = startPoint.getX(); //起点横坐标
            startCoord3[1] = startPoint.getY(); //起点纵坐标
            Projection.getTransform(startPoint.getSpatialReference(),
                    projWgs84).transform(startCoord3); //起点坐标转换为wgs84
            if (vId == R.id.start_nav) { // 开始导航
                if (endPoint == null) {
                    Dialogs.getInstance();
                    Dialogs.showAppMessage(context, "请选择导航目标"); //未选择询问
                    return;
                }
                // Pressing start again on the target already being navigated only hides the popup.
                if (lockedEndPoint != null) { //锁定的终点不为空
                    if (isSameAsEndPoint(lockedEndPoint)) { //判断点是否是当前的目标点
                        NavigationPopup.this.dismiss(); //弹出窗关闭
                        return;
                    }
                }
                if (lockedEndPoint == null) { //锁定的终点为空
                    double[] coord = new double[2]; //终点坐标
                    coord[0] = endPoint.getX();
                    coord[1] = endPoint.getY();
                    Projection.getTransform(
                            endPoint.getSpatialReference(), projWgs84).transform(coord); //当前终点坐标转换为wgs84
                    startNavigationWithCheck(); //开始检查导航
                } else { //如果锁定的终点不为空
                    // Changing the destination during navigation needs confirmation. Cancelling
                    // restores endPoint to the locked target, which discards the displayed
                    // candidate.
                    Dialogs.getInstance();
                    Dialogs.showChoiceMessage(context, AppConstants.appName,
                            "确定变更目的地吗？", false, new Dialogs.SafeClickListener() {
                        @Override
                        public void onClickListener_try(View view, Dialog dialog) {
                            if (view.getId() == R.id.dialog_sure) { //点击确定
                                double[] coord = new double[2]; //终点坐标
                                coord[0] = endPoint.getX();
                                coord[1] = endPoint.getY();
                                Projection.getTransform(
                                        endPoint.getSpatialReference(), projWgs84).transform(coord); //当前终点坐标转换为wgs84
                                startNavigationWithCheck(); //开始检查导航
                            } else { //点击取消
                                endPoint = lockedEndPoint; //终点绑定锁定终点
                                MainPageState.getInstance().changeState(0);
                            }
                            dialog.dismiss(); //对话框消失
                        }
                    });
                    return;
                }
                return;
            }
            if (vId == R.id.start_baidu_nav) {// 百度导航
                if (endPoint != null) {
                    double[] coord = new double[2]; //终点坐标
                    coord[0] = endPoint.getX();
                    coord[1] = endPoint.getY();
                    Projection.getTransform(
                            endPoint.getSpatialReference(), projWgs84).transform(coord); //当前终点坐标转换为wgs84
                    // Type 1 selects the first launcher branch. Both arrays are WGS84
                    // longitude,latitude pairs.
                    NavigationLauncher navigationLauncher = new NavigationLauncher(context, 1, startCoord3, coord);
                    navigationLauncher.launchNavigation(); //开始百度导航
                } else {
                    Dialogs.getInstance();
                    Dialogs.showAppMessage(context, "请选择导航目标"); //未选择询问
                }
            } else if (vId == R.id.start_gaode_nav) {// 高德导航
                if (endPoint != null) {
                    double[] coord = new double[2]; //终点坐标
                    coord[0] = endPoint.getX();
                    coord[1] = endPoint.getY();
                    Projection.getTransform(
                            endPoint.getSpatialReference(), projWgs84).transform(coord); //当前终点坐标转换为wgs84
                    // Type 3 selects the second launcher branch, which uses only the end
                    // coordinate.
                    NavigationLauncher navigationLauncher = new NavigationLauncher(context, 3, startCoord3, coord);
                    navigationLauncher.launchNavigation(); //开始高德导航
                } else {
                    Dialogs.getInstance();
                    Dialogs.showAppMessage(context, "请选择导航目标"); //未选择询问
                }
            } else if (vId == R.id.navigation_startpoint) {//定义navigation_startpoint（起始点）事件
                CoordinateInputDialog coordinateInputDialog = new CoordinateInputDialog(); //创建手动输入对话框
                coordinateInputDialog.setInputListener(new CoordinateInputDialog.InputListener() { //手动输入监听
                    @Override
                    public void onInputConfirm(String title, String value) { //提交监听
                        // Input must be longitude then latitude, separated by an ASCII or a
                        // full-width comma. Without either, split keeps two null entries and
                        // Double.parseDouble throws.
                        String[] split = new String[2]; //字符串数组
                        if (value.contains(",")) { //包含半角逗号
                            split = value.split(","); //特殊符号分割
                        } else if (value.contains("，")) { //包含全角逗号
                            split = value.split("，"); //特殊符号分割
                        }
                        // Typed values are always taken as WGS84 degrees, whatever the map's
                        // projection.
                        startPoint = new PointGeometry(Projection.newWgs84(), Double.parseDouble(split[0]), Double.parseDouble(split[1])); //创建WGS84坐标点
                        startPointView.setText(formatPoint(startPoint)); //起始点文本
                        distance = FileUtils2.distanceBetween(startPoint, endPoint); //计算起始点和结束点距离
                        updateEndPointRoute(); //更新到达信息
                    }
                });
                // The context is cast to BaseMainActivity to reach its fragment manager, so this
                // popup must be shown from such an activity.
                coordinateInputDialog.show(((BaseMainActivity) context).getSupportFragmentManager(), "CreateTeamFragment"); //显示为Fragment
            } else if (vId == R.id.navigation_endpoint) {//定义navigation_endpoint（结束点）事件
                CoordinateInputDialog coordinateInputDialog = new CoordinateInputDialog(); //创建手动输入对话框
                coordinateInputDialog.setInputListener(new CoordinateInputDialog.InputListener() { //手动输入监听
                    @Override
                    public void onInputConfirm(String title, String value) { //提交监听
                        String[] split = new String[2]; //字符串数组
                        if (value.contains(",")) { //包含半角逗号
                            split = value.split(","); //特殊符号分割
                        } else if (value.contains("，")) { //包含全角逗号
                            split = value.split("，"); //特殊符号分割
                        }
                        // Uses the same parsing as the start-point input. The typed point replaces
                        // endPoint but not lockedEndPoint, so the navigated target stays until
                        // start is pressed again.
                        endPoint = new PointGeometry(Projection.newWgs84(), Double.parseDouble(split[0]), Double.parseDouble(split[1])); //创建WGS84坐标点
                        endPointView.setText(formatPoint(endPoint)); //终点文本
                        distance = FileUtils2.distanceBetween(startPoint, endPoint); //计算起始点和结束点距离
                        updateEndPointRoute(); //更新到达信息
                    }
                });
                coordinateInputDialog.show(((BaseMainActivity) context).getSupportFragmentManager(), "CreateTeamFragment"); //显示为Fragment
            }
        }
    };

    /**
     * 第三方地图导航
     */
    class NavigationLauncher {

        Context context;
        double[] startCoordinate;
        double[] endCoordinate;
        int navigationType;//1百度地图，3高德地图

        /**
         * The coordinate arrays are [longitude, latitude] in WGS84, as prepared by
         * actionClickListener.
         */
        public NavigationLauncher(Context context, int navigationType, double[]startCoordinate, double[]endCoordinate) {
            this.context = context;
            this.navigationType=navigationType;
            this.startCoordinate = startCoordinate;
            this.endCoordinate = endCoordinate;
        }

        /**
         * 检查有没有安装该app
         */
        public boolean isAppInstalled(Context context, String packageName){
            // Scans the full list of installed packages and returns true only on an exact
            // package-name match.
            final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
            List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
            // 从pinfo中将包名字逐一取出，压入pName list中
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }

            return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
        }

        /**
         * 百度导航
         */
        public void launchBaiduNav(double[] startCoordinate,double[] endCoordinate){
            try {
                String mode="driving"; //交通方式
                // The URL puts latitude (index 1) before longitude (index 0), declares WGS84
                // coordinates and asks for driving mode. The #Intent suffix lets Intent.getIntent
                // build an intent bound to the named package.
                String url = "intent://map/direction?" +
                        "origin=" +"latlng:"+startCoordinate[1] +","+startCoordinate[0]+"|name:我的位置"+
                        "&destination="+"latlng:"+endCoordinate[1]+","+endCoordinate[0]+"|name:目的地"+
                        "&mode=" +mode+
                        "&coord_type=wgs84"+
                        "&src=mapzone" +
                        "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";

                Intent intent = Intent.getIntent(url);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "地址解析错误", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * 高德导航
         */
        public void launchGaodeNav(Context context, double[ ]endCoordinate){
            // Only the destination is sent. A null array is ignored without a message.
            if(endCoordinate==null)
                return;
            try{
                Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse("androidamap://navi?sourceApplication="+"mapzone"+"&poiname=mapzone&lat="+endCoordinate[1]+"&lon="+endCoordinate[0]+"&dev=1&style=2"));
                // Setting the package limits the VIEW intent to that one app.
                intent.setPackage("com.autonavi.minimap");
                context.startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(context, "地址解析错误", Toast.LENGTH_SHORT).show();
            }
        }


        public void launchNavigation() {
            // Checks installation first, so a missing app gives a long toast instead of a failed
            // launch. Types other than 1 and 3 do nothing.
            switch (navigationType) {
                case 1:// 百度导航
                    if (!isAppInstalled(context, "com.baidu.BaiduMap")) {
                        Toast.makeText(context, "需要安装百度地图APP！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    launchBaiduNav(startCoordinate, endCoordinate);
                    break;
                case 3:
                    if (!isAppInstalled(context, "com.autonavi.minimap")) {// 高德导航
                        Toast.makeText(context, "需要安装高德地图APP！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    launchGaodeNav(context, endCoordinate);
                    break;
            }
        }
    }

    /**
     * 内部点击事件监听
     */
    private SafeViewClickListener infoClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            int vId = v.getId();
            // The end button in InfoPopup asks for confirmation before stopping.
            if (vId == R.id.nav_info_showmain) {
                confirmStopNavigation(); //弹出结束导航窗口
                return;
            }
            if (vId == R.id.navigation_info_popcontrol) { //弹窗控制
                // contentVisible must flip together with setVisibility, or the next tap would
                // repeat the same state.
                if (contentVisible) {
                    contentLayout.setVisibility(View.GONE); //隐藏导航列表
                } else {
                    contentLayout.setVisibility(View.VISIBLE); //显示导航列表
                }
                contentVisible = !contentVisible; //标示取反
            }
        }
    };

    /**
     * 提交导航参数
     */
    private void commitNavigation() {
        Logger.trace("");
        // Clears any previous navigation line before the new one is drawn.
        geoMap.removeBearingOverlay();
        TrackDatabase.openDatabase();
        navRoute = TrackDatabase.getDatabase(); //获取轨迹数据库
        // If the track database did not open, initTables is called and the database is fetched
        // again.
        if (!navRoute.isOpen()) { //轨迹数据库未打开
            TrackDatabase.initTables();
            navRoute = TrackDatabase.getDatabase(); //重新获取轨迹数据库
        }
        // Passes both points and the current time in milliseconds to the map.
        geoMap.addBearingOverlay(startPoint, endPoint, System.currentTimeMillis()); //绘制导航线
        // Copies the planning values, so later changes to endPoint do not alter the navigated
        // target until navigation is committed again.
        lockedEndPoint = endPoint; //锁定结束点
        lockedDistance = distance; //锁定距离
        lockedBearing = bearingDesc; //锁定偏差角度
        lockedDistanceDesc = distanceDesc; //锁定距离描述
        lockedDuration = remainingDuration; //锁定导航剩余时间
        lockedArrivalTime = arrivalTime; //锁定到达时间
        refreshMap(); //刷新地图
        // navigating is set last, after the map refresh.
        navigating = true; //正在导航
    }

    /**
     * 刷新地图
     */
    public void refreshMap() {
        Logger.trace("");
        // Clears the target and temporary layers before marking endPoint as the target, so only
        // one target marker remains.
        geoMap.removePointer();
        geoMap.clearCoordinateOverlay();
        geoMap.addPointerOverlay();
        geoMap.setPointerPosition(endPoint);
        mapControl.getGeoMap().requestRedraw(); //重新绘制地图
    }

    /**
     * 停止导航
     */
    public void stopNavigation() {
        // Reverses commitNavigation. It clears the lock, the target marker and the navigation
        // line, resets the static flag, stops GPS updates and hides the popup.
        // unregisterNavListener requires showPopup to have run.
        lockedEndPoint = null; //取消锁定的终点
        geoMap.removePointer();
        geoMap.removeBearingOverlay();
        mapControl.getGeoMap().requestRedraw(); //重新绘制地图
        navigating = false; //停止导航
        unregisterNavListener(); //移除定位监听
        dismiss(); //关闭弹窗
    }

    /**
     * 检查开始导航
     */
    public void startNavigationWithCheck() {
        Logger.trace("");
        // Location services are checked first. If they are off, the user is offered the settings
        // screen and nothing starts.
        if (!isGpsEnabled(context)) { //手机GPS未打开
            showGpsDialog(); //提示打开GPS
            return;
        }
        // With no start point, navigation starts only after confirmation. This path does not call
        // MainPageState.changeState, unlike the direct path below.
        if (startPoint == null) { //开始点为空
            Dialogs.getInstance();
            Dialogs.showChoiceMessage(context, AppConstants.appName,
                    "未获取当前位置，系统会自动获取GNSS信号导航并开启轨迹，确定要继续么？",
                    false, new Dialogs.SafeClickListener() {
                        @Override
                        public void onClickListener_try(View view, Dialog dialog) {
                            dialog.dismiss();
                            if (view.getId() == R.id.dialog_cancel) {
                                return;
                            }
                            startNavigation();
                            showInfoPopup();
                        }
                    });
            return;
        }
        startNavigation(); //开始导航
        showInfoPopup(); //展示信息弹出窗口
        MainPageState.getInstance().changeState(0);
    }

    /**
     * @param point 终点
     */
    public void updateTarget(PointGeometry point) {
        // A non-null point replaces endPoint unless it equals the current one. Null during
        // navigation falls back to the locked target; null outside navigation does nothing.
        if (point != null && !isSameAsEndPoint(point)) { //如果点不为空且不是当前终点
            endPoint = point; //更新终点
            refreshPoints(); //刷新坐标点
        } else if (point == null && navigating) { //如果点为空并且正在导航
            endPoint = lockedEndPoint; //赋值为锁定点
            refreshPoints(); //刷新坐标点
        }
    }

    /**
     * 显示弹出框
     */
    public void showPopup() {
        // The steps run in this order: register in the application's popup stack, start GPS
        // updates, show at the bottom of the activity's decor view, then listen for renders and
        // dismissal.
        MapzoneApplication.getInstance().addStack(this);// 将 当前弹窗添加到弹窗堆栈中进行管理
        registerNavListener(); //添加导航监听
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //软键盘弹出时调整布局
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0); //显示在最下面
        mapControl.getGeoMap().addRenderListener(this);
        setOnDismissListener(this);
    }

    /**
     * 传感器方向监听
     */
    @Override
    public void onSensorDirectionChanged() {
        // Only proceeds when SensorDirection holds JSON with a 方位角 entry. Invalid JSON or a
        // missing key raises JSONException, which is logged, and the turn update is skipped.
        String json = AppSettings.getInstance().getString2(
                "SensorDirection", ""); //获取方位
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject json_1 = new JSONObject(json); //创建json对象
                String angle = (String) json_1.get("方位角"); //获取方位角文本
                updateTurnDirection(); //更新左右转方向
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示信息
     */
    public void showInfoPopup() {
        // Expands the InfoPopup singleton and shows it if hidden, then binds its views to this
        // instance's fields.
        infoPopup = TrackInfoPopup.getInstance(); //获取信息弹出窗单例
        infoPopup.setNavigationVisible(true); //信息弹出窗扩展
        if (!infoPopup.isShowing()) { //如果信息弹出窗未显示
            infoPopup.showAt(); //显示信息弹出窗
        }
        View infoView = TrackInfoPopup.getInstance().getLayoutView(); //获取信息弹出窗视图
        popupDistanceView = (TextView) infoView.findViewById(R.id.navigation_distance); //绑定navigation_distance（距离文本）
        bearingText = (TextView) infoView.findViewById(R.id.navigation_distancet); //绑定navigation_distancet（方位文本）
        turnText = (TextView) infoView.findViewById(R.id.navigation_deflection_direction); //绑定navigation_deflection_direction（偏差文本）
        contentLayout = (LinearLayout) infoView.findViewById(R.id.navigation_content_ll); //绑定navigation_content_ll（导航内容）
        showMainButton = infoView.findViewById(R.id.nav_info_showmain); //绑定nav_info_showmain（结束导航按钮）
        showMainButton.setVisibility(View.VISIBLE); //显示结束导航按钮
        showMainButton.setOnClickListener(infoClickListener); //设置nav_info_showmain的点击事件
        View expandControlView = infoView.findViewById(R.id.navigation_info_popcontrol); //绑定navigation_info_popcontrol（展开控制）
        expandControlView.setVisibility(View.VISIBLE); //设置展开控制可见
        expandControlView.setOnClickListener(infoClickListener); //设置展开控制的点击事件
        // Must follow the binding above, because updateSavedRoute writes into those views.
        updateSavedRoute(); //更新已保存的路由数据
    }

    /**
     * 取地图选中对象作为目标点
     */
    @Override
    public void onFinish() {
        // Runs after each map render. The first item from getSelectedItems(0) becomes the end
        // point, taken from its geometry's envelope. An empty selection or the same point leaves
        // the target unchanged.
        List list_1 = this.mapControl
                .getGeoMap().getSelectionItems(0);
        if (!list_1.isEmpty()) {
            PointGeometry end = ((LayerItem) list_1.get(0)).getGeometry()
                    .getEnvelope().getCenter();
            if (!isSameAsEndPoint(end)) {
                endPoint = end;
                refreshPoints();
            }
        }
    }

    /**
     * GPS位置变化
     */
    @Override
    public void locationChanged(Location location) {
        if (location == null) {
            return;
        }
        PointGeometry gpsPoint = null;
        // GPSOFFSET_LNG and GPSOFFSET_LAT are added to the raw fix in degrees. When both are the
        // string 0, they are not parsed.
        String lng = AppSettings.getInstance().getString2("GPSOFFSET_LNG", "0");
        String lat = AppSettings.getInstance().getString2("GPSOFFSET_LAT", "0");
        if (lng.equalsIgnoreCase("0") && lat.equalsIgnoreCase("0")) {
            gpsPoint = new PointGeometry(Projection.newWgs84()
                    , location.getLongitude(), location.getLatitude());
        } else {
            gpsPoint = new PointGeometry(Projection.newWgs84()
                    , location.getLongitude() + Double.parseDouble(lng)
                    , location.getLatitude() + Double.parseDouble(lat));
        }
        // Moves the position marker on the navigation layer, then refreshes the map cache so it
        // redraws.
        if (geoMap.getBearingOverlay() != null) { //如果导航图层不为空
            geoMap.getBearingOverlay().setStartPoint(gpsPoint); //更新当前位置
            mapControl.refreshCache(); //刷新图层
        }
        // The candidate route follows the GPS fix whenever navigation is off or a candidate target
        // exists. startPoint itself is not updated, only its text.
        if (!navigating || endPoint != null) { //如果未导航或终点不为空
            distance = FileUtils2.distanceBetween(gpsPoint, endPoint); //获取GPS信号点和导航终点的距离
            updateEndPointRoute(); //更新终点路由
            startPointView.setText(formatPoint(gpsPoint)); //GPS点坐标
        }
        // During navigation, the locked route is also recomputed from the same fix, so the info
        // popup tracks the live distance.
        if (navigating) { //正在导航
            lockedDistance = FileUtils2.distanceBetween(gpsPoint,
                    lockedEndPoint); //获取GPS信号点和导航终点的距离
            updateSavedRoute(); //更新锁定点的的路由
        }
    }

    /**
     * 弹窗消失
     */
    @Override
    public void onDismiss() {
        // Undoes only the stack entry and the render listener. The GPS listener stays registered
        // until stopNavigation, or the stop or close button when not navigating, removes it.
        mapControl.getGeoMap().removeRenderListener(this);
        MapzoneApplication.getInstance().removeStack(this);
    }

    /**
     * GPS状态改变
     */
    @Override
    public void gpsStatusChanged(int arg0, int arg1) {

    }

    /**
     * GPS状态Nmea日志变化
     */
    @Override
    public void gpsStatusNmeaChanged(long arg0, String arg1) {

    }

    /**
     * Empty, like the other status callbacks here. Only locationChanged and onFinish react to GPS
     * and render events.
     */
    @Override
    public void onProgress() {

    }

    /**
     * GPS提供者禁用
     */
    @Override
    public void onProviderDisabled(String arg0) {

    }

    /**
     * GPS提供者启用
     */
    @Override
    public void onProviderEnabled(String arg0) {

    }

    @Override
    public void onStart2() {

    }

    /**
     * GPS状态变化
     */
    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

    }

    /**
     * 设置属性变化
     */
    @Override
    public void onSettingChanged(String key, Object value) {
        // Recomputes the turn hint when either stored angle changes.
        if (key.equals("MATCHINGANGLE") || key.equals("NAVIGATIONANGLE")) {
            updateTurnDirection(); //更新左右转方向
        }
    }

    /**
     * 检查GPS是否开启
     *
     * @param context 上下文
     * @return
     */
    private boolean isGpsEnabled(Context context) {
        return ScreenOrientation.isLocationEnabled(context); //判断GPS是否开启
    }

    /**
     * 判断开始点是否可用
     *
     * @return
     */
    private boolean hasValidStartPoint() {
        // Treats null or exactly (0,0) as no start point, matching the zero placeholder shown by
        // refreshPoints.
        if (startPoint == null) {
            return false;
        }
        if (startPoint.getY() == 0 && startPoint.getX() == 0) {
            return false;
        }
        return true;
    }

    /**
     * 显示GPS对话框
     */
    private void showGpsDialog() {
        Dialogs.getInstance();
        Dialogs.showChoiceMessage(context, AppConstants.appName,
                "当前功能需要使用手机GPS,是否打开手机GPS",
                false, new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View view, Dialog dialog) {
                        // The dialog closes first. Only the confirm button opens the location
                        // settings.
                        dialog.dismiss();
                        if (view.getId() == R.id.dialog_cancel) {
                            return;
                        }
                        // 跳转到手机的GPS设置界面
                        openLocationSettings(context);
                    }
                });
    }

    /**
     * 移除定位监听
     */
    private void unregisterNavListener() {
        // navManager is set in registerNavListener, so this needs showPopup to have run first.
        navManager.removeListener(this);
    }

    /**
     * 关闭弹出框
     */
    public void closePopup() {
        // Only dismisses. Navigation state and the GPS listener are kept.
        this.dismiss();
    }

    /**
     * 导航关闭弹出框
     */
    public void closeNavPopup() {
        this.dismiss();
    }


    /**
     * 确认停止导航
     */
    public void confirmStopNavigation() {
        showConfirmDialog(AppConstants.appName, "确定结束导航吗?");
    }

    /**
     * 显示导航对话框
     *
     * @param title 标题
     * @param msg   信息
     */
    public void showConfirmDialog(String title, String msg) {
        Dialogs.getInstance();
        Dialogs.showChoiceMessage(context, title,
                msg, false, new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View view, Dialog dialog) {
                        dialog.dismiss();
                        if (view.getId() == R.id.dialog_cancel) {
                            return;
                        }
                        // On confirm, the info popup is collapsed before stopNavigation tears down
                        // the route.
                        MainPageState.getInstance().changeState(0);
                        if (infoPopup != null) { //弹窗信息不为空
                            infoPopup.setNavigationVisible(false); //取消弹窗控制
                        }
                        stopNavigation(); //停止当前导航
                    }
                });
    }

}
