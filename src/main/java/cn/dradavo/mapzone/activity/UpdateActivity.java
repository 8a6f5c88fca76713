/*
 * Checks for app updates. Every onStart passes two configured ids to
 * RequestResultDispatcher.checkVersion. The menu button runs a manual check through
 * UpdateManager.requestUpdateInfo behind a progress dialog. Its callback switches to the UI
 * thread, closes the dialog, and handleUpdateResult then picks a forced update, an optional update
 * or a message. Activity results are forwarded to the dispatcher with their request code.
 */
package cn.dradavo.mapzone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.dialog.Dialogs;
import app.util.AppInfo;
import app.widget.ProgressDialog2;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;
import com.calvira.dradavo.listen.StatusCallback;

import updatecore.RequestResultDispatcher;
import app.update.UpdateInfo;
import app.update.UpdateManager;

/**
 * 更新
 */
public class UpdateActivity extends MzTitleBarActivity {
    private void checkUpdate() {
        // The dialog is final so the callback's runnable can dismiss it once the request finishes.
        final ProgressDialog2 dialog = new ProgressDialog2(this, "获取新版本……");
        dialog.show();

        // 调用更新管理类函数
        UpdateManager.requestUpdateInfo(this, getResources().getString(R.string.mapzone_id), getResources().getString(R.string.secondary_mapzone_id), new StatusCallback<UpdateInfo>() {
            @Override
            protected void dispatchResult_try(final int err, final String msg, final UpdateInfo updateInfo) throws Exception {
                // 切换到UI线程再调用更新版本函数
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The progress dialog is dismissed before the result is handled, so it
                        // never stays on top of the update or message dialog.
                        handleUpdateResult(err, msg, updateInfo);
                    }
                });
            }
        });
    }

    /**
     * 处理更新版本函数
     */
    private void handleUpdateResult(int err, String msg, UpdateInfo updateInfo) {
        // A non-negative err means updateInfo is usable. For example, with current 10 and server
        // 12: minVersion 11 is above 10, so the forced flow runs, and minVersion 10 gives the
        // optional one. A server version of 10 reports that the app is already up to date.
        if (err >= 0) {
            long currentVersionCode = AppInfo.getVersionCode(this);
            if (currentVersionCode < updateInfo.getVersionCode()) {
                if (updateInfo.getMinVersion() > currentVersionCode) {
                    UpdateManager.showForcedUpdate(this, updateInfo);
                } else {
                    UpdateManager.showUpdate(this, updateInfo);
                }
            } else {
                Dialogs.showAppMessage(UpdateActivity.this, "当前已经是最新版本。");
            }
        } else {
            // An err of -5 whose message contains "指定目录不存在" (specified directory does not exist)
            // is shown as "no new version" rather than a failure. Any other negative err shows
            // msg.
            if (err == -5 && msg.contains("指定目录不存在")) {
                Dialogs.showAppMessage(UpdateActivity.this, "未发现新版本。");
            } else {
                Dialogs.showAppMessage(UpdateActivity.this, "检查更新失败：" + msg);
            }
        }
    }

    @Override
    protected void onActivityResult_try(int requestCode, int resultCode, Intent data) throws Exception {
        super.onActivityResult_try(requestCode, resultCode, data);
        // 交给请求结果分发器处理
        RequestResultDispatcher.getInstance().onActivityResult(this, requestCode);
    }

    /**
     * 创建页面
     */
    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);

        setTitle("更新");
        setContentView(R.layout.activity_update);
        addMenuButton("获取新版本", new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                checkUpdate();
            }
        });
    }

    /**
     * 每次激活页面时，获取到新版本
     */
    @Override
    protected void onStart_try() throws Exception {
        super.onStart_try();
        // The same two string resources as in checkUpdate are passed, in the same order, despite
        // the local names.
        String baseUrl = getResources().getString(R.string.mapzone_id);
        String first_mapzone_id = getResources().getString(R.string.secondary_mapzone_id);

        // This runs on every start, not only the first, so the check repeats each time the screen
        // becomes visible again.
        RequestResultDispatcher.getInstance().checkVersion(this, baseUrl, first_mapzone_id, true);
    }
}
