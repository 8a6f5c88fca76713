/*
 * Holds the settings of one table's layer: they are loaded from one entry of the "图层" array in a
 * JSON settings file and written back to it. loadFromJson copies each key of a layer object into
 * fields and falls back to the constructor's defaults, while writeTableJson rebuilds the entry
 * from those fields, so each read helper and its write partner must use the same keys.
 * saveTableFile reads the whole file, whether plain or encrypted, replaces or appends the entry
 * whose "表名称" equals tableName, and always writes the file back encrypted. The format methods
 * expand bracketed field tokens against a DataRow to build summary, identify and attachment-name
 * text.
 */
package data;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.paths.SettingsCipher;
import app.ranking.AttributeAccessValue;
import app.ranking.AttributeRuleValue;
import app.ranking.DictItem;
import app.ranking.FieldRule;
import app.ranking.FieldValueConfig;
import app.ranking.FixedValue;
import app.ranking.FormItem;
import app.ranking.FormSpec;
import app.ranking.FormTemplate;
import app.ranking.GeoDistrictValue;
import app.ranking.JsonEntity;
import app.ranking.PresetValue;
import app.ranking.QueryPair;
import app.ranking.SearchCriteria;
import app.rules.Rule;
import app.rules.RuleParser;
import app.rules.RuleRegistry;
import app.util.AppSettings;
import dictionary.CodeEntry;
import dictionary.CodeTable;

public class TableConfig {
    /**
     * Matched against each layer's "表名称" when the file is updated, and used to look the table up
     * in DataManager by writeTableJson and readQueryFields. It is never assigned in this class, so
     * it must be set before loadFromJson or saveTableFile runs.
     */
    protected String tableName;
    /**
     * Template expanded by formatSummary: text outside brackets is copied as is, and each [field]
     * token is replaced by that field's value.
     */
    private String summaryDefinition;
    /**
     * Template expanded by formatIdentify, using the same [field] token syntax as
     * summaryDefinition.
     */
    private String identifyDefinition;
    private String lockStatus;
    private String disableTopology;
    private String displayFieldDefinition;
    private String fullScreenFieldDefinition;
    /**
     * Comma-separated form of multiSelectList. setMultiSelectList and setMultiSelectString each
     * update both so that the string and the list stay in step.
     */
    private String multiSelectFields;
    private String queriedFieldDefinition;
    private boolean import_shape;
    private boolean export_shape;
    private List<FieldValueConfig>autoFillFields;
    private List<FormTemplate> queryFields;
    private List<DictItem>timeFormatFields;
    private String exportAttachNameFormat;
    /**
     * Template for formatAttachName. The constructor and loadFromJson both default it to
     * "[mzguid]", a single field token.
     */
    private String attachNameRule;
    private  int fieldCount;
    private String forbidBoundary;
    private String forbidLayerIntersect;
    /**
     * Filled only from "模糊查询设置" by readFuzzyQuerySettings; it starts empty so the getter never
     * returns null.
     */
    private String queriedField="";
    private String resultTip="";
    private  boolean export_attachment;
    private FieldRule areaConfig;
    /**
     * Lower-cased field names that isMultiSelectField searches; rebuilt whenever the multi-select
     * string is set.
     */
    private  ArrayList<String>multiSelectList;
    private FieldRule lengthConfig;
    /**
     * Each inner list is one cascade group, split from one comma-joined string in the file;
     * cascadeFieldsToJson joins the groups again on save.
     */
    private List<List<String>>cascadeFields;
    private List<Rule>checkRules;
    private List<String>toolboxConfig;
    private String showSubTable;
    private String watermarkPosition;
    private  String watermarkFontSize;
    private  String watermarkFontColor;
    private  String watermarkFontAlpha;
    private  String watermarkBgColor;
    private  String watermarkBgAlpha;
    private  String watermarkField;
    /**
     * Raw "水印设置" object, kept so writeTableJson can write it back unchanged; the watermark fields
     * below are parsed from it. It stays null until a watermark setting is read or set.
     */
    private JSONObject watermarkConfig;
    private  boolean showWatermark;
    private FormItem coordinateConfig;
    private List<String>historyFields;
    private String exportCondition;
    private List<String>subTableList;
    private String exportDir;
    /**
     * Auto-increment numbering rule. It is always non-null and is filled in place by
     * readSerialRule; an empty name means no rule is set.
     */
    private  SearchCriteria serialRule;
    private  boolean groupByDirectory;
    private  boolean classify;
    /**
     * Field inheritance rule. It is filled in place by readInheritRule and written only when it is
     * not empty.
     */
    private FormSpec inheritRule;
    private  boolean translateExportDir;
    private String attachCustomValue;
    private  boolean useDbPhoto;
    /** "分割属性置空": a split blanks the fields that "分割属性置空字段" lists as a JSON array. */
    private boolean clearOnSplit;
    private String clearOnSplitFields = "";
    /** "关联面积": an edit blanks, on new related rows, the fields "关联面积表字段" lists. */
    private boolean relationArea;
    private String relationAreaTableFields = "";
    /**
     * Layer names for cross-layer topology, read from and written to "跨图层拓扑"; readCrossLayerTopo
     * appends to this list instead of replacing it.
     */
    public List<String>crossLayerTopo;
    private String layerAlias="";
    private  boolean selectNodeFlag;
    private List<String>nodeDisplayFields;
    /**
     * Column counts for record-upload display. They default to 5 and 3, and readRecordUpload
     * resets them to these values when the keys are absent.
     */
    private  int landscapeColumns;
    private int portraitColumns;


    /**
     * Sets every field to a non-null default so that getters and writeTableJson work even when
     * loadFromJson never runs or skips a section. Lists start empty, numeric precisions start at
     * -1, and flags that allow shape import/export and attachment export start true.
     */
    public TableConfig(){
        this.export_attachment=true;
        this.import_shape=true;
        this.export_shape=true;
        this.fieldCount=0;
        this.autoFillFields=new ArrayList<>();
        this.attachNameRule="[mzguid]";
        this.identifyDefinition="";
        this.disableTopology="0";
        this.lockStatus="0";
        this.forbidBoundary="";
        this.forbidLayerIntersect="";
        this.displayFieldDefinition="";
        this.fullScreenFieldDefinition="";
        this.queriedFieldDefinition="";
        this.exportCondition="";
        this.summaryDefinition="";
        this.exportDir="";
        this.exportAttachNameFormat="";
        this.watermarkConfig=null;
        this.timeFormatFields=new ArrayList<DictItem>();
        this.multiSelectFields="";
        this.multiSelectList=new ArrayList<String>();
        this.queryFields=new ArrayList<FormTemplate>();
        this.coordinateConfig=new FormItem();
        this.areaConfig=new FieldRule("","","","",-1);
        this.lengthConfig=new FieldRule("","","","",-1);
        this.cascadeFields=new ArrayList<>();
        this.toolboxConfig=new ArrayList<>();
        this.subTableList=new ArrayList<>();
        this.showSubTable="1";
        this.translateExportDir=false;//默认不不翻译
        this.groupByDirectory=false;//默认目录分组为false
        this.classify=false;//默认为false
        this.crossLayerTopo=new ArrayList<>();
        this.checkRules=new ArrayList<Rule>();
        this.historyFields=new ArrayList<>();
        this.serialRule=new SearchCriteria();
        this.inheritRule=new FormSpec();
        this.showWatermark=false;
        this.watermarkPosition="";
        this.watermarkFontSize="";
        this.watermarkFontColor="";
        this.watermarkFontAlpha="";
        this.watermarkBgColor="";
        this.watermarkBgAlpha="";
        this.watermarkField="";
        this.attachCustomValue="";
        this.useDbPhoto=false;//默认不使用
        this.selectNodeFlag=false;
        this.nodeDisplayFields=new ArrayList<>();
        this.landscapeColumns=5;
        this.portraitColumns=3;
    }

