/*
 * Records an edge-trim edit of one row's geometry together with the rows it affects, so the edit
 * can be committed and then switched between its before and after states. execute runs the fill
 * rules and the pre-save interceptors on the trimmed copies from buildArgs, saves or reverts each
 * affected row, saves the edited row, and then fires the post-edit interceptors and shows the
 * result. redo puts the old geometries back on the edited and affected rows and saves them. undo
 * reverts the edited row and saves a copy of the main row and the affected rows with their new
 * shapes. canModifyCurrent and canModifyRecords let interceptors veto the edit before it runs.
 */
package autofill;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import command.Command;
import app.geometry.Geometry2;
import app.util.Logger;
import data.DataManager;
import data.DataRow;
import data.DataRowState;
import data.TableQuery;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import interceptor.InterceptorChain;
import interceptor.InterceptorType;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 要素修边命令对象，记录编辑修边前后的要素，撤销时记录用于修边的要素，和受影响的要素
 */
public class ModifyRecordCommand implements Command {
    private MapControl mapControl;
    // 修边操作参与修边的要素
    private DataRow editRecord;
    /**
     * Geometry that editRecord holds when the command is built; redo writes it back.
     */
    private Geometry2 oldFeature;
    private Geometry2 newFeature;
    // 按受影响要素的顺序保留其修边后形状数据
    private List<Geometry2> newRelatedFeatures;
    // 受影响要素编辑前的形状，为空的项在重做时撤销对应记录
    private List<Geometry2> oldRelatedFeatures;
    // 修边受影响的要素
    private List<DataRow> relatedRecords;

    private DataRow mainRecord;
    private DataRow mainRecordCopy;

    /**
     * Built once by buildArgs and reused after that; its last element is the edit type, and every
     * element before it is a row copy.
     */
    private List<Object> cachedArgs;

    public ModifyRecordCommand(MapControl mapControl,
                               DataRow mainRecord,
                               DataRow editRecord, Geometry2 newFeature,
                               List<DataRow> relatedRecords,
                               List<Geometry2> oldRelatedFeatures,
                               List<Geometry2> newRelatedFeatures) {
        this.mapControl = mapControl;

        this.mainRecord = mainRecord;
        // The copy holds whatever values mainRecord has at construction. It is flagged new so that
        // undo can save it as a fresh row and redo can revert it.
        mainRecordCopy = mainRecord.copy();
        mainRecordCopy.setState(DataRowState.DataRowNew);

        this.editRecord = editRecord;
        this.oldFeature = (Geometry2) editRecord.getFieldValue();
        this.newFeature = newFeature;
        this.relatedRecords = relatedRecords;
        this.newRelatedFeatures = newRelatedFeatures;
        this.oldRelatedFeatures = oldRelatedFeatures;
    }

    /**
     * Called at the end of execute, after every save. It passes editRecord followed by the given
     * rows to afterEditOperation, with an empty new-record list and a null third argument.
     */
    private void notifyBeforeModify(List<DataRow> replatedRecords) {

        List<DataRow> oldRecords = new ArrayList<>();
        List<DataRow> newRecords = new ArrayList<>();
        oldRecords.add(editRecord);
        if (replatedRecords != null) {
            oldRecords.addAll(replatedRecords);
        }


        TableQuery table = DataManager.getInstance().getTableByName(editRecord.getTableName());


        InterceptorChain.getInstance().afterEdit(table, oldRecords, newRecords, null,
                InterceptorType.InterceptorAction.InterceptorModify);
    }

    /**
     * Called first in execute. It runs every fill rule over editRecord and the given rows, passing
     * 3, and then hands the same rows with modifyRecords to beforeSaveOperation.
     */
    private void notifyAfterModify(List<DataRow> relatedRecords, List<Object> modifyRecords) {
        List<DataRow> oldRecords = new ArrayList<>();
        List<DataRow> newRecords = new ArrayList<>();
        oldRecords.add(editRecord);
        if (relatedRecords != null) {
            oldRecords.addAll(relatedRecords);
        }

        TableQuery table = DataManager.getInstance().getTableByName(editRecord.getTableName());


        FillRunner.applyAllFillRules(mapControl, table, oldRecords, 3);


        InterceptorChain.getInstance().applyEdit(table, oldRecords, newRecords, null,
                InterceptorType.InterceptorAction.InterceptorModify, modifyRecords);
    }

