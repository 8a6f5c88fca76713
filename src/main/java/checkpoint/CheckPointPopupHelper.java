/*
 * Handles the result of a point query on a service tile layer. It registers a form built from the
 * layer's table JSON, parses the returned feature's outline and attributes, draws the outline on
 * the map, and shows the attributes in a bottom popup. onCheckPointResult is the entry point, and
 * it first registers the form under the key derived from the layer uuid, which the record display
 * later looks up. It then parses the response with one of two readers, depending on the layer's
 * version flag; both end in parseShape and parseAttributes. Drawing clears the map's overlays
 * first, and dismissing the popup clears them again.
 */
package checkpoint;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.geometry.PointGeometry;
import app.form.FormCell;
import app.form.FormDefinition;
import app.form.FormModel;
import app.form.MapRecord;
import app.form.RecordSource;
import app.map.tile.ServiceTileLayer;
import app.overlay2.TrailLayer;
import app.util.AppSettings;
import app.util.ListUtils;
import app.util.Logger;
import app.widget.ProgressDialog2;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.activity.CreateMapActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;

import json.JsonMap;

import form.config.FormConfigManager;

import formfield.DefaultFormItem;
import formfield.Option;

import app.selection.LayerItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import map.tools.TileQueryClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import popup.CheckPointResultPopup;

/**
 * 点查
 */
public class CheckPointPopupHelper {

    /**
     * Supplies resources, views and the UI thread for every popup, toast and progress call.
     */
    protected BaseMainActivity activity;
    /**
     * A new popup is created only when none is showing; a popup that is still showing has its
     * content replaced instead.
     */
    private CheckPointResultPopup resultPopup;

    private ProgressDialog2 progressDialog;

    public CheckPointPopupHelper(BaseMainActivity activity) {
        this.activity = activity;
    }

    /**
     * The dismissal is posted to the UI thread so this can be called from a worker thread; the
     * field is cleared inside that posted task.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismissIfShowing();
                    progressDialog = null;
                }
            });
        }
    }

    class PopupLayout {
        public int width;
        public int height;
        public int margin;
        public int bottomOffset;
    }

    /**
     * Holds one parsed response: shapes holds the outline vertices and feature holds the attribute
     * record.
     */
    class CheckPointResult {
        public ArrayList<PointGeometry> shapes;
        public RecordSource feature;
        public String errorMessage;

        public CheckPointResult() {
            shapes = new ArrayList<>();
        }

        /**
         * Empty means no vertices and no record. A result carrying only an error message still
         * counts as empty.
         */
        public boolean isEmpty() {
            return ListUtils.isEmpty(shapes) && feature == null;
        }
    }

    /**
     * When the "AppScreenOrientation" setting is 2, which is also its default, height is the
     * larger of 280dp and the content height minus a right-bar allowance. For example, at density
     * 2 with the track button shown and the create button hidden, the allowance is 112+36+16+48+8
     * = 220dp = 440px. A 1600px content area then gives max(560, 1160) = 1160px. Otherwise height
     * is half the content height, and width depends on content width, as traced below.
     */
    private PopupLayout computePopupLayout(BaseMainActivity activity) {
        PopupLayout layout = new PopupLayout();

        layout.bottomOffset = 0;
        if (AppSettings.getInstance().getIntSetting("AppScreenOrientation", 2) == 2) {
            float dpi = activity.getResources().getDisplayMetrics().density;
            int mapPanelHeight = 280;
            View drawerView = activity.findViewById(R.id.fl_main_content_main_activity);

            int rightBarHeight = APPConfiguration.MainPager.isShowTrackButton ? 56 * 2 : 56;
            if (APPConfiguration.MainPager.isShowCreateButton) {
                rightBarHeight += 36;
                rightBarHeight += 30;
            }
            rightBarHeight += 36;
            rightBarHeight += 16;
            rightBarHeight += 48;
            rightBarHeight += 8;
            float additionalPadding = rightBarHeight * dpi;
            // getMeasuredHeight is 0 before the first layout pass, so the 280dp floor then decides
            // the height.
            layout.height = (int) Math.max(mapPanelHeight * dpi, drawerView.getMeasuredHeight() - additionalPadding);
            layout.width = (int) activity.getResources().getDimension(R.dimen.pq_popu_window_width);
            layout.margin = (int) (12 * dpi);
        } else {
            float dpi = activity.getResources().getDisplayMetrics().density;
            float additionalPadding = 60 * dpi;

            View drawerView = activity.findViewById(R.id.fl_main_content_main_activity);
            int height = drawerView.getMeasuredHeight();
            int width = drawerView.getMeasuredWidth();
            layout.height = height / 2;
            // Content narrower than 500dp loses 60dp on each side. At density 2 with 800px, the
            // width is 800-240 = 560 and the margin is 120. Wider content uses the fixed
            // dimension, a 12dp margin and a 60dp bottom offset.
            if (width < 500 * dpi) {
                layout.width = (int) (width - additionalPadding * 2);
                layout.margin = (width - layout.width) / 2;
            } else {
                layout.width = (int) activity.getResources().getDimension(R.dimen.pq_popu_window_width);
                layout.margin = (int) (12 * dpi);
                layout.bottomOffset = (int) additionalPadding;
            }
        }
        return layout;
    }

