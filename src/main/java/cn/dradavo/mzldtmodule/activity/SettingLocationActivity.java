/*
 * Settings screen where the user chooses, separately for the GNSS position and for the map center,
 * whether the coordinate is shown, which coordinate system it uses and which angle format it uses.
 * onCreate_try finds the views, then initData reads the stored values from AppSettings, fills the
 * widgets and attaches one shared click listener. Each click either flips a show flag or opens a
 * system or format dialog. The dialog callbacks update the screen and write the choice to
 * AppSettings straight away, so there is no separate save step. A format row stays enabled only
 * while its chosen system is geographic.
 */
package cn.dradavo.mzldtmodule.activity;

import app.util.AppSettings;
import melnenia.CoordFormatDialog;
import app.adapter.TitleSelectAdapter;
import layer.Projection;
import callback.Callback2;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.wiget.CoordinateSystemDialog;
import cn.dradavo.mzldtmodule.R;

import com.calvira.dradavo.base.MzTitleBarActivity;

/**
 * 设置实时位置（定位点与地图中心点的显示格式和坐标系）
 */
public class SettingLocationActivity extends MzTitleBarActivity {

    private LinearLayout checkLocationLayout;
    private LinearLayout checkMapCenterLayout;
    /**
     * The center (showcentercoorstyle) and location (showcurrentcoorstyle) format rows are shown
     * only while their system is geographic. They are set INVISIBLE rather than GONE, so the
     * layout keeps their space.
     */
    private LinearLayout showcentercoorstyle;
    private LinearLayout showcurrentcoorstyle;
    private CheckBox checkLocation;
    private LinearLayout locationFormatLayout;
    private TextView locationFormatText;
    private LinearLayout locationCoordinateSystemLayout;
    private TextView locationCoordinateSystemText;

    private CheckBox checkMapCenter;
    private LinearLayout mapFormatLayout;
    private TextView mapFormatText;
    private LinearLayout mapCoordinateSystemLayout;
    private TextView mapCoordinateSystemText;

    private AppSettings settings;

    /**
     * These copies of the two show flags are toggled by clicks and written back. They must start
     * from the stored values read in initData, or the first click would store the wrong state.
     */
    private boolean gnssShowFormat, mapCenterShowFormat;
 
