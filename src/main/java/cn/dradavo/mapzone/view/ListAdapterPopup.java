/*
 * Shows a list of text items in a popup and forwards the tapped item to a caller's listener,
 * closing the popup first. The full constructor builds the content and shows the popup at once.
 * Full-screen mode shows a bottom sheet over a translucent backdrop, and any other mode shows a
 * compact list near the top-right corner below the title bar. The three-argument constructor only
 * stores state and sets no content, leaving the view and showing to subclasses through the
 * protected fields.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.dradavo.mapzone.R;

import app.adapter.TextArrayAdapter;
import app.paths.UiDimens;

import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;

public class ListAdapterPopup extends PopupWindow {
	protected Context context;
	private final AdapterView.OnItemClickListener itemClickListener;
	/**
	 * Closes the popup before forwarding, so the caller's listener runs after the list is gone.
	 */
	SafeItemClickListener itemClickForwarder = new SafeItemClickListener() {

		@Override
		public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
			ListAdapterPopup.this.dismiss();
			itemClickListener.onItemClick(parent, view, position, id);
		}
	};
	protected View anchorView;
	private int anchorHeight;
	protected int maxHeight;
	protected ListView listView;
	protected int width;
	protected int height;
	private RelativeLayout contentLayout;
	protected float density;
	protected ArrayList<String> items;
	protected ArrayList<Integer> itemIds;
	protected Boolean fullScreen;

	public SafeItemClickListener getItemClickForwarder() {
		return itemClickForwarder;
	}

	/**
	 * Sets no content view or size and does not show the popup.
	 */
	public ListAdapterPopup(Context context, View anchorView, AdapterView.OnItemClickListener listener) {
		super();
		this.context = context;
		this.anchorView = anchorView;
		this.itemClickListener = listener;
		this.anchorHeight = anchorView.getHeight();
		this.density = context.getResources().getDisplayMetrics().density;
		setFocusable(true);
		setOutsideTouchable(false);
		setBackgroundDrawable(new ColorDrawable());

	}

	public ListAdapterPopup(Context context, View anchorView, ArrayList<Integer> itemIds, ArrayList<String> items,
			AdapterView.OnItemClickListener listener) {
		this(context, anchorView, itemIds, items, false, listener);
	}

	/**
	 * Showing happens inside this constructor, so a popup built with it is already on screen when
	 * it returns.
	 */
	public ListAdapterPopup(Context context, View anchorView, ArrayList<Integer> itemIds, ArrayList<String> items,
			boolean fullScreen, AdapterView.OnItemClickListener listener) {
		super();
		this.context = context;
		this.anchorView = anchorView;
		this.itemClickListener = listener;
		this.width = context.getResources().getDimensionPixelSize(R.dimen.pop_width);
		this.anchorHeight = anchorView.getHeight();
		this.density = context.getResources().getDisplayMetrics().density;
		maxHeight = WindowManager.LayoutParams.WRAP_CONTENT;
		this.height = Math.min(items.size() * UiDimens.getTouchTargetSize((Activity)context), maxHeight);
		setWidth(width);
		setHeight(height);

		// These must be set before createContentView, which reads them.
		this.items = items;
		this.itemIds = itemIds;
		this.fullScreen = fullScreen;

		setFocusable(true);
		setOutsideTouchable(false);

		setContentView(createContentView());
        applyDisplayMode(fullScreen);

	}

	protected View createContentView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;
		// In full-screen mode, tapping the surrounding layout outside the list dismisses the
		// popup.
		if (fullScreen) {
			view = inflater.inflate(R.layout.popup_list_adapter_layout, null);
			contentLayout = view.findViewById(R.id.ll_pop_content);
			listView = (ListView) view.findViewById(R.id.lv_listadapter_popup);
			TextArrayAdapter arrayAdapter = new TextArrayAdapter(context, itemIds, items);
			arrayAdapter.setArrayLayout(true);
			listView.setAdapter(arrayAdapter);
			listView.setOnItemClickListener(itemClickForwarder);
			contentLayout.setOnClickListener(new SafeViewClickListener() {
				@Override
				public void onClick_try(View view) throws Exception {
					dismiss();
				}
			});
		} else {
			view = inflater.inflate(R.layout.popup_lvadapter_layout, null);
			listView = (ListView) view.findViewById(R.id.lv_listadapter_popup);
			TextArrayAdapter arrayAdapter = new TextArrayAdapter(context, itemIds, items);
			listView.setAdapter(arrayAdapter);
			listView.setOnItemClickListener(itemClickForwarder);
		}

		return view;
	}

    private void applyDisplayMode(boolean fullScreen) {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Full screen fills the window with a 0x66000000 backdrop and slides the list in from the
        // bottom. Otherwise it uses an empty background and the top-right position.
        if (fullScreen) {
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new ColorDrawable(0x66000000)); // 设置半透明黑色背景
            listView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_menu_land_in));
            setContentGravity(Gravity.BOTTOM);
            showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
            return;
        }
        setBackgroundDrawable(new ColorDrawable());
        showAtTopRight();
    }

    private void setContentGravity(int gravity) {
        contentLayout.setGravity(gravity);
    }

    /**
     * 获取内容视图的高度
     *
     * @return px
     */
    public int getContentHeight() {
        // Assumes 50dp per item; for example, 4 items at density 2 give 400px.
        return (int) (items.size() * 50 * density);
    }

    /**
     * 在顶部显示
     *
     */
    public void showAtTopRight() {
        // 右上角至屏幕右上角
        float m = context.getResources().getDisplayMetrics().density;// 密度
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup sits 8dp in from the right edge. Vertically it is status bar plus title height
        // minus 8dp; at density 2 with a 48px status bar and a 96px title, that is 48 + 96 - 16 =
        // 128px.
        showAtLocation(getRootView(), Gravity.TOP | Gravity.RIGHT, (int) (m * 8.0f),
                (int) (getStatusBarHeight() + context.getResources().getDimensionPixelSize(R.dimen.title_height) - (m * 8.0f)));
    }

    /**
     * 获取状态栏高度
     *
     * @return status height
     */
    public int getStatusBarHeight() {
        int statusBarHeight = -1;
        // 获取状态栏的高度
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns -1 when the platform defines no status bar height resource.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private View getRootView() {
        // Uses the activity's content root as the parent for showAtLocation, which requires an
        // Activity context.
        return ((Activity) context).getWindow().findViewById(android.R.id.content);
    }

}
