/*
 * Records the split of a main row's geometry together with the rows that intersect it, so the
 * split can be committed and then switched back and forth. execute runs the fill rules and the
 * pre-save interceptors with a deleted-state copy of the main row, saves the intersecting rows and
 * the main row, and then fires the post-edit interceptors and shows the result. redo reverts the
 * new-state copy, restores the old geometry, writes the main row's ids into the sketch handler's
 * payload, saves, and posts a redo event. undo reloads each row's fields from its table, reverts
 * the rows, and saves the copy with the new geometry. canSplit and canRestoreSplit let
 * interceptors veto.
 */
package autofill;

import java.util.ArrayList;
import java.util.List;

import command.Command;
import app.geometry.Geometry2;
import app.sketch.MultiSegmentSketch;
import app.tile.model.TileEntry;
import data.DataManager;
import data.DataRow;
import data.DataRowState;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import org.greenrobot.eventbus.EventBus;
import interceptor.InterceptorChain;
import interceptor.InterceptorType;

/**
 * 要素打断的命令类，记录打断前后的主要素，以及穿过要素的要素
 */
public class SplitRecordCommand implements Command {

    /**
     * Built lazily by getDeleteRecords and reused after that; it holds a single copy of the main
     * row.
     */
    private List<Object> deleteRecords;

    private MapControl mapControl;
    // 打断相关的相交要素
    private List<DataRow> selectedRecords = new ArrayList<>();

    private DataRow mainRecord;
    /**
     * Taken at construction and flagged new; undo saves it with newFeature, and redo reverts it.
     */
    private DataRow mainRecordCopy;

    private Geometry2 oldFeature;
    private Geometry2 newFeature;

    /**
     * Sketch handler whose payload redo rewrites; its onUndo and onRedo run after the data has
     * changed.
     */
    private MultiSegmentSketch opHandler;

    public SplitRecordCommand(MapControl mapControl, DataRow mainRecord,
                              List<DataRow> selectedRecords,
                              Geometry2 oldFeature, Geometry2 newFeature, MultiSegmentSketch opHandler) {
        this.mapControl = mapControl;
        this.mainRecord = mainRecord;
        mainRecordCopy = mainRecord.copy();
        mainRecordCopy.setState(DataRowState.DataRowNew);
        this.selectedRecords = selectedRecords;
        this.oldFeature = oldFeature;
        this.newFeature = newFeature;
        this.opHandler = opHandler;
    }

    /**
     * Called last in execute, after all saves. It sends the intersecting rows, with the split row
     * placed last, to afterEditOperation, along with an empty new-record list.
     */
    private void notifyBeforeSplit(List<DataRow> replatedRecords, DataRow splitFeature) {

        List<DataRow> oldRecords = new ArrayList<>();
        List<DataRow> newRecords = new ArrayList<>();
        if (replatedRecords != null) {
            oldRecords.addAll(replatedRecords);
        }
        oldRecords.add(splitFeature);


        TableQuery table = DataManager.getInstance().getTableByName(splitFeature.getTableName());


        InterceptorChain.getInstance().afterEdit(table, oldRecords, newRecords, null,
                InterceptorType.InterceptorAction.InterceptorSplit);
    }

    /**
     * Called first in execute. It runs all fill rules over the intersecting rows and the split
     * row, passing 2, and then hands the extra list to beforeSaveOperation.
     */
    private void notifyAfterSplit(List<DataRow> replatedRecords, DataRow splitFeature, List<Object> newRelatedFeatures) {

        List<DataRow> oldRecords = new ArrayList<>();
        List<DataRow> newRecords = new ArrayList<>();
        if (replatedRecords != null) {
            oldRecords.addAll(replatedRecords);
        }
        oldRecords.add(splitFeature);


        TableQuery table = DataManager.getInstance().getTableByName(splitFeature.getTableName());


        FillRunner.applyAllFillRules(mapControl, table, oldRecords, 2);


        InterceptorChain.getInstance().applyEdit(table, oldRecords, newRecords, null,
                InterceptorType.InterceptorAction.InterceptorSplit, newRelatedFeatures);
    }

    private List<Object> getDeleteRecords() {
        if (deleteRecords == null) {
            deleteRecords = new ArrayList<>();
            DataRow dataRow = mainRecord.copy();
            dataRow.setFieldValue(newFeature);
            // The copy carries the new geometry but is flagged deleted. It is the only element of
            // the extra list that the pre-save interceptors receive.
            dataRow.setState(DataRowState.DataRowDeleted);
            deleteRecords.add(dataRow);
        }
        return deleteRecords;
    }

    private void showFeatureOnMap(Geometry2 editFeature) {
        if(editFeature==null){
            return;
        }
        if (!mapControl.getGeoMap().getViewGeoBounds().contains(editFeature.getEnvelope())) {
            mapControl.getGeoMap().zoomToGeometry(editFeature);
        } else {
            mapControl.getGeoMap().requestRedraw();
        }
    }

    /**
     * Does nothing while extra is null. Otherwise it overwrites extra with "redo" and posts a
     * TileEntry built with 10 that owns the payload. Since extra is no longer null after that,
     * later calls post again.
     */
    private void submitRedo(TileEntry.Payload editMeta) {

        // extra为空时不再提交
        if (editMeta.extra == null) {
            return;
        }
        editMeta.extra = "redo";
        TileEntry entry = new TileEntry(10);
        entry.setOwner(editMeta);
        EventBus.getDefault().post(entry);
    }

