/*
 * Holds project settings read from the project-config object of a JSON document: the queryable
 * tables, the region layer layout, and several strings. load fills these in a fixed order: it
 * resets and refills the tables, then the region group, then the strings. save writes only the
 * table list back, merging it into whatever the file already holds. Table entries are resolved by
 * name through the DataManager singleton, and names it does not know are skipped.
 */
package data;

import android.util.Log;

import app.ranking.ItemGroup;
import app.ranking.RankedItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataProperties {
    private final String logTag = "DataProperties";

    private List<TableQuery> tables;
    private ItemGroup regionConfig;
    private String generateDeltaTable;
    private String fuzzyTable;
    private String fuzzyHint;
    private String fuzzyPageSize;

    public DataProperties() {
        init();
    }

    public DataProperties(JSONObject config) {
        init();
        this.load(config);
    }

    // ******************************* 解析方法 *******************************
    /**
     * 加工图层
     *
     * @param json
     * @return List<RankedItem>
     * @throws JSONException
     */
    private List<RankedItem> parseLayers(JSONObject json) throws JSONException {
        // A value that is not an array gives an empty list. Fields missing from an entry default
        // to "" for names and fields and -1 for the level.
        List<RankedItem> rets = new ArrayList<RankedItem>();
        String key = "政区图层";
        Object obj = json.get(key);
        if (obj instanceof JSONArray) {
            JSONArray arry = (JSONArray) obj;
            int len = arry.length();
            JSONObject one;
            for (int i = 0; i < len; i++) {
                one = arry.getJSONObject(i);
                String name = one.optString("图层名", "");
                int level = one.optInt("图层级别", -1);
                String regionCode = one.optString("政区字段", "");
                rets.add(new RankedItem(name, level, regionCode));
            }
        }
        return rets;
    }

    /**
     * 加载可查询表
     *
     * @param json
     * @throws JSONException
     */
    private void loadQueryTables(JSONObject json) throws JSONException {
        // Clearing first makes a reload replace the list instead of appending to it.
        tables.clear();

        if (json == null) {// 对象为空，默认加载【当前】支持的所有表
            loadDefaultTables();
            return;
        }

        String key = "可查询表";
        Object obj = json.opt(key);
        // A value that is not an array falls back to every table DataManager's filtered list
        // offers.
        if (obj == null || !(obj instanceof JSONArray)) {
            loadDefaultTables();// 表名数组为空，默认加载【当前】支持的所有表
        } else {
            JSONArray arry = (JSONArray) obj;
            int len = arry.length();
            for (int i = 0; i < len; i++) {
                String tName = arry.getString(i);
                // Names go through addTableByName, so unknown names and case-insensitive
                // duplicates are dropped silently.
                addTableByName(tName);
            }
        }
    }

    private void loadDefaultTables() {
        tables.addAll(DataManager.getInstance().getFilteredTables(true));
    }

    /**
     * 政区配置内容
     *
     * @param json
     * @return
     * @throws JSONException
     */
    private ItemGroup parseRegion(JSONObject json) throws JSONException {
        // 对象为空,构造空对象并返回
        if (json == null) {
            return new ItemGroup();
        }

        // 构建
        String key = "政区关系";
        Object obj = json.opt(key);
        if (obj == null || !(obj instanceof JSONObject)) {
            // A null config and a value that is not an object both give an empty ItemGroup.
            return new ItemGroup();
        }

        JSONObject one = (JSONObject) obj;
        String regionCode = one.optString("政区字典域", "");
        // The top and lowest region levels default to -1 when absent. The layers are parsed from
        // this same nested object.
        int mx = one.optInt("政区顶级级别", -1);
        int mn = one.optInt("政区低级级别", -1);
        List<RankedItem> items = parseLayers(one);

        return new ItemGroup(regionCode, mx, mn, items);
    }

    private JSONObject[] openOrCreate(File file) throws IOException, JSONException {
        JSONObject content = null;
        JSONObject config = null;
        // A new file is created empty on disk and given a fresh project-config object. An existing
        // file is parsed, and the object is added if it is missing. Both paths return the root and
        // the nested object, so writes to the second land inside the first.
        if (!file.exists()) {
            file.createNewFile();
            content = new JSONObject();
            // 文件不存在创建一个工程配置
            config = new JSONObject();
            content.put("工程配置", config);
        } else {
            String json = TableConfig.readConfigFile(file);
            content = new JSONObject(json);

            if (content.has("工程配置")) {
                config = content.getJSONObject("工程配置");
            } else {
                config = new JSONObject();
                content.put("工程配置", config);
            }
        }
        return new JSONObject[]{content, config};
    }

    // ******************************* 外部方法 *****************************************

    /**
     * 表对象转为JSONArray
     *
     * @return JSONArray
     */
    private JSONArray buildTableArray() {
        JSONArray array = new JSONArray();
        for (TableQuery tb : tables) {
            // Only names are written, which is the form loadQueryTables reads back.
            array.put(tb.getTableName());
        }
        return array;
    }

    public boolean addTableByName(String tName) {
        TableQuery aTb = DataManager.getInstance().getTableByName(tName);
        if (aTb == null) {
            return false;
        }

        // The name check ignores case, so "Tb" and "TB" count as the same table. The method
        // returns true only when the table was actually appended.
        if (!containsTableName(tName)) {
            tables.add(aTb);
            return true;
        }

        return false;
    }

    public boolean containsTableName(String tableName) {
        if (tables.isEmpty()) {
            return false;
        }

        for (TableQuery tb : tables) {
            if (tableName.equalsIgnoreCase(tb.getTableName())) {
                return true;
            }
        }
        return false;
    }

    // 快捷解析方法
    public void load(JSONObject config) {
        try {
            JSONObject json = null;
            // A null config, or one without the project key, leaves json null. That gives the
            // default tables, an empty region group, and null table strings.
            if (config != null && config.has("工程配置")) {
                json = config.getJSONObject("工程配置");
            }

            {
                // 加载可查询表, 该方法会重置表对象的数据
                loadQueryTables(json);

                regionConfig = parseRegion(json);// 政区配置内容

            }

            {
                if (json == null) {
                    generateDeltaTable = null;
                } else {
                    // getString throws when the key is missing, which stops loading here and
                    // leaves every later field with its previous value.
                    generateDeltaTable = json.getString("可生成增量表");
                }

            }

            {
                if (json == null) {
                    // Only fuzzyTable is reset on a null config; the hint and page size keep
                    // whatever they held.
                    fuzzyTable = null;
                } else {
                    fuzzyTable = json.getString("可模糊查询表");
                    fuzzyHint = json.getString("模糊查询框提示文字");
                    fuzzyPageSize = json.getString("模糊查询分页时每页中包含的数量");
                }

            }

        } catch (JSONException e) {
            // Failures are only logged, so a caller sees no difference between a full load and a
            // partial one.
            Log.e(logTag, "加载工程配置失败:" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void removeTable(String tableName) {
        for (TableQuery tb : tables) {
            if (tableName.equalsIgnoreCase(tb.getTableName())) {
                // The break right after the removal stops the loop before the list is iterated
                // again, and only the first matching name is removed.
                tables.remove(tb);
                break;
            }
        }
    }

    /**
     * Returns 0 when written, 1 on a JSON error (the catch falls through to the last return), and
     * 2 on an I/O error.
     */
    public int save(String cfgPath) {
        File file = new File(cfgPath);
        try {
            JSONObject[] objs = this.openOrCreate(file);
            JSONObject content = objs[0];
            JSONObject prject = objs[1];

            // 封装对象
            JSONArray tbs = this.buildTableArray();
            // Only the table list is replaced; any other keys already in the file are kept.
            prject.put("可查询表", tbs);

            // 版本
            content.put("version", 22);

            TableConfig.writeConfigFile(file, content);
            return 0;
        } catch (JSONException e) {
            Log.e(logTag, "保存工程配置失败:" + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(logTag, "保存工程配置失败:" + e.getMessage());
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

    // ******************************* get/set方法 *****************************************

    public String getFuzzyHint() {
        return fuzzyHint;
    }

    public String getFuzzyPageSize() {
        return fuzzyPageSize;
    }

    public String getFuzzyTable() {
        return fuzzyTable;
    }

    public List<TableQuery> getTables() {
        // Returns the live list, so changes by the caller alter this object's tables.
        return tables;
    }

    public ItemGroup getRegionConfig() {
        return regionConfig;
    }

    public String getGenerateDeltaTable() {
        return generateDeltaTable;
    }

    // ******************************* 内部方法 *********************************************
    private void init() {
        // Both constructors call this before anything else, so tables is never null when load
        // runs.
        tables = new ArrayList<TableQuery>();
    }

    public void addTable(TableQuery newTb) {
        // Unlike addTableByName, this appends without a duplicate check or lookup.
        tables.add(newTb);
    }

    public boolean containsTableItem(TableQuery material) {
        // Compares by table name, ignoring case, not by object identity.
        return containsTableName(material.getTableName());
    }
}
