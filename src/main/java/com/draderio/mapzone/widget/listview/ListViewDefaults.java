/*
 * Defaults shared by the list views: the column width (in pixels) used while a list is not yet
 * measured.
 */
package com.draderio.mapzone.widget.listview;

public class ListViewDefaults {
    public static float defaultColumnWidth = 100;
}
