/*
 * Shows a transparent, wrap-content popup holding a single clear button and places it over an
 * anchor view. The constructor inflates the layout and wires the button, `showAt` measures both
 * views to compute offsets, and a click is forwarded to whatever `ClearListener` was last given to
 * `setListener`.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.lorvetec.common.R;

import app.util.ActivityHelper;

/**
 * 清空单元格的气泡弹窗
 */
public class CellPopupWindow extends PopupWindow {

	/**
	 * Null until `setListener` is called; clicks are ignored while it is null.
	 */
	private ClearListener listener;

	public CellPopupWindow(Context context) {
		super(context);
		setHeight(LayoutParams.WRAP_CONTENT);
		setWidth(LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		setFocusable(true);
		// A non-null background lets `PopupWindow` dismiss on outside touches when it is
		// outside-touchable.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View view = LayoutInflater.from(context).inflate(R.layout.popup_layout_long_click_cell, null, false);
		setContentView(view);
		setupClearButton(view);
	}

	/**
	 * Because the height is set to `WRAP_CONTENT` (a negative constant), `getHeight()` is not
	 * positive, so the content view is measured with unbounded specs and its measured height is
	 * returned.
	 */
	private int measureHeight(Context context, PopupWindow popupWindow) {
		int measuredHeightFromGet = popupWindow.getHeight();
		if (measuredHeightFromGet > 0) {
			return measuredHeightFromGet;
		}

		// This measure pass also fills the content's measured width, which `showAt` reads right
		// after.
		popupWindow.getContentView().measure(
			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return popupWindow.getContentView().getMeasuredHeight();
	}

	/**
	 * Offsets are relative to the anchor's bottom-left corner, as `showAsDropDown` uses them. For
	 * a 1080px screen and 300px-wide content, xOffset is (1080-300)/2 = 390. For a 100px anchor
	 * and an 80px popup, yOffset is -(100+40) = -140, which lifts the popup back up over the
	 * anchor.
	 */
	public void showAt(Context context, View anchorView) {
		int height = getViewHeight(anchorView);
		int measuredHeight = measureHeight(context, this);

		int width = ( ActivityHelper.getScreenWidth(context) - getContentView().getMeasuredWidth()) /2 ;
		Log.e("xOffset",""+width);
		int xOffset = width;
		int yOffset = -(height + measuredHeight / 2);
		showAsDropDown(anchorView, xOffset, yOffset);
	}

	/**
	 * Uses the laid-out bounds, so an anchor that has not been laid out yet gives 0; a null view
	 * also gives 0.
	 */
	private int getViewHeight(View view) {
		if (view != null) {
			return view.getBottom() - view.getTop();
		} else {
			return 0;
		}
	}

	private void setupClearButton(View view) {
		View clearButton = view.findViewById(R.id.tv_clear_base_cell_pop);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CellPopupWindow.this.listener != null) {
					CellPopupWindow.this.listener.onClear(v);
				}
			}
		});
	}

	public void setListener(ClearListener listener) {
		this.listener = listener;
	}

	/**
	 * The popup ignores the boolean returned by `onClear`.
	 */
	public interface ClearListener {
		/**
		 * Called when the clear button in the popup window is clicked.
		 *
		 * @param v the view that was clicked
		 */
		boolean onClear(View v);
	}
}
