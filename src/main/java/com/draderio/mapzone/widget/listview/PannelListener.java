/*
 * Listener that MZListview keeps for its row panels. The list only keeps and hands it out; it
 * declares no calls of its own.
 */
package com.draderio.mapzone.widget.listview;

public interface PannelListener {
}
