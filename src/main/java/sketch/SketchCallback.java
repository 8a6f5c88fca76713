/*
 * Declares the hooks a sketch tool calls for each editing step (add, remove, insert, replace, move
 * and undo), each given a SketchGeometryListener, plus queries for editing state and the current
 * point geometry.
 */
package sketch;

import app.geometry.PointGeometry;

// callback to control sketch. eg: undo
public interface SketchCallback {
    public void addStep(SketchGeometryListener sketchGeometryListener);
    public void removeStep(SketchGeometryListener sketchGeometryListener);
    public void insertStep(SketchGeometryListener sketchGeometryListener);
    public void replaceStep(SketchGeometryListener sketchGeometryListener);
    public void moveStep(SketchGeometryListener sketchGeometryListener);
    public boolean isEditing();
    public PointGeometry getCurrentGeometry();
    public void undoStep(SketchGeometryListener sketchGeometryListener);
}
