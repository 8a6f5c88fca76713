/*
 * Sketch action that does no work: execute ignores the points and always reports
 * SketchSuccessfull, isEnabled is always false, and getHistory returns the UndoCommand given to
 * the constructor.
 */
package app.sketch;

import java.util.List;

import app.geometry.PointGeometry;

import undo.UndoCommand;

import sketch.SketchResultCode;
import sketch.SketchSimpleType;

public class PassThroughSketchAction implements SketchAction {

    /**
     * The only state kept; whatever the constructor receives, including null, is what getHistory
     * returns.
     */
    private UndoCommand history;

    public PassThroughSketchAction(UndoCommand history) {
        this.history = history;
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
        return null;
    }

    @Override
    public boolean isEnabled(List<PointGeometry> points) {
        return false;
    }

    @Override
    public UndoCommand getHistory() {
        return this.history;
    }

    /**
     * Never touches the command stack.
     */
    @Override
    public int execute(List<PointGeometry> points) {
        return SketchResultCode.SketchSuccessfull.getCode();
    }
}
