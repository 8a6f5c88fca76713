/*
 * Turns a list of sketched points into new features of a layer and keeps them for redo and undo
 * through the Command interface. The constructor flattens the points into an x,y array in the
 * layer's projection. createSketch then builds point, polyline or polygon geometry from that array
 * and runs the interceptor chain's preCheck, validate and add steps. It saves the rows, shows the
 * first on the map and finally runs the save interceptors. The rows collected in features are what
 * execute re-saves and undo restores and reverts, so createSketch must run before either.
 */
package autofill;

import com.lorvetec.api.geometry.mzPath;
import com.lorvetec.api.geometry.mzPoint;
import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.geometry.mzRing;

import java.util.ArrayList;
import java.util.List;

import command.Command;
import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import app.geometry.PolylineGeometry;
import app.layer.FeatureLayer;
import app.map.render.SpatialOps;
import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;
import feature.FeatureCursor;
import feature.FeatureRecord;
import feature.LayerListener;
import layer.CoordTransform;
import layer.Projection;
import interceptor.InterceptorChain;
import interceptor.InterceptorType;
import sketch.SketchResultCode;
import sketch.SketchSimpleType;
import sketch.SketchUtils;
import editing.Editor;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class SketchCreator implements Command {
    /**
     * The caller's list is held by reference, so clearing it in the point branch empties the
     * caller's list too.
     */
    private List<PointGeometry> points;
    private FeatureLayer project;
    /**
     * Picks the branch of createSketch. Any other value saves no rows and returns
     * SketchLineInvalid.
     */
    private SketchSimpleType sketchType;
    /**
     * Rows saved by createSketch, in save order. execute and undo work on all of them and display
     * the first.
     */
    private List<DataRow> features;
    private MapControl mapControl;
    /**
     * Spatial reference of coords. When the constructor had to transform, it is the layer
     * projection.
     */
    private Projection geometryType;
    /**
     * Flat coordinates: pair i sits at indices 2i and 2i+1.
     */
    private double[] coords;
    /**
     * Key reused between polyline saves. Once set, later polyline rows from this creator are saved
     * under it.
     */
    private String pkUid;
    private Editor editContext;
    /**
     * Copies each point's x and y into coords; for example, points (1,2) and (3,4) give [1,2,3,4].
     * The first point's spatial reference stands for all points. When it is not the same object as
     * the layer projection, coords is transformed in place and geometryType becomes the layer
     * projection. The test is by reference, so an equal but distinct projection object still goes
     * through the transform.
     */
    public SketchCreator(MapControl mapControl, List<PointGeometry> points, FeatureLayer project, SketchSimpleType sketchType, Editor editContext) {
        this.points = points;
        this.mapControl = mapControl;
        double[] pointsValue = new double[points.size() * 2];
        coords = new double[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            pointsValue[i * 2] = points.get(i).getX();
            pointsValue[i * 2 + 1] = points.get(i).getY();
            coords[i * 2] = pointsValue[i * 2];
            coords[i * 2 + 1] = pointsValue[i * 2 + 1];
        }
        if (points.size() > 0) {
            geometryType = points.get(0).getSpatialReference();
        }
        Projection projection = project.getProjection();
        if (geometryType != projection) {
            CoordTransform trans = Projection.getTransform(geometryType, projection);
            trans.transform(pointsValue);
            trans.transform(coords);
            geometryType = projection;
        }
        this.project = project;
        this.sketchType = sketchType;
        features = new ArrayList<>();
        this.editContext = editContext;
    }

    /**
     * Queries the layer's data layer with the input's envelope and collects every non-null
     * geometry found. If there are any, it returns the union of the input with all of them via
     * SpatialOps.unionLists. With a null cursor or no hits, the input is returned unchanged; the
     * cursor is closed after reading.
     */
    private Geometry2 unionWithExisting(PolygonGeometry input) {
        Geometry2 result = input;
        Envelope envelope = input.getEnvelope();
        LayerListener listener = new LayerListener("", "",
                envelope, -1.0);
        FeatureCursor cursor = this.project.getDataLayer().query(listener, null);

        if (cursor != null) {
            FeatureRecord record = cursor.next();
            List<Geometry2> geometries1 = new ArrayList<>();
            List<Geometry2> geometries2 = new ArrayList<>();
            geometries1.add(input);

            while (record != null) {
                Geometry2 geometry = record.getGeometry();
                if (geometry == null) {
                    record = cursor.next();
                    continue;
                }
                geometries2.add(geometry);
                record = cursor.next();
            }
            cursor.close();
            if (geometries2.size() > 0) {
                result = SpatialOps.unionLists(geometries1, geometries2);
            }
        }
        return result;
    }

    /**
     * Fill rules run before the add interceptors so the interceptors see the filled fields.
     * Interceptors may put replacement rows into outputRows.
     */
    private void runAddInterceptors(TableQuery table, ArrayList<DataRow> inputRows, ArrayList<DataRow> outputRows) {
        FillRunner.applyAllFillRules(this.mapControl, table, inputRows, 0);
        InterceptorChain.getInstance().applyEdit(table, inputRows, outputRows, this.editContext, InterceptorType.InterceptorAction.InterceptorAdd, null);
    }

    /**
     * Joins all coordinate pairs, in order, into one path. Returns null only when coords is empty.
     */
    private PolylineGeometry buildPolyline() {
        mzPath geometry = new mzPath();
        if (coords.length <= 0) return null;
        for (int i = 0; i < coords.length / 2; i++) {
            geometry.addPointByXY(coords[i * 2], coords[i * 2 + 1]);
        }
        geometry.setSRID(geometryType.getCode());
        return new PolylineGeometry(geometryType, geometry);
    }

    /**
     * index counts pairs, so index 1 reads coords[2] and coords[3].
     */
    private PointGeometry buildPoint(int index) {
        mzPoint geometry = new mzPoint();
        if (coords.length <= 0) return null;
        geometry.setX(coords[index * 2]);
        geometry.setY(coords[index * 2 + 1]);
        geometry.setSRID(geometryType.getCode());
        return new PointGeometry(geometryType, geometry);
    }

    /**
     * All pairs form one ring of a single polygon. Bounds are recalculated after the ring is added
     * so the envelope covers it.
     */
    private PolygonGeometry buildPolygon() {
        mzRing pathGeometry = new mzRing();
        mzPolygon geometry = new mzPolygon();
        if (coords.length <= 0) return null;
        for (int i = 0; i < coords.length / 2; i++) {
            pathGeometry.addPointByXY(coords[i * 2], coords[i * 2 + 1]);
        }
        pathGeometry.setSRID(geometryType.getCode());
        geometry.setSRID(geometryType.getCode());
        geometry.addRing(pathGeometry);
        geometry.reCalcBound();

        return new PolygonGeometry(geometryType, geometry);
    }

    /**
     * A row without geometry changes nothing. Selections are cleared; with bBackup, the layer
     * feature with the row's primary key is selected. Then the map either zooms to the geometry or
     * redraws, chosen by whether the map's view contains the geometry's envelope.
     * Exceptions are logged, not thrown.
     */
    private void showFeatureOnMap(DataRow newFeature, boolean bBackup) {
        try {
            Geometry2 geometry = (Geometry2) newFeature.getFieldValue();
            if (geometry == null) {
                return;
            }
            mapControl.getGeoMap().checkSelection(true);

            if (bBackup) {
                project.select(newFeature.getPrimaryKeyValue());
                mapControl.getGeoMap().requestRedraw();
            }
            if (!mapControl.getGeoMap().getViewGeoBounds().contains(geometry.getEnvelope())) {
                mapControl.getGeoMap().zoomToGeometry(geometry);
            } else {
                mapControl.getGeoMap().requestRedraw();
            }
        } catch (Exception ex) {
            MapControl.logException(ex);
        }
    }

    /**
     * True only when a boundary layer is found for this layer and SketchUtils.isNewGeometryValid
     * returns true. Without a boundary layer, nothing is rejected.
     */
    private boolean isOutOfBoundary(Geometry2 geometry) {
        FeatureLayer geoMap = SketchUtils.getGeoMapFromMap(this.project, this.mapControl);
        return geoMap != null && SketchUtils.isNewGeometryValid(geometry, geoMap);
    }

    @Override
    public void execute() {
        if (features != null) {
            for (DataRow item : features) {
                item.save();
            }
            DataRow feature = features.get(0);
            showFeatureOnMap(feature, true);
        }
    }

    @Override
    public void undo() {
        if (features != null) {
            int count = features.size();
            if (count > 0) {
                TableQuery table = DataManager.getInstance().getOrFindTable(features.get(0).getTableName());
                for (int i = 0; i < count; i++) {
                    DataRow dr = features.get(i);
                    RowSet bakDataSet = table.queryRows("*", "pk_uid='" + dr.getPrimaryKeyValue() + "'");
                    if (bakDataSet != null && bakDataSet.getRowCount() > 0) {
                        List<FieldDef> fieldDefs = table.getFieldDefs();
                        for (FieldDef fieldDef : fieldDefs) {
                            // The key column is skipped so each row keeps its identity.
                            if ("pk_uid".equalsIgnoreCase(fieldDef.fieldName)) {
                                continue;
                            }
                            String value = bakDataSet.getRow(0).getValue(fieldDef.fieldName);
                            dr.setValue(fieldDef.fieldName, value);
                        }
                    }
                }
                for (int i = 0; i < count; i++) {
                    features.get(i).revert();
                }
                DataRow feature = features.get(0);
                showFeatureOnMap(feature, false);
            }
        }
    }

    @Override
    public void redo() {
    }

    /**
     * Builds and saves features for the sketch type and returns a SketchResultCode code. Each
     * geometry goes through the boundary test, then preCheck, validate, the add interceptors and
     * the save. A failing check returns at once. Rows saved for earlier geometries stay saved and
     * listed in features, but the map display and the save interceptors at the end are not run.
     */
    public int createSketch() {
        ArrayList<DataRow> inputRows = new ArrayList<>();
        ArrayList<DataRow> outputRows = new ArrayList<>();
        TableQuery table = this.project.getDataTable();
        if (this.sketchType == SketchSimpleType.SketchSimplePolyline) {
            PolylineGeometry polylineGeometry = buildPolyline();
            if (polylineGeometry == null) return SketchResultCode.SketchLineInvalid.getCode();
            if (isOutOfBoundary(polylineGeometry)) {
                return SketchResultCode.SketchBeyondBoundary.getCode();
            }
            inputRows.clear();
            outputRows.clear();
            String name = table.getTableName();
            DataRow newFeature = new DataRow(name);
            newFeature.setFieldValue(polylineGeometry);
            inputRows.add(newFeature);
            if (!runPreCheckInterceptors(table, inputRows)) return SketchResultCode.SketchBusinessCheckError.getCode();
            if (!runValidateInterceptors(table, inputRows))return SketchResultCode.SketchBusinessCheckError.getCode();
            runAddInterceptors(table, inputRows, outputRows);
            // When the add interceptors return rows, the first replaces the drafted row; otherwise
            // the drafted row itself is saved.
            if (outputRows.size() != 0) {
                newFeature = outputRows.get(0);
            }
            // The first save lets the database assign the key, and the key is recorded. Later
            // calls on this creator set PK_UID to it before saving.
            if (this.pkUid == null) {
                newFeature.save();
                this.pkUid = newFeature.getPrimaryKeyValue();
            } else {
                newFeature.setValue("PK_UID", this.pkUid);
                newFeature.save();
            }
            features.add(newFeature);
        } else if (this.sketchType == SketchSimpleType.SketchSimplePolygon) {
            PolygonGeometry feature = buildPolygon();
            List<Geometry2> geometries = new ArrayList<>();
            // The drawn polygon may split into several parts, and each part is processed
            // separately.
            List<Geometry2> parts = SpatialOps.splitParts(feature);
            for (int index = 0; index < parts.size(); index++) {
                PolygonGeometry part = (PolygonGeometry) parts.get(index);
                Geometry2 geometry2 = part;
                // When the table flag is off, each part is first unioned with the existing
                // features it overlaps.
                if (!SketchUtils.isEnabledFlag(table)) {
                    geometry2 = unionWithExisting(part);
                }
                // The result is then merged with overlapping features of each layer named by
                // getFieldNames. Names with no layer on the map are skipped.
                List<String> fieldNames = SketchUtils.getFieldNames(table);
                for (String layerName : fieldNames) {
                    FeatureLayer layer = mapControl.getGeoMap().findFeatureLayerByName(layerName);
                    if (layer != null) {
                        geometry2 = SketchUtils.mergeOverlapping(geometry2,  layer);
                    }
                }
                if (geometry2 != null) {
                    // The merged result may itself have several parts, and each becomes its own
                    // row.
                    geometries.addAll(SpatialOps.splitParts(geometry2));
                }
            }
            for (int index = 0; index < geometries.size(); index++) {
                Geometry2 geometry = geometries.get(index);
                if (geometry == null) continue;
                if (isOutOfBoundary(geometry)) {
                    return SketchResultCode.SketchBeyondBoundary.getCode();
                }
                inputRows.clear();
                outputRows.clear();
                String name = table.getTableName();
                DataRow newFeature = new DataRow(name);
                newFeature.setFieldValue(geometry);
                inputRows.add(newFeature);
                if (!runPreCheckInterceptors(table, inputRows)) return SketchResultCode.SketchBusinessCheckError.getCode();
                if (!runValidateInterceptors(table, inputRows)) return SketchResultCode.SketchBusinessCheckError.getCode();
                runAddInterceptors(table, inputRows, outputRows);
                // With no interceptor output, the drafted row is saved as is. Otherwise every
                // returned row is saved.
                if (outputRows.isEmpty()) {
                    outputRows.add(newFeature);
                }
                for (DataRow row : outputRows) {
                    // With no stored key, each row gets its own new key and pkUid is cleared right
                    // away, so the next row also gets a new key.
                    if (this.pkUid == null) {
                        row.save();
                        this.pkUid = row.getPrimaryKeyValue();
                        features.add(row);
                        this.pkUid = null;
                    } else {
                        row.setValue("PK_UID", this.pkUid);
                        row.save();
                        features.add(row);
                    }
                }
            }
        } else if (this.sketchType == SketchSimpleType.SketchSimplePoint) {
            // One row per coordinate pair. Points saved before a failing pair stay saved.
            for (int j = 0; j < coords.length / 2; j++) {
                PointGeometry feature = buildPoint(j);
                if (feature == null) {
                    this.points.clear();
                    return SketchResultCode.SketchLineInvalid.getCode();
                }
                if (isOutOfBoundary(feature)) {
                    this.points.clear();
                    return SketchResultCode.SketchBeyondBoundary.getCode();
                }
                inputRows.clear();
                outputRows.clear();
                String name = table.getTableName();
                DataRow newFeature = new DataRow(name);
                newFeature.setFieldValue(feature);
                inputRows.add(newFeature);
                if (!runPreCheckInterceptors(table, inputRows)) {
                    this.points.clear();
                    return SketchResultCode.SketchBusinessCheckError.getCode();
                }
                if (!runValidateInterceptors(table, inputRows)) {
                    this.points.clear();
                    return SketchResultCode.SketchBusinessCheckError.getCode();
                }
                runAddInterceptors(table, inputRows, outputRows);
                if (outputRows.size() != 0) {
                    newFeature = outputRows.get(0);
                }
                newFeature.save();
                features.add(newFeature);
            }
        }
        // No saved row means nothing was built. For example, an unhandled sketchType ends here
        // with SketchLineInvalid.
        if (features.size() == 0) {
            return SketchResultCode.SketchLineInvalid.getCode();
        } else {
            showFeatureOnMap(features.get(0), true);
        }
        // features is only ever the ArrayList created in the constructor, so the cast holds. The
        // save interceptors get all kept rows and an empty output list.
        runSaveInterceptors(table, (ArrayList<DataRow>) features, new ArrayList<>());
        return SketchResultCode.SketchSuccessfull.getCode();
    }

    private void runSaveInterceptors(TableQuery table, ArrayList<DataRow> inputRows, ArrayList<DataRow> outputRows) {
        InterceptorChain.getInstance().afterEdit(table, inputRows, outputRows, this.editContext, InterceptorType.InterceptorAction.InterceptorAdd);
    }

    private boolean runPreCheckInterceptors(TableQuery table, ArrayList<DataRow> inputRows) {
        return InterceptorChain.getInstance().beforeEdit(table, inputRows, InterceptorType.InterceptorAction.InterceptorAdd);
    }

    private boolean runValidateInterceptors(TableQuery table, ArrayList<DataRow> inputRows) {
        // The same list is passed as both input and output, so validators act on the drafted rows
        // in place.
        return InterceptorChain.getInstance().validateEdit(table, inputRows, inputRows, InterceptorType.InterceptorAction.InterceptorAdd);
    }
}
