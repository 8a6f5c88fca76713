/*
 * Receives gestures from Android's GestureDetector for one MapControl and forwards each to the
 * control's gesture listener manager, passing the control along so dispatch targets can act on the
 * map. Every callback except onSingleTapConfirmed wraps dispatch in a try block, so a failing
 * handler does not reach the detector. The only map state touched directly is the public
 * needsRedraw flag: it is cleared on each touch-down and set when a fling goes unconsumed. A
 * double tap with no active tool also recenters the map on the tapped point before dispatch.
 */
package app.gesture;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 用户输入第一次接收类，只负责捕捉用户的输入方式
 */
public class MapGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final MapControl mapControl;

	public MapGestureListener(MapControl mapControl) {
		this.mapControl = mapControl;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		try {
			// Each new touch starts with needsRedraw false; onFling sets it again only if its
			// fling is not consumed.
			if (mapControl.needsRedraw) {
				mapControl.needsRedraw = false;
			}

			this.mapControl.getGestureListenerManager().dispatchDown(event, mapControl);
		} catch (Exception e) {
			;
		}

		return true;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		try {
			this.mapControl.getGestureListenerManager().dispatchLongPress(event, mapControl);
		} catch (Exception e) {
			;
		}

	}

	@Override
	public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
		try {
			// While drawing is suspended the fling is neither dispatched nor flagged, but it is
			// still reported as handled.
			if (!mapControl.isDrawingSuspended()) {
				if (this.mapControl.getGestureListenerManager().dispatchFling(startEvent, endEvent, velocityX, velocityY, mapControl)) {
					;
				} else {
 					mapControl.needsRedraw = true;
				}
			}
		} catch (Exception e) {
		}

		return true;
	}

	@Override
	public void onShowPress(MotionEvent event) {
		try {
			this.mapControl.getGestureListenerManager().dispatchMove(event, mapControl);
		} catch (Exception e) {
		}

	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		try {
			// The manager's answer is returned as is; if dispatch throws, the tap still counts as
			// handled.
			return this.mapControl.getGestureListenerManager().dispatchSingleTap(event, mapControl);
		} catch (Exception e) {
			return true;
		}
	}

	@Override
	public boolean onScroll(MotionEvent startEvent, MotionEvent endEvent, float distanceX, float distanceY) {
		try {
			// False is returned when the manager does not consume the scroll and also when
			// dispatch throws.
			if (this.mapControl.getGestureListenerManager().dispatchScroll(startEvent, endEvent, distanceX, distanceY, mapControl)) {
				return true;
			}
		} catch (Exception e) {
			;
		}

		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		try {
			PointF point;
			// Recentering happens only when no tool is active; dispatch below runs in both cases.
			if (this.mapControl.getCurrentTool() == null) {
				point = new PointF(event.getX(), event.getY());
				this.mapControl.moveToPoint(point);
			}

			this.mapControl.getGestureListenerManager().dispatchUp(event, mapControl);
		} catch (Exception e) {
			;
		}

		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return this.mapControl.getGestureListenerManager().dispatchDoubleTap(event, mapControl);
	}
}
