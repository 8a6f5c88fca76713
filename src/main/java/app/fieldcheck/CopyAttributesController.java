/*
 * Copies attribute values from one selected map feature to another feature in the same layer.
 * copyAttributes remembers the single selected feature as a table name and primary key.
 * pasteAttributesToSelection checks the layer lock, the target selection, same layer and not same
 * feature, then opens a field picker preset with the fields last pasted for that layer. The picker
 * callback reads the selection again, copies the chosen fields, saves the row, stores the field
 * list in SharedPreferences and redraws the map; copiedFeature and pasteTask carry state between
 * these calls.
 */
package app.fieldcheck;

import app.util.AppSettings;
import app.util.Logger;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;

import java.util.ArrayList;
import java.util.List;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableConfig;
import data.TableQuery;

import app.selection.LayerItem;
import app.layer.Layer;
import app.layer.FeatureLayer;
import app.dialog.Dialogs;
import constants.AppConstants;
import app.fragment.SelectCopyFieldsFragment;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 属性复制粘贴控制器
 */
public class CopyAttributesController {

    /** 已复制的要素 */
    private CopiedFeature copiedFeature;
    /** 字段选择任务 */
    private SelectCopyFieldsFragment pasteTask;
    /**
     * Preset selection handed to the field picker; null and empty both open the picker without
     * one.
     */
    private List<FieldDef> selectedFields;
    /**
     * Used for SharedPreferences access; pasteFields casts it to BaseMainActivity to reach the
     * map.
     */
    private Context context;

    public CopyAttributesController(Context context) {
        this.context = context;
    }

    /**
     * 将字段列表从复制的要素同步到目标要素
     */
    private void pasteFields(CopiedFeature feature_copy,
                             CopiedFeature feature_paste,
                             List<String> fieldNames) {
        // Also reached from the picker callback, where the target is re-read from the current
        // selection, so the layer and identity checks are repeated here rather than trusted from
        // pasteAttributes.
        if (feature_paste == null)
            return;

        if (!feature_copy.getLayerName().equalsIgnoreCase(feature_paste.getLayerName())) {
            showMessage(context, "粘贴的图形和复制的图形不是同一图层，不能执行粘贴操作");
            return;
        }
        if (feature_copy.equals(feature_paste)) {
            showMessage(context, "粘贴的图形和复制的图形为同一图形，不能执行粘贴操作");
            return;
        }

        // The chosen field list is stored before values are copied, so the next picker for this
        // layer is preset with it.
        saveCopiedFields(feature_paste.getLayerName(), fieldNames);

        DataRow rowCp = feature_copy.getRow();
        DataRow rowPaste = feature_paste.getRow();
        if (rowCp == null || rowPaste == null) {
            showMessage(context, "未找到图形数据，不能执行粘贴操作");
            return;
        }
        for (String fieldName : fieldNames) {
            rowPaste.setValue(fieldName, rowCp.getValue(fieldName));
        }
        rowPaste.save();

        ((BaseMainActivity) context).getMapControl().getGeoMap().requestRedraw();
        showToast(context, "粘贴成功");
    }

    private List<String> loadCopiedFields(CopiedFeature feature) {
        // A layer with nothing stored reads as an empty string, which splitFields turns into an
        // empty list.
        return splitFields(context.getSharedPreferences("CopyFields", Context.MODE_PRIVATE)
                .getString(buildPrefKey(feature.getLayerName()), ""));
    }

    private String buildPrefKey(String layerName) {
        // The key includes the database name, so the same layer name in different databases keeps
        // separate field lists; database D and layer XB give D-XB.
        return DataManager.getInstance().getDbName() + "-" + layerName;
    }

    /**
     * 获取唯一选中的粘贴目标要素，未选中或选中多个时提示并返回 null。
     */
    private CopiedFeature getPasteTarget(Context context, MapControl mapControl) {
        // Exactly one selected item is required; zero or several show a message and yield null.
        // One item on a non-feature layer also yields null, with no message.
        List<LayerItem> selected = getSelectedElements(mapControl);
        if (selected != null && selected.size() > 0) {
            if (selected.size() == 1) {
                return toCopiedFeature(selected.get(0));
            } else {
                showMessage(context, "选择多个图形，无法进行粘贴操作。");
            }
        } else {
            showMessage(context, "请先选择一个粘贴图形，再进行粘贴操作。");
        }
        return null;
    }

