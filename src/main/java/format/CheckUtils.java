/*
 * Checks taken before a job that needs the network: isAvailable tells whether a connection is up
 * and, when asked to, tells the user with a toast that it is not.
 */
package format;

import android.content.Context;
import android.widget.Toast;

import app.util.NetworkUtils2;

public class CheckUtils {

    public static boolean isAvailable(Context context, boolean showTip) {
        boolean available = NetworkUtils2.isNetworkAvailable(context);
        if (!available && showTip) {
            Toast.makeText(context, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
        }
        return available;
    }
}