    // 首次调用时生成修边后的记录副本，之后只替换末尾的编辑类型
    private List<Object> buildArgs(int editType) {
        if (cachedArgs == null) {
            cachedArgs = new ArrayList<>();
            // The first element is the main row carrying the trimmed geometry, which is how it
            // will look after the edit.
            DataRow dataRow = mainRecord.copy();
            dataRow.setFieldValue(newFeature);
            cachedArgs.add(dataRow);
            int i = 0;
            // Each new shape is paired with the affected row at the same index, so relatedRecords
            // must hold at least as many rows as newRelatedFeatures has shapes, or get throws.
            for (Geometry2 f : newRelatedFeatures) {
                DataRow r = relatedRecords.get(i).copy();
                r.setFieldValue(f);
                cachedArgs.add(r);
                i++;
            }
            cachedArgs.add(editType);
        } else {
            // Swaps only the trailing edit type and keeps the row copies. For example,
            // buildArgs(2) followed by buildArgs(5) gives the same copies ending in 5.
            cachedArgs.remove(cachedArgs.size() - 1);
            cachedArgs.add(editType);
        }
        return cachedArgs;
    }

    private void showFeature(Geometry2 editedFeature) {
        if (editedFeature == null) {
            return;
        }
        // Zooms only when the shape's envelope is outside the current extent; otherwise the map is
        // just refreshed.
        if (!mapControl.getGeoMap().getViewGeoBounds().contains(editedFeature.getEnvelope())) {
            mapControl.getGeoMap().zoomToGeometry(editedFeature);
        } else {
            mapControl.getGeoMap().requestRedraw();
        }
    }

    public void applyFeature(Geometry2 feature, int extra) {
        throw null;
    }

    @Override
    public void execute() {
        try {
            // Runs before the saves below, so any changes the fill rules or interceptors make to
            // these rows are written when the rows are saved.
            notifyAfterModify(relatedRecords, buildArgs(2));

            int i = 0;
            for (DataRow r : relatedRecords) {
                // A null entry at an index makes the affected row at that index be reverted
                // instead of saved. The two lists are read by the same index, so
                // oldRelatedFeatures must be at least as long as relatedRecords.
                if (oldRelatedFeatures.get(i) == null) {
                    r.revert();
                } else {
                    r.save();
                }
                i++;
            }

            editRecord.save();

            // The post-edit interceptors run only after every affected row and the edited row have
            // been saved.
            notifyBeforeModify(relatedRecords);
            showFeature((Geometry2) editRecord.getFieldValue());
        } catch (Exception ex) {
            MapControl.logException(ex);
        }
    }

    @Override
    public void redo() {
        try {

            // The copy that undo saved is reverted first, so the state undo wrote is dropped
            // before the old shapes go back.
            mainRecordCopy.revert();

            editRecord.setFieldValue(oldFeature);
            // Old shapes are set on every affected row before the save-or-revert loop, including
            // null ones for the rows that the loop then reverts.
            for (int i = 0; i < relatedRecords.size(); i++) {
                relatedRecords.get(i).setFieldValue(oldRelatedFeatures.get(i));
            }
            int i = 0;
            for (DataRow r : relatedRecords) {
                if (oldRelatedFeatures.get(i) == null) {
                    r.revert();
                } else {
                    r.save();
                }
                i++;
            }

            editRecord.save();
            showFeature((Geometry2) editRecord.getFieldValue());
            applyFeature(oldFeature, 1);
        } catch (Exception ex) {
            MapControl.logException(ex);
        }
    }

