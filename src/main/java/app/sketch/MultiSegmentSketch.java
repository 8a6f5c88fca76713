/*
 * Splits several features at once against one shared reference geometry and runs all the splits
 * through the command manager in one call. Each feature is worked on through a copy. The pieces
 * found for its geometry are ranked by area for polygons or by length for lines. The largest piece
 * goes back onto the copy, and every other piece becomes a new row carrying the copy's attributes.
 * isEnabled must run before execute so the piece list exists, and execute, onUndo and onRedo
 * rebuild the copies from the source features so the next run starts from their current values.
 */
package app.sketch;

import java.util.ArrayList;
import java.util.List;

import autofill.SplitRecordCommand;
import data.DataRow;
import editing.Editor;
import app.geometry.Geometry2;
import app.geometry.MultiPolygonGeometry;
import app.geometry.MultiPolylineGeometry;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import app.geometry.PolylineGeometry;
import layer.ZoneType;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import app.tile.model.TileEntry;
import sketch.SketchResultCode;
import sketch.SketchSimpleType;
import app.map.render.SpatialOps;
import undo.UndoCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiSegmentSketch implements SketchAction {

    private MapControl mapControl;
    /**
     * Features being split; their order must match copiedFeatures, because execute pairs the two
     * lists by index to give each split command the original geometry.
     */
    private List<DataRow> sourceFeatures;
    /**
     * Same list object the caller passed in; resetFeatures clears and refills it with the source
     * features' current geometries.
     */
    private List<Geometry2> sourceGeometries;
    /**
     * Working copies that execute changes; taken at construction and again in resetFeatures.
     */
    private List<DataRow> copiedFeatures;
    /**
     * Geometry each feature is queried against in execute.
     */
    private Geometry2 referenceGeometry;
    private SketchSimpleType mode;

    /**
     * Pieces that lost the size comparison for the current feature; must be non-null before
     * execute adds to it, which isEnabled ensures.
     */
    private List<DataRow> newFeatures;
    private String[] handleIds;
    /**
     * Copy of the last piece that matched the largest value; handed to the split command.
     */
    private Geometry2 lastGeometry = null;
    /**
     * Collects one split command per feature so they all run through the command manager in a
     * single call.
     */
    Editor editor;

    /**
     * Result payload holding handleIds; getPayload creates an empty one if no run has set it.
     */
    private TileEntry.Payload session;

    /*
     * Reset Feature(s)
     */
    private void resetFeatures() {
        // Drops the pieces of the last run, then rebuilds geometries and copies from the source
        // features; called after a successful execute and on undo and redo.
        this.newFeatures = null;

        this.sourceGeometries.clear();
        this.copiedFeatures.clear();
        for (DataRow feature : this.sourceFeatures) {
            this.sourceGeometries.add((Geometry2) feature.getFieldValue());
            DataRow copy = feature.copy();
            copy.setFieldValue(feature.getFieldValue());
            this.copiedFeatures.add(copy);
        }
    }

    /*
     * Build an id array
     */
    private void buildIdArray(DataRow updatedFeature) {
        // Slot 0 takes the feature's mzguid, slot 1 its primary key, and the rest take the primary
        // keys of newFeatures in order; e.g. three new rows give five entries.
        this.handleIds = new String[2 + newFeatures.size()];
        handleIds[0] = updatedFeature.getValue("mzguid");
        handleIds[1] = updatedFeature.getPrimaryKeyValue();
        int pos = 2;
        for (DataRow feature : newFeatures) {
            handleIds[pos] = feature.getPrimaryKeyValue();
            pos++;
        }

        // set id
        session = new TileEntry.Payload();
        // Each call replaces session, so after execute's loop the payload holds the ids of the
        // last feature processed.
        session.setValue(handleIds);
    }

    /*
     * Clean json
     */
    private JSONObject cleanJson(DataRow feature) {

        JSONObject json = feature.getJson();

        // Round-tripping through a string yields a separate object, so the key removals that
        // follow leave the feature's own JSON untouched and new rows don't carry its pk_uid or
        // mzguid.
        try {

            // clone one
            json = new JSONObject(json.toString());

            // remove pk and mzguid
            json.remove("pk_uid");
            json.remove("mzguid");

        } catch (JSONException ex) {
            // If parsing the copy fails, the error is only logged and the feature's original
            // object is returned with its keys still present.
            MapControl.logException(ex);
        }

        return json;
    }

    /*
     * Keep max value
     */
    private double maxZoneValue(List<Geometry2> targets) {

        // Largest ZoneType3 area among polygon and multipolygon pieces, with line pieces ignored;
        // e.g. areas 5, 12 and 3 give 12. Starting at 0.0 means the result stays 0.0 when no
        // polygon piece has a positive area.
        double maxValue = 0.0D;
        for (Geometry2 target : targets) {
            if (target instanceof MultiPolygonGeometry) {
                if (((MultiPolygonGeometry) target).getAreaAt(ZoneType.ZoneType3) > maxValue) {
                    maxValue = ((MultiPolygonGeometry) target).getAreaAt(ZoneType.ZoneType3);
                }
            }
            if (target instanceof PolygonGeometry) {
                if (((PolygonGeometry) target).getAreaAt(ZoneType.ZoneType3) > maxValue) {
                    maxValue = ((PolygonGeometry) target).getAreaAt(ZoneType.ZoneType3);
                }
            }
        }

        return maxValue;
    }

    /*
     * Keep max value
     */
    private double maxCurveValue(List<Geometry2> targets) {

        // Same scan over polyline and multipolyline lengths, e.g. lengths 2.5 and 7 give 7;
        // polygons are ignored, so each kind of piece is ranked only against its own kind.
        double maxValue = 0.0D;
        for (Geometry2 target : targets) {
            if (target instanceof PolylineGeometry) {
                if (((PolylineGeometry) target).getLength() > maxValue) {
                    maxValue = ((PolylineGeometry) target).getLength();
                }
            }
            if (target instanceof MultiPolylineGeometry) {
                if (((MultiPolylineGeometry) target).getLength() > maxValue) {
                    maxValue = ((MultiPolylineGeometry) target).getLength();
                }
            }
        }

        return maxValue;
    }

    /*
     * Check if the area matches
     */
    private void attachSegment(
            DataRow feature,
            double maxValue, Geometry2 geometry, double current) {

        // check match
        if (current == maxValue) {

            // set value
            feature.setFieldValue(geometry);

            // get last
            this.lastGeometry = geometry.copy();

        } else {

            // if not match, create one
            DataRow newFeature = new DataRow(feature.getTableName());

            // clean
            newFeature.setJson(cleanJson(feature));

            // set
            newFeature.setFieldValue(geometry);

            // add into container
            newFeatures.add(newFeature);

        }

    }

    /*
     * Check if the length matches
     */
    private void attachPoint(
            DataRow feature, double maxValue,
            Geometry2 geometry,
            double current) {

        // check match
        if (current == maxValue) {

            // set value
            feature.setFieldValue(geometry);

            // get last
            this.lastGeometry = geometry.copy();

        } else {

            // if not match, create one
            DataRow newFeature = new DataRow(feature.getTableName());

            // clean
            newFeature.setJson(cleanJson(feature));

            // set
            newFeature.setFieldValue(geometry);

            // add into container
            newFeatures.add(newFeature);

        }

    }

    /**
     * Keeps the given lists by reference and takes the first set of copies, so execute works from
     * the geometries as they stand now.
     */
    public MultiSegmentSketch(MapControl mapControl, List<DataRow> features, List<Geometry2> geometries, SketchSimpleType mode, Geometry2 boundary) {
        this.mapControl = mapControl;
        this.sourceFeatures = features;

        this.copiedFeatures = new ArrayList<>();
        for (DataRow feature : this.sourceFeatures) {
            DataRow copy = feature.copy();
            copy.setFieldValue(feature.getFieldValue());
            this.copiedFeatures.add(copy);
        }

        this.mode = mode;
        this.sourceGeometries = geometries;
        this.referenceGeometry = boundary;
    }

    @Override
    public Object getPayload() {

        // Created on demand so callers never get null before a run.
        if (session == null) {
            session = new TileEntry.Payload();
        }
        return session;
    }

    @Override
    public int execute(List<PointGeometry> lines) {

        // With no copies there is nothing to split, so a business-check error is returned without
        // touching the map. The lines argument is never read; only the stored reference geometry
        // decides the pieces.
        if (this.copiedFeatures == null || this.copiedFeatures.size() == 0) {
            return SketchResultCode.SketchBusinessCheckError.getCode();
        }

        // A fresh editor for each run, so commands from an earlier run are not executed again.
        this.editor = new Editor();

        for (int i = 0; i < copiedFeatures.size(); i++) {

            DataRow feature = copiedFeatures.get(i);

            // Pieces of this copy's geometry relative to the reference geometry; a null result
            // skips this feature and moves on to the next one.
            List<Geometry2> targets = SpatialOps.queryWithinDistance((Geometry2) feature.getFieldValue(), this.referenceGeometry);
            if (targets == null) {
                continue;
            }

            // Polygon pieces and line pieces are ranked separately; e.g. pieces of area 12 and 5
            // put 12 on the copy and make 5 a new row. The test is exact equality, so two pieces
            // sharing the largest value both go onto the copy in turn, the later one staying, and
            // neither becomes a new row.
            double maxZone = maxZoneValue(targets);

            double maxCurve = maxCurveValue(targets);

            // attach
            for (Geometry2 target : targets) {

                if (target instanceof PolygonGeometry) {
                    attachSegment(feature,
                            maxZone,
                            (PolygonGeometry) target, ((PolygonGeometry) target).getAreaAt(ZoneType.ZoneType3));
                }
                if (target instanceof MultiPolygonGeometry) {
                    attachSegment(feature,
                            maxZone,
                            (MultiPolygonGeometry) target, ((MultiPolygonGeometry) target).getAreaAt(ZoneType.ZoneType3));
                }
                if (target instanceof PolylineGeometry) {
                    attachPoint(feature,
                            maxCurve,
                            (PolylineGeometry) target, ((PolylineGeometry) target).getLength());
                }
                if (target instanceof MultiPolylineGeometry) {
                    attachPoint(feature,
                            maxCurve,
                            (MultiPolylineGeometry) target, ((MultiPolylineGeometry) target).getLength());
                }

            }

            // Index i pairs the copy with its source feature, whose untouched geometry goes in as
            // the original.
            SplitRecordCommand splitCommand = new SplitRecordCommand(
                    this.mapControl,
                    feature,
                    newFeatures,
                    this.lastGeometry,
                    (Geometry2) this.sourceFeatures.get(i).getFieldValue(),
                    this);

            // Check if split possible
            if (splitCommand.canSplit() == false) {
                // A failed check ends the whole run before the editor executes, so no feature is
                // split; copies already changed stay that way until the next resetFeatures.
                return SketchResultCode.SketchBusinessCheckError.getCode();
            }

            if (!splitCommand.canRestoreSplit()) {
                return SketchResultCode.SketchBusinessCheckError.getCode();
            }

            // Attach
            this.editor.addCommand(splitCommand);

            // build array
            buildIdArray(feature);

            // reset feature
            this.newFeatures = new ArrayList<>();

        }

        // All queued split commands run together through the map's command manager.
        mapControl.getGeoMap().getListenerSet().execute(this.editor);

        // reset features
        resetFeatures();

        // successful
        return SketchResultCode.SketchSuccessfull.getCode();
    }

    @Override
    public boolean isEnabled(List<PointGeometry> currentVertices) {

        // reset
        lastGeometry = null;

        // create a new container
        newFeatures = new ArrayList<>();

        // Always allows the action; its work is clearing lastGeometry and giving execute an empty
        // list for new pieces.
        return true;
    }

    @Override
    public boolean requiresConfirm(List<PointGeometry> currentVertices) {
        // Runs without a confirmation step.
        return false;
    }

    @Override
    public UndoCommand getHistory() {
        // Returns no undo command of its own.
        return null;
    }

    @Override
    public SketchSimpleType getTarget() {
        // Sketch type given at construction.
        return this.mode;
    }

    @Override
    public boolean isBlocked(List<PointGeometry> currentVertices) {
        // Never blocks input.
        return false;
    }

    public boolean onUndo(List<PointGeometry> currentVertices) {
        // After undo or redo the copies are rebuilt from the source features' current values; both
        // handlers return false.
        this.resetFeatures();
        return false;
    }

    public boolean onRedo(List<PointGeometry> currentVertices) {
        this.resetFeatures();
        return false;
    }
}
