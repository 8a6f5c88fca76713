/*
 * BaseAdapter that adds a manager (multi-select) state to a ViewHolder-style API, where subclasses
 * create and bind holders. When hasManager is set, getView wraps each new row in a FrameLayout
 * with a selection overlay. Selection is held per position in selectMap; taps toggle it,
 * setSelectAll sets it in bulk, and any state switch clears it. Every notifyDataSetChanged first
 * reports the count to the attached ItemStateListener, so setListView must be called before any
 * notify.
 */
package com.evvinor.basic.view.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.evvinor.basic.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SelectableAdapter<VH extends MzListView.BaseViewHolder>
    extends BaseAdapter {

  public static final int STATE_NORMAL = 0;
  public static final int STATE_MANAGER = 1;

  /**
   * Set through setListView; notifyDataSetChanged and selectListen call it without a check.
   */
  private ItemStateListener listView;
  private int state = STATE_NORMAL;
  /**
   * Keys are row positions; a missing key reads as unselected.
   */
  private Map<Integer, Boolean> selectMap = new HashMap<>();
  /**
   * The default of true wraps every new row with a selection overlay until setHasManager says
   * otherwise.
   */
  private boolean hasManager = true;

  @NonNull
  public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

  public abstract void onBindViewHolder(@NonNull VH holder, int position);

  public abstract int getItemCount();

  @Override
  public int getCount() {
    return getItemCount();
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, so they change when rows shift.
    return position;
  }

  @Override
  public Object getItem(int i) {
    return null;
  }

  /**
   * 获取选择布局id
   * @return id
   */
  public int getSelectLayoutId() {
    return R.layout.item_list_select_view;
  }

  /**
   * Handles taps on a row's overlay or, in manager state, on the row itself. The position comes
   * from the view's tag; it is flipped, reported to the list and redrawn.
   */
  private View.OnClickListener selectListen = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int position = (int) v.getTag(R.id.item_position);
      boolean isSelect = !isSelect(position);
      if (isSelect) {
        setSelect(position, isSelect);
      } else {
        setSelect(position, isSelect);
      }
      listView.onItemSelectChanged(position, isSelect);
      notifyDataSetChanged();
    }
  };

  /**
   * Walks positions in order. With the default getItem each selected row adds null, so subclasses
   * return real data by overriding getItem.
   */
  public List<? extends Object> getSelectBeans() {
    List<Object> beans = new ArrayList<>();
    for (int i = 0; i < getCount(); i++) {
      if (isSelect(i)) {
        beans.add(getItem(i));
      }
    }
    return beans;
  }

  //获取布局
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    VH holder;
    // For a new row, build the holder and, with hasManager, wrap itemView in a FrameLayout with
    // the selection layout inflated on top.
    if (convertView == null) {
      int viewType = getItemViewType(position);
      holder = onCreateViewHolder(parent, viewType);
      if (hasManager) {
        FrameLayout layout = new FrameLayout(parent.getContext());
        layout.addView(holder.itemView);
        holder.itemParent = layout;
        LayoutInflater.from(parent.getContext()).inflate(getSelectLayoutId(), layout, true);
        holder.selectLayout = layout.findViewById(R.id.fl_select_layout);
        holder.selectLayout.setOnClickListener(selectListen);
        holder.checkBox = layout.findViewById(R.id.cb_select);
      } else {
        holder.itemParent = holder.itemView;
      }
      // Stored on itemParent, the view returned below, so a recycled convertView yields its
      // holder.
      holder.itemParent.setTag(R.id.item_holder, holder);
    } else {
      holder = (VH) convertView.getTag(R.id.item_holder);
    }
    if (state == STATE_NORMAL && holder.itemView.getTag(R.id.item_position) != null) {
      holder.itemView.setOnClickListener(null);
      holder.itemView.setClickable(false);
      holder.itemView.setTag(R.id.item_position, null);
    }
    onBindViewHolder(holder, position);
    SwipeMenuLayout swipeMenuLayout = holder.swipeMenuLayout;
    if (swipeMenuLayout != null) {
      swipeMenuLayout.quickClose();
      // Swiping is allowed only in normal state.
      swipeMenuLayout.setSwipeEnable(state == STATE_NORMAL);
    }

    if (holder.checkBox != null) {
      holder.selectLayout.setVisibility(state == STATE_NORMAL ? View.GONE : View.VISIBLE);
      // Re-tagged on every bind because a recycled row may now show a different position.
      holder.selectLayout.setTag(R.id.item_position, position);
      if (state == STATE_MANAGER) {
        holder.checkBox.setChecked(isSelect(position));
      }
    }

    if (state == STATE_MANAGER) {
      holder.itemView.setOnClickListener(selectListen);
      holder.itemView.setTag(R.id.item_position, position);
    }
    return holder.itemParent;
  }

  //是否是勾选状态
  public boolean isSelect(int position) {
    // The containsKey check avoids unboxing a missing value.
    if (selectMap == null || selectMap.size() == 0 || !selectMap.containsKey(position)) {
      return false;
    }
    return selectMap.get(position);
  }

  public boolean isSelectAll() {
    // True for an empty list. With 3 rows and only rows 0 and 1 selected, the loop stops at row 2
    // and returns false.
    boolean isAll = true;
    int count = getCount();
    for (int i = 0; i < count; i++) {
      if (!isSelect(i)) {
        isAll = false;
        break;
      }
    }
    return isAll;
  }

  @Override
  public void notifyDataSetChanged() {
    listView.onCountChanged(getCount());
    super.notifyDataSetChanged();
  }

  /**
   * 全选
   */
  public void setSelectAll(boolean selectAll) {
    // Clears the map, then writes an explicit entry for each current row.
    selectMap.clear();
    for (int i = 0; i < getCount(); i++) {
      setSelect(i, selectAll);
    }
    notifyDataSetChanged();
  }

  /**
   * 设置选择框状态
   *
   * @param state 显示或隐藏
   */
  public void setState(int state) {
    // Selections never carry across a state change.
    setSelectAll(false);
    this.state = state;
    notifyDataSetChanged();
  }

  public int getState() {
    return state;
  }

  public void setHasManager(boolean has) {
    this.hasManager = has;
  }

  public void setSelect(int position, boolean isSelect) {
    selectMap.put(position, isSelect);
  }

  public void setListView(ItemStateListener stateListener) {
    this.listView = stateListener;
  }
}
