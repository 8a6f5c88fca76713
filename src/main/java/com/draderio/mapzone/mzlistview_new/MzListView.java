/*
 * A vertical layout of a title row, a split line and a SlideListView that fills the remaining
 * height, acting as the GridCallback for an MzListAdapter. setAdapter links the adapter in both
 * directions and passes on any CellActionListener. refresh rebuilds the title through the adapter
 * and reloads its data. When a cell is bound it becomes the current cell. When the visible range
 * changes, the focused cell is scrolled above the keyboard, through an outer ScrollView if one is
 * set or by moving the list's top row. The context must be an Activity, because construction casts
 * it.
 */
package com.draderio.mapzone.mzlistview_new;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draderio.R;
import com.draderio.mapzone.swipelistview.SlideListView;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.dialog3.PanelFragment;
import app.dialog3.PanelHost;
import app.dialog3.PanelManager;
import app.grid.CellActionListener;
import app.grid.CellRange;
import app.grid.GridCallback;

import gridview.ListCell;
import gridview.MzListAdapter;

public class MzListView extends LinearLayout implements GridCallback {

    private SlideListView listView;
    private ScrollView scrollView;
    private CellRange currentItem;
    private MzListAdapter adapter;
    private CellActionListener listener;
    private int splitLineColor;
    private View splitLine;
    private float density;
    private int screenHeight;
    private int offset;
    private LinearLayout titleLayout;
    private boolean showTitle;
    private boolean wrapContent;

