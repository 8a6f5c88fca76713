package com.draderio.mapzone.widget.listview;

import android.annotation.SuppressLint;
import android.view.MenuItem;
import android.widget.BaseExpandableListAdapter;

/***
 * 扩展列表适配器的容器接口
 */
public interface ExpandableAdapterContainer {
	/***
	 * 带菜单项点击处理的扩展列表适配器
	 */
	@SuppressLint("NewApi")
	public static abstract class MenuExpandableAdapter extends BaseExpandableListAdapter
			implements MenuItem.OnMenuItemClickListener {

	}
}
