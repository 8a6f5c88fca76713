/*
 * Sizes of the query result list: how many field columns fit a screen width given in dp, at one
 * default column width each (at least one column).
 */
package com.draderio.mapzone.widget.query;

import com.draderio.mapzone.widget.listview.ListViewDefaults;

public class QueryList {
    public static int getMaxColumnCount(int screenWidthDp) {
        return Math.max(1, (int) (screenWidthDp / ListViewDefaults.defaultColumnWidth));
    }
}
