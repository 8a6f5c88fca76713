/*
 * Turns a template JSON object into a name, a map of dictionary libraries and a list of layers
 * with their fields. parseTemplate is the entry point. It resets the static id counter, parses
 * every library under 字典, then turns each 图层 element into a LayerInfo whose fields are tagged with
 * the layer name. Dictionary entries across all libraries take consecutive ids from that shared
 * counter, so ids are unique within one parse. spatialRef is never read from JSON; only
 * setSpatialRef sets it.
 */
package maptemplate;

import android.text.TextUtils;
import android.util.SparseIntArray;

import app.geometry.GeometryType;

import dictionary.CodeEntry;
import dictionary.CodeTable;
import dictionary.DataFileRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import data.DbFieldType;
import data.FieldDef;

import layer.Projection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板配置
 */
public class TemplateConfig implements ColumnNames{
	private String name; //模板名称
	/* 字典映射，key为字典库名，val为字典库 */
	private Map<String, DataFileRegistry> dictionaries;
	private List<LayerInfo> layers; //图层列表
	 private Projection spatialRef; //空间参考
	/* 已分配的字典项数量，用于生成字典项主键 */
	private static int fieldCount = 0;


	/**
	 * All four keys are required, since getString throws JSONException when one is absent.
	 */
	private LayerInfo parseLayer(JSONObject layerJ) throws JSONException {
		String name = layerJ.getString("图层名称");
		String alias = layerJ.getString("图层别名");
		String geoType = layerJ.getString("图层类型");
		String prjCode = layerJ.getString("坐标系统");

		// Any geometry text other than the three listed falls back to MultiPolygon.
		GeometryType gt = GeometryType.GeometryTypeMultiPolygon;
		switch (geoType) {
		case "点图层":
			gt = GeometryType.GeometryTypePoint;
			break;
		case "线图层":
			gt = GeometryType.GeometryTypeMultiPolyline;
			break;
		case "面图层":
			gt = GeometryType.GeometryTypeMultiPolygon;
			break;
		}
		// prjCode must be decimal integer text, or parseInt throws NumberFormatException.
		LayerInfo li = new LayerInfo(name, alias,
				Projection.fromCode(Integer.parseInt(prjCode)), gt);
		return li;
	}

    /*解析字典配置*/
	public static Map<String, DataFileRegistry> parseDictionaries(
			JSONObject jObject) throws JSONException {
		// Each 字典 element pairs a library name with its dictionaries; a repeated library name
		// replaces the earlier map entry.
		Map<String, DataFileRegistry> dicts = new HashMap<String, DataFileRegistry>();
		JSONArray dictLibs = jObject.getJSONArray("字典");
		for (int i = 0; i < dictLibs.length(); i++) {
			JSONObject dl = dictLibs.getJSONObject(i);
			DataFileRegistry dfr = parseDictionaryLibrary(dl
					.getJSONArray("字典库"));
			dicts.put(dl.getString("字典库名"), dfr);
		}
		return dicts;
	}
	
	private static CodeTable parseDictionary(JSONObject dict)
			throws JSONException {
		// Ids continue from the running count. With a first dictionary of 3 items, ids are 1, 2
		// and 3 and the count becomes 3, so the next dictionary starts at 4.
		int objid = fieldCount + 1; //递增
		SparseIntArray dictItemsDic = new SparseIntArray();
		String tableName = dict.getString("字典名称");
		JSONArray items = dict.getJSONArray("字典项");
		// The counter advances by the full item count before the loop, so ids stay consecutive
		// even though items are added one at a time.
		fieldCount += items.length();
		CodeTable ct = new CodeTable(tableName, tableName);
		for (int i = 0; i < items.length(); i++) {
			String item = items.getString(i); //#合格#1-合格
			// The text after the last # is split on -. For A-B, pos is -1, vals[0] is A and
			// vals[1] is B. An item without - throws ArrayIndexOutOfBoundsException at vals[1].
			int pos = item.lastIndexOf("#");
			String[] vals = item.substring(pos + 1).split("-");
			int currentId = objid + i; //主键递增
			CodeEntry ce = new CodeEntry(vals[1],vals[0],vals[1], currentId);
			// Depth comes from the last # position: no # gives pos -1 and level 1, #X-Y gives
			// level 2, and ##X-Y gives level 3.
			ce.level = pos + 2; 
			if (pos == -1) { //当前为根节点
				// A new root resets the depth map, so entries of the previous tree cannot become
				// parents of the next one.
				dictItemsDic = new SparseIntArray();
				dictItemsDic.put(0, currentId);
				ce.parentId = 0;
			} else { //当前为子节点
				// Recording this id under key pos+1 makes it the parent for the next item one
				// level deeper.
				dictItemsDic.put(pos + 1, currentId);
				// The parent is the most recent id one level up. SparseIntArray.get returns 0 for
				// a missing key, so an item with no such entry gets parentId 0.
				int pid = dictItemsDic.get(pos);
				ce.parentId = pid;
			}
			//将当前字典项添加到字典中
			ct.addEntry(ce);
		}
		return ct;
	}

