/*
 * An expandable list with pull-to-refresh. createRefreshableView supplies an over-scroll-aware
 * ExpandableListView, which forwards its over-scroll to the pull-to-refresh base. Empty-view calls
 * are routed through the outer control, which later applies them to the list by calling
 * setEmptyViewInternal. Pulling is vertical only.
 */
package com.draderio.mapzone.widget.mzlistview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

/**
 * 支持下拉刷新的扩展列表
 */
public class PullListView extends
		PullToRefreshAdapterViewBase<ExpandableListView> {

	// 下拉刷新控件内部使用的扩展列表
	class BaseExpandableListView extends ExpandableListView implements
			EmptyViewMethodAccessor {

		public BaseExpandableListView(Context context,
				AttributeSet attrs) {
			super(context, attrs);
		}

		// 按最大可用高度测量，使列表内容全部展开
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The height is practically unbounded, and the list measures tall enough for all
			// its rows.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		}

		@Override
		public void requestLayout() {
			super.requestLayout();
		}

		@Override
		public void setEmptyView(View emptyView)
		{
			// Passes the call to the outer control, which uses setEmptyViewInternal to apply it.
			PullListView.this.setEmptyView(emptyView);
		}

		/***
		 * 在下拉刷新控件中调用这个方法来封装原有的setEmptyView()
		 */
		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}

	// 支持越界滚动的扩展列表
	@TargetApi(9)
	final class OverScrollExpandableListView extends BaseExpandableListView {
		public OverScrollExpandableListView(Context context,
				AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
				int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			// The superclass runs first so its result and normal scrolling stay the same.
			// OverscrollHelper then gets the same deltas, so pulling past an edge drives the
			// refresh header.
			boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX,
					scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
					maxOverScrollY, isTouchEvent);
			// 将越界滚动交给下拉刷新控件处理
			OverscrollHelper.overScrollBy(PullListView.this, deltaX, scrollX, deltaY, scrollY,
					isTouchEvent);
			return returnValue;
		}
	}

	protected PullListView() {
		super(null, null);
	}

	public PullListView(Context context) {
		super(context, null);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context,
			AttributeSet attrs) {
		ExpandableListView listView = new OverScrollExpandableListView(context,
				attrs);
		// android.R.id.list gives the list the id that list-based code looks up.
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
		return PullToRefreshBase.Orientation.VERTICAL;
	}
}
