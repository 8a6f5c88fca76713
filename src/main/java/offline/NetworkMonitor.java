/*
 * Watches connectivity and calls OfflineDownloadManager's onNetworkRestored whenever a network
 * becomes available or is lost. The callback is created once in the constructor; register must be
 * called to start delivery, and unregister removes that same instance.
 */
package offline;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.util.Log;

import com.calvira.dradavo.error.SafeRunnable;

import offline.tile.OfflineDownloadManager;

/**
 * 网络变化的监听
 */
public class NetworkMonitor {
    private Context context;
    private ConnectivityManager.NetworkCallback callback;

    public NetworkMonitor(Context context) {
        this.context = context;
        // Both overrides hand the context given to the constructor, not the one passed to
        // register, to onNetworkChanged.
        callback= new ConnectivityManager.NetworkCallback() {
            /**
             * 网络可用的回调
             * */
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                Log.i("TAG", "网络可用的回调");
                onNetworkChanged(getContext());
            }

            /**
             * 网络丢失的回调
             * */
            @Override
            public void onLost(Network network) {
                super.onLost(network);
                Log.i("TAG", "网络丢失的回调");
                onNetworkChanged(getContext());
            }
        };
    }

    public void register(Context context){
        // 网络变化监听。
        ConnectivityManager manager= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From API 26 the callback follows the system default network; earlier versions register
        // with an unconstrained request, which reports changes on any network.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            manager.registerDefaultNetworkCallback(callback);
        }else{
            //8.0之前用这个
            NetworkRequest request=new NetworkRequest.Builder().build();
            manager.registerNetworkCallback(request,callback);
        }
    }

    /**
     * Works only after register, because ConnectivityManager rejects a callback that was never
     * registered.
     */
    public void unregister(Context context){
        ConnectivityManager manager= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.unregisterNetworkCallback(callback);
    }

    /**
     * Builds a SafeRunnable around the manager call, using the given context.
     */
    private void onNetworkChanged(Context context){
        new SafeRunnable(context){

            @Override
            public void run_try(Context context) throws Exception {
                OfflineDownloadManager.getInstance().onNetworkRestored(context);
            }
        };
    }

    public Context getContext() {
        return context;
    }
}
