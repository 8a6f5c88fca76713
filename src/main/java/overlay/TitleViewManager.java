/*
 * Takes titles off the main screen: the views shown inside a title container of the activity are
 * removed, the container itself stays for the next title.
 */
package overlay;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TitleViewManager {
    private final Context context;

    private TitleViewManager(Context context) {
        this.context = context;
    }

    public static TitleViewManager from(Context context) {
        return new TitleViewManager(context);
    }

    /**
     * Empties the container with the given id. Nothing happens when the context is no activity
     * or the activity has no such view.
     */
    public void remove(int containerId) {
        if (!(context instanceof Activity)) {
            return;
        }
        View container = ((Activity) context).findViewById(containerId);
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).removeAllViews();
        }
    }
}
