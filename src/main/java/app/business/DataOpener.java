/*
 * Prepares a project database before it is opened. A path is resolved to a database file and
 * probed for encryption, and unencrypted data is upgraded either directly or after a confirmation
 * dialog; the outcome is reported through a ResultCallback. The work runs on AsyncTask's thread
 * pool while dialogs are posted to the UI thread, so the context must be an Activity. The static
 * flags mapzoneMode and dialogMode pick the branch, and initSuffix sets the suffix.
 */
package app.business;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.draderio.R;

import java.io.File;

import app.data.EncryptedDatabase;
import app.dialog.Dialogs;
import app.paths.DatabaseDecryptor;
import app.paths.WalSupport;
import app.ranking.SystemTables;
import app.util.AppUtils;
import com.calvira.dradavo.listen.ResultCallback;
import task.ProgressTask;
import task.TaskCallback;

public class DataOpener {

	public static boolean mapzoneMode;
	public static boolean dialogMode; // 是否跳出升级框选择升级
	public static boolean enabled = true;

	private static String suffix = "";

	public static String getMetadataTableName()
	{
		return "system_metadata_s";
	}

	private static String resolveDataPath(String datapath)
	{
		// A directory is searched for its database file, and an existing file ending in .ZDB (any
		// case) is used as is. A file ending in .MZMAP has its parent directory searched instead,
		// so /p/a.mzmap searches /p; anything else resolves to empty.
		if (TextUtils.isEmpty(datapath)) {
			return "";
		}
		File data = new File(datapath);
		String path = "";
		if (data.isDirectory()) {
			path = WalSupport.findDatabaseFile(data);
		}
		else {
			if (data.exists()) {
				String name = data.getName().trim().toUpperCase();
				if (name.endsWith(".ZDB")) {
					path = data.getAbsolutePath();
				}
				else if (name.endsWith(".MZMAP")) {
					path = WalSupport.findDatabaseFile(data.getParentFile());
				}
			}
		}

		return path;
	}

	public static void initSuffix(Context context)
	{
		if (mapzoneMode) {
			// In mapzoneMode the suffix becomes an underscore plus the mapzone_id string, and it
			// is set before SystemTables.init runs.
			suffix = "_" + context.getResources().getString(R.string.mapzone_id);
		}
		else {
			suffix = "";
		}
		SystemTables.init();
	}

	private static void showWrongApp(Context context)
	{
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				Dialogs.showAppMessage(context, "正在打开的数据不是【此应用】的数据，程序无法加载此数据。");
			}
		});
	}

	static void upgradeData(final Context context, final String datapath, final ResultCallback<String> callback)
	{
		new ProgressTask(context, "升级中......", false, new TaskCallback() {
			@Override
			public Object doingOperate() throws Exception
			{

				DatabaseDecryptor.decryptDatabase(datapath);
				return null;
			}

			@Override
			public boolean resultOperate(Context arg0, Object arg1) throws Exception
			{
				callback.onResult(true, "");
				return false;
			}

			@Override
			public void resultCancel(Context arg0) throws Exception
			{
			}
		}).execute();
	}

	private static void showUpgradeDialog(final Context context, final String datapath, final ResultCallback<String> callback)
	{
		((Activity) context).runOnUiThread(new UpgradeTask(context, datapath, callback));
	}

	public static void openData(final Context context, final String datapath, final ResultCallback<String> callback)
	{
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run()
			{
				final String vdt = resolveDataPath(datapath);
				if (TextUtils.isEmpty(vdt)) {
					callback.onResult(false, "打开的工程路径不正确：" + datapath);
					return;
				}
				boolean encrypted = DatabaseDecryptor.isEncrypted(vdt);
				// Opening with null arguments serves as a probe: encrypted data that stays closed
				// shows the wrong-app message, and the callback is never called on that path.
				EncryptedDatabase edb = new EncryptedDatabase(vdt, null, null, 0);
				if (encrypted && edb.isClosed()) {
					showWrongApp(context);
					return;
				}
				edb.closeDatabase();
				// Outside debug and mapzoneMode the data is accepted without checks; inside them
				// only unencrypted data goes on to the upgrade.
				if (AppUtils.debugEnabled || mapzoneMode) {
					if (encrypted) {
						callback.onResult(true, "");
					}
					else {
						if (dialogMode) {
							showUpgradeDialog(context, vdt, callback);
						}
						else {
							//直接升级
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									upgradeData(context, vdt, callback);
								}
							});
						}
					}
				}
				else {
					callback.onResult(true, "");
				}
			}
		});
	}

	public static String getSuffix()
	{
		return suffix;
	}

	public static void setSuffix(String text)
	{
		// An underscore is always prepended, so setSuffix("a") yields "_a".
		DataOpener.suffix = "_" + text;
	}

}
