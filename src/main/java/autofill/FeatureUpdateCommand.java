/*
 * Switches one row's geometry between the value it had when the command was built and a new one.
 * execute and redo write the new geometry, undo writes the original back, and each saves the row.
 */
package autofill;

import command.Command;
import app.geometry.Geometry2;
import app.geomap.render.GeoMapView;
import data.DataRow;

public class FeatureUpdateCommand implements Command {
    private DataRow record;
    private Geometry2 oldFeature;
    private Geometry2 newFeature;
    private GeoMapView geoMap;

    public FeatureUpdateCommand(DataRow editRecord, Geometry2 newFeature, GeoMapView geoMap) {
        this.record = editRecord;
        // Captured at construction, so the command must be built before the row's geometry is
        // replaced.
        this.oldFeature = (Geometry2) editRecord.getFieldValue();
        this.newFeature = newFeature;
        this.geoMap = geoMap;
    }

    @Override
    public void execute() {
        // execute saves without a map refresh; redo and undo refresh the map after saving.
        record.setFieldValue(newFeature);
        record.save();
    }

    @Override
    public void redo() {
        record.setFieldValue(newFeature);
        record.save();
        geoMap.requestRedraw();
    }

    @Override
    public void undo() {
        record.setFieldValue(oldFeature);
        record.save();
        geoMap.requestRedraw();
    }
}