    @Override
    public void undo() {
        try {

            // editRecord is reverted first. The copy of the main row, carrying newFeature, is
            // saved last, after the affected rows.
            editRecord.revert();

            mainRecordCopy.setFieldValue(newFeature);
            int count = newRelatedFeatures.size();

            for (int i = 0; i < count; i++) {
                Geometry2 geom = newRelatedFeatures.get(i);
                relatedRecords.get(i).setFieldValue(geom);
            }
            // Affected rows past the number of new shapes are reverted, not saved. For example,
            // with 4 affected rows and 2 new shapes, rows 0 and 1 get their new shapes and are
            // saved, and rows 2 and 3 are reverted.
            if (relatedRecords.size() > count) {
                for (int i = count; i < relatedRecords.size(); i++) {
                    relatedRecords.get(i).revert();
                }
            }

            for (int i = 0; i < count; i++) {
                relatedRecords.get(i).save();
            }

            mainRecordCopy.save();

            showFeature((Geometry2) mainRecordCopy.getFieldValue());
            applyFeature(newFeature, 0);
        } catch (Exception ex) {
            MapControl.logException(ex);
        }
    }

    /**
     * Before asking the interceptors, it blanks each field named in the layer's relation-area JSON
     * array on those affected rows that are still in the new state. It then passes the affected
     * rows and editRecord to beforeEditOperation and returns the result. If the JSON fails to
     * parse, the stack trace is printed and the check still runs.
     */
    public boolean canModifyCurrent() {

        TableQuery table = DataManager.getInstance().getTableByName(editRecord.getTableName());
        if (table.getLayerDef().hasRelationArea()) {
            String relationAreaTableFields = table.getLayerDef().getRelationAreaTableFields();
            if (!TextUtils.isEmpty(relationAreaTableFields)) {
                try {
                    JSONArray jsonArray = new JSONArray(relationAreaTableFields);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is cast to String, so the array is expected to hold
                        // field names only.
                        String fieldName = (String) jsonArray.get(i);

                        for (int k = 0; k < relatedRecords.size(); k++) {
                            DataRow dataRow = relatedRecords.get(k);
                            if (dataRow.getFieldInfo(fieldName) != null) {

                                // Only rows still flagged new are blanked; rows already stored
                                // keep their values.
                                if (dataRow.getState().equals(DataRowState.DataRowNew)) {
                                    dataRow.setValue(fieldName, "");
                                }
                            }
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }

        List<DataRow> records = new ArrayList<>();
        if (relatedRecords != null) {
            records.addAll(relatedRecords);
        }
        records.add(editRecord);
        return InterceptorChain.getInstance().beforeEdit(table, records,
                InterceptorType.InterceptorAction.InterceptorModify);
    }

    /**
     * Logs the table name, the given rows' primary keys and both counts. It then passes the given
     * rows, followed by the affected rows plus editRecord, to beforeEditOperation2.
     * replatedRecords must not be null.
     */
    public boolean canModifyRecords(List<DataRow> replatedRecords) {
        Logger.log("执行修边beforeEditOperation2方法，表名[" + editRecord.getTableName() + "]");

        List<DataRow> beforeRecords = new ArrayList<>();
        if (relatedRecords != null) {
            beforeRecords.addAll(relatedRecords);
        }
        beforeRecords.add(editRecord);

        StringBuilder stringBuilder = new StringBuilder();
        // Joins the keys with commas and none after the last; for example, keys a, b and c give
        // "a,b,c".
        for (int i = 0; i < replatedRecords.size(); i++) {
            DataRow selectedRecord = replatedRecords.get(i);
            stringBuilder.append(selectedRecord.getPrimaryKeyValue());
            if (i != replatedRecords.size() - 1) {
                stringBuilder.append(",");
            }
        }
        Logger.log("执行修边前受影响的记录主键值:" + editRecord.getPrimaryKeyName() + "[" + stringBuilder.toString() + "]");
        Logger.log("执行修边前受影响的记录数count = " + replatedRecords.size() +
                ", 修边后的结果记录数count=" + beforeRecords.size());

        TableQuery table = DataManager.getInstance().getTableByName(editRecord.getTableName());

        return InterceptorChain.getInstance().validateEdit(table, replatedRecords, beforeRecords,
                InterceptorType.InterceptorAction.InterceptorModify);
    }
}
