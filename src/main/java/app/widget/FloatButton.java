/*
 * Creates a 60dp square button described by window `LayoutParams`, starting near the bottom-right
 * corner of the screen, and moves it as the user drags. `onTouch` tracks raw screen coordinates
 * and shifts the window by each increment through `updateViewLayout`, which only works once
 * `button` has been added to that window manager. A drag past the touch slop consumes the release,
 * so the click listener fires only for taps.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lorvetec.common.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

/**
 *可拖动的浮动按钮
 *
 */
public class FloatButton implements View.OnTouchListener {
	private View button;
	private WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;

	/**
	 * Raw screen position of the last applied move, not of the original press; each move advances
	 * it.
	 */
	private float downX;
	private float downY;
	/**
	 * Set once a move exceeds the slop; it decides whether the release is swallowed.
	 */
	private boolean moved;
	private float deltaX;
	private float deltaY;

	/**
	 * Right and bottom limits for the button's top-left corner; here they are used only to set the
	 * start position, not to clamp drags.
	 */
	private int maxX;
	private int maxY;
	private int margin;
	private int touchSlop;

	private boolean dragEnabled = true;
	public FloatButton(Activity activity) {
		button = LayoutInflater.from(activity).inflate(R.layout.view_float_button_layout, null);
		button.setOnTouchListener(this);
		initLayout(activity);
	}

	private void initLayout(Activity activity) {
		windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		View rootMapView = activity.getWindow().findViewById(android.R.id.content);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);

		//把dp值转成有像素值
		//按钮的宽高
		int dimension = (int) (60 * displayMetrics.density);
		//到边的距离
		margin = (int) (16 * displayMetrics.density);
		// 4dp of slop; at density 3 this is 12px of movement before a drag starts.
		float touchSlop = 4 * displayMetrics.density;
		this.touchSlop = (int) touchSlop;

		// At 1080px width and density 3, dimension is 180 and margin is 48, so maxX = 1080-180-48
		// = 852.
		maxX = displayMetrics.widthPixels - dimension - margin;
		maxY = displayMetrics.heightPixels - dimension - margin;
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		// Keeps the window from taking key focus and lets touches outside its bounds reach the
		// windows behind it.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = maxX;
		// Starts 28dp above the bottom limit.
		layoutParams.y = maxY - (int)(28 * displayMetrics.density);
		layoutParams.width = dimension;
		layoutParams.height = dimension;
		layoutParams.format = PixelFormat.TRANSPARENT;
	}

	private void updatePosition() {
		layoutParams.x += (int) deltaX;
		layoutParams.y += (int) deltaY;

		windowManager.updateViewLayout(button, layoutParams);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (dragEnabled) {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getRawX();
					downY = event.getRawY();
					moved = false;
					break;

				case MotionEvent.ACTION_MOVE:
					// Measured from the last applied point, so the delta is incremental rather
					// than the total distance since the press.
					deltaX = event.getRawX() - downX;
					deltaY = event.getRawY() - downY;
					if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
						// Advancing the reference point by the delta that was applied stops the
						// next move from reapplying it.
						downX += deltaX;
						downY += deltaY;

						updatePosition();

						moved = true;
					}
					break;

				// Returning true after a drag keeps the view's own touch handling from seeing the
				// release, so no click fires; a release without movement returns false and the
				// click goes through.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if(moved){
						moved = false;
						return true;
					}
					break;
			}
		}
		return false;
	}


	/**
	 * 浮动按钮的点击事件
	 */
	public void setClickListener(SafeViewClickListener listener) {
		// Fires only for releases that did not exceed the touch slop.
		button.setOnClickListener(listener);
	}

}
