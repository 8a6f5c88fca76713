/*
 * A list row that places a full-width content view beside a menu view parked just past its right
 * edge, and slides both left to reveal the menu. handleTouch turns drag distance into an offset
 * for moveContent. moveContent clamps that offset to 0..menu width and re-lays out both children.
 * On release the row opens if it was dragged past half the menu width, and closes otherwise. open
 * and close start one of two Scrollers, and computeScroll feeds their positions back into
 * moveContent each frame. setViews must run before measuring, layout or touch, since all of them
 * use the views and Scrollers it sets.
 */
package com.draderio.mapzone.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class SlideItem extends LinearLayout {
	private View contentView = null;
	private View menuView = null;
	/**
	 * 0 means closed and 1 means open; it decides which Scroller computeScroll follows and how
	 * handleTouch offsets a drag.
	 */
	private int state = 0;
	private Scroller closeScroller;
	private Scroller openScroller;
	private int downX;
	/**
	 * Offset the content had when close() started, so the close animation can count down from it
	 * to 0.
	 */
	private int scrollStart;
	private int position;
	private SlideListener listener;
	
	public SlideItem(Context context) {
		this(context,null,0);
	}
	
	public SlideItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundColor(0xffffffff);
	}
	
	/**
	 * Places the children at the closed position: content spans the row's width from x=0, and the
	 * menu starts at the row's right edge, outside the visible area, with the content's height.
	 */
	private void layoutViews(){
		if (contentView != null)
			contentView.layout(0,0,getMeasuredWidth(),contentView.getMeasuredHeight());
		if (menuView != null)
			menuView.layout(getMeasuredWidth(),0,
				getMeasuredWidth() + menuView.getMeasuredWidth(),contentView.getMeasuredHeight());
	}
	
	private void addViews(){
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(lp);
		addView(contentView);
		if (menuView != null){
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
			menuView.setLayoutParams(lp);
			addView(menuView);
		}	
	}
	
	/**
	 * delta is how far the content is shifted left. With a 200px menu, 250 is clamped to 200 and
	 * -30 to 0, so the row never slides past the menu or to the right. onMoving is reported on
	 * every call, including each animation frame.
	 */
	private void moveContent(int delta){
		if (listener != null)
			listener.onMoving(position,this);
		if (delta > menuView.getWidth())
			delta = menuView.getWidth();
		if (delta < 0)
			delta = 0;
		contentView.layout(-delta, contentView.getTop(),
				contentView.getWidth() - delta, getMeasuredHeight());
		menuView.layout(contentView.getWidth() - delta, menuView.getTop(),
				contentView.getWidth() + menuView.getWidth() - delta, menuView.getBottom());
	}
	
	public boolean isCloseFinished(){
		return closeScroller.isFinished();
	}
	
	public boolean isOpen(){
		return state == 1;
	}
	
	public boolean isOpenFinished(){
		return openScroller.isFinished();
	}
	
	public View getContentView(){
		return contentView;
	}
	
	public float getMenuLeft(){
		return menuView.getLeft();
	}
	
	public View getMenuView(){
		return menuView;
	}
	
	public int getMenuWidth(){
		return menuView.getWidth();
	}
	
	public Object getTag(){
		return contentView.getTag();
	}
	
	/**
	 * Replaces LinearLayout's own layout, so every layout pass puts both children back at the
	 * unshifted position.
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutViews();
	}
	
	/**
	 * The menu is measured with an unspecified width so it takes its natural width, and with
	 * exactly the row's height.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (menuView != null)
			menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	};
	
	public void refreshLayout(){
		if (state == 1){
			layoutViews();
		}
	}
	
	/**
	 * Open animation: currX runs from the current offset to offset plus menu width. For example,
	 * 80 to 280 with a 200px menu, which moveContent clamps to 200. Close animation: scrollStart -
	 * currX runs from the saved offset down to 0.
	 */
	public void computeScroll() {
		if (state == 1){
			if (openScroller.computeScrollOffset()){
				moveContent(openScroller.getCurrX());
				postInvalidate();
			}
		}
		else{
			if (closeScroller.computeScrollOffset()){
				moveContent(scrollStart - closeScroller.getCurrX());
				postInvalidate();
			}
		}
	}
	
	/**
	 * The return value is true after opening, false after closing, and true for every other
	 * action.
	 */
	public boolean handleTouch(MotionEvent event){
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int)event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			int delta = (int) (downX - event.getX());
			// An open row starts at offset menu width, so with a 200px menu a 50px drag to the
			// right gives 150.
			if (state == 1) //open
				delta += menuView.getWidth();
			moveContent(delta);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The threshold compares only this gesture's leftward drag against half the menu
			// width, not the current offset.
			if ((downX - event.getX()) > (menuView.getWidth()/2)){
				open();
				return true;
			}
			else{
				close();
				return false;
			}
		}
		return true;
	}
	
	public void setPosition(int pos){
		position = pos;
	}
	
	public void setSlideListen(SlideListener listen){
		listener = listen;
	}
	
	/**
	 * Both Scrollers are created here, so the animation and isOpenFinished/isCloseFinished calls
	 * depend on this having run.
	 */
	public void setViews(View content, View memu){
		contentView = content;
		menuView = memu;
		closeScroller = new Scroller(getContext());
		openScroller = new Scroller(getContext());
		addViews();
	}
	
	public void close(){
		if (listener != null)
			listener.onClosing(position,this);
		state = 0;
		scrollStart = -contentView.getLeft();
		closeScroller.startScroll(0, 0, scrollStart, 0, 350);
		postInvalidate();
	}
	
	public void open(){
		state = 1;
		if (listener != null)
			listener.onOpening(position,this);
		// Animates from the current offset by a full menu width; moveContent's clamp stops it at
		// the menu width.
		openScroller.startScroll(-contentView.getLeft(), 0, getMenuWidth(), 0, 350);
		postInvalidate();
	}
	
	/**
	 * onOpening and onClosing fire once when an animation starts; onMoving fires for every drag
	 * step and animation frame.
	 */
	public static interface SlideListener{
		public void onOpening(int position,SlideItem item);
		public void onClosing(int position,SlideItem item);
		public void onMoving(int position,SlideItem item);
	}
}
