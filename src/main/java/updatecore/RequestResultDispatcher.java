/*
 * The screens' side of the update client: it knows which screen is in front (onResume/onPause),
 * receives the result of the installer that the update dialog started (request 653), and runs a
 * version check for a screen, telling it when there is nothing newer. GrayscaleUpdateManager does
 * the requests.
 */
package updatecore;

import android.app.Activity;
import android.widget.Toast;

import com.calvira.dradavo.listen.StatusCallback;

import app.update.UpdateInfo;
import app.util.Logger;
import grayscale.GrayscaleUpdateManager;

public class RequestResultDispatcher {
    public static final int REQUEST_INSTALL = 653;

    private static RequestResultDispatcher instance;

    private Activity current;
    private String appId;
    private String appCode;

    public static synchronized RequestResultDispatcher getInstance() {
        if (instance == null) instance = new RequestResultDispatcher();
        return instance;
    }

    public void register(String appId, String appCode) {
        this.appId = appId;
        this.appCode = appCode;
    }

    public void onResume(Activity activity) {
        current = activity;
    }

    public void onPause(Activity activity) {
        if (current == activity) current = null;
    }

    public void release() {
        current = null;
    }

    // The installer comes back here only when the app was not replaced.
    public void onActivityResult(Activity activity, int requestCode) {
        if (requestCode == REQUEST_INSTALL) {
            Logger.log("更新安装未完成:" + activity.getClass().getSimpleName());
        }
    }

    public void checkVersion(final Activity activity, String appId, String appCode, final boolean showLatest) {
        register(appId, appCode);
        GrayscaleUpdateManager.getInstance().checkUpdate(new StatusCallback<UpdateInfo>() {
            @Override
            protected void dispatchResult_try(int code, String message, UpdateInfo result) {
                if (result != null || !showLatest) return;
                final Activity shown = current != null ? current : activity;
                shown.runOnUiThread(() -> Toast.makeText(shown, code < 0 ? "检查更新失败:" + message : "当前已经是最新版本。",
                        Toast.LENGTH_SHORT).show());
            }
        });
    }
}
