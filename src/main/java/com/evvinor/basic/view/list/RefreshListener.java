/*
 * Binds the library's PullToRefreshBase.OnRefreshListener2 listener to ListView under one named type.
 */
package com.evvinor.basic.view.list;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public interface RefreshListener
    extends PullToRefreshBase.OnRefreshListener2<ListView> {

}
