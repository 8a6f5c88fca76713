/*
 * Turns drag events into map panning. onDragStart records the start point and notifies the gesture
 * manager. Each onDrag scrolls the map by the offset from the previous event. onDragEnd notifies
 * the manager and requests a redraw only if the finger ended more than the touch slop away from
 * where it started. prevX and prevY carry the last position between onDrag calls, so onDragStart
 * must run first for the first offset to be correct. Panning happens only while this listener is
 * enabled and the control allows touch scrolling.
 */
package app.gesture;

import app.gesture.event.MapEvent;
import app.render.geometry.SymbolStyleFactory;
import app.util.AppSettings;

import android.util.Log;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**监听滑动事件,视图的移动
 *
 */
public class PanListener implements MapEvent.ScrollListener {
	private float prevX;
	private float prevY;
	private float scale;
	private boolean dragging;
	private boolean enabled = true;
	private float touchSlop;
	private float startX;
	private float startY;
	private float currX;
	private float currY;
	MapControl mapControl;
	
	public PanListener(MapControl mapControl) {
		this.mapControl = mapControl;
	}

	@Override
	public boolean onDragStart(MapEvent motionevent) {
		try {
			Log.v("MZStabilityTag", "滑动地图开始");
			AppSettings.getInstance().getIntSetting("loadWebtileType", 1);
			this.dragging = true;
			this.prevX = motionevent.getX();
			this.prevY = motionevent.getY();
			this.scale = 1;
			startX = prevX;
			startY = prevY;
			mapControl.getGestureListenerManager().dispatchMapMoveStart(motionevent, mapControl);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}

	@Override
	public void onDragEnd(MapEvent motionevent) {
		try {
			this.dragging = false;
			currX = motionevent.getX();
			currY = motionevent.getY();
			// Only the straight-line distance from start to end matters, not the path. Example: a
			// start at (100,100) and an end at (103,104) give a distance of 5, which triggers a
			// redraw only if the slop is below 5.
			float deltaX = Math.abs(currX - startX);
			float deltaY = Math.abs(currY - startY);
			mapControl.getGestureListenerManager().dispatchMapMoveEnd(motionevent, mapControl);
			if (mapControl.getCanTouchScrollOrScale()) {
				// 移动距离超过阈值才刷新地图
				if (Math.sqrt(deltaX * deltaX + deltaY * deltaY) > getTouchSlop()) {
					Log.v("MZStabilityTag", "滑动地图结束 开始执行更新缓存并刷新");
					mapControl.getGeoMap().requestRedraw();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onDrag(MapEvent motionevent) {
		float x = motionevent.getX();
		float y = motionevent.getY();
		mapControl.getGestureListenerManager().dispatchMapDraw(motionevent, mapControl);
		// When panning is off, the manager is still notified and the previous point still
		// advances. Re-enabling mid-drag therefore resumes from the current finger position
		// instead of jumping.
		if (enabled) {
			if (mapControl.getCanTouchScrollOrScale()) {
				mapControl.scrollMap(x - prevX, y - prevY);
			}
		}
		prevX = x;
		prevY = y;
		return true;
	}

	public float getTouchSlop() {
		// The slop is computed once, on first use; zero marks it as not yet computed.
		if (touchSlop == 0)
			touchSlop = SymbolStyleFactory.convertUnits(5, 0);
		return touchSlop;
	}

	@Override
	public boolean isDragging() {
		return dragging;
	}

	public void setEnabled(boolean value) {
		enabled = value;
	}
}
