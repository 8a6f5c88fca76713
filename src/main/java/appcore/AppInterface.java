package appcore;

import android.content.Context;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

/**
 * What the Application offers the activities (MzTryActivity, CrashDialog): the activity stack,
 * back-key and resume handling, the bound location service and the exit routine.
 */
public interface AppInterface {

    void addStack(Object activity);

    void removeStack(Object activity);

    boolean onBack(FragmentActivity activity, KeyEvent keyEvent);

    void onResume();

    BoundService getBoundService();

    void exitApp(Context context);
}
