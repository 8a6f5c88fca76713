/*
 * A toolbar view that lays out a row or column of weighted buttons from ButtonItem data, with an
 * optional title bar holding a close button. setItems or setContent inflate one child per item
 * into container, tag it with its ButtonItem, and setStateShow wires the shared click listener and
 * colors from the item's enabled flag. The click listener keeps selectedViews as the set of
 * highlighted buttons, clearing others of the same group, then forwards the click to the
 * ButtonBarListener. clickableStates mirrors each index's enabled flag so the clickable setters
 * skip items whose state is unchanged. Orientation must be set before items are added.
 */
package cn.dradavo.mapzone.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.MzIconButton;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;

public class ButtonBar extends RelativeLayout {
    private ArrayList<ButtonItem> items; // 按钮集合
    /**
     * Holds one child view per ButtonItem in item index order, so a child's position equals its
     * item.index.
     */
    protected LinearLayout container;
    protected float textImgPadding;
    protected int containerHeight;
    private LinearLayout titleMenus;
    private int lastIndex;// 最后一个下标
    private int startIndex;// 起始下标
    /**
     * Keyed by item index; SparseBooleanArray returns false for an index that was never put, so
     * such an index counts as not clickable.
     */
    private SparseBooleanArray clickableStates; // 记录各个按钮是否可以点击
    private int orientation;
    private ButtonBarListener listener;
    private int leftMargin;

    // 已经被选中的按钮控件View集合
    private ArrayList<View> selectedViews;

    /***********************************************************/
    private float textSize;
    private float iconSize;
    private int textColor;
    // 工具栏title
    private String title;
    private int weightSum;
    private TextView titleView;

    private boolean titleShow;
    private LinearLayout.LayoutParams titleParams;
    /******************** 属性 ****************************************/
    private boolean lineShow;// 是否显示item分隔线
    /**
     * Value 2 selects TextIconLinearlayout rows with ToolButton icons taken from drawable resource
     * ids; other values use buttonbar_item with an MzIconButton that shows the icon string as
     * text.
     */
    private int iconType; // 图标样式

