/*
 * Builds map data and projects from a parsed TemplateConfig and adds single layers to databases
 * that are already open. createTemplate makes a directory named after the template and a new .zdb
 * SQLite GeoDatabase. It creates every layer with area and length fields added, writes dictionary
 * registrations and backup rows, then registers a project. The addLayer variants fetch a
 * GeoDatabase held by ObjectStore under its file path, create one layer, add it to the map and
 * project, and reload project data. createMzmap writes a default map document with two tile
 * layers and an empty database beside it.
 */
package maptemplate;

import app.data.DataProvider;
import app.geometry.GeometryType;
import app.project.MapDocumentManager;
import app.project.layer.Layer;
import app.layer.FeatureLayer;
import app.ranking.SystemTables;
import app.store.ObjectStore;
import app.util.AppSettings;

import android.content.Context;
import android.text.TextUtils;

import dictionary.CodeEntry;
import dictionary.CodeTable;
import dictionary.DataFileRegistry;

import app.data.DataLayer;
import geodb.FieldSet;
import geodatabase.GeoDatabase;
import geodb.GeoField;

import schema.FieldBuilder;
import schema.FieldSetBuilder;
import geodb.SqliteGeoDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import data.DbFieldType;
import data.FieldDef;
import data.TableType;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class TemplateUtils {
	/*确保存在面积和长度字段*/
	private static void ensureAreaLengthFields(LayerInfo layer) {
		// Mutates the layer's own list, so the added fields also reach the field set, the saved
		// field metadata and writeDictionaries.
		List<FieldDef> fds = layer.getFields();
		if (fds == null){
			return;
		}
			
		boolean hasAreaField = false; //是否具有面积字段
		boolean hasLengthField = false; //是否具有长度字段
		// Names compare case-insensitively. A flag stays true once set, and the loop stops early
		// when both names have been found.
		for (FieldDef fd : fds) {
			if(!hasLengthField){
				hasLengthField = fd.fieldName.equalsIgnoreCase("MZLENGTH");
			}
			if(!hasAreaField ){
				hasAreaField = fd.fieldName.equalsIgnoreCase("MZAREA");
			}
			if(hasAreaField && hasLengthField ){
				break;
			}
		}

		// Each missing field is added as a double with 8 decimals. A layer that already has MZAREA
		// but lacks MZLENGTH gets only MZLENGTH.
		if (!hasAreaField) {
			FieldDef areaField = new FieldDef("MZAREA", "MZAREA", DbFieldType.DB_FIELDTYPE_DOUBLE);
			areaField.decimalDigits = 8;
			fds.add(areaField);
		}
		
		if (!hasLengthField) {
			FieldDef dbLengthField = new FieldDef("MZLENGTH", "MZLENGTH",DbFieldType.DB_FIELDTYPE_DOUBLE);
			dbLengthField.decimalDigits = 8;
			fds.add(dbLengthField);
		}
	}

	/*创建字典表*/
	private static void createDictTables(Context context, String fileName,
			GeoDatabase geoDb) {
		//template mode create dict tableName:FL_SYS_DICTS
		String tableName = "FL_SYS_DICTS";
		// Only registers FL_SYS_DICTS in FL_SYS_DATAREG and FL_SYS_TABLE; no CREATE TABLE runs
		// here.
		DataProvider dataProvider = geoDb.getDataProvider();
		String insertGeodataSetSQL = "insert  into FL_SYS_DATAREG (S_TABLEID,S_TABLENAME,S_TABLEALIASNAME) "+" values('"+tableName+"','"+tableName+"','"+tableName+"')";
		dataProvider.executeSql(insertGeodataSetSQL);
		String[] columnnames = ColumnNames.COLUMNS;
		// The tree field text is built from COLUMNS positions as
		// OBJECTID,L_PARENTID,C_VALCODE,C_VALNAME,L_LEVEL,,,L_ORDERID,C_DOMAINNAME, keeping the
		// two empty slots, so reordering COLUMNS changes this row.
		String insertSysTableSQL = "insert  into FL_SYS_TABLE (S_TABLEID,S_TREETABLEFIELD,S_CODETABLEFIELD,I_TABLETYPE) "+
				" values('"+tableName+"','"+columnnames[0]+","+columnnames[1]+","+columnnames[6]+","+columnnames[7]+","+columnnames[2]
						+",,,"+columnnames[3]+","+columnnames[4]+"','C_VALCODE,C_VALNAME',"+TableType.TableOrdinary.ordinal()+")";
		dataProvider.executeSql(insertSysTableSQL);
		
	}

	public static int createTemplate(Context context, TemplateConfig tc,
			String savePath, MapControl mapControl) {
		// Return codes: -1 when the directory cannot be made, -2 when the .zdb already exists, -3
		// when the database will not open, -4 when no project name comes back, and 0 on success.
		String templatePathName = ensureTemplateDirectory(tc, savePath);
		if (templatePathName.equals(""))
			return -1;
		File mapDataFile = new File(templatePathName, tc.getName() + ".zdb");
		if (mapDataFile.exists())
			return -2;
		String datasetName = mapDataFile.getAbsolutePath();
		// create opened GeoDatabase object
		GeoDatabase geo = openGeoDatabase(context, datasetName);
		if (geo == null)
			return -3;
		//处理图层
		createLayers(geo,tc);
		// Runs after the layers because setCodeTable only updates metadata rows that already exist
		// for each table and field.
		writeDictionaries(context,tc,datasetName, geo);

		// This passes the config's spatialRef, which stays null unless setSpatialRef was called,
		// since parseTemplate never sets it.
		String prjName = MapDocumentManager.getInstance(context)
				.createProject(geo, datasetName, tc.getSpatialRef());

		if (TextUtils.isEmpty(prjName)) {
			geo.close();
			return -4;
		}
		geo.close();
		return 0;
	}

	/**
	 * 创建mzmap工程文件
	 * @param context 上下文
	 * @param savePath 保存路径
	 * @param projectName 工程名称
	 * @param mapControl MapControl对象
	 * @return 创建mzmap工程文件的状态码
	 */
	public static int createMzmap(Context context, String savePath, String projectName, MapControl mapControl) {
		// Returns -1 when the directory cannot be made, -2 when the .mzmap exists, -3 when the
		// project's database cannot be made, and 0 otherwise.
		String templatePathName = ensureMzmapDirectory(savePath, projectName);
		if (templatePathName.equals(""))
			return -1; // 创建失败
		File mzmapFile = new File(templatePathName,projectName+".mzmap");
		if (mzmapFile.exists())
			return -2; // 已存在
		// 工程的数据库，与地图文档在同一文件夹
		GeoDatabase geo = openGeoDatabase(context, new File(templatePathName, projectName + ".zdb").getAbsolutePath());
		if (geo == null)
			return -3;
		geo.close();
		String mzmapPathName = mzmapFile.getAbsolutePath();
		MapDocumentManager.getInstance(context).createDefaultProject(mzmapPathName);
		// 清空地图上的所有图层
		mapControl.getGeoMap().clearDataLayers();
		mapControl.getTileLayerManager().setLayerVisible("天地图影像", true, true, 1);
		mapControl.getTileLayerManager().setLayerVisible("天地图标注", true, true, 0);

		// 改动瓦片图层查询列表顺序
		List<app.layer.Layer> layerList = mapControl.getTileLayerManager().getLayers();
		layerList.clear();
		app.layer.Layer layer1 = mapControl.getTileLayerManager().findActiveLayer("天地图标注");
		layer1.setPriority(0);						//置于顶层
		app.layer.Layer layer2 = mapControl.getTileLayerManager().findActiveLayer("天地图影像");
		layer2.setPriority(1);						//置于最底层
		layerList.add(layer1);
		layerList.add(layer2);
		// 保存图层到.mzmap
		MapDocumentManager.getInstance(context).saveMapTo(mapControl, mzmapPathName, false, new ArrayList<>());
		return 0;
	}
	/*打开地理数据库*/
	private static GeoDatabase openGeoDatabase(Context context, String datsetName) {
		// Returns null for an existing file, so this only ever creates a new database; an open
		// failure also gives null.
		File datasetFile = new File(datsetName);
		if (datasetFile.exists())
			return null;
		GeoDatabase geo = new SqliteGeoDatabase();
		if (geo.open(context, datsetName)) {
			return geo;
		} else {
			return null;
		}
	}

    /*创建历史字典表*/
	public static String createBackupDictTable(DataProvider dataProvider) {

		String ztdm = "FL_SYS_BACKUPDICTS";
		String backup = ztdm;

		// Creates FL_SYS_BACKUPDICTS, then registers it in FL_SYS_DATAREG with OBJECTID 1 and in
		// FL_SYS_TABLE with C_CODE,C_DESCRIBE as code fields. It returns the table name.
		String sql = "CREATE TABLE " + ztdm + "(" + "I_ID INTEGER PRIMARY KEY AUTOINCREMENT,I_PARID BIGINT "
				+ ",C_CODE NVARCHAR(20) " + ",C_DESCRIBE NVARCHAR(20) ," + "I_JB INT ," + "I_ISUSED SMALLINT ,"
				+ "I_ISEDIT SMALLINT ," + "I_BH INT ," + "C_DOMAINNAME NVARCHAR(50) " + ")";

		dataProvider.executeSql(sql);

		String insertSQL = "INSERT INTO FL_SYS_DATAREG(OBJECTID,I_VERSION,I_GROUPNAME,S_TABLEID,S_TABLENAME,S_CONNECTIONID,S_TABLEALIASNAME) VALUES("
				+ "1,1,'数据字典','" + backup + "','" + backup + "','','" + "数据字典" + "')";

		dataProvider.executeSql(insertSQL);

		sql = "INSERT INTO FL_SYS_TABLE(I_VERSION,S_TABLEID,S_TABLEALIASNAME,S_TREETABLEFIELD,S_CODETABLEFIELD,I_TABLETYPE,S_TABLEGROUP) VALUES(1,'"
				+ backup + "','数据字典','I_ID,I_PARID,C_CODE,C_DESCRIBE,I_JB,I_ISUSED,I_ISEDIT,I_BH,C_DOMAINNAME','C_CODE,C_DESCRIBE','1','数据字典')";

		dataProvider.executeSql(sql);

		return backup;

	}

	/*创建图层*/
	public static FeatureLayer createLayer(GeoDatabase geodb,LayerInfo layerInfo) {
		// Area and length fields are added before the field set is built, so they become columns
		// of the new table.
		ensureAreaLengthFields(layerInfo);
		FieldSet fs = toGeoFieldSet(layerInfo);
		String layerName = layerInfo.getName();
		// For a MultiPolyline layer this passes shape code 5, the layer's SRID and geometry code
		// 1.
		DataLayer dataLayer = geodb.createDataLayer(fs, layerName, layerInfo.getAlias(),
				toShapeTypeCode(layerInfo.getGeometryType()), layerInfo.getSrid(),
				toGeometryTypeCode(layerInfo.getGeometryType()), 1);

		if (dataLayer != null)
		{
			// Field metadata is saved only when the data layer was created.
			for (FieldDef fd : layerInfo.getFields()) {
				fd.saveToDatabase(geodb.getDataProvider());
			}
			//更新创建时间
			long tm = System.currentTimeMillis();
			// The creation time is stored as epoch milliseconds text, and the layer name is
			// escaped for the literal.
			String updateExnew = "UPDATE FL_SYS_GEODATASET SET S_TABLE_CREATE_DATE='"+tm+"' WHERE S_TABLE_NAME = '"+escapeSql(layerName)+"'";
			geodb.getDataProvider().executeSql(updateExnew);
		}
		return dataLayer == null ? null : new FeatureLayer(dataLayer);
	}

	public static boolean addLayer(Context context, LayerInfo layerInfo, String dzId,MapControl mapControl) {
		return addLayerWithCallback(context,layerInfo,dzId,mapControl,null);
	}

	/**
	 * The boolean result is ignored by both callers shown.
	 */
	public interface LayerCallback {
		/**
		 * 图层加入地图后、加入工程前回调
		 */
		boolean onLayerAdded(FeatureLayer layer, Layer layer1);
	}

	public static boolean addLayerWithCallback(Context context, LayerInfo layerInfo, String dzId,MapControl mapControl, LayerCallback callback) {
		// dzId must name an existing file, and ObjectStore must hold that file's GeoDatabase under
		// the same string.
		if (!TextUtils.isEmpty(dzId) && (new File(dzId)).exists()) {
			GeoDatabase geodb = (GeoDatabase) ObjectStore.getInstance().getObject(dzId);
			FeatureLayer featureLayer = createLayer(geodb, layerInfo);
			if (featureLayer != null) {
				mapControl.getGeoMap().addMainLayer(featureLayer);
				MapDocumentManager manager = MapDocumentManager.getInstance(context);
				DataLayer dataLayer = featureLayer.getDataLayer();
				// The callback runs before manager.addLayer, so it can adjust layer1 before the
				// layer joins the project.
				Layer layer1 = Layer.LayerFactory.create(dataLayer, dzId);
				if (callback != null) {
					callback.onLayerAdded(featureLayer, layer1);
				}
				manager.addLayer(mapControl, layer1);
				// Project data is reloaded from the parent directory of the configured data
				// source.
				String defautPath = new File(AppSettings.getInstance().getDataSourceName()).getParent();
				manager.loadProjectData(context, defautPath, geodb);
				return true;
			}
		}
			// False covers both an unusable path and a failed createLayer.
			return false;
	}


	public static boolean addLayerWithCallbackOption(Context context, LayerInfo layerInfo, String dzId,MapControl mapControl, LayerCallback callback,boolean hasLayer) {
		if (!TextUtils.isEmpty(dzId) && (new File(dzId)).exists()) {
			GeoDatabase geodb = (GeoDatabase) ObjectStore.getInstance().getObject(dzId);
			FeatureLayer featureLayer = createLayer(geodb, layerInfo);
			if (featureLayer != null) {
				mapControl.getGeoMap().addMainLayer(featureLayer);
				MapDocumentManager manager = MapDocumentManager.getInstance(context);
				DataLayer dataLayer = featureLayer.getDataLayer();
				// With hasLayer true, no project Layer is made and the callback is skipped, but
				// the map still gets the layer and data is reloaded.
				if (!hasLayer) {
					Layer layer1 = Layer.LayerFactory.create(dataLayer, dzId);
					if (callback != null) {
						callback.onLayerAdded(featureLayer, layer1);
					}
					manager.addLayer(mapControl, layer1);
				}
				String defautPath = new File(AppSettings.getInstance().getDataSourceName()).getParent();
				manager.loadProjectData(context, defautPath, geodb);
				return true;
			}
		}
		return false;
	}

	public static boolean addLayerOption(Context context, LayerInfo layerInfo, String dzId,MapControl mapControl,boolean hasMap){
		// hasMap is passed through as hasLayer.
		return  addLayerWithCallbackOption(context,layerInfo,dzId,mapControl,null,hasMap);
	}

	public static boolean canCreateLayer(LayerInfo layerInfo, String dzId) {
		if (!TextUtils.isEmpty(dzId) && (new File(dzId)).exists()) {
			GeoDatabase geodb = (GeoDatabase) ObjectStore.getInstance().getObject(dzId);
			// The check works by creating the layer, so on success the table and its field
			// metadata stay in the database.
			FeatureLayer featureLayer = createLayer(geodb, layerInfo);
			if (featureLayer != null) {
				return true;
			}
		}
		return false;
	}


	/*创建图层*/
	private static void createLayers(GeoDatabase geodb, TemplateConfig tc) {
		// Results are ignored, so a layer that fails to create does not stop the rest.
		List<LayerInfo> layerInfos = tc.getLayers();
		for (int i = 0; i < layerInfos.size(); i++) {
			LayerInfo layerInfo = layerInfos.get(i);
			createLayer(geodb,layerInfo);
		}
	}


	private static String ensureTemplateDirectory(TemplateConfig tc, String targetPath) {
		// The directory is named after the template under the target path. An existing one is
		// reused, and an empty string signals that mkdirs failed.
		File templatePath = new File(targetPath, tc.getName());
		if (!templatePath.exists())
		{
			if (!templatePath.mkdirs())
				return "";
		}
		return templatePath.getAbsolutePath();
	}

    private static String ensureMzmapDirectory(String targetPath, String projectName) {
        File templatePath = new File(targetPath,projectName);
        if (!templatePath.exists()) {
            if (!templatePath.mkdirs())
                return "";
        }
        return templatePath.getAbsolutePath();
    }

	private static GeoField toGeoField(FieldDef fieldDef) {
		// Copies name, alias, mapped type, length and decimals, and always enables the field.
		FieldBuilder fd = new FieldBuilder();
		fd.setName(fieldDef.fieldName);
		fd.setAlias(fieldDef.aliasName);
		fd.setType(toFieldTypeCode(fieldDef.dbFieldType));
		fd.setLength(fieldDef.maxLength);
		fd.setDecimal(fieldDef.decimalDigits);
		fd.setEnabled(true);
		return fd;
	}

	private static FieldSet toGeoFieldSet(LayerInfo layerInfo) {
		// Keeps the field list order, including the area and length fields appended last.
		FieldSetBuilder fsb = new FieldSetBuilder();
		List<FieldDef> fields = layerInfo.getFields();
		for (int i = 0; i < fields.size(); i++) {
			FieldDef fieldDef = fields.get(i);
			fsb.add(toGeoField(fieldDef));
		}
		return fsb;
	}

	private static int toGeometryTypeCode(GeometryType geometryType) {
		switch (geometryType) {
			case GeometryTypePoint:
			case GeometryTypeMultiPoint:
				return 0;
			case GeometryTypePolyline:
			case GeometryTypeMultiPolyline:
				return 1;
			case GeometryTypePolygon:
			case GeometryTypeMultiPolygon:
				return 2;
			default:
				break;
		}
		return -1;
	}

	private static int toFieldTypeCode(DbFieldType fieldType) {
        // A type not listed gives 0.
        switch (fieldType) {
            case DB_FIELDTYPE_BLOB:
                return 9;
            case DB_FIELDTYPE_DATE:
                return 8;
            case DB_FIELDTYPE_DATETIME:
                return 22;
            case DB_FIELDTYPE_DOUBLE:
                return 7;
            case DB_FIELDTYPE_INTEGER:
                return 4;
            case DB_FIELDTYPE_STRING:
                return 10;
            default:
                return 0;
        }
	}

	private static int toShapeTypeCode(GeometryType geometryType) {
        // Unlike the geometry code, point and multipoint differ here: 1 against 2. Unlisted types
        // give 0.
        switch (geometryType) {
            case GeometryTypeMultiPoint:
                return 2;
            case GeometryTypePoint:
                return 1;
            case GeometryTypePolygon:
            case GeometryTypeMultiPolygon:
                return 7;
            case GeometryTypePolyline:
            case GeometryTypeMultiPolyline:
                return 5;
            default:
               
        }
        return 0;
    }

	private static void setCodeTable(String tableName,FieldDef fd,GeoDatabase geodb) {
		DataProvider db = geodb.getDataProvider();
		//code table
		String ctpk = "FL_SYS_DICTS";
		// The mask is escaped twice because it sits in a literal that is itself stored inside a
		// SQL literal. O'K becomes O''''K in this statement, is stored as [C_DOMAINNAME]='O''K',
		// and reads back as O'K when that clause runs.
		String updateSql = "update "+SystemTables.TABLE_METADATA_NAME+" set S_CODETABLEPK='"+ctpk+"'"+",S_CODETABLEWHERE="
				+"'[C_DOMAINNAME]="+"''"+escapeSql(escapeSql(fd.mask))+"'''"+" where S_TABLEID='"+escapeSql(tableName)+"' and S_FIELDNAME='"+escapeSql(fd.fieldName)+"'";
		db.executeSql(updateSql);

	}

	/*转义SQL字符串字面量中的单引号*/
	private static String escapeSql(Object value) {
		// Doubles single quotes so a''b stays one literal: a'b becomes a''b. A null value becomes
		// the text null.
		return String.valueOf(value).replace("'", "''");
	}

    /*写历史字典*/
	private static void writeBackupDictionaries(Map<String, CodeTable> backDict,
			GeoDatabase geodb) {
		DataProvider dp = geodb.getDataProvider();
		for (Map.Entry<String, CodeTable> entry : backDict.entrySet()) {
			CodeTable codeTable = entry.getValue();

			for (CodeEntry codeEntry : codeTable.getEntries()) {
				// Names the backup table's id, parent, level, domain, code and name columns; the
				// table has no column for the dictionary's description. Every value, numeric ones
				// included, is written as a quoted literal.
				String insertSql = "insert into FL_SYS_BACKUPDICTS(I_ID,I_PARID,I_JB,C_DOMAINNAME,C_CODE,C_DESCRIBE) "
						+ "values('" + codeEntry.getId() + "','" + codeEntry.parentId
						+ "','" + codeEntry.level + "','" + escapeSql(codeTable.getName()) + "','"
						+ escapeSql(codeEntry.code) + "','"
						+ escapeSql(codeEntry.name) + "')";
				dp.executeSql(insertSql);
			}
		}

	}

    /*写入字典*/
	private static void writeDictionaries(Context context,TemplateConfig tc,
			 String fileName,GeoDatabase geodb) {
		// The registrations and the backup table are created before any rows are written.
		createDictTables(context,fileName,geodb);
		createBackupDictTable(geodb.getDataProvider());
		Map<String, CodeTable> backDict = new HashMap<String, CodeTable>();
		for (LayerInfo layerInfo : tc.getLayers()) {
			List<FieldDef> fields = layerInfo.getFields();
			for (FieldDef fd : fields) {
				//force code table
				if (fd.forceDictionary && !TextUtils.isEmpty(fd.codeTablePk)) {
					String dictKey = fd.codeTablePk;
					DataFileRegistry dfr = tc.getDictionaries().get(dictKey);
					CodeTable ct = dfr.getCodeTable(fd.mask);
					// Keying by library%dictionary means a dictionary shared by several fields is
					// written once, while setCodeTable still runs for every field.
					backDict.put(dictKey + "%" + fd.mask, ct);
					setCodeTable(layerInfo.getName(),fd,geodb);
				}
			}
		}

		writeBackupDictionaries(backDict,geodb);
	}

}
