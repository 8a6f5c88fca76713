package map.touch;

import android.view.MotionEvent;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import app.gesture.event.MapEvent;

/**
 * 地图触摸事件监听器接口
 */
public interface MapTouchListener {
    // 按钮点下事件
    boolean onDownEvent(MotionEvent e, MapControl mapView);

    // 按钮抬起事件
    boolean onUpEvent(MotionEvent e, MapControl mapView);

    // 地图被单击后触发此事件
    boolean onSingleTap(MotionEvent e, MapControl mapView);

    // 地图被双击后触发此事件
    boolean onDoubleTap(MotionEvent e, MapControl mapView);

    // 地图上某个要素被单击后触发此事件
    boolean onFeatureClick(MapEvent e, MapControl mapView);

    // 地图上某个要素被长按后触发此事件
    boolean onFeatureLongPress(MapEvent e, MapControl mapView);

    // 地图上某个要素被长按抬起后触发此事件
    boolean onFeatureTouchEnd(MapEvent e, MapControl mapView);

    // 地图被长按后触发此事件
    boolean onLongPress(MotionEvent e, MapControl mapView);

    // 地图被拖动后触发此事件, e1为开始点, e2为结束点
    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, MapControl mapView);

    // 地图被抛后触发此事件, e1为开始点, e2为结束点
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, MapControl mapView);

    // 地图触摸结束后触发此事件
    boolean onTouchCancel(MotionEvent e, MapControl mapView);
}
