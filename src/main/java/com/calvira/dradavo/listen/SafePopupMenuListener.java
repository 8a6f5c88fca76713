/*
 * Popup menu item listener that ignores the same MenuItem clicked again within
 * ClickConfig.clickInterval and sends exceptions from onMenuItemClick_try to defErrorHandle with
 * the constructor's context.
 */
package com.calvira.dradavo.listen;

import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.calvira.dradavo.error.ErrorHandlingComponent;

import config.ClickConfig;

public abstract class SafePopupMenuListener extends ErrorHandlingComponent implements PopupMenu.OnMenuItemClickListener {
	private Context context;
	private long click_time = 0;
	private MenuItem clickedItem;

	public SafePopupMenuListener(Context context) {
		this.context = context;
	}

	@Override
	@Deprecated
	public final boolean onMenuItemClick(MenuItem item) {
		long time = System.currentTimeMillis();
		if (!(item == clickedItem && time - click_time < ClickConfig.clickInterval)) {
			try {
				clickedItem = item;
				click_time = time;
				onMenuItemClick_try(item);
			} catch (Exception e) {
				e.printStackTrace();
				defErrorHandle(e, context, null);
			}
		}
		// Always returns false, telling PopupMenu the click was not consumed, whether the handler
		// ran, was skipped or failed.
		return false;
	}

	public abstract void onMenuItemClick_try(MenuItem item) throws Exception;

}
