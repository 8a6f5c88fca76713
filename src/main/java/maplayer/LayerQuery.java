/*
 * Holds the settings for one map-layer query and renders them as a JSON string. The parameter
 * string depends on the geometry type. A polygon query uses the first two values set through
 * setPolygonPoints, and any other type uses the first four envelope values passed to the
 * constructor.
 */
package maplayer;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图层查询相关对象
 */
public class LayerQuery {

    private String serverUrl = "";
    /**
     * layerId:图层ID
     * layerName:图层名称
     */
    private String tableId = "",layerId = "", layerName = "";

    private String geometryType = null;

    private List<Double> envelopeCoords = null;
    private List<Double> polygonPoints = null;

    public String getGeometryType() {
        // A null or empty type is replaced by "Polygon" and stored back, so later reads of the
        // field see the default as well.
        if(TextUtils.isEmpty(geometryType)){
            geometryType = "Polygon";
        }
        return geometryType;
    }

    public LayerQuery(String serverUrl, String tableId, String layerId, String layerName, String geometryType, List<Double> envelopeCoords){
        this.serverUrl = serverUrl;
        this.tableId = tableId;
        this.layerId = layerId;
        this.layerName = layerName;
        this.geometryType = geometryType;
        this.envelopeCoords = envelopeCoords;
    }

    public String getQueryParams(){
        String params = "";
        // The comparison ignores case, so "polygon" also selects the point list. A null or
        // too-short list leaves the result empty. For example, an envelope of [1.0, 2.0, 3.0, 4.0]
        // gives "1.0,2.0,3.0,4.0".
        if(getGeometryType().equalsIgnoreCase("Polygon")){
            if(polygonPoints != null && polygonPoints.size() >= 2){
               params = String.valueOf(polygonPoints.get(0)) + "," + String.valueOf(polygonPoints.get(1));
            }

        }else{
            if(envelopeCoords != null && envelopeCoords.size() >= 4){
                params = String.valueOf(envelopeCoords.get(0)) + "," + String.valueOf(envelopeCoords.get(1)) + ","
                        + String.valueOf(envelopeCoords.get(2)) + "," + String.valueOf(envelopeCoords.get(3));
            }
        }
        return params;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("serverUrl",serverUrl);
            json.put("tableId",tableId);
            json.put("layerId",layerId);
            json.put("layerName",layerName);
            // Reads the field directly, before getQueryParams on the next line can store the
            // "Polygon" default.
            json.put("geometryType",geometryType);
            json.put("queryParams",getQueryParams());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }


    public void setPolygonPoints(List<Double> polygonPoints) {
        this.polygonPoints = polygonPoints;
    }
}
