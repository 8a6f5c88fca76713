/*
 * The object that MapView exposes to a web map page under a name: it holds the page's context and
 * the MapListener that the page's calls are for.
 */
package webmap;

import android.content.Context;

public class MapBridge {

    protected final Context context;
    protected final MapListener listener;

    public MapBridge(Context context, MapListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
