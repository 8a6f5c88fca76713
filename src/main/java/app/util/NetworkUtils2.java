/*
 * Network state for screens that have no Context at hand: the forms without one use the context
 * that the settings were created with. getNetworkType tells no network (0), Wi-Fi (1) and a mobile
 * or other connection (2) apart.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils2 {
    public static boolean isNetworkAvailable(Context context) {
        return HttpDownloader.isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(AppSettings.getInstance().getContext());
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
