/*
 * Merges the map's selected rows into the row whose primary key equals the given key. execute
 * combines their geometries and checks the result against the layer boundary and the interceptor
 * chain. It then writes the geometry to that row, optionally adjusts it against overlapping layers
 * and splits it into parts, saves the rows and records one Editor in the edit history. The other
 * selected rows lose their geometry. undoRecord and mergedCopies are fields shared by the helpers,
 * and mergedCopies is filled on first use, so a second execute on the same instance reuses the
 * earlier copies.
 */
package app.edit;

import app.geometry.Geometry2;
import app.layer.FeatureLayer;
import app.map.render.SpatialOps;
import app.util.Logger;

import autofill.BatchRecordCommand;
import autofill.FillRunner;

import data.DataManager;
import data.DataRow;
import data.TableQuery;

import interceptor.InterceptorChain;
import interceptor.InterceptorType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import sketch.SketchUtils;

import editing.Editor;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class MergeOperation implements EditOperation {
    /**
     * Created in the branch for the row matching key. It is passed to applyEdit and afterEdit,
     * receives the batch command, and is pushed to the edit history at the end.
     */
    private Editor undoRecord;
    /**
     * Filled lazily by cachedCopies and returned unchanged afterwards, even when a different list
     * is passed in.
     */
    private List<Object> mergedCopies;
    private MapControl mapControl;
    private String key;

    public MergeOperation(MapControl mapControl, String key) {
        this.mapControl = mapControl;
        this.key = key;
    }

    /**
     * afterEdit runs only when there are merged rows; a null or empty list skips the chain.
     */
    private void interceptMerge(TableQuery mTableQuery, ArrayList<DataRow> mergerFromFeatures, ArrayList<DataRow> listFeatures) {
        if (mergerFromFeatures != null && !mergerFromFeatures.isEmpty()) {
            InterceptorChain.getInstance().afterEdit(mTableQuery, mergerFromFeatures, listFeatures, undoRecord, InterceptorType.InterceptorAction.InterceptorMerge);
        }
    }

    /**
     * Fill rules run on the merged rows before applyEdit, and applyEdit also receives
     * geometry-copied snapshots of the pre-merge rows. execute reads the first element of
     * listFeatures afterwards when the list is non-empty.
     */
    private void mergeFeatures(TableQuery tableQuery, ArrayList<DataRow> mergerFromFeatures, ArrayList<DataRow> listFeatures, List<DataRow> _mergeCopyGeometry) {
        if (mergerFromFeatures != null && !mergerFromFeatures.isEmpty()) {
            FillRunner.applyAllFillRules(mapControl, tableQuery, mergerFromFeatures, 1);
            InterceptorChain.getInstance().applyEdit(tableQuery, mergerFromFeatures, listFeatures, undoRecord, InterceptorType.InterceptorAction.InterceptorMerge, cachedCopies(_mergeCopyGeometry));
        }
    }

    /**
     * Snapshots the selected rows before any geometry changes. Each copy is given the original's
     * field value object, and the list serves as the before-state for the undo command and
     * applyEdit.
     */
    private List<DataRow> copyFeatures(List<DataRow> mTargetFeatures) {
        List<DataRow> _mergeCopyGeometry = new ArrayList<>();
        for (DataRow f : mTargetFeatures) {
            DataRow n;
            n = f.copy();
            n.setFieldValue (f.getFieldValue());
            _mergeCopyGeometry.add(n);
        }
        return _mergeCopyGeometry;
    }

    /**
     * Unlike copyFeatures, this also calls copy on each Geometry2 field value, so it requires
     * every field value to be a Geometry2.
     */
    private List<Object> cachedCopies(List<DataRow> _mergeCopyGeometry) {
        if (mergedCopies == null) {
            mergedCopies = new ArrayList<>();
            for (DataRow f : _mergeCopyGeometry) {
                DataRow n;
                n = f.copy();
                n.setFieldValue (((Geometry2) f.getFieldValue()).copy());
                mergedCopies.add(n);
            }
        }
        return mergedCopies;
    }


    @Override
    public EditResult execute() {
        // Works on the map's current selection rather than on rows passed in. The constructor's
        // key decides which selected row survives.
        List<DataRow> mTargetFeatures = mapControl.getGeoMap().collectSelectedRows();
        if (mTargetFeatures == null) {
            return EditResult.EditDataInvalid;
        }
        List<DataRow> _mergeCopyGeometry = copyFeatures(mTargetFeatures);
        // At least two rows are required, and SketchUtils must allow merging them; otherwise
        // EditDataInvalid is returned.
        if (mTargetFeatures.size() < 2) {
            return EditResult.EditDataInvalid;
        }
        if (!SketchUtils.canMergeFeatures(mTargetFeatures)) {
            return EditResult.EditDataInvalid;
        }
        String tableName = mTargetFeatures.get(0).getTableName();
        DataRow primaryFeature = new DataRow(tableName);
        Geometry2 mResultGeometry = null;
        // Folds the geometries pairwise with SpatialOps.intersection: for rows A, B and C the
        // result is intersection(intersection(A, B), C). The row whose primary key equals key is
        // copied into primaryFeature; if none matches, primaryFeature stays an empty row of the
        // same table.
        for (int i = 0; i < mTargetFeatures.size(); i++) {
            DataRow curreatFeature = mTargetFeatures.get(i);
            if (curreatFeature.getPrimaryKeyValue().equals(key)) {
                primaryFeature = curreatFeature.copy();
            }
            Geometry2 currentGeometry = (Geometry2) curreatFeature.getFieldValue();
            if (i == 0) {
                mResultGeometry = currentGeometry;
            } else {
                mResultGeometry = SpatialOps.intersection(mResultGeometry, currentGeometry);
            }
        }
        TableQuery tableQuery = DataManager.getInstance().getTableByName(tableName);
        // With no layer found, the boundary check is skipped. A true result from
        // isNewGeometryValid returns EditBeyondBoundary.
        FeatureLayer layer = SketchUtils.getGeoMapForLayer(tableQuery, mapControl);
        if (layer != null) {
            if (SketchUtils.isNewGeometryValid(mResultGeometry, layer)) {
                return EditResult.EditBeyondBoundary;
            }
        }
        ArrayList<DataRow> mergerFromFeatures = new ArrayList();
        ArrayList<DataRow> listFeatures = new ArrayList();

        primaryFeature.setFieldValue (mResultGeometry);

        mergerFromFeatures.add(primaryFeature);

        // The candidate row carrying the combined geometry goes to beforeEdit, and then
        // validateEdit receives the original selection together with it. A false from either
        // returns EditBusinessError before any selected row is modified.
        if (!checkMergeInterceptor(tableQuery, mergerFromFeatures)) {
            return EditResult.EditBusinessError;
        }
        if (!runMergeInterceptor(tableQuery, mTargetFeatures, mergerFromFeatures)) {
            return EditResult.EditBusinessError;
        }
        // The list is reused to collect the rows actually written: the surviving row plus any rows
        // split from its geometry.
        mergerFromFeatures.clear();
        for (int i = 0; i < mTargetFeatures.size(); i++) {
            DataRow currentFeature = mTargetFeatures.get(i);
            if (currentFeature.getPrimaryKeyValue().equals(key)) {
                List<DataRow> upDateFeatures = new ArrayList<>();
                currentFeature.setFieldValue (mResultGeometry);
                undoRecord = new Editor();
                mergerFromFeatures.add(currentFeature);
                // The geometry is passed through mergeOverlapping once for each existing layer
                // named by getFieldNames, and each call feeds the next. A null result returns
                // EditTOPOLOGYTOOTLError.
                List<String> stringList = SketchUtils.getFieldNames(DataManager.getInstance().getTableByName(currentFeature.getTableName()));
                if (stringList.size() > 0) {
                    Geometry2 checkTopologyGeo = (Geometry2) currentFeature.getFieldValue();
                    for (String fcName : stringList) {
                        FeatureLayer geodatabaseFeatureLayer = mapControl.getGeoMap().findFeatureLayer(fcName);
                        if (geodatabaseFeatureLayer != null) {

                            checkTopologyGeo = SketchUtils.mergeOverlapping(checkTopologyGeo, geodatabaseFeatureLayer);
                        }
                    }
                    if (checkTopologyGeo == null) {
                        return EditResult.EditTOPOLOGYTOOTLError;
                    } else {
                        // The first part stays on the surviving row. Each further part becomes a
                        // new row with a random mzguid, so three parts yield the original row plus
                        // two new rows, all saved and all handed to the interceptors.
                        List<Geometry2> parts = SpatialOps.splitParts(checkTopologyGeo);
                        for (int j = 0; j < parts.size(); j++) {
                            if (j == 0) {
                                currentFeature.setFieldValue (parts.get(j));
                                upDateFeatures.add(currentFeature);
                            } else {
                                DataRow dataRow = new DataRow(currentFeature.getTableName());
                                dataRow.setFieldValue (parts.get(j));
                                dataRow.setValue("mzguid", UUID.randomUUID().toString());
                                upDateFeatures.add(dataRow);
                                mergerFromFeatures.add(dataRow);
                            }

                        }
                    }
                }
                mergeFeatures(tableQuery, mergerFromFeatures, listFeatures, _mergeCopyGeometry);
                // When applyEdit left rows in listFeatures, the first one replaces currentFeature.
                // This matters only when there are no layer names, because then currentFeature is
                // the row added for saving.
                if (listFeatures.size() != 0) {
                    currentFeature = listFeatures.get(0);
                }
                if (stringList.size() == 0) {
                    upDateFeatures.add(currentFeature);
                }
                // The undo command pairs the pre-merge snapshots with the rows to be saved, and it
                // is registered before they are saved.
                undoRecord.addCommand(new BatchRecordCommand(mapControl, _mergeCopyGeometry, upDateFeatures));
                for (DataRow dataRow : upDateFeatures) {
                    dataRow.save();
                }
                List<DataRow> _oldGeometries = new ArrayList<>();
                // afterEdit receives listFeatures together with a new empty list as its second
                // list.
                interceptMerge(tableQuery, listFeatures, (ArrayList<DataRow>) _oldGeometries);
            } else {
                currentFeature.setFieldValue (null);
                currentFeature.revert();
            }
        }

        // The Editor holding the batch command enters the edit history only after every selected
        // row has been handled.
        mapControl.getGeoMap().getListenerSet().push(undoRecord);
        Logger.log("执行合并操作结束，合并成功");
        return EditResult.EditSuccessfull;
    }


    private boolean checkMergeInterceptor(TableQuery tableQuery, List<DataRow> mergerFromFeatures) {
        return InterceptorChain.getInstance().beforeEdit(tableQuery, mergerFromFeatures, InterceptorType.InterceptorAction.InterceptorMerge);
    }

    private boolean runMergeInterceptor(TableQuery tableQuery, List<DataRow> mTargetFeatures, List<DataRow> mergerFromFeatures) {
        return InterceptorChain.getInstance().validateEdit(tableQuery, mTargetFeatures, mergerFromFeatures, InterceptorType.InterceptorAction.InterceptorMerge);
    }

    @Override
    public boolean cancel() {
        return false;
    }
}