    @Override
    public void execute() {
        try {

            // Fill rules and interceptors run before the saves, so any changes they make to these
            // rows are written by the saves below.
            notifyAfterSplit(selectedRecords, mainRecord, getDeleteRecords());

            for (DataRow r : selectedRecords) {
                r.save();
            }

            mainRecord.save();

            notifyBeforeSplit(selectedRecords, mainRecord);
            showFeatureOnMap((Geometry2) mainRecord.getFieldValue());
        } catch (Exception ex) {
            MapControl.logException(ex);
        }
    }

    @Override
    public void redo() {
        try {

            // The copy that undo saved is reverted first, so the state undo wrote is dropped
            // before the old geometry is restored.
            mainRecordCopy.revert();

            mainRecord.setFieldValue(oldFeature);

            // The payload value must be a String array with at least two slots; slot 0 is set to
            // the mzguid field and slot 1 to the primary key.
            TileEntry.Payload editMeta = (TileEntry.Payload)opHandler.getPayload();
            String[] items = (String[])editMeta.getValue();
            items[0]=mainRecord.getValue("mzguid");
            items[1]=mainRecord.getPrimaryKeyValue();

            for (DataRow r : selectedRecords) {
                r.save();
            }

            mainRecord.save();
            showFeatureOnMap(oldFeature);

            // Posted only after every row has been saved; the sketch handler's onUndo runs after
            // that, with null.
            submitRedo(editMeta);
            opHandler.onUndo(null);
        } catch (Exception ex) {
            MapControl.logException(ex);
        }
    }

    @Override
    public void undo() {
        try {

            // 从数据库重新读取字段值，主键除外
            if(selectedRecords!=null&&selectedRecords.size()>0){
                TableQuery table = DataManager.getInstance().getOrFindTable(selectedRecords.get(0).getTableName());
                for(int i=0;i<selectedRecords.size();i++){
                    DataRow dataRow=selectedRecords.get(i);
                    // Looks up the stored row by pk_uid; a row with no match keeps its current
                    // in-memory values.
                    RowSet rowSet= table.queryRows("*", "pk_uid=\'"+dataRow.getPrimaryKeyValue()+"\'");
                    if(rowSet==null||rowSet.getRowCount()<=0){
                        continue;
                    }
                    // Copies every field except pk_uid, read as strings, from the first matching
                    // row onto the in-memory row.
                    for (FieldDef field : table.getFieldDefs()) {
                        if ("pk_uid".equalsIgnoreCase(field.fieldName)) {
                            continue;
                        }
                        String value = rowSet.getRow(0).getValue(field.fieldName);
                        dataRow.setValue(field.fieldName, value);
                    }
                }
            }



            // The main row is reloaded the same way, from its own table, before any revert.
            TableQuery table = DataManager.getInstance().getOrFindTable(mainRecord.getTableName());
            RowSet rowSet= table.queryRows("*", "pk_uid=\'"+mainRecord.getPrimaryKeyValue()+"\'");
            if(rowSet!=null&&rowSet.getRowCount()>0){
                for (FieldDef field : table.getFieldDefs()) {
                    if ("pk_uid".equalsIgnoreCase(field.fieldName)) {
                        continue;
                    }
                    String value = rowSet.getRow(0).getValue(field.fieldName);
                    mainRecord.setValue(field.fieldName, value);
                }
            }




            // Rows are reverted only after their fields have been reloaded. Then the copy is saved
            // with the new geometry, and onRedo runs last.
            for (DataRow r : selectedRecords) {
                r.revert();
            }

            mainRecord.revert();
            mainRecordCopy.setFieldValue(newFeature);
            mainRecordCopy.save();

            showFeatureOnMap(newFeature);
            opHandler.onRedo(null);
        } catch (Exception ex) {
            MapControl.logException(ex);
        }
    }

    /**
     * Passes the intersecting rows with the main row last to beforeEditOperation and returns the
     * result; if selectedRecords is null, only the main row is sent.
     */
    public boolean canSplit() {
        List<DataRow> newRecords = new ArrayList<>();
        if (selectedRecords != null) {
            newRecords.addAll(selectedRecords);
        }
        newRecords.add(mainRecord);

        TableQuery table = DataManager.getInstance().getTableByName(mainRecord.getTableName());

        return InterceptorChain.getInstance().beforeEdit(table, newRecords,
                InterceptorType.InterceptorAction.InterceptorSplit);
    }

    /**
     * Sends only the main row as the first list, and the intersecting rows plus the main row as
     * the second list, to beforeEditOperation2.
     */
    public boolean canRestoreSplit() {

        List<DataRow> oldRecords = new ArrayList<>();
        oldRecords.add(mainRecord);
        List<DataRow> featureToSend = new ArrayList<>();
        if (selectedRecords != null) {
            featureToSend.addAll(selectedRecords);
        }
        featureToSend.add(mainRecord);


        TableQuery table = DataManager.getInstance().getTableByName(mainRecord.getTableName());


        return InterceptorChain.getInstance().validateEdit(table, oldRecords, featureToSend,
                InterceptorType.InterceptorAction.InterceptorSplit);
    }
}
