/*
 * Undoable command that turns a drawn shape into saved feature rows of a layer. The constructor
 * copies the shape, reprojects it to the layer's projection if needed and keeps the source row as
 * a template. finishSketch does the work. In single mode it checks and validates one new row, runs
 * fill rules and interceptors, copies template fields when mode is 2, and saves the row, reusing
 * its key on later calls. In multi mode it takes the one selected feature, merges neighbours and
 * overlapping layers into it, splits the result into parts and saves one row per part. The static
 * mode, multiSketch and field-fetcher settings are shared by all instances.
 */
package autofill;

import java.util.ArrayList;
import java.util.List;

import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.layer.FeatureLayer;
import app.map.render.SpatialOps;
import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;
import layer.Projection;
import sketch.SketchResultCode;
import sketch.SketchSimpleType;
import sketch.SketchUtils;

import app.selection.LayerItem;

import feature.FeatureCursor;
import feature.FeatureRecord;
import feature.LayerListener;

import interceptor.InterceptorChain;
import interceptor.InterceptorType;

import editing.Editor;

import command.Command;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 添加图斑的类
 */
public class SketchTask implements Command {
    /**
     * Mode 2 turns on copying of template values into new rows; it is set for every instance
     * through setMode.
     */
    public static int mode;
    /**
     * Names excluded from template copying, compared ignoring case. Each constructor appends the
     * same five names again, so the list grows with every task.
     */
    public static ArrayList<String> systemFields = new ArrayList<>();
    public static boolean multiSketch = false;
    /**
     * When this is null or returns nothing, loadFieldsFor falls back to the template table's own
     * field definitions.
     */
    private static FieldFetcher queryProvider;
    private List<DataRow> rows;
    private MapControl mapControl;
    private Geometry2 shape;
    private Projection layerInfo;
    private SketchSimpleType sketchTool;
    private FeatureLayer layer;
    private DataRow templateRow;
    /**
     * Primary key of the row saved by the first single-mode finishSketch call. Later calls save
     * under this key instead of copying template values again.
     */
    private String savedPk;
    private Editor editor;

    public SketchTask(MapControl mapControl, DataRow dataRow, FeatureLayer layer, SketchSimpleType sketchTool, Editor editor) {
        this.mapControl = mapControl;
        // Copied so that the in-place reprojection below does not change the template row's
        // geometry.
        this.shape = ((Geometry2) dataRow.getFieldValue()).copy(); //获取画的图斑的形状
        this.templateRow = dataRow; //模板行，将模板里的值赋值给新增的行
        Projection shapeProjection = ((Geometry2) dataRow.getFieldValue()).getSpatialReference();
        this.layerInfo = shapeProjection;
        Projection layerProjection = layer.getProjection();
        //投影转换
        if (shapeProjection != layerProjection) {
            Projection.getTransform(shapeProjection, layerProjection).transform(this.shape);
            this.layerInfo = layerProjection;
        }

        this.layer = layer;
        this.sketchTool = sketchTool; //面的类型
        this.rows = new ArrayList<>();
        this.editor = editor;
        this.initSystemFields(); // 添加系统字段
    }

    private Geometry2 snapGeometry(Geometry2 shape) {
        Envelope envelope = shape.getEnvelope();
        LayerListener query = new LayerListener("", "", envelope, -1.0);
        FeatureCursor cursor = this.layer.getDataLayer().queryFeatures(query, null);
        if (cursor != null) {
            FeatureRecord feature = cursor.next();
            List<Geometry2> targetShapes = new ArrayList<>();
            List<Geometry2> snappingShapes = new ArrayList<>();
            targetShapes.add(shape); //把画的图斑 shape 保存到数组里
            // Features without geometry are skipped, and the cursor advances in both branches.
            while (feature != null) { //将查询到的图斑保存到数组里
                Geometry2 snappingGeometry = feature.getGeometry();
                if (snappingGeometry == null) {
                    feature = cursor.next();
                } else {
                    snappingShapes.add(snappingGeometry);
                    feature = cursor.next();
                }
            }
            cursor.close();
            // With no neighbours the shape is returned unchanged; otherwise it becomes the union
            // of the shape and all neighbouring geometries.
            if (snappingShapes.size() > 0) {
                shape = SpatialOps.unionLists(targetShapes, snappingShapes);
            }
        }
        return shape;
    }

