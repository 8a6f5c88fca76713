/*
 * Delegates finishing the sketch of one existing row to a SketchTask. On success the task is
 * wrapped in a fresh Editor and pushed onto the map's command stack as one undo entry. Otherwise
 * the code is returned and nothing is recorded.
 */
package app.sketch;

import java.util.List;

import app.geometry.Geometry2;
import app.geometry.PointGeometry;

import app.layer.FeatureLayer;

import autofill.SketchTask;

import data.DataRow;

import editing.Editor;

import undo.UndoCommand;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import sketch.SketchResultCode;
import sketch.SketchSimpleType;

public class ShapeSketchAction implements SketchAction {
    /**
     * Passed straight to SketchTask. The constructor never sets it, so a caller must assign it
     * before execute or null is passed.
     */
    public SketchSimpleType target;
    private MapControl mapControl;
    private FeatureLayer map;
    private Geometry2 original;
    private DataRow feature;
    private Editor history;

    public ShapeSketchAction(MapControl mapControl, DataRow feature, FeatureLayer map) {
        this.mapControl = mapControl;
        this.map = map;
        this.original = (Geometry2) feature.getFieldValue();
        this.feature = feature;
    }

    @Override
    public int execute(List<PointGeometry> points) {
        this.history = new Editor();
        SketchTask task = new SketchTask(mapControl, feature, map, target, history);
        int code = task.finishSketch();
        if (code == SketchResultCode.SketchSuccessfull.getCode()) {
            this.history.addCommand(task);
            this.mapControl.getGeoMap().getListenerSet().push(this.history);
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

    /**
     * Returns null; the Editor built in execute is reachable only through the command stack.
     */
    @Override
    public UndoCommand getHistory() {
        return null;
    }
}