    /*解析字典库*/
	private static DataFileRegistry parseDictionaryLibrary(JSONArray dictionaries)
			throws JSONException {
		DataFileRegistry dfr = new DataFileRegistry();
		for (int i = 0; i < dictionaries.length(); i++) {
			CodeTable ct = TemplateConfig.parseDictionary(dictionaries
					.getJSONObject(i));
			dfr.put(ct.getName(), ct);
		}
		return dfr;
	}

    /*解析字段*/
	private List<FieldDef> parseFields(JSONArray fields, String tableName) throws JSONException {
		// The five keys other than 字段字典 are required and throw JSONException when absent.
		List<FieldDef> fds = new ArrayList<>();
		for (int i = 0; i < fields.length(); i++) {
			JSONObject fd = fields.getJSONObject(i);
			String fName = fd.getString("字段名称");
			String aName = fd.getString("字段别名");
			String dbtStr = fd.getString("字段类型");
			String lengthStr = fd.getString("字段长度");
			String decimalStr = fd.getString("字段小数位");
			String dicName = null;
			if (fd.has("字段字典"))
				dicName = fd.getString("字段字典");
				
			// Unlisted type text stays a string field.
			DbFieldType dbt = DbFieldType.DB_FIELDTYPE_STRING;
			switch (dbtStr) {
			case "整型":
				dbt = DbFieldType.DB_FIELDTYPE_INTEGER;
				break;
			case "文本型":
				dbt = DbFieldType.DB_FIELDTYPE_STRING;
				break;
			case "双精度型":
				dbt = DbFieldType.DB_FIELDTYPE_DOUBLE;
				break;
			case "日期型":
				dbt = DbFieldType.DB_FIELDTYPE_DATE;
				break;
			case "日期时间":
				dbt = DbFieldType.DB_FIELDTYPE_DATETIME;
				break;
			}
			FieldDef fieldDef = new FieldDef();
			fieldDef.fieldName = fName;
			fieldDef.aliasName = aName;
			fieldDef.dbFieldType = dbt;
			// Length and decimal text must be integers, or valueOf throws NumberFormatException.
			fieldDef.maxLength = Integer.valueOf(lengthStr);
			fieldDef.decimalDigits = Integer.valueOf(decimalStr);
			fieldDef.tableName = tableName;
			if (dicName != null) {
				// Expected form is library:dictionary. With L:D, codeTablePk becomes L and mask
				// becomes D. With L: or L, split yields one element, so forceDictionary stays
				// unset.
				String[] vals = dicName.split(":");
				if (vals.length > 1 && !TextUtils.isEmpty(vals[0])
						&& !TextUtils.isEmpty(vals[1])) {
					fieldDef.forceDictionary = true;
					fieldDef.codeTablePk = vals[0];
					fieldDef.mask = vals[1];
				}
			}
			fds.add(fieldDef);
		}
		return fds;
	}

	public Map<String, DataFileRegistry> getDictionaries() {
		// Created lazily so callers never get null.
		if (dictionaries == null) {
			dictionaries =  new HashMap<String, DataFileRegistry>();
		}
		return dictionaries;
	}

	public List<LayerInfo> getLayers() {
		if(layers == null) {
			layers = new ArrayList<LayerInfo>();
		}
		return layers;
	}

	/*解析模板配置*/
	public boolean parseTemplate(JSONObject template)
			throws JSONException {
		// Resetting here makes dictionary ids start at 1 for each parsed template.
		fieldCount = 0;
	    // A new list on each call keeps a repeated parse from appending to earlier layers.
	    layers = new ArrayList<LayerInfo>();      
        name = template.getString("模板名称");
        dictionaries = parseDictionaries(template);
        JSONArray jLayers = template.getJSONArray("图层");
        for (int i = 0; i < jLayers.length(); i++) {
            JSONObject layer = jLayers.getJSONObject(i);
            LayerInfo li = parseLayer(layer);
            List<FieldDef> flds = parseFields(layer.getJSONArray("字段"),li.getName());
            li.setFields(flds);
            layers.add(li);
        }
	    // Always true; a failure surfaces as a thrown exception instead.
	    return true;
	}
	
	public Projection getSpatialRef() {
		return spatialRef;
	}
	
	public String getName() {
		return name;
	}
	
	public void setSpatialRef(Projection spatialRef) {
		this.spatialRef = spatialRef;
	}

	public void setName(String name) {
		this.name = name;
	}


}
