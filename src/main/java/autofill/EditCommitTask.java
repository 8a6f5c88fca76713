/*
 * Undoable command over existing rows whose geometry is being committed. The constructor snapshots
 * each row as a copy in the new state that keeps its geometry. execute and redo clear the geometry
 * and call revert on each row, then show the first row's earlier shape. undo puts the snapshot
 * geometry back, saves each row and reloads those keys on the map layer.
 */
package autofill;

import java.util.ArrayList;
import java.util.List;

import app.geometry.Geometry2;
import data.DataManager;
import data.DataRow;
import data.DataRowState;

import command.Command;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class EditCommitTask implements Command {

    private List<DataRow> rows;
    private List<DataRow> copies;
    private MapControl mapControl;

    public EditCommitTask(List<DataRow> rows, MapControl mapControl) {
        this.rows = rows;
        // Snapshots are taken at construction, before any execute, so undo restores the geometry
        // as it was at that point.
        this.copies = this.copyRows(rows);
        this.mapControl = mapControl;
    }

    private List<DataRow> copyRows(List<DataRow> rows) {
        ArrayList<DataRow> copies = new ArrayList<>();

        for(DataRow row : rows) {
            Geometry2 geometry = ((Geometry2)row.getFieldValue());
            DataRow copyRow = row.copy();
            copyRow.setState(DataRowState.DataRowNew);
            copyRow.setFieldValue(geometry);
            copies.add(copyRow);
        }

        return copies;
    }

    private void showGeometry(Geometry2 fieldValue) {
        if (fieldValue == null) {
            return;
        }

        if (!this.mapControl.getGeoMap().getViewGeoBounds().contains(fieldValue.getEnvelope())) {
            this.mapControl.getGeoMap().zoomToGeometry(fieldValue);
        } else {
            this.mapControl.getGeoMap().requestRedraw();
        }

    }

    @Override
    public void execute() {
        try {
            // The first row's geometry is read before it is cleared, so the view can still frame
            // it.
            Geometry2 fieldValue = ((Geometry2)this.rows.get(0).getFieldValue());

            for (DataRow row : this.rows) {
                row.setFieldValue(null);
                row.revert();
            }

            this.showGeometry(fieldValue);
        } catch (Exception e) {
            MapControl.logException(e);
        }

    }

    @Override
    public void redo() {
        try {
            Geometry2 fieldValue = ((Geometry2)this.rows.get(0).getFieldValue());

            for (DataRow row : this.rows) {
                // Unlike execute, redo forces the saved state before reverting.
                row.setState(DataRowState.DataRowSaved);
                row.setFieldValue(null);
                row.revert();
            }

            this.showGeometry(fieldValue);
            this.mapControl.getGeoMap().requestRedraw();
        } catch (Exception e) {
            MapControl.logException(e);
        }

    }

    @Override
    public void undo() {
        try {
            ArrayList<String> pks = new ArrayList<>();

            for (int i = 0; i < this.rows.size(); i++) {
                DataRow row = this.rows.get(i);
                // Each row receives the geometry of its own snapshot.
                row.setFieldValue(this.copies.get(i).getFieldValue());
                row.save();
                pks.add(row.getPrimaryKeyValue());
            }

            // Only the saved keys are reloaded, so the layer redraws the restored shapes.
            this.mapControl.getGeoMap().selectByTable(DataManager.getInstance().getTableByName(this.rows.get(0).getTableName()), pks);
            this.showGeometry((Geometry2)this.rows.get(0).getFieldValue());
        } catch (Exception e) {
            MapControl.logException(e);
        }

    }
}
