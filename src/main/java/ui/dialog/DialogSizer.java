/*
 * Holds static size and enabled values, and sizes a DialogWrapper's window, using the shared
 * middle dialog dimension for any side given as 0.
 */
package ui.dialog;

import android.app.Activity;

import com.raltetec.R;

import main.com.raltetec.wiget.DialogWrapper;

public class DialogSizer {

    private static int size = -1;
    private static boolean enabled = true;

    public static int getSize() {
        return size;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setSize(int size) {
        DialogSizer.size = size;
    }
    public static void applyDialogSize(DialogWrapper dialog,int widthdp, int heightdp) {
        // The dialog view's context must be an Activity or this cast throws; non-zero sizes reach
        // setHeight and setWidth unchanged, while the default is a pixel size from resources.
        Activity activity = (Activity) dialog.getView().getContext();
        if (0 == heightdp)
            dialog.setHeight(activity.getResources().getDimensionPixelSize(R.dimen.common_dialog_size_middle));
        else
            dialog.setHeight(heightdp);

        if (0 == widthdp)
            dialog.setWidth(activity.getResources().getDimensionPixelSize(R.dimen.common_dialog_size_middle));
        else
            dialog.setWidth(widthdp);
    }

}
