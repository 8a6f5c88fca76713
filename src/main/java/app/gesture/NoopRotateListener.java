/*
 * Rotate listener with no behavior: onRotateStart returns false, so every rotation is declined,
 * and onRotateEnd is empty; the stored MapControl is not read here.
 */
package app.gesture;

import app.gesture.event.RotateGesture;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**空白旋转事件
 * 
 *
 */
public class NoopRotateListener implements RotateGesture.RotateListener {
	MapControl mapControl;
	
	public NoopRotateListener(MapControl mapControl) {
		this.mapControl = mapControl;
	}

	@Override
	public boolean onRotateStart(RotateGesture gesture) {
		return false;
	}

	@Override
	public void onRotateEnd(RotateGesture gesture) {
	}
}
