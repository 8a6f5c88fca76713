/*
 * Fetches a county/district value for a coordinate so that fields can be filled in automatically.
 * onLocationUpdate and onFeatureSelected each reduce their input to one x/y point and a table
 * name, then call fetchZqValue. fetchZqValue finds the table's configured district service id,
 * calls the server's zq query synchronously with that id and the point, and caches the raw
 * response text in AppSettings under AUTO_FILL_ZQ_VALUE_BY_GEOLOCATION for later readers. Because
 * the HTTP call blocks, callers have to run off the Android main thread.
 */
package app.backup2;

import android.text.TextUtils;

import cn.dradavo.mapzone.application.MapzoneApplication;

import com.lorvetec.api.geometry.mzPoint;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.geometry.Geometry2;
import app.geometry.MultiPolygonGeometry;
import app.geometry.MultiPolylineGeometry;
import app.geometry.MultiPointGeometry;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import app.geometry.PolylineGeometry;
import app.mainpage.MainPageState;
import app.ranking.FieldValueConfig;
import app.ranking.GeoDistrictValue;
import sketch.SketchTool;
import app.util.AppSettings;
import app.util.Logger;
import data.DataRow;
import data.DataManager;
import data.TableQuery;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 根据地理位置获取县区值，用于字段自动填写
 *
 */
public class GeoLocationFiller {

    private MapControl mapControl;

    public GeoLocationFiller(MapControl mapControl) {
        this.mapControl = mapControl;
    }

    /**
     * 请求县区值，并设置到缓存中
     *
     */
    private void fetchZqValue(String tableName, double x, double y) {
        // Returns early without a server address, a table name or a configured service id. In each
        // of those cases the cached value keeps whatever it held before.
        if (TextUtils.isEmpty(ServerConfig.getServerAddress()) || TextUtils.isEmpty(tableName)) {
            return;
        }
        String zqAttrValue = resolveZqAttributeValue(tableName);
        if (TextUtils.isEmpty(zqAttrValue)) {
            return;
        }

        // A new client with 30-second connect and read timeouts is built on every call.
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).build();
        try {

            // x and y are appended in Double's text form, so x 116.5 becomes the path segment
            // 116.5.
            String url = "http://" + ServerConfig.getServerAddress() + "/"
                    + ServerConfig.defaultServiceName
                    + "/geoLocation/rest/zq/queryAddressAll/" + zqAttrValue + "/" + x + "/" + y;

            Request request = new Request.Builder().url(url).get().build();
            Response response = httpClient.newCall(request).execute();
            // A non-200 status returns without touching the cache, while an IOException clears the
            // cache to an empty string.
            if (response.code() != 200) {
                response.close();
                return;
            }
            String data = response.body().string();
            Logger.log("ZQValueByGeolocation: " + data);
            // 保存到全局缓存中
            AppSettings aInst = AppSettings.getInstance();
            aInst.setString("AUTO_FILL_ZQ_VALUE_BY_GEOLOCATION", data);
        } catch (IOException e) {
            e.printStackTrace();
            AppSettings.getInstance().setString("AUTO_FILL_ZQ_VALUE_BY_GEOLOCATION", "");
        }
    }

    private String resolveZqAttributeValue(String tableName) {
        DataManager dataMgr = DataManager.getInstance();
        TableQuery table = dataMgr.getTableByCode(tableName);
        if (table == null) {
            return "";
        }

        // Returns the service id of the first type-5 config that has a name and a non-empty
        // service id. It returns an empty string when the table is unknown, nothing is configured,
        // or no config qualifies.
        List<FieldValueConfig> predefineFieldConfigs = table.getLayerDef().getAutoFillFields();
        if (predefineFieldConfigs != null && predefineFieldConfigs.size() > 0) {
            for (FieldValueConfig fieldValueConfig : predefineFieldConfigs) {
                String fieldName = fieldValueConfig.getName();
                int fieldType = fieldValueConfig.getType();
                // 5：由服务端按地理位置取县区值
                if (!TextUtils.isEmpty(fieldName) && fieldType == 5) {
                    GeoDistrictValue geoDistrictValueConfig = (GeoDistrictValue) fieldValueConfig.getValueSource();
                    String zsServiceId = geoDistrictValueConfig.getServiceId();
                    if (!TextUtils.isEmpty(zsServiceId)) {
                        return zsServiceId;
                    }
                }
            }
        } else {
            Logger.log("未配置属性自动填写");
            return "";
        }
        return "";
    }


    public void onLocationUpdate(SketchTool sketchTool) {

        List<PointGeometry> points = sketchTool.getPoints();
        // An empty sketch fetches nothing. Otherwise the table behind the layer named in
        // MainPageState supplies the table name.
        if (points.size() == 0) {
            return;
        }
        // 当前只取第一个位置就够了
        PointGeometry mapPoi = points.get(0);
        double x = mapPoi.getX();
        double y = mapPoi.getY();

        MainPageState pageState = MainPageState.getInstance();

        String oLayerName = pageState.getLayerName();

        fetchZqValue(MapzoneApplication.getInstance().getMainMapControl().getGeoMap().findFeatureLayerByName(oLayerName).getDataTable().getTableName(), x, y);
    }

    public void onFeatureSelected(DataRow attrRow) {

        // Picks one coordinate to represent the geometry. For polygons it is the first
        // exterior-ring vertex of the first polygon, and for lines the first point of the first
        // polyline. Points use themselves, and multipoints use their first point. Any other
        // geometry, or null, fails every instanceof check and fetches nothing.
        Geometry2 geoLocation = (Geometry2) attrRow.getFieldValue();

        boolean isMultiPolygon = geoLocation instanceof MultiPolygonGeometry;
        boolean isPolygon = geoLocation instanceof PolygonGeometry;

        if (isMultiPolygon || isPolygon) {
            PolygonGeometry polygonGeometry = null;
            if (isMultiPolygon) {
                MultiPolygonGeometry multilyGeometry = (MultiPolygonGeometry) geoLocation;
                polygonGeometry = multilyGeometry.getPolygon(0);
            } else {
                polygonGeometry = (PolygonGeometry) geoLocation;
            }

            mzPoint coordinate = polygonGeometry.getExteriorRing().getPoint(0);
            fetchZqValue(attrRow.getTableName(), coordinate.getX(), coordinate.getY());
        } else if (geoLocation instanceof PolylineGeometry || geoLocation instanceof MultiPolylineGeometry) {

            PolylineGeometry polygonGeometry = null;
            if (geoLocation instanceof MultiPolylineGeometry) {
                MultiPolylineGeometry multilyGeometry = (MultiPolylineGeometry) geoLocation;
                polygonGeometry = multilyGeometry.getPolyline(0);
            } else {
                polygonGeometry = (PolylineGeometry) geoLocation;
            }
            PointGeometry coordinate = polygonGeometry.getPoint(0);
            fetchZqValue(attrRow.getTableName(), coordinate.getX(), coordinate.getY());
        } else if (geoLocation instanceof PointGeometry || geoLocation instanceof MultiPointGeometry) {

            PointGeometry coordinate;
            if (geoLocation instanceof MultiPointGeometry) {
                MultiPointGeometry multilyGeometry = (MultiPointGeometry) geoLocation;
                coordinate = multilyGeometry.getPoint(0);
            } else {
                coordinate = (PointGeometry) geoLocation;
            }
            fetchZqValue(attrRow.getTableName(), coordinate.getX(), coordinate.getY());
        }
    }

}