    // 事件
    private SafeViewClickListener clickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) throws Exception {
            if (v.getId() == R.id.bottonbar_title_container) {
                return;
            }
            ButtonItem item = (ButtonItem) v.getTag();

            if (selectedViews.contains(v)) { // 已选中按钮
                if (item.type != 3) {
                    return;
                }
            } else { // 未选中按钮
                if (item.type == 0 || item.type == 3) {
                    setItemSelected(true, (LinearLayout) v);
                    // Runs before v is added to selectedViews, so v is not cleared by its own
                    // group sweep.
                    deselectGroup(item); // 去除所有同一组的按钮
                    selectedViews.add(v);
                } else if (item.type == 1) {
                    deselectGroup(item);
                }
            }

            if (listener != null)
                listener.onItemClick(v, item.index);
        }
    };

    public ButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dimensions come back in pixels; missing attributes fall back to the defaults given here,
        // e.g. iconSize 12 px and textImgPadding 20 px.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonBar);
        textSize = typedArray.getDimension(R.styleable.ButtonBar_txtSize,
                getResources().getDimensionPixelSize(R.dimen.text_size_small));
        iconSize = typedArray.getDimension(R.styleable.ButtonBar_iconSize, 12);
        textColor = typedArray.getInteger(R.styleable.ButtonBar_txtColor, 0xFFFF0000);
        textImgPadding = typedArray.getDimension(R.styleable.ButtonBar_textImgPadding, 20);
        title = typedArray.getString(R.styleable.ButtonBar_titleName);
        titleShow = typedArray.getBoolean(R.styleable.ButtonBar_isTitleShow, false);
        lineShow = typedArray.getBoolean(R.styleable.ButtonBar_islineshow, false);
        iconType = typedArray.getInt(R.styleable.ButtonBar_icontype, 1);
        leftMargin = (int) typedArray.getDimension(R.styleable.ButtonBar_leftMargin, 0);

        typedArray.recycle();
        // The title bar must be added before initContainer, which places the container below it
        // when titleShow is true.
        if (titleShow) {
            addTitleBar();
        }
        initContainer();
        selectedViews = new ArrayList<View>();

    }

    // 根据是否可点击设置控件颜色
    private void updateItemColor(ButtonItem item, View view) {
        View btn = view.findViewById(R.id.bar_icon);
        boolean cState = item.enabled;
        int color;
        if (cState)
            color = textColor;
        else
            color = 0xFFCCCCCC;
        if (btn != null && iconType == 2) {
            ((ToolButton) btn).applyClickable(cState);
        } else {
            TextView r = view.findViewById(R.id.bar_content);
            if (r != null)
                r.setTextColor(color);
            if (btn != null)
                ((TextView) btn).setTextColor(color);
        }
    }

    /**
     * The inflated row has the icon at child 0 and the label at child 1. An item missing one of
     * them loses that child and the other takes weight 2, while an item with both gives each
     * weight 1 through the shared tparam.
     */
    private View createItemView(ButtonItem item, boolean addLine) {

        LinearLayout rowLayout = createItemLayout(item);
        // 设置out的每一行的布局参数
        LinearLayout.LayoutParams oparam;
        if (orientation == LinearLayout.VERTICAL)
            oparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        else
            oparam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);

        // Measured against the container's weightSum: weights 1, 2 and 1 with a sum of 4 give the
        // middle item half the bar.
        oparam.weight = item.weight;
        rowLayout.setLayoutParams(oparam);

        LinearLayout.LayoutParams tparam;

        // Icon and label stack along the height except in a horizontal iconType 2 bar, where they
        // sit side by side.
        if (orientation == LinearLayout.VERTICAL || iconType != 2)
            tparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        else
            tparam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);

        tparam.weight = 2;
        if (addLine)
            rowLayout.findViewById(R.id.bar_line).setVisibility(View.VISIBLE);

        if (item.icon == null || item.icon.equals("")) {
            // The label is read before removeViewAt(0) shifts it to index 0.
            TextView tv = (TextView) rowLayout.getChildAt(1);
            rowLayout.removeViewAt(0);

            tparam.weight = 2;
            tv.setLayoutParams(tparam);
            tv.setText(item.title);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else if (item.title == null || item.title.equals("")) {

            rowLayout.removeViewAt(1);
            tparam.weight = 2;
            setupItemButton(rowLayout, item, tparam);


        } else {
            tparam.weight = 1;
            setupItemButton(rowLayout, item, tparam);
            TextView tv = (TextView) rowLayout.getChildAt(1);
            if (orientation == LinearLayout.VERTICAL || iconType != 2)
                tv.setGravity(Gravity.CENTER);
            else
                tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setLayoutParams(tparam);
            tv.setText(item.title);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        rowLayout.setTag(item); // 按钮数据
        // Must follow setTag because setStateShow reads the ButtonItem back from the tag.
        setStateShow(rowLayout);// 是否可点击
        return rowLayout;
    }

    /**
     * Reads the default display's width in pixels through the WindowManager.
     */
    private int getScreenW() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    private LinearLayout createItemLayout(ButtonItem item) {

        LinearLayout rowLayout = null;
        switch (iconType) {
            case 2: // 图标和文字分开模式
                TextIconLinearlayout itemView = null;
                if (orientation == LinearLayout.VERTICAL)
                    itemView = (TextIconLinearlayout) LayoutInflater.from(getContext())
                            .inflate(R.layout.buttonbar_item_withicon, null);
                else
                    itemView = (TextIconLinearlayout) LayoutInflater.from(getContext())
                            .inflate(R.layout.buttonbar_item_withicon_h, null);

                itemView.init(item.type, 0);
                rowLayout = itemView;
                break;
            default:
                rowLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.buttonbar_item, null);
                break;
        }

        return rowLayout;
    }

    // 设置itembutton
    private void setupItemButton(LinearLayout rowLayout, ButtonItem item, LinearLayout.LayoutParams tparam) {
        View ib = rowLayout.getChildAt(0);
        ib.setLayoutParams(tparam);
        if (iconType != 2) {

            MzIconButton mib = (MzIconButton) ib;
            mib.setText(item.icon);
            mib.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        } else {
            ToolButton ib1 = (ToolButton) ib;

            // For iconType 2 the icon string must hold a decimal drawable resource id; otherwise
            // Integer.valueOf throws NumberFormatException.
            ib1.setImageDrawable(getResources().getDrawable(Integer.valueOf(item.icon)));
            ib1.setLabel((TextView) rowLayout.getChildAt(1), textColor);
        }


    }

    /**
     * With any iconType other than 2, selecting colors the label and the icon text that are present
     * with gps_blue and deselecting restores textColor; iconType 2 toggles the ToolButton's select state.
     */
    private void setItemSelected(boolean selected, LinearLayout rowView) {
        if (selected) {
            if (iconType != 2) {
                TextView r = rowView.findViewById(R.id.bar_content);
                if (r != null)
                    r.setTextColor(getResources().getColor(R.color.gps_blue));
                Button b = rowView.findViewById(R.id.bar_icon);
                if (b != null)
                    b.setTextColor(getResources().getColor(R.color.gps_blue));
            } else
                ((ToolButton) rowView.findViewById(R.id.bar_icon)).setSelectState(true);
        } else {
            if (iconType != 2) {
                TextView r = rowView.findViewById(R.id.bar_content);
                if (r != null)
                    r.setTextColor(textColor);
                Button b = rowView.findViewById(R.id.bar_icon);
                if (b != null)
                    b.setTextColor(textColor);
            } else
                ((ToolButton) rowView.findViewById(R.id.bar_icon)).setSelectState(false);
        }
    }

    private void addTitleBar() {
        // Inflated with this as parent but not attached, so it gets this layout's params, then
        // added explicitly.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.buttonbar_title_layout, this, false);
        View closeBtn = v.findViewById(R.id.buttonbar_close);
        titleParams = (LinearLayout.LayoutParams) closeBtn.getLayoutParams();
        titleMenus = v.findViewById(R.id.buttonbar_titlemenus);
        titleView = v.findViewById(R.id.buttonbar_titlename);
        titleView.setText(title == null ? "工具栏" : title);
        addView(v);
        // 事件
        closeBtn.setOnClickListener(new SafeViewClickListener() {

            @Override
            public void onClick_try(View v) throws Exception {
                if (listener != null)
                    listener.onTitleClose();
            }
        });
    }

    // 去除同一group的所有views
    private void deselectGroup(ButtonItem item) {
        // Matches are collected first and removed afterwards, since removing from selectedViews
        // while iterating over it would throw ConcurrentModificationException.
        ArrayList<View> removePool = new ArrayList<View>();
        for (View v : selectedViews) {
            ButtonItem si = (ButtonItem) v.getTag();
            // Items built without a group all share group 0 and so clear each other.
            if (si.group == item.group)
                removePool.add(v);
        }

        for (View v : removePool) {
            // setStateShow repaints through updateItemColor, which puts back the enabled or
            // disabled color and so drops the highlight.
            setStateShow((LinearLayout) v);
            selectedViews.remove(v);
        }
    }

    /**
     * 初始化移动条样式
     */
    protected void initContainer() {
        orientation = LinearLayout.HORIZONTAL;
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setBackgroundColor(getResources().getColor(R.color.white));

        containerHeight = (int) getResources().getDimension(R.dimen.bar_container_height);

        // The container fills the width at the fixed bar_container_height, shifted right by
        // leftMargin.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, containerHeight);
        if (titleShow)
            lp.addRule(BELOW, R.id.bottonbar_title_container);
        lp.leftMargin = leftMargin;
        container.setBackgroundColor(Color.WHITE);
        container.setLayoutParams(lp);
        addView(container);

    }

    // 重置选中项目
    public void resetItemAt(int index) {
        // Unhighlights the button at index and drops it from the selection, so its next click
        // selects it again.
        View view = container.getChildAt(index);
        setStateShow((LinearLayout) view);
        selectedViews.remove(view);
    }

    // 设置按钮集合
    public void setItems(ArrayList<ButtonItem> items, int weight) {
        clickableStates = new SparseBooleanArray();
        // Old children are cleared and weightSum reset only when some exist.
        if (container.getChildCount() != 0) {
            weightSum = 0;
            container.removeAllViews();

        }

        this.items = items;
        // 重新设置按钮集
        if (weight == 0) {
            int wSum = 0;
            for (ButtonItem item : items)
                wSum += item.weight;
            weightSum = wSum;
        } else
            weightSum = weight;

        container.setWeightSum(weightSum); // 设置总宽度
        int lastIndex = items.size() - 1;
        for (int i = 0; i < items.size(); i++) {
            ButtonItem item = items.get(i);
            clickableStates.put(i, item.enabled);
            item.index = i;
            // The divider shows on every item except the last when lineShow is set.
            container.addView(createItemView(item, lineShow && i != lastIndex), i);
        }

    }

    // 设置按钮i是否可点击
    public void setChlidClickable(int i) {
        // -1 is ignored, and an index already recorded as clickable returns early without touching
        // the view.
        if (i == -1)
            return;
        if (clickableStates.get(i))
            return;
        LinearLayout itemView = (LinearLayout) container.getChildAt(i);
        ButtonItem item = (ButtonItem) itemView.getTag();
        clickableStates.put(i, true);
        if (!item.enabled) {
            item.enabled = true;
            setStateShow(itemView);
        }
    }

    // 设置按钮i是否可点击
    public void setChlidUnClickable(int i) {
        if (i == -1)
            return;
        // Only an index recorded as clickable is turned off; otherwise nothing changes.
        if (clickableStates.get(i))
            clickableStates.put(i, false);
        else
            return;
        LinearLayout itemView = (LinearLayout) container.getChildAt(i);
        ButtonItem item = (ButtonItem) itemView.getTag();
        if (item.enabled) {
            item.enabled = false;
            setStateShow(itemView);
        }
    }

    // 设置容器方向
    public void setContainterOrientation(int orientation) {
        // Values other than VERTICAL or HORIZONTAL fall back to HORIZONTAL in the field that
        // createItemView reads; call this before adding items so they match.
        this.orientation = (orientation == LinearLayout.VERTICAL || orientation == LinearLayout.HORIZONTAL)
                ? orientation : LinearLayout.HORIZONTAL;
        container.setOrientation(orientation);

    }

    /**
     * Works like setItems but always derives the weights from the items. It keeps a weightSum set
     * earlier through setWeightSum unless old children were just cleared, which resets the sum to
     * 0. Items are added from startIndex through the last index.
     */
    public void setContent(ArrayList<ButtonItem> items) {
        lastIndex = items.size() - 1;
        clickableStates = new SparseBooleanArray();
        if (container.getChildCount() != 0) {
            weightSum = 0;
            container.removeAllViews();

        }

        this.items = items;

        int wSum = 0;
        for (ButtonItem item : items)
            wSum += item.weight;
        if (weightSum == 0) {
            weightSum = wSum;
            container.setWeightSum(weightSum); // 设置总宽度
        }
        int lastIndex = items.size() - 1;
        for (int i = startIndex; i <= lastIndex; i++) {
            ButtonItem item = items.get(i);
            clickableStates.put(i, item.enabled);
            item.index = i;
            container.addView(createItemView(item, lineShow && i != lastIndex), i);
        }
    }

    /**
     * Colors are refreshed first from the enabled flag. Enabled items of type 0, 1 and 3 get the
     * shared click listener; disabled items and enabled type -1 items lose their listener, and
     * type -1 is also made unclickable.
     */
    public void setStateShow(LinearLayout itemView) {
        ButtonItem itemInfo = (ButtonItem) itemView.getTag();

        updateItemColor(itemInfo, itemView);
        if (itemInfo.enabled) {
            switch (itemInfo.type) {
                case 0:
                case 3: {
                    itemView.setOnClickListener(clickListener);
                    break;
                }
                case 1: {
                    itemView.setOnClickListener(clickListener);
                    break;
                }
                case -1: {
                    itemView.setOnClickListener(null);
                    itemView.setClickable(false);

                    break;
                }
            }
        } else {
            itemView.setOnClickListener(null);

        }
    }

    public void setTitle(String title) {
        if (titleView != null)
            titleView.setText(title);
    }

    public void setWeightSum(int weight) {
        weightSum = weight;
        container.setWeightSum(weightSum);
    }

    public static interface ButtonBarListener {
        void onTitleClose();

        void onItemClick(View v, int index);

    }

    public View getItemView(int index) {

        return container.getChildAt(index);
    }

    public LinearLayout getContainter() {

        return container;
    }

    // 设置点击事件
    public void setOnBarClickListener(ButtonBarListener listenr) {
        this.listener = listenr;
    }

    /**
     * index is assigned by setItems or setContent from the item's position. type picks the click
     * behavior: 0 is selectable, 3 is selectable and repeatable, 1 is a plain action and -1 is
     * inert; the defaults are type 1 and group 0.
     */
    public static class ButtonItem {
        int index;
        public String title;
        public String icon;
        public boolean enabled = true;
        public int weight;// 显示权重
        private int group = 0;// 分组 当组内有其中一个按钮被选中时，组内其他按钮不会被选中
        private int type = 1;// 类型

        public ButtonItem(int weight, String title, String icon) {
            this.weight = weight;
            this.title = title;
            this.icon = icon;
        }

        public ButtonItem() {
        }

        public ButtonItem(int weight, String title, String icon, int group, int type, boolean enabled) {
            this.weight = weight;
            this.title = title;
            this.icon = icon;

            this.group = group;
            this.type = type;
            this.enabled = enabled;
        }

        public ButtonItem(int weight, String title, String icon, int group, int type) {
            this.weight = weight;
            this.title = title;
            this.icon = icon;
            this.group = group;
            this.type = type;
        }
    }
}
