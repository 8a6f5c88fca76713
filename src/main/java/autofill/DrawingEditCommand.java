/*
 * Undoable edits to a list of sketch vertices: appending points, reversing their order, or
 * removing the most recently added one. Adds and removes change both the caller's list and the
 * static sharedGeometries list, so commands that share these lists must be run and undone in stack
 * order. After a change the map cache is refreshed and the map pans to the last vertex. When a
 * measure type is set, the length, area and vertex count are posted as an event.
 */
package autofill;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import command.Command;
import app.geometry.PointGeometry;
import app.tile.model.TileEntry;
import undo.UndoCommand;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import org.greenrobot.eventbus.EventBus;
import sketch.SketchTool;

/**
 * 绘制操作对象
 */
public class DrawingEditCommand implements Command {
    private MapControl mapControl;

    // 本次操作添加或移除的顶点
    private List<PointGeometry> targets;

    /**
     * Static list shared by every instance. createRemove takes its last element as the vertex to
     * remove, so it must not be empty at that point.
     */
    public static List<PointGeometry> sharedGeometries = new ArrayList<>();

    /**
     * The caller's vertex list, changed in place; the command keeps the reference itself.
     */
    private List<PointGeometry> geometries;

    // 操作类型：1：添加顶点，2：反转顶点顺序，3：移除最后添加的顶点
    private int operationType;

    // 测量类型，非空时广播测量结果
    private UndoCommand measureType;

    /**
     * Private; instances come only from the create factories, which also fill targets for add and
     * remove but not for reverse.
     */
    private DrawingEditCommand(int operationType, List<PointGeometry> geometries, MapControl mapControl) {
        this.operationType = operationType;
        this.mapControl = mapControl;
        this.geometries = geometries;
    }

    /**
     * Appends targets to the end of both lists and does not refresh the map, so execute of an add
     * and undo of a remove leave the map cache as it is.
     */
    private void addGeometries(){
        geometries.addAll(targets);
        sharedGeometries.addAll(targets);
        publishMeasureResult();
    }

    /**
     * execute already adds and publishes, so a redo of an add posts the measure result twice, once
     * before and once after the refresh.
     */
    private void reapplyAdd(){
        execute();
        refreshMapControl();
        publishMeasureResult();
    }

    private void removeGeometries(){
        // removeAll drops every element equal to a target, so a point that appears twice in a list
        // loses both copies.
        geometries.removeAll(targets);
        sharedGeometries.removeAll(targets);
        refreshMapControl();
        publishMeasureResult();
    }

    /**
     * A reversal is its own inverse, so execute, redo and undo all perform the same reversal;
     * sharedGeometries is never reordered.
     */
    private void reverseGeometries() {
        Collections.reverse(geometries);
        refreshMapControl();
    }

    private void reapplyReverse(){
        Collections.reverse(geometries);
        refreshMapControl();
    }

    private void undoReverse(){
        Collections.reverse(geometries);
        refreshMapControl();
    }

    private void refreshMapControl(){
        mapControl.refreshCache();
        // Pans only when at least one vertex exists; an empty list just refreshes the cache.
        if(geometries.size()>0){
            mapControl.panToGeoPoint(geometries.get(geometries.size()-1));
        }
    }

    public static DrawingEditCommand createAdd(PointGeometry target, List<PointGeometry> geometries, MapControl mapControl) {
        DrawingEditCommand command = new DrawingEditCommand(1, geometries, mapControl);
        command.targets = new ArrayList<>();
        command.targets.add(target);
        return command;
    }

    public static DrawingEditCommand createAddAll(List<PointGeometry>targets, List<PointGeometry> geometries, MapControl mapControl) {
        DrawingEditCommand command = new DrawingEditCommand(1, geometries, mapControl);
        command.targets = new ArrayList<>();
        command.targets.addAll(targets);
        return command;
    }

    public static DrawingEditCommand createReverse(List<PointGeometry> geometries, MapControl mapControl) {
        return new DrawingEditCommand(2, geometries, mapControl);
    }

    public static DrawingEditCommand createRemove(List<PointGeometry> geometries, MapControl mapControl) {
        DrawingEditCommand command = new DrawingEditCommand(3, geometries, mapControl);
        command.targets = new ArrayList<>();
        // Picks the last element of the shared list when the command is created; an empty list
        // throws IndexOutOfBoundsException.
        command.targets.add(sharedGeometries.get(sharedGeometries.size()-1));
        return command;
    }

    /**
     * Returns this, so it can be chained after a factory call.
     */
    public DrawingEditCommand withMeasureType(UndoCommand measureType) {
        this.measureType = measureType;
        return this;
    }

    private void publishMeasureResult() {
        if (this.measureType == null) {
            return;
        }

        TileEntry entry = new TileEntry(9);
        int count = geometries==null?0:geometries.size();
        // Area mode needs more than two vertices. For example, 2 points under MeasureArea give
        // isArea false, while 3 points give true.
        boolean isArea = count>2&&(measureType==UndoCommand.MeasureArea);
        // Length, area and vertex count are posted as doubles in entry.tag; the area is computed
        // whatever isArea is.
        double[] parameters = new double[]{SketchTool.polylineLength(geometries,isArea), SketchTool.polygonArea(geometries), count};
        entry.tag = parameters;
        EventBus.getDefault().post(entry);
    }

    @Override
    public void execute() {
        try {
            // An operation type other than 1, 2 or 3 does nothing.
            switch (operationType){
                case 1:
                    addGeometries();
                    break;
                case 2:
                    reverseGeometries();
                    break;
                case 3:
                    removeGeometries();
                    break;
            }
        } catch (Exception ex) {
            MapControl.logException(ex);
        }
    }

    @Override
    public void redo() {
        try {
            switch (operationType){
                case 1:
                    reapplyAdd();
                    break;
                case 2:
                    reapplyReverse();
                    break;
                case 3:
                    removeGeometries();
                    break;
            }
        } catch (Exception ex) {
            MapControl.logException(ex);
        }
    }

    @Override
    public void undo() {
        try {
            switch (operationType){
                case 1:
                    removeGeometries();
                    break;
                case 2:
                    undoReverse();
                    break;
                case 3:
                    addGeometries();
                    break;
            }
        } catch (Exception ex) {
            MapControl.logException(ex);
        }
    }
}
