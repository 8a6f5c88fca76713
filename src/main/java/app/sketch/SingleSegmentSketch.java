/*
 * Splits one feature's geometry with a line the user draws and applies the result as a single
 * split command. The drawn points become a polyline that cuts the reference geometry, and a line
 * reference is cut part by part. The largest resulting polygon or line piece is written back onto
 * the feature, and the rest become new rows with its attributes minus the identity keys. isEnabled
 * must run before execute to reset the piece list, and after a successful split the feature's new
 * geometry becomes the reference for the next sketch.
 */
package app.sketch;

import java.util.ArrayList;
import java.util.List;

import autofill.SplitCommand;
import data.DataRow;
import app.geometry.Geometry2;
import app.geometry.MultiPolygonGeometry;
import app.geometry.MultiPolylineGeometry;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import app.geometry.PolylineGeometry;
import com.lorvetec.api.geometry.mzGeometry;
import layer.ZoneType;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import app.tile.model.TileEntry;
import sketch.SketchResultCode;
import sketch.SketchSimpleType;
import app.map.render.SpatialOps;
import undo.UndoCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleSegmentSketch implements SketchAction {

    private MapControl mapControl;
    /**
     * Feature that receives the largest piece directly.
     */
    private DataRow sourceFeature;
    /**
     * Copy holding the geometry from before the split; passed to the split command as the
     * original.
     */
    private DataRow copiedFeature;
    /**
     * Geometry the drawn line cuts; resetFeature replaces it with the feature's geometry after
     * each split, undo or redo.
     */
    private Geometry2 referenceGeometry;
    private SketchSimpleType mode;

    /**
     * Pieces smaller than the largest one; isEnabled must set this before execute adds to it.
     */
    private List<DataRow> newFeatures;
    private String[] handleIds;
    /**
     * Largest piece, passed to the split command.
     */
    private Geometry2 lastGeometry = null;

    /**
     * Result payload; replaced by buildIdArray after each successful split.
     */
    private TileEntry.Payload session;

    /*
     * Reset feature
     */
    private void resetFeature() {
        // Clears the pieces, then takes the feature's current geometry as both the next reference
        // and the copy's geometry, so each new sketch cuts what the last split left.
        this.newFeatures = null;

        // new current geometry
        this.referenceGeometry = (Geometry2) this.sourceFeature.getFieldValue();
        // save the current copy
        this.copiedFeature = this.sourceFeature.copy();
        this.copiedFeature.setFieldValue(this.referenceGeometry);
    }

    /*
     * Build an id array
     */
    private void buildIdArray() {
        // Sized 2 plus one per new row: mzguid, primary key, then the new rows' keys in order;
        // e.g. one new row gives three entries.
        this.handleIds = new String[2 + newFeatures.size()];
        handleIds[0] = this.sourceFeature.getValue("mzguid");
        handleIds[1] = this.sourceFeature.getPrimaryKeyValue();
        int pos = 2;
        for (DataRow feature : newFeatures) {
            handleIds[pos] = feature.getPrimaryKeyValue();
            pos++;
        }

        // set id
        session = new TileEntry.Payload();
        session.setValue(handleIds);
    }

    /*
     * Clean json
     */
    private JSONObject cleanJson() {

        // Attributes for new rows come from the source feature, not from the copy.
        JSONObject json = this.sourceFeature.getJson();

        // The string round-trip gives a separate object, so the removals below leave the feature's
        // own JSON as it is.
        try {

            // clone one
            json = new JSONObject(json.toString());

            // remove pk and mzguid
            json.remove("pk_uid");
            json.remove("mzguid");

        } catch (JSONException ex) {
            // A parse failure is only logged, and the feature's own object is then returned with
            // its keys intact.
            MapControl.logException(ex);
        }

        return json;
    }

    /*
     * Keep max value
     */
    private double maxZoneValue(List<Geometry2> targets) {

        // Largest ZoneType3 area among polygon pieces, starting from 0.0; e.g. areas 40 and 60
        // give 60.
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

        // Largest length among line pieces, e.g. 3.2 and 8 give 8; polygons don't count here.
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
    private void attachSegment(double maxValue, Geometry2 geometry, double current) {

        // check match
        if (current == maxValue && this.lastGeometry == null) {

            // set value
            this.sourceFeature.setFieldValue(geometry);

            // get last
            this.lastGeometry = geometry;

        } else {

            // if not match, create one
            DataRow newFeature = new DataRow(this.sourceFeature.getTableName());

            // clean
            newFeature.setJson(cleanJson());

            // set
            newFeature.setFieldValue(geometry);

            // add into container
            newFeatures.add(newFeature);

        }

    }

    /*
     * Check if the length matches
     */
    private void attachPoint(double maxValue, Geometry2 geometry, double current) {

        // check match
        if (current == maxValue && this.lastGeometry == null) {

            // set value
            this.sourceFeature.setFieldValue(geometry);

            // get last
            this.lastGeometry = geometry;

        } else {

            // if not match, create one
            DataRow newFeature = new DataRow(this.sourceFeature.getTableName());

            // clean
            newFeature.setJson(cleanJson());

            // set
            newFeature.setFieldValue(geometry);

            // add into container
            newFeatures.add(newFeature);

        }

    }

    /**
     * The copy is taken now so the pre-split geometry stays available; the passed geometry is what
     * the first sketch cuts.
     */
    public SingleSegmentSketch(MapControl mapControl, DataRow feature, Geometry2 geometry, SketchSimpleType mode) {
        this.mapControl = mapControl;
        this.sourceFeature = feature;
        this.copiedFeature = this.sourceFeature.copy();
        this.copiedFeature.setFieldValue(feature.getFieldValue());
        this.mode = mode;
        this.referenceGeometry = geometry;
    }

    @Override
    public Object getPayload() {

        // Created on demand so callers never get null.
        if (session == null) {
            session = new TileEntry.Payload();
        }
        return session;
    }

    @Override
    public int execute(List<PointGeometry> lines) {

        // A line needs at least two points; fewer, or none, is reported as an invalid line.
        if (lines == null || lines.size() < 2) {
            return SketchResultCode.SketchLineInvalid.getCode();
        }

        // The polyline takes the first point's spatial reference, and all points are added to it
        // afterwards; a polyline that is not empty straight after construction is rejected.
        PolylineGeometry polyline = new PolylineGeometry(lines.get(0).getSpatialReference());
        if (polyline.isEmpty() == false) {
            return SketchResultCode.SketchLineInvalid.getCode();
        }

        // add all
        polyline.addPoints(lines);

        // Pieces to rank, filled in one of two ways below.
        List<Geometry2> targets;

        // get source
        Geometry2 source = this.referenceGeometry;

        // check multi-part polyline
        if ((source instanceof PolylineGeometry
                || source instanceof MultiPolylineGeometry)
                && !((mzGeometry) source.getNativeGeometry()).isSimple()) {

            // container for breaking
            targets = new ArrayList<>();
            // Each part of a line reference that crosses itself is handled alone. A part that contains the
            // drawn line is cut by it, and any other part is carried over whole as a piece. A null
            // cut result for any part ends the run as an invalid line.
            List<Geometry2> segments = SpatialOps.explode(source);
            for (Geometry2 segment : segments) {

                // check contains
                if (SpatialOps.contains(segment, polyline)) {
                    // query
                    List<Geometry2> result = SpatialOps.queryWithinDistance(segment, polyline);
                    if (result == null) {
                        // unsuccessful
                        return SketchResultCode.SketchLineInvalid.getCode();
                    }

                    // if not null
                    targets.addAll(result);
                } else {
                    // directly add
                    targets.add(segment);
                }
            }

        } else {
            // Polygons and empty line references are cut as a whole.
            targets = SpatialOps.queryWithinDistance(source, polyline);
        }

        // error
        if (targets == null) {
            // A null result means the cut failed.
            return SketchResultCode.SketchLineInvalid.getCode();
        }

        // The piece equal to the largest value goes onto the feature; e.g. areas 40 and 60 put 60
        // on the feature and 40 in a new row. Of pieces tied for largest, the first goes onto the
        // feature and the rest become new rows.
        double maxZone = maxZoneValue(targets);

        double maxCurve = maxCurveValue(targets);

        // attach
        for (Geometry2 target : targets) {

            if (target instanceof PolygonGeometry) {
                this.attachSegment(maxZone, (PolygonGeometry) target, ((PolygonGeometry) target).getAreaAt(ZoneType.ZoneType3));
            }
            if (target instanceof MultiPolygonGeometry) {
                this.attachSegment(maxZone, (MultiPolygonGeometry) target, ((MultiPolygonGeometry) target).getAreaAt(ZoneType.ZoneType3));
            }
            if (target instanceof PolylineGeometry) {
                this.attachPoint(maxCurve, (PolylineGeometry) target, ((PolylineGeometry) target).getLength());
            }
            if (target instanceof MultiPolylineGeometry) {
                this.attachPoint(maxCurve, (MultiPolylineGeometry) target, ((MultiPolylineGeometry) target).getLength());
            }

        }

        // By now the feature holds its largest piece, while the copy still holds the geometry from
        // before the split.
        SplitCommand splitCommand = new SplitCommand(
                this.mapControl,
                this.sourceFeature,
                newFeatures,
                this.lastGeometry,
                (Geometry2) this.copiedFeature.getFieldValue(),
                this);

        // Check if split possible
        if (splitCommand.beforeEditOperation() == false) {
            // Either check failing stops the run before the command executes, so nothing is
            // applied to the map.
            this.sourceFeature.setFieldValue(this.copiedFeature.getFieldValue());
            return SketchResultCode.SketchBusinessCheckError.getCode();
        }

        if (!splitCommand.beforeEditOperation2()) {
            this.sourceFeature.setFieldValue(this.copiedFeature.getFieldValue());
            return SketchResultCode.SketchBusinessCheckError.getCode();
        }

        // Attach
        mapControl.getGeoMap().getListenerSet().execute(splitCommand);

        // build array
        buildIdArray();

        // Ids are gathered after the command has run; resetting afterwards makes the new geometry
        // the next reference.
        resetFeature();

        return SketchResultCode.SketchSuccessfull.getCode();
    }

    @Override
    public boolean isEnabled(List<PointGeometry> currentVertices) {

        // reset
        lastGeometry = null;

        // create a new container
        newFeatures = new ArrayList<>();

        // Always enabled; the call exists to clear lastGeometry and start an empty list of pieces
        // before execute.
        return true;
    }

    @Override
    public boolean requiresConfirm(List<PointGeometry> currentVertices) {
        // No confirmation step.
        return false;
    }

    @Override
    public UndoCommand getHistory() {
        // Returns no undo command of its own.
        return null;
    }

    @Override
    public SketchSimpleType getTarget() {
        // Sketch type from the constructor.
        return this.mode;
    }

    @Override
    public boolean isBlocked(List<PointGeometry> currentVertices) {
        // Never blocks input.
        return false;
    }

    public boolean onUndo(List<PointGeometry> currentVertices) {
        // After undo or redo the reference and copy are rebuilt from the feature's current
        // geometry; both handlers return false.
        this.resetFeature();
        return false;
    }

    public boolean onRedo(List<PointGeometry> currentVertices) {
        this.resetFeature();
        return false;
    }
}
