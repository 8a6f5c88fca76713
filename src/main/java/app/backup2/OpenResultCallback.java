/*
 * Receives the result of DataOpener.openData and forwards it to the UI thread as a
 * PostOpenRunnable, keeping the context, which must be an Activity, and the project path.
 */
package app.backup2;

import android.app.Activity;
import android.content.Context;

import com.calvira.dradavo.listen.ResultCallback;

class OpenResultCallback extends ResultCallback<String> {
    final Context context;
    final String projectPath;

    @Override
    protected void onResult_try(boolean success, String path) throws Exception {
        ((Activity) context).runOnUiThread(new PostOpenRunnable(this, success, path));
    }

    OpenResultCallback(Context context, String projectPath) {
        this.context = context;
        this.projectPath = projectPath;
    }
}
