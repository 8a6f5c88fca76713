/*
 * Normalizes a JSON configuration string against a map of table metadata. It builds a fresh
 * version-0 config, returns the input unchanged, flags a newer version, or upgrades an older one.
 * An upgrade runs the rule methods through fall-through switches that start just after the stored
 * version and apply every later rule in order, so a rule can rely on keys an earlier rule added.
 * The layer objects in the layer array and the nested project object are changed in place and then
 * serialized.
 */
package data;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppSettings;

/**
 * 配置文件分析
 */
public class SchemaConfigBuilder {
	/**
	 * Holds the single instance that getInstance creates lazily. The class keeps no other state,
	 * so every method works only on the JSONObject it is given.
	 */
	private static SchemaConfigBuilder instance = null;
	/**
	 * 第1版规则
	 */
	private void addSummaryDefaults(JSONObject tableConfig) throws JSONException {
		// putEmptyDefault and putIfAbsent leave an existing key untouched, so running this on a
		// layer that already has these settings changes nothing; only missing keys are filled in.
		putEmptyDefault(tableConfig, "\u7b80\u8981\u4fe1\u606f\u5b9a\u4e49");// 简要信息
		putEmptyDefault(tableConfig, "\u53ef\u533a\u5206\u6807\u8bc6\u5b9a\u4e49");// 可区分标识

		// These two keys default to the string "0" rather than "". The other keys in this method
		// get "", except the one given "[mzguid]".
		putIfAbsent(tableConfig, "\u6570\u636e\u9501\u5b9a","0");// 数据锁定
		putIfAbsent(tableConfig, "\u7981\u7528\u62d3\u6251","0");// 禁用拓扑
		putEmptyDefault(tableConfig, "\u7981\u6b62\u8d85\u8fb9\u754c");// 禁止超边界
		putEmptyDefault(tableConfig, "\u7981\u6b62\u56fe\u5c42\u76f8\u4ea4");// 禁止图层相交

		putEmptyDefault(tableConfig, "\u663e\u793a\u5b57\u6bb5\u5b9a\u4e49");// 显示字段定义
		putEmptyDefault(tableConfig, "\u53ef\u591a\u9009\u5b57\u6bb5");// 可多选字段
		putIfAbsent(tableConfig, "\u9644\u4ef6\u547d\u540d\u5b9a\u4e49","[mzguid]");//附件命名定义

		putEmptyDefault(tableConfig, "\u67e5\u8be2\u5b57\u6bb5\u5b9a\u4e49");// 查询字段定义
		putEmptyDefault(tableConfig, "\u9762\u79ef");// 面积
		putEmptyDefault(tableConfig, "\u957f\u5ea6");// 长度
		putEmptyDefault(tableConfig, "\u83b7\u53d6\u5750\u6807");// 获取坐标
		putEmptyDefault(tableConfig, "\u7ea7\u8054\u5b57\u6bb5\u5b9a\u4e49");// 级联字段定义
	}

	/**
	 * 第2版规则
	 */
	private void addAutoFillDefault(JSONObject tableConfig) throws JSONException {
		putEmptyDefault(tableConfig, "\u81ea\u52a8\u586b\u5199\u5b57\u6bb5\u503c");
	}

	private void addShapeImport(JSONObject projectConfig) throws JSONException {
		// This uses put, so the flag becomes true even when the key already holds another value.
		// applyVersionRules calls it on each layer object.
		projectConfig.put("\u662f\u5426\u53ef\u4ee5\u5bfc\u5165shape", true);
	}
	
	/**
	 * 第3版规则
	 */
	private void addFieldCheckRules(JSONObject tableConfig) throws JSONException {
		putEmptyDefault(tableConfig, "\u5b57\u6bb5\u68c0\u67e5\u89c4\u5219");
		// This key defaults to an empty JSONArray rather than a string, so code that reads it must
		// expect an array.
		putIfAbsent(tableConfig, "\u5141\u8bb8\u4fdd\u5b58\u5386\u53f2\u8bb0\u5f55\u7684\u5b57\u6bb5",new JSONArray());
	}

