/*
 * Keeps one region record's raw fields as given and lazily turns two of them into geometry:
 * extentJson into an Envelope in SRID 4490, and geojson into a Geometry2. Each result is cached
 * once it succeeds. Equality and hashing use only the id, so two Region objects with the same id
 * are equal. toJson copies the raw fields as strings into a DataRow, along with the geometry.
 */
package region.model;

import com.lorvetec.api.geometry.mzGeometry;

import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.map.render.MapGeometryUtils;

import codec.GeometryEncoder;

import java.util.Objects;

import data.DataRow;

import layer.CoordTransform;
import layer.Projection;

import org.json.JSONArray;
import org.json.JSONException;

public class Region {
    protected String name;
    protected String code;
    protected int id;
    protected int level;
    protected int parentId;
    protected String extentJson;
    protected String center;
    protected String geojson;

    private Envelope extent;
    protected Geometry2 cachedGeometry;
    private int cachedSr;
    protected boolean loaded = false;

    public Region(String name, String code, int id, int level, int parentId, String extentJson, String center, String geojson){
        this.name = name;
        this.code = code;
        this.id = id;
        this.level = level;
        this.parentId = parentId;
        this.extentJson = extentJson;
        this.center = center;
        this.geojson = geojson;
    }

    /**
     * Reads extentJson as [xmin, ymin, xmax, ymax] and passes the values to Envelope in the order
     * xmin, xmax, ymin, ymax. An empty array or a JSONException, which includes a missing element,
     * leaves extent null, so the method returns null and parses again on the next call.
     */
    public Envelope getExtent(){
        if (extent == null){
            try {
                JSONArray extentJsonArray = new JSONArray(extentJson);
                if (extentJsonArray.length() > 0){
                    double xmin = extentJsonArray.getDouble(0);
                    double ymin = extentJsonArray.getDouble(1);
                    double xmax = extentJsonArray.getDouble(2);
                    double ymax = extentJsonArray.getDouble(3);
                    extent = new Envelope(Projection.fromCode(4490),xmin, xmax, ymin,ymax);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return extent;
    }



    /**
     * A successful call caches the geometry together with its sr, and later calls with the same sr
     * return it; a different sr builds and caches the geometry again. If geojson does not
     * decode, null is returned and nothing is cached.
     */
    public Geometry2 getGeometry(int sr){
        Geometry2 rdata = cachedGeometry;
        if (rdata != null && cachedSr == sr){
            return rdata;
        }

        mzGeometry mz = GeometryEncoder.decode(geojson);
        if (mz != null){
            mz.setSRID(4490);
            rdata = MapGeometryUtils.wrapGeometry(mz);
            // The source is always taken as SRID 4490. If no transform is found, the geometry
            // stays in 4490 but is still cached.
            if (4490 != sr){
                CoordTransform tr = Projection.getTransform(rdata.getSpatialReference(), Projection.fromCode(sr));
                if (tr !=null){
                    tr.transform(rdata);
                }
            }
            cachedGeometry = rdata;
            cachedSr = sr;
            return rdata;
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Region region = (Region) o;
        // Only the id decides equality; hashCode hashes the same id, so the two stay consistent.
        return Objects.equals(getId(), region.getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }

    /**
     * Numbers are stored as decimal strings. The geometry field may be null when geojson does not
     * decode.
     */
    public DataRow toJson(String tableName,int sr){
        DataRow dataRow = new DataRow(tableName);
        dataRow.setValue("name",this.name);
        dataRow.setValue("code",this.code);
        dataRow.setValue("id",Integer.toString(this.id));
        dataRow.setValue("level",Integer.toString(this.level));
        dataRow.setValue("pid",Integer.toString(this.parentId));
        dataRow.setValue("extent",this.extentJson);
        dataRow.setValue("center",this.center);
        dataRow.setValue("geojson",this.geojson);
        dataRow.setFieldValue(getGeometry(sr));
        return dataRow;
    }

    public String getCode() {
        return code;
    }

    public Geometry2 getCachedGeometry() {
        return cachedGeometry;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
