/*
 * Provides a SketchAction whose checks all report false and whose action does nothing, with a
 * polygon target and no payload or undo history.
 */
package app.offline;

import app.geometry.PointGeometry;
import app.sketch.SketchAction;
import sketch.SketchSimpleType;
import undo.UndoCommand;

import java.util.List;

public class NoOpSketchHandler implements SketchAction
{
    @Override
    public boolean isEnabled(List<PointGeometry> paramList)
    {
        // It never reports itself enabled, whatever points are passed.
        return false;
    }

    @Override
    public int execute(List<PointGeometry> paramList)
    {
        return 0;
    }

    @Override
    public boolean requiresConfirm(List<PointGeometry> paramList)
    {
        return false;
    }

    @Override
    public boolean isBlocked(List<PointGeometry> paramList)
    {
        return false;
    }

    @Override
    public Object getPayload()
    {
        return null;
    }

    @Override
    public SketchSimpleType getTarget()
    {
        // Always reports a polygon target, even though it does no work.
        return SketchSimpleType.SketchSimplePolygon;
    }

    @Override
    public UndoCommand getHistory()
    {
        return null;
    }
}