	private void addQueryableDefaults(JSONObject projectConfig) throws JSONException {
		// fillProjectDefaults runs this only when the stored version is 0 to 4.
		putEmptyDefault(projectConfig, "\u53ef\u67e5\u8be2\u8868");
		// 存放政区关系的查询表
		putEmptyDefault(projectConfig, "\u653f\u533a\u5173\u7cfb");
	}

	/**
	 * 第5版规则 
	 * 工具箱配置     如果图层没有配置“工具箱配置”，则增加正常空配置
	 * 子表配置       如果无子表配置，则增加“是否显示子表”，值为1
	 */
	private void addToolboxAndSubtable(JSONObject tableConfig) throws JSONException {
		// Both keys are filled only when absent, and an existing subtable object is left as it is.
		// ensureSubtableList runs after this in the fall-through and needs that key to hold a
		// JSONObject.
		if (!tableConfig.has("\u5de5\u5177\u7bb1\u914d\u7f6e")) {
			tableConfig.put("\u5de5\u5177\u7bb1\u914d\u7f6e",new JSONArray());
		}
		if (!tableConfig.has("\u5b50\u8868\u914d\u7f6e")) {
			JSONObject tableObject = new JSONObject();
			tableObject.put("\u662f\u5426\u663e\u793a\u5b50\u8868","1");
			tableConfig.put("\u5b50\u8868\u914d\u7f6e",tableObject);
		}
	}
	
	/**
	 * 第9版规则
	 * 在获取坐标中，增加“投影方式”配置项
	 */
	private void fixCoordinates(JSONObject tableConfig) throws JSONException {
		// If the key holds a JSONObject whose three sub-values are all non-empty, an entry with
		// "3" is added and the method returns. Every other case reaches putEmptyDefault, which
		// writes "" only when the key is absent, so an incomplete object or a non-object value is
		// kept as it was.
		if( tableConfig.has("\u83b7\u53d6\u5750\u6807") ){
			Object object = tableConfig.get("\u83b7\u53d6\u5750\u6807");
			if( object != null && object instanceof JSONObject ){
				JSONObject coordinates = (JSONObject)object;
				String xField = coordinates.optString("\u5b57\u6bb5x");
				String yField = coordinates.optString("\u5b57\u6bb5y");
				String coordinateSys = coordinates.optString("\u5750\u6807\u7cfb");
				if (!TextUtils.isEmpty(xField) && !TextUtils.isEmpty(yField) && !TextUtils.isEmpty(coordinateSys)) {
					// 只有当所有数据都有的情况下，才认为有配置。默认值写空配置。
					coordinates.put("\u6295\u5f71\u65b9\u5f0f", "3");
					return;
				}
			}
		}
		putEmptyDefault(tableConfig, "\u83b7\u53d6\u5750\u6807");
	}
	
	/**
	 * 第10版规则：
	 * 字段中，如果有以下三个字段，后台自动增加-1值
	 * “面积”配置项中- “小数位精度”	
	 * “长度”配置项中- “小数位精度”	
	 * “获取坐标”配置项中- 字段x小数位精度
	 * 												- 字段y小数位精度
	 * 												- 高程小数位精度
	 */
	private void fixNumericPrecision(JSONObject tableConfig) throws JSONException {
		// Unlike the putIfAbsent defaults, these put calls overwrite: any precision already
		// present in the coordinate, area or length objects becomes -1. Values that are not
		// JSONObjects are skipped.
		if( tableConfig.has("\u83b7\u53d6\u5750\u6807") ){
			Object object = tableConfig.get("\u83b7\u53d6\u5750\u6807");
			if( object != null && object instanceof JSONObject ){
				JSONObject coordinates = (JSONObject)object;
				// 给每个字段增加小数精度默认值
				coordinates.put("\u5b57\u6bb5x\u5c0f\u6570\u4f4d\u7cbe\u5ea6", -1);
				coordinates.put("\u5b57\u6bb5y\u5c0f\u6570\u4f4d\u7cbe\u5ea6", -1);
				coordinates.put("\u9ad8\u7a0b\u5c0f\u6570\u4f4d\u7cbe\u5ea6", -1);
			}
		}
		if( tableConfig.has("\u9762\u79ef") ){
			Object object = tableConfig.get("\u9762\u79ef");
			if( object != null && object instanceof JSONObject ){
				JSONObject areaObject = (JSONObject)object;
				areaObject.put("\u5c0f\u6570\u4f4d\u7cbe\u5ea6", -1);
			}
		}
		if( tableConfig.has("\u957f\u5ea6") ){
			Object object = tableConfig.get("\u957f\u5ea6");
			if( object != null && object instanceof JSONObject ){
				JSONObject areaObject = (JSONObject)object;
				areaObject.put("\u5c0f\u6570\u4f4d\u7cbe\u5ea6", -1);
			}
		}
		// “时间格式化字段配置”，默认值为空的JSONArray
		if( !tableConfig.has("\u65f6\u95f4\u683c\u5f0f\u5316\u5b57\u6bb5\u914d\u7f6e") ){
			tableConfig.put("\u65f6\u95f4\u683c\u5f0f\u5316\u5b57\u6bb5\u914d\u7f6e",new JSONArray());
		}
		// This runs after the checks above, so it adds "" only when the key was absent, and an
		// object that was just given precisions is kept.
		putEmptyDefault(tableConfig, "\u83b7\u53d6\u5750\u6807");
	}
	
