/*
 * Composite list widget wrapping a PullToRefreshListView with a back-to-top button, an empty view
 * and a manager bar holding a select-all row and action buttons. A SelectableAdapter attached
 * through setAdapter calls back through ItemStateListener, so count and selection changes update
 * the back-to-top button and select-all box. enterManagerMode saves the pull mode, disables
 * refresh and switches the adapter to manager state; exitManagerMode restores both. Action buttons
 * are built from the list given to setManagerActions and report the tapped action with the
 * selected beans to the manager listener.
 */
package com.evvinor.basic.view.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvinor.basic.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

import swipe.OnSwipeMenuListener;
import util.ListManagerUtil;

public class MzListView extends FrameLayout implements ItemStateListener {

  private View managerLayout;
  private PullToRefreshListView refreshList;
  private FloatingActionButton backToTopButton;
  private CheckBox selectAllBox;
  /**
   * Pull mode captured by enterManagerMode and put back by exitManagerMode; unset before the first
   * entry.
   */
  private PullToRefreshBase.Mode savedMode;

  private LinearLayout managerActionBar;
  private SelectableAdapter adapter;
  private boolean inManagerMode;
  /**
   * False and 0 unless the layout sets them, so enabling the button without a size shows it for
   * any row count in normal state.
   */
  private boolean showBackTopButton;
  private int backTopShowSize;
  /**
   * Handed to the adapter in setAdapter; it decides whether rows get a selection overlay.
   */
  private boolean useListManager;
  private ManagerActionListener managerListener;
  private List<ManagerAction> managerActions;

  /**
   * Holder base carrying the views SelectableAdapter fills in (itemParent, selectLayout,
   * checkBox). It also listens to its row's swipe menu to recolor a background view.
   */
  public abstract static class BaseViewHolder implements OnSwipeMenuListener {

    public final View itemView;

    public View itemParent;
    public View selectLayout;
    public CheckBox checkBox;
    public SwipeMenuLayout swipeMenuLayout;
    private View itemBgLayout;

    public BaseViewHolder(View itemView) {
      this.itemView = itemView;
    }

    public BaseViewHolder(View itemView, int swipeMenuId) {
      this(itemView, swipeMenuId, 0);
    }

    /**
     * Looks up the swipe menu and background views inside itemView, then registers this holder as
     * the menu's listener.
     */
    public BaseViewHolder(View itemView, @IdRes int swipeMenuId, @IdRes int itemBgId) {
      this.itemView = itemView;
      if (swipeMenuId != 0) {
        swipeMenuLayout = itemView.findViewById(swipeMenuId);
        itemBgLayout = itemView.findViewById(itemBgId);
      }
      if (swipeMenuLayout != null) {
        swipeMenuLayout.setSwipeMenuListen(this);
      }
    }

    @Override
    public void onSmoothClose() {
      // Null when no background view was found, in which case swipe events change nothing. A color
      // of 0 is fully transparent.
      if (itemBgLayout != null) {
        itemBgLayout.setBackgroundColor(0);
      }
    }

    @Override
    public void onSmoothExpand() {
      if (itemBgLayout != null) {
        itemBgLayout.setBackgroundColor(Color.WHITE);
      }
    }
  }

