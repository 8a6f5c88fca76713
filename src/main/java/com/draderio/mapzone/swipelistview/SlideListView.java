/*
 * A ListView that hands horizontal drags to the SlideItem row under the finger and leaves vertical
 * scrolling to ListView. Sliding is enabled only when setAdapter receives a SlideBaseAdapter with
 * at least one menu item. On touch-down it records the start point and position, closes an open
 * row if a different row was hit, and picks the new active row. touchMode is then settled by the
 * first move past the slop. After that, a horizontal gesture's moves and release go to
 * activeItem.handleTouch, and ListView sees the release as a cancel.
 */
package com.draderio.mapzone.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import menu.MenuItem2;

public class SlideListView extends ListView{
	/**
	 * These fields are static, so every constructor overwrites them for all instances through
	 * initSlop.
	 */
	private static int verticalSlop = 5;
	private static int horizontalSlop = 3;
	/**
	 * The row currently receiving horizontal drags. It is kept after release only while it stays
	 * open.
	 */
	private SlideItem activeItem = null;
	private float downX;
	private float downY;
	private int downPosition = -1;
	// 0: direction not decided yet, 1: horizontal slide, 2: vertical scroll
	private int touchMode;
	private boolean slideEnabled = false;
	private boolean wrapContent = false;
	
	public SlideListView(Context context) {
		this(context,null,0);
	}
	
	public SlideListView(Context context,AttributeSet attrs) {
		this(context,attrs,0);
	}
	
	public SlideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSlop();
	}
	
	private void initSlop(){
		// 3dp converted to pixels; for example, a density of 2 gives 6px for both directions.
		verticalSlop = horizontalSlop = (int) (3 * getResources().getDisplayMetrics().density);
	}
	
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try{
			if (slideEnabled){
				if (ev.getAction() == MotionEvent.ACTION_DOWN) {
					int last = downPosition;
					downX = ev.getX();
					downY = ev.getY();
					touchMode = 0;
					downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
					// A touch outside any row is treated as vertical, so no row slides.
					if (downPosition == ListView.INVALID_POSITION) {
						touchMode = 2;
						return super.onInterceptTouchEvent(ev);
					}
					// The touch is on the row that is already open. It is intercepted only when
					// left of the menu, so the content drag goes to the row, while touches on the
					// menu buttons pass through to the children and can be clicked.
					if ((downPosition == last) && ((activeItem != null) && (activeItem.isOpen()))) {
						touchMode = 1;
						activeItem.handleTouch(ev);
						if (ev.getX() < activeItem.getMenuLeft())
							return true;
						else{
							return super.onInterceptTouchEvent(ev);
						}
					}
					else if ((activeItem != null) && (activeItem.isOpen())) {
						activeItem.close();
						activeItem = null;
					}
					// Child indexes count from the first visible row, so the adapter position is
					// converted before the lookup.
					View view = getChildAt(downPosition - getFirstVisiblePosition());
					if ((view != null) && ((view instanceof SlideItem)))
						activeItem = ((SlideItem) view);
					if (activeItem != null){
						activeItem.handleTouch(ev);
					}
				}
				else if (ev.getAction() == MotionEvent.ACTION_MOVE && touchMode == 0) {
					// Claims the gesture once the horizontal movement exceeds the slop and
					// outweighs the vertical movement; the following events then arrive in
					// onTouchEvent.
					float absxlen = Math.abs(ev.getX() - downX);
					float absylen = Math.abs(ev.getY() - downY);
					if (absxlen > horizontalSlop && absxlen > absylen) {
						this.touchMode = 1;
						return true;
					}
				}
			}
		}
		catch(Exception e){e.printStackTrace();}
		return super.onInterceptTouchEvent(ev);
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		try{
			if (wrapContent){
				// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, so with
				// AT_MOST every row is measured and the list takes its full content height.
				int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		        super.onMeasure(widthMeasureSpec, expandSpec);
			}
			else{
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
		catch(Exception e){e.printStackTrace();}
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		try{
			if (!slideEnabled)
				return super.onTouchEvent(event);
			switch (event.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// If the row ended closed, the active row and position are cleared; an open row
				// stays active so the next touch-down on it is recognised as the same row.
				if (touchMode == 1){
					if (activeItem != null){
						activeItem.handleTouch(event);
						if (!activeItem.isOpen()){
							downPosition = -1;
							activeItem = null;
						}
					}
					// Passing the release on as a cancel lets ListView drop its pressed state
					// without performing a click.
					event.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(event);
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchMode == 1){
					if (activeItem != null) activeItem.handleTouch(event);
					return true;
				}
				else if (this.touchMode == 0) {
					float absylen = Math.abs(event.getY() - downY);
					float absxlen = Math.abs(event.getX() - downX);
					if (absylen > verticalSlop && absylen > absxlen) {
						this.touchMode = 2;
					}
					else if (absxlen > horizontalSlop && absxlen > absylen) {
						this.touchMode = 1;
					}
				}
				break;
			}
		}
		catch(Exception e){e.printStackTrace();}
		return super.onTouchEvent(event);
	}
	
	public void setAdapter(ListAdapter adapter) {
		try{
			// An adapter of any other type leaves slideEnabled at its previous value.
			if (adapter instanceof SlideBaseAdapter){
				ArrayList<MenuItem2> menus = ((SlideBaseAdapter)adapter).getMenuItems();
				if (menus != null && menus.size() > 0)
					slideEnabled = true;
				else
					slideEnabled = false;
			}
		}
		catch(Exception e){e.printStackTrace();}
		super.setAdapter(adapter);
	}
	
	public void setWrapContent(boolean flag){
		wrapContent = flag;
	}
	
}
