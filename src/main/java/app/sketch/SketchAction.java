/*
 * Contract for one sketch operation: execute applies it to the sketched points and returns an int
 * result code, and the other methods report its state, payload, undo history and target.
 */
package app.sketch;

import java.util.List;

import app.geometry.PointGeometry;

import undo.UndoCommand;

import sketch.SketchSimpleType;

public interface SketchAction {
    int execute(List<PointGeometry> points);

    boolean isEnabled(List<PointGeometry> points);

    boolean requiresConfirm(List<PointGeometry> points);

    boolean isBlocked(List<PointGeometry> points);

    Object getPayload();

    UndoCommand getHistory();

    SketchSimpleType getTarget();
}
