/*
 * Creates new features on a layer from the sketched points through a SketchCreator, using the
 * target given at construction. A successful creator is recorded in a fresh Editor that is pushed
 * onto the map's command stack; the other interface methods return fixed values.
 */
package app.sketch;

import java.util.List;

import app.geometry.PointGeometry;

import app.layer.FeatureLayer;

import autofill.SketchCreator;

import editing.Editor;

import undo.UndoCommand;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import sketch.SketchResultCode;
import sketch.SketchSimpleType;

public class ListSketchAction implements SketchAction {
    public SketchSimpleType target;
    private MapControl mapControl;
    private FeatureLayer map;
    private Editor history;

    public ListSketchAction(MapControl mapControl, SketchSimpleType target, FeatureLayer map) {
        this.mapControl = mapControl;
        this.target = target;
        this.map = map;
    }

    @Override
    public int execute(List<PointGeometry> points) {
        // Stays 0 if anything throws before createSketch returns, so a logged exception reaches
        // the caller as code 0.
        int code = 0;
        try {
            this.history = new Editor();
            SketchCreator creator = new SketchCreator(mapControl, points, map, target, history);
            code = creator.createSketch();
            // Only a SketchSuccessfull code records the creator; any other code returns with the
            // command stack unchanged.
            if (code == SketchResultCode.SketchSuccessfull.getCode()) {
                this.history.addCommand(creator);
                this.mapControl.getGeoMap().getListenerSet().push(this.history);
            }
        } catch (Exception e) {
            MapControl.logException(e);
        }
        return code;
    }

    @Override
    public Object getPayload() {
        return null;
    }

    @Override
    public boolean requiresConfirm(List<PointGeometry> points) {
        return false;
    }

    @Override
    public boolean isBlocked(List<PointGeometry> points) {
        return false;
    }

    @Override
    public SketchSimpleType getTarget() {
        return target;
    }

    @Override
    public boolean isEnabled(List<PointGeometry> points) {
        return true;
    }

    @Override
    public UndoCommand getHistory() {
        return null;
    }

    /**
     * Gives callers the layer that the features are created on.
     */
    public FeatureLayer getMap() {
        return this.map;
    }
}