  public MzListView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MzListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public MzListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView(context, attrs);
  }

  private void initView(Context context, @Nullable AttributeSet attrs) {
    // Inflating with attachToRoot true puts the layout's views directly under this FrameLayout,
    // and every field lookup below depends on those ids.
    View selfView = LayoutInflater.from(context).inflate(R.layout.view_mz_list_view, this, true);
    View selectAllLayout = selfView.findViewById(R.id.ll_select_all);

    managerActionBar = selfView.findViewById(R.id.ll_manager_action_bar);
    selectAllBox = selfView.findViewById(R.id.cb_select_all);
    selectAllLayout.setOnClickListener(headerClickListener);
    managerLayout = selfView.findViewById(R.id.ll_manager);
    refreshList = selfView.findViewById(R.id.pull_refresh_list);
    backToTopButton = selfView.findViewById(R.id.btn_back_up);
    //初始化属性
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MzListView);
    // Pull-to-refresh stays DISABLED unless the mode attribute is set; the integer is turned into
    // a Mode through Mode.mapIntToValue.
    Mode defaultMode = Mode.DISABLED;
    if (typedArray.hasValue(R.styleable.MzListView_mode)) {
      int index = typedArray.getInteger(R.styleable.MzListView_mode, 0);
      defaultMode = Mode.mapIntToValue(index);
    }
    refreshList.setMode(defaultMode);
    backToTopButton.setOnClickListener(headerClickListener);
    FrameLayout listRefreshableViewWrapper = refreshList.getRefreshableViewWrapper();
    // The wrapper is passed only for layout params; the view is handed to setEmptyView unattached.
    View emptyView = LayoutInflater.from(context)
        .inflate(R.layout.view_list_empty_view, listRefreshableViewWrapper, false);
    refreshList.setEmptyView(emptyView);
    if (typedArray.hasValue(R.styleable.MzListView_is_show_back_top_button)) {
      showBackTopButton = typedArray
          .getBoolean(R.styleable.MzListView_is_show_back_top_button, true);
    }
    if (typedArray.hasValue(R.styleable.MzListView_show_back_top_size)) {
      backTopShowSize = typedArray.getInteger(R.styleable.MzListView_show_back_top_size, 20);
    }

    if (typedArray.hasValue(R.styleable.MzListView_is_use_list_manager)) {
      useListManager = typedArray
          .getBoolean(R.styleable.MzListView_is_use_list_manager, false);
    }
    typedArray.recycle();
  }

  /**
   * Shows the button only with an adapter in normal state, the flag on and at least
   * backTopShowSize rows. With a size of 20, 19 rows hide it and 20 show it.
   */
  private void updateBackTopVisibility() {
    //管理模式不显示
    if (adapter == null) {
      backToTopButton.setVisibility(GONE);
    } else if (adapter.getState() == SelectableAdapter.STATE_NORMAL) {
      if (showBackTopButton && adapter.getCount() >= backTopShowSize) {
        backToTopButton.setVisibility(VISIBLE);
      } else {
        backToTopButton.setVisibility(GONE);
      }
    } else {
      backToTopButton.setVisibility(GONE);
    }
  }

  /**
   * Shared by the back-to-top button and the select-all row, told apart by view id.
   */
  private OnClickListener headerClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.btn_back_up) {
        ListView actualListView = refreshList.getRefreshableView();
        ListAdapter adapter = actualListView.getAdapter();
        // Skips the scroll when the list has no rows.
        if (adapter != null && adapter.getCount() > 0) {
          actualListView.smoothScrollToPosition(0);
        }
      } else if (v.getId() == R.id.ll_select_all) {
        // The box is toggled by hand because the click lands on its row. setSelectAll then redraws
        // the list and reports the count back through onCountChanged.
        boolean select = !selectAllBox.isChecked();
        selectAllBox.setChecked(select);
        adapter.setSelectAll(select);
      }
    }
  };

  // 退出管理模式
  public void exitManagerMode() {
    // The guard keeps a call made outside manager mode from applying a savedMode that was never
    // saved.
    if (inManagerMode) {
      inManagerMode = false;
      managerLayout.setVisibility(View.GONE);
      refreshList.setMode(savedMode);
      // setState clears every selection before returning to normal.
      adapter.setState(SelectableAdapter.STATE_NORMAL);
      updateBackTopVisibility();
    }
  }

  /**
   * Rebuilds the action bar from managerActions, which setManagerActions must have supplied.
   */
  public void refreshManagerActions() {
    managerActionBar.removeAllViews();
    LayoutInflater inflater = LayoutInflater.from(getContext());
    for (ManagerAction action : managerActions) {
      Button button = (Button) inflater
          .inflate(R.layout.view_list_manager_action, managerActionBar, false);
      button.setOnClickListener(actionClickListener);
      button.setText(action.getText());
      // A color of 0 keeps the tint from the button layout.
      if (action.getColor() != 0) {
        button.setBackgroundTintList(ColorStateList.valueOf(action.getColor()));
      }
      // The tag carries the action, so the shared click listener can tell the buttons apart.
      button.setTag(action);
      managerActionBar.addView(button);
    }
  }

  private OnClickListener actionClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      ManagerAction action = (ManagerAction) v.getTag();
      if (managerListener != null) {
        // Selection is read at click time, so the listener gets the rows checked at that moment.
        List<?> beans = adapter.getSelectBeans();
        managerListener.onManagerAction(action, beans);
      }
    }
  };

  // 进入管理模式
  public void enterManagerMode() {
    // With no actions there is nothing to show in the bar, so the mode is not entered.
    if (ListManagerUtil.isEmpty(managerActions)) {
      return;
    }
    inManagerMode = true;
    managerLayout.setVisibility(View.VISIBLE);
    // Pull-to-refresh is off while selecting; the old mode is kept for exitManagerMode.
    savedMode = refreshList.getMode();
    refreshList.setMode(Mode.DISABLED);
    // Requires setAdapter first. setState clears earlier selections, and unchecking the box keeps
    // it in line with that.
    adapter.setState(SelectableAdapter.STATE_MANAGER);
    selectAllBox.setChecked(false);
    refreshManagerActions();
    updateBackTopVisibility();
  }

  //设置适配器
  public void setAdapter(SelectableAdapter adapter) {
    // The listener link must exist before anything calls notifyDataSetChanged, since the adapter
    // reports counts through it.
    this.adapter = adapter;
    this.adapter.setListView(this);
    // Set before the list asks for views, because getView picks the row wrapper only when a row is
    // first created.
    this.adapter.setHasManager(useListManager);
    refreshList.setAdapter(adapter);
    updateBackTopVisibility();
  }

  public void setManagerActions(List<ManagerAction> actions) {
    managerActions = actions;
  }

  public void setManagerListen(ManagerActionListener managerListener) {
    this.managerListener = managerListener;
  }

  //设置点击事件
  public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    refreshList.getRefreshableView().setOnItemClickListener(listener);
  }

  //设置点击事件
  public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
    refreshList.getRefreshableView().setOnItemLongClickListener(listener);
  }

  //设置刷新事件
  public void setRefreshListener(RefreshListener refreshListener) {
    refreshList.setOnRefreshListener(refreshListener);
  }

  //设置界面模式
  public void setMode(final Mode mode) {
    refreshList.setMode(mode);
    // Deferred to the view's message queue rather than run inline. Only PULL_FROM_START, BOTH and
    // PULL_FROM_END lead to a follow-up call.
    post(new Runnable() {
      @Override
      public void run() {
        if (mode == Mode.PULL_FROM_START) {
          refreshList.setRefreshing();
        }
        if (mode == Mode.BOTH || mode == Mode.PULL_FROM_END) {
          refreshList.onRefreshComplete();
        }
      }
    });
  }

  @Override
  public void onCountChanged(int count) {
    // Runs on every adapter notify, keeping back-to-top visibility tied to the row count.
    updateBackTopVisibility();
  }

  @Override
  public void onItemSelectChanged(int position, boolean isSelect) {
    // Recomputed from all rows, so unchecking any one row also unchecks the select-all box.
    selectAllBox.setChecked(adapter.isSelectAll());
  }
}
