/*
 * Builds and caches one ViewHolder for the sticky item. It reuses that holder while the requested
 * positions share a view type, and builds a new one through the adapter only when the type
 * changes.
 */
package com.dradavo.accumulation.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

// 为指定postion创建ViewHolder
public final class ViewHolderFactory {

	private RecyclerView.ViewHolder currentViewHolder;

	/** 当前粘性布局ViewType的缓存 */
	private int currentViewType;

	/** 父容器RecyclerView引用 */
	private final RecyclerView recyclerView;

	public ViewHolderFactory(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		// Starting at INVALID_TYPE makes the first call build a holder for any ordinary view type.
		currentViewType = RecyclerView.INVALID_TYPE;
	}

	/**
	 * 为指定postion创建ViewHolder
	 */
	public RecyclerView.ViewHolder getViewHolderForPosition(int position) {
		if (this.currentViewType != recyclerView.getAdapter().getItemViewType(position)) {
			currentViewType = recyclerView.getAdapter().getItemViewType(position);
			currentViewHolder = recyclerView.getAdapter().createViewHolder((ViewGroup)recyclerView.getParent(), currentViewType);
		}
		return currentViewHolder;
	}
}
