/*
 * Wraps a batch replacement of source rows by target rows as an undoable map edit. execute only
 * clears the map selection and highlights the target rows. redo reverts every source row and saves
 * every target row. undo reverts the target rows and saves the source rows again as new ones. Each
 * path collects the affected primary keys and passes them, with one row's geometry, to
 * locateFeature, which moves or redraws the map and then selects those keys in the target table.
 */
package autofill;

import java.util.ArrayList;
import java.util.List;

import command.Command;
import app.geometry.Geometry2;
import app.geomap.render.GeoMapView;
import data.DataManager;
import data.DataRow;
import data.DataRowState;
import data.TableQuery;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class BatchRecordCommand implements Command {
    /**
     * Rows that exist before the batch edit; undo saves them back and redo reverts them.
     */
    private List<DataRow> sourceRecords;
    private List<DataRow> targetRecords;
    private String primaryKey;
    private MapControl mapControl;

    public BatchRecordCommand(MapControl mapControl,
                              List<DataRow> sourceRecords,
                              List<DataRow> targetRecords) {
        this.sourceRecords = new ArrayList<>();
        this.mapControl = mapControl;
        this.sourceRecords = sourceRecords;
        this.targetRecords = targetRecords;
        // The target list must hold at least one row; an empty list throws
        // IndexOutOfBoundsException here, when the command is built.
        primaryKey = targetRecords.get(0).getPrimaryKeyValue();
    }

    private void locateFeature(List<String> dataRowPks, Geometry2 baseFeature) {
        if (baseFeature == null || baseFeature.getEnvelope() == null) {
            return;
        }
        GeoMapView geoMapView = mapControl.getGeoMap();
        // Zooms only when the feature's envelope lies outside the current extent; otherwise a
        // refresh redraws the edited rows and leaves the view where it is.
        if (!geoMapView.getViewGeoBounds().contains(baseFeature.getEnvelope())) {

            geoMapView.zoomToGeometry(baseFeature);
        } else {
            mapControl.getGeoMap().requestRedraw();
        }

        // The table is always looked up from the first target row, even during undo, so source and
        // target rows are expected to share one table.
        TableQuery table = DataManager.getInstance().getTableByName(targetRecords.get(0).getTableName());

        mapControl.getGeoMap().selectByTable(table, dataRowPks);
    }

    @Override
    public void execute() {
        try {

            mapControl.getGeoMap().checkSelection(true);
            List<String> pkList = new ArrayList<>();
            for (DataRow record : targetRecords) {
                pkList.add(record.getPrimaryKeyValue());
            }
            // Only the first target row's geometry decides where the map goes; if that field is
            // not a Geometry2, the cast throws and the exception is logged.
            Geometry2 feature = (Geometry2) targetRecords.get(0).getFieldValue();
            locateFeature(pkList, feature);
        } catch (Exception ex) {
            MapControl.logException(ex);
        }
    }

    @Override
    public void redo() {
        try {
            for (DataRow record : sourceRecords) {
                record.revert();
            }
            List<String> pkList = new ArrayList<>();
            for (DataRow record : targetRecords) {
                record.save();
                pkList.add(record.getPrimaryKeyValue());
            }
            Geometry2 feature = (Geometry2) targetRecords.get(0).getFieldValue();
            locateFeature(pkList, feature);
        } catch (Exception ex) {
            MapControl.logException(ex);
        }
    }

    @Override
    public void undo() {
        try {
            for (DataRow record : targetRecords) {
                record.revert();
            }
            List<String> pkList = new ArrayList<>();
            // The geometry is read before the save loop, so the zoom uses the first source row's
            // shape as it stood before the saves.
            Geometry2 feature = (Geometry2) sourceRecords.get(0).getFieldValue();
            for (DataRow record : sourceRecords) {
                // Each source row is flagged new before save, so save handles it as a new row and
                // not in whatever state it last held.
                record.setState(DataRowState.DataRowNew);

                record.save();
                pkList.add(record.getPrimaryKeyValue());
            }
            locateFeature(pkList, feature);
        } catch (Exception ex) {
            MapControl.logException(ex);
        }
    }
}
