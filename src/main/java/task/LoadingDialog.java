/*
 * The spinning wait dialog that screens show while work runs, with an optional message.
 */
package task;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }
}
