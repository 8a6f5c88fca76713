/*
 * Shows a breadcrumb line for the division at the map center and opens the division popup from it.
 * On view creation, initData rebuilds the crumbs from ZoneDictionary.findNodeAtCenter, or shows
 * one placeholder crumb with a null tag when nothing is hit; the other methods treat that null tag
 * as no selection. A tap on the title builds a top-down node chain from the crumbs and hands it to
 * ZoneLayerController.showPopup. ZoneLayerRef events from the popup keep the crumbs in step: index
 * 1 replaces or appends a crumb, index 2 trims deeper ones. hostActivity must be set in
 * onCreate_try before the view is created.
 */
package app.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.dialog.Dialogs;

import app.division.picker.DivisionItem;
import app.division.picker.DivisionNode;

import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.Logger;

public class FilterBarFragment extends BaseFragment2 {
    View rootView = null;
    Activity hostActivity;
    LinearLayout crumbContainer;
    private ImageView arrowView;

    SafeViewClickListener titleClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) throws Exception {
            // 没有已选政区时给出提示
            DivisionNode activeNode = collectSelectedNode();
            if (activeNode == null) {
                Context ctx = view.getContext();
                final String msg = "无政区信息。";
                Dialogs.showAppMessage(ctx, msg);
                return;
            }

            ZoneLayerController zlc = ZoneLayerController.getInstance(hostActivity);
            zlc.showPopup(activeNode);
            // The arrow is turned up only after the popup request; setArrowDown turns it back.
            arrowView.setImageResource(R.drawable.ic_arrow_up);
        }
    };

    /**
     * Applies a pick from the popup. A lone placeholder crumb is cleared first. When crumbs exist,
     * a pick at the start level changes nothing. Otherwise the scan runs from the last crumb to
     * index 1, removes deeper crumbs and stops after removing a same-level crumb, and then the
     * picked node is appended. Example: crumbs at levels 1, 2, 3 and a
     * new level-2 pick end as level 1 followed by the new level 2.
     */
    private void updateCrumbs(DivisionNode dn) {
        if (dn == null) {
            return;
        }
        int childCount = crumbContainer.getChildCount();
        // 首次直接清空
        if(childCount == 1) {
            View tv = crumbContainer.getChildAt(0);
            DivisionNode dtag = (DivisionNode) tv.getTag();
            if(dtag == null) {
                crumbContainer.removeAllViews();
                childCount = 0;
            }

        }
        int level = dn.getLevel();
        if (childCount >= 1) {
            if (dn.getLevel() == ZoneDictionary.getInstance().getMinLevel()) {
                return;
            }
            int cond1 = childCount - 1;
            for (int k = cond1; k > 0; k--) {
                View child = crumbContainer.getChildAt(k);
                TextView tv = (TextView) child;
                DivisionNode dtag = (DivisionNode) tv.getTag();
                if (k == 0) {
                    break;
                }
                // 相同层次的替换
                if (dtag.getLevel() == level) {
                    crumbContainer.removeView(child);
                    break;
                }
                // 剪裁掉更下层的面包屑位置(上次选择状态清空处理)
                if (dtag.getLevel() > level) {
                    crumbContainer.removeView(child);
                }
            }
        }

        appendCrumb(dn);
    }

    private void appendCrumb(DivisionNode dn) {
        if (crumbContainer.getChildCount() == 0) {
            TextView tv = createCrumbView(dn, dn.getName());
            crumbContainer.addView(tv);
        } else {
            String text = String.format("%s%s", "  >  ", dn.getName());
            TextView tv = createCrumbView(dn, text);
            crumbContainer.addView(tv);
        }
    }

    /**
     * Same style as the popup's crumbs but with no background and no click handler; the tag is
     * null for the placeholder.
     */
    private TextView createCrumbView(DivisionNode node, String text) {
        TextView tv = new TextView(hostActivity);
        tv.setTag(node);
        tv.setText(text);
        tv.setTextSize(12);
        // 单行显示
        tv.setSingleLine();
        // 太长，显示不下时显示尾部省略号
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(hostActivity.getResources().getColor(R.color.text_normal));

        return tv;
    }

    // 查找TextView控件，及其可能代表的级别，形成一个单链表
    private DivisionNode collectSelectedNode() {
        Logger.trace("");

        // 收集--返回
        if (crumbContainer == null || crumbContainer.getChildCount() == 0) {
            return null;
        }

        DivisionNode cur = null;
        int cc = crumbContainer.getChildCount();
        // 首次没有选择-异常状态
        if (cc == 1) {
            View tv = crumbContainer.getChildAt(0);
            DivisionNode dtag = (DivisionNode) tv.getTag();
            if(dtag == null) {
                return cur;
            }
        }

        for (int k = cc - 1; k >= 0; k--) {
            View tv = crumbContainer.getChildAt(k);
            DivisionNode dn = (DivisionNode) tv.getTag();
            dn.getChildren().clear();
            if (cur != null) {
                dn.addChild(cur);
            }
            cur = dn;
        }

        return cur;
    }

    // 剪裁掉比给定节点更下层的面包屑
    private void trimCrumbsAbove(DivisionNode childNode) {
        int level = childNode.getLevel();

        int cc = crumbContainer.getChildCount();
        if (cc <= 1) {
            return;
        }
        // 0位置面包屑保留
        for (int k = cc - 1; k > 0; k--) {
            if (k == 0) {
                break;
            }
            TextView ctl = (TextView) crumbContainer.getChildAt(k);
            DivisionNode dn = (DivisionNode) ctl.getTag();
            if (dn.getLevel() > level) {
                crumbContainer.removeView(ctl);
            }
        }
    }

    private void initView() {
        crumbContainer = rootView.findViewById(R.id.show_filter_zq_title_ll);
        // The crumb container, the title row and the image all open the popup through the same
        // listener.
        crumbContainer.setOnClickListener(titleClickListener);
        View v = rootView.findViewById(R.id.show_filter_zq_ll);
        v.setOnClickListener(titleClickListener);
        v = rootView.findViewById(R.id.show_filter_zq_img);
        v.setOnClickListener(titleClickListener);
        arrowView = rootView.findViewById(R.id.show_filter_zq_arrow);
    }

    /**
     * Clears the crumbs and rebuilds them by walking the center chain from its top node through
     * each first child. hostActivity must be a BaseMainActivity for the map lookup.
     */
    public void initData() {
        Logger.trace("");

        this.crumbContainer.removeAllViews();
        MapControl mapControl = ((BaseMainActivity) hostActivity).getMapControl();
        // 针对中心点的层面化
        ZoneDictionary zd = ZoneDictionary.getInstance();
        // 未命中时显示无政区信息
        DivisionNode childNode = zd.findNodeAtCenter(mapControl);
        if (childNode == null) {
            TextView tv = createCrumbView(null, "无政区信息");
            crumbContainer.addView(tv);
            return;
        }
        while (childNode != null) {
            appendCrumb(childNode);
            List<DivisionItem> parent = childNode.getChildren();
            if (parent.isEmpty()) {
                break;
            }
            childNode = (DivisionNode) parent.get(0);
        }
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_show_filter_zq, container, false);

        initView();

        initData();

        // 监听政区目录切换
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        // Set here because initData, which onCreateView_try runs, reads it.
        hostActivity = getActivity();
    }

    @Override
    public void onDestroyView_try() throws Exception {
        super.onDestroyView_try();
        EventBus.getDefault().unregister(this);
    }

    // 监听政区切换-更新面包屑(被动)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ZoneLayerRef event) {
        DivisionNode node = event.getLayer();
        int evtid = event.getIndex();
        switch (evtid) {
            case 1:
                updateCrumbs(node);
                break;
            case 2:
                trimCrumbsAbove(node);
                break;
            default:
                break;
        }
    }

    /**
     * Resets the arrow that a title tap turned up.
     */
    public void setArrowDown() {
        arrowView.setImageResource(R.drawable.ic_arrow_down);
    }

}
