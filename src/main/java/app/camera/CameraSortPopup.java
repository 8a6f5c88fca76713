/*
 * Shows a fixed-size, centered popup with six sort and grouping choices that acts like a radio
 * group. A tap on a row clears every checkbox, checks the one for that row, then passes the row's
 * view id to OnSortSelectedListener. Each call to show inflates a fresh view, so the check state
 * of an earlier showing is not carried over. setHidePhotoGroupCustom takes effect only if called
 * before show.
 */
package app.camera;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.raltetec.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

public class CameraSortPopup {
	/**
	 * The id passed on is the tapped row layout's id, such as R.id.above_for_time, not the
	 * checkbox's id.
	 */
	private SafeViewClickListener clickListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) {
			int id = v.getId();
			updateChecked(id);
			if(listener!=null){
				listener.onSelected(id);
			}
		}
	};
	private OnSortSelectedListener listener;
	/**拍照组*/
	private CheckBox photoGroupCheck;
	/**自定义拍照组*/
	private CheckBox photoGroupCustomCheck;
	/**时间升序*/
	private CheckBox aboveTimeCheck;
	/**时间降序*/
	private CheckBox behindTimeCheck;
	/**名字升序*/
	private CheckBox aboveNameCheck;
	/**名字降序*/
	private CheckBox behindNameCheck;
	private boolean hidePhotoGroupCustom = false;

	public CameraSortPopup(OnSortSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Click listeners go on the row layouts, not the checkboxes; the checkbox references are
	 * stored so updateChecked can change them.
	 */
	private View createView(Activity act) {
		View sortView = View.inflate(act, R.layout.popup_layout_camera_sort,
				null);
		// 拍照组
		View photoGroupLayout = sortView
				.findViewById(R.id.ll_show_photo_group);
		photoGroupLayout.setOnClickListener(clickListener);
		photoGroupCheck = (CheckBox) sortView
				.findViewById(R.id.cb_show_photo_group);
		
		// 自定义拍照组
		LinearLayout customizeLayout = (LinearLayout) sortView
				.findViewById(R.id.ll_show_photo_group_custom);
		this.photoGroupCustomCheck = (CheckBox) sortView
				.findViewById(R.id.cb_show_photo_group_custom);
		customizeLayout.setOnClickListener(clickListener);
		// The hidden row is still inflated and its checkbox is kept, so updateChecked can still
		// clear it.
		if(hidePhotoGroupCustom) {
			customizeLayout.setVisibility(View.GONE);
		}

		// 时间升序
		LinearLayout aboveTimeLayout = (LinearLayout) sortView
				.findViewById(R.id.above_for_time);
		aboveTimeCheck = (CheckBox) sortView
				.findViewById(R.id.above_for_time_cb);
		aboveTimeLayout.setOnClickListener(clickListener);

		// 时间降序
		LinearLayout behindTimeLayout = (LinearLayout) sortView
				.findViewById(R.id.behind_for_time);
		behindTimeCheck = (CheckBox) sortView
				.findViewById(R.id.behind_for_time_cb);
		behindTimeLayout.setOnClickListener(clickListener);

		// 名称升序
		LinearLayout aboveNameLayout = (LinearLayout) sortView
				.findViewById(R.id.above_for_name);
		aboveNameCheck = (CheckBox) sortView
				.findViewById(R.id.above_for_name_cb);
		aboveNameLayout.setOnClickListener(clickListener);

		// 名称降序
		LinearLayout behindNameLayout = (LinearLayout) sortView
				.findViewById(R.id.behind_for_name);
		behindNameCheck = (CheckBox) sortView
				.findViewById(R.id.behind_for_name_cb);
		behindNameLayout.setOnClickListener(clickListener);

		return sortView;
	}

	/**
	 * Relies on createView having run, since it uses every checkbox field. All six are cleared
	 * first, so at most one stays checked.
	 */
	private void updateChecked(int id) {
		aboveTimeCheck.setChecked(false);
		behindTimeCheck.setChecked(false);
		aboveNameCheck.setChecked(false);
		behindNameCheck.setChecked(false);
		this.photoGroupCustomCheck.setChecked(false);
		this.photoGroupCheck.setChecked(false);

		if (id == R.id.above_for_time) {
			aboveTimeCheck.setChecked(true);
		} else if (id == R.id.behind_for_time) {
			behindTimeCheck.setChecked(true);
		} else if (id == R.id.above_for_name) {
			aboveNameCheck.setChecked(true);
		} else if (id == R.id.behind_for_name) {
			behindNameCheck.setChecked(true);
		} else if(id == R.id.ll_show_photo_group){
			photoGroupCheck.setChecked(true);
		} else if (id == R.id.ll_show_photo_group_custom) {
			photoGroupCustomCheck.setChecked(true);
		}
	}

	public void show(Activity act) {
		View contentView = createView(act);
		// Converts dp to pixels: at density 2.0, 260 dp becomes 520 px wide and 300 dp becomes 600
		// px tall.
		int width = Math.round(260 * act.getResources().getDisplayMetrics().density);
		int height = Math.round(300 * act.getResources().getDisplayMetrics().density);
		final PopupWindow popup = new PopupWindow(contentView, width, height);
		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popup.setFocusable(true);
		// A background together with focusable and outside-touchable lets a tap outside the popup
		// close it. The popup isn't stored, so this class has no other way to dismiss it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.showAtLocation(act.getWindow().getDecorView(), Gravity.CENTER, 0,
				0);
	}
	
	public static interface OnSortSelectedListener{
		void onSelected(int id);
	}

	public void setHidePhotoGroupCustom(boolean hidePhotoGroupCustom) {
		this.hidePhotoGroupCustom = hidePhotoGroupCustom;
	}
}
