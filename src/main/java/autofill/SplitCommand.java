/*
 * Carries out the split of one feature row as a command that can be undone and redone. execute
 * runs fill rules and the split interceptors over the rows in records followed by mainRecord,
 * saves them, blanks the configured fields, re-runs the chain and then brings the feature into
 * view. undo and redo change the stored rows using the two geometries and the copy taken at
 * construction. Both also write to the shared sketch's payload or stacks. The two
 * beforeEditOperation methods return the interceptor chain's verdict on the split without changing
 * any row.
 */
package autofill;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.geometry.Geometry2;
import app.sketch.SingleSegmentSketch;
import app.tile.model.TileEntry;
import app.util.Logger;
import data.DataManager;
import data.DataRow;
import data.DataRowState;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;

import command.Command;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import interceptor.InterceptorChain;
import interceptor.InterceptorType;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONException;

public class SplitCommand implements Command {

    private MapControl mapControl;

    /**
     * Replaced in the constructor by the caller's list, so execute, undo and redo never see this
     * empty initial list.
     */
    private List<DataRow> records = new ArrayList<DataRow>();

    private DataRow mainRecord;

    /**
     * Copy of mainRecord taken at construction and marked as new; redo deletes it, and undo saves
     * it with newFeature as its geometry.
     */
    private DataRow copyRecord;

    private Geometry2 originalFeature;

    private Geometry2 newFeature;

    /**
     * Built lazily by createDeleteList and reused by later execute calls.
     */
    private List<Object> deletedRecords;

    /**
     * Shared sketch whose payload holds the id array that redo fills; redo clears its undo stack
     * and undo clears its redo stack.
     */
    private SingleSegmentSketch operationStack;

    public SplitCommand(MapControl mapControl, DataRow mainRecord, List<DataRow> records, Geometry2 originalFeature, Geometry2 newFeature, SingleSegmentSketch operationStack) {
        this.mapControl = mapControl;
        this.mainRecord = mainRecord;
        this.copyRecord = mainRecord.copy();
        this.copyRecord.setState(DataRowState.DataRowNew);
        this.records = records;
        this.originalFeature = originalFeature;
        this.newFeature = newFeature;
        this.operationStack = operationStack;
    }

