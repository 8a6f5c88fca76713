/*
 * A ListView exposing setPanelMode, which changes nothing about the list.
 */
package com.draderio.mapzone.mzlistview;

import android.content.Context;
import android.widget.ListView;

class PanelListView extends ListView {
    public void setPanelMode(boolean enable) {
    }

    public PanelListView(Context context) {
        super(context);
    }
}
