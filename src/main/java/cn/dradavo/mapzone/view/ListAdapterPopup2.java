/*
 * Shows a list of PopupItem entries in a PopupWindow, either as a full-screen sheet at the bottom
 * of the activity content or as a fixed-width menu at the top right, below the title bar. The
 * constructor stores the anchor and items, then calls setup, which sizes the window, builds the
 * list through createContentView and can install dismissListener. Every show goes through the
 * overridden showAtLocation, which dims the activity window first. A tap on an item passes through
 * itemClickHandler to the OnItemSelectListener. The listener's return value, kept in
 * menuAlphaFlag, decides whether the dismiss restores full opacity.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.adapter.PopupTextAdapter;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;

/**
 * 列表弹出菜单
 */
public class ListAdapterPopup2 extends PopupWindow {
	/**
	 * Comes from the anchor and is cast to Activity in findRootView, so the anchor must belong to
	 * an Activity.
	 */
	protected Context context;
	protected View anchorView;
	protected ArrayList<PopupItem> items;
	private OnItemSelectListener itemClickListener;
	protected ListView listView;
	/**
	 * Picks the layout, size, animation and position: true gives the full-screen bottom sheet,
	 * false gives the top-right menu.
	 */
	protected Boolean fullScreen;

	/**
	 * Read by dismissListener. It is overwritten by the listener's result on each enabled item
	 * click and set back to true whenever the window is dimmed again.
	 */
	private boolean menuAlphaFlag = true;

	/**
	 * PopupItem用于构造ListAdapterPopup2
	 * 
	 */
	public static class PopupItem {

		/**
		 * With this constructor the hint is the same as the text. The shorter constructors pass an
		 * id of -1.
		 */
		public PopupItem(int id, String text, int code, boolean enabled) {
			this.id = id;
			this.code = code;
			this.text = text;
			this.hint = text;
			this.enabled = enabled;
		}

		public PopupItem(String text, int code, boolean enabled) {
			this(-1, text, code, enabled);
		}

		public PopupItem(String hint, String text, int code, boolean enabled) {
			this.id = -1;
			this.code = code;
			this.hint = hint;
			this.text = text;
			this.enabled = enabled;
		}

		public int id;
		public String text;
		public String hint;
		public int code;
		public boolean enabled;
	}

	public interface OnItemSelectListener {
		public boolean onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	/**
	 * PopupWindow.OnDismissListener接接口
	 */
	public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
		/*
		 * popupWindow隐藏时事件
		 */
		@Override
		public void onDismiss() {
			// If the last item listener returned false, the window alpha is left as it is on
			// dismiss.
			if (menuAlphaFlag) {
				// 隐藏时设置窗口透明度
				setBackgroundAlpha(1f);
			}
		}
	};