    /**
     * Delegates to the three-argument constructor, which does all the setup.
     */
    public MzListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private SlideListView createSlideListView(Context context) {
        // Gives a 1 dp divider rounded up, e.g. density 1.5 gives 2 px.
        int dividerHeight = (int) Math.ceil(density * 1);
        SlideListView slideListView = new SlideListView(context);
        slideListView.setVerticalScrollBarEnabled(false);
        slideListView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.uni_panel_view_bg)));
        slideListView.setDividerHeight(dividerHeight);
        // wrapContent is still false here, because initView sets it before addChildViews runs, so
        // the list always starts with panel padding.
        applyListPadding(slideListView, wrapContent);
        return slideListView;
    }

    /**
     * density, screenHeight and offset must be set before addChildViews, which uses density for
     * the split line and offset for the list padding. At density 3 the offset is 30 px.
     */
    private void initView(Context context) {
        this.initWindow((Activity) context);

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        this.density = displayMetrics.density; // 获取设备的显示密度因子，以便对不同的设备进行适配
        this.screenHeight = displayMetrics.heightPixels;
        this.offset = (int) (10.0F * this.density);
        this.splitLineColor = 0xFFDDDDDD;

        this.wrapContent = false;
        this.showTitle = true;

        // Releasing Back closes the current panel and consumes the event when a panel is open;
        // otherwise the key passes on.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    PanelHost panel = PanelManager.getCurrent();
                    if (panel != null) {
                        panel.close();
                        return true;
                    }
                }
                return false;
            }
        });
    }


    private void initWindow(Activity activity) {
        this.setBackgroundColor(Color.WHITE);
        this.setOrientation(VERTICAL);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        // Lets this layout take focus before its children, so it can receive the Back key handled
        // above.
        this.setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);

        // 软键盘弹出时平移窗口
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void addChildViews(Context context) {
        LinearLayout.LayoutParams pl;
        this.titleLayout = new LinearLayout(context);
        pl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(this.titleLayout, pl);

        this.splitLine = new View(context);
        this.splitLine.setBackgroundColor(this.splitLineColor);
        pl = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (density * 1));
        this.addView(this.splitLine, pl);

        this.listView = createSlideListView(context);
        pl = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        pl.weight = 1;
        this.addView(this.listView, pl);
    }

    /**
     * Title cells must carry Integer tags; a click forwards the cell and its index to the
     * listener's onViewRecycled. Clicks are ignored while no listener is set.
     */
    private SafeViewClickListener titleListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View view) {
            if (MzListView.this.listener != null) {
                int index = (Integer) view.getTag();
                MzListView.this.listener.onViewRecycled(view, index);
            }
        }
    };

    /**
     * The title views are rebuilt only when the title is shown and an adapter exists.
     * setTitleVisible reads the split line's size and color from the adapter once one is set.
     */
    private void refreshTitle() {
        this.setTitleVisible(this.showTitle ? VISIBLE : GONE);
        if (this.showTitle && this.adapter != null) {
            this.adapter.buildTitleViews(this.titleLayout, this.titleListener);
        }
    }

    private void applyListPadding(SlideListView listView, boolean wrapContent) {
        // wrapContent lets the list size itself to its rows. Otherwise the bottom padding is
        // offset plus the panel height (e.g. 30 + 400 = 430 px), and because clipping to padding
        // is off, rows scroll through that area instead of being cut off.
        if (wrapContent) {
            listView.setWrapContent(true);
        } else {
            int bottom = this.offset + PanelFragment.getPanelHeight((Activity) this.getContext());
            listView.setPadding(0, 0, 0, bottom);
            listView.setClipToPadding(false);
        }
    }

    private void setTitleVisible(int visibility) {
        this.titleLayout.setVisibility(visibility);
        this.splitLine.setVisibility(visibility);
        // Hiding the title also hides the split line. The line's height and color come from the
        // adapter, which overrides splitLineColor.
        if (adapter != null) {
            this.splitLine.getLayoutParams().height = adapter.getSplitLineHeight();
            this.splitLine.setBackgroundColor(adapter.getSplitLineColor());
        }
    }

    @Override
    public void onSizesUpdated(ListCell cell) {
    }

    @Override
    public void onSizesReset(ListCell cell) {
        this.adapter.resetCellSizes(cell);
    }

    @Override
    public void onRowInserted(int totalColumnSpan) {
        // The view must already have layout params from its parent; its width becomes
        // totalColumnSpan.
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width = totalColumnSpan;
        this.setLayoutParams(params);
    }

    @Override
    public void onRangeChanged(int deltaY, int offset) {
        // 焦点View被遮挡时，调整其位置
        View focusView = this.adapter.getCellView(this.currentItem);
        if (focusView != null) {
            this.scrollToView((TextView) focusView, offset);
        }
    }

    @Override
    public void onCellBound(TextView focusView, CellRange cell) {
        // Records the bound cell in the adapter and here before the adapter binds the focus view.
        this.adapter.setCurrentCell((ListCell) cell);
        this.currentItem = cell;

        this.adapter.bindFocusView(focusView, cell);
    }

    public void scrollToView(TextView cellView, int keyboardHeight) {
        if (cellView == null) {
            return;
        }
        // The lowest visible pixel is screen height minus keyboard height minus offset. With 1920,
        // 800 and 30 that is 1090, so a cell whose bottom is at 1200 on screen scrolls by 110.
        int minHeight = this.screenHeight - keyboardHeight;
        minHeight -= this.offset;

        int[] location = new int[2];
        cellView.getLocationOnScreen(location);

        int baseView = location[1] + (cellView.getBottom() - cellView.getTop());
        if (baseView > minHeight) {
            if (this.scrollView != null) {
                this.scrollView.scrollBy(0, baseView - minHeight);
            } else {
                this.scrollToPosition(baseView - minHeight);
            }
        }
    }

    public void refresh() {
        this.refreshTitle();
        if (this.adapter != null) {
            this.adapter.refreshData();
        }
    }

    public void scrollToPosition(double dist) {
        // The distance is rounded up to whole rows: 110 px with 96 px items moves 2 rows below the
        // first visible position.
        int moveLines = (int) Math.ceil(dist / this.adapter.getItemHeight());
        int newTopRow = moveLines + this.listView.getFirstVisiblePosition();
        this.listView.setSelectionFromTop(newTopRow, 0);
    }

    private void setCustomScrollView(boolean wrapContent) {
        this.applyListPadding(this.listView, wrapContent);
    }

    public String getItemText(CellRange cell) {
        return this.adapter.getItemText(cell);
    }

    public void clearItem(CellRange cell) {
        this.adapter.clearItem(cell);
    }

    public MzListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
        this.addChildViews(context);
    }

    /**
     * Sets this view as the adapter's callback before attaching it to the list. The listener
     * passed on may still be null.
     */
    public void setAdapter(MzListAdapter adapter) {
        this.adapter = adapter;
        adapter.setGridCallback(this);
        this.listView.setAdapter(adapter);
        this.adapter.setCellActionListener(this.listener);
    }

    public void setItemText(CellRange cell, String txt) {
        this.adapter.setItemText(cell, txt);
    }

    public void setListViewListen(CellActionListener listener) {
        this.listener = listener;
        if (this.adapter != null) {
            this.adapter.setCellActionListener(listener);
        }
    }

    /**
     * Affects only later scrollToView calls; padding already applied to the list keeps the old
     * offset.
     */
    public void setOffset(int offs) {
        this.offset = offs;
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Takes effect at the next refresh.
     */
    public void setShowTitle(boolean show) {
        this.showTitle = show;
    }

    public void setSplitLine(View splitLine) {
        // Only the field changes; the view added at construction stays in the layout.
        this.splitLine = splitLine;
    }

    public void setTitleListen(SafeViewClickListener listener) {
        this.titleListener = listener;
    }

    public void setTitleSplitLineColor(int color) {
        // Only stored; the split line exists already and setTitleVisible takes its color from the
        // adapter.
        this.splitLineColor = color;
    }


}