    /**
     * The current systems for the location and center rows. applyLocationCoordinateSystem and
     * applyCenterCoordinateSystem replace them together with the widgets that depend on them.
     */
    private Projection locationSrs, centerSrs;

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_setting_location_layout);
        setTitle("设置实时位置");

        settings = AppSettings.getInstance();

        // initView must run before initData, because initData dereferences every view field that
        // initView fills.
        initView();
        initData();
    }

    private void initView() {
        checkLocationLayout = findViewById(R.id.linear_check_location);
        checkLocation = findViewById(R.id.check_location);
        locationFormatLayout = findViewById(R.id.linear_location_format);
        locationFormatText = findViewById(R.id.tv_location_format);
        locationCoordinateSystemLayout = findViewById(R.id.linear_location_coordinate_system);
        locationCoordinateSystemText = findViewById(R.id.tv_location_coordinate_system);

        checkMapCenterLayout = findViewById(R.id.linear_check_map_center);
        checkMapCenter = findViewById(R.id.check_map_center);
        mapFormatLayout = findViewById(R.id.linear_map_format);
        mapFormatText = findViewById(R.id.tv_map_format);
        mapCoordinateSystemLayout = findViewById(R.id.linear_map_coordinate_system);
        mapCoordinateSystemText = findViewById(R.id.tv_map_coordinate_system);

        showcentercoorstyle = findViewById(R.id.showcentercoorstyle);
        showcurrentcoorstyle = findViewById(R.id.showcurrentcoorstyle);
    }

    private void initData() {
        // Defaults: the location row is off (false) and the center row is on (true). LocationView
        // reads the same keys with the same defaults, so changing a default here alone would make
        // this screen and the map overlay disagree.
        gnssShowFormat = AppSettings.getInstance().getBoolean2("gnss_show_format_setting_cb", false);
        mapCenterShowFormat = AppSettings.getInstance().getBoolean2("map_center_show_format_setting_cb", true);
        checkLocation.setChecked(gnssShowFormat);
        checkMapCenter.setChecked(mapCenterShowFormat);

        // The stored format code defaults to 1. formatExample turns 1, 2 and 3 into a pattern text
        // and any other value into an empty label.
        int locationFormat = settings.getIntSetting("gnss_show_format_setting", 1);
        int mapFormat = settings.getIntSetting("map_center_show_format_setting", 1);
        locationFormatText.setText(formatExample(locationFormat));
        mapFormatText.setText(formatExample(mapFormat));

        // When nothing is stored, both systems fall back to the main map's spatial reference code,
        // so an unset SPK_CENTER_SRID shows the map's own system.
        int defaultSrid = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().getProjection().getCode();
        centerSrs = Projection.fromCode(settings.getIntSetting("SPK_CENTER_SRID", defaultSrid));
        // Applying the systems before the listeners are attached makes the initial visibility and
        // enabled state of the format rows match the stored system.
        applyCenterCoordinateSystem(centerSrs);

        locationSrs = Projection.fromCode(settings.getIntSetting("SPK_LOCATION_SRID", defaultSrid));
        applyLocationCoordinateSystem(locationSrs);

        // The whole row is the click target, not the CheckBox. A format row disabled by an apply
        // method ignores taps, so its dialog cannot open while a projected system is chosen.
        checkLocationLayout.setOnClickListener(clickListener);
        checkMapCenterLayout.setOnClickListener(clickListener);
        locationFormatLayout.setOnClickListener(clickListener);
        locationCoordinateSystemLayout.setOnClickListener(clickListener);
        mapCoordinateSystemLayout.setOnClickListener(clickListener);
        mapFormatLayout.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked row's id. Both dialog helpers use target 0 for the
            // location row and 1 for the map center row.
            int id = v.getId();
            if (id == R.id.linear_check_location) {
                // Flips the field, syncs the checkbox and persists the new value at once, so
                // leaving the screen keeps the change.
                gnssShowFormat = !gnssShowFormat;
                checkLocation.setChecked(gnssShowFormat);
                AppSettings.getInstance().setBoolean("gnss_show_format_setting_cb",gnssShowFormat);
            } else if (id == R.id.linear_location_format) {
                showLocationFormatDialog(0);
            } else if (id == R.id.linear_location_coordinate_system) {
                showCoordinateSystemDialog(0);
            } else if (id == R.id.linear_check_map_center) {
                mapCenterShowFormat = !mapCenterShowFormat;
                checkMapCenter.setChecked(mapCenterShowFormat);
                AppSettings.getInstance().setBoolean("map_center_show_format_setting_cb", mapCenterShowFormat);
            } else if (id == R.id.linear_map_format) {
                showLocationFormatDialog(1);
            } else if (id == R.id.linear_map_coordinate_system) {
                showCoordinateSystemDialog(1);
            }
        }
    };

    //坐标系设置对话框
    private void showCoordinateSystemDialog(final int target) {
        // target 1 writes SPK_CENTER_SRID and any other value writes SPK_LOCATION_SRID. These are
        // the same keys read back by initData and by LocationView.readSrid.
        CoordinateSystemDialog coordinateDialog = new CoordinateSystemDialog(context);
        coordinateDialog.show();
        coordinateDialog.setListener(new CoordinateSystemDialog.OnCoordinateConfirmListener() {
            @Override
            public void onConfirm(Projection srs) {
                if (target == 1) {
                    applyCenterCoordinateSystem(srs);
                    settings.setInt("SPK_CENTER_SRID", srs.getCode());
                } else {
                    applyLocationCoordinateSystem(srs);
                    settings.setInt("SPK_LOCATION_SRID", srs.getCode());
                }
            }
        });
    }

    /**
     * Stores srs as the center system and syncs the UI. A geographic system shows and enables the
     * format row; a projected one hides and disables it, because LocationView.formatPoint applies
     * the format only to geographic output.
     */
    private void applyCenterCoordinateSystem(Projection srs) {
        centerSrs = srs;

        if (centerSrs.isGeographic()) {
            showcentercoorstyle.setVisibility(View.VISIBLE);
            mapFormatLayout.setEnabled(true);
        } else {
            showcentercoorstyle.setVisibility(View.INVISIBLE);
            mapFormatLayout.setEnabled(false);
        }
        mapCoordinateSystemText.setText(centerSrs.getName());
    }

    /**
     * Mirror of applyCenterCoordinateSystem for the GNSS location row.
     */
    private void applyLocationCoordinateSystem(Projection srs) {
        locationSrs = srs;

        if (locationSrs.isGeographic()) {
            showcurrentcoorstyle.setVisibility(View.VISIBLE);
            locationFormatLayout.setEnabled(true);
        } else {
            showcurrentcoorstyle.setVisibility(View.INVISIBLE);
            locationFormatLayout.setEnabled(false);
        }
        locationCoordinateSystemText.setText(locationSrs.getName());
    }

    /**
     * 坐标显示格式弹窗
     *
     * @param target 0:位置点选项  1：中心点选项
     */
    private void showLocationFormatDialog(final int target) {
        // Chooses the settings key from target. 0 means the location row; every other value is
        // treated as the center row.
        String key = null;
        if (target == 0) {
            key = "gnss_show_format_setting";
        } else {
            key = "map_center_show_format_setting";
        }

        // The stored code is preselected in the dialog. Its default of 1 matches the default used
        // by initData and LocationView.
        int selectedFormat = settings.getIntSetting(key, 1);


        CoordFormatDialog dlg = new CoordFormatDialog();
        dlg.setSelectedFormat(selectedFormat);
        dlg.setCallback(new Callback2<TitleSelectAdapter.TitleItem>() {
            @Override
            public void onItemClick(View v, int position, TitleSelectAdapter.TitleItem option) {
                // The option's label is shown as is, not run through formatExample. option.code
                // is stored as the code that LocationView.formatCoordinate later switches on.
                if (target == 0) {
                    locationFormatText.setText(option.label);
                    settings.setInt("gnss_show_format_setting", option.code);
                } else {
                    mapFormatText.setText(option.label);
                    settings.setInt("map_center_show_format_setting",option.code);
                }
            }

        });

        dlg.show(getSupportFragmentManager(), "selectLocationFormat");
    }

    /**
     * Sample pattern for a format code: 1 gives decimal degrees, 2 gives degrees with decimal
     * minutes, 3 gives degrees, minutes and seconds. An unknown code returns the empty initial
     * string.
     */
    private String formatExample(int selectedFormat) {
        String example = "";
        switch (selectedFormat) {
            case 1:
                example = "DD.DDDDDDD°";
                break;
            case 2:
                example = "DD°MM.MMMMM′";
                break;
            case 3:
                example = "DD°MM′SS.SSS″";
                break;
            default:
                break;
        }
        return example;
    }
}