	/**
	 * 第12版规则
	 * 新增“模糊查询”设置配置项，需增加“结果显示语句”、“被查询字段”两个追加项。
	 */
	private void addFuzzySettings(JSONObject tableConfig) throws JSONException {
		// The whole object is added only when the key is absent. An existing object is not checked
		// for its two sub-keys.
		if( !tableConfig.has("\u6a21\u7cca\u67e5\u8be2\u8bbe\u7f6e") ){
			JSONObject fuzzyObject = new JSONObject();
			fuzzyObject.put("\u7ed3\u679c\u663e\u793a\u8bed\u53e5", "");
			fuzzyObject.put("\u88ab\u67e5\u8be2\u5b57\u6bb5", "");
			tableConfig.put("\u6a21\u7cca\u67e5\u8be2\u8bbe\u7f6e",fuzzyObject);
		}
	}
	
	/**
	 * 第14版规则
	 * 新增是否可以导出shape配置
	 */
	private void addExportDefaults(JSONObject projectConfig) throws JSONException {
		// Every key here is set with put, so each upgrade that reaches this rule replaces the
		// existing values in the object passed in. The first flag is true only when the product
		// name equals "product", ignoring case.
		projectConfig.put("\u662f\u5426\u53ef\u4ee5\u5bfc\u51fashape",
				"product".equalsIgnoreCase(AppSettings.getInstance().getProductName()));
		// 是否导出附件，没有配置项设置默认值为false
		projectConfig.put("\u662f\u5426\u5bfc\u51fa\u9644\u4ef6", false);
		//导出条件
		projectConfig.put("\u5bfc\u51fa\u6761\u4ef6", "");
		//导出目录
		projectConfig.put("\u5bfc\u51fa\u76ee\u5f55", "");
		//目录是否分组
		projectConfig.put("\u76ee\u5f55\u662f\u5426\u5206\u7ec4", false);
		//是否分类
		projectConfig.put("\u662f\u5426\u5206\u7c7b", false);
		//是否对导出目录翻译
		projectConfig.put("\u662f\u5426\u5bf9\u5bfc\u51fa\u76ee\u5f55\u7ffb\u8bd1", true);
		//导出附件命名格式
		projectConfig.put("\u5bfc\u51fa\u9644\u4ef6\u547d\u540d\u683c\u5f0f", "");
	}
	
