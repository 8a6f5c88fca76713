/*
 * A fragment that lets the user type a point as degrees-minutes-seconds, decimal degrees or planar
 * x/y, turns it into a PointGeometry in a suitable projection, and then either centres the main
 * map on it or hands it to a SketchTool to add a point. Three tabs switch between the three input
 * panels and set coordinateType, which getCoordinateByType reads to pick its parsing branch. Every
 * accepted input is saved to AppSettings and restored into the fields the next time the view is
 * built. The fragment joins the application stack on create and leaves it, along with the editing
 * flag, when closed by the close button or the back key.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.wiget.TextIconLinearlayout;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeHandler;
import com.calvira.dradavo.listen.SafeViewClickListener;
import com.calvira.dradavo.error.SafeRunnable;

import app.util.AppSettings;
import app.util.Logger;
import app.geometry.PointGeometry;
import layer.Projection;
import layer.ZoneType;
import sketch.SketchTool;
import app.tile.model.TileEntry;
import org.greenrobot.eventbus.EventBus;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class CollectCoordinateFragment extends BaseFragment2 {

    /**
     * Main map control, fetched in loadSavedCoordinates. Every locate and conversion step reads
     * its GeoMap, so the buttons depend on that method having run.
     */
    private MapControl mapControl;

    /**
     * Pixel height of the bar_line dimension; the tab underline is three times this tall.
     */
    private int barLineHeight;

    /**
     * Inflated layout, kept so initLocationButtons can look up the action buttons after
     * onCreateView_try assigns it.
     */
    private View rootView;

    // 1按度分秒录入
    // 2按经纬度录入
    // 3按大地坐标录入
    private int coordinateType = 1;
    /**
     * Flips between 0 and 1 on each accepted press of the locate button. Together with the two
     * click times, it rejects a press that comes less than 1500 ms after the previous one.
     */
    private int collectState;

    private TextView dfmTab;
    private TextView dTab;
    private TextView surfaceTab;
    private LinearLayout dfmLayout;
    private LinearLayout dLayout;
    private LinearLayout surfaceLayout;
    private EditText dfmLongitudeDegreeEdit;
    private EditText dfmLongitudeMinuteEdit;
    private EditText dfmLongitudeSecondEdit;
    private EditText dfmLatitudeDegreeEdit;
    private EditText dfmLatitudeMinuteEdit;
    private EditText dfmLatitudeSecondEdit;
    private EditText dLongitudeEdit;
    private EditText dLatitudeEdit;
    private EditText surfaceXEdit;
    private EditText surfaceYEdit;

    /**
     * Set in onCreate_try and read by loadSavedCoordinates to resolve the bar_line dimension.
     */
    private Context context;

    /**
     * Times of the latest press seen in state 0 and in state 1; each branch compares its own new
     * time with the other branch's time.
     */
    private long firstClickTime;
    private long secondClickTime;

    private int mode = 1;

    /**
     * Receives the point built by the add-point button; while it is null, that button does nothing
     * after validation.
     */
    private SketchTool addPointCallback;

    /**
     * Runs one second after showLocation: it switches the map's location mode to 2 and redraws,
     * replacing the mode 1 set while moving.
     */
    @SuppressLint("HandlerLeak")
    private SafeHandler delayHandler = new SafeHandler(getActivity()) {
        @Override
        public void handleMessage_try(Message msg) throws Exception {
            mapControl.getGeoMap().setCoordinateStyle(2);
            mapControl.getGeoMap().requestRedraw();
        }
    };

    /**
     * Passes new TileEntry(8) to EventBus.getDefault().post, undoes the addStack done in onCreate_try, clears the
     * main map's editing flag and removes this fragment. commitAllowingStateLoss lets the removal
     * go through even after the activity has saved its state, where commit would throw. The null
     * check skips the removal when no FragmentManager is attached.
     */
    private void closePage() {

        EventBus.getDefault().post(new TileEntry(8));
        MapzoneApplication.getInstance().removeStack(this);
        MapzoneApplication.getInstance().getMainMapControl().setInEditing(false);

        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this)
                    .commitAllowingStateLoss();
        }

    }

    /**
     * One listener serves all tabs and buttons and dispatches by view id; the checks are separate
     * ifs, but each id matches only one of them.
     */
    private SafeViewClickListener clickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View view) throws Exception {

            int viewId = view.getId();

            // Each tab shows its panel, moves the underline to itself and sets coordinateType to
            // 1, 2 or 3, the branch getCoordinateByType will use.
            if (viewId == R.id.coordinate_collect_dfm) {
                showCollectLayout(dfmLayout);
                highlightTab(dfmTab);
                coordinateType = 1;
            }

            if (viewId == R.id.coordinate_collect_d) {
                showCollectLayout(dLayout);
                highlightTab(dTab);
                coordinateType = 2;
            }

            if (viewId == R.id.coordinate_collect_surface) {
                showCollectLayout(surfaceLayout);
                highlightTab(surfaceTab);
                coordinateType = 3;
            }

            // The locate button alternates collectState and ignores a press within 1500 ms of the
            // last one. Example: an accepted press at t=0 sets state 1. A press at t=1000 writes
            // secondClickTime=1000, finds 1000 < 1500 and returns with state still 1. A press at
            // t=2000 gives 2000 ≥ 1500, shows the location and sets state 0.
            if (viewId == R.id.bt_location_collect_cll) {

                if (collectState == 0) {

                    // 数据采集模块-定位
                    firstClickTime = System.currentTimeMillis();

                    if (Math.abs(secondClickTime - firstClickTime) < 1500) {
                        return;
                    }

                    PointGeometry coordinate = getCoordinateByType(coordinateType);

                    // A null coordinate means the input was rejected; collectState stays
                    // unchanged, so the next press runs this same branch again.
                    if(coordinate == null){
                        return;
                    }

                    showLocation(coordinate);

                    collectState = 1;

                } else if (collectState == 1) {
                    secondClickTime = System.currentTimeMillis();

                    if (Math.abs(secondClickTime - firstClickTime) < 1500) {
                        return;
                    }

                    PointGeometry coordinate = getCoordinateByType(coordinateType);

                    if(coordinate == null){
                        return;
                    }

                    showLocation(coordinate);

                    collectState = 0;
                }

            }

            // Builds the point from the active tab's fields the same way as locating, but passes
            // it to addPointCallback instead of moving the map.
            if (viewId == R.id.bt_addpoint_collect_cll) {
                // 数据采集模块-定位-本地添加点

                PointGeometry coordinate = getCoordinateByType(coordinateType);

                if(coordinate == null){
                    return;
                }

                if (addPointCallback != null) {
                    addPointCallback.addGeometry(coordinate);
                }

            }

            if (viewId == R.id.collect_coordinate_closepop) {
                closePage();
            }
        }
    };


    /**
     * Places the location marker at the point, redraws, switches to location mode 1 and moves the
     * map there. A message queued for 1000 ms later lets delayHandler switch to mode 2; each call
     * queues its own message.
     */
    private void showLocation(PointGeometry geometry){

        mapControl.getGeoMap().addCoordinateOverlay(mapControl);
        mapControl.getGeoMap().addCoordinatePoint(geometry);
        mapControl.getGeoMap().setCoordinateStyle(1);
        mapControl.getGeoMap().setMapCenter(geometry);

        delayHandler.sendEmptyMessageDelayed(0, 1000);
    }


    /**
     * Picks a zoned projection builder by substring of the map projection's name, checked in this
     * order: WGS84, 54, 西安, 国家2000. It passes the zone type and the caller's two-digit zone number
     * as lineWide. A name matching none of them yields null, which the caller puts into the
     * PointGeometry unchanged.
     */
    private Projection chooseProjection(Projection projection ,ZoneType zoneType, int lineWide ){

        Projection result = null;

        String txType = projection.getName();

        if(txType.contains("WGS84")){
            result = Projection.wgs84Zone(zoneType, lineWide, true);
        } else if(txType.contains("54")){
            result = Projection.beijing54Zone(zoneType, lineWide, true);
        }else if(txType.contains("西安")){
            result = Projection.xian80Zone(zoneType, lineWide, true);
        }else if(txType.contains("国家2000")){
            result = Projection.cgcs2000Zone(zoneType, lineWide, true);
        }

        return result;

    }


    /**
     * Reads the panel for type 1, 2 or 3, validates it, saves the raw text to AppSettings and
     * builds a PointGeometry. It yields null when input is rejected or the type is none of these.
     * The one-element array lets the anonymous SafeRunnable store a result this method can return,
     * since a captured local cannot be reassigned; the slot starts as null.
     */
    private PointGeometry getCoordinateByType(int type){

        PointGeometry[] geometrys = new PointGeometry[1];

        new SafeRunnable(getActivity()) {
            @Override
            public void run_try(Context context) throws Exception {

                setActionInfo("根据类型获取坐标");

                if(type == 1){

                    String dfmJD = dfmLongitudeDegreeEdit.getText().toString().trim();
                    String dfmJF = dfmLongitudeMinuteEdit.getText().toString().trim();
                    String dfmJM = dfmLongitudeSecondEdit.getText().toString().trim();
                    String dfmWD = dfmLatitudeDegreeEdit.getText().toString().trim();
                    String dfmWF = dfmLatitudeMinuteEdit.getText().toString().trim();
                    String dfmWM = dfmLatitudeSecondEdit.getText().toString().trim();

                    // All six DMS fields must be non-empty and not a lone dot before parsing; the
                    // first failing field shows a toast and leaves the result null.
                    if (TextUtils.isEmpty(dfmJD) || dfmJD.equals(".")) {
                        Toast.makeText(context, "没有输入值或者输入格式正确", Toast.LENGTH_LONG).show();
                        geometrys[0] = null;
                        return;
                    }

                    if (TextUtils.isEmpty(dfmJF) || dfmJF.equals(".")) {
                        Toast.makeText(context, "没有输入值或者输入格式正确", Toast.LENGTH_LONG).show();
                        geometrys[0] = null;
                        return;
                    }

                    if (TextUtils.isEmpty(dfmJM) || dfmJM.equals(".")) {
                        Toast.makeText(context, "没有输入值或者输入格式正确", Toast.LENGTH_LONG).show();
                        geometrys[0] = null;
                        return;
                    }

                    if (TextUtils.isEmpty(dfmWD) || dfmWD.equals(".")) {
                        Toast.makeText(context, "没有输入值或者输入格式正确", Toast.LENGTH_LONG).show();
                        geometrys[0] = null;
                        return;
                    }

                    if (TextUtils.isEmpty(dfmWF) || dfmWF.equals(".")) {
                        Toast.makeText(context, "没有输入值或者输入格式正确", Toast.LENGTH_LONG).show();
                        geometrys[0] = null;
                        return;
                    }

                    if (TextUtils.isEmpty(dfmWM) || dfmWM.equals(".")) {
                        Toast.makeText(context, "没有输入值或者输入格式正确", Toast.LENGTH_LONG).show();
                        geometrys[0] = null;
                        return;
                    }

                    Double jD = Double.parseDouble(dfmJD);
                    Double jF = Double.parseDouble(dfmJF);
                    Double jM = Double.parseDouble(dfmJM);
                    Double wD = Double.parseDouble(dfmWD);
                    Double wF = Double.parseDouble(dfmWF);
                    Double wM = Double.parseDouble(dfmWM);

                    // Minutes and seconds fold into decimal degrees: 116°23'30" gives 116 + 23/60
                    // + 30/3600 = 116.391667.
                    Double j = jD + jF / 60 + jM / 3600;
                    Double w = wD + wF / 60 + wM / 3600;

                    // The range check runs on the combined value and accepts only 0–180 longitude
                    // and 0–90 latitude. For example, 179°59'60" gives exactly 180 and passes,
                    // while 179°60'1" gives about 180.0003 and is rejected.
                    if (j < 0 || j > 180 || w < 0 || w > 90) {
                        Toast.makeText(context, "输入值范围不正确", Toast.LENGTH_LONG).show();
                        geometrys[0] = null;
                        return;
                    }

                    // 将数据保存下来
                    AppSettings.getInstance().setString(
                            "COORDINATELOCATIONDFM",
                            dfmJD + "," + dfmJF + "," + dfmJM + "," + dfmWD
                                    + "," + dfmWF + "," + dfmWM);
                    // The string saved just above is the six raw fields joined by commas, the
                    // 6-part form loadSavedCoordinates restores. When the map uses 北京地方坐标系, the
                    // point is tagged with a new Beijing 54 projection. Otherwise it is tagged
                    // with the geographic counterpart of the map's own projection, since the
                    // values are degrees.
                    if (mapControl.getGeoMap().getProjection().getName().equals("北京地方坐标系")) {
                        Projection projection = Projection.newBeijing54();
                        PointGeometry query = new PointGeometry(projection, j, w);
                        geometrys[0] = query;
                    } else {
                        Projection geographic = mapControl.getGeoMap().getProjection()
                                .toGeographic();
                        PointGeometry query = new PointGeometry(geographic, j, w);
                        geometrys[0] = query;
                    }
                } else if(type == 2){
                    // Decimal degrees get the same empty/dot checks and range check as the DMS
                    // panel, without the minute and second step.
                    String dJ = dLongitudeEdit.getText().toString().trim();
                    String dW = dLatitudeEdit.getText().toString().trim();

                    if (TextUtils.isEmpty(dJ) || dJ.equals(".")) {
                        Toast.makeText(context, "没有输入值或者输入格式正确", Toast.LENGTH_LONG).show();
                        geometrys[0] = null;
                        return;
                    }

                    if (TextUtils.isEmpty(dW) || dW.equals(".")) {
                        Toast.makeText(context, "没有输入值或者输入格式正确", Toast.LENGTH_LONG).show();
                        geometrys[0] = null;
                        return;
                    }

                    Double jDouble = Double.parseDouble(dJ);
                    Double wDouble = Double.parseDouble(dW);

                    if (jDouble < 0 || jDouble > 180 || wDouble < 0
                            || wDouble > 90) {
                        Toast.makeText(context, "输入值范围不正确", Toast.LENGTH_LONG).show();
                        geometrys[0] = null;
                        return;
                    }
                    // 将数据保存下来
                    AppSettings.getInstance().setString(
                            "COORDINATELOCATIOND",
                            dJ + "," + dW);

                    // The value is saved as two comma-joined fields for loadSavedCoordinates, and
                    // the projection choice mirrors the DMS branch.
                    if (mapControl.getGeoMap().getProjection().getName().equals("北京地方坐标系")) {
                        Projection projection = Projection.newBeijing54();
                        PointGeometry query = new PointGeometry(projection,
                                Double.parseDouble(dJ), Double.parseDouble(dW));
                        geometrys[0] = query;
                    } else {
                        Projection geographic = mapControl.getGeoMap().getProjection()
                                .toGeographic();
                        PointGeometry query = new PointGeometry(geographic,
                                Double.parseDouble(dJ), Double.parseDouble(dW));
                        geometrys[0] = query;
                    }

                } else if(type == 3){
                    // Planar input is interpreted against the map projection, so without one the
                    // result is null and no toast is shown.
                    Projection mapProjection = mapControl.getGeoMap().getProjection();
                    if (mapProjection == null) {
                        geometrys[0] = null;
                        return;
                    }

                    String strx = surfaceXEdit.getText().toString().trim();
                    String stry = surfaceYEdit.getText().toString().trim();

                    // Appending ".0" to non-empty text without a dot makes split("[.]")[0] below always
                    // yield the integer part; for example, "39512345" becomes "39512345.0".
                    if (!strx.isEmpty() && !strx.contains(".")) {
                        strx = strx + ".0";
                    }

                    if (!stry.isEmpty() && !stry.contains(".")) {
                        stry = stry + ".0";
                    }

                    if (TextUtils.isEmpty(strx) || strx.equals(".")) {
                        Toast.makeText(context, "没有输入值或者输入格式正确", Toast.LENGTH_LONG).show();
                        geometrys[0] = null;
                        return;
                    }

                    if (TextUtils.isEmpty(stry) || stry.equals(".")) {
                        Toast.makeText(context, "没有输入值或者输入格式正确", Toast.LENGTH_LONG).show();
                        geometrys[0] = null;
                        return;
                    }

                    // For 北京地方坐标系 the length rules and projection differ from other maps. The
                    // value saved to AppSettings is the normalised text, including any appended
                    // ".0".
                    if (mapProjection.getName().equals("北京地方坐标系")) {

                        if (strx.split("[.]")[0].length() != 8
                                && strx.split("[.]")[0].length() != 6) {
                            Toast.makeText(context, "输入值范围不正确", Toast.LENGTH_LONG).show();
                            geometrys[0] = null;
                            return;
                        }

                        // 将数据保存下来
                        AppSettings.getInstance().setString(
                                "COORDINATELOCATIONSURFACE",
                                strx + "," + stry);

                        Double doublex = Double.parseDouble(strx);
                        Double doubley = Double.parseDouble(stry);
                        // The first two characters of x are read as the zone number. "39512345.0"
                        // gives 39, which is not below 24, so ZoneType3 is kept; "20512345.0"
                        // gives 20 and switches to ZoneType6.
                        int zoneInt = Integer.parseInt(strx.substring(0,
                                2));

                        ZoneType zoneType = ZoneType.ZoneType3;
                        if (zoneInt < 24) {
                            zoneType = ZoneType.ZoneType6;
                        }
                        // The length of the integer part of strx picks the branch. An integer-part
                        // length other than 6 or 8 stores nothing, so the result stays null
                        // without a toast.
                        if (strx.split("[.]")[0].length() == 6) {
                            // A 6-digit x is taken as lying in the map's local projection, as
                            // typed.
                            PointGeometry query = new PointGeometry(
                                    mapControl.getGeoMap()
                                            .getProjection(), doublex, doubley);
                            geometrys[0] = query;
                        } else if (strx.split("[.]")[0].length() == 8) {

                            // An 8-digit x is read in the Beijing 54 zone given by its prefix.
                            // p1, created in the map projection at (0,0), is passed with it to
                            // Projection.transformPoint and becomes the result.
                            Projection projection = Projection
                                    .beijing54Zone(zoneType, zoneInt, true);
                            PointGeometry query = new PointGeometry(projection, doublex, doubley);
                            PointGeometry p1 = new PointGeometry(mapProjection, 0, 0);
                            Projection.transformPoint(query, p1);
                            geometrys[0] = p1;
                        }

                    } else {

                        // Other maps require an 8-digit integer part for x and a 6- or 7-digit
                        // integer part for y; x 39512345.6 with y 4412345 passes. Anything else
                        // shows the range toast and leaves the result null.
                        if (strx.split("[.]")[0].length() != 8
                                || (stry.split("[.]")[0].length() != 6 && stry
                                .split("[.]")[0].length() != 7)) {
                            Toast.makeText(context, "输入值范围不正确", Toast.LENGTH_LONG).show();
                            geometrys[0] = null;
                            return;
                        }

                        // 将数据保存下来
                        AppSettings.getInstance().setString(
                                "COORDINATELOCATIONSURFACE",
                                strx + "," + stry);

                        Double doublex = Double.parseDouble(strx);
                        Double doubley = Double.parseDouble(stry);
                        // The zone number and zone type are derived the same way as in the local
                        // branch.
                        int zoneInt = Integer.parseInt(strx.substring(0,
                                2));

                        ZoneType zoneType = ZoneType.ZoneType3;
                        if (zoneInt < 24) {
                            zoneType = ZoneType.ZoneType6;
                        }

                        // The projection comes from the map projection's name, with zoneInt
                        // doubling as the lineWide argument.
                        Projection projection = chooseProjection(mapProjection,zoneType, zoneInt);

                        PointGeometry query = new PointGeometry(projection, doublex, doubley);
                        geometrys[0] = query;

                    }

                }

            }
        };

        return geometrys[0];
    }

    /**
     * Makes the root view focusable in touch mode and focused so it receives key events, then
     * closes the page when the back key is released. Acting only on ACTION_UP runs closePage once
     * per press, and returning true consumes every key that reaches this view. Each call replaces
     * the previous key listener.
     */
    private void bindBackKey() {

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        closePage();

                    }

                }

                return true;
            }
        });

    }

    /**
     * Returns a blue bar that is width pixels wide and three bar_line heights tall. The bounds are
     * set here because setCompoundDrawables draws with the drawable's existing bounds.
     * barLineHeight must already be loaded, or the bar has zero height.
     */
    private Drawable createUnderlineDrawable(int width) {
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#0F88EB"));
        colorDrawable.setBounds(0, 0, width, 3 * barLineHeight);
        return colorDrawable;
    }

    /**
     * Fetches the main MapControl and the bar_line height, underlines the DMS tab as the initial
     * selection, and refills the three panels from AppSettings. Each saved value is used only when
     * splitting on commas gives exactly the count getCoordinateByType writes: 6, 2 and 2.
     */
    private void loadSavedCoordinates() {

        mapControl = MapzoneApplication.getInstance().getMainMapControl();
        Context context2 = context;
        barLineHeight = (int) context2.getResources().getDimension(R.dimen.bar_line);

        // 初始化选中状态
        dfmTab.measure(0, 0);
        // The measure(0, 0) call above uses UNSPECIFIED specs, giving the tab's natural width
        // before layout, when getWidth would still be 0.
        dfmTab.setCompoundDrawables(null, null, null, createUnderlineDrawable(dfmTab.getMeasuredWidth()));

        String value = AppSettings.getInstance().getString3("COORDINATELOCATIONDFM");

        String[] split = value.split(",");

        if (split != null && split.length == 6) {
            dfmLongitudeDegreeEdit.setText(split[0]);
            dfmLongitudeMinuteEdit.setText(split[1]);
            dfmLongitudeSecondEdit.setText(split[2]);
            dfmLatitudeDegreeEdit.setText(split[3]);
            dfmLatitudeMinuteEdit.setText(split[4]);
            dfmLatitudeSecondEdit.setText(split[5]);
        }

        String dValue = AppSettings.getInstance().getString3("COORDINATELOCATIOND");

        String[] save = dValue.split(",");

        if (save != null && save.length == 2) {
            dLongitudeEdit.setText(save[0]);
            dLatitudeEdit.setText(save[1]);
        }

        String dxyValue = AppSettings.getInstance().getString3("COORDINATELOCATIONSURFACE");

        String[] dxy = dxyValue.split(",");

        if (dxy != null && dxy.length == 2) {
            surfaceXEdit.setText(dxy[0]);
            surfaceYEdit.setText(dxy[1]);
        }

    }


    /**
     * Binds the tabs, panels, edit fields and buttons and routes every click to clickListener; it
     * returns the same view it was given.
     */
    private View initViews(View view) {

        dfmTab = view.findViewById(R.id.coordinate_collect_dfm);
        dTab = view.findViewById(R.id.coordinate_collect_d);
        surfaceTab = view.findViewById(R.id.coordinate_collect_surface);

        dfmTab.setOnClickListener(clickListener);
        dTab.setOnClickListener(clickListener);
        surfaceTab.setOnClickListener(clickListener);

        dfmLayout = view.findViewById(R.id.ll_coordinate_collect_dfm);
        dLayout = view.findViewById(R.id.ll_coordinate_collect_d);
        surfaceLayout = view.findViewById(R.id.ll_coordinate_collect_surface);

        dfmLongitudeDegreeEdit = view.findViewById(R.id.et_coordinate_collect_dfm_jd);
        dfmLongitudeMinuteEdit = view.findViewById(R.id.et_coordinate_collect_dfm_jf);
        dfmLongitudeSecondEdit = view.findViewById(R.id.et_coordinate_collect_dfm_jm);
        dfmLatitudeDegreeEdit = view.findViewById(R.id.et_coordinate_collect_dfm_wd);
        dfmLatitudeMinuteEdit = view.findViewById(R.id.et_coordinate_collect_dfm_wf);
        dfmLatitudeSecondEdit = view.findViewById(R.id.et_coordinate_collect_dfm_wm);

        dLongitudeEdit = view.findViewById(R.id.et_coordinate_collect_d_j);
        dLatitudeEdit = view.findViewById(R.id.et_coordinate_collect_d_w);

        surfaceXEdit = view.findViewById(R.id.et_coordinate_collect_surface_x);
        surfaceYEdit = view.findViewById(R.id.et_coordinate_collect_surface_y);

        ImageButton closeBtn = view.findViewById(R.id.collect_coordinate_closepop);
        closeBtn.setOnClickListener(clickListener);

        TextIconLinearlayout locationBtn = view.findViewById(R.id.bt_location_collect_cll);
        TextIconLinearlayout addPointBtn = view.findViewById(R.id.bt_addpoint_collect_cll);

        locationBtn.setOnClickListener(clickListener);
        addPointBtn.setOnClickListener(clickListener);

        return view;
    }

    /**
     * Styles the locate and add-point buttons from parallel arrays indexed by i, so btnIds,
     * btnLocationIds and ids must keep the same length and order. It reads rootView, so it must
     * run after onCreateView_try inflates it; every button starts unselected in the text_normal
     * colour.
     */
    private void initLocationButtons(){

        int[] btnIds = new int[]{
                R.id.bt_location_collect_cll,
                R.id.bt_addpoint_collect_cll
        };

        int[] btnLocationIds = new int[]{
                R.drawable.ic_my_location_pressed,
                R.drawable.ic_my_addpoint_pressed
        };

        int[] ids = new int[]{ 1, 1 };

        int normalColor = getResources().getColor(R.color.text_normal);
        int i = 0;
        for (int bid : btnIds) {
            TextIconLinearlayout btn = rootView.findViewById(bid);
            btn.init(ids[i], 1);
            btn.setNormalID(btnLocationIds[i]);
            btn.setNormalColor(normalColor);
            btn.setSelectState(false);
            i++;
        }
    }

    /**
     * Hides all three panels, then shows the one passed; anything other than dfmLayout or dLayout
     * shows the surface panel.
     */
    private void showCollectLayout(LinearLayout show) {
        dfmLayout.setVisibility(View.GONE);
        dLayout.setVisibility(View.GONE);
        surfaceLayout.setVisibility(View.GONE);

        if (show == dfmLayout) {
            dfmLayout.setVisibility(View.VISIBLE);
        } else if (show == dLayout) {
            dLayout.setVisibility(View.VISIBLE);
        } else {
            surfaceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears every underline, then draws one under the chosen tab. The width always comes from
     * dfmTab.getWidth(), which is non-zero only after layout. Any tab other than dfmTab or dTab
     * underlines surfaceTab.
     */
    private void highlightTab(TextView tab) {
        dfmTab.setCompoundDrawables(null, null, null, null);
        dTab.setCompoundDrawables(null, null, null, null);
        surfaceTab.setCompoundDrawables(null, null, null, null);
        if (tab == dfmTab) {
            dfmTab.setCompoundDrawables(null, null, null,
                    createUnderlineDrawable(dfmTab.getWidth()));
        } else if (tab == dTab) {
            dTab.setCompoundDrawables(null, null, null,
                    createUnderlineDrawable(dfmTab.getWidth()));
        } else {
            surfaceTab.setCompoundDrawables(null, null, null,
                    createUnderlineDrawable(dfmTab.getWidth()));
        }
    }

    /**
     * Inflates the layout without attaching it, then runs initViews, loadSavedCoordinates and
     * initLocationButtons in that order. The second needs the bound widgets, and the third needs
     * rootView.
     */
    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collect_coordinate_layout,
                container, false);
        initViews(rootView);
        Logger.log("CollectCoordinateFragment" + "，" + "执行坐标录入经纬度");
        loadSavedCoordinates();
        initLocationButtons();
        return rootView;
    }

    /** The sketch that the add-point button hands its point to. */
    public void setAddPointCallback(SketchTool addPointCallback) {
        this.addPointCallback = addPointCallback;
    }

    /**
     * Stores the context used by loadSavedCoordinates and registers this fragment on the
     * application stack; closePage removes it again.
     */
    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        context = getContext();
        MapzoneApplication.getInstance().addStack(this);
    }

    /**
     * On destroy, this fragment is passed to EventBus.getDefault().unregister after the base cleanup.
     */
    @Override
    public void onDestroy_try() throws Exception {
        super.onDestroy_try();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebinds the back key on every resume, because the root view must regain focus to receive key
     * events.
     */
    @Override
    public void onResume_try() throws Exception {
        super.onResume_try();
        bindBackKey();
    }

}
