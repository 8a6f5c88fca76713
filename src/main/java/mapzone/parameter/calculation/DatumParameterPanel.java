/*
 * Drives an on-screen panel that collects pairs of map points and computes a datum shift from
 * them. showPanel inflates the panel over the activity window, binds every button to one shared
 * click listener, takes the base layer's system as target and a feature layer's system as source,
 * and seeds the pair list with one empty Segment. Each pair holds a start and an end taken from
 * the map centre. Back, next, add and delete move currentPoint through the list, and the index
 * label holds its one-based position as "n/total". Finish projects starts and ends into matching
 * Gauss zones, passes them to mzCoordinate.calculateByXY, stores the result in AppSettings and
 * registers it as an ellipsoid transform. Finish and exit both end in resetCalculation, which
 * removes the panel.
 */
package mapzone.parameter.calculation;

import app.util.AppSettings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.dialog.Dialogs;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.GPSCoordinateParameterBean;
import cn.dradavo.mapzone.bean.ShortcutToolBoxBean;
import cn.dradavo.mapzone.view.LayerSelectPopup;
import cn.dradavo.mapzone.wiget.TextIconButton;

import com.lorvetec.api.coordinate.mzCoordinate;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import segment.Segment;

import java.util.ArrayList;
import java.util.List;

import app.geometry.PointGeometry;

import app.layer.FeatureLayer;

import layer.CoordinateNames;
import layer.Projection;
import layer.TransformType;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import app.backup2.MapToolUtils;

import app.mainpage.MainPageState;

import constants.AppConstants;

public class DatumParameterPanel {


    /**
     * Pair that the set-start and set-end buttons write to. It is always one of points or null,
     * and is kept in step with the position shown in the index label.
     */
    private Segment currentPoint;
    /**
     * List returned by the registration overlay's getSegments in showPanel. It is null until
     * showPanel runs, so every method that reads it needs the panel shown first.
     */
    private List<Segment> points;
    /**
     * Becomes true when a start or end is first stored, and blocks switching the source layer. It
     * is cleared only when the last remaining pair is deleted.
     */
    public boolean pointPairSet;
    /**
     * targetSrid comes from the base tile layer and sourceSrid from the chosen source layer.
     * Together they pick the datums, ellipsoids and parameter keys used throughout.
     */
    private int targetSrid, sourceSrid;
    private mzCoordinate coordinateConverter = new mzCoordinate();
    private FragmentActivity activity;
    private View panelView;
    private FeatureLayer sourceLayer;
    private TextView layerText;
    private LayerSelectPopup layerPicker;
    /**
     * Static, so it reflects whether any panel is on screen. It is set at the end of showPanel and
     * cleared in dismissPanel.
     */
    public static boolean showing = false;
    /**
     * Makes ensureDatumParameters do its lookup only once per panel instance. After the first call
     * that method always returns false.
     */
    private boolean parameterChecked = false;