	/**
	 * 第15版规则
	 * 新增水印设置配置项
	 */
	private void addWatermarkSettings(JSONObject tableConfig) {
		// Builds a fresh nested object and replaces any existing one under the key. Any exception
		// is printed and swallowed, so callers never see it.
		JSONObject baseObj;
		try {
			baseObj = new JSONObject();
			baseObj.put("\u4f4d\u7f6e", "1");
			baseObj.put("\u5b57\u4f53\u5927\u5c0f", "12");
			baseObj.put("\u5b57\u4f53\u989c\u8272", "#FF0000");
			baseObj.put("\u5b57\u4f53\u900f\u660e\u5ea6", "0");
			baseObj.put("\u80cc\u666f\u989c\u8272", "");
			baseObj.put("\u80cc\u666f\u900f\u660e\u5ea6", "");
			

			JSONObject waterMarkObj = new JSONObject();
			waterMarkObj.put("\u662f\u5426\u663e\u793a\u6c34\u5370", false);//默认不开启
			waterMarkObj.put("\u57fa\u672c\u53c2\u6570", baseObj);
			waterMarkObj.put("\u663e\u793a\u5b57\u6bb5", "");//默认取值为""
			tableConfig.put("\u6c34\u5370\u8bbe\u7f6e", waterMarkObj);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 第16版规则，新增附件自定义值内容设置配置项
	 */
	private void addAttachmentCustom(JSONObject tableConfig) {
		// Overwrites the key with "". Like the other rule methods below, it catches its own
		// exceptions instead of throwing.
		try {
			// 默认取值为""
			tableConfig.put("\u9644\u4ef6\u81ea\u5b9a\u4e49\u503c\u5185\u5bb9\u8bbe\u7f6e", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 第17版规则新增该图层照片是否使用数据库存储。默认值为：false
	 */
	private void addImageTypeSetting(JSONObject tableConfig) {
		// The default stored here is the string "false", not a boolean.
		try {
			// 默认取值为false
			tableConfig.put("\u4f7f\u7528\u6570\u636e\u5e93\u7167\u7247\u7c7b\u578b", "false");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 第18版规则新增该图层为跨图层拓扑附加的拓扑图层配置
	 */
	private void addCrossLayerTopology(JSONObject tableConfig) {
		try {
			//这里取值为数组
			tableConfig.put("\u8de8\u56fe\u5c42\u62d3\u6251", new JSONArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void addLayerAbbreviation(JSONObject tableConfig) {
		try {
			tableConfig.put("\u56fe\u5c42\u7b80\u79f0", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void addRecordUploadConfig(JSONObject tableConfig) {
		try {
			// The nested object is built first and then put under the key, replacing any earlier
			// value.
			JSONObject baseObj = new JSONObject();
			baseObj.put("\u662f\u5426\u8bbe\u7f6e\u4e3a\u9009\u62e9\u8282\u70b9", false);
			baseObj.put("\u8282\u70b9\u5c55\u793a\u5b57\u6bb5", new JSONArray());
			
			//新增 以记录为单位上传配置
			tableConfig.put("\u4ee5\u8bb0\u5f55\u4e3a\u5355\u4f4d\u4e0a\u4f20\u914d\u7f6e", baseObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The first call creates the instance, and every later call returns that same object.
	 */
	public static SchemaConfigBuilder getInstance() {
		if (instance == null) {
			instance = new SchemaConfigBuilder();
		}
		return instance;
	}

	private SchemaConfigBuilder() {

	}

	// 字段编号自增规则
	private void addAutoIncrementRules(JSONObject tableConfig) throws JSONException {
		putEmptyDefault(tableConfig,"\u5b57\u6bb5\u7f16\u53f7\u81ea\u589e\u89c4\u5219");
	}

	private void addInheritRules(JSONObject tableConfig) throws JSONException {
		putEmptyDefault(tableConfig,"\u7ee7\u627f\u5b57\u6bb5\u89c4\u5219");
	}

	private void addIncrementTableDefaults(JSONObject projectConfig) throws JSONException {
		putEmptyDefault(projectConfig,"\u53ef\u751f\u6210\u589e\u91cf\u8868");
	}

	/**
	 * Most rules use this shorthand: it writes an empty string, and only when the key is absent.
	 */
	private void putEmptyDefault(JSONObject object, String key) throws JSONException {
		putIfAbsent(object, key,"");
	}

	/**
	 * has() is true for any key that is present, including one that holds JSON null, so such a
	 * value is kept rather than replaced.
	 */
	private void putIfAbsent(JSONObject object, String key, Object value) throws JSONException {
		if (!object.has(key)) {
			object.put(key, value);
		}
	}

	/**
	 * 从给定版本开始依次应用之后各版的图层规则
	 */
	private void applyVersionRules(JSONObject tableConfig, int preVersion) throws JSONException{
		// The cases have no break, so control enters at the first rule newer than the stored
		// version and falls through every later rule to case 20. For example, a layer stored at
		// version 9 enters case 10 and runs fixNumericPrecision and every rule after it, while
		// version 0 enters case 1 and runs them all. Versions 4 and 11 add no layer rule, so their
		// labels fall through to the next one; anything above 20 matches default and runs nothing.
		int version = preVersion + 1;  //实际运用的版本号顺序需加1
		switch (version) {
		case 1:
			addSummaryDefaults(tableConfig);
		case 2:
			addAutoFillDefault(tableConfig);
		case 3:
			addFieldCheckRules(tableConfig);
		case 4:
		case 5:
			addToolboxAndSubtable(tableConfig);
		case 6:
			addAutoIncrementRules(tableConfig);
		case 7:
			ensureSubtableList(tableConfig);
		case 8:
			addInheritRules(tableConfig);
		case 9:
			fixCoordinates(tableConfig);
		case 10:
			fixNumericPrecision(tableConfig);
		case 11:
		case 12:
			addFuzzySettings(tableConfig);
		case 13:
			addShapeImport(tableConfig);
		case 14:
			addExportDefaults(tableConfig);
		case 15:
			addWatermarkSettings(tableConfig);
		case 16:
			addAttachmentCustom(tableConfig);
		case 17:
			addImageTypeSetting(tableConfig);
		case 18:
			addCrossLayerTopology(tableConfig);
		case 19:
			addLayerAbbreviation(tableConfig);
		case 20:
			addRecordUploadConfig(tableConfig);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 升级数据库中已有的图层配置
	 */
	private void upgradeLayers(JSONObject config, Map<String, TableQuery> tables,int version) throws JSONException {
		// getJSONArray throws when the layer key is missing or is not an array. upgradeConfig
		// catches that exception and still returns the config.
		JSONArray layerArray = config.getJSONArray("\u56fe\u5c42");
		for( int i = 0;i < layerArray.length();i++ ){
			JSONObject layerItem = layerArray.getJSONObject(i);
			// Table names are lowercased before the lookup, so the map is expected to use
			// lower-case keys. Layers with no matching key keep their old settings.
			String table = layerItem.getString("\u8868\u540d\u79f0");
			// 忽略数据库中当前没有的图层
			if( !tables.containsKey(table.toLowerCase()) ){
				continue;
			}
			applyVersionRules(layerItem, version);
			// The item was changed in place, so writing the same object back at index i leaves the
			// array contents as they already are.
			layerArray.put(i, layerItem);
		}
	}

	/**
	 * Builds one layer object per map entry from the table name and display name, runs every rule
	 * after newestRuleVersion on it, and replaces any existing layer key with the new array.
	 */
	private void putLayers(Map<String, TableQuery> tables, JSONObject config,int newestRuleVersion) throws JSONException {
		JSONArray layerArray = new JSONArray();
		for (String table : tables.keySet()) {
			TableQuery tableMetadata = tables.get(table);
			JSONObject layerItem = new JSONObject();
			layerItem.put("\u8868\u540d\u79f0", tableMetadata.getTableName());
			layerItem.put("\u8868\u522b\u540d", tableMetadata.getDisplayName());
			applyVersionRules(layerItem, newestRuleVersion);
			layerArray.put(layerItem);
		}
		config.put("\u56fe\u5c42", layerArray);
	}
	
	/**
	 * 版本规则确定
	 */
	private void fillProject(JSONObject config,Map<String, TableQuery> tables,int version) throws JSONException {
		// Passes on the stored version, so project defaults also start just after it, as the layer
		// rules do.
		fillProjectConfig(config, version);
	}
	
	private void fillProjectConfig(JSONObject config,int newestRuleVersion) throws JSONException {
		JSONObject projectConfig = null;
		// An existing project object is reused and changed; otherwise a new one is created. In
		// both cases it is put back under the key.
		if (config.has("\u5de5\u7a0b\u914d\u7f6e")) {
			projectConfig = config.getJSONObject("\u5de5\u7a0b\u914d\u7f6e");
		} else {
			projectConfig = new JSONObject();
		}
		fillProjectDefaults(projectConfig, newestRuleVersion);
		config.put("\u5de5\u7a0b\u914d\u7f6e", projectConfig);
	}

	private String upgradeConfig(JSONObject config,Map<String, TableQuery> tables) {
		try {
			// A missing or non-numeric version reads as 0, so every layer rule and project default
			// is applied.
			int version = config.optInt("version", 0);
			upgradeLayers(config, tables, version);
			fillProject(config, tables,version);
			return config.toString();
		} catch (JSONException e) {
			// The rules change config in place, so a failure partway through returns whatever the
			// earlier rules had already applied.
			e.printStackTrace();
		}
		return config.toString();
	}

	/**
	 * 创建期初规则，0版本
	 */
	private String createDefaultConfig(Map<String, TableQuery> tables) {
		JSONObject config = new JSONObject();
		try {
			// Version 0 makes both switches start at case 1, so a new config gets every layer
			// default and every project default.
			int version = 0;
			config.put("version", version);
			putLayers(tables, config, version);
			fillProjectConfig(config,version);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return config.toString();
	}

	private void fillProjectDefaults(JSONObject projectConfig, int version) throws JSONException {
		// This falls through like applyVersionRules. Stored versions 0 to 4 run all three helpers,
		// 10 runs the last two, 11 runs only the fuzzy query defaults, and any other value adds
		// nothing.
		switch (version+1) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			addQueryableDefaults(projectConfig);
		case 11:	
			addIncrementTableDefaults(projectConfig);
		case 12:
			addFuzzyQueryDefaults(projectConfig);
		}
	}

	/**
	 * 模糊查询表、模糊查询框提示文字、分页时每页中包含的数量
	 */
	private void addFuzzyQueryDefaults(JSONObject projectConfig) throws JSONException {
		// 可模糊查询默认值
		putEmptyDefault(projectConfig,"\u53ef\u6a21\u7cca\u67e5\u8be2\u8868");
		// 模糊查询框提示文字默认值
		putEmptyDefault(projectConfig,"\u6a21\u7cca\u67e5\u8be2\u6846\u63d0\u793a\u6587\u5b57");
		// 模糊查询分页时每页中包含的数量默认值
		putEmptyDefault(projectConfig,"\u6a21\u7cca\u67e5\u8be2\u5206\u9875\u65f6\u6bcf\u9875\u4e2d\u5305\u542b\u7684\u6570\u91cf");
	}

	/**
	 * A null or empty map, or an empty string, yields a fresh version-0 config. Otherwise the
	 * stored version decides: 22 returns the input unchanged, a higher version returns "-1_" plus
	 * that number (23 gives "-1_23"), and a lower one returns the upgraded JSON. Input that cannot
	 * be parsed is printed and returned as given.
	 */
	public String normalizeConfig(String jsonString,Map<String, TableQuery> tables) {
		if (tables == null || tables.size() == 0 || TextUtils.isEmpty(jsonString)) {
			return createDefaultConfig(tables);
		}
		try {
			JSONObject config = new JSONObject(jsonString);
			int version = config.optInt("version", 0);
			if( version == 22 ){  // 规则版本一致，不需要升级
				return jsonString;
			} else if( version > 22 ){ 	// 客户端版本比后台要低
				return "-1_" + version;
			} else if( version < 22 ){ // 需要升级版本
                return upgradeConfig(config, tables);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonString;
	}
	
	/**
	 * 确保子表列表
	 */
	private void ensureSubtableList(JSONObject tableConfig) throws JSONException {
		// getJSONObject throws JSONException when the key is missing or is not an object, which
		// ends the whole upgrade. This step therefore depends on addToolboxAndSubtable having run
		// earlier in the same fall-through, or on the stored layer already holding the object.
		JSONObject subtableObject = tableConfig.getJSONObject("\u5b50\u8868\u914d\u7f6e");
		if( !subtableObject.has("\u5b50\u8868\u5217\u8868") ){
			subtableObject.put("\u5b50\u8868\u5217\u8868", new JSONArray());
		}
	}
}
