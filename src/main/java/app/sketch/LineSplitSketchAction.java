/*
 * Splits the given row's geometry, and other layer features the line cuts, along a polyline built
 * from the sketched points. computeSplit cuts the geometries and optionally merges pieces with
 * overlapping features of other layers. It fills the parallel newFeatures and newLines lists with
 * rewritten, new and to-be-deleted rows, and updateTouchedFeatures rewrites surviving existing
 * rows. splitByLines then breaks multi-part rows into single parts, runs the business checks and
 * pushes one ModifyRecordCommand. Finally it records the split and added ids in the undo payload
 * and resets the lists.
 */
package app.sketch;

import java.util.ArrayList;
import java.util.List;

import app.geometry.Geometry2;
import app.geometry.MultiPolygonGeometry;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import app.geometry.PolylineGeometry;

import app.layer.FeatureLayer;
import app.layer.Layer;

import app.map.render.SpatialOps;

import app.tile.model.TileEntry;

import autofill.ModifyRecordCommand;

import data.DataManager;
import data.DataRow;
import data.TableQuery;

import undo.UndoCommand;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import sketch.SketchResultCode;
import sketch.SketchSimpleType;
import sketch.SketchUtils;

public class LineSplitSketchAction implements SketchAction {
    /**
     * Returned by replaceGeometry when the row is the feature being split, which is updated in
     * place rather than queued.
     */
    private final int codeReplaced = 0;
    /**
     * Returned by replaceGeometry for any other existing row; that row's new geometry is then
     * queued in newFeatures and newLines.
     */
    private final int codeAppended = 2;
    private MapControl mapControl;
    private Layer map;
    private DataRow feature;
    private Geometry2 currentGeometry;
    private SketchSimpleType target;
    /**
     * newFeatures and newLines are parallel: index i of newLines is the geometry written to row i,
     * or null when that row is to be deleted. splitByLines relies on this pairing.
     */
    private List<DataRow> newFeatures = new ArrayList<>();
    private List<Geometry2> newLines = new ArrayList<>();
    private List<Geometry2> removedLines = new ArrayList<>();
    /**
     * Rows created for new pieces in the latest computeSplit; their primary keys fill ids from
     * index 2.
     */
    private List<DataRow> addedFeatures = new ArrayList<>();
    private TileEntry.Payload undoState;
    /**
     * Layout: [0] is the feature's mzguid, [1] its primary key, and [2..] the primary keys of
     * addedFeatures.
     */
    private String[] ids;
    /**
     * Existing rows whose geometry the split rewrites, including the split feature itself when it
     * is among the results; they are checked with canModifyRecords before the push.
     */
    List<DataRow> touchedFeatures = new ArrayList<>();
    /**
     * Copy of the feature taken before its geometry is replaced, so it holds the pre-split
     * geometry handed to ModifyRecordCommand.
     */
    private DataRow newFeature;

    public LineSplitSketchAction(MapControl mapControl, Layer map, DataRow input, Geometry2 geometry, SketchSimpleType target) {
        this.mapControl = mapControl;
        this.feature = input;
        this.target = target;
        this.currentGeometry = geometry;
        this.map = map;
    }

    /**
     * Rebuilds an id array of size addedFeatures.size() + 2 and stores it in the payload, creating
     * the payload if needed. For example, two added rows give a four-slot array.
     */
    private void refreshIds() {
        this.ids = new String[addedFeatures.size() + 2];
        this.ids[0] = this.feature.getValue("mzguid");
        this.ids[1] = this.feature.getPrimaryKeyValue();
        int i = 2;
        for (DataRow row : addedFeatures) {
            this.ids[i++] = row.getPrimaryKeyValue();
        }
        this.undoState = getPayload();
        this.undoState.setValue(this.ids);
    }

    /**
     * Linear search in which the Integer elements unbox for ==, so values are compared rather than
     * references.
     */
    private boolean containsId(int i, List<Integer> list) {
        for (int k = 0; k < list.size(); k++) {
            if (i == list.get(k)) {
                return true;
            }
        }
        return false;
    }