    private List<LayerItem> getSelectedElements(MapControl mapControl) {
        return mapControl.getGeoMap().getSelectedItems();
    }

    /**
     * 检查图层是否锁定
     */
    private boolean checkLayerLocked(String layerName) {
        TableQuery dt = DataManager.getInstance().getTableByName(layerName);
        TableConfig layerDef = dt == null ? null : dt.getLayerDef();
        // A missing table or layer definition, an empty lock status or status "0" all count as
        // unlocked; any other value blocks editing and names the layer as the map shows it.
        if (layerDef == null || TextUtils.isEmpty(layerDef.getLockStatus())
                || layerDef.getLockStatus().equals("0")) {
            return false;
        } else {
            String name = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layerName).getName();
            Dialogs.getInstance();
            Dialogs.showTitledText(context, AppConstants.appName, "“" + name + "”图层被锁定，无法编辑");
            return true;
        }
    }

    private String joinFields(List<String> fieldNames) {
        StringBuilder sb = new StringBuilder();
        // Comma-joins with no trailing separator: [A, B, C] gives "A,B,C" and an empty list gives
        // an empty string.
        for (int idx = 0; idx < fieldNames.size(); idx++) {
            if (idx != 0) {
                sb.append(",");
            }
            sb.append(fieldNames.get(idx));
        }
        return sb.toString();
    }

    private CopiedFeature toCopiedFeature(LayerItem item) {
        Layer layer = item.getLayer();
        // Only FeatureLayer items are converted, using the data table name as the layer name; any
        // other layer gives null.
        if (layer instanceof FeatureLayer) {
            String tableName = ((FeatureLayer) layer).getDataTable().getTableName();
            String pk = item.getId();
            return new CopiedFeature(tableName, pk);
        }
        return null;
    }

    /**
     * 将属性粘贴到选中的要素
     */
    private void pasteAttributes(final Context context, CopiedFeature featurePaste) {
        Logger.info("CopyAttributesBiz，执行paste：将复制要素的属性粘贴到选中的要素");

        // A null target is dropped silently; getPasteTarget has already reported the selection
        // problems it detects.
        if (featurePaste == null || copiedFeature == null)
            return;

        if (!copiedFeature.getLayerName().equalsIgnoreCase(featurePaste.getLayerName())) {
            showMessage(context, "粘贴的图形和复制的图形不是同一图层，不能执行粘贴操作");
            return;
        }
        if (copiedFeature.equals(featurePaste)) {
            showMessage(context, "粘贴的图形和复制的图形为同一图形，不能执行粘贴操作");
            return;
        }

        startFieldSelection(context, new FieldSelectionCallback() {
            @Override
            public void onFieldsSelected(List<String> fieldNames) {
                // The selection is read again here, so the target is whatever is selected when
                // fields are chosen, not the feature checked before the picker opened.
                if (fieldNames != null && fieldNames.size() > 0) {
                    BaseMainActivity ma = (BaseMainActivity) context;
                    CopiedFeature featurePaste = getPasteTarget(context, ma.getMapControl());
                    pasteFields(copiedFeature, featurePaste, fieldNames);
                } else {
                    showMessage(context, "请选择粘贴的字段。");
                }
            }
        });
    }

    private void saveCopiedFields(String layerName, List<String> fieldNames) {
        context.getSharedPreferences("CopyFields", Context.MODE_PRIVATE)
                .edit()
                .putString(buildPrefKey(layerName), joinFields(fieldNames))
                .commit();
    }

    private void showMessage(Context context, String text) {
        String baseMapName = AppSettings.getInstance().getBaseMapName();
        Dialogs.getInstance();
        Dialogs.showInfo(context, baseMapName, text);
    }

    private void startFieldSelection(Context context, FieldSelectionCallback listener) {
        // A picker that is showing and not paused blocks a second one; the call is then ignored.
        if (pasteTask == null || pasteTask.isPaused()) {
            List<String> copiedFields = loadCopiedFields(copiedFeature);
            if (selectedFields == null) {
                pasteTask = SelectCopyFieldsFragment.newInstance(copiedFields, copiedFeature, listener);
            } else if (selectedFields != null && selectedFields.size() > 0) {
                pasteTask = SelectCopyFieldsFragment.newInstance(
                        copiedFields, copiedFeature, listener, selectedFields);
            } else {
                pasteTask = SelectCopyFieldsFragment.newInstance(copiedFields, copiedFeature, listener);
            }
            pasteTask.show((FragmentActivity) context);
        }
    }

    private List<String> splitFields(String fieldsStr) {
        List<String> result = new ArrayList<>();
        // "A,B" gives [A, B]; a null or empty string gives an empty list.
        if (!TextUtils.isEmpty(fieldsStr)) {
            String[] fields = fieldsStr.split(",");
            for (String fieldStr : fields) {
                result.add(fieldStr);
            }
        }
        return result;
    }

    /** 释放资源 */
    public void reset() {
        // Dropping the copied feature makes a later paste ask for a new copy; any open picker is
        // closed too.
        copiedFeature = null;
        cancelSelection();
    }

    /** 取消选择 */
    public void cancelSelection() {
        if (pasteTask != null) {
            // A paused picker is not dismissed, but the reference is still cleared so the next
            // paste builds a new one.
            if (!pasteTask.isPaused()) {
                pasteTask.dismiss();
            }
            pasteTask = null;
        }
    }

    /**
     * 复制属性
     */
    public void copyAttributes(Context context, MapControl mapControl) {
        Logger.info("CopyAttributesBiz，执行copy：复制当前选中要素的属性");
        List<LayerItem> selected = getSelectedElements(mapControl);
        if (selected != null && selected.size() > 0) {
            if (selected.size() == 1) {
                setCopiedFeature(toCopiedFeature(selected.get(0)));
                if (copiedFeature != null) {
                    showToast(context, "复制成功");
                }
            } else {
                copyMultiple(selected);
            }
        } else {
            showMessage(context, "请选择要复制的图形");
        }
    }

    /**
     * 粘贴属性到选中要素
     */
    public void pasteAttributesToSelection(Context context, MapControl mapControl) {
        if (copiedFeature == null) {
            showMessage(context, "请先复制一个图形，再进行粘贴操作。");
            return;
        }

        // Only the copied layer is checked; the later same-layer check means the target lies in
        // that layer too.
        if (checkLayerLocked(copiedFeature.getLayerName()))
            return;

        CopiedFeature featurePaste = getPasteTarget(context, mapControl);
        pasteAttributes(context, featurePaste);
    }

    /**
     * 设置已复制的要素
     */
    private void setCopiedFeature(CopiedFeature copiedFeature2) {
        copiedFeature = copiedFeature2;
    }

    /**
     * 多选要素的复制（空实现）
     */
    private void copyMultiple(List<LayerItem> selected) {
    }

    private void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 复制的要素，封装图层名和要素ID
     */
    public static class CopiedFeature {
        /**
         * Loaded lazily by getRow and cached after the first query that finds a row.
         */
        private DataRow row;
        private String layerName;
        private String pk;

        public CopiedFeature(String layerName, String pk) {
            this.layerName = layerName;
            this.pk = pk;
        }

        public DataRow getRow() {
            if (row == null) {
                // Rows are looked up by the table's primary key as a quoted string: key column K
                // and key 12 give K='12'. With no match row stays null and the next call queries
                // again.
                TableQuery dt = DataManager.getInstance().getOrFindTable(layerName);
                // 转义单引号，避免主键值破坏查询条件
                RowSet rowSet = dt.queryRows("*", dt.getPkName() + "=" + "'" + String.valueOf(pk).replace("'", "''") + "'");
                if (rowSet != null && rowSet.getRowCount() > 0) {
                    row = rowSet.getRow(0);
                }
            }
            return row;
        }

        @Override
        public boolean equals(Object obj) {
            // Only the feature ID is compared, ignoring case and the layer; callers check the
            // layer separately first.
            if (obj instanceof CopiedFeature) {
                CopiedFeature copiedFeature = (CopiedFeature) obj;
                return copiedFeature.getFeatureId().equalsIgnoreCase(getFeatureId());
            }
            return false;
        }

        public String getFeatureId() {
            return pk;
        }

        public String getLayerName() {
            return layerName;
        }
    }

    public boolean hasPendingTask() {
        // The same condition that stops startFieldSelection from opening another picker.
        return pasteTask != null && !pasteTask.isPaused();
    }

    /**
     * 字段选择回调，供 SelectCopyFieldsFragment 使用
     */
    public interface FieldSelectionCallback {
        /**
         * Called by the picker with the chosen field names; null or empty makes the controller
         * prompt for a choice instead of pasting.
         */
        void onFieldsSelected(List<String> fieldNames);
    }
}
