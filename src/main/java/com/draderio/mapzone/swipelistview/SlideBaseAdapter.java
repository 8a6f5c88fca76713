/*
 * An adapter base that wraps each row from createContentView in a SlideItem with a menu built from
 * getMenuItems, and tracks each position's slide state through the SlideItem callbacks. Subclasses
 * supply the menu items, the row content and click handling, and may override the onMenuOpened and
 * onMenuClosed hooks. getView reuses a recycled row when createContentView hands back the same
 * content view, and builds a new SlideItem otherwise. It also tags the menu container with the
 * position for the click listener. onOpening and onClosing mark a position as opening or closing,
 * and onMoving later promotes it to opened or closed.
 */
package com.draderio.mapzone.swipelistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import menu.MenuItem2;

public abstract class SlideBaseAdapter extends BaseAdapter implements SlideItem.SlideListener{
	protected static class MenuTag {
		public MenuItem2 item;
		public View view;
		public MenuTag(MenuItem2 dataItem, View view) {
			this.item = dataItem;
			this.view = view;
		}
	}
	
	/**
	 * A button's tag holds its item and menu container, and the container's tag holds the position
	 * set in getView, so a recycled row reports its current position.
	 */
	private View.OnClickListener menuClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			MenuTag tag = (MenuTag)view.getTag();
			int position = (Integer)tag.view.getTag();
			onMenuItemClick(position,tag.item);
		}
	};
	
	protected abstract ArrayList<MenuItem2> getMenuItems();
	protected abstract View createContentView(int position,View convertView,ViewGroup parent);
	protected abstract void onMenuItemClick(int position,MenuItem2 item);
	protected Context context;
	// 0: closed, 1: moving, 2: opened, 3: closing, 4: opening
	private HashMap<Integer,Integer> positionStates = new HashMap<Integer,Integer>();
	
	public SlideBaseAdapter(Context context) {
		this.context = context;
	}
	
	protected void onMenuOpened(int position){
		
	}
	/**
	 * Runs for every drag step and animation frame. A drag moves a closed or opened row to moving.
	 * An opening or closing row becomes opened or closed, firing the hook, on the frame when its
	 * Scroller reports it has finished. Positions never seen before start as closed.
	 */
	public void onMoving(int position,SlideItem item) {
		Integer state = positionStates.get(position);
		if (state == null){
			state = 0;
			positionStates.put(position,state);
		}
		switch(state){
		case 0:
			positionStates.put(position, 1);
			break;
		case 1:
			break;
		case 2:
			positionStates.put(position, 1);
			break;
		case 4:
			if (item.isOpenFinished()){
				positionStates.put(position, 2);
				onMenuOpened(position);
			}
			break;
		case 3:
			if (item.isCloseFinished()){
				positionStates.put(position, 0);
				onMenuClosed(position);
			}
			break;
		}
	}
	protected View createMenuButton(Context context,MenuItem2 item,LinearLayout menuView){
		float d = context.getResources().getDisplayMetrics().density;
		// 24dp of padding on each side; for example, a density of 2 gives 48px.
		int padding = (int) (24 * d);
		TextView btn = new TextView(context);
		btn.setText(item.getTitle());
		btn.setGravity(Gravity.CENTER);
		btn.setTextColor(item.getTextColor());
		btn.setBackgroundColor(item.getBackgroundColor());
		btn.setTextSize(16);
		btn.setPadding(padding, 0, padding, 0);
		btn.setTag(new MenuTag(item,menuView));
		btn.setOnClickListener(menuClickListener);
		return btn;
	}
	protected View createMenuView(Context context){
		LinearLayout menuView = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
		menuView.setLayoutParams(lp);
		// A null list gives an empty container, so the row has a zero-width menu.
		ArrayList<MenuItem2> menus = getMenuItems();
		if (menus != null){
			for (MenuItem2 item:menus){
				menuView.addView(createMenuButton(context,item,menuView),lp);
			}
		}
		return menuView;
	}
	
	protected void onMenuClosed(int position){
		
	}
	
	/**
	 * Every position already tracked is set back to closed; no keys are removed.
	 */
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		try{
			Iterator<Integer> ite = positionStates.keySet().iterator();
			Integer position;
			while(ite.hasNext()){
				position = ite.next();
				positionStates.put(position, 0);
			}
		}
		catch(Exception e){e.printStackTrace();}
	}
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Assumes convertView is always a SlideItem made here. New rows get a freshly built menu,
	 * while reused rows keep theirs.
	 */
	public SlideItem getView(int position, View convertView, ViewGroup parent) {
		SlideItem item = null;
		try{
			if (convertView == null){
				item = new SlideItem(context);
				item.setSlideListen(this);
				item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
				item.setViews(createContentView(position,null,item), createMenuView(context));
			}
			else{
				item = (SlideItem)convertView;
				View content = item.getContentView();
				View tmp = createContentView(position, content, item);
				if (tmp != content){
					item = new SlideItem(context);
					item.setSlideListen(this);
					item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
					item.setViews(tmp, createMenuView(context));
				}
			}
			item.setPosition(position);
			item.getMenuView().setTag(position);
		}
		catch(Exception e){e.printStackTrace();}
		return item;
	}
	public void onClosing(int position,SlideItem item) {
		positionStates.put(position, 3);
	}
	public void onOpening(int position,SlideItem item) {
		positionStates.put(position, 4);
	}
}