    /**
     * One listener serves every panel button and dispatches on the view id. The index label is
     * read each time because its "n/total" text is the only record of the one-based position of
     * currentPoint.
     */
    private final SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            final MapControl map = MapzoneApplication.getInstance().getMainMapControl();
            final TextView indexView = (TextView) panelView.findViewById(R.id.parameter_index);
            final int viewId = v.getId();
            if (viewId == R.id.parameter_index) {
                centerOnCurrentPoint();
            } else if (viewId == R.id.parameter_back) {
                // The part before the slash is the one-based position. Empty text, as set early in
                // showPanel, ends the step.
                String number = indexView.getText().toString().split("/")[0];
                if (TextUtils.isEmpty(number)) {
                    return;
                }
                if (Integer.parseInt(number) == 1) {
                    return;
                }
                // One-based n maps to list index n-1, so the previous pair is at n-2. For "3/5"
                // this selects points.get(1) and the label becomes "2/5".
                currentPoint = points.get(Integer.parseInt(number) - 2);
                String newInfo = (Integer.parseInt(number) - 1) + "/" + points.size();
                indexView.setText(newInfo);

                centerOnCurrentPoint();
                refreshButtons();
            } else if (viewId == R.id.parameter_next) {
                String number = indexView.getText().toString().split("/")[0];
                if (TextUtils.isEmpty(number)) {
                    return;
                }
                // Stops at the last pair. Otherwise the one-based n is already the list index of
                // the next pair, so "3/5" selects points.get(3) and shows "4/5".
                if (Integer.parseInt(number) == points.size()) {
                    return;
                }
                currentPoint = points.get(Integer.parseInt(number));
                String newInfo = (Integer.parseInt(number) + 1) + "/" + points.size();
                indexView.setText(newInfo);
                centerOnCurrentPoint();
                refreshButtons();
            } else if (viewId == R.id.parameter_add) {
                // 添加之后聚焦到最后一个点
                currentPoint = new Segment();
                // The new empty pair is appended and selected, so the label shows size over size,
                // for example "4/4" after three pairs.
                points.add(currentPoint);
                String newInfo = points.size() + "/" + points.size();
                indexView.setText(newInfo);
                refreshButtons();
            } else if (viewId == R.id.parameter_del) {
                // Deletion waits for the dialog's confirm button; any other button only closes the
                // dialog.
                Dialogs.getInstance().showChoiceMessage(activity, AppConstants.appName,
                        "是否删除当前选择的起点和终点", false,
                        new Dialogs.SafeClickListener() {
                            @Override
                            public void onClickListener_try(View v, Dialog dialog) {
                                dialog.dismiss();
                                if (v.getId() != R.id.dialog_sure) {
                                    return;
                                }
                                String number = indexView.getText().toString().split("/")[0];
                                if (TextUtils.isEmpty(number)) {
                                    return;
                                }
                                int index = Integer.parseInt(number) - 1;
                                // The list never ends up empty here. Removing the only pair puts a
                                // fresh empty Segment in its place and clears pointPairSet, so the
                                // source layer can be changed again.
                                if (points.size() > 1) {
                                    points.remove(index);
                                } else {
                                    pointPairSet = false;
                                    points.remove(index);
                                    points.add(new Segment());
                                }

                                if (points.size() == 0) {
                                    currentPoint = null;
                                    String newInfo = 0 + "/" + 0;
                                    indexView.setText(newInfo);
                                } else if (points.size() == 1) {
                                    // Deleting at "2/2" leaves one pair, which is selected and
                                    // shown as "1/1".
                                    currentPoint = points.get(0);
                                    String newInfo = 1 + "/" + points.size();
                                    indexView.setText(newInfo);
                                } else {
                                    // 删除第一个点时选中新的第一个点
                                    int previous = Math.max(index - 1, 0);
                                    // Selects the pair before the removed one, or the new first
                                    // pair. Deleting at "3/4" removes index 2 and shows "2/3";
                                    // deleting at "1/4" shows "1/3".
                                    currentPoint = points.get(previous);
                                    String newInfo = (previous + 1) + "/" + points.size();
                                    indexView.setText(newInfo);
                                }

                                // Redraws the map so the removed pair's marks disappear.
                                MapzoneApplication.getInstance().getMainMapControl().refreshCache();
                                refreshButtons();
                            }
                        });
            } else if (viewId == R.id.parameter_set_s) {
                // On the first press, a stored parameter between the two datums is cleared and
                // replaced by a zero shift. That press is then abandoned with a message, and a
                // later press goes ahead because the check runs only once per panel.
                if (ensureDatumParameters()) {
                    Dialogs.getInstance().showAppMessage(activity, "正在使用配准参数，该参数会被取消使用");
                    return;
                }
                if (currentPoint == null) {
                    return;
                }
                // An existing start is replaced only after confirmation. The map centre is read
                // when the user confirms, not when the button was clicked.
                if (currentPoint.getStart() != null) {
                    Dialogs.getInstance().showChoiceMessage(activity, AppConstants.appName,
                            "起点已经设置，是否替换", false,
                            new Dialogs.SafeClickListener() {

                                @Override
                                public void onClickListener_try(View v, Dialog dialog) {
                                    dialog.dismiss();
                                    if (v.getId() != R.id.dialog_sure) {
                                        return;
                                    }

                                    currentPoint.setStart((map.getCenterPoint()));
                                    map.refreshCache();
                                    refreshButtons();
                                }

                            });
                } else {
                    if (!pointPairSet) {
                        // Marks that a pair now holds data, which locks the source layer choice.
                        pointPairSet = true;
                    }
                    // Start points are taken from the map centre; finish later reprojects them
                    // into the source layer's system.
                    currentPoint.setStart(map.getCenterPoint());
                    map.refreshCache();
                    refreshButtons();
                }
            } else if (viewId == R.id.parameter_set_e) {
                // Same once-only parameter check as for the start point.
                if (ensureDatumParameters()) {
                    Dialogs.getInstance().showAppMessage(activity, "正在使用配准参数，该参数会被取消使用");
                    return;
                }
                if (currentPoint == null) {
                    return;
                }

                // End points follow the same confirm-before-replace rule as start points.
                if (currentPoint.getEnd() != null) {
                    Dialogs.getInstance().showChoiceMessage(activity, AppConstants.appName,
                            "终点已经设置，是否替换", false,
                            new Dialogs.SafeClickListener() {

                                @Override
                                public void onClickListener_try(View v, Dialog dialog) {
                                    dialog.dismiss();
                                    if (v.getId() != R.id.dialog_sure) {
                                        return;
                                    }
                                    currentPoint.setEnd((map.getCenterPoint()));
                                    map.refreshCache();
                                    refreshButtons();
                                }

                            });
                } else {
                    if (!pointPairSet) {
                        pointPairSet = true;
                    }
                    currentPoint.setEnd(map.getCenterPoint());
                    map.refreshCache();
                    refreshButtons();
                }
            } else if (viewId == R.id.parameter_finish) {
                // Both projections and both ellipsoids come from the srids chosen when the panel
                // opened or when a source layer was picked.
                Projection sourcePrj = Projection.fromCode(sourceSrid);
                Projection afterPrj = Projection.fromCode(targetSrid);
                double[] sourceEllipsoidParameters = getEllipsoidParams(sourceSrid);
                double[] afterEllipsoidParameters = getEllipsoidParams(targetSrid);
                // startX ends as the x of the last complete pair's start, still in the coordinates
                // it was captured in, and num counts complete pairs. Pairs missing either point
                // are skipped here and when the arrays are filled below.
                double startX = 0;
                int num = 0;
                // 最后一个完整点对的起点X
                for (Segment item : points) {
                    PointGeometry start = item.getStart();
                    PointGeometry end = item.getEnd();
                    if (start == null || end == null) {
                        continue;
                    }
                    startX = start.getX();

                    num++;
                }

                // 没有成功设置点对
                if (num == 0) {
                    // With no complete pair nothing is computed and the panel stays open.
                    Dialogs.getInstance().showTitledText(activity, AppConstants.appName,
                            "设置的起点或终点不完整，请重新设置");
                    return;
                }

                // All starts, complete or not, are moved into the source layer's system before any
                // zone is chosen.
                transformPointsToSource();
                for (Segment item : points) {
                    if (item.getStart() != null && item.getEnd() != null) {
                        startX = item.getStart().getX();
                    }
                }
                // Although it is called targetPrjName, this holds the source projection's name.
                // The two checks below convert starts to system 4214 for a Beijing-local name or
                // 4326 for a Mercator name, then take startX from the first pair that has a start.
                String targetPrjName = sourcePrj.getName();
                if (targetPrjName.contains("北京地方")) {
                    transformPoints(true, 4214);
                    sourcePrj = Projection.fromCode(4214);

                    for (Segment item : points) {
                        PointGeometry start = item.getStart();
                        if (start != null) {
                            startX = start.getX();
                            break;
                        }
                    }
                }
                if (targetPrjName.contains("墨卡托")) {
                    transformPoints(true, 4326);
                    sourcePrj = Projection.fromCode(4326);

                    for (Segment item : points) {
                        PointGeometry start = item.getStart();
                        if (start != null) {
                            startX = start.getX();
                            break;
                        }
                    }
                }
                // For a geographic source, startX is passed to getZone with zone width 3. The
                // datum keyword then picks the 3-degree Gauss system name with zone prefix
                // (Beijing 54, WGS84 Gauss, Xi'an 80 or National 2000), whose srid is looked up
                // and the starts are projected into it.
                if (!sourcePrj.isProjected()) {
                    // 大地坐标
                    int StartDd = CoordinateNames.getZone(startX, 3);
                    String tmpName = sourcePrj.getName();
                    if (tmpName.contains("北京")) {
                        tmpName = "北京54坐标系3度分带" + StartDd + "带(加带号)";
                    } else if (tmpName.contains("墨卡托") || tmpName.contains("WGS84")) {
                        tmpName = "WGS84高斯投影坐标系3度分带" + StartDd + "带(加带号)";
                    } else if (tmpName.contains("西安")) {
                        tmpName = "西安80坐标系3度分带" + StartDd + "带(加带号)";
                    } else if (tmpName.contains("国家2000")) {
                        tmpName = "国家2000坐标系3度分带" + StartDd + "带(加带号)";
                    }

                    int code = CoordinateNames.getSrid(tmpName);
                    transformPoints(true, code);
                    sourcePrj = Projection.fromCode(code);
                } else {
                    // 投影坐标
                    String tmpName = sourcePrj.getName();
                    // For a projected source, a name marked as without zone prefix is swapped for
                    // the same system with zone prefix and the starts are reprojected. Every path
                    // therefore reaches the parsing below with a zone-prefixed name.
                    if (tmpName.contains("不加带号")) {
                        tmpName = tmpName.replace("不加带号", "加带号");
                        int code = CoordinateNames.getSrid(tmpName);
                        transformPoints(true, code);
                        sourcePrj = Projection.fromCode(code);
                    }
                }

                // The part after the system keyword holds the zone width and zone number. For a
                // name ending in 坐标系3度分带39带(加带号), names[1] starts with "3度分带39", giving width 3
                // from character 0 and zone 39 from characters 4 and 5. A two-digit zone number is
                // therefore required.
                String string_title = sourcePrj.getName();
                String[] names = string_title.split("坐标系");
                int startprojectionZone = Integer.parseInt(names[1].substring(0, 1));
                int startDdPrjZone = Integer.parseInt(names[1].substring(4, 6));

                // 目标坐标系
                String tmpName;
                // Ends go to the target datum in the same zone as the starts, built from the
                // target's datum prefix plus names[1]. A Mercator target first moves the ends to
                // 4326, and a WGS84 prefix is replaced by the WGS84 Gauss prefix.
                if (afterPrj.getName().contains("北京地方")) {
                    tmpName = "北京54坐标系" + names[1];
                } else if (afterPrj.getName().contains("墨卡托")) {
                    transformPoints(false, 4326);
                    tmpName = "WGS84高斯投影坐标系" + names[1];
                } else {
                    String[] afterNames = afterPrj.getName().split("坐标系");
                    if (afterNames[0].contains("WGS84")) {
                        afterNames[0] = "WGS84高斯投影";
                    }

                    tmpName = afterNames[0] + "坐标系" + names[1];
                }

                // Reprojects every end point into the target zone system found by name.
                int code = CoordinateNames.getSrid(tmpName);
                transformPoints(false, code);

                // Each complete pair fills three slots in each array: x, y and a zero third value.
                // The index realPointNumber - pointNumber counts up from 0 as pointNumber counts
                // down, so with num = 2 the first pair fills slots 0 to 2 and the second fills 3
                // to 5.
                int pointNumber = 3 * num;
                int realPointNumber = 3 * num;
                double[] P_Source = new double[pointNumber];
                double[] P_After = new double[pointNumber];
                // 标准投影坐标系下的点
                for (Segment item : points) {
                    PointGeometry start = item.getStart();
                    PointGeometry end = item.getEnd();
                    if (start == null || end == null) {
                        continue;
                    }
                    P_Source[realPointNumber - pointNumber] = start.getX();
                    P_After[realPointNumber - pointNumber] = end.getX();
                    pointNumber--;
                    P_Source[realPointNumber - pointNumber] = start.getY();
                    P_After[realPointNumber - pointNumber] = end.getY();
                    pointNumber--;
                    P_Source[realPointNumber - pointNumber] = 0;
                    P_After[realPointNumber - pointNumber] = 0;
                    pointNumber--;
                }
                coordinateConverter.applyPassword(658103178L, 1621125211L);

                // The calculation receives the pair count, both ellipsoids (semi-major axis and
                // inverse flattening), and the zone width and number parsed above. The returned
                // array is what gets saved.
                double[] outputParams =
                        coordinateConverter.calculateByXY(P_Source, P_After, num,
                                sourceEllipsoidParameters[0], sourceEllipsoidParameters[1],
                                afterEllipsoidParameters[0], afterEllipsoidParameters[1],
                                startprojectionZone, startDdPrjZone);
                // Saving also registers the result as a transform between the two datums.
                saveCalculatedParameters(outputParams);

                // 退出配准
                exitCalculation(false);
            } else if (viewId == R.id.parameter_exit) {
                // Exit asks for confirmation first, while finish above leaves without asking.
                exitCalculation(true);
            }
        }
    };

    /**
     * The context must be a FragmentActivity, and showPanel further casts it to
     * MzTitleBarActivity. Nothing is shown until showPanel is called.
     */
    public DatumParameterPanel(Context context) {
        activity = (FragmentActivity) context;
        parameterChecked = false;
    }

    /**
     * 过滤不是指定系统类型的图层.
     */
    private List<FeatureLayer> filterLayers(List<FeatureLayer> sourceLayerList,
                                            int coordinateSystemType) {
        // Keeps, in their original order, the layers whose detected coordinate system type differs
        // from the given type. An empty input gives an empty list.
        List<FeatureLayer> filterLayerList = new ArrayList<FeatureLayer>();
        for (int i = 0; i < sourceLayerList.size(); i++) {
            String name = sourceLayerList.get(i).getProjection().getName();
            int currentType = MapToolUtils.detectCoordinateSystemType(name);
            // 当前图层地理坐标名称和指定的系统类型不同
            if (coordinateSystemType != currentType) {
                filterLayerList.add(sourceLayerList.get(i));
            }
        }
        return filterLayerList;
    }

    /**
     * Returns {semi-major axis in metres, inverse flattening}, chosen by name keywords checked in
     * the order WGS84 or Mercator, National 2000, Xi'an, Beijing. A name matching none leaves both
     * values at 0.
     */
    private double[] getEllipsoidParams(int projectionCode) {
        double[] ellipsoidParam = new double[2];
        Projection projection = Projection.fromCode(projectionCode);
        String name = projection.getName();
        if (name.contains("WGS84") || name.contains("墨卡托")) {
            ellipsoidParam[0] = 6378137;
            ellipsoidParam[1] = 298.25722356;
        } else if (name.contains("国家2000")) {
            ellipsoidParam[0] = 6378137;
            ellipsoidParam[1] = 298.2572221;
        } else if (name.contains("西安")) {
            ellipsoidParam[0] = 6378140;
            ellipsoidParam[1] = 298.257;
        } else if (name.contains("北京")) {
            ellipsoidParam[0] = 6378245;
            ellipsoidParam[1] = 298.3;
        }

        return ellipsoidParam;
    }

    /**
     * Looks for a saved parameter between the source and target datums. When one names both
     * datums, it is cleared and a zero three-value ellipsoid shift is registered in its place.
     */
    private boolean ensureDatumParameters() {
        // Only the first call per panel does the lookup. The flag is set before the result is
        // known, so later calls return false even when the first call found nothing.
        if (parameterChecked) {
            return false;
        }

        String startName = Projection.fromCode(sourceSrid).getName();
        String afterName = Projection.fromCode(targetSrid).getName();
        AppSettings.getInstance().getProductName();
        String startIndex = null, afterIndex = null;
        int startValue = 0, afterValue = 0;
        // Each datum maps to a keyword that must appear in the stored string and to a short code:
        // WGS84 or Mercator gives 84, National 2000 gives 2000, Xi'an gives 80, Beijing gives 54.
        if (startName.contains("WGS84") || startName.contains("墨卡托")) {
            startIndex = "WGS84";
            startValue = 84;
        } else if (startName.contains("国家2000")) {
            startIndex = "2000参数";
            startValue = 2000;
        } else if (startName.contains("西安")) {
            startIndex = "80参数";
            startValue = 80;
        } else if (startName.contains("北京")) {
            startIndex = "54参数";
            startValue = 54;
        }

        if (afterName.contains("WGS84") || afterName.contains("墨卡托")) {
            afterIndex = "WGS84";
            afterValue = 84;
        } else if (afterName.contains("国家2000")) {
            afterIndex = "2000参数";
            afterValue = 2000;
        } else if (afterName.contains("西安")) {
            afterIndex = "80参数";
            afterValue = 80;
        } else if (afterName.contains("北京")) {
            afterIndex = "54参数";
            afterValue = 54;
        }

        String key = "";
        String jmstr = "";
        // A WGS84 pair with Beijing or Xi'an uses the other datum's key alone, for example "80参数"
        // for WGS84 and Xi'an. Any other pair tries "start-after参数" and then the reverse, for
        // example "2000-80参数" then "80-2000参数".
        if ((startValue == 84 && (afterValue == 54 || afterValue == 80))
                || (afterValue == 84 && (startValue == 54 || startValue == 80))) {
            key = (startValue == 84 ? afterValue : startValue) + "参数";
            jmstr = AppSettings.getInstance().getString3(key);
        } else {
            key = startValue + "-" + afterValue + "参数";
            jmstr = AppSettings.getInstance().getString3(key);
            if (TextUtils.isEmpty(jmstr)) {
                key = afterValue + "-" + startValue + "参数";
                jmstr = AppSettings.getInstance().getString3(key);
            }
        }

        parameterChecked = true;
        // A match needs the stored text to contain both datum keywords.
        boolean ret = !TextUtils.isEmpty(jmstr) && jmstr.contains(startIndex)
                && jmstr.contains(afterIndex);
        if (ret) {
            // 使用配准参数时，将这些参数清除
            AppSettings.getInstance().setString(key, "");
            // After the key is emptied, a zero shift is registered for the two projections and the
            // map is refreshed so it draws with that shift.
            Projection startPrj = Projection.fromCode(sourceSrid);
            Projection targetPrj = Projection.fromCode(targetSrid);
            Projection.addTransform(startPrj, targetPrj, TransformType.EllipsoidTrans3,
                    new double[]{0.0, 0.0, 0.0});
            MapzoneApplication.getInstance().getGeoMap().requestRedraw();
        }

        return ret;
    }

    /**
     * 图形居中显示.
     */
    private void centerOnCurrentPoint() {
        // Centres the map on the current pair's start, or on its end when no start is set. With
        // neither point set, the map does not move.
        PointGeometry point = null;
        if (currentPoint != null) {
            if (currentPoint.getStart() != null) {
                point = currentPoint.getStart();
            } else if (currentPoint.getEnd() != null) {
                point = currentPoint.getEnd();
            }

            if (point != null) {
                MapzoneApplication.getInstance().getMainMapControl().getGeoMap().setMapCenter(point);
            }
        }
    }

    /**
     * 取消坐标配置和坐标配置编辑，释放资源，刷新地图.
     */
    private void resetCalculation() {
        // 退出地图配准
        dismissPanel();
        // 清空起点图形
        MapControl map = MapzoneApplication.getInstance().getMainMapControl();
        // Runs dismissPanel first, then redraws, empties the overlay's segment list and sets the
        // main page state to 0.
        map.refreshCache();
        map.getGeoMap().getSegmentOverlay().getSegments().clear();
        MainPageState.getInstance().changeState(0);
    }

    private void saveCalculatedParameters(double[] outputParams) {
        // 保存GPS配准参数
        GPSCoordinateParameterBean bean =
                new GPSCoordinateParameterBean(GPSCoordinateParameterBean.ParameterSourceType.ParameterFromRegistration);

        // Geographic srid strings and datum keywords come from the same name keywords as in
        // ensureDatumParameters: 4326 for WGS84 or Mercator, 4490 for National 2000, 4610 for
        // Xi'an and 4214 for Beijing.
        Projection startPrj = Projection.fromCode(sourceSrid);
        Projection endPrj = Projection.fromCode(targetSrid);
        String A_Text = startPrj.getName();
        String C_Text = endPrj.getName();
        String startIndex = null, afterIndex = null;
        String start_srid = null, after_srid = null;
        if (A_Text.contains("WGS84") || A_Text.contains("墨卡托")) {
            startIndex = "WGS84";
            start_srid = "4326";
        } else if (A_Text.contains("国家2000")) {
            startIndex = "2000参数";
            start_srid = "4490";
        } else if (A_Text.contains("西安")) {
            startIndex = "80参数";
            start_srid = "4610";
        } else if (A_Text.contains("北京")) {
            startIndex = "54参数";
            start_srid = "4214";
        }

        if (C_Text.contains("WGS84") || C_Text.contains("墨卡托")) {
            afterIndex = "WGS84";
            after_srid = "4326";
        } else if (C_Text.contains("国家2000")) {
            afterIndex = "2000参数";
            after_srid = "4490";
        } else if (C_Text.contains("西安")) {
            afterIndex = "80参数";
            after_srid = "4610";
        } else if (C_Text.contains("北京")) {
            afterIndex = "54参数";
            after_srid = "4214";
        }


        // For these five pairs the record is stored target-to-source with every value negated; for
        // the five mirrored pairs below it is stored as computed. Either way the stored direction
        // is one registerParameter maps to a key. For example, a Xi'an source with a Beijing
        // target is stored as 4214 to 4610 with negated values.
        if ((start_srid.equals("4326") && after_srid.equals("4610"))
                || (start_srid.equals("4610") && after_srid.equals("4214"))
                || (start_srid.equals("4490") && after_srid.equals("4214"))
                || (start_srid.equals("4490") && after_srid.equals("4610"))
                || (start_srid.equals("4326") && after_srid.equals("4214"))) {

            // 反向保存时参数取反
            for (int i = 0; i < outputParams.length; i++) {
                outputParams[i] = -outputParams[i];
            }

            bean.setData(after_srid, start_srid, afterIndex, startIndex, "五参数",
                    outputParams, "地图配准_" + AppSettings.getInstance().getProductName());
        } else if ((start_srid.equals("4610") && after_srid.equals("4326"))
                || (start_srid.equals("4214") && after_srid.equals("4610"))
                || (start_srid.equals("4214") && after_srid.equals("4490"))
                || (start_srid.equals("4610") && after_srid.equals("4490"))
                || (start_srid.equals("4214") && after_srid.equals("4326"))) {
            bean.setData(start_srid, after_srid, startIndex, afterIndex, "五参数",
                    outputParams, "地图配准_" + AppSettings.getInstance().getProductName());
        }

        // 保存信息到GPS参数字段中
        String data = AppSettings.getInstance().getString2("GPSCANSHUSETTINGNAME", "");
        if (TextUtils.isEmpty(data)) {
            // 多个参数时使用":"隔开，用于参数页面展示和切换
            AppSettings.getInstance().setString("GPSCANSHUSETTINGNAME",
                    bean.getFieldName());
        } else {
            // 判断是否存在此参数，不存在，执行保存操作
            String storedRecord = AppSettings.getInstance().getString3(bean.getFieldName());
            // A name is appended only when no record is stored under it yet and it is not already
            // in the list. The record itself is written afterwards in every case, replacing any
            // earlier one under the same name.
            if (TextUtils.isEmpty(storedRecord)) {
                String[] gpsParameterArray = data.split(":");
                boolean exist = false;
                for (int i = 0; i < gpsParameterArray.length; i++) {
                    if (gpsParameterArray[i].equals(bean.getFieldName())) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    AppSettings.getInstance().setString("GPSCANSHUSETTINGNAME",
                            data + ":" + bean.getFieldName());
                }
            }
        }
        // 参数字符串存入记录
        AppSettings.getInstance().setString(bean.getFieldName(), bean.toString());

        // 将转换参数添加到两个投影转换中
        registerParameter(bean);
    }


    /**
     * Stores the bean's field name under the pair key that ensureDatumParameters reads, for
     * example "54-80参数" for 4214 to 4610 or "80参数" for 4610 to 4326. It then registers dx, dy and
     * dz as a three-value ellipsoid transform and refreshes the map.
     */
    private void registerParameter(GPSCoordinateParameterBean bean) {

        String sSrcSrid = bean.getSourceSrid();
        String sDstSrid = bean.getTargetSrid();
        AppSettings app = AppSettings.getInstance();
        // Prefixing "" turns a null srid into the text "null", so these comparisons never throw.
        if (("" + sSrcSrid).equals("4610") && ("" + sDstSrid).equals("4326")) {
            String key = "80参数";
            app.setString(key, bean.getFieldName());

        } else if (("" + sSrcSrid).equals("4214") && ("" + sDstSrid).equals("4610")) {
            String key = "54-80参数";
            app.setString(key, bean.getFieldName());

        } else if (("" + sSrcSrid).equals("4214") && ("" + sDstSrid).equals("4490")) {
            String key = "54-2000参数";
            app.setString(key, bean.getFieldName());

        } else if (("" + sSrcSrid).equals("4610") && ("" + sDstSrid).equals("4490")) {
            String key = "80-2000参数";
            app.setString(key, bean.getFieldName());

        } else if (("" + sSrcSrid).equals("4214") && ("" + sDstSrid).equals("4326")) {
            String key = "54参数";
            app.setString(key, bean.getFieldName());

        }

        Projection startPrj = Projection.fromCode(Integer.parseInt(sSrcSrid));
        Projection destPrj =
                Projection.fromCode(Integer.parseInt(sDstSrid));
        Projection.addTransform(startPrj, destPrj, TransformType.EllipsoidTrans3,
                new double[]{bean.getDx(), bean.getDy(), bean.getDz()});
        MapzoneApplication.getInstance().getGeoMap().requestRedraw();
    }

    /**
     * Offers the same filtered layers as showPanel. Picking one replaces sourceLayer and
     * sourceSrid, which changes the source datum used by later parameter checks and by finish.
     */
    private void showLayerPicker(View anchor, String selectedLayerName) {
        MapControl map = MapzoneApplication.getInstance().getMainMapControl();
        List<FeatureLayer> featureLayers = map.getGeoMap().getFeatureLayers();
        // 图层筛选
        List<FeatureLayer> featureLayerList = filterLayers(
                featureLayers, MapToolUtils.detectCoordinateSystemType(
                        Projection.fromCode(targetSrid)
                                .getName()));
        layerPicker = new LayerSelectPopup(activity, selectedLayerName, anchor, featureLayerList, new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view,
                                        int position, long id) {
                // 设置源图层
                String layerName = layerPicker.getItemName(position);
                sourceLayer = map.getGeoMap().findFeatureLayerByName(layerName);
                layerText.setText("源图层:" + layerName);
                sourceSrid = sourceLayer.getProjection().getCode();
            }
        });
        layerPicker.showAtTopRight();
    }

    /**
     * Replaces each start with a new point in the source layer's system, leaving ends untouched
     * and skipping pairs without a start. Projection caching is switched off for the loop and back
     * on after it.
     */
    private void transformPointsToSource() {
        Projection.setCacheEnabled(false);
        for (int i = 0; i < points.size(); i++) {
            PointGeometry point = points.get(i).getStart();
            if (point != null) {
                PointGeometry transPoint =
                        new PointGeometry(Projection.fromCode(sourceSrid), 0.0, 0.0);
                Projection.transformPoint(point, transPoint);
                points.get(i).setStart(transPoint);
            }
        }

        Projection.setCacheEnabled(true);
    }

    /**
     * 点坐标系转换.
     *
     * @param start 是否为起点
     * @param srid 目标坐标系
     */
    private void transformPoints(boolean start, int srid) {
        // Works like transformPointsToSource but on either starts or ends, and for any target
        // srid. New point objects replace the old ones, and null points are skipped.
        Projection.setCacheEnabled(false);

        PointGeometry point;
        for (int i = 0; i < points.size(); i++) {
            if (start) {
                point = points.get(i).getStart();
            } else {
                point = points.get(i).getEnd();
            }
            if (point != null) {
                PointGeometry transPoint = new PointGeometry(Projection.fromCode(srid), 0.0, 0.0);
                Projection.transformPoint(point, transPoint);
                if (start) {
                    points.get(i).setStart(transPoint);
                } else {
                    points.get(i).setEnd(transPoint);
                }
            }
        }

        Projection.setCacheEnabled(true);
    }

    /**
     * Shows whether the current pair has a start and an end. A set point gets the selected icons
     * and #FFB90F text, an unset one gets the normal icons and black text, and the pressed text
     * colour is always gps_blue.
     */
    private void refreshButtons() {
        TextIconButton setStart =
                (TextIconButton) panelView.findViewById(R.id.parameter_set_s);
        TextIconButton setEnd =
                (TextIconButton) panelView.findViewById(R.id.parameter_set_e);
        int colorSelect = activity.getResources().getColor(R.color.gps_blue);
        // With no current pair both buttons take the unset look, and their select state is left as
        // it was.
        if (currentPoint == null) {
            int startColorNormal = Color.parseColor("#000000");
            int startImgNormal = R.drawable.parameter_point_normal;
            int startImgPress = R.drawable.parameter_point_pressed;
            setStart.setIconDrawables(startImgNormal, startImgPress);
            setStart.setTextColors(startColorNormal, colorSelect);

            int endColorNormal = Color.parseColor("#000000");
            int endImgNormal = R.drawable.parameter_point_normal;
            int endImgPress = R.drawable.parameter_point_pressed;
            setEnd.setIconDrawables(endImgNormal, endImgPress);
            setEnd.setTextColors(endColorNormal, colorSelect);
        } else {
            if (currentPoint.getStart() != null) {
                int startColorNormal = Color.parseColor("#FFB90F");
                int startImgNormal = R.drawable.parameter_point_select_normal;
                int startImgPress = R.drawable.parameter_point_select_pressed;
                setStart.setIconDrawables(startImgNormal, startImgPress);
                setStart.setTextColors(startColorNormal, colorSelect);
                setStart.setSelectState(false);
            } else {
                int startColorNormal = Color.parseColor("#000000");
                int startImgNormal = R.drawable.parameter_point_normal;
                int startImgPress = R.drawable.parameter_point_pressed;
                setStart.setIconDrawables(startImgNormal, startImgPress);
                setStart.setTextColors(startColorNormal, colorSelect);
                setStart.setSelectState(false);
            }

            if (currentPoint.getEnd() != null) {
                int endColorNormal = Color.parseColor("#FFB90F");
                int endImgNormal = R.drawable.parameter_point_select_normal;
                int endImgPress = R.drawable.parameter_point_select_pressed;
                setEnd.setIconDrawables(endImgNormal, endImgPress);
                setEnd.setTextColors(endColorNormal, colorSelect);
                setEnd.setSelectState(false);
            } else {
                int endColorNormal = Color.parseColor("#000000");
                int endImgNormal = R.drawable.parameter_point_normal;
                int endImgPress = R.drawable.parameter_point_pressed;
                setEnd.setIconDrawables(endImgNormal, endImgPress);
                setEnd.setTextColors(endColorNormal, colorSelect);
                setEnd.setSelectState(false);
            }
        }
    }

    /**
     * Removes the panel view and empties points. showPanel must have run first, since panelView
     * and points are set there.
     */
    public void dismissPanel() {
        showing = false;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.removeView(panelView);
        points.clear();
    }

    public void showPanel() {

        MapControl map = MapzoneApplication.getInstance().getMainMapControl();

        // The panel is added to the window's decor view above the activity content. It is anchored
        // bottom-centre and kept clear of the status and navigation bars by margins.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // 获取控件
        panelView =
                LayoutInflater.from(activity).inflate(R.layout.parameter_calculation_layout,
                        decorView, false);
        decorView.addView(panelView);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) panelView
                .getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.topMargin = ((MzTitleBarActivity) activity).getStatusBarHeight();
        lp.bottomMargin = ((MzTitleBarActivity) activity).getNavigationBarHeight();
        panelView.setLayoutParams(lp);

        // Pairs are read from and added to the list returned by the registration overlay.
        points = map.getGeoMap().getSegmentOverlay().getSegments();

        panelView.findViewById(R.id.parameter_calculation_layout).setVisibility(View.VISIBLE);
        panelView.findViewById(R.id.parameter_calculation_coordinate_layout).setVisibility(View.VISIBLE);
        View parameter_calculation_pareant = panelView.findViewById(R.id.parameter_calculation_pareant);
        // When the layout has this container, it is shown and sized to half the display width, for
        // example 540 pixels on a 1080-pixel-wide screen.
        if (parameter_calculation_pareant != null) {
            parameter_calculation_pareant.setVisibility(View.VISIBLE);
            // 代码设置控件宽度
            Display display = activity.getWindowManager().getDefaultDisplay();
            ViewGroup.LayoutParams layout_parameter_panel_para = parameter_calculation_pareant.getLayoutParams();
            Point outSize = new Point();
            display.getSize(outSize);
            int width = outSize.x;

            layout_parameter_panel_para.width = width / 2;
        }

        TextView indexView = (TextView) panelView.findViewById(R.id.parameter_index);
        // Cleared here and set to "1/1" at the end of this method, once the first pair exists.
        indexView.setText("");
        indexView.setOnClickListener(clickListener);

        // Bean order must match resIds below, because the i-th bean's icon and label go onto the
        // button with the i-th id. As a result, the vector-point label sits on set start and the
        // image-point label on set end.
        ArrayList<ShortcutToolBoxBean> shortcutToolBoxBeans = new ArrayList<>();
        shortcutToolBoxBeans.add(new ShortcutToolBoxBean(R.drawable.parameter_add_normal, "添加", 0));
        shortcutToolBoxBeans.add(new ShortcutToolBoxBean(R.drawable.parameter_back_normal, "上一个", 0));
        shortcutToolBoxBeans.add(new ShortcutToolBoxBean(R.drawable.parameter_next_normal, "下一个", 0));
        shortcutToolBoxBeans.add(new ShortcutToolBoxBean(R.drawable.parameter_point_normal, "矢量点", 0));
        shortcutToolBoxBeans.add(new ShortcutToolBoxBean(R.drawable.parameter_point_normal, "影像点", 0));
        shortcutToolBoxBeans.add(new ShortcutToolBoxBean(R.drawable.parameter_del_normal, "删除", 0));

        //绑定文字的id
        int[] resIds = {R.id.parameter_add, R.id.parameter_back, R.id.parameter_next, R.id.parameter_set_s, R.id.parameter_set_e, R.id.parameter_del};

        for (int i = 0, count = shortcutToolBoxBeans.size(); i < count; i++) {
            ShortcutToolBoxBean shortcutToolBoxBean = shortcutToolBoxBeans.get(i);
            TextIconButton view = (TextIconButton) panelView.findViewById(resIds[i]);
            int textColor = activity.getResources().getColor(R.color.text_normal);
            view.setup(textColor, shortcutToolBoxBean.getImg(), shortcutToolBoxBean.getMode(), shortcutToolBoxBean.getName());
            view.setOnClickListener(clickListener);
        }

        panelView.findViewById(R.id.parameter_finish).setOnClickListener(
                clickListener);
        panelView.findViewById(R.id.parameter_exit).setOnClickListener(
                clickListener);

        // The target is the base tile layer's system. The source is the first enabled layer among
        // those whose coordinate system type differs from the target's.
        layerText = (TextView) panelView.findViewById(R.id.parameter_form_text);
        // 目标坐标系
        targetSrid = map.getTileLayerManager().getVisibleLayer().getProjection().getCode();
        List<FeatureLayer> featureLayers = map.getGeoMap().getFeatureLayers();
        List<FeatureLayer> featureLayerList = filterLayers(
                featureLayers, MapToolUtils.detectCoordinateSystemType(
                        Projection.fromCode(targetSrid).getName()));
        // When no such layer exists, the label and sourceSrid are left unchanged.
        if (featureLayerList.size() != 0) {
            for (int i = 0; i < featureLayerList.size(); i++) {
                if (featureLayerList.get(i).isEnabled()) {
                    sourceLayer = featureLayerList.get(i);
                    break;
                }
            }
            if (sourceLayer != null) {
                layerText.setText("源图层:" + sourceLayer.getName());
                sourceSrid = sourceLayer.getProjection().getCode();
            }
        }

        layerText.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // Changing the source layer is refused once any pair holds data.
                if (pointPairSet) {
                    Dialogs.getInstance().showAppMessage(activity, "已存在配准点对，请不要切换源图层");
                } else {
                    showLayerPicker(layerText, sourceLayer == null ? null : sourceLayer.getName());
                }
            }
        });

        // 添加一个点
        points.add(new Segment());
        // Seeds one empty pair and selects it, so the panel always opens at "1/1".
        currentPoint = points.get(points.size() - 1);
        String newInfo = 1 + "/" + 1;
        indexView.setText(newInfo);
        refreshButtons();
        showing = true;
    }

    /**
     * 退出地图配准.
     *
     * @param needPrompt 是否弹框提示退出.
     */
    public void exitCalculation(boolean needPrompt) {
        // Both paths end in resetCalculation; with a prompt, it runs only after the confirm
        // button.
        if (needPrompt) {
            Dialogs.getInstance().showChoiceMessage(activity, AppConstants.appName,
                    "是否退出地图配准?", false,
                    new Dialogs.SafeClickListener() {
                        @Override
                        public void onClickListener_try(View v, Dialog dialog) {
                            dialog.dismiss();
                            if (v.getId() != R.id.dialog_sure) {
                                return;
                            }

                            resetCalculation();
                        }

                    });
        } else {
            resetCalculation();
        }
    }
}