    private void runInterceptorAdd(TableQuery tableQuery, ArrayList<DataRow> rows, ArrayList<DataRow> appendRows) {
        FillRunner.applyAllFillRules(mapControl,tableQuery,rows,0);

        InterceptorChain.getInstance().applyEdit(tableQuery, rows, appendRows, this.editor, InterceptorType.InterceptorAction.InterceptorAdd, null);
    }

    public int finishSketch() {
        if (multiSketch) { // 这个是新的分块
            ArrayList<DataRow> allRows = new ArrayList<>();
            ArrayList<DataRow> generateRows = new ArrayList<>();
            List finalCuz = new ArrayList<>();
            TableQuery tableQuery = this.layer.getDataTable();
            String tableName = tableQuery.getTableName();

            List selectItems = this.mapControl.getGeoMap().getSelectedItems();
            // Multi mode acts only when exactly one feature is selected. With any other count
            // nothing is saved and finishSketch still returns success.
            if (selectItems.size() == 1) {
                Geometry2 targetGeometry = (Geometry2) ((LayerItem) selectItems.get(0)).getDataRow().getFieldValue();//获取Geometry的值
                if (targetGeometry != null) {
                    // Snapping to neighbours runs only when the table's flag is not enabled.
                    if(!SketchUtils.isEnabledFlag(tableQuery)){
                        targetGeometry = this.snapGeometry(targetGeometry);
                    }
                    // Each named layer found on the map is merged into the shape in turn.
                    for (String fieldName : SketchUtils.getFieldNames(tableQuery)) {
                        FeatureLayer l = this.mapControl.getGeoMap().findFeatureLayerByName(fieldName);
                        if (l != null) {
                            targetGeometry = SketchUtils.mergeOverlapping(targetGeometry, l);
                        }
                    }
                    Geometry2 cuzShape = targetGeometry;

                    if (cuzShape != null) {
                        // Each separate part becomes its own row; for example, a shape with three
                        // parts yields three rows.
                        finalCuz.addAll(SpatialOps.splitParts(cuzShape));

                        for (int k = 0; k < finalCuz.size(); ++k) {
                            // allRows is cleared so that fill rules and interceptors see only the
                            // current part's row, while generateRows is shared across all parts.
                            allRows.clear();
                            Geometry2 rowgeom = (Geometry2) finalCuz.get(k);
                            DataRow newrow = new DataRow(tableName);
                            newrow.setFieldValue(rowgeom);
                            if (mode == 2 && this.templateRow != null) {
                                ArrayList<FieldDef> fd = DataManager.getInstance().getTableByName(tableName).getFieldDefs();
                                ArrayList<FieldDef> sourceTdf = loadFieldsFor(this.templateRow.getTableName(), tableName);
                                for (int i = 0; i < sourceTdf.size(); ++i) {
                                    String sourceFieldName = sourceTdf.get(i).fieldName;
                                    Enum sourceFieldType = sourceTdf.get(i).fieldType;
                                    // A template field is copied only when it is not a system
                                    // field and a destination field has the same name and the same
                                    // type text.
                                    if (!this.isSystemField(sourceFieldName)) {
                                        for (int j = 0; j < fd.size(); ++j) {
                                            String desFieldName = fd.get(j).fieldName;
                                            Enum desFieldType = fd.get(j).fieldType;
                                            if (sourceFieldName.equals(desFieldName) && sourceFieldType.toString().equals(desFieldType.toString())) {
                                                newrow.setValue(desFieldName, this.templateRow.getValue(desFieldName));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }


                            allRows.add(newrow);
                            this.runInterceptorAdd(tableQuery, allRows, generateRows);
                            // Saved after fill rules and interceptors have run, so their values
                            // are stored with the row.
                            newrow.save();
                            this.rows.add(newrow);
                        }
                    }
                }

                // No part produced a row, for instance because the merged shape was null, so the
                // sketch counts as an invalid line.
                if (this.rows.size() == 0) {
                    return SketchResultCode.SketchLineInvalid.getCode();
                }
                showFeature(rows.get(0), true);
                // Post-add interceptors run once for all saved rows together.
                this.runAddInterceptor(tableQuery, (ArrayList<DataRow>) this.rows, new ArrayList());
            }
        } else {
            ArrayList<DataRow> allRows = new ArrayList<>();
            ArrayList<DataRow> appendRows = new ArrayList<>();
            TableQuery tableQuery = this.layer.getDataTable();

            allRows.clear();
            appendRows.clear();
            String tableName = tableQuery.getTableName();
            // 以表名来创建新的dataRow,涉及到了字段形状的更改
            DataRow newrow = new DataRow(tableName);
            newrow.setFieldValue(this.shape); //赋值
            allRows.add(newrow);
            // Both checks run before any fill rule, so a rejected sketch changes nothing.
            if (!this.checkBeforeAdd(tableQuery, allRows)) {
                return SketchResultCode.SketchBusinessCheckError.getCode();
            }

            if (!this.validateAdd(tableQuery, allRows)) {
                return SketchResultCode.SketchBusinessCheckError.getCode();
            }
            // 执行自动填写规则及添加拦截器
            this.runInterceptorAdd(tableQuery, allRows, appendRows);
            // If the interceptors produced rows, the first of them replaces the drawn row and is
            // the row that gets saved.
            if (appendRows.size() != 0) {
                newrow = appendRows.get(0);
            }
            String pkUid = this.savedPk;
            // On the first call, template values are copied and the new key is kept. On later
            // calls, PK_UID is set to the kept key so the same record is saved again.
            if (this.savedPk == null) {
                if (mode == 2 && this.templateRow != null) {
                    ArrayList<FieldDef> desfds = DataManager.getInstance().getTableByName(tableName).getFieldDefs();
                    // 获取字段定义
                    ArrayList<FieldDef> sourcefds = loadFieldsFor(this.templateRow.getTableName(), tableName);


                    for (int i = 0; i < sourcefds.size(); ++i) {
                        String sourceFieldName = sourcefds.get(i).fieldName;
                        Enum sourceFieldType = sourcefds.get(i).fieldType;
                        if (!this.isSystemField(sourceFieldName)) {
                            for (int j = 0; j < desfds.size(); ++j) {
                                String desFieldName = desfds.get(j).fieldName;
                                Enum desFieldType = desfds.get(j).fieldType;
                                if (sourceFieldName.equals(desFieldName) && sourceFieldType.toString().equals(desFieldType.toString())) {
                                    newrow.setValue(desFieldName, this.templateRow.getValue(desFieldName));
                                    break;
                                }
                            }
                        }
                    }
                }
                // 保存新的图形
                newrow.save();
                this.savedPk = newrow.getPrimaryKeyValue();
            } else {
                newrow.setValue("PK_UID", pkUid);
                newrow.save();
            }

            this.rows.add(newrow);
            if (this.rows.size() == 0) {
                return SketchResultCode.SketchLineInvalid.getCode();
            }

            showFeature(this.rows.get(0), true);
            this.runAddInterceptor(tableQuery, (ArrayList<DataRow>) this.rows, new ArrayList());
        }

        return SketchResultCode.SketchSuccessfull.getCode();
    }

    private void runAddInterceptor(TableQuery tableQuery, ArrayList<DataRow> rows, ArrayList<DataRow> appendRows) {
        InterceptorChain.getInstance().afterEdit(tableQuery, rows, appendRows, this.editor, InterceptorType.InterceptorAction.InterceptorAdd);
    }

    private boolean checkBeforeAdd(TableQuery tableQuery, ArrayList<DataRow> rows) {
        return InterceptorChain.getInstance().beforeEdit(tableQuery, rows, InterceptorType.InterceptorAction.InterceptorAdd);
    }

    private boolean validateAdd(TableQuery tableQuery, ArrayList<DataRow> rows) {
        return InterceptorChain.getInstance().validateEdit(tableQuery, rows, rows, InterceptorType.InterceptorAction.InterceptorAdd);
    }

    /**
     * Returns the fetcher's definitions when they are non-empty; otherwise returns the source
     * table's definitions from DataManager.
     */
    private ArrayList<FieldDef> loadFieldsFor(String stableName, String dtableName) {
        ArrayList<FieldDef> rst = new ArrayList<>();
        if (queryProvider != null) {
            rst = queryProvider.fetchFields(stableName, dtableName);
        }

        return rst != null && !rst.isEmpty() ? rst : DataManager.getInstance().getTableByName(stableName).getFieldDefs();
    }

    private void showFeature(DataRow row, boolean selected) {
        Geometry2 shape = (Geometry2) row.getFieldValue();
        if (shape == null) {
            return;
        }

        this.mapControl.getGeoMap().checkSelection(true);
        if (selected) {
            this.layer.select(row.getPrimaryKeyValue());
            this.mapControl.getGeoMap().requestRedraw();
        }

        if (!this.mapControl.getGeoMap().getViewGeoBounds().contains(shape.getEnvelope())) {
            this.mapControl.getGeoMap().zoomToGeometry(shape);
        } else {
            this.mapControl.getGeoMap().requestRedraw();
        }

    }

    private void initSystemFields() {
        systemFields.add("pk_uid");
        systemFields.add("mzguid");
        systemFields.add("mzlengh");
        systemFields.add("mzarea");
        systemFields.add("geometry");
    }

    private boolean isSystemField(String field) {
        for (int i = 0; i < systemFields.size(); ++i) {
            if (systemFields.get(i).equalsIgnoreCase(field)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Does nothing, because the rows are created by finishSketch.
     */
    @Override
    public void execute() {
    }

    @Override
    public void redo() {
        try {
            if (this.rows != null) {
                for (int i = 0; i < this.rows.size(); ++i) {
                    DataRow row = this.rows.get(i);
                    row.save();
                }

                this.showFeature(this.rows.get(0), true);
            }
        } catch (Exception e) {
            MapControl.logException(e);
        }

    }

    @Override
    public void undo() {
        try {
            if (this.rows != null) {
                int rowCount = this.rows.size();
                if (rowCount > 0) {
                    // The table is looked up from the first row's name and used for every row.
                    TableQuery tableQuery = DataManager.getInstance().getOrFindTable(this.rows.get(0).getTableName());

                    for (int i = 0; i < rowCount; ++i) {
                        DataRow row = this.rows.get(i);
                        // Before revert is called, each row is refreshed with its stored values,
                        // matched by pk_uid; the key field itself is not overwritten.
                        String where = "pk_uid='" + row.getPrimaryKeyValue() + "'";
                        RowSet rowset = tableQuery.queryRows("*", where);
                        if (rowset != null && rowset.getRowCount() > 0) {
                            for (FieldDef field : tableQuery.getFieldDefs()) {
                                if (!"pk_uid".equalsIgnoreCase(field.fieldName)) {
                                    row.setValue(field.fieldName, rowset.getRow(0).getValue(field.fieldName));
                                }
                            }
                        }
                    }

                    for (int i = 0; i < rowCount; ++i) {
                        this.rows.get(i).revert();
                    }

                    this.showFeature(this.rows.get(0), false);
                }
            }
        } catch (Exception e) {
            MapControl.logException(e);
        }

    }

    public static void setMode(int mode) {
        SketchTask.mode = mode;
    }

    public static void setMultiSketch(boolean multiSketch) {
        SketchTask.multiSketch = multiSketch;
    }

    /**
     * Supplies the field definitions of sourceTable to copy into targetTable; a null or empty
     * result makes the code fall back to the table's own definitions.
     */
    public interface FieldFetcher {
        ArrayList<FieldDef> fetchFields(String sourceTable, String targetTable);
    }
}
