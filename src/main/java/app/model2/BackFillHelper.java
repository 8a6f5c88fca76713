/*
 * Writes calculated results back into table columns, following a field mapping kept for each
 * table. initialize sets up a fixed list of calculated fields. loadColumns merges that list with
 * the mapping stored in SharedPreferences under the table name, and saveColumns stores an edited
 * list. applyCalcResults reads every MZGUID of a table, fetches their results from the calculation
 * service and runs one UPDATE per result. toJsonObject and remapJson return the same mapping as a
 * JSON object instead. initialize must run before the other methods, and the constructor makes
 * sure it does.
 */
package app.model2;

import app.util.Logger;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import app.data.CursorCallback;
import app.data.DataProvider;

import calculate.CalculateService;

import com.google.gson.reflect.TypeToken;
import com.draderio.mapzone.data.provider.UniNativeDBCursor;

import org.apache.commons.collections4.CollectionUtils;

import data.DataManager;
import data.FieldDef;
import data.TableQuery;

import com.google.gson.Gson;

import calculate.CalculateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BackFillHelper {
    /**
     * Preferences file "backFill". Each key is a table name, and its value is the JSON list of
     * BackFillField saved for that table.
     */
    private SharedPreferences prefs;
    /**
     * Default calculated fields. Their order fixes the order of the lists that loadColumns
     * returns.
     */
    private List<BackFillColumn> columns;
    private Gson converter;
    private CalculateService calcSource;
    //-------------------------------------------------------------------
    public BackFillHelper(Context context){
        initialize(context);
    }
    //-------------------------------------------------------------------

    private List<BackFillField> buildColumns() {
        // Fields built here have empty columns, so nothing is written back until a mapping is
        // saved.
        List<BackFillField> fds = new ArrayList<>();
        for (BackFillColumn fd : columns) {
            fds.add(new BackFillField(fd));
        }
        return fds;
    }

    private String buildUpdateSql(String tableName, List<BackFillField> flds, String json) {
        // For fields VOL→XJ = "12.5" and TREES→ZS = "30", this builds UPDATE T SET XJ='12.5' ,
        // ZS='30' WHERE MZGUID='<SUBCOMPARTMENT_ID>';.
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("UPDATE ").append(tableName).append(" SET ");
            JSONObject jo = new JSONObject(json);
            // Becomes true once a column has been appended, so every later column is preceded by a
            // comma.
            boolean isFirst = false;
            for (int i = 0; i < flds.size(); i++) {
                BackFillField bcf = flds.get(i);
                String k = bcf.getKey();
                // Values are used as received, without formatValue. Empty values are left out of
                // the SET list.
                String v = jo.getString(k);
                if (TextUtils.isEmpty(v)) continue;
                if (isFirst) {
                    sb.append(" , ");
                }
                // 单引号转义，避免值破坏SQL语句
                sb.append(bcf.getColumn()).append("='").append(v.replace("'", "''")).append("'");
                isFirst = true;
            }
            if (!isFirst) return "";
            // The row is picked by the result's own SUBCOMPARTMENT_ID, not by the order of the
            // results.
            String mzguid = jo.getString("SUBCOMPARTMENT_ID");
            sb.append(" WHERE MZGUID='").append(mzguid.replace("'", "''")).append("';");
        } catch (JSONException ex) {
            Logger.error(ex);
            return "";
        }
        return sb.toString();
    }

    private String[] queryMzguids(String tableName) {
        DataProvider conn = DataManager.getInstance().getMetaConnection();
        String sql = "SELECT MZGUID FROM ";
        sql += tableName;
        final List<String> list = new ArrayList<>();
        // Only the native cursor callback collects rows. onCursor leaves the list empty.
        conn.readInto(new CursorCallback() {
            @Override
            public void onCursor(Cursor cursor) {
            }

            @Override
            public void onNativeCursor(UniNativeDBCursor cursor) {
                while (cursor.moveToNext()) {
                    String v = cursor.getValue(0);
                    list.add(v);
                }
            }
        }, sql);
        String[] values = new String[list.size()];
        list.toArray(values);
        return values;
    }

    private List<BackFillField> loadValidColumns(String tableName) {
        List<BackFillField> srcs = loadColumns(tableName);
        return filterValid(srcs);
    }

    private List<BackFillField> filterValid(List<BackFillField> srcs) {
        List<BackFillField> list = new ArrayList<>();
        for (BackFillField bc : srcs) {
            // An empty column marks an unmapped field, which applyCalcResults must skip.
            if (TextUtils.isEmpty(bc.getColumn())) continue;
            list.add(bc);
        }
        return list;
    }

    private Map<String, BackFillField> toKeyMap(List<BackFillField> srcs) {
        Map<String, BackFillField> map = new HashMap<>();
        for (BackFillField bcf : srcs) {
            // If a key appears twice, the last field seen is kept.
            map.put(bcf.getKey(), bcf);
        }
        return map;
    }

    public List<BackFillField> loadColumns(String tableName) {
        List<BackFillField> list;
        String svs = prefs.getString(tableName, "");
        // When no mapping is saved, or the saved one came from an empty list, the defaults are
        // returned with no columns set.
        if (TextUtils.isEmpty(svs)) {
            list = buildColumns();
            return list;
        }
        List<BackFillField> srcs = converter.fromJson(svs, new TypeToken<List<BackFillField>>() {
        }.getType());
        Map<String, BackFillField> map = toKeyMap(srcs);
        list = new ArrayList<>();
        // Saved fields are matched by key to the current defaults. Saved keys that are not in
        // columns are dropped, and new defaults are added unmapped.
        for (BackFillColumn col : columns) {
            BackFillField bcf = map.get(col.getKey());
            if (bcf == null) {
                bcf = new BackFillField(col);
            }
            list.add(bcf);
        }
        return list;
    }

    public JSONObject toJsonObject(String json, String tableName) {
        JSONObject jo = new JSONObject();
        try {
            // Malformed JSON gives an empty object instead of an exception.
            JSONObject jsonObject = new JSONObject(json);
            List<BackFillField> cols = loadColumns(tableName);
            jo = remapJson(jsonObject, cols);
        } catch (JSONException ex) {
        }
        return jo;
    }

    public JSONObject remapJson(JSONObject jo, List<BackFillField> cols) {
        JSONObject joutput = new JSONObject();
        try {
            for (BackFillField bcf : cols) {
                if(TextUtils.isEmpty(bcf.getColumn())) continue;
                String key = bcf.getKey();
                // getString throws for a missing key. The catch below then returns the fields
                // mapped so far.
                String value = jo.getString(key);
                if (TextUtils.isEmpty(value)) continue;
                // Unlike buildUpdateSql, this path reformats numbers to the field's scale.
                value = bcf.formatValue(value);
                joutput.put(bcf.getColumn(), value);
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
        return joutput;
    }

    public JSONObject queryCalcJson(String tabName, String mzid) {
        JSONObject jo = new JSONObject();
        try {
            String[] mzids = new String[]{mzid};
            String[] calcs = calcSource.queryCalcResult(mzids);
            // Only the first result is used. No result, or unparsable JSON, gives an empty object.
            if (calcs == null || calcs.length <= 0) return jo;
            String calcResultJson = calcs[0];
            jo = new JSONObject(calcResultJson);
        } catch (JSONException ex) {
        }
        return jo;
    }

    public ArrayList<FieldDef> getLayerItems(String layerName) {
        ArrayList<FieldDef> items = new ArrayList<>();
        TableQuery tb = DataManager.getInstance().getTableByName(layerName);
        // An unknown layer gives an empty list.
        if (tb != null) items = tb.getDataFields();
        return items;
    }

    public void initialize(Context context) {
        prefs = context.getSharedPreferences("backFill", Context.MODE_PRIVATE);
        calcSource = CalculateManager.getInstance().getCalculate();
        converter = new Gson();

        columns = new ArrayList<>();
        // Fields with 4 decimals are reformatted on output. The others use -1 and keep their text.
        columns.add(new BackFillColumn("树种组成(蓄积)", "SPCIES_COMPOSE"));
        columns.add(new BackFillColumn("树种组成(株数)", "SPCIES_COMPOSE_ZS"));
        columns.add(new BackFillColumn("蓄积(m³)", "VOL", 4));
        columns.add(new BackFillColumn("平均胸径(cm)", "AVG_DBH", 4));
        columns.add(new BackFillColumn("株数(株)", "TREES"));
        columns.add(new BackFillColumn("公顷株数(株)", "GQ_ZS"));
        columns.add(new BackFillColumn("采伐株数(株)", "CUT_TREES"));
        columns.add(new BackFillColumn("保留株数(株)", "SAVE_TREES"));
        columns.add(new BackFillColumn("碳储量(吨)", "CARBON_STORAGE", 4));
        columns.add(new BackFillColumn("公顷蓄积(m³)", "GQ_XJ", 4));
        columns.add(new BackFillColumn("公顷采伐株数(株)", "GQ_CUT_ZS"));
        columns.add(new BackFillColumn("公顷保留株数(株)", "GQ_SAVE_ZS"));
    }

    public void applyCalcResults(String tableName) {
        String[] mzids = queryMzguids(tableName);
        if (mzids == null || mzids.length <= 0) return;
        String[] calResults = calcSource.queryCalcResult(mzids);
        if (calResults == null || calResults.length <= 0) return;
        // The mapping is read once and shared by every row's UPDATE.
        List<BackFillField> list = loadValidColumns(tableName);
        DataProvider conn = DataManager.getInstance().getMetaConnection();
        for (int i = 0; i < calResults.length; i++) {
            String json = calResults[i];
            String sql = buildUpdateSql(tableName, list, json);
            if (TextUtils.isEmpty(sql)) continue;
            conn.executeSql(sql);
        }
    }

    public void saveColumns(String tableName, List<BackFillField> list) {
        // An empty list is stored as "", which loadColumns reads as a signal to use the defaults.
        String json = CollectionUtils.isEmpty(list) ? "" : converter.toJson(list);
        prefs.edit().putString(tableName, json).apply();
    }
}
