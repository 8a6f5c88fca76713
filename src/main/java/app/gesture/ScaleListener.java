/*
 * Applies pinch zoom to the map. Each onScale step zooms about the current focus point by the
 * ratio of the previous to the current finger span. onScaleEnd asks the map to redraw once the
 * pinch finishes. onScaleBegin resets the running totals that onScale then accumulates.
 */
package app.gesture;

import app.util.Logger;

import android.graphics.PointF;
import android.view.ScaleGestureDetector;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**缩放
 *
 *
 */
public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	private float scaleFactor;
	private float focusX;
	private float focusY;
	private float totalScale;
	private MapControl mapControl;
	
	public ScaleListener(MapControl map_control) {
		mapControl = map_control;
	}

	@Override
	public boolean onScale(ScaleGestureDetector scalegesturedetector) {
		try {
			// The ratio is previous over current. Spreading the fingers from 200 px to 250 px
			// gives 0.8, and pinching them together gives values above 1.
			scaleFactor = scalegesturedetector.getPreviousSpan()
					/ scalegesturedetector.getCurrentSpan();
			// totalScale is the product of every step since onScaleBegin reset it to 1.
			totalScale *= scaleFactor;
			float x = scalegesturedetector.getFocusX();
			float y = scalegesturedetector.getFocusY();
			PointF pt = new PointF(x, y);
			if (mapControl.getCanTouchScrollOrScale()) {
				Logger.log("缩放执行中");
				mapControl.zoomAt(pt, scaleFactor);
			}
		} catch (Exception ex) {

		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector scalegesturedetector) {
		Logger.log("开始执行缩放");
		totalScale = 1;
		focusX = scalegesturedetector.getFocusX();
		focusY = scalegesturedetector.getFocusY();
		scaleFactor = 1;
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector scalegesturedetector) {
		mapControl.getGeoMap().requestRedraw();
	}

}