    /**
     * When primaryKey equals key, the row is the feature being split. Its old geometry is kept in
     * a copy saved as newFeature, and the new geometry goes to feature and currentGeometry.
     * Otherwise only the given row's geometry is set.
     */
    private int replaceGeometry(DataRow row, int primaryKey, Geometry2 newGeometry, int key) {
        int code;
        if (primaryKey == key) {
            code = codeReplaced;
            this.newFeature = this.feature.copy();
            this.newFeature.setFieldValue(this.currentGeometry);
            this.feature.setFieldValue(newGeometry);
            this.currentGeometry = newGeometry;
        } else {
            code = codeAppended;
            row.setFieldValue(newGeometry);
        }
        return code;
    }

    /**
     * Needs at least two points and a valid polyline, otherwise returns SketchLineInvalid. On
     * success, each non-deleted row with a multi-part geometry keeps the first part and gets a
     * sibling row per extra part; a two-part piece becomes two rows. A failed business check
     * restores the feature's geometry from the backup.
     */
    private int splitByLines(List<PointGeometry> pointGeometries) {
        if (pointGeometries == null || pointGeometries.size() <= 1) {
            return SketchResultCode.SketchLineInvalid.getCode();
        }
        PolylineGeometry polylineGeometry = new PolylineGeometry(pointGeometries.get(0).getSpatialReference());
        polylineGeometry.addPoints(pointGeometries);
        if (polylineGeometry.getPointCount() < 2) {
            return SketchResultCode.SketchLineInvalid.getCode();
        }
        // Taken before computeSplit, which may replace the feature's geometry through
        // replaceGeometry.
        Geometry2 geometryBackup = this.currentGeometry.copy();
        int code = computeSplit(polylineGeometry);
        if (code == SketchResultCode.SketchSuccessfull.getCode()) {
            List<DataRow> dataRowsBackup = new ArrayList<>();
            List<Geometry2> newLinesBackup = new ArrayList<>();
            dataRowsBackup.addAll(newFeatures);
            newLinesBackup.addAll(newLines);
            newFeatures.clear();
            newLines.clear();
            for (int i = 0; i < dataRowsBackup.size(); i++) {
                DataRow row = dataRowsBackup.get(i);
                Geometry2 geometry = newLinesBackup.get(i);
                // A null line marks a row to delete, so the row is carried over without splitting.
                if (geometry == null) {
                    newFeatures.add(row);
                    newLines.add(null);
                    continue;
                }
                List<Geometry2> list = SpatialOps.splitParts((Geometry2) row.getFieldValue());
                // The first part stays on the existing row so its identity keys are kept; only
                // extra parts need new rows.
                row.setFieldValue(list.get(0));
                newFeatures.add(row);
                newLines.add(list.get(0));
                if (list.size() > 1) {
                    for (int k = 1; k < list.size(); k++) {
                        DataRow dataRow = new DataRow(feature.getTableName());
                        JSONObject jsonObject = row.getJson();
                        try {
                            // Same copy-and-strip as cloneAttributes, but taken from the piece's
                            // row rather than the feature.
                            jsonObject = new JSONObject(jsonObject.toString());
                            jsonObject.remove("pk_uid");
                            jsonObject.remove("mzguid");
                        } catch (JSONException e) {
                            MapControl.logException(e);
                        }
                        dataRow.setJson(jsonObject);
                        dataRow.setFieldValue(list.get(k));
                        newFeatures.add(dataRow);
                        newLines.add(list.get(k));
                    }
                }
            }

            final List<DataRow> splitAdded = this.addedFeatures;
            // applyFeature is overridden so the command can write geometries back into this
            // action's feature and currentGeometry.
            ModifyRecordCommand command = new ModifyRecordCommand(mapControl, this.newFeature, this.feature, (Geometry2) this.newFeature.getFieldValue(), newFeatures, newLines, removedLines) {
                /**
                 * Applies the given geometry to the feature being split.
                 * @param newGeometry the {@link Geometry2} to be applied
                 * @param type change type; 1 also rebuilds and posts the id list
                 */
                @Override
                public void applyFeature(Geometry2 newGeometry, int type) {
                    LineSplitSketchAction.this.currentGeometry = newGeometry;
                    LineSplitSketchAction.this.feature.setFieldValue(LineSplitSketchAction.this.currentGeometry);
                    if (type == 1) {
                        // Rebuild the id list from the current rows and post it
                        // Sized to the rows added by this command's split, then stored in the
                        // payload.
                        LineSplitSketchAction.this.ids = new String[splitAdded.size() + 2];
                        LineSplitSketchAction.this.ids[0] = LineSplitSketchAction.this.feature.getValue("mzguid");
                        LineSplitSketchAction.this.ids[1] = LineSplitSketchAction.this.feature.getPrimaryKeyValue();
                        int i = 2;
                        for (DataRow row : splitAdded) {
                            LineSplitSketchAction.this.ids[i++] = row.getPrimaryKeyValue();
                        }
                        LineSplitSketchAction.this.getPayload().setValue(LineSplitSketchAction.this.ids);
                        LineSplitSketchAction.this.submitRedo(LineSplitSketchAction.this.undoState);
                    }
                }
            };
            // Business check before the command is recorded
            if (!command.canModifyCurrent()) {
                // Restores the geometry that replaceGeometry may have changed and drops the queued
                // lists before reporting the failure.
                this.currentGeometry = geometryBackup;
                feature.setFieldValue(this.currentGeometry);
                resetLists();
                return SketchResultCode.SketchBusinessCheckError.getCode();
            }
            // Business check on the touched rows
            if (!command.canModifyRecords(touchedFeatures)) {
                this.currentGeometry = geometryBackup;
                feature.setFieldValue(this.currentGeometry);
                resetLists();
                return SketchResultCode.SketchBusinessCheckError.getCode();
            }
            // The command is pushed first; refreshIds then records the ids from the rows, and
            // resetLists prepares for the next call.
            this.mapControl.getGeoMap().getListenerSet().push(command);
            refreshIds();
            resetLists();
        }
        return code;
    }

