/*
 * Measures polygon area and polygon or polyline length under a layer's area and length rules,
 * formats them in the rule's unit and writes them into a row's label fields, by way of
 * applyLabels, buildLabelArray, buildLabelTable, the measuring helpers, the formatters and
 * setLabelFields. The other helpers query a FeatureLayer by a geometry's envelope, read the
 * FeatureCursor with next() until it returns null, close it, and then test each candidate exactly
 * with SpatialOps. Matches are turned back into DataRows by querying the data table on the primary
 * key. They feed merging, largest-overlap selection and the overlap check for a new geometry.
 */
package sketch;

import android.text.TextUtils;

import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.geometry.GeometryType;
import app.geometry.MultiPolygonGeometry;
import app.geometry.MultiPolylineGeometry;
import app.geometry.PolygonGeometry;
import app.geometry.PolylineGeometry;
import app.layer.FeatureLayer;
import app.map.render.SpatialOps;
import app.ranking.FieldRule;

import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableConfig;
import data.TableQuery;

import app.backup2.FileUtils2;

import app.data.DataLayer;
import feature.FeatureCursor;
import feature.FeatureRecord;
import feature.LayerListener;

import layer.Projection;
import layer.ZoneType;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class SketchUtils {
    /**
     * Chooses the projection code for measuring by reprojection. A rule field name of "1" makes
     * the display name the code, and Integer.valueOf throws on non-numeric text. An unprojected
     * reference keeps its own code. A projected one is swapped for the projection of the zone
     * holding the envelope's center X, using the zone type of the original code.
     */
    private static int getAreaUnitCode(Geometry2 geometry,FieldRule rule) {
        int resCode = 0;
        String unit = rule.getFieldName();
        if (unit.equalsIgnoreCase("1")) { // 规则直接给出投影代码
            resCode = Integer.valueOf(rule.getDisplayName());
        } else {
            Projection projection = geometry.getSpatialReference();
            if (!projection.isProjected()) {
                resCode = projection.getCode();
            } else {
                double  meridian = geometry.getEnvelope().getCenter().getX();
                ZoneType zoneType = Projection.zoneTypeOf(projection.getCode());
                projection = Projection.projectionForZone(projection, meridian, zoneType,true);
                resCode = projection.getCode();
            }
        }
        return resCode;
    }

    /**
     * Codes "2", "3" and "5" are measured in place with a ZoneType parsed from the display name;
     * every other code, "1" included, goes through reprojection. A null code throws
     * NullPointerException.
     */
    private static boolean isAreaCalcCode(String calcCode) {
        return calcCode.equals("2") || calcCode.equals("3") || calcCode.equals("5");
    }

    /**
     * Makes the same choice as getAreaUnitCode, but reads the calculation code and display name
     * from its arguments instead of a FieldRule.
     */
    private static int getAreaCode(Geometry2 geometry,String calculationCode,String displayName) {
        int resCode = 0;
        String unit = calculationCode; // 计算
        if (unit.equalsIgnoreCase("1")) { // 规则直接给出投影代码
            resCode = Integer.valueOf(displayName);
        } else {
            Projection projection = geometry.getSpatialReference();
            if (!projection.isProjected()) {
                resCode = projection.getCode();
            } else {
                double  meridian = geometry.getEnvelope().getCenter().getX();
                ZoneType zoneType = Projection.zoneTypeOf(projection.getCode());
                projection = Projection.projectionForZone(projection, meridian, zoneType,true);
                resCode = projection.getCode();
            }
        }
        return resCode;
    }

    /**
     * Only Polygon and MultiPolygon give an area; every other type returns 0.0. With an in-place
     * code the display name must parse as an integer for the ZoneType; otherwise the geometry is
     * reprojected and its plain area is taken.
     */
    public static double getAreaValue(Geometry2 geometry,String calculationCode,String displayName,String unit){
        double res =0.0;
        boolean calcFlag = isAreaCalcCode(calculationCode);
        switch(geometry.getGeometryType()) {
            case GeometryTypePolygon:{
                PolygonGeometry polygon = (PolygonGeometry) geometry ;
                if (calcFlag) {
                    res = polygon.getAreaAt(parseZoneType(displayName));
                } else {
                    PolygonGeometry copy = (PolygonGeometry) convertGeometry(geometry,Projection.fromCode(getAreaCode(geometry, calculationCode, displayName)));
                    res = copy.getArea();
                }
            }
            break;

            case GeometryTypeMultiPolygon:{
                MultiPolygonGeometry polygon = (MultiPolygonGeometry) geometry;
                if (calcFlag) {
                    res = polygon.getAreaAt(parseZoneType(displayName));
                } else {
                    MultiPolygonGeometry copy = (MultiPolygonGeometry) convertGeometry(geometry,Projection.fromCode(getAreaCode(geometry,calculationCode,displayName)));
                    res = copy.getArea();
                }
            }
            break;
            default:
                break;
        }
        return res;
    }

    /**
     * Decimal places come from the area rule's index. The value is passed to formatArea, so a zero
     * area yields "0" and an unlisted unit yields null.
     */
    public static String formatAreaValue(String unit, double area,TableQuery tableQuery) {
        TableConfig layerDef = tableQuery.getLayerDef();
        FieldRule fieldRule = layerDef.getAreaConfig();
        String fieldName = fieldRule.getTableName();
        int decimalDigits = fieldRule.getIndex();
        // Any negative index falls back to the decimal digits of the field named by the rule's
        // table name, or to 2 when the table has no such field.
        if (decimalDigits <= -1) {
            FieldDef field = tableQuery.getField(fieldName);
            decimalDigits = (field == null ? 2 : field.decimalDigits) ;
        }
        return formatArea(area,unit,decimalDigits);
    }

    /**
     * Uses the length rule for decimals and the key as the unit. "米" formats the value as it is,
     * "公里" divides by 1000 first, and any other unit leaves the result null. Example: 2500 with
     * "公里" and 2 digits formats 2.5.
     */
    public static String formatLengthValue(String unit, double length,TableQuery tableQuery) {
        TableConfig layerDef = tableQuery.getLayerDef();
        FieldRule fieldRule = layerDef.getLengthConfig();
        String fieldName = fieldRule.getTableName();
        int decimalDigits = fieldRule.getIndex();
        // Only exactly -1 takes the fallback here; other negative values reach formatNumber
        // unchanged.
        if (decimalDigits == -1) {
            FieldDef field = tableQuery.getField(fieldName);
            decimalDigits = (field == null ? 2 : field.decimalDigits) ;
        }

        String lengthlabel = null;
        if (unit.equals("米")) { // 米
            lengthlabel= FileUtils2.formatNumber(length,decimalDigits,false);
        }

        if (unit.equals("公里")) {// 公里
            NumberFormat nf = NumberFormat.getInstance();
            nf.setGroupingUsed(false); //去掉分隔符。
            lengthlabel= FileUtils2.formatNumber(length/1000,decimalDigits,false);
        }
        return lengthlabel;
    }

    /**
     * Measures the row's geometry and returns it as text. Row 0 holds the length field name,
     * length, area field name and area; row 1 holds the length key and the area key. Values are
     * String.valueOf doubles, so buildLabelArray parses them back. The length rule is dereferenced
     * without a null check and must exist.
     */
    public static String[][] buildLabelTable(TableQuery table, DataRow feature){

        Geometry2  geometry = (Geometry2)feature.getFieldValue();
        TableConfig  layerDef = table.getLayerDef();

        double      area = 0.0 ;
        String      fieldName = "";
        String      key = "";
        FieldRule   areaRule = layerDef.getAreaConfig();
        // A missing area rule leaves the field name and key empty and the area 0; an incomplete
        // rule or a field absent from the table also forces 0.
        if (areaRule != null) {
            fieldName = areaRule.getTableName();
            key       = areaRule.getKey();
            if (!areaRule.isComplete() || table.getField(fieldName) == null) {
                area = 0.0;
            } else {
                area = getAreaValue(geometry,areaRule.getFieldName(),areaRule.getDisplayName(),key);
            }
        }


        String lengthfieldName = "";
        String lengthkey = "";
        // 长度
        FieldRule lengthRule = layerDef.getLengthConfig();
        lengthfieldName = lengthRule.getTableName();;
        lengthkey = lengthRule.getKey();
        // Length is computed only when the rule is complete and its field exists in the table;
        // otherwise every branch below yields 0.
        boolean enabled = (lengthRule.isComplete() && table.getField(lengthfieldName) != null);
        // The length rule reuses the area code set: "2", "3" and "5" measure in place, and other
        // codes reproject through getAreaUnitCode.
        boolean shouldCalc = isAreaCalcCode(lengthRule.getFieldName());

        double      sslen=0;
        // Polygons give a perimeter and polylines give a length; points and other types match no
        // case and keep sslen at 0.
        switch(geometry.getGeometryType()) {
            case GeometryTypePolygon:{
                PolygonGeometry polygon = (PolygonGeometry) geometry ;
                sslen = !enabled ? 0 : (shouldCalc ? polygon.getPerimeterAt(parseZoneType(lengthRule.getDisplayName())) : ((PolygonGeometry) convertGeometry(geometry,Projection.fromCode(getAreaUnitCode(geometry, lengthRule)))).getPerimeter());
            }
            break;

            case GeometryTypeMultiPolygon:{
                MultiPolygonGeometry multiPolygon = (MultiPolygonGeometry) geometry;
                sslen = !enabled ? 0 : (shouldCalc ? multiPolygon.getPerimeterAt(parseZoneType(lengthRule.getDisplayName())) : ((MultiPolygonGeometry) convertGeometry(geometry,Projection.fromCode(getAreaUnitCode(geometry, lengthRule)))).getPerimeter());
            }
            break;

            case GeometryTypePolyline:
                sslen =  ! enabled ? 0 : (shouldCalc ? ((PolylineGeometry) geometry).getLengthAt((parseZoneType(lengthRule.getDisplayName()))): ((PolylineGeometry) convertGeometry(geometry,Projection.fromCode(getAreaUnitCode(geometry, lengthRule)))).getLength());
                break;

            case GeometryTypeMultiPolyline:
                sslen =  ! enabled ? 0 : (shouldCalc ? ((MultiPolylineGeometry) geometry).getLengthAt((parseZoneType(lengthRule.getDisplayName()))): ((MultiPolylineGeometry) convertGeometry(geometry,Projection.fromCode(getAreaUnitCode(geometry, lengthRule)))).getLength());
                break;
        }
        // Example: a polygon with perimeter 120 and area 5000 under fields LEN and AREA yields
        // {{LEN, "120.0", AREA, "5000.0"}, {lengthKey, areaKey}}.
        return new String[][] {{lengthfieldName,String.valueOf(sslen),fieldName, String.valueOf(area) },{lengthkey,key}};
    }

    /**
     * Flattens buildLabelTable into six entries: 0 length field, 1 length unit, 2 formatted
     * length, 3 area field, 4 area unit, 5 formatted area. The rule keys serve as unit labels;
     * example: area 20000 with key "公顷" and 2 decimals formats 2.0.
     */
    public static String[] buildLabelArray( TableQuery table,  DataRow feature){
        String      resArray[] = new String[6] ;
        String[][]  labelTab = buildLabelTable(table, feature);
        double      area = Double.valueOf(labelTab[0][3]);
        String      fieldName = labelTab[0][2];
        String      key = labelTab[1][1] ;

        double       sslen = Double.valueOf(labelTab[0][1]);
        String       lengthfieldName = labelTab[0][0];
        String       lengthkey = labelTab[1][0];
        resArray[0] = lengthfieldName;
        resArray[1] = lengthkey;
        resArray[2] = formatLengthValue(lengthkey,sslen,table);
        resArray[3] = fieldName;
        resArray[4] = key;
        resArray[5] = formatAreaValue(key,area,table);

        return resArray;
    }

    /**
     * Returns a new empty list when the table has no layer definition; otherwise it returns the
     * definition's getCrossLayerTopo() list as it is.
     */
    public static List<String> getFieldNames(TableQuery table) {
        List<String> list = new ArrayList<String>();
        TableConfig layerDef = table.getLayerDef();
        if (layerDef != null) {
            list = layerDef.getCrossLayerTopo();
        }
        return list;
    }

    public static FeatureLayer getGeoMapFromMap(FeatureLayer feaLayer, MapControl mapControl) {
        return getGeoMapForLayer(feaLayer.getDataTable(), mapControl);
    }

    // 获取图斑库边界
    public static FeatureLayer getGeoMapForLayer(TableQuery table, MapControl mapControl) {
        FeatureLayer resGeoMap=null;
        // The result stays null when there is no layer definition or no boundary table, or when the
        // boundary is the table itself. Otherwise the map's layer of that table is looked up (the
        // boundary is saved as a table name, as ForbidStrideBoundaryActivity lists them).
        TableConfig layerDef = table.getLayerDef();
        String boundary = layerDef==null ? null : layerDef.getForbidBoundary();
        if (boundary != null && !boundary.equals(table.getTableName())) {
            resGeoMap = mapControl.getGeoMap().findFeatureLayer(boundary);
        }
        return resGeoMap;
    }


    // 将新要素与其范围内的要素合并
    public static Geometry2 mergeOverlapping(Geometry2 newFeatureGeometry, FeatureLayer fromMap){
        // Null input yields null. Candidates come only from the envelope query and are not tested
        // for real intersection, so every candidate with a non-null geometry joins the union.
        if (newFeatureGeometry == null) {
            return null;
        }
        List<Geometry2> overlapping = new ArrayList<Geometry2>();
        overlapping.add(newFeatureGeometry);
        Geometry2 mergedFeatureGeometry = newFeatureGeometry;
        DataLayer dataMap = fromMap.getDataLayer();
        LayerListener queryFilter = new LayerListener("","",newFeatureGeometry.getEnvelope(), -1);
        // 从要素图层中选中的要素
        FeatureCursor cursor = dataMap.queryFeatures(queryFilter,null);
        // A null cursor, or a cursor with no usable geometry, returns the new geometry unchanged.
        if (cursor != null) {
            FeatureRecord rec = cursor.next();
            List<Geometry2> oG =new ArrayList<Geometry2>(); // 用来存放选中要素的Geometry2
            while (rec != null) {
                Geometry2 overlayingItemGeometry = rec.getGeometry();
                if (overlayingItemGeometry == null) {
                    rec = cursor.next();
                    continue;
                }
                oG.add(overlayingItemGeometry);
                rec = cursor.next();
            }
            cursor.close();
            if (oG.size() > 0) {
                mergedFeatureGeometry = SpatialOps.unionLists(overlapping, oG);
            }
        }
        return mergedFeatureGeometry;
    }

    /**
     * Each row's field value is cast to Geometry2 and the first one picks the test. An empty list
     * throws IndexOutOfBoundsException at get(0).
     */
    public static boolean canMergeFeatures(List<DataRow> selectRows) {
        boolean       		res = false;
        List<Geometry2> 	oG = new ArrayList<Geometry2>();
        for(DataRow row : selectRows) {
            oG.add((Geometry2) row.getFieldValue());
        }
        // 分多边形和线转换
        // 1.线 intersection
        // 2.面 union
        Geometry2 overlayingItemGeometry = oG.get(0);
        // Polygons are unioned. The merge is allowed only if the union is a single Polygon or a
        // MultiPolygon with ring count 1; any other result type leaves res false.
        if (overlayingItemGeometry instanceof MultiPolygonGeometry || overlayingItemGeometry instanceof PolygonGeometry) {
            // union
            Geometry2 mergedFeatureGeometry = SpatialOps.unionAll(oG);
            if (mergedFeatureGeometry instanceof MultiPolygonGeometry) {
                // 只有一个polygon 才能合并
                res = ((MultiPolygonGeometry) mergedFeatureGeometry).getRingCount() == 1;
            } else if (mergedFeatureGeometry instanceof PolygonGeometry) {
                res = true;
            }
        } else {
            // Other types are intersected in order, ((A∩B)∩C) for three rows, and pass only when
            // one Polyline or a MultiPolyline holding one polyline remains. A single row skips the
            // loop and passes if it is a Polyline.
            int count = oG.size();
            for(int i =  1 ; i < count; i++ ) {
                overlayingItemGeometry = SpatialOps.intersection(overlayingItemGeometry,oG.get(i));
            }
            if(overlayingItemGeometry instanceof MultiPolylineGeometry) {
                res = ((MultiPolylineGeometry) overlayingItemGeometry).getPolylineCount() == 1;
            } else if (overlayingItemGeometry instanceof PolylineGeometry) {
                res = true;
            }
        }
        return res;
    }
    // 获取与新几何重叠面积最大的要素行
    public static DataRow findLargestFeature(FeatureLayer fromMap, Geometry2 newFeatureGeometry) {
        // Resolves the winning record to its table row by querying PK_UID equal to the quoted
        // record id. Returns null when nothing overlaps or no row matches.
        DataRow resFeatureGeometry=null;
        FeatureRecord item = findLargestOverlap(fromMap, newFeatureGeometry);
        if (item != null) {
            RowSet rowSet = fromMap.getDataTable().queryRows("*", "PK_UID='" + item.getId() + "'");
            if (rowSet != null && rowSet.getRowCount() > 0) {
                resFeatureGeometry = rowSet.getRow(0);
            }
        }
        return resFeatureGeometry;
    }

    // 返回与新几何重叠面积最大的要素, 未选中时返回null
    public static FeatureRecord findLargestOverlap(FeatureLayer fromMap, Geometry2 newFeatureGeometry) {

        FeatureRecord resFeatureGeometry=null;
        // Starting at -1 lets the first candidate win even with zero overlap area, so null comes
        // back only when there are no candidates. Ties keep the earlier record because the test is
        // strictly greater; example: areas 0, 12.5, 12.5 pick the second.
        double area=-1;
        List<FeatureRecord> overlappingItems = findIntersectingItems(fromMap, newFeatureGeometry);
        for (FeatureRecord overlapped : overlappingItems) {
            // Only polygonal pieces of the intersection add area, each measured with ZoneType3;
            // other pieces add nothing.
            List<Geometry2>  oI = SpatialOps.queryIntersecting(overlapped.getGeometry(),newFeatureGeometry);
            double areaTemp = 0.0;
            for(int j =0; j < oI.size(); j++){
                Geometry2 intersected = oI.get(j);
                if (intersected instanceof PolygonGeometry) {
                    PolygonGeometry polygon  = (PolygonGeometry) intersected;
                    areaTemp += polygon.getAreaAt(ZoneType.ZoneType3);
                }else if (intersected instanceof MultiPolygonGeometry) {
                    MultiPolygonGeometry  multiPolygon  = (MultiPolygonGeometry) intersected;
                    areaTemp +=multiPolygon.getAreaAt(ZoneType.ZoneType3);
                }
            }
            if (areaTemp > area) {
                area = areaTemp;
                resFeatureGeometry = overlapped;
            }
        }
        return resFeatureGeometry;
    }

    /**
     * Returns the first envelope candidate whose geometry really intersects, loaded by PK_UID.
     * Returns null for a null cursor, no match or no row.
     */
    public static DataRow findFeatureAt(FeatureLayer fromMap, Geometry2 feGeometry) {
        LayerListener queryFilter = new LayerListener("","",feGeometry.getEnvelope(), -1);
        FeatureCursor cursor = fromMap.getDataLayer().queryFeatures(queryFilter,null);
        if (cursor == null) {
            return null;
        }
        FeatureRecord rec;
        // The null check runs before intersects, so reaching the end of the cursor leaves rec null
        // and skips the row lookup.
        do {
            rec = cursor.next();
            if (rec == null) {
                break;
            }
        } while (!SpatialOps.intersects(rec.getGeometry(), feGeometry));
        cursor.close();
        if (rec != null) {
            RowSet rowSet = fromMap.getDataTable().queryRows("*", "PK_UID='" + rec.getId() + "'");
            if (rowSet != null && rowSet.getRowCount() > 0) {
                return rowSet.getRow(0);
            }
        }
        return null;
    }

    /**
     * Collects the ids of candidates that really intersect and loads their rows in one query;
     * returns null when the cursor or the RowSet is null. Ids are appended unquoted here, unlike
     * the PK_UID lookups.
     */
    public static List<DataRow> findFeaturesIn(FeatureLayer fromMap, Geometry2 feGeometry) {
        List<DataRow> resRowSet = null;

        DataLayer dataMap = fromMap.getDataLayer();
        TableQuery dataTable = fromMap.getDataTable();
        LayerListener queryFilter = new LayerListener("","",feGeometry.getEnvelope(), -1);
        FeatureCursor cursor = dataMap.queryFeatures(queryFilter,null);
        FeatureRecord rec;
        if (cursor != null) {
            rec=cursor.next();
            StringBuilder condition = new StringBuilder().append("pk_uid").append(" in(");
            while (rec!=null) {
                String id = rec.getId();
                Geometry2 geometry = rec.getGeometry();
                if (SpatialOps.intersects(feGeometry,geometry)) {
                    condition.append(id).append(",");
                }
                rec=cursor.next();
            }
            // Example: ids 7 and 9 give "pk_uid in(7,9," which becomes "pk_uid in(7,9)". With no
            // match the last character is '(', nothing is removed and the query is "pk_uid in()".
            if (condition.charAt(condition.length()-1) == ',') {
                condition.deleteCharAt(condition.length()-1); // 最后一个逗号
            }
            condition.append(")");
            cursor.close();
            RowSet rowSet = dataTable.queryRows("*", condition.toString());
            if (rowSet != null) {
                resRowSet = rowSet.getRows();
            }
        }
        return resRowSet;
    }

    /**
     * Uses the same id-list query as findFeaturesIn, but the scan stops at the first candidate
     * that intersects, so at most one intersecting feature is included. Earlier candidates join
     * only when contains reports true.
     */
    public static List<DataRow> findContainingFeatures(FeatureLayer fromMap,Geometry2 newFeatureGeometry){

        List<DataRow> resRowSet = null;

        DataLayer dataMap = fromMap.getDataLayer();
        TableQuery dataTable = fromMap.getDataTable();
        LayerListener queryFilter = new LayerListener("","",newFeatureGeometry.getEnvelope(), -1);
        FeatureCursor cursor = dataMap.queryFeatures(queryFilter,null);
        FeatureRecord rec;
        if (cursor != null) {
            rec=cursor.next();
            StringBuilder condition = new StringBuilder().append("pk_uid").append(" in(");
            while (rec!=null) {
                String id = rec.getId();
                Geometry2 geometry = rec.getGeometry();
                if (SpatialOps.intersects(geometry,newFeatureGeometry)) {
                    condition.append(id).append(",");
                    break;
                }
                if (SpatialOps.contains(geometry, newFeatureGeometry)){
                    condition.append(id).append(",");
                }
                rec=cursor.next();
            }
            if (condition.charAt(condition.length()-1) == ',') {
                condition.deleteCharAt(condition.length()-1); // 最后一个逗号
            }
            condition.append(")");
            cursor.close();
            RowSet rowSet = dataTable.queryRows("*", condition.toString());
            if (rowSet != null) {
                resRowSet = rowSet.getRows();
            }
        }
        return resRowSet;
    }

    /**
     * A null cursor yields an empty list, never null. A record joins when its geometry contains or
     * intersects the new one; contains is tested first and short-circuits.
     */
    public static List<FeatureRecord> findIntersectingItems(FeatureLayer fromMap,Geometry2 newFeatureGeometry){

        DataLayer dataMap = fromMap.getDataLayer();
        LayerListener queryFilter = new LayerListener("","",newFeatureGeometry.getEnvelope(), -1);
        // 从要素图层中选中的要素
        FeatureCursor cursor = dataMap.queryFeatures(queryFilter,null);
        List<FeatureRecord> overlayingItems = new ArrayList<FeatureRecord>();
        if (cursor != null) {
            FeatureRecord rec = cursor.next();
            while (rec != null) {
                Geometry2 overlayingItemGeometry = rec.getGeometry();
                if (SpatialOps.contains(overlayingItemGeometry,newFeatureGeometry)  // 包含
                        || SpatialOps.intersects(overlayingItemGeometry, newFeatureGeometry)){ // 相交
                    overlayingItems.add(rec);
                }
                rec = cursor.next();
            }
            cursor.close();
        }
        return overlayingItems;
    }

    //查找所有其他面
    public static boolean collectOtherGeometries(FeatureLayer fromMap, Geometry2 newFeatureGeometry,  List<Geometry2> oG, List<Integer> oGId,int curid){

        // Appends to the caller's lists in step, so oG.get(i) has id oGId.get(i). The record whose
        // id equals curid is skipped. Ids go through Integer.parseInt, so a non-numeric id throws
        // NumberFormatException.
        if (oGId == null || oG == null) {
            return false;
        }
        DataLayer dataMap = fromMap.getDataLayer();
        Envelope extent = newFeatureGeometry.getEnvelope();
        LayerListener queryFilter = new LayerListener("","",extent, -1);
        FeatureCursor cursor = dataMap.queryFeatures(queryFilter,null);
        if (cursor == null) {
            return false;
        }
        FeatureRecord rec=cursor.next();
        while (rec!=null) {
            int  id = Integer.parseInt(rec.getId());
            if (id == curid) { // 舍弃本身
                rec=cursor.next();
                continue;
            }
            Geometry2 currgeo = rec.getGeometry();
            boolean inside = SpatialOps.contains(currgeo,newFeatureGeometry) || SpatialOps.intersects(newFeatureGeometry,currgeo);
            if (inside) {
                oG.add(currgeo);
                oGId.add(id);
            }
            rec=cursor.next();
        }
        cursor.close();

        // Counts entries the caller passed in as well, so a list that was non-empty on entry
        // returns true even when nothing new matched.
        return !oG.isEmpty();
    }

    /**
     * A null or empty list counts as not overlapping; the scan stops at the first geometry that
     * intersects curgeo.
     */
    public static boolean isNotOverlapping(Geometry2 curgeo,List<Geometry2> oG){
        boolean notOverlappingSlave = true;
        if(oG != null && !oG.isEmpty()) {
            for (Geometry2 itemGeometry : oG) {
                if (SpatialOps.intersects(itemGeometry, curgeo)) {
                    notOverlappingSlave = false;
                    break;
                }
            }
        }
        return  notOverlappingSlave;
    }

    /**
     * Returns the source itself when both projection codes match. Otherwise only a copy is
     * transformed, so the caller's geometry keeps its coordinates.
     */
    private static Geometry2 convertGeometry(Geometry2 source, Projection prj)
    {
        Projection  sourcePrj  = source.getSpatialReference();
        Geometry2   resGeometry = source;
        if(sourcePrj.getCode() != prj.getCode()) {
            resGeometry = source.copy();
            Projection.getTransform(sourcePrj,prj).transform(resGeometry);
        }
        return  resGeometry;
    }

    /**
     * Here unit is the calculation code and symbol is the unit label passed to formatArea.
     * typeCode serves as a ZoneType value for "2", "3" and "5" and as a projection code otherwise.
     * A null or non-polygonal geometry returns "".
     */
    public static String formatPolygonArea(Geometry2 geometry, String symbol, int decimalDigits, String unit, int typeCode) {
        if (geometry == null) {
            return "";
        }
        GeometryType type = geometry.getGeometryType();
        if (type != GeometryType.GeometryTypePolygon && type != GeometryType.GeometryTypeMultiPolygon) {
            return "";
        }

        double value = 0.0;

        boolean calcFlag = isAreaCalcCode(unit);

        switch (geometry.getGeometryType()) {
            case GeometryTypePolygon: {
                PolygonGeometry polygon = (PolygonGeometry) geometry;
                if (calcFlag) {
                    value = polygon.getAreaAt(toZoneType(typeCode));
                } else {
                    PolygonGeometry copy = (PolygonGeometry) convertGeometry(geometry,Projection.fromCode(typeCode));
                    value = copy.getArea();
                }
            }
                break;

            case GeometryTypeMultiPolygon: {
                MultiPolygonGeometry polygon = (MultiPolygonGeometry) geometry;
                if (calcFlag) {
                    value = polygon.getAreaAt(toZoneType(typeCode));
                } else {
                    MultiPolygonGeometry copy = (MultiPolygonGeometry) convertGeometry(geometry,Projection.fromCode(typeCode));
                    value = copy.getArea();
                }
            }
                break;
            default:
                break;
        }

        return formatArea(value, symbol, decimalDigits);
    }

    private static ZoneType toZoneType(int desProjCode){
        return ZoneType.fromValue(desProjCode);
    }

    /**
     * Integer.valueOf throws NumberFormatException on text that is not an integer, so display
     * names used with in-place codes must be numeric.
     */
    private static ZoneType parseZoneType(String zoneType){
        return ZoneType.fromValue(Integer.valueOf(zoneType));
    }

    /**
     * Computes both labels for the row and writes them back in one call.
     */
    public static void applyLabels(TableQuery queryTable, DataRow selFe) {
        setLabelFields(selFe, buildLabelArray(queryTable, selFe));
    }

    /**
     * Expects the six-entry array from buildLabelArray. The area value is written first and the
     * length value second, each only when its field name is non-empty, so if both names match the
     * length value wins.
     */
    public static void setLabelFields(DataRow feature, String[] labelField) {
        if(!TextUtils.isEmpty(labelField[3]))
            feature.setValue(labelField[3], labelField[5]);
        if(!TextUtils.isEmpty(labelField[0]))
            feature.setValue(labelField[0],labelField[2]);
    }

    /**
     * Returns "0" for a zero area whatever the unit. "平方米" formats the area as it is, "公顷" divides
     * by 10000 and "亩" multiplies by 0.0015; any other unit returns null. Example: 10000 gives 1.0
     * under "公顷" and 15.0 under "亩".
     */
    public static String formatArea(double area, String unit, int decimalDigits) {
        String label=null;

        if(area == 0)
            return "0";

        else {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setGroupingUsed(false); //去掉分隔符。

            switch (unit) {
                case "亩":
                    label = FileUtils2.formatNumber(area * 0.0015, decimalDigits, false);
                    break;
                case "平方米":
                    label = FileUtils2.formatNumber(area, decimalDigits, false);
                    break;
                case "公顷":
                    // 平方米转换为公顷数
                    label = FileUtils2.formatNumber(area / 10000, decimalDigits, false);
                    break;

            }
            return label;
        }
    }

    /**
     * Returns true only when the layer definition's getDisableTopology() value equals "1",
     * ignoring case; a missing definition gives false.
     */
    public static boolean isEnabledFlag(TableQuery table) {
        TableConfig config = table.getLayerDef();
        if (config != null) {
            return config.getDisableTopology().equalsIgnoreCase("1");
        }
        return false;
    }

    /**
     * The geometry is valid when no envelope candidate in the layer both matches the collection
     * test and intersects it. Passing curid -1 skips no record unless one has that id.
     */
    public static boolean isNewGeometryValid(Geometry2 geometry, FeatureLayer activeLayer) {
        List<Geometry2> oG = new ArrayList<>();
        List<Integer> oGI = new ArrayList<>();
        collectOtherGeometries(activeLayer, geometry,oG,oGI,-1);
        return isNotOverlapping(geometry,oG);
    }
}