    /**
     * Builds one Option per entry whose S_CANSHOW, after trimming, equals the literal below, using
     * I_FIELDID, the field name and the alias. Decimal digits are read only when S_DATATYPE is
     * DOUBLE, compared case-insensitively; S_DATATYPE defaults to TEXT and the digits default to
     * 0. A null array gives an empty list, and a JSONException stops the loop but keeps the
     * options already built.
     */
    private static List<Option> parseSelectedFields(JSONArray json) {
        List<Option> rst = new ArrayList<>();
        if (json == null) {
            return rst;
        }
        try {
            for (int i = 0; i < json.length(); i++) {
                JsonMap obj = new JsonMap(json.getJSONObject(i));

                String canShow = obj.getString("S_CANSHOW");
                String fieldName = obj.getString("S_FIELDNAME");
                String aliasName = obj.getString("S_FIELDALIASNAME");
                int index = obj.getInt("I_FIELDID");

                int decimalPlaces;
                String datatype = obj.optString("S_DATATYPE", "TEXT");
                if ("DOUBLE".equalsIgnoreCase(datatype)) {
                    decimalPlaces = obj.optInt("i_decimaldigits", 0);
                } else {
                    decimalPlaces = 0;
                }

                if (canShow.trim().equals("是")) {
                    rst.add(new Option(index, fieldName, aliasName, decimalPlaces));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

        return rst;
    }

    /**
     * Returns null when the JSON has no "data" array. Otherwise the visible fields are sorted by
     * ascending key, and each becomes one cell of a single FormDefinition.
     */
    public static FormModel buildCheckPointTable(String uuid, String title, JSONObject json) {
        JSONArray arr = new JsonMap(json).getArray("data");
        if (arr == null) {
            return null;
        }

        List<Option> options = parseSelectedFields(arr);
        Collections.sort(options, new Comparator<Option>() {
            @Override
            public int compare(Option o1, Option o2) {
                return o1.getKey() - o2.getKey();
            }
        });

        List<FormCell> cells = new ArrayList<>();
        for (Option option : options) {
            FormCell cell = new FormCell(0, option.toString(), option.getText());
            cell.setDecimalPlaces(option.getSortOrder());
            cells.add(cell);
        }

        // The form is keyed by toBmKey(uuid), the same key onCheckPointResult uses to find it
        // again.
        FormModel form = new FormModel(FormConfigManager.toBmKey(uuid), title);
        form.addChild(new FormDefinition(cells));
        return form;
    }

    public void dismissPopup() {
        if (resultPopup != null && resultPopup.isShowing()) {
            resultPopup.dismiss();
        }
    }

    /**
     * The table JSON is optional, but if it is present and fails to parse, handling stops before
     * any result is read.
     */
    public void onCheckPointResult(LayerItem item) {
        ServiceTileLayer tileLayer = (ServiceTileLayer) item.getLayer();
        String uuid = tileLayer.getConfig().getLabel();
        String jsonVersion2 = item.getTableJson();
        String jsonVersion3 = item.getDataJson();

        /*----获取表结构----*/
        if (!TextUtils.isEmpty(jsonVersion2)) {
            try {
                JSONObject json = new JSONObject(jsonVersion2);
                FormModel form = buildCheckPointTable(uuid, tileLayer.getName(), json);
                if (form != null) {
                    Logger.info("获取点查小班表结构： 成功");
                    FormConfigManager.getInstance().addForm(form);
                    //可查
                    TileQueryClient.checkedTables.add(uuid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }

        CheckPointResult result = new CheckPointResult();
        // Version-3 responses carry a boolean "success", an "errorMsg" and a "datas" array. Other
        // responses go to parseQueryResponse. Either way, only the first returned feature is used.
        if (TileQueryClient.isJsonQuery(tileLayer)) {

            try {
                JSONObject json = new JSONObject(jsonVersion3);
                JsonMap obj = new JsonMap(json);

                boolean success = obj.optBoolean("success", false);

                if (!success) {
                    result.errorMessage = obj.getString("errorMsg");
                } else {
                    JSONArray array = obj.getArray("datas");
                    if (array == null || array.length() == 0) {
                        result.errorMessage = "返回数据为空";
                    } else {
                        JSONObject jo = array.getJSONObject(0);
                        result.shapes = parseShape(jo.getString("SHAPE"));
                        result.feature = parseAttributes(jo);
                    }
                }
            } catch (Exception e) {
                // Any exception while reading a version-3 response ends handling here, with
                // nothing drawn and only the no-data toast shown.
                e.printStackTrace();
                dismissProgress();
                showToast("未获取到点查数据。");
                return;
            }
        } else {
            result = parseQueryResponse(jsonVersion3);
        }
        // The progress indicator is dismissed before the empty check, so it closes for both
        // outcomes.
        dismissProgress();

        // An empty result produces only the toast: nothing is drawn and no popup appears.
        if (result.isEmpty()) {
            showToast("未获取到点查数据。");
            return;
        }

        // 绘制点查的图形
        drawResultShape(result);

        if (result.feature != null) {
            FormModel m = FormConfigManager.getInstance().findForm(FormConfigManager.toBmKey(uuid));
            // If no form is registered under this key, for example because no table JSON was ever
            // parsed, the outline stays drawn but no attributes are shown.
            if (m == null) {
                return;
            }

            DefaultFormItem it = new DefaultFormItem(m, result.feature);
            if (resultPopup == null || !resultPopup.isShowing()) {
                PopupLayout layout = computePopupLayout(activity);

                // The popup is sized to the full display width and half the display height; a
                // 1080×2340 px screen gives 1080×1170.
                int w = activity.getResources().getDisplayMetrics().widthPixels;
                int h = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.5);
                layout.width = w;
                layout.height = h;
                resultPopup = new CheckPointResultPopup(activity, layout.width, layout.height);
                resultPopup.setAnimationStyle(0);

                // The popup is shown only when the main view exists. Its dismiss listener clears
                // all overlays, which removes the drawn outline.
                if (activity.findViewById(android.R.id.content) != null) {
                    resultPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    resultPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            MapControl mapControl = activity.getMapControl();
                            mapControl.getGeoMap().removeTrailLayer();
                            mapControl.getGeoMap().requestRedraw();
                        }
                    });
                }
            }

            // Runs whether the popup is new or already showing, so the newest record replaces any
            // earlier content.
            resultPopup.setData(it);
        }
    }

    /**
     * Any exception is printed and the partly filled result is returned. Typically that result is
     * empty, which the caller reports as no data.
     */
    private CheckPointResult parseQueryResponse(String json) {
        CheckPointResult result = new CheckPointResult();

        try {
            JsonMap jsonRoot = new JsonMap(new JSONObject(json));
            String status = jsonRoot.getString("message");

            if (!status.equalsIgnoreCase("success")) {
                result.errorMessage = status;
            } else {
                JSONArray features = jsonRoot.getArray("data");
                if (features == null || features.length() == 0) {
                    result.errorMessage = "返回数据为空";
                } else {
                    JSONObject attrib = features.getJSONObject(0);
                    result.shapes = parseShape(attrib.getString("SHAPE"));
                    result.feature = parseAttributes(attrib);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * SHAPE holds a JSON string of its own. Only coordinates[0][0] is read, and each entry's first
     * two values become x and y. The points are created in CreateMapActivity.coordinateSystem.
     */
    private ArrayList<PointGeometry> parseShape(String coordinateInJSON) throws JSONException {
        ArrayList<PointGeometry> shape = new ArrayList<>();
        JSONObject shapeBasedJSON = new JSONObject(coordinateInJSON);
        JSONArray coordinates = shapeBasedJSON.getJSONArray("coordinates").getJSONArray(0).getJSONArray(0);
        for (int j = 0; j < coordinates.length(); j++) {
            double x = coordinates.getJSONArray(j).getDouble(0);
            double y = coordinates.getJSONArray(j).getDouble(1);
            shape.add(new PointGeometry(CreateMapActivity.coordinateSystem, x, y));
        }
        return shape;
    }

    /**
     * SHAPE is skipped. A key ending in "_DESC", in any case, is stored under its base name and
     * overwrites an existing value. A plain key is stored only when no value exists yet, so the
     * description wins whatever the key order. For example, "DM":"1" with "DM_DESC":"Forest"
     * leaves DM set to "Forest".
     */
    private MapRecord parseAttributes(JSONObject jo) throws JSONException {
        MapRecord data = new MapRecord();
        Iterator<String> iterator = jo.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = jo.getString(key);
            if (key.equals("SHAPE")) continue;
            if (key.toUpperCase().endsWith("_DESC")) {
                key = key.substring(0, key.length() - "_DESC".length());
                data.setValue(key, value);
            } else {
                if (TextUtils.isEmpty(data.getValue(key))) {
                    data.setValue(key, value);
                }
            }
        }
        return data;
    }

    /**
     * Uses the application's main map control. All existing overlays are cleared before the new
     * TrailLayer is added, so only the latest outline remains.
     */
    private void drawResultShape(CheckPointResult result) {
        // 绘制点查的图形
        if (result.shapes != null) {
            MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
            mapControl.getGeoMap().removeTrailLayer();
            TrailLayer query_res_layer = new TrailLayer(mapControl);
            query_res_layer.setPoints(result.shapes);
            mapControl.getGeoMap().addTrailLayer(query_res_layer, mapControl);
            mapControl.getGeoMap().requestRedraw();
        }
    }

    /**
     * Posted to the UI thread so it can be called from a worker thread; the toast uses the long
     * duration.
     */
    private void showToast(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
