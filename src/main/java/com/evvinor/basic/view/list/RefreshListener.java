/*
 * Binds the library's PullToRefreshBase.h_2 listener to ListView under one named type.
 */
package com.evvinor.basic.view.list;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public interface RefreshListener
    extends PullToRefreshBase.h_2<ListView> {

}
