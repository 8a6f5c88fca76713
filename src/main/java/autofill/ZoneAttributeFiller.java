/*
 * Fills district fields of rows from a JSON district list kept in app settings under
 * AUTO_FILL_ZQ_VALUE_BY_GEOLOCATION. fillZoneValues reads that stored string once and runs
 * fillZoneAttributes for each row. fillZoneAttributes parses the string with parseZoneMap into a
 * map from level to district. It then writes the district name into every configured field whose
 * value source is type 5 and whose level is in the map. Missing target fields become alert text
 * shown in one dialog, and the stored setting is cleared at the end of a run that finishes without
 * an exception.
 */
package autofill;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog.Dialogs;
import com.dradavo.accumulation.base.bean.ZQByGeolocationBean;
import app.ranking.FieldValueConfig;
import app.ranking.GeoDistrictValue;
import app.util.AppSettings;
import app.util.Logger;
import data.DataRow;
import data.TableInfo;
import data.TableQuery;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 属性自动填写—>>从网络获取的政区
 */
public class ZoneAttributeFiller {
    private int mode = 0;

    private String fillZoneAttributes(MapControl mapControl, TableQuery tableQuery, DataRow row, String areaValue) {
        String alert = "";
        // The same string is parsed again for every row, because fillZoneAttributes is called once
        // per row.
        Map<Integer, ZQByGeolocationBean> zoneInfoLevelMap  = parseZoneMap(areaValue);

        // An empty map means the string was blank or was an empty array; the row is left
        // untouched and no alert is added.
        if(zoneInfoLevelMap.size() == 0) {
           Logger.log("请检查从网络GeoLocation获取政区是否正确！" + areaValue);
           return "";
        }

        TableInfo tableInfo = tableQuery.getLayerDef();
        List<FieldValueConfig> configs = tableInfo.getAutoFillFields();

        if (configs == null || configs.size()<=0){
            Logger.log("属性字段赋值从网络获取政区失败，请检查高级配置(advanced_settings.cus)是否配置从网络GeoLocation获取政区！");
            return "";
        }
        for (FieldValueConfig fieldValueConfig : configs) {
            String fieldName = fieldValueConfig.getName();

            if (tableInfo.getField(fieldName) == null) {
                // One line is appended for each configured field that the table lacks, so two
                // missing fields give a two-line alert.
                alert += "\n 目标字段(" + fieldName + ") 不存在";
                continue;
            }

            // 5：取值来源为政区级别
            if((fieldValueConfig.getType() == 5)) {
                GeoDistrictValue geoDistrictValueSource = (GeoDistrictValue) fieldValueConfig.getValueSource();
                int level = geoDistrictValueSource.getLevel();
                // A level of -1 is treated as no level, and that config is skipped.
                if(level == -1) {
                    continue;
                }

                // Levels absent from the parsed list leave the field unchanged, so a config asking
                // for a level the list does not contain writes nothing.
                if(!zoneInfoLevelMap.containsKey(level)) {
                    continue;
                }

                String value = zoneInfoLevelMap.get(level).getName();
                Logger.log("属性自动填写固定值获取，表名[" + row.getTableName() + "]，字段值[" + fieldName + "=" + value+ "]");
                row.setValue(fieldName, value);
            }

        }
        return alert;
    }

    /**
     * Blank level text maps to -1. Non-numeric text throws NumberFormatException, which
     * parseZoneMap does not catch, so it reaches the catch-all in fillZoneValues.
     */
    private int parseLevel(String value) {
        if(TextUtils.isEmpty(value)) {
            return -1;
        }
        return Integer.parseInt(value);
    }

    /**
     * Each array element needs name, code, extent and level keys. A missing key throws
     * JSONException, which is rethrown unchecked, so it reaches the catch-all in fillZoneValues.
     */
    private Map<Integer, ZQByGeolocationBean> parseZoneMap(String areaValue) {
        Map<Integer, ZQByGeolocationBean> rst = new HashMap<Integer, ZQByGeolocationBean>();
        if (TextUtils.isEmpty(areaValue)) {
            return rst;
        }
        try {
            JSONArray jsonArray = new JSONArray(areaValue);
            if(jsonArray.length() == 0) {
                return rst;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String code = jsonObject.getString("code");
                String extent = jsonObject.getString("extent");
                String levelStr = jsonObject.getString("level");

                int level = parseLevel(levelStr);
                ZQByGeolocationBean zoneInfo = new ZQByGeolocationBean(name, code, extent, levelStr);
                // Keyed by level, so two entries with the same level keep the later one, and
                // entries with a blank level land under -1.
                rst.put(level, zoneInfo);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return rst;
    }

    /**
     * 网络获取政区的方式填写各级政区值
     */
    public void fillZoneValues(MapControl mapControl, TableQuery tableQuery, List<DataRow> rows) {
        try{
            if (rows == null||rows.isEmpty()) {
                return;
            }
            Logger.log("属性自动填写->从网络GeoLocation中获取政区方式功能开始");
            String alertMessage = "";
            //如果是从网络获取了政区后，根据系统保存的值，进行自动填写
            String areaValue = AppSettings.getInstance().getString2("AUTO_FILL_ZQ_VALUE_BY_GEOLOCATION", "");

            if (!TextUtils.isEmpty(areaValue)) {
                for (DataRow row : rows) {
                    String alert = fillZoneAttributes(mapControl, tableQuery, row, areaValue);
                    if (!TextUtils.isEmpty(alert)) {
                        // All rows share one table definition, so each row yields the same alert;
                        // keeping only the last one avoids repeating it in the dialog.
                        alertMessage = alert;
                    }

                }
            }
            if (!TextUtils.isEmpty(alertMessage)) {
                String appName = AppSettings.getInstance().getBaseMapName();
                Dialogs.showInfo(mapControl.getContext(), appName, alertMessage);
            }
            Logger.log("属性自动填写->从网络GeoLocation中获取政区方式功能结束");
            // After clearing, later calls find an empty string and fill nothing until the value is
            // stored again.
            AppSettings.getInstance().setString("AUTO_FILL_ZQ_VALUE_BY_GEOLOCATION", "");
        }catch (Exception e){
            MapControl.logException(e);
        }
    }

    /**
     * 此设置已无用
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