	private SafeItemClickListener itemClickHandler = new SafeItemClickListener() {

		@Override
		public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
			// 不可用的项不响应点击
			if (items.get(position).enabled == false) {
				return;
			}
			// 清除父上下文对象中的alpha标志
			Activity activity = (Activity) parent.getContext();
			Window window = activity.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// setItemClickListener must be called before any enabled item is tapped, because the
			// listener is called here directly. Its result is stored before dismiss() so that
			// dismissListener sees the new flag.
			menuAlphaFlag = itemClickListener.onItemClick(parent, view, position, id);
			dismiss();
		}
	};

	public ListAdapterPopup2(View anchor, ArrayList<PopupItem> items, boolean isToolPopMenu, boolean needSetAlpha) {
		this.context = anchor.getContext();
		this.anchorView = anchor;
		this.items = items;
		this.fullScreen = isToolPopMenu;
		// setup needs context, items and fullScreen assigned first.
		setup(needSetAlpha);
	}

	// 查找根view
	private View findRootView() {
		Window localWindow = ((Activity) context).getWindow();
		// android.R.id.content is the frame that holds the activity layout, and it serves as the
		// parent passed to showAtLocation.
		return localWindow.findViewById(android.R.id.content);
	}

	private void setup(boolean canAlpha) {

		this.setFocusable(true);
		this.setOutsideTouchable(false);
		// Full-screen mode covers the whole window with a colored backdrop drawable. The menu mode
		// takes its width from R.dimen.pop_width and wraps its height.
		if (fullScreen) {
			this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			this.setBackgroundDrawable(new ColorDrawable(0x66000000));
		} else {
			this.setWidth(context.getResources().getDimensionPixelSize(R.dimen.pop_width));
			this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			this.setBackgroundDrawable(new ColorDrawable());
		}
		// 设置contentView
		contentView = createContentView();
		this.setContentView(contentView);

		// Without this listener, this class never resets the 0.3 alpha that showAtLocation
		// applies.
		if (canAlpha) {
			setOnDismissListener(dismissListener);
		}
	}

	private View contentView;

	/**
	 * 设置窗口的透明度
	 * 
	 * @param bgAlpha
	 *            透明度
	 */
	private void setBackgroundAlpha(float bgAlpha) {
		Activity activity = (Activity) anchorView.getContext();
		Window window = activity.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = bgAlpha;
		// Exactly 1 means opaque, so the dim flag is removed. Any other value adds the flag and
		// sets menuAlphaFlag to true, so the next dismiss restores opacity.
		if (bgAlpha == 1) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			menuAlphaFlag = true;
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		window.setAttributes(lp);
	}

	protected View createContentView() {
		// 返回的view添加到popupWindow中
		View contentView = inflateLayout();
		// Both layouts must contain this ListView id, because it is looked up without a mode
		// check.
		listView = (ListView) contentView.findViewById(R.id.lv_listadapter_popup);
		PopupTextAdapter adapter = new PopupTextAdapter(context, items);// adapter
		listView.setAdapter(adapter);// 設置adapter
		listView.setOnItemClickListener(itemClickHandler);
		// Array mode and the tap-to-dismiss container apply only in full-screen mode. A tap on
		// ll_pop_content closes the popup.
		if (fullScreen) {
			adapter.setArrayMode(true);

			RelativeLayout llPopContent = (RelativeLayout) contentView.findViewById(R.id.ll_pop_content);
			llPopContent.setOnClickListener(new SafeViewClickListener() {

				@Override
				public void onClick_try(View v) throws Exception {
					dismiss();
				}
			});
		}
		return contentView;
	}

	public View inflateLayout() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (fullScreen) {
			return inflater.inflate(R.layout.popup_list_adapter_layout, null);
		} else {
			return inflater.inflate(R.layout.popup_lvadapter_layout, null);
		}

	}

	public int getStatusBarHeight() {
		int result = -1;
		// Looks up the platform status bar height by its resource name. The result is -1 when the
		// resource is not found.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public void showPopup() {
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		if (fullScreen) {
			// The list animates in while setContentGravity pins the content to the bottom of the
			// full-screen window.
			listView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_menu_land_in));
			setContentGravity(Gravity.BOTTOM);
			showAtLocation(findRootView(), Gravity.BOTTOM, 0, 0);
		} else {
			// Example at density 2: the margin is 16 px. With a 48 px status bar and a 112 px
			// title_height, y = 48 + 112 - 16 = 144, so the menu sits 16 px from the right edge
			// and overlaps the title bar by 16 px.
			float scale = context.getResources().getDisplayMetrics().density;
			View root = findRootView();
			float margin = 8 * scale;
			int marginR = (int) margin;
			// If getStatusBarHeight returned -1, the offset is simply one pixel smaller.
			int marginTop = (int) (getStatusBarHeight() + context.getResources().getDimensionPixelSize(R.dimen.title_height) - margin);

			showAtLocation(root, Gravity.RIGHT | Gravity.TOP, marginR, marginTop);
		}
	}

	/**
	 * 在显示popupwindow时,使背景变灰色
	 */

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// 背景变成灰色
		setBackgroundAlpha(0.3f);
		// The window is dimmed before the popup appears. Because this is an override, outside
		// callers of showAtLocation get the dim as well.
		super.showAtLocation(parent, gravity, x, y);
	}

	private void setContentGravity(int bottom) {
		RelativeLayout llPopContent = (RelativeLayout) contentView.findViewById(R.id.ll_pop_content);
		// Despite the parameter name, any Gravity value is applied to the container.
		llPopContent.setGravity(bottom);
	}

	public void setItemClickListener(OnItemSelectListener onItemClickListener) {
		this.itemClickListener = onItemClickListener;
	}

}