    /**
     * The round-trip through the string form yields a separate copy, so removing pk_uid and mzguid
     * leaves the feature's own JSON untouched. New rows take its attributes without its identity
     * keys.
     */
    private JSONObject cloneAttributes() {
        JSONObject json = this.feature.getJson();
        try {
            json = new JSONObject(json.toString());
            json.remove("pk_uid");
            json.remove("mzguid");
        } catch (JSONException e) {
            MapControl.logException(e);
        }
        return json;
    }

    /**
     * With no layer from getGeoMapFromMap there is nothing to check against, and the split is
     * allowed. Otherwise a failure to collect the layer's geometries counts as exceeding, as does
     * any piece that isNotOverlapping them.
     */
    private boolean exceedsBoundary(List<Geometry2> splitResults) {
        FeatureLayer layer = SketchUtils.getGeoMapFromMap((FeatureLayer) this.map, this.mapControl);
        if (layer == null) {
            return false;
        }
        List<Geometry2> source = new ArrayList<>();
        List<Integer> sourceIds = new ArrayList<>();
        if (!SketchUtils.collectOtherGeometries(layer, (Geometry2) this.feature.getFieldValue(), source, sourceIds, -1)) {
            return true;
        }
        for (Geometry2 item : splitResults) {
            if (SketchUtils.isNotOverlapping(item, source)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts only when the payload's extra is already set; extra is then marked "redo" and the
     * payload is sent on the EventBus as owner of a TileEntry constructed with 10.
     */
    private void submitRedo(TileEntry.Payload state) {
        if (state.extra == null) {
            return;
        }
        state.extra = "redo";
        TileEntry entry = new TileEntry(10);
        entry.setOwner(state);
        EventBus.getDefault().post(entry);
    }

    /**
     * Fresh lists are assigned instead of calling clear(), so the list objects already passed to
     * the ModifyRecordCommand stay as they were.
     */
    private void resetLists() {
        newFeatures = new ArrayList<>();
        newLines = new ArrayList<>();
        removedLines = new ArrayList<>();
    }

    /**
     * Cuts the current geometry, plus the layer geometries collectOtherGeometries adds for the
     * path, with SpatialOps.cutFeatures; splitResults and resultIds pair by index. Returns
     * SketchLineInvalid if nothing was cut, SketchBeyondBoundary if exceedsBoundary rejects the
     * pieces, and SketchTOPOLOGYError if merging removed every piece. Otherwise it fills the
     * change lists and returns SketchSuccessfull.
     */
    private int computeSplit(PolylineGeometry pathGeometry) {
        List<Geometry2> source = new ArrayList<>();
        List<Integer> sourceIds = new ArrayList<>();
        List<Geometry2> splitResults = new ArrayList<>();
        List<Integer> resultIds = new ArrayList<>();

        source.add(this.currentGeometry);
        // The primary key must parse as an int; a non-numeric key throws, and execute turns that
        // into 0.
        final int currentId = Integer.parseInt(feature.getPrimaryKeyValue());
        sourceIds.add(currentId);
        SketchUtils.collectOtherGeometries((FeatureLayer) map, pathGeometry, source, sourceIds, currentId);

        SpatialOps.cutFeatures(pathGeometry, source, sourceIds, splitResults, resultIds, new ArrayList<>());
        if (splitResults.size() == 0) {
            return SketchResultCode.SketchLineInvalid.getCode();
        } else if (exceedsBoundary(splitResults)) {
            return SketchResultCode.SketchBeyondBoundary.getCode();
        } else {
            List<String> id_names = SketchUtils.getFieldNames(DataManager.getInstance().getOrFindTable(feature.getTableName()));
            // Each piece is merged with every named layer. First parts stay in order and extra
            // parts go after all of them. For example, pieces A and B, with A merging into A1 and
            // A2, give [A1, B1, A2], so A2 lies past resultIds and later becomes a new row.
            if (id_names.size() > 0) {
                List<Geometry2> backup = new ArrayList<>();
                List<Geometry2> layercCross = new ArrayList<>();
                backup.addAll(splitResults);
                splitResults.clear();
                for (int i = 0; i < backup.size(); i++) {
                    List<Geometry2> layerList = new ArrayList<>();
                    Geometry2 cross = backup.get(i);
                    for (String layName : id_names) {
                        FeatureLayer layer = this.mapControl.getGeoMap().findFeatureLayerByName(layName);
                        if (layer != null) {
                            cross = SketchUtils.mergeOverlapping(cross, layer);
                        }
                    }
                    if (cross != null) {
                        layerList.addAll(SpatialOps.splitParts(cross));
                        for (int j = 0; j < layerList.size(); j++) {
                            if (j == 0) {
                                splitResults.add(layerList.get(j));
                            } else {
                                layercCross.add(layerList.get(j));
                            }
                        }
                    } else if (splitResults.size() < resultIds.size()) {
                        // Drop the id paired with this piece so later pieces keep their pairing.
                        resultIds.remove(splitResults.size());
                    }
                }
                splitResults.addAll(layercCross);
                if (splitResults.size() == 0) {
                    return SketchResultCode.SketchTOPOLOGYError.getCode();
                }
            }

            updateTouchedFeatures(currentId, source, sourceIds, splitResults, resultIds);

            ((FeatureLayer) map).getDataTable();
            // A layer feature found inside a piece but not in resultIds is queued for deletion.
            // Its old geometry goes to removedLines, its value is set to null, and a null is added
            // to newLines.
            for (Geometry2 newGeometry : splitResults) {
                List<DataRow> calcResults = SketchUtils.findFeaturesIn((FeatureLayer) map, newGeometry);
                for (DataRow calcRow : calcResults) {
                    boolean isFoundInEffected = false;
                    for (int effectedId : resultIds) {
                        if (effectedId == Integer.parseInt(calcRow.getPrimaryKeyValue())) {
                            isFoundInEffected = true;
                            break;
                        }
                    }
                    if (!isFoundInEffected) {
                        removedLines.add((Geometry2) calcRow.getFieldValue());
                        calcRow.setFieldValue(null);
                        newFeatures.add(calcRow);
                        newLines.add(null);
                    }
                }
            }

            // Reset on every computeSplit, so addedFeatures and the ids built from it cover only
            // the latest split.
            addedFeatures = new ArrayList<>();

            // A piece whose id is not in sourceIds, or whose index lies past the end of resultIds,
            // becomes a new row with the feature's attributes minus its identity keys. Pieces of
            // source features were already handled by updateTouchedFeatures.
            for (int j = 0; j < splitResults.size(); j++) {
                if (j < resultIds.size()) {
                    int id = resultIds.get(j);
                    if (!containsId(id, sourceIds)) {
                        Geometry2 geometry = splitResults.get(j);
                        newLines.add(geometry);
                        DataRow row = new DataRow(feature.getTableName());
                        JSONObject json = cloneAttributes();
                        row.setJson(json);
                        row.setFieldValue(geometry);
                        newFeatures.add(row);
                        addedFeatures.add(row);
                    }
                } else {
                    Geometry2 geometry = splitResults.get(j);
                    newLines.add(geometry);
                    DataRow row = new DataRow(feature.getTableName());
                    JSONObject json = cloneAttributes();
                    row.setJson(json);
                    row.setFieldValue(geometry);
                    newFeatures.add(row);
                    addedFeatures.add(row);
                }
            }

            return SketchResultCode.SketchSuccessfull.getCode();
        }
    }

    /**
     * For each result id that belongs to a source geometry, loads the row by pk_uid, records it in
     * touchedFeatures and applies its piece through replaceGeometry. Rows other than the split
     * feature are queued with their new geometry, and their old geometry, taken from the same
     * index of the source lists, goes to removedLines.
     */
    private void updateTouchedFeatures(int currentId, List<Geometry2> geometries, List<Integer> ids, List<Geometry2> newGeometries, List<Integer> retainedIds) {
        touchedFeatures.clear();
        int count = retainedIds.size();
        int i = 0;

        TableQuery table = ((FeatureLayer) map).getDataTable();

        while (i < count) {
            int id = retainedIds.get(i);

            if (containsId(id, ids)) {
                DataRow row = table.queryRows("*", "pk_uid=" + String.valueOf(id)).getRow(0);
                touchedFeatures.add(row);
                Geometry2 newGeometry = newGeometries.get(i);
                // Stays -1 unless the piece is a polygon or multipolygon, so other pieces are
                // neither applied nor queued.
                int mode = -1;
                if (newGeometry instanceof PolygonGeometry) {
                    mode = replaceGeometry(row, currentId, (PolygonGeometry) newGeometry, id);
                }
                if (newGeometry instanceof MultiPolygonGeometry) {
                    mode = replaceGeometry(row, currentId, (MultiPolygonGeometry) newGeometry, id);
                }
                if (mode == codeAppended) {
                    newFeatures.add(row);
                    newLines.add(newGeometry);
                    Geometry2 oldItem = geometries.get(indexOfId(id, ids));
                    removedLines.add(oldItem);
                }
            }

            ++i;
        }

    }

    /**
     * Returns the index of the first match, or -1 when id is absent.
     */
    private int indexOfId(int id, List<Integer> ids) {
        for (int i = 0; i < ids.size(); i++) {
            if (id == ids.get(i)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Any exception, including a failed cast or number parse, is logged and reported as 0.
     */
    @Override
    public int execute(List<PointGeometry> points) {
        try {
            return splitByLines(points);
        } catch (Exception e) {
            MapControl.logException(e);
            return 0;
        }
    }

    /**
     * Created on first use and then shared, so refreshIds and applyFeature both write the id array
     * into this same object.
     */
    @Override
    public TileEntry.Payload getPayload() {
        if (this.undoState == null) {
            this.undoState = new TileEntry.Payload();
        }
        return this.undoState;
    }

    @Override
    public boolean requiresConfirm(List<PointGeometry> points) {
        return false;
    }

    @Override
    public boolean isBlocked(List<PointGeometry> points) {
        return false;
    }

    @Override
    public SketchSimpleType getTarget() {
        return target;
    }

    @Override
    public boolean isEnabled(List<PointGeometry> points) {
        return true;
    }

    @Override
    public UndoCommand getHistory() {
        return null;
    }
}
