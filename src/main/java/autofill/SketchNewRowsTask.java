/*
 * Undoable command that finishes a batch of freshly drawn rows. It runs fill rules and add
 * interceptors, saves the rows, then selects and frames the first one. execute must run first
 * because it replaces rows with the rows actually saved. redo saves those rows again and undo
 * reverts them; both read the first row, so rows must not be empty.
 */
package autofill;

import java.util.ArrayList;

import app.geometry.Geometry2;
import app.layer.FeatureLayer;
import data.DataRow;
import data.TableQuery;

import interceptor.InterceptorChain;
import interceptor.InterceptorType;

import command.Command;

import editing.Editor;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * Sketch 拉完图斑之后，初始化
 */
public class SketchNewRowsTask implements Command {
    private Editor editor;
    private FeatureLayer layer;
    private MapControl mapControl;
    private ArrayList<DataRow> rows;

    public SketchNewRowsTask(ArrayList<DataRow> rows, Editor editor, FeatureLayer layer, MapControl mapControl) {
        this.rows = rows;
        this.editor = editor;
        this.layer = layer;
        this.mapControl = mapControl;
    }

    public boolean checkRows(TableQuery tableQuery, ArrayList<DataRow> rows) {
        return InterceptorChain.getInstance().validateEdit(tableQuery, rows, rows, InterceptorType.InterceptorAction.InterceptorAdd);
    }

    private void showFeature(DataRow dataRow, boolean selected) {
        Geometry2 geometry = (Geometry2) dataRow.getFieldValue();
        if (geometry == null)
            return;

        // Highlights are cleared first so only the new selection is shown.
        this.mapControl.getGeoMap().checkSelection(true);
        if (selected) {
            this.layer.select(dataRow.getPrimaryKeyValue());
            this.mapControl.getGeoMap().requestRedraw();
        }

        // Zooms only when the shape's envelope is not fully inside the viewport; otherwise it just
        // redraws.
        if (!this.mapControl.getGeoMap().getViewGeoBounds().contains(geometry.getEnvelope())) {
            this.mapControl.getGeoMap().zoomToGeometry(geometry);
        } else {
            this.mapControl.getGeoMap().requestRedraw();
        }

    }

    @Override
    public void execute() {
        ArrayList<DataRow> targetRows = new ArrayList<>();
        // addRows fills the given rows and lets the interceptors put replacement rows into
        // targetRows.
        this.addRows(this.layer.getDataTable(), this.rows, targetRows);
        // When no interceptor produced rows, the original rows are saved instead.
        if (targetRows.size() == 0)
            targetRows = this.rows;

        // Kept so that undo and redo act on the rows that were actually saved.
        this.rows = targetRows;
        for (int i = 0; i < targetRows.size(); ++i) {
            DataRow dataRow = targetRows.get(i);
            dataRow.save();
        }
        this.afterAdd(this.layer.getDataTable(), this.rows, new ArrayList<>());
        // The first row is read without a size check, so an empty batch throws here.
        this.showFeature(this.rows.get(0), true);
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
            for (int i = 0; i < this.rows.size(); ++i) {
                DataRow row = this.rows.get(i);
                row.revert();
            }

            this.showFeature(this.rows.get(0), false);
        } catch (Exception e) {
            MapControl.logException(e);
        }

    }

    public void addRows(TableQuery tableQuery, ArrayList<DataRow> rows, ArrayList<DataRow> appendRows) {
        // Mode 0 runs every fill rule, including auto-increment.
        FillRunner.applyAllFillRules(this.mapControl, tableQuery, rows, 0);
        InterceptorChain.getInstance().applyEdit(tableQuery,rows,appendRows,this.editor, InterceptorType.InterceptorAction.InterceptorAdd, null);
    }

    public void afterAdd(TableQuery tableQuery, ArrayList<DataRow> rows, ArrayList<DataRow> appendRows) {
        InterceptorChain.getInstance().afterEdit(tableQuery , rows, appendRows, this.editor, InterceptorType.InterceptorAction.InterceptorAdd);
    }

    public boolean checkBeforeAdd(TableQuery tableQuery, ArrayList<DataRow> rows) {
        return InterceptorChain.getInstance().beforeEdit(tableQuery, rows, InterceptorType.InterceptorAction.InterceptorAdd);
    }
}
