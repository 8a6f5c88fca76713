/*
 * Draws a plus sign behind each circular marker. Every drawCircle call from ShapeMarker first
 * strokes two lines reaching size pixels each way from the centre, then draws the base circle on
 * top.
 */
package marker;

import android.graphics.Canvas;

public class CrossMarker extends ShapeMarker {
    @Override
    protected void drawCircle(Canvas canvas, float screenX, float screenY) {
        //draw two lines vertical and horizontal
        canvas.drawLine(screenX - size, screenY, screenX + size, screenY, strokePaint);
        canvas.drawLine(screenX, screenY - size, screenX, screenY + size, strokePaint);

        //draw the base circle
        super.drawCircle(canvas, screenX, screenY);

    }

    public CrossMarker(String shape, float size, float ratio, int color, boolean fillColor, int fillOpacity) {
        super(shape, size, ratio, color, fillColor, fillOpacity);
    }




}