    /**
     * Blanks the fields listed in the table's clear-on-split setting on every row in records,
     * saves those rows, then reports records plus srcRecord to the chain as a split; srcRecord
     * itself is never blanked. For example, a setting of ["a","b"] sets both fields to an empty
     * string on each row that has them, and a row lacking a field is skipped for that field.
     */
    private void runSplitInterceptor(List<DataRow> records, DataRow srcRecord) {
        TableQuery tableMetadata = DataManager.getInstance().getTableByName(srcRecord.getTableName());
        // 分割属性置空后才调用分割拦截
        if (tableMetadata.getLayerDef().isClearOnSplit()) {
            String splitShouldEmptyProperties = tableMetadata.getLayerDef().getClearOnSplitFields();
            // When clearing is on but the field list is empty, nothing is blanked and the extra
            // save is skipped.
            if (!TextUtils.isEmpty(splitShouldEmptyProperties)) {
                try {
                    JSONArray array = new JSONArray(splitShouldEmptyProperties);
                    String field;
                    for (int idx = 0; idx < array.length(); idx++) {
                        field = (String) array.get(idx);
                        for (int i = 0; i < records.size(); i++) {
                            DataRow record = records.get(i);
                            FieldDef fieldMetadata = record.getFieldInfo(field);
                            if (fieldMetadata != null) {
                                record.setValue(field, "");
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A list that cannot be parsed is only printed, and the rows blanked before
                    // the failure are still saved below.
                    e.printStackTrace();
                }
                //保存属性值
                for (int i = 0; i < records.size(); i++) {
                    DataRow record = records.get(i);
                    record.save();
                }
            }
        }

        // 重新调用拦截器
        List<DataRow> changedRecords = new ArrayList<>();
        List<DataRow> deleteRecords = new ArrayList<DataRow>();
        if (records != null) {
            changedRecords.addAll(records);
        }
        changedRecords.add(srcRecord);
        // The delete list handed to the chain here is always empty.
        InterceptorChain.getInstance().afterEdit(tableMetadata, changedRecords, deleteRecords, null, InterceptorType.InterceptorAction.InterceptorSplit);
    }

    /**
     * Gathers records followed by srcRecord, runs every fill rule over them with the argument 2,
     * then passes them and the precomputed deleted list to the chain's second after-edit hook.
     */
    private void runSplitOperation(List<DataRow> records, DataRow srcRecord, List<Object> deletedRecords) {
        List<DataRow> changedRecords = new ArrayList<DataRow>();
        List<DataRow> deleteRecords = new ArrayList<DataRow>();
        if (records != null) {
            changedRecords.addAll(records);
        }
        changedRecords.add(srcRecord);
        TableQuery metadata = DataManager.getInstance().getTableByName(srcRecord.getTableName());

        // 在这里应用属性规则
        FillRunner.applyAllFillRules(mapControl, metadata, changedRecords, 2);

        InterceptorChain.getInstance().applyEdit(metadata, changedRecords, deleteRecords, null, InterceptorType.InterceptorAction.InterceptorSplit, deletedRecords);
    }

    /**
     * Returns a one-element list holding a copy of mainRecord that carries newFeature and is
     * marked deleted. It is built on the first call and returned unchanged afterwards, so repeated
     * execute calls hand the chain the same object.
     */
    private List<Object> createDeleteList() {
        if (deletedRecords == null) {
            deletedRecords = new ArrayList<Object>();
            DataRow deletedRecord = mainRecord.copy();
            deletedRecord.setFieldValue(newFeature);
            deletedRecord.setState(DataRowState.DataRowDeleted);
            deletedRecords.add(deletedRecord);
        }
        return deletedRecords;
    }

    private void showFeature(Geometry2 feature) {
        if (feature == null) {
            return;
        }
        // Zooms only when the feature's extent is not fully inside the current view; otherwise a
        // refresh redraws it in place.
        if (!mapControl.getGeoMap().getViewGeoBounds().contains(feature.getEnvelope())) {
            mapControl.getGeoMap().zoomToGeometry(feature);
        } else {
            mapControl.getGeoMap().requestRedraw();
        }
    }

    /**
     * Only a payload that already carries an action is relabelled as redo and posted in a new
     * entry; a null action means nothing is posted.
     */
    private void markRedo(TileEntry.Payload payload) {
        if (payload.extra == null)
            return;
        payload.extra = "redo";
        TileEntry entry = new TileEntry(10);
        entry.setOwner(payload);
        EventBus.getDefault().post(entry);
    }

    @Override
    public void execute() {
        try {
            // Fill rules and interceptors run on the same row objects before the saves below, so
            // the values they set are the ones that get stored.
            runSplitOperation(records, mainRecord, createDeleteList());
            for (int i = 0; i < records.size(); i++) {
                DataRow record = records.get(i);
                record.save();
            }
            mainRecord.save();
            // 执行分割拦截
            runSplitInterceptor(records, mainRecord);

            // 显示要素
            showFeature((Geometry2) mainRecord.getFieldValue());
        } catch (Exception e) {
            // Any failure, including one raised by the interceptor chain or a save, is logged and
            // swallowed, so the caller gets no signal that the split failed.
            MapControl.logException(e);
        }
    }

    @Override
    public void redo() {
        try {
            // Removes the row that undo saves from copyRecord, then puts the original geometry
            // back on mainRecord.
            copyRecord.revert();

            // 设置原始图形
            mainRecord.setFieldValue(originalFeature);

            // 回填主记录的 mzguid 及各记录的主键值
            TileEntry.Payload pay = (TileEntry.Payload) operationStack.getPayload();
            // The array layout is mzguid, then mainRecord's key, then one key per row in records
            // order; for example, three records fill indices 0 to 4, so the array needs at least
            // five slots.
            String[] wlz_ids = (String[]) pay.getValue();
            wlz_ids[0] = mainRecord.getValue("mzguid");
            wlz_ids[1] = mainRecord.getPrimaryKeyValue();
            for (int i = 0, j = 2; i < records.size(); i++, j++) {
                DataRow record = records.get(i);
                // Each row is saved before its key is read into the array.
                record.save();
                wlz_ids[j] = record.getPrimaryKeyValue();
            }
            mainRecord.save();

            // 显示重做后的要素
            showFeature(originalFeature);

            // 标记为重做并发送事件
            markRedo(pay);

            // 要素重做了以后 首先要清空掉这个撤销栈
            operationStack.onUndo(null);
        } catch (Exception e) {
            MapControl.logException(e);
        }
    }

    @Override
    public void undo() {
        try {
            // Reloads every non-key field of each row from the database by its pk_uid, so the
            // in-memory rows hold the stored values when they are deleted below.
            if (records != null && records.size() > 0) {
                DataRow tmp = records.get(0);
                // The metadata comes from the first row and is used for every row, so all rows
                // must belong to that table.
                TableQuery tableMetadata = DataManager.getInstance().getOrFindTable(tmp.getTableName());
                for (int j = 0; j < records.size(); j++) {
                    DataRow record = records.get(j);
                    String pk_uid = record.getPrimaryKeyValue();
                    RowSet rowSet = tableMetadata.queryRows("*", "pk_uid='" + pk_uid + "'");

                    // A row with no stored match keeps its in-memory values.
                    if (rowSet != null && rowSet.getRowCount() > 0) {
                        for (FieldDef fieldMetadata : tableMetadata.getFieldDefs()) {
                            // pk_uid is skipped so the row keeps the key it was looked up by.
                            if ("pk_uid".equalsIgnoreCase(fieldMetadata.fieldName))
                                continue;
                            record.setValue(fieldMetadata.fieldName, rowSet.getRow(0).getValue(fieldMetadata.fieldName));
                        }
                    }
                }
            }

            // 通过数据库查询获取原始的属性值
            TableQuery tableMetadata = DataManager.getInstance().getOrFindTable(mainRecord.getTableName());
            String pk_uid = mainRecord.getPrimaryKeyValue();
            RowSet rowSet = tableMetadata.queryRows("*", "pk_uid='" + pk_uid + "'");
            if (rowSet != null && rowSet.getRowCount() > 0) {
                for (FieldDef fieldMetadata : tableMetadata.getFieldDefs()) {
                    if ("pk_uid".equalsIgnoreCase(fieldMetadata.fieldName))
                        continue;
                    mainRecord.setValue(fieldMetadata.fieldName, rowSet.getRow(0).getValue(fieldMetadata.fieldName));
                }
            }

            for (int i = 0; i < records.size(); i++) {
                DataRow record = records.get(i);
                record.revert();
            }

            mainRecord.revert();

            // 设置新图形
            copyRecord.setFieldValue(newFeature);
            copyRecord.save();

            // 显示要素
            showFeature(newFeature);

            // 撤销时，清空重做栈
            operationStack.onRedo(null);
        } catch (Exception e) {
            MapControl.logException(e);
        }
    }

    /**
     * Asks the chain whether the split of records plus mainRecord may go ahead and returns its
     * answer; no row is changed.
     */
    public boolean beforeEditOperation() {
        List<DataRow> list = new ArrayList<>();
        if(records != null)
            list.addAll(records);
        list.add(mainRecord);
        TableQuery tableMetadata = DataManager.getInstance().getTableByName(mainRecord.getTableName());
        return InterceptorChain.getInstance().beforeEdit(tableMetadata, list, InterceptorType.InterceptorAction.InterceptorSplit);
    }

    /**
     * Second check before the split: mainRecord is passed as the removed row and also, after
     * records, as a changed row, and the chain's answer is returned.
     */
    public boolean beforeEditOperation2() {
        Logger.log("执行分割beforeEditOperation2方法，表名[" + mainRecord.getTableName() + "]");
        List<DataRow> deletedRecords = new ArrayList<>();
        deletedRecords.add(mainRecord);
        Logger.log("分割受影响的记录主键值[" + mainRecord.getPrimaryKeyName() + "=" + mainRecord.getPrimaryKeyValue() +"]");
        List<DataRow> changedRecords = new ArrayList<>();
        if(records != null) {
            Logger.log("分割后产生新小班个数count=" + records.size());
            changedRecords.addAll(records);
        }
        changedRecords.add(mainRecord);
        TableQuery metadata = DataManager.getInstance().getTableByName(mainRecord.getTableName());
        return InterceptorChain.getInstance().validateEdit(metadata, deletedRecords, changedRecords, InterceptorType.InterceptorAction.InterceptorSplit);

    }

}