    /**
     * Reads only the show flag from "子表配置"; readSubTableList reads the list from the same object.
     * If "是否显示子表" is missing, the exception is printed and the current value, default "1", is
     * kept.
     */
    private void  readSubTableShow(JSONObject table){
        if (table.has("子表配置")){
            try {
                JSONObject show=table.getJSONObject("子表配置");
                showSubTable=show.getString("是否显示子表");
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends each name in "子表配置"/"子表列表" to subTableList. Because it appends instead of replacing,
     * a second load on the same instance adds duplicates. A missing list key stops the read with
     * the list unchanged.
     */
    private void readSubTableList(JSONObject table){
        if (table.has("子表配置")){
            try {
                JSONObject subTablesObj=table.getJSONObject("子表配置");
                JSONArray subTables=subTablesObj.getJSONArray("子表列表");
                for (int i=0;i<subTables.length();i++){
                    String subTableName=subTables.getString(i);
                    subTableList.add(subTableName);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Appends each entry of the "工具箱配置" array to toolboxConfig. A non-array value or a non-string
     * entry raises JSONException, which is printed, so the entries read before the failure remain.
     */
    private void readToolboxConfig(JSONObject table){
        if (table.has("工具箱配置")){
            try {
                JSONArray tools=table.getJSONArray("工具箱配置");
                for (int i=0;i<tools.length();i++){
                    String tool=tools.getString(i);
                    toolboxConfig.add(tool);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one DictItem per element from its "字段", "字段类型" and "格式化规则" keys. All three keys are
     * required: if one is missing, that element and every later one are skipped, and the items
     * already added stay.
     */
    private void readTimeFormatFields(JSONObject table) {
        if (table.has("时间格式化字段配置")) {
            try {
                JSONArray timeFormatArray = table.getJSONArray("时间格式化字段配置");
                for (int i = 0; i < timeFormatArray.length(); i++) {
                    String fieldName = timeFormatArray.getJSONObject(i).getString("字段");
                    String fieldType = timeFormatArray.getJSONObject(i).getString("字段类型");
                    String formatRule = timeFormatArray.getJSONObject(i).getString("格式化规则");
                    DictItem item = new DictItem(fieldName, fieldType, formatRule);
                    timeFormatFields.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends the layer names in "跨图层拓扑" to crossLayerTopo; writeCrossLayerTopo is the matching
     * writer.
     */
    private void  readCrossLayerTopo(JSONObject table){
        try {
            if (table.has("跨图层拓扑")) {
                JSONArray topo = table.getJSONArray("跨图层拓扑");
                for (int i = 0; i < topo.length(); i++) {
                    crossLayerTopo.add(topo.getString(i));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Joins each cascade group back into one comma string, the inverse of readCascadeFields. For
     * example, the groups [A,B,C] and [D] become the array ["A,B,C","D"]. A null or empty
     * cascadeFields gives an empty array.
     */
    private JSONArray cascadeFieldsToJson(){
        JSONArray array=new JSONArray();
        if (null!=cascadeFields&&cascadeFields.size()>0){
            for (List<String> group:cascadeFields){
                StringBuilder builder=new StringBuilder();
                int length=group.size();
                for (int i=0;i<length;i++){
                    builder.append(group.get(i));
                    if (i!=length-1) {
                        builder.append(",");
                    }
                }
                array.put(builder.toString());
            }

        }
        return array;
    }

    /**
     * Parses the watermark settings during loadFromJson. watermarkConfig is assigned only after
     * every sub-read succeeds, so a failure, such as a missing key under "基本参数", leaves the
     * previous raw object in place even though some fields may already hold new values.
     */
    private void readWatermarkConfig(JSONObject table){
        try {
            if (table.has("水印设置")) {
                JSONObject watermark = table.getJSONObject("水印设置");
                if (watermark.has("是否显示水印")) {
                    showWatermark = watermark.getBoolean("是否显示水印");
                }
                // All six keys of "基本参数" are required; the first missing one throws and stops the
                // remaining reads.
                if (watermark.has("基本参数")) {
                    JSONObject param = watermark.getJSONObject("基本参数");
                    watermarkPosition = param.getString("位置");
                    watermarkFontSize = param.getString("字体大小");
                    watermarkFontColor = param.getString("字体颜色");
                    watermarkFontAlpha = param.getString("字体透明度");
                    watermarkBgColor = param.getString("背景颜色");
                    watermarkBgAlpha = param.getString("背景透明度");
                }
                if (watermark.has("显示字段")){
                    watermarkField=watermark.getString("显示字段");
                }
                watermarkConfig=watermark;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills one layer entry with every setting, using the same keys the read helpers use. It
     * requires DataManager to know tableName, because the display name is read for "表别名" and
     * nothing here handles a missing table. The order matters at one point: "子表配置" must be put
     * before writeSubTableList, which adds its list into that same object.
     */
    private void writeTableJson(JSONObject item) throws JSONException {
        item.put("表名称", tableName);
        item.put("表别名", DataManager.getInstance().getTableByName(tableName).getDisplayName());
        item.put("简要信息定义", summaryDefinition);
        item.put("可区分标识定义", identifyDefinition);
        item.put("数据锁定", lockStatus);
        item.put("禁用拓扑", disableTopology);
        item.put("禁止超边界", forbidBoundary);
        item.put("禁止图层相交", forbidLayerIntersect);
        item.put("显示字段定义", displayFieldDefinition);
        item.put("全屏显示字段定义", fullScreenFieldDefinition);
        item.put("可多选字段", multiSelectFields);
        item.put("被查询字段定义", queriedFieldDefinition);
        item.put("附件命名定义", attachNameRule);
        // Gives an empty string instead of an array when no query fields are configured;
        // readQueryFields skips any value that is not an array.
        item.put("查询字段定义", buildQueryFieldsJson(tableName));
        item.put("面积", measureToJson(areaConfig));
        item.put("长度", measureToJson(lengthConfig));
        item.put("级联字段定义",  cascadeFieldsToJson());
        item.put("获取坐标", coordinateToJson(coordinateConfig));
        item.put("自动填写字段值", autoFillFieldsJson());
        item.put("字段检查规则", RuleParser.toJson(getCheckRules()));
        item.put("工具箱配置", toolboxJson());
        item.put("子表配置", showSubTableJson());
        item.put("字段编号自增规则", serialRuleToJson());
        // Adds "子表列表" into the object put under "子表配置" just above.
        writeSubTableList(item);
        item.put("继承字段规则", inheritRuleToJson());
        writeTimeFormatJson(item);
        writeFuzzyQuerySettings(item);
        item.put("是否可以导入shape", import_shape);
        item.put("是否可以导出shape", export_shape);
        item.put("是否导出附件", export_attachment);
        item.put("导出条件", exportCondition);
        item.put("导出目录", exportDir);
        item.put("目录是否分组", groupByDirectory);
        item.put("是否分类", classify);
        item.put("是否对导出目录翻译", translateExportDir);
        item.put("导出附件命名格式", exportAttachNameFormat);
        // Writes the raw watermark object as read or set. While it is null, org.json's put removes
        // the key instead of writing it.
        item.put("水印设置", watermarkConfig);
        writeAttachCustomValue(item);
        writeUseDbPhoto(item);
        writeCrossLayerTopo(item);
        writeLayerAlias(item);
        writeRecordUploadConfig(item);
    }

    /**
     * Returns the file's text, decrypted if needed. Lines are joined without separators, which is
     * harmless for JSON but drops line breaks inside the content. If the result parses as a JSON
     * object it is returned as is; otherwise it goes through SettingsCipher.decryptString. An
     * empty file fails to parse, so the empty text is passed to the decryptor as well.
     */
    public static String readConfigFile(File file) throws IOException {
        FileInputStream inputStream = new FileInputStream(file);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        String line;
        StringBuilder builder = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        reader.close();
        inputStream.close();
        String jsonText = builder.toString();
        // 内容不是明文JSON时按加密内容解密
        try {
            // The parsed object is discarded; the parse only tests whether the text is plain JSON.
            JSONObject root = new JSONObject(jsonText);
        } catch (Exception e) {
            jsonText = SettingsCipher.decryptString(jsonText);
        }
        return jsonText;
    }

    /**
     * Same parsing as readWatermarkConfig, but without assigning watermarkConfig, because
     * setWatermarkConfig has already stored it. A null argument makes the first has call throw;
     * that is caught, and the fields keep their values.
     */
    private  void readWatermark(JSONObject watermark){
        try {
            if (watermark.has("是否显示水印")) {
                showWatermark = watermark.getBoolean("是否显示水印");
            }
            if (watermark.has("基本参数")) {
                JSONObject param = watermark.getJSONObject("基本参数");
                watermarkPosition = param.getString("位置");
                watermarkFontSize = param.getString("字体大小");
                watermarkFontColor = param.getString("字体颜色");
                watermarkFontAlpha = param.getString("字体透明度");
                watermarkBgColor = param.getString("背景颜色");
                watermarkBgAlpha = param.getString("背景透明度");
            }
            if (watermark.has("显示字段")){
                watermarkField=watermark.getString("显示字段");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes attachCustomValue, the value read by readAttachCustomValue.
     */
    private void writeAttachCustomValue(JSONObject item){
        try {
            item.put("附件自定义值内容设置", attachCustomValue);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Serializes the coordinate settings. Each key pairs with one FormItem getter, and
     * parseCoordinateConfig passes the same keys to the FormItem constructor in a fixed argument
     * order; when a key is added, both places and that order must change together.
     */
    private JSONObject coordinateToJson(FormItem coordinate){
        JSONObject object=new JSONObject();
        try {
            object.put("字段x",coordinate.getCode());
            object.put("字段y",coordinate.getLabel());
            object.put("高程",coordinate.getCategory());
            object.put("坐标系",coordinate.getDescription());
            object.put("投影方式",coordinate.getKind());
            object.put("是否使用参数",coordinate.getUnit());
            object.put("使用平均坐标",coordinate.getSource());
            object.put("字段x小数位精度",coordinate.getRank());
            object.put("字段y小数位精度",coordinate.getPriority());
            object.put("高程小数位精度",coordinate.getLevel());
        }catch (JSONException e){
            e.printStackTrace();
        }
        return object;
    }


    /**
     * Writes the serial rule only when it has a field name; otherwise it writes an empty object,
     * which readSerialRule then ignores. The keys must match the ones readSerialRule requires, or
     * the rule will not load again.
     */
    private JSONObject serialRuleToJson(){
        JSONObject rule=new JSONObject();
        if (!serialRule.isNameEmpty()){
            try {
                rule.put("字段名",serialRule.getName());
                rule.put("编码自增步长",serialRule.getType());
                rule.put("编码长度",serialRule.getCount());
                rule.put("编码范围",serialRule.joinValues());
                // A key whose text documents the padding rule (0 left, 1 right, 2 none, default
                // 0), written with an empty value; readSerialRule never reads it.
                rule.put("//字段填充规则: 0【左填充】1【右填充】,2【不填充】默认情况0","");
                rule.put("字段补0规则", serialRule.getFlags());
                rule.put("编号字段填充字符",serialRule.getTitle());
            }catch (JSONException exception){
                exception.printStackTrace();
            }
        }
        return rule;
    }

    /**
     * Maps a FieldRule to the keys parseMeasureConfig reads back. The getter names do not match
     * the meaning of the keys: for example, getFieldName gives "计算方案" and getTableName gives "字段".
     * Keep this mapping in step with the constructor argument order in parseMeasureConfig.
     */
    private JSONObject measureToJson(FieldRule measureConfig) {
        String plan = measureConfig.getFieldName();
        String field = measureConfig.getTableName();
        String unit = measureConfig.getKey();
        String project = measureConfig.getDisplayName();
        int precision = measureConfig.getIndex();
        JSONObject config = new JSONObject();
        try {
            config.put("计算方案", plan);
            config.put("字段", field);
            config.put("单位", unit);
            config.put("投影坐标系", project);
            config.put("小数位精度", precision);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }



    /**
     * Reads the "结果字段" array of one query entry as strings. If the key is missing or is not an
     * array, an exception propagates to readQueryFields, which stops reading the remaining
     * entries.
     */
    private List<String> readResultFields(JSONObject config)throws JSONException{
        List<String>fieldNames=new ArrayList<>();
        JSONArray fields=(JSONArray)config.get("结果字段");
        if (null==fields|| "".equals(fields)||fields.length()==0){
            return fieldNames;
        }
        for (int i=0;i<fields.length();i++){
            String fieldName=(String)fields.get(i);
            fieldNames.add(fieldName);
        }
        return fieldNames;
    }

    /**
     * Writes the inheritance rule only when it is not empty; otherwise it writes an empty object,
     * which readInheritRule skips because it has no "继承字段".
     */
    private JSONObject inheritRuleToJson(){
        JSONObject rule=new JSONObject();
        if (!inheritRule.isEmpty()){
            try{
                rule.put("外键字段",inheritRule.getFormId());
                rule.put("取最大值的序号字段",inheritRule.getFormName());
                JSONArray fields=new JSONArray();
                List<String>fieldList=inheritRule.getFields();
                for (String field:fieldList){
                    fields.put(field);
                }
                rule.put("继承字段",fields);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return  rule;
    }

    /**
     * Writes resultTip and queriedField under the two keys readFuzzyQuerySettings reads.
     */
    private void  writeFuzzyQuerySettings(JSONObject item) {
        try {
            JSONObject fuzzyQuery=new JSONObject();
            fuzzyQuery.put("结果显示语句",resultTip);
            fuzzyQuery.put("被查询字段",queriedField);
            item.put("模糊查询设置",fuzzyQuery);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the record-upload settings under the keys readRecordUpload reads, including both
     * column counts, so a reload keeps the values even when they are the defaults.
     */
    private void writeRecordUploadConfig(JSONObject table){
        try{
            JSONObject upload=new JSONObject();
            upload.put("是否设置为选择节点",selectNodeFlag);
            JSONArray nodeFieldArray=new JSONArray();
            for (String node:nodeDisplayFields) {
                nodeFieldArray.put(node);
            }
            upload.put("节点展示字段",nodeFieldArray);
            upload.put("横屏显示列数",getLandscapeColumns());
            upload.put("竖屏显示列数",getPortraitColumns());
            table.put("以记录为单位上传配置",upload);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void writeUseDbPhoto(JSONObject table){
        try {
            table.put("使用数据库照片类型",useDbPhoto);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Encodes a query entry's pairs in the shape its type string selects, the inverse of
     * readQueryFieldPairs. With type "1", the pairs (A,x) and (B,y) become {"A":"x","B":"y"}; with
     * type "2" they become ["A","B"] and the values are dropped. An empty pair list or any other
     * type gives an empty string.
     */
    private Object buildQueryFieldValue(FormTemplate form) throws JSONException{
        List<QueryPair> fieldPairs=form.getFieldList();
        if (null==fieldPairs||fieldPairs.size()==0){
            return "";
        }
        String type=form.getTableTitle();
        if (type.equals("1")) {
            JSONObject fields=new JSONObject();
            for (QueryPair pair:fieldPairs){
                fields.put(pair.getName(),pair.getValue());
            }
            return fields;
        }else if (type.equals("2")){
            JSONArray fields=new JSONArray();
            for (int i=0;i<fieldPairs.size();i++){
                fields.put(fieldPairs.get(i).getName());
            }
            return fields;
        }else {
            return "";
        }
    }

    /**
     * Serializes only the query entries whose form code equals the given table name; the others
     * are skipped. No configured entries gives an empty string, while entries that are all
     * filtered out give an empty array. A JSONException part way through discards the whole array
     * and returns an empty string.
     */
    private Object buildQueryFieldsJson(String table) {
        List<FormTemplate> queryFields=getQueryFields();
        if (null==queryFields||queryFields.size()==0){
            return "";
        }else {
            try {
                JSONArray entries=new JSONArray();
                for (FormTemplate entry:queryFields){
                    if (!entry.getFormCode().equals(table)){
                        continue;
                    }
                    String name=entry.getPrimaryTable();
                    String type=entry.getTableTitle();
                    JSONObject config=new JSONObject();
                    config.put("名称",name);
                    config.put("类型",type);
                    config.put("查询字段",buildQueryFieldValue(entry));
                    config.put("结果字段",buildResultFieldsJson(entry));
                    entries.put(config);
                }
                return entries;
            }catch (JSONException e){
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Copies the result field names into an array; a null or empty list gives an empty array,
     * never null.
     */
    private  JSONArray buildResultFieldsJson(FormTemplate form){
        JSONArray resultFields=new JSONArray();
        List<String>fieldNames=form.getFieldNames();
        if (null==fieldNames||fieldNames.size()==0){
            return resultFields;
        }else {
            for (int i=0;i<fieldNames.size();i++){
                resultFields.put(fieldNames.get(i));
            }
        }
        return resultFields;
    }

    /**
     * Normalizes an empty or null flag to "0" and stores it back in the field before writing it.
     * This means that after a save, getShowSubTable returns "0" instead of an empty value.
     */
    private  JSONObject showSubTableJson(){
        JSONObject  config=new JSONObject();
        if (TextUtils.isEmpty(showSubTable)){
            showSubTable="0";
        }
        try {
            config.put("是否显示子表",showSubTable);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Must run after "子表配置" has been put into the entry: getJSONObject throws if the key is
     * absent, and the list would then not be written.
     */
    private void writeSubTableList(JSONObject table){
        try {
            JSONObject subTable=table.getJSONObject("子表配置");
            JSONArray subTables=new JSONArray();
            for (String name:subTableList){
                subTables.put(name);
            }
            subTable.put("子表列表",subTables);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    private JSONArray toolboxJson(){
        JSONArray array=new JSONArray();
        if (null!=toolboxConfig&&toolboxConfig.size()!=0){
            for(String tool:toolboxConfig){
                array.put(tool);
            }
        }
        return array;
    }

    /**
     * Writes each DictItem under the three keys readTimeFormatFields requires. An item whose put
     * fails is skipped, and the rest are still written.
     */
    private void writeTimeFormatJson(JSONObject table) {
        JSONArray timeFormatFieldsJSONArray=new JSONArray();
        for( DictItem dictItem :timeFormatFields){
            JSONObject timeFormatFieldJSON=new JSONObject();
            try{
                timeFormatFieldJSON.put("字段", dictItem.getFieldName());
                timeFormatFieldJSON.put("字段类型", dictItem.getFieldType());
                timeFormatFieldJSON.put("格式化规则", dictItem.getFormatRule());
                timeFormatFieldsJSONArray.put(timeFormatFieldJSON);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        try {
            table.put("时间格式化字段配置",timeFormatFieldsJSONArray);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    private void writeCrossLayerTopo(JSONObject table){
        try {
            JSONArray array=new JSONArray();
            for (String name:crossLayerTopo){
                array.put(name);
            }
            table.put("跨图层拓扑",array);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Encodes one auto-fill entry, with its value source serialized through toJsonObject.
     * parseAutoFillField is the inverse, and it rebuilds the source from "填写方式".
     */
    private  JSONObject autoFillFieldJson(FieldValueConfig config)throws JSONException{
        JSONObject item=new JSONObject();
        item.put("字段名",config.getName());
        item.put("填写方式",config.getType());
        item.put("填写内容",config.getValueSource().toJsonObject());
        return item;
    }

    private void writeLayerAlias(JSONObject item){
        try{
            item.put("图层简称",layerAlias);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list, so changes by the caller never reach toolboxConfig.
     */
    private  List<String> copyList(List<String>fields){
        List<String> copyFields=new ArrayList<>();
        copyFields.addAll(fields);
        return copyFields;
    }

    /**
     * Gives callers a separate copy of the toolbox entries; null or empty config gives a new empty
     * list.
     */
    public List<String>getToolboxCopy(){
        if (null==toolboxConfig||toolboxConfig.isEmpty()){
            return new ArrayList<>();
        }else {
            return copyList(toolboxConfig);
        }
    }



    /**
     * Serializes every non-empty auto-fill entry. A JSONException stops the loop, so the entries
     * after it are left out while the earlier ones are kept.
     */
    private JSONArray autoFillFieldsJson(){
        JSONArray array=new JSONArray();
        if (null==autoFillFields||autoFillFields.size()<=0){
            return array;
        }
        try{
            for (FieldValueConfig config:autoFillFields){
                if (!config.isEmpty()){
                    array.put(autoFillFieldJson(config));
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Creates the file if it is missing, then merges this table's entry into it through
     * updateTableFile. IO and JSON errors are printed rather than thrown. The method always
     * returns false, whether or not the write succeeded.
     */
    public  boolean saveTableFile(String path){
        try {
            File file = new File(path);
            if (!file.exists()){
                file.createNewFile();
            }
            updateTableFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Lower-cases the argument and compares it exactly with each list entry. For example, after
     * setMultiSelectString("Name,TYPE"), the call isMultiSelectField("NAME") is true. A null
     * argument throws NullPointerException.
     */
    public  boolean isMultiSelectField(String fieldName){
        String lowcaseField=fieldName.toLowerCase();
        for (String field:multiSelectList){
            if (lowcaseField.equals(field))
                return true;
        }
        return false;
    }

    /**
     * Appends each field followed by a comma, then cuts the final comma. For example, starting
     * from an empty definition, ["X","Y"] gives "X,Y". An empty list leaves the definition
     * unchanged.
     */
    public  void  joinDisplayFields(List<String>fields){
        if (fields.size()>0){
            for (String field:fields){
                displayFieldDefinition=displayFieldDefinition+field+",";
            }
            displayFieldDefinition=displayFieldDefinition.substring(0,displayFieldDefinition.length()-1);
        }
    }

    /**
     * Copies one layer object into the fields and returns true, or false on a JSONException. Most
     * keys are optional and fall back to defaults, but "面积", "长度" and "获取坐标" are read with get,
     * which throws when they are absent. In that case loading stops part way, with the earlier
     * fields already updated. tableName must be set first, because readQueryFields looks the table
     * up by it. readCheckRules also registers rules globally as a side effect.
     */
    public  boolean loadFromJson(JSONObject table){
        try{
            summaryDefinition=table.optString("简要信息定义","");
            identifyDefinition=table.optString("可区分标识定义","");
            // String.valueOf changes nothing here, because optString already returns a String.
            lockStatus =String.valueOf(table.optString("数据锁定","0"));
            disableTopology =String.valueOf(table.optString("禁用拓扑","0"));
            forbidBoundary =table.optString("禁止超边界","");
            forbidLayerIntersect =table.optString("禁止图层相交","");
            displayFieldDefinition=table.optString("显示字段定义","");
            fullScreenFieldDefinition=table.optString("全屏显示字段定义","");
            queriedFieldDefinition=table.optString("被查询字段定义","");
            applyMultiSelect(table.optString("可多选字段",""));
            attachNameRule=table.optString("附件命名定义","[mzguid]");
            // Replaces queryFields completely, so it is an empty list when the key is absent or
            // malformed.
            queryFields=readQueryFields(table);
            areaConfig=parseMeasureConfig(table.get("面积"));
            lengthConfig=parseMeasureConfig(table.get("长度"));
            readCascadeFields(table);
            readAutoFillFields(table);
            readCheckRules(table);
            readHistoryFields(table);
            readToolboxConfig(table);
            readSubTableShow(table);
            readSerialRule(table);
            readSubTableList(table);
            coordinateConfig=parseCoordinateConfig(table.get("获取坐标"));
            readInheritRule(table);
            readTimeFormatFields(table);
            readFuzzyQuerySettings(table);
            import_shape=table.optBoolean("是否可以导入shape",true);
            // The default export permission depends on the product: when the key is absent, export
            // is allowed only if the product name equals "product", ignoring case.
            export_shape=table.optBoolean("是否可以导出shape","product".equalsIgnoreCase(AppSettings.getInstance().getProductName()));
            export_attachment =table.optBoolean("是否导出附件",true);
            exportCondition=table.optString("导出条件","");
            exportDir =table.optString("导出目录","");
            groupByDirectory=table.optBoolean("目录是否分组",false);
            classify=table.optBoolean("是否分类",false);
            translateExportDir=table.optBoolean("是否对导出目录翻译",false);
            exportAttachNameFormat =table.optString("导出附件命名格式","");
            readWatermarkConfig(table);
            readAttachCustomValue(table);
            readUseDbPhoto(table);
            readCrossLayerTopo(table);
            readLayerAlias(table);
            readRecordUpload(table);
            clearOnSplit=table.optBoolean("分割属性置空",false);
            clearOnSplitFields=table.optString("分割属性置空字段","");
            relationArea=table.optBoolean("关联面积",false);
            relationAreaTableFields=table.optString("关联面积表字段","");
            return  true;
        }catch (JSONException e){
            e.printStackTrace();
            return  false;
        }
    }

    /**
     * Routes the loaded string through setMultiSelectString, so that the string and the list stay
     * in step.
     */
    private void applyMultiSelect(String value) {
        setMultiSelectString(value);
    }

    /**
     * Stores a new list, not the caller's, and builds both forms from trimmed, lower-cased
     * names with one leading "[" and one trailing "]" removed. For example, [" [Name] ", "Type"]
     * gives "name,type" and the list ["name","type"]. A null or empty list
     * clears both forms.
     */
    public void setMultiSelectList(ArrayList<String> selectList){
        if (null==selectList||selectList.size()==0){
            multiSelectFields="";
            multiSelectList.clear();
            return;
        }
        multiSelectList=new ArrayList<String>();
        StringBuffer buffer=new StringBuffer();
        int size=selectList.size();
        for (int i=0;i<size;i++){
            String lowcase=selectList.get(i).trim().toLowerCase();
            if (lowcase.startsWith("["))
                lowcase=lowcase.substring(1);
            if (lowcase.endsWith("]"))
                lowcase=lowcase.substring(0,lowcase.length()-1);
            buffer.append(lowcase);
            multiSelectList.add(lowcase);
            if (i!=size-1)
                buffer.append(",");

        }
        multiSelectFields=buffer.toString();
    }

    /**
     * Stores the string as given, then rebuilds the list by splitting its lower-cased form on
     * commas, without trimming. For example, "Name, Type" gives ["name"," type"]. Null is treated
     * as an empty string and leaves the list empty.
     */
    public void setMultiSelectString( String fieldNames){
        if (null==fieldNames){
            fieldNames="";
        }
        multiSelectFields=fieldNames;
        multiSelectList.clear();
        fieldNames=fieldNames.toLowerCase();
        if (TextUtils.isEmpty(fieldNames)){
            return;
        }
        String[] fields=fieldNames.split(",");
        for (String field:fields){
            multiSelectList.add(field);
        }
    }

    public String getMultiSelectFields(){
        return multiSelectFields;
    }

    /**
     * Stores the raw object first, then parses it into the watermark fields. The object is kept
     * even if parsing fails part way.
     */
    public void setWatermarkConfig( JSONObject config) {
        watermarkConfig=config;
        readWatermark(config);
    }

    /**
     * Walks the template one character at a time: text outside brackets is copied, and text inside
     * is collected until "]". For a field with a code table, the stored value is split on commas
     * and each code is replaced by its entry's label; a code with no entry is kept as is. For
     * example, with the template "[TYPE]" and the value "01,02", where only 01 maps to "A", the
     * result is "A,02". Other fields use getFormattedValue. An unclosed "[" drops the text after
     * it.
     */
    public String formatSummary(DataRow data){
        TableQuery table = DataManager.getInstance().getTableByName(data.getTableName());
        StringBuilder summary = new StringBuilder();
        StringBuilder builder = new StringBuilder();
        boolean token = false;
        for (int i = 0; i < summaryDefinition.length(); i++) {
            String word = summaryDefinition.substring(i, i + 1);
            if ("[".equals(word)) {
                token = true;
                continue;
            }
            if ("]".equals(word)) {
                FieldDef field = table.findField(builder.toString());
                if (null != field && field.hasCodeTable()) {
                    String value = data.getValue(builder.toString());
                    CodeTable codeTable = data.loadOptions(field);
                    // A code table with neither a code column nor a label column cannot translate
                    // codes, so the raw value is appended without splitting it.
                    if (TextUtils.isEmpty(codeTable.getCodeColumn())
                            && TextUtils.isEmpty(codeTable.getLabelColumn())) {
                        summary.append(value);
                    } else {
                        String[] values = value.split(",");
                        for (int j = 0; j < values.length; j++) {
                            CodeEntry entry = codeTable.getEntry(values[j]);
                            if (null != entry) {
                                // Only the last item gets no comma, so that the items are joined
                                // with commas between them.
                                if (j == values.length - 1) {
                                    summary.append(entry.label);
                                } else {
                                    summary.append(entry.label);
                                    summary.append(",");
                                }
                            } else {
                                if (j == values.length - 1) {
                                    summary.append(values[j]);
                                } else {
                                    summary.append(values[j]);
                                    summary.append(",");
                                }
                            }
                        }
                    }
                } else {
                    summary.append(data.getFormattedValue(builder.toString()));
                }
                // Clears the token buffer so that the next "[" starts a new field name.
                builder.delete(0, builder.length());
                token = false;
                continue;
            }
            if (token) {
                builder.append(word);
            } else {
                summary.append(word);
            }
        }
        return summary.toString();
    }

    /**
     * Uses the same token walk as formatSummary, with two differences. It splits coded values
     * without checking whether the code table has columns, and it leaves out codes that have no
     * entry instead of copying them.
     */
    public String formatIdentify(DataRow data){
        TableQuery table = DataManager.getInstance().getTableByName(data.getTableName());
        StringBuilder identify = new StringBuilder();
        StringBuilder builder = new StringBuilder();
        boolean token = false;
        for (int i = 0; i < identifyDefinition.length(); i++) {
            String word = identifyDefinition.substring(i, i + 1);
            if ("[".equals(word)) {
                token = true;
                continue;
            }
            if ("]".equals(word)) {
                FieldDef field = table.findField(builder.toString());
                if (null != field && field.hasCodeTable()) {
                    String value = data.getValue(builder.toString());
                    String[] values = value.split(",");
                    CodeTable codeTable = data.loadOptions(field);
                    for (int j = 0; j < values.length; j++) {
                        CodeEntry entry = codeTable.getEntry(values[j]);
                        if (null != entry) {
                            if (j == values.length - 1) {
                                identify.append(entry.label);
                            } else {
                                identify.append(entry.label);
                                identify.append(",");
                            }
                        }
                    }
                } else {
                    identify.append(data.getFormattedValue(builder.toString()));
                }
                builder.delete(0, builder.length());
                token = false;
                continue;
            }
            if (token) {
                builder.append(word);
            } else {
                identify.append(word);
            }
        }
        return identify.toString();
    }

    /**
     * Expands the attachment-name rule. The token "[自定义值]" becomes the literal text 自定义值, and
     * every other token becomes the row's formatted value for that field. For example,
     * "[mzguid]_[自定义值]" gives that row's formatted mzguid, then "_自定义值".
     */
    public String formatAttachName(DataRow data) {
        StringBuilder attachName = new StringBuilder();
        StringBuilder builder = new StringBuilder();
        boolean token = false;
        for (int i = 0; i < attachNameRule.length(); i++) {
            String word = attachNameRule.substring(i, i + 1);
            if ("[".equals(word)) {
                token = true;
                continue;
            }
            if ("]".equals(word)) {
                if (builder.toString().equals("自定义值")) {
                    attachName.append("自定义值");
                } else {
                    attachName.append(data.getFormattedValue(builder.toString()));
                }
                builder.delete(0, builder.length());
                token = false;
                continue;
            }
            if (token) {
                builder.append(word);
            } else {
                attachName.append(word);
            }
        }
        return attachName.toString();
    }


    /**
     * Builds a FieldRule from a measure object; optString/optInt default missing keys to empty and
     * -1. A missing value or a non-object gives the same empty rule the constructor uses.
     */
    private FieldRule parseMeasureConfig(Object config){
        if (null==config||!(config instanceof JSONObject)){
            return new FieldRule("","","","",-1);
        }
        JSONObject method=(JSONObject)config;
        String name=method.optString("计算方案","");
        String field=method.optString("字段","");
        String unit=method.optString("单位","");
        String project=method.optString("投影坐标系","");
        int number=method.optInt("小数位精度",-1);
        return new FieldRule(name,field,unit,project,number);
    }

    /**
     * Picks the value-source class from "填写方式": 1 attribute rule, 2 fixed value, 3 attribute
     * access, 4 preset, 5 geo district. Any other type leaves the source null, and the method
     * returns null. So does a missing required key, after the exception is printed. A null result
     * is dropped by readAutoFillFields.
     */
    private  FieldValueConfig parseAutoFillField(JSONObject item){
        try {
            String name = item.getString("字段名");
            int type = item.getInt("填写方式");
            JSONObject value = item.getJSONObject("填写内容");
            JsonEntity valueSource = null;
            switch (type) {
                case 1: {
                    String table = value.getString("属性获取表名");
                    String field = value.getString("属性获取字段名");
                    int kind = value.getInt("属性获取规则");
                    valueSource = new AttributeRuleValue(kind, table, field);
                    break;
                }
                case 2: {
                    int type2 = value.getInt("类型");
                    String text = value.getString("固定值");
                    valueSource = new FixedValue(type2, text);
                    break;
                }
                case 3: {
                    int method = value.getInt("属性获取方式");
                    String name2 = value.getString("属性获取字段名");
                    String field = value.getString("属性获取字段名格式化");
                    valueSource = new AttributeAccessValue(method, name2, field);
                    break;
                }
                case 4: {
                    String source = value.getString("fieldName");
                    valueSource = new PresetValue(source);
                    break;
                }
                case 5: {
                    int level = value.getInt("字段级别");
                    String service = value.getString("GeoLocationServiceID");
                    valueSource = new GeoDistrictValue(level, service);
                    break;
                }
            }
            return null != valueSource ? new FieldValueConfig(name, type, valueSource) : null;
        }catch (JSONException e){
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Replaces autoFillFields only when the key is present; otherwise the current list, which may
     * hold addAutoFillField entries, is kept. A value that is not an array gives an empty list. A
     * JSONException part way keeps the entries parsed so far.
     */
    private void readAutoFillFields(JSONObject config) {
        if (config.has("自动填写字段值")) {
            List<FieldValueConfig> list = new ArrayList<>();
            try {
                Object fields = config.get("自动填写字段值");
                if (fields instanceof JSONArray) {
                    JSONArray items = (JSONArray) fields;
                    int count = items.length();
                    for (int i = 0; i < count; i++) {
                        FieldValueConfig item = parseAutoFillField(items.getJSONObject(i));
                        if (null != item) {
                            list.add(item);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            autoFillFields = list;
        }
    }

    /**
     * Clears cascadeFields first, so a reload replaces the groups. Each array string is split on
     * commas, with no trimming, into one group; for example, "A,B,C" gives [A,B,C].
     */
    private void readCascadeFields(JSONObject config){
        try {
            cascadeFields.clear();
            if (config.has( "级联字段定义")){
                Object fields=config.get("级联字段定义");
                if (fields instanceof JSONArray){
                    JSONArray array=(JSONArray) fields;
                    for (int i=0;i<array.length();i++){
                        String[] values=array.getString(i).split(",");
                        List<String>subList=new ArrayList<>();
                        for (String value:values){
                            subList.add(value);
                        }
                        cascadeFields.add(subList);
                    }
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Decodes the "查询字段" value according to the entry type. Type "1" expects an object of
     * field-to-value pairs, type "2" expects an array of names whose values become empty, and any
     * other type gives an empty list. Pairs from an object follow the key order of org.json, which
     * can differ from the file order.
     */
    private List<QueryPair> readQueryFieldPairs(JSONObject config, String type)throws JSONException{
        List<QueryPair>pairs=new ArrayList<>();
        if (type.equals("1")){
            JSONObject fields=config.optJSONObject("查询字段");
            if (null==fields||"".equals(fields)||fields.length()==0){
                return pairs;
            }
            Iterator<String>iterator=fields.keys();
            while (iterator.hasNext()){
                String name=iterator.next();
                String value=fields.getString(name);
                QueryPair pair=new QueryPair(name,value);
                pairs.add(pair);
            }
        }else if (type.equals("2")){
            JSONArray fields=config.optJSONArray("查询字段");
            if (null==fields||"".equals(fields)||fields.length()==0){
                return pairs;
            }
            for (int i=0;i<fields.length();i++){
                String name=(String) fields.get(i);
                QueryPair pair=new QueryPair(name,"");
                pairs.add(pair);
            }
        }
        return pairs;
    }

    /**
     * Builds a FormItem from the "获取坐标" keys. The precisions default to -1, and the text keys
     * default to an empty string through optString. The constructor takes its arguments in this
     * order: x, y, elevation, coordinate system, projection, use-parameter, average. This order
     * differs from the order in which the keys are listed above, so keep it when editing.
     */
    private FormItem parseCoordinateConfig(Object config){
        if (null==config||!(config instanceof JSONObject)){
            return new FormItem();
        }
        JSONObject coordinate=(JSONObject)config;
        String codeX=coordinate.optString("字段x");
        String codeY=coordinate.optString("字段y");
        String elevation=coordinate.optString("高程");
        String description=coordinate.optString("坐标系");
        String useParam=coordinate.optString("是否使用参数");
        String source=coordinate.optString("使用平均坐标");
        String kind=coordinate.optString("投影方式","");
        int rank=coordinate.optInt("字段x小数位精度",-1);
        int priority=coordinate.optInt("字段y小数位精度",-1);
        int level=coordinate.optInt("高程小数位精度",-1);
        return new FormItem(codeX,codeY,elevation,description,kind,useParam,source,rank,priority,level);
    }

    /**
     * Builds one FormTemplate per array element and tags each with this table's name and display
     * name; buildQueryFieldsJson later filters entries on that name when saving. A missing key
     * makes get throw; the exception is printed, and the list comes back empty. A failure part way
     * keeps the entries built so far.
     */
    private  List<FormTemplate>readQueryFields(JSONObject config){
        List<FormTemplate>list=new ArrayList<>();
        try{
            Object queryFields=config.get("查询字段定义");
            if (null==queryFields){
                return list;
            }
            if (queryFields instanceof JSONArray){
                JSONArray fields=(JSONArray) queryFields;
                // Requires DataManager to know tableName; a missing table makes getDisplayName
                // fail.
                String tableAlias=DataManager.getInstance().getTableByName(tableName).getDisplayName();
                for (int i=0;i<fields.length();i++){
                    JSONObject item=(JSONObject) fields.get(i);
                    String queriedTable=item.getString("名称");
                    String type=item.getString("类型");
                    FormTemplate form=new FormTemplate();
                    form.setFormCode(this.tableName);
                    form.setFormTitle(tableAlias);
                    form.setPrimaryTable(queriedTable);
                    form.setTableTitle(type);
                    List<QueryPair>fieldPairs=readQueryFieldPairs(item,type);
                    form.setFieldList(fieldPairs);
                    List<String>fieldNames=readResultFields(item);
                    form.setFieldNames(fieldNames);
                    list.add(form);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return  list;
    }

    /**
     * Always encrypts the JSON text before writing, so a plain file is turned into ciphertext on
     * its first save. readConfigFile reverses this. The stream truncates any existing content.
     */
    public static void  writeConfigFile(File file, JSONObject item) throws IOException {
        if (!file.exists()){
            file.createNewFile();
        }
        FileOutputStream fileOutputStream=new FileOutputStream(file);
        OutputStreamWriter writer=new OutputStreamWriter(fileOutputStream,"UTF-8");
        writer.write(SettingsCipher.encryptString(item.toString()));
        writer.flush();
        writer.close();
        fileOutputStream.close();
    }

    /**
     * Applies the rule only when "继承字段" is an array. All names are read before the setters run, so
     * a failing element leaves inheritRule as it was. The other two keys default to an empty
     * string.
     */
    private void readInheritRule(JSONObject config){
        if (config.has("继承字段规则")){
            try {
                Object inheritRuleObj=config.get("继承字段规则");
                if (null ==inheritRuleObj||!(inheritRuleObj instanceof JSONObject)){
                    return;
                }
                JSONObject inheritRuleJSON=(JSONObject) inheritRuleObj;
                if (!inheritRuleJSON.has("继承字段")){
                    return ;
                }
                Object fields=inheritRuleJSON.get("继承字段");
                if (null==fields||!(fields instanceof JSONArray)){
                    return;
                }
                JSONArray fieldArray=(JSONArray) fields;
                List<String>fieldNames=new ArrayList<>();
                for(int i=0;i<fieldArray.length();i++){
                    fieldNames.add(fieldArray.getString(i));
                }
                String formId=inheritRuleJSON.optString("外键字段","");
                String formName=inheritRuleJSON.optString("取最大值的序号字段","");
                inheritRule.setFormId(formId);
                inheritRule.setFormName(formName);
                inheritRule.setFields(fieldNames);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Merges this table into the settings file. Empty text creates a new file holding only this
     * entry. Otherwise "图层" is created if it is missing, the first entry whose "表名称" equals
     * tableName is rewritten in place, or a new entry is appended when none matches. The version
     * key is then set to 22 and the whole object is written back encrypted. An entry without "表名称"
     * throws and aborts the save.
     */
    private  void updateTableFile(File file)throws IOException,JSONException{
        String txt=readConfigFile(file);
        if (TextUtils.isEmpty(txt)){
            createTableFile(file);
            return;
        }
        JSONObject config=new JSONObject(txt);
        JSONArray array;
        if (config.has("图层")){
            array=config.getJSONArray("图层");
        }else {
            array=new JSONArray();
            config.put("图层",array);
        }
        boolean flag=false;
        for (int i=0;i<array.length();i++) {
            JSONObject table=array.getJSONObject(i);
            String name=table.getString("表名称");
            if (this.tableName.equals(name)){
                writeTableJson(table);
                // The entry has been changed in place; setting it again at the same index leaves
                // the array as it was.
                array.put(i,table);
                flag=true;
                break;
            }
        }
        if (!flag){
            JSONObject table=new JSONObject();
            writeTableJson(table);
            array.put(table);
        }

        config.put("version",22);
        writeConfigFile(file,config);
    }


    /**
     * Requires all of "字段名", "编码自增步长", "编码长度", "编码范围" and "字段补0规则"; only the padding character is
     * optional, defaulting to "0". Every value is read before any setter runs, so one missing key
     * leaves serialRule completely unchanged.
     */
    private void readSerialRule(JSONObject config){
        if (config.has("字段编号自增规则")){
            try {
                Object serialRuleObj=config.get("字段编号自增规则");
                if (null==serialRuleObj||!(serialRuleObj instanceof JSONObject)){
                    return;
                }
                JSONObject serialRuleJSON=(JSONObject)serialRuleObj;
                if (!serialRuleJSON.has("字段名")){
                    return;
                }
                String name=serialRuleJSON.getString("字段名");
                int step=serialRuleJSON.getInt("编码自增步长");
                int count=serialRuleJSON.getInt("编码长度");
                String value=serialRuleJSON.getString("编码范围");
                int flag=serialRuleJSON.getInt("字段补0规则");
                String title=serialRuleJSON.optString("编号字段填充字符","0");
                serialRule.setName(name);
                serialRule.setType(step);
                serialRule.setCount(count);
                serialRule.setValues(value);
                serialRule.setFlags(flag);
                serialRule.setTitle(title);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes a new file whose "图层" array holds only this table's entry, tagged with the same
     * version 22 as updateTableFile.
     */
    private void createTableFile(File file) throws JSONException, IOException {
        JSONObject config=new JSONObject();
        config.put("version",22);
        JSONArray array=new JSONArray();
        JSONObject table=new JSONObject();
        writeTableJson(table);
        array.put(table);
        config.put("图层",array);
        writeConfigFile(file,config);
    }

    /**
     * Parses rules from "字段检查规则" for the table named by the entry's own "表名称", then registers them
     * with RuleRegistry. The registration also runs after a parse failure or a non-array value, in
     * which case an empty list is both registered and stored.
     */
    private void readCheckRules(JSONObject table){
        if (table.has("字段检查规则")){
            List<Rule> rules=new ArrayList<>();
            try {
                String name=table.getString("表名称");
                Object obj=table.get("字段检查规则");
                if (obj instanceof JSONArray){
                    rules=RuleParser.parseRulesFromJson((JSONArray)obj,name);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
            RuleRegistry.getInstance().registerAll(rules);
            this.checkRules=rules;
        }
    }


    /**
     * Clears the list only when the key is present, then stores each non-empty name upper-cased.
     * For example, ["area",""] gives ["AREA"].
     */
    private void readHistoryFields(JSONObject config){
        if (config.has("允许保存历史记录的字段")){
            historyFields.clear();
            try {
                Object obj=config.get("允许保存历史记录的字段");
                if (obj instanceof JSONArray){
                    JSONArray array=(JSONArray)obj;
                    int length=array.length();
                    String field;
                    for (int i=0;i<length;i++){
                        field=array.getString(i);
                        if (!TextUtils.isEmpty(field)){
                            historyFields.add(field.toUpperCase());
                        }
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads only the two known keys and casts each value to String. A value that is not a string
     * throws ClassCastException, which the Exception catch prints, and the keys after it are then
     * skipped.
     */
    private  void readFuzzyQuerySettings(JSONObject config){
        if (config.has("模糊查询设置")){
            try {
                JSONObject fuzzySettings=config.getJSONObject("模糊查询设置");
                Iterator<String> iterator=fuzzySettings.keys();
                while (iterator.hasNext()){
                    String key=iterator.next();
                    if (key.equals("结果显示语句")){
                        resultTip=(String) fuzzySettings.get(key);
                    }else if (key.equals("被查询字段")){
                        queriedField=(String) fuzzySettings.get(key);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * "是否设置为选择节点" and "节点展示字段" are required. Because selectNodeFlag and the column counts are set
     * first, a missing node array leaves those values updated and nodeDisplayFields unchanged.
     * Absent column counts are reset to 5 and 3, not kept from an earlier load.
     */
    private void readRecordUpload(JSONObject table){
        try{
            if (table.has("以记录为单位上传配置")){
                JSONObject upload=table.getJSONObject("以记录为单位上传配置");
                selectNodeFlag=upload.getBoolean("是否设置为选择节点");
                if (upload.has("横屏显示列数")){
                    landscapeColumns=upload.getInt("横屏显示列数");
                }else {
                    landscapeColumns=5;//默认5列
                }
                if (upload.has("竖屏显示列数")){
                    portraitColumns=upload.getInt("竖屏显示列数");
                }else {
                    portraitColumns=3;//默认3列
                }
                JSONArray nodeArray=upload.getJSONArray("节点展示字段");
                nodeDisplayFields=new ArrayList<>();
                for (int i=0;i<nodeArray.length();i++){
                    nodeDisplayFields.add((String)nodeArray.get(i));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Sets attachCustomValue only when the key is present, keeping the current value, by default
     * empty, otherwise.
     */
    private void readAttachCustomValue(JSONObject table){
        try {
            if (table.has("附件自定义值内容设置")){
                attachCustomValue=table.getString("附件自定义值内容设置");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A value that is not a boolean throws; the exception is printed, and useDbPhoto keeps its
     * value.
     */
    private void readUseDbPhoto(JSONObject table){
        try {
            if (table.has("使用数据库照片类型")){
                useDbPhoto=table.getBoolean("使用数据库照片类型");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets layerAlias only when the key is present; otherwise the current value, by default empty,
     * is kept.
     */
    private void readLayerAlias(JSONObject table){
        try {
            if (table.has("图层简称")) {
                layerAlias = table.getString("图层简称");
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    public String getDisplayFieldDefinition() {
        return  displayFieldDefinition;
    }
    public  void setDisplayFieldDefinition(String definition){this.displayFieldDefinition=definition;}
    /** The fields a query result shows, in the order the user chose; set beside displayFieldDefinition. */
    private List<? extends CharSequence> queryResultFields = new ArrayList<>();
    public void setQueryResultFieldList(List<? extends CharSequence> fields){this.queryResultFields=fields;}
    public  void  setSummaryDefinition(String definition){this.summaryDefinition=definition;}
    public String getQueriedFieldDefinition() {
        return queriedFieldDefinition;
    }
    public void setQueriedFieldDefinition(String definition){this.queriedFieldDefinition=definition;}
    public int getFieldCount() {
        return fieldCount;
    }
    public String getDisableTopology() {
        return disableTopology;
    }
    public String getLockStatus() {
        return lockStatus;
    }
    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }
    /**
     * A table can be edited while its data is not locked ("数据锁定" is not "1"); edit mode "1"
     * unlocks it and any other mode locks it.
     */
    public boolean isEditable() {
        return !"1".equals(lockStatus);
    }
    public void setEditMode(String mode) {
        this.lockStatus = "1".equals(mode) ? "0" : "1";
    }
    /** When the table's settings were last changed, as yyyyMMddHHmmss text. */
    private String updateTime = "";
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public String getForbidBoundary() {
        return forbidBoundary;
    }
    public void setForbidBoundary(String forbidBoundary) {
        this.forbidBoundary = forbidBoundary;
    }
    public  String getSummaryDefinition(){return  summaryDefinition;}
    public String getIdentifyDefinition() {
        return identifyDefinition;
    }
    /**
     * Sets the template that formatIdentify expands, the same field that getIdentifyDefinition
     * returns.
     */
    public void setDistinguishDefinition(String definition) {this.identifyDefinition=definition;}
    /**
     * Returns the live list, so changes a caller makes are written by the next save.
     */
    public List<FormTemplate> getQueryFields() {
        return queryFields;
    }
    public List<FieldValueConfig> getAutoFillFields() {
        return autoFillFields;
    }
    /**
     * Adds to the live list. A later loadFromJson that contains "自动填写字段值" replaces the list and
     * drops these entries.
     */
    public void addAutoFillField(FieldValueConfig config) {
        autoFillFields.add(config);
    }
    public FieldRule getAreaConfig() {
        return areaConfig;
    }
    public FieldRule getLengthConfig() {
        return lengthConfig;
    }
    public FormItem getCoordinateConfig() {
        return coordinateConfig;
    }
    public void setLengthConfig( FieldRule lengthConfig) {
        this.lengthConfig = lengthConfig;
    }
    public void setAreaConfig( FieldRule areaConfig) {
        this.areaConfig = areaConfig;
    }
    public void setCoordinateConfig( FormItem coordinateConfig) {
        this.coordinateConfig = coordinateConfig;
    }
    public boolean isImportShapeEnabled() {
        return import_shape;
    }
    public boolean isExportShape() {
        return export_shape;
    }
    public void setExportShape(boolean export_shape){this.export_shape=export_shape;}
    public boolean isExportAttachment() {
        return export_attachment;
    }
    public String getExportAttachNameFormat(){return  exportAttachNameFormat;}

    public String getAttachCustomValue() {
        return attachCustomValue;
    }

    public List<DictItem> getTimeFormatFields() {
        return timeFormatFields;
    }

    public SearchCriteria getSerialRule() {
        return serialRule;
    }

    public FormSpec getInheritRule() {
        return inheritRule;
    }


    public String getQueriedField() {
        return queriedField;
    }

    public String getResultTip() {
        return resultTip;
    }

    public String getExportCondition() {
        return exportCondition;
    }

    public String getExportDir() {
        return exportDir;
    }

    public boolean isClassify() {
        return classify;
    }

    public boolean isTranslateExportDir() {
        return translateExportDir;
    }

    public  String getAttachNameRule(){return  attachNameRule;}

    public void setAttachNameRule(String attachNameRule) {
        this.attachNameRule = attachNameRule;
    }

    public boolean isSelectNode() {
        return selectNodeFlag;
    }

    public String getWatermarkPosition() {
        return watermarkPosition;
    }

    public String getWatermarkFontSize() {
        return watermarkFontSize;
    }

    public String getWatermarkFontColor() {
        return watermarkFontColor;
    }

    public String getWatermarkFontAlpha() {
        return watermarkFontAlpha;
    }

    public String getWatermarkBgColor() {
        return watermarkBgColor;
    }

    public String getWatermarkBgAlpha() {
        return watermarkBgAlpha;
    }

    public boolean isShowWatermark() {
        return showWatermark;
    }

    public String getWatermarkField() {
        return watermarkField;
    }

    /**
     * May be null when no watermark has been read or set.
     */
    public JSONObject getWatermarkConfig() {
        return watermarkConfig;
    }

    /**
     * Gives "1" by default, or "0" once a save has replaced an empty value.
     */
    public String getShowSubTable() {
        return showSubTable;
    }

    public boolean isGroupByDirectory() {
        return groupByDirectory;
    }

    /**
     * Names are upper-cased by readHistoryFields, so callers should compare them in upper case.
     */
    public List<String> getHistoryFields() {
        return historyFields;
    }

    public boolean isUseDbPhoto() {
        return useDbPhoto;
    }

    public boolean isClearOnSplit() {
        return clearOnSplit;
    }

    public String getClearOnSplitFields() {
        return clearOnSplitFields;
    }

    public boolean hasRelationArea() {
        return relationArea;
    }

    public String getRelationAreaTableFields() {
        return relationAreaTableFields;
    }

    public List<String>getCrossLayerTopo(){
        return crossLayerTopo;
    }

    public String getLayerAlias() {
        return layerAlias;
    }

    /**
     * Returns the live list; readSubTableList appends to it on each load.
     */
    public List<String> getSubTableList() {
        return subTableList;
    }

    public void setLayerAlias(String layerAlias) {
        this.layerAlias = layerAlias;
    }

    public int getLandscapeColumns() {
        return landscapeColumns;
    }

    public int getPortraitColumns() {
        return portraitColumns;
    }

    public List<String> getNodeDisplayFields() {
        return nodeDisplayFields;
    }


    /**
     * Returns the rules most recently parsed, which are also the ones registered with
     * RuleRegistry; writeTableJson serializes them through RuleParser.
     */
    public List<Rule> getCheckRules() {
        return checkRules;
    }

}
