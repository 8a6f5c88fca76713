/*
 * Runnable posted to the UI thread that asks whether to upgrade old data, naming the app from
 * resources. Confirming starts the upgrade, while the cancel button has no listener, so the
 * callback is never answered.
 */
package app.business;

import android.content.Context;

import com.draderio.R;

import app.dialog.Dialogs;
import com.calvira.dradavo.listen.ResultCallback;

class UpgradeTask implements Runnable {

	final Context context;
	final String path;
	final ResultCallback callback;

	@Override
	public void run()
	{
		String appname = context.getResources().getString(R.string.app_name);
		String message = "正在打开的数据是旧版本的数据，使用【" + appname + "】打开后，会对数据进行升级，升级后数据只可应用于【" + appname + "】, 其它应用不能再使用此数据。是否升级数据版本？";
		Dialogs.getInstance().showDoubleButtonDialog(context, appname, message,
				"取消", null, "升级数据", new UpgradeConfirmListener(this, context), false);
	}

	UpgradeTask(Context context, String path, ResultCallback callback)
	{
		this.context = context;
		this.path = path;
		this.callback = callback;
	}
}
