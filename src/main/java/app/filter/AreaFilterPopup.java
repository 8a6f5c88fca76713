/*
 * Shows a full-width drop-down panel for stepping through the division hierarchy: a breadcrumb bar
 * of chosen nodes above a flex grid holding the current node's checked children from
 * ZoneDictionary. Picking a grid item appends its crumb, reloads the grid with that node's
 * children and passes the node to ZoneLayerController. Clicking a crumb reloads that node's
 * children and trims deeper crumbs. Each action also builds a ZoneLayerRef, index 1 for a pick and
 * 2 for a crumb click; FilterBarFragment's handler maps these to updating or trimming its own
 * crumbs. restoreChain rebuilds the bar from a top-down node chain.
 */
package app.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.division.picker.DivisionItem;
import app.division.picker.DivisionNode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.util.Logger;

public class AreaFilterPopup extends PopupWindow {
    private FilterGridAdapter gridAdapter;
    private RecyclerView gridView;
    private LinearLayout selectedBar;
    private final View anchorView;
    private final Context context;
    private int columnCount = 3;
    private Activity activity;

    /**
     * ctx must be an Activity, because it is cast here and later used to build crumb views and
     * read colors.
     */
    public AreaFilterPopup(Context ctx, View anchor) {
        anchorView = anchor;
        context = ctx;
        activity = (Activity) ctx;

        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setBackgroundDrawable(new ColorDrawable());
        // 解决输入法遮挡
        super.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.setFocusable(true);
        // 外部可操作
        super.setOutsideTouchable(true);

        LayoutInflater inflater = LayoutInflater.from(ctx);
        View content = inflater.inflate(R.layout.fragment_query_and_filter_zq, null);
        content.setClickable(true);
        bindViews(content);
        super.setContentView(content);

        // 嵌套在popup内部的控件点击时——未点击区域，实现关闭功能
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_MOVE, a point left of, right of or below the view dismisses the popup;
                // the top edge is not checked. The listener always returns false, so the event
                // still reaches the popup's normal handling.
                int x = (int) event.getX();
                int y = (int) event.getY();
                int left = v.getLeft();
                int top = v.getTop();
                int right = v.getRight();
                int bottom = v.getBottom();

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    boolean hit = x + left >= left && x + left <= right && y + top <= bottom;
                    if (hit) {
                        return false;
                    }
                    // 未点到弹窗——关闭
                    dismissIfShowing();
                }
                return false;
            }
        });
    }

    SafeViewClickListener closeClickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View view) throws Exception {
            int vid = view.getId();
            // Only the close button's id dismisses the popup; any other view bound to this
            // listener is ignored.
            if (vid == R.id.fl_close_query_and_filter_zq_fragment) {
                dismiss();
            }
        }
    };

    /**
     * The first crumb shows the bare name; later ones get the "  >  " prefix so the bar reads as a
     * path.
     */
    private void appendCrumb(DivisionNode dn) {
        if (selectedBar.getChildCount() == 0) {
            TextView tv = createCrumbView(dn, dn.getName());
            selectedBar.addView(tv);
        } else {
            String text = String.format("%s%s", "  >  ", dn.getName());
            TextView tv = createCrumbView(dn, text);
            selectedBar.addView(tv);
        }
    }

    private FlexboxLayoutManager createLayoutManager() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setFlexWrap(1);
        flexboxLayoutManager.setAlignItems(4);
        return flexboxLayoutManager;
    }

    /**
     * Each crumb keeps its node as its tag. A click reloads that node's children, removes crumbs
     * deeper than it, builds a ZoneLayerRef with index 2 for the bar's trim handler and selects
     * the node's layer.
     */
    private TextView createCrumbView(DivisionNode node, String text) {
        TextView tv = new TextView(activity);
        tv.setTag(node);
        tv.setText(text);
        tv.setTextSize(12);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(activity.getResources().getColor(R.color.text_normal));
        tv.setBackgroundResource(R.drawable.zq_grid_item_img_bg);
        tv.setOnClickListener(new SafeViewClickListener() {

            @Override
            public void onClick_try(View view) throws Exception {
                DivisionNode node = (DivisionNode) tv.getTag();
                loadChildrenOf(node);
                // 清空此之上的层
                int level = node.getLevel();
                trimCrumbs(level);
                // 广播
                EventBus.getDefault().post(new ZoneLayerRef(2, node));
                ZoneLayerController.getInstance(context).selectLayer(node);
            }
        });

        return tv;
    }

    /**
     * Used when no chain is given: selects the start-level node, or leaves the panel empty when
     * the dictionary has none.
     */
    private void showDefaultSelection() {
        Logger.trace("");
        ZoneDictionary zd = ZoneDictionary.getInstance();
        DivisionNode node = zd.loadTopLevelNode();
        if (node == null) {
            return;
        }
        selectNode(node);
    }

    private void bindViews(View content) {
        selectedBar = content.findViewById(R.id.query_and_filter_zq_ll);

        gridView = content.findViewById(R.id.query_and_filter_zq_gridview);

        gridView.setLayoutManager(createLayoutManager());
        gridAdapter = new FilterGridAdapter(activity);
        gridView.setAdapter(gridAdapter);

        View closeButton = content.findViewById(R.id.fl_close_query_and_filter_zq_fragment);
        closeButton.setOnClickListener(closeClickListener);

        gridAdapter.setOnItemClickListener(new FilterGridAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The tag is set by FilterGridAdapter when it binds the cell, so the clicked item
                // comes straight from the cell.
                DivisionNode node = (DivisionNode) view.getTag();
                selectNode(node);

                ZoneLayerController zlc = ZoneLayerController.getInstance(context);
                zlc.selectLayer(node);
            }
        });
    }

    /**
     * Index 1 marks a forward pick, which FilterBarFragment handles by replacing or appending a
     * crumb instead of only trimming.
     */
    private void selectNode(DivisionNode node) {
        // 广播
        EventBus.getDefault().post(new ZoneLayerRef(1, node));
        appendCrumb(node);
        loadChildrenOf(node);
    }


    /**
     * The loaded list is also stored on the node, so the node and the grid share the same list.
     */
    private void loadChildrenOf(DivisionNode node) {
        ArrayList<DivisionItem> items = ZoneDictionary.getInstance().loadCheckedChildren(node.getLevel(), node.getCode());
        // 缓存子项
        node.setChildren(items);
        // 数据更新
        gridAdapter.setData(items);
    }

    /**
     * Walks from the last crumb down to index 1 and removes crumbs whose node level is above
     * aboveLevel; crumb 0 always stays, and scanning backwards keeps the lower indexes valid after
     * each removal. Example: crumbs at levels 1, 2, 3 with aboveLevel 2 leave levels 1 and 2.
     */
    private void trimCrumbs(int aboveLevel) {
        Logger.trace("");
        // tile栏剪裁——类树道理
        int end = this.selectedBar.getChildCount() - 1;
        int start = end;

        for (int k = start; k > 0; k--) {
            TextView ctl = (TextView) this.selectedBar.getChildAt(k);
            DivisionNode dn = (DivisionNode) ctl.getTag();
            if (dn.getLevel() > aboveLevel) {
                this.selectedBar.removeView(ctl);
            }
        }
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    // 按给定的链首节点恢复已知状态
    public void restoreChain(DivisionNode childNode) {
        if (childNode == null) {
            showDefaultSelection();
            return;
        }

        // 沿子节点向下并还原面板子项集合
        while (childNode != null) {
            appendCrumb(childNode);
            List<DivisionItem> parents = childNode.getChildren();
            if (parents.isEmpty()) {
                break;
            }
            childNode = (DivisionNode) parents.get(0);
        }

        if (childNode != null) {
            loadChildrenOf(childNode);
        }
    }

    /**
     * @param x      弹出框的锚点视图
     * @param width  弹出框尺寸的width
     * @param height 弹出框尺寸的height
     */
    public void showAt(View x, int width, int height) {
        super.setWidth(width);
        super.setHeight(height);
        // 在锚点视图下方偏移 10 处展示
        super.showAsDropDown(x, 0, 10);
    }
}
