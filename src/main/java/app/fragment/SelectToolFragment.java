/*
 * Shows a bottom toolbar of actions for the map features currently selected, plus a grid popup of
 * further actions. buildToolItems picks the buttons from configuration flags and adds the tools in
 * extraTools. onCreateView_try turns them into views through initToolBar and createToolView, which
 * index each view by its title in toolViews. updateSelection stores the selection, refreshStates
 * fills the six-slot enables array, and setToolEnabled applies each slot by title. Clicks go to
 * toolClickListener, which dispatches on the button text after the registered ActionHandler gets
 * first refusal. Creating the fragment unlocks the main drawer and destroying it locks the drawer
 * again.
 */
package app.fragment;

import app.action.ActionHandler;
import app.action.ActionRegistry;
import app.adapter.ToolMenuAdapter;
import app.dialog.Dialogs;
import app.backup2.LogUploader;
import app.backup2.MapToolUtils;
import app.backup2.MapCommandHelper;
import data.DataRow;
import app.geometry.GeometryType;
import app.geometry.PointGeometry;
import app.layer.FeatureLayer;
import app.selection.LayerItem;
import app.util.AppSettings;
import app.util.Logger;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.activity.MainActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.DetailsMenusBean;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.wiget.ImageTextView;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class SelectToolFragment extends BaseFragment2 {
    private TextView selectCountView;
    /**
     * Cached by updateSelection; buildPopupView and its item listener use it to choose between the
     * single-selection menu and the multi-selection menu.
     */
    private int selectionCount = 0;
    /**
     * Slot meaning as read by updateSelection: 0 分割, 1 修边, 2 合并, 3 the photo tool, 4 导航, 5 更多.
     * refreshStates replaces the array on every call.
     */
    protected boolean[] enables;
    /**
     * May be null or empty; refreshStates and updateSelection treat both as "nothing selected".
     */
    protected List<LayerItem> selection; //当前选中元素列表
    /**
     * Keyed by button title, so two tools with the same title share one entry: the later view
     * wins, and setToolEnabled reaches only that view.
     */
    private HashMap<String, ImageTextView> toolViews = new HashMap<>();
    private LinearLayout toolsBar; //工具列表（外层线性布局）
    /**
     * Static and mutable; the photo button's title and the click dispatch both read it, so a
     * change must happen before buildToolItems runs to keep the two in step.
     */
    public static String photoLabel = "拍照";
    /**
     * Applied by initToolBar after the first updateSelection, so it overrides the computed states;
     * its slots follow the order used by applyStates, not the enables layout.
     */
    public boolean[] savedStates = null; // 用于保存状态的成员变量
    /**
     * Each entry is inserted into the standard list at its getOrder index by buildToolItems, and
     * its enabled flag is re-applied on every update.
     */
    public List<ToolItem> extraTools = new ArrayList<>();
    /**
     * Kept so that showMorePopup can refuse to open a second popup while one is showing, and so
     * that menu item clicks can dismiss it.
     */
    private PopupWindow morePopup;

    /**
     * Rebuilt on every buildPopupView call; showMorePopup reads its size afterwards to size the
     * popup.
     */
    java.util.List<DetailsMenusBean> menuList;
    /**
     * A toolbar entry. Nothing in this class assigns order, so it stays at 0; enabled stays false
     * until its owner or the handler's handleBatch calls setEnabled.
     */
    public static class ToolItem {
        private String title;
        private int id;
        private int order;
        private boolean enabled;
        private int iconRes;
        private View.OnClickListener clickListener;

        /**
         * Tools created without an id get -1, which createToolView still applies as the view id.
         */
        public ToolItem(String title, int iconRes, View.OnClickListener clickListener) {
            this(-1, title, iconRes, clickListener);
        }

        public ToolItem(int id, String title, int iconRes, View.OnClickListener clickListener) {
            this.title = title;
            this.id = id;
            this.iconRes = iconRes;
            this.clickListener = clickListener;
        }

        public int getId() { return id; }
        public int getIconRes() { return iconRes; }
        public View.OnClickListener getClickListener() {
            return clickListener;
        }
        public int getOrder() {
            return order;
        }
        public String getTitle() { return title; }
        public void setEnabled(boolean enabled) { this.enabled = enabled; }
    }
    /**
     * Shared click handler for the standard buttons; it tells them apart only by the text shown on
     * the clicked view.
     */
    public SafeViewClickListener toolClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            // The cast requires that this listener is attached only to ImageTextView buttons.
            String title = ((ImageTextView) v).getText();
            BaseMainActivity baseMainActivity = (BaseMainActivity) getActivity();

            // 调用用户注册的点击处理逻辑，如果返回 true 则跳过默认实现
            ActionHandler handler = ActionRegistry.getInstance().getHandler();
            // A handler that returns true fully replaces the default behaviour and skips the
            // operation log as well.
            if (handler != null && handler.handleViewAction(v, title)) {
                return;
            }

            if (title.equals("属性")) {
                openAttributes();
                LogUploader.logOperation("选择要素-属性");
            } else if (title.equals("修边")) {
                trimEdges(baseMainActivity);
                LogUploader.logOperation("选择要素-修边");
            } else if (title.equals("分割")) {
                splitSelection(baseMainActivity);
                LogUploader.logOperation("选择要素-分割");
            } else if (title.equals("合并")) {
                mergeSelection(baseMainActivity);
                LogUploader.logOperation("选择要素-合并");
            } else if (title.equals(photoLabel)) {
                setActionInfo("点击" + photoLabel);
                // Takes the first selected result of type 0 without checking it; a null item
                // leaves row, mzguid and tblname null before takePhoto is called.
                LayerItem layerItem = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().getSelectionItems(0).get(0);
                DataRow row = layerItem == null ? null : layerItem.getDataRow();
                String mzguid = row == null ? null : row.getValue("mzguid");
                // Falls back to the row id when the record has no mzguid value, so the photo is
                // still linked to the row.
                if (row != null && TextUtils.isEmpty(mzguid)) {
                    mzguid = row.getPrimaryKeyValue();
                }
                String tblname = layerItem != null ? ((FeatureLayer) layerItem.getLayer()).getDataTable().getTableName() : null;
                MapToolUtils.takePhotoWithPermission(getActivity(), mzguid, tblname, row);
                LogUploader.logOperation("选择要素-拍照");
            } else if (title.equals("导航")) {
                setActionInfo("点击导航");
                // If the permission check fails, the method returns before navigation and without
                // logging the operation.
                if (!((MainActivity) getActivity()).checkPermissionsAgain()) {
                    //检查权限
                    return;
                }
                PointGeometry clickPoint = MapCommandHelper.getCurrentLocation(getActivity());
                // Navigation starts only when a selected point can be resolved, but the operation
                // is logged in both cases.
                if (null != clickPoint) {
                    MapCommandHelper.setLocationState(clickPoint);
                    baseMainActivity.updateToolbarState();
                }
                LogUploader.logOperation("选择要素-导航");
            } else if (title.equals("更多")) {
                setActionInfo("主界面点击更多");
                showMorePopup(v);
            }
        }
    };

    /**
     * 创建工具视图
     */
    private View createToolView(ToolItem tool) {
        String title = tool.getTitle();
        ImageTextView view;
        // Only the 属性 button uses the layout that holds the selection-count text; updateSelection
        // writes into the captured selectCountView.
        if (title.equals("属性")) {
            view = new ImageTextView(getActivity(), R.layout.view_image_text_layout_attr);
            selectCountView = view.findViewById(R.id.tv_select_count_select_toolbar);
        } else {
            view = new ImageTextView(getActivity(), null);
        }
        view.setContent(title, tool.getIconRes(), true);
        view.setChangeBgColor(true);
        view.setOnClickListener(tool.getClickListener());
        view.setColors(getActivity().getResources().getColor(R.color.white), Color.WHITE);
        // For tools built with the two-argument constructor this sets -1.
        view.setId(tool.getId()); // 使用业务ID

        // Keeps the ToolItem on the view so that click code can get back to it.
        view.setTag(tool); // 把整个原始对象保存到视图中
        toolViews.put(title, view);
        return view;
    }

    /**
     * 返回选择列表中线面要素的数量，点类要素跳过；
     * 线面几何类型不一致或有不可接受的要素时返回-1
     *
     * @param list
     * @return
     */
    private int checkSelectionType(List<LayerItem> list) {
        // Counts the line and polygon features in a selection, skipping point features and
        // non-FeatureLayer items. It returns -1 if geometry types mix or acceptElement rejects an
        // item. For example, polygon, polygon, point gives 2; polygon then polyline gives -1.
        int count = 0;
        GeometryType lastType = null;
        GeometryType type;
        for (LayerItem r : list) {
            if (!(r.getLayer() instanceof FeatureLayer)) continue;
            type = ((FeatureLayer) r.getLayer()).getGeometryType();
            if (type == GeometryType.GeometryTypePoint || type == GeometryType.GeometryTypeMultiPoint) {
                continue;
            }
            // && binds tighter than ||, so this reads as (a type was already seen and differs) or
            // (the element is rejected); a rejection ends the count even for the first element.
            if (lastType != null && type != lastType || !acceptElement(r)) {
                count = -1;
                break;
            }
            count++;
            lastType = type;
        }
        return count;
    }

    /**
     * 应用保存的状态
     */
    private void restoreSavedStates() {
        if (savedStates != null) {
            applyStates(savedStates);
        }
    }

    /**
     * 初始化工具栏
     */
    private void initToolBar(View view, List<ToolItem> toolItems) {
        // Only the title map is reset; views already added to toolsBar are not removed, so calling
        // this twice on the same view doubles the buttons.
        toolViews.clear();
        toolsBar = view.findViewById(R.id.ll_select_tools_bar);
        // Width 0 with weight 1 and height match parent gives every button an equal share of
        // the bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = 5;
        params.weight = 1;
        for (ToolItem tool : toolItems) {
            toolsBar.addView(createToolView(tool), params);
        }
        // Replays any selection stored before the views existed, since updateSelection returns
        // early while toolViews is empty.
        updateSelection(selection);
        // 应用保存的状态恢复原来UI
        restoreSavedStates();
    }

    private View buildPopupView(Context context) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.select_tool_view_layout, null, false);
        GridView gridView = popupView.findViewById(R.id.select_tools_view_gridview);

        menuList = new java.util.ArrayList<>();
        // With exactly one feature selected the items use the normal icons; otherwise the same
        // items use the disabled icon variants and carry a false flag.
        if (selectionCount == 1) {
            gridView.setNumColumns(3); //选中1个展示复制到
            if (APPConfiguration.MainBottomEditingToolbar.isShowCopyValue) {
                menuList.add(new DetailsMenusBean(1, "属性复制", R.drawable.img_main_tool_shuxingfuzhi));
            }
            if (APPConfiguration.MainBottomEditingToolbar.isShowPasteValue) {
                menuList.add(new DetailsMenusBean(2, "属性粘贴", R.drawable.img_main_tool_shuxingzhantie));
            }
            if (APPConfiguration.MainBottomEditingToolbar.isShowCopyGeometry) {
                menuList.add(new DetailsMenusBean(3, "复制到", R.drawable.img_main_tool_fuzhidao));
            }
            if (APPConfiguration.MainBottomEditingToolbar.isShowSelectSplit) {
                // Split-by-selection is offered only when the first selected result is not a point
                // or multipoint geometry.
                GeometryType geometryType = MapzoneApplication.getInstance().getGeoMap().getSelectedItems().get(0).getGeometry().getGeometryType();
                if (!(GeometryType.GeometryTypePoint.equals(geometryType) || GeometryType.GeometryTypeMultiPoint.equals(geometryType))) {
                    menuList.add(new DetailsMenusBean(4, "选择要素分割", R.drawable.img_main_tool_xuanzeyaosufenge));
                }
            }
            if (APPConfiguration.MainBottomEditingToolbar.isShowNodeList) {
                menuList.add(new DetailsMenusBean(10, "节点编辑", R.drawable.img_main_tool_jiedianbianji));
            }
            if (APPConfiguration.MainBottomEditingToolbar.isShowOverlayAnalysis) {
                menuList.add(new DetailsMenusBean(6, "叠加分析", R.drawable.img_main_tool_diejiafenxi));
            }
            if (APPConfiguration.MainBottomEditingToolbar.isShowCreateBySelect) {
                menuList.add(new DetailsMenusBean(7, "选择要素创建", R.drawable.img_main_tool_xuanzeyaosuchuangjian));
            }
            if (APPConfiguration.MainBottomEditingToolbar.isShowBufferArea) {
                java.util.List<LayerItem> list = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().getSelectedItems();
                // Buffer is offered only when the map holds exactly one selected result.
                if (null != list && list.size() == 1) {
                    menuList.add(new DetailsMenusBean(8, "生成缓冲区", R.drawable.img_main_tool_shengchenghuanchongqu));
                }
            }
        } else {
            gridView.setNumColumns(3); //选中多个，复制到禁用
            if (APPConfiguration.MainBottomEditingToolbar.isShowCopyValue) {
                menuList.add(new DetailsMenusBean(1, "属性复制", R.drawable.img_main_tool_shuxingfuzhi_enabled, false));
            }
            if (APPConfiguration.MainBottomEditingToolbar.isShowPasteValue) {
                menuList.add(new DetailsMenusBean(2, "属性粘贴", R.drawable.img_main_tool_shuxingzhantie_enabled, false));
            }
            if (APPConfiguration.MainBottomEditingToolbar.isShowCopyGeometry) {
                menuList.add(new DetailsMenusBean(3, "复制到", R.drawable.img_main_tool_fuzhidao_enabled, false));
            }
            if (APPConfiguration.MainBottomEditingToolbar.isShowSelectSplit) {
                // The same geometry check as the single case, applied to the first selected
                // result.
                GeometryType geometryType = MapzoneApplication.getInstance().getGeoMap().getSelectedItems().get(0).getGeometry().getGeometryType();
                if (!(GeometryType.GeometryTypePoint.equals(geometryType) || GeometryType.GeometryTypeMultiPoint.equals(geometryType))) {
                    menuList.add(new DetailsMenusBean(4, "选择要素分割", R.drawable.img_main_tool_xuanzeyaosufenge, false));
                }
            }
            if (APPConfiguration.MainBottomEditingToolbar.isShowNodeList) {
                menuList.add(new DetailsMenusBean(10, "节点编辑", R.drawable.img_main_tool_jiedianbianji_enabled, false));
            }

            if (APPConfiguration.MainBottomEditingToolbar.isShowOverlayAnalysis) {
                menuList.add(new DetailsMenusBean(6, "叠加分析", R.drawable.img_main_tool_diejiafenxi_enabled, false));
            }

            if (APPConfiguration.MainBottomEditingToolbar.isShowCreateBySelect) {
                menuList.add(new DetailsMenusBean(7, "选择要素创建", R.drawable.img_main_tool_xuanzeyaosuchuangjian_enabled, false));
            }
            if (APPConfiguration.MainBottomEditingToolbar.isShowBufferArea) {
                menuList.add(new DetailsMenusBean(8, "生成缓冲区", R.drawable.img_main_tool_shengchenghuanchongqu_enabled, false));
            }

        }
        // Delete is added after the branch in both cases with its normal icon, so it stays usable
        // when several features are selected.
        if (APPConfiguration.MainBottomEditingToolbar.isShowDelete) {
            menuList.add(new DetailsMenusBean(9, "删除", R.drawable.ic_shanchu));
        }

        ToolMenuAdapter adapter = new ToolMenuAdapter(context, menuList);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new SafeItemClickListener() {

            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                // Placeholder entries report isEmpty and are ignored, which leaves the popup open.
                DetailsMenusBean menu = (DetailsMenusBean) parent.getAdapter().getItem(position);
                if (menu.isEmpty()) {
                    // 空项不处理
                    return;
                }
                BaseMainActivity baseMainActivity = (BaseMainActivity) context;
                // With a single selection, any item click dismisses the popup, including names
                // that match no case.
                if (selectionCount == 1) {
                    switch (menu.getMenuName()) {
                        case "删除":
                            deleteSelectedFeatures();
                            break;
                        case "复制到":
                            setActionInfo("复制到");
                            // Copy and create both recheck the live map selection and show an info
                            // dialog instead when nothing is selected.
                            if (hasGeoElements(baseMainActivity.getMapControl())) {
                                MapCommandHelper.setCopyToMode();
                                baseMainActivity.clearFragmentSwitcher();
                            } else {
                                String app_name = AppSettings.getInstance().getBaseMapName();
                                Dialogs.getInstance();
                                Dialogs.showInfo(context, app_name, "请先选一个要素。");
                            }
                            LogUploader.logOperation("选择要素-复制到");
                            break;
                        case "选择要素分割":
                            setActionInfo("选择要素分割");
                            MapCommandHelper.setSplitBySelectionMode();
                            baseMainActivity.clearFragmentSwitcher();
                            LogUploader.logOperation("选择要素-选择要素分割");
                            break;
                        case "叠加分析":
                            setActionInfo("叠加分析");
                            baseMainActivity.startOverlayAnalysis();
                            LogUploader.logOperation("选择要素-叠加分析");
                            break;
                        case "属性复制":
                            setActionInfo("属性复制");
                            baseMainActivity.copyAttributes();
                            // The selection is cleared right after copying attributes, so the
                            // toolbar no longer targets the copied feature.
                            baseMainActivity.getMapAction().clearSelection();//属性复制后取消选中
                            LogUploader.logOperation("选择要素-属性复制");
                            break;
                        case "属性粘贴":
                            setActionInfo("属性粘贴");
                            baseMainActivity.pasteAttributes();
                            LogUploader.logOperation("选择要素-属性粘贴");
                            break;
                        case "节点编辑":
                            setActionInfo("节点编辑");
                            baseMainActivity.startNodeEdit();
                            LogUploader.logOperation("选择要素-节点编辑");
                            break;
                        case "选择要素创建":
                            setActionInfo("选择要素创建");
                            if (hasGeoElements(baseMainActivity.getMapControl())) {
                                MapCommandHelper.setCreateFromSelectionMode();
                                baseMainActivity.getMapAction().clearSelection();
                                baseMainActivity.clearFragmentSwitcher();
                                LogUploader.logOperation("选择要素-选择要素创建");
                            } else {
                                String app_name = AppSettings.getInstance().getBaseMapName();
                                Dialogs.getInstance();
                                Dialogs.showInfo(context, app_name, "请先选一个要素。");
                            }
                            break;
                        case "导出节点":
                            setActionInfo("导出节点");
                            baseMainActivity.showSidebarTemplate();
                            LogUploader.logOperation("选择要素-导出节点");
                            break;
                        case "生成缓冲区":
                            setActionInfo("生成缓冲区");
                            MapCommandHelper.setBufferMode();
                            baseMainActivity.clearFragmentSwitcher();
                            LogUploader.logOperation("选择要素-生成缓冲区");
                            break;
                        default:
                            break;
                    }
                    morePopup.dismiss();
                } else {
                    // With several features selected only 删除 acts; other taps leave the popup
                    // open.
                    if ("删除".equals(menu.getMenuName())) {
                        deleteSelectedFeatures();
                        morePopup.dismiss();
                    }
                }
            }
        });

        return popupView;
    }

    //当前map是否有结果
    private boolean hasGeoElements(MapControl control) {
        // True only when the map's selected-results list is non-null and holds at least one item.
        java.util.List<LayerItem> resultList = control.getGeoMap().getSelectedItems();
        return (null != resultList && resultList.size() > 0);
    }

    private void showMorePopup(View v) {
        // Stops a second popup from stacking on top of one that is already showing.
        if (morePopup != null && morePopup.isShowing()) {
            return;
        }
        // 获取 Context
        Context context = v.getContext();

        // dp 转 px
        float density = context.getResources().getDisplayMetrics().density;

        // 弹窗整体宽度 240dp
        int popupWidth = (int) (240 * density);
        int anchorWidth = v.getWidth();
        // 居中X轴偏移量
        int xOffset = -((popupWidth - anchorWidth) / 2);

        // 动态获取 view 布局
        View popupView = buildPopupView(context);

        // 计算弹窗的高度（根据行数），每行一格 70dp
        int rowCount = (int) Math.ceil((double) menuList.size() / 3);
        int popupHeight = (int) (rowCount * (70 * density));
        // The last argument makes the popup focusable, so it takes touches and back presses while
        // it is showing.
        morePopup = new PopupWindow(
                popupView,
                popupWidth,
                popupHeight,
                true
        );
        // 设置透明背景
        morePopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        morePopup.setOutsideTouchable(true);
        morePopup.setTouchable(true);

        // 以 more 按钮为锚点水平居中显示，Y轴偏移 -2dp
        morePopup.showAsDropDown(
                v,
                xOffset,
                (int) -(density * 2)
        );
    }

    /**
     * 选择地物工具栏侧滑栏显示
     *
     * @param isLock
     */
    private void setMainLocked(boolean isLock) {
        ((MainActivity) getActivity()).setDrawerLocked(isLock);
    }

    /**
     * Hook used by checkSelectionType; in this class every element is accepted, so only geometry
     * types can yield -1.
     */
    public boolean acceptElement(LayerItem element) {
        return true;
    }

    /**
     * 根据当前选择状态更新工具栏
     *
     * @param element
     */
    public void updateStatesForElement(LayerItem element) {
        // Photo, navigation and 更多 are enabled and merge is disabled for a single feature. Split
        // and trim then depend on geometry: points get neither, lines get split only, and anything
        // else gets both. A non-FeatureLayer item keeps slots 0 and 1 as refreshStates left them.
        enables[3] = true;
        enables[4] = true;
        enables[5] = true;
        enables[2] = false;
        if (element.getLayer() instanceof FeatureLayer) {
            switch (((FeatureLayer) element.getLayer()).getGeometryType()) {
                case GeometryTypeMultiPoint:
                case GeometryTypePoint:
                    enables[0] = false;
                    enables[1] = false;
                    break;
                case GeometryTypePolyline:
                case GeometryTypeMultiPolyline:
                    enables[0] = true;
                    enables[1] = false;
                    break;
                default:
                    enables[1] = true;
                    enables[0] = true;
                    break;
            }
        }
    }

    /**
     * 选择多个地物时, 禁用按钮
     *
     * @param resultList
     */
    public void updateStatesForMultiple(List<LayerItem> resultList) {
        // For several features only 更多 stays on, and merge also turns on when checkSelectionType
        // counts more than one. For example, three polygons give 3 and enable merge; polygon plus
        // polyline gives -1; two points plus one polygon gives 1.
        enables[0] = false;
        enables[1] = false;
        enables[3] = false;
        enables[4] = false;
        enables[5] = true;
        enables[2] = false;
        int n = checkSelectionType(resultList);
        enables[2] = n > 1;
        //合并工具只有多个(>1)要素才可用
    }

    public void clearStates() {
        enables[0] = false;
        enables[1] = false;
        enables[2] = false;
        enables[3] = false;
        enables[4] = false;
        enables[5] = false;
    }

    /**
     * 删除被选中的元素
     */
    protected void deleteSelectedFeatures() {
        ((BaseMainActivity) getActivity()).deleteFeature();
    }

    /**
     * 构建标准工具栏 + 外部工具
     */
    public List<ToolItem> buildToolItems() {
        // The order of these checks sets the left-to-right button order before extra tools are
        // inserted.
        List<ToolItem> tools = new ArrayList<>();
        if (APPConfiguration.MainBottomEditingToolbar.isShowProperty) {
            tools.add(new ToolItem("属性", R.drawable.img_main_tool_shuxing, toolClickListener));
        }
        if (APPConfiguration.MainBottomEditingToolbar.isShowDeburring) {
            tools.add(new ToolItem("修边", R.drawable.img_main_tool_xiubian, toolClickListener));
        }
        if (APPConfiguration.MainBottomEditingToolbar.isShowSegmentation) {
            tools.add(new ToolItem("分割", R.drawable.img_main_tool_fenge, toolClickListener));
        }
        if (APPConfiguration.MainBottomEditingToolbar.isShowMerge) {
            tools.add(new ToolItem("合并", R.drawable.img_main_tool_hebing, toolClickListener));
        }
        if (APPConfiguration.MainBottomEditingToolbar.isShowPhoto) {
            tools.add(new ToolItem(photoLabel, R.drawable.ic_picture_pressed, toolClickListener));
        }
        if (APPConfiguration.MainBottomEditingToolbar.isShowNavigation) {
            tools.add(new ToolItem("导航", R.drawable.img_main_tool_daohang, toolClickListener));
        }
        if (APPConfiguration.MainBottomEditingToolbar.isShowMoreTools) {
            tools.add(new ToolItem("更多", R.drawable.ic_tool_more_pressed, toolClickListener));
        }
        for (ToolItem extend : extraTools) {
            // An extra tool is inserted only if its order is below the current list size. With
            // order left at 0, each extra goes to the front, so later extras come before earlier
            // ones. When no standard tool is enabled the list is empty and no extras are added.
            if (tools.size() > extend.getOrder()) {
                tools.add(extend.getOrder(), extend);
            }
        }
        return tools;
    }

    /**
     * 合并当前选中的元素
     */
    protected void mergeSelection(BaseMainActivity baseMainActivity) {
        setActionInfo("点击合并");
        MapCommandHelper.setMergeMode();
        baseMainActivity.updateToolbarState();
    }

    /**
     * 打开属性编辑器
     */
    public void openAttributes() {
        setActionInfo("点击属性");

        MapCommandHelper.openSelectedElements(getActivity());
    }

    /**
     * 对选择的多边形进行修边操作
     */
    protected void trimEdges(BaseMainActivity baseMainActivity) {
        setActionInfo("点击修边");
        MapCommandHelper.setTrimMode();
    }

    /**
     * 设置工具按钮是否可用
     *
     * @param caption
     * @param enabled
     */
    public void setToolEnabled(String caption, boolean enabled) {
        // Captions without a view are ignored silently. The disabled colour is set again on every
        // call before the enabled flag.
        if (toolViews.containsKey(caption)) {
            ImageTextView button = toolViews.get(caption);
            if (button != null) {
                button.setDisableColor(getActivity().getResources().getColor(R.color.tool_view_disabled));
                button.setEnabled(enabled);
            }
        }
    }
    /*
    根据选中要素刷新按钮状态
     */
    public void refreshStates() {
        // A fresh all-false array means any slot that no branch below touches stays disabled.
        this.enables = new boolean[6]; //默认全部禁用
        ActionHandler handler = ActionRegistry.getInstance().getHandler();
        // A handler that returns true has filled enables itself, and the default geometry rules
        // are skipped.
        if (handler != null && handler.handleSelection(selection, enables)) {
            return;
        }
        if (selection == null || selection.size() < 1) { //无选择，需要更新按钮，虽然按钮已全部禁用
            enables[0] = false;
            enables[1] = false;
            enables[2] = false;
            enables[3] = false;
            enables[4] = false;
            enables[5] = false;
        } else {
            // countSelection is overridable, so subclasses can change which branch a selection
            // takes.
            int n = countSelection(selection);
            if (n == 0) {
                clearStates();
            } else if (n == 1) {
                updateStatesForElement(selection.get(0));
            } else {
                updateStatesForMultiple(selection);
            }
        }
    }

    public int countSelection(List<LayerItem> selection) {
        // Null counts as zero.
        return selection == null ? 0 : selection.size();
    }

    /**
     * 分割操作
     *
     * @param baseMainActivity
     */
    protected void splitSelection(BaseMainActivity baseMainActivity) { //分割
        setActionInfo("点击分割");
        MapCommandHelper.setSplitMode();
    }

    /**
     * 地块选中后，对工具栏中的每个工具操作
     *
     * @param selection
     */
    public void updateSelection(List<LayerItem> selection) {
        // Both values are stored before the views check, so a call made before onCreateView_try is
        // replayed later by initToolBar.
        selectionCount = selection == null ? 0 : selection.size();
        this.selection = selection;
        if (toolViews == null || toolViews.isEmpty()) {
            return;
        }
        //更新按钮的状态
        refreshStates();
        // With nothing selected, the count text is left as it was, while the buttons still take
        // the states computed above.
        if (selectCountView != null && selectionCount > 0) {
            selectCountView.setText(String.valueOf(selectionCount));
        }
        //更新按钮可用状态
        if (APPConfiguration.MainBottomEditingToolbar.isShowDeburring) {
            // Each standard button is updated only when its configuration flag is on, which
            // matches the flags that decided whether buildToolItems created it.
            setToolEnabled("修边", enables[1]);
        }
        if (APPConfiguration.MainBottomEditingToolbar.isShowSegmentation) {
            setToolEnabled("分割", enables[0]);
        }
        if (APPConfiguration.MainBottomEditingToolbar.isShowPhoto) {
            setToolEnabled(photoLabel, enables[3]);
        }
        if (APPConfiguration.MainBottomEditingToolbar.isShowNavigation) {
            setToolEnabled("导航", enables[4]);
        }
        if (APPConfiguration.MainBottomEditingToolbar.isShowMerge) {
            setToolEnabled("合并", enables[2]);
        }
        if (APPConfiguration.MainBottomEditingToolbar.isShowMoreTools) {
            setToolEnabled("更多", enables[5]);
        }
        ActionHandler handler = ActionRegistry.getInstance().getHandler();
        if (handler != null) {
            for (ToolItem extend : extraTools) {
                // Each extra tool's enabled flag is read after the handler has seen the selection
                // and the tool.
                handler.handleBatch(selection, extend.getTitle(), extend);
                setToolEnabled(extend.getTitle(), extend.enabled);
            }
        } else {
            for (ToolItem extend : extraTools) {
                setToolEnabled(extend.getTitle(), extend.enabled);
            }
        }
    }

    /**
     * Expects a six-element array in this order: 修边, 分割, photo, 导航, 合并, 更多. This layout differs
     * from the enables slots used by updateSelection.
     */
    public void applyStates(boolean[] states) { // 应用状态
        if (toolViews == null || toolViews.isEmpty()) {
            return;
        }
        if (states == null) {
            return;
        }
        if (APPConfiguration.MainBottomEditingToolbar.isShowDeburring) {
            setToolEnabled("修边", states[0]);
        }
        if (APPConfiguration.MainBottomEditingToolbar.isShowSegmentation) {
            setToolEnabled("分割", states[1]);
        }
        if (APPConfiguration.MainBottomEditingToolbar.isShowPhoto) {
            setToolEnabled(photoLabel, states[2]);
        }
        if (APPConfiguration.MainBottomEditingToolbar.isShowNavigation) {
            setToolEnabled("导航", states[3]);
        }
        if (APPConfiguration.MainBottomEditingToolbar.isShowMerge) {
            setToolEnabled("合并", states[4]);
        }
        if (APPConfiguration.MainBottomEditingToolbar.isShowMoreTools) {
            setToolEnabled("更多", states[5]);
        }
        // Extra tools always take their own enabled flag and never a slot of states.
        for (ToolItem extend : extraTools) {
            setToolEnabled(extend.getTitle(), extend.enabled);
        }
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_tools, container, false);
        List<ToolItem> toolItems = buildToolItems();
        //如果是横屏模式，按工具数量调整布局宽度
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the root is sized to 60dp per tool and 50dp high. For example, 7 tools
            // give 420dp; FrameLayout params are used, so the parent is expected to be a
            // FrameLayout.
            int screenWidth = dpToPx(60) * toolItems.size();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    screenWidth, dpToPx(50)
            );
            view.setLayoutParams(params);
        }
        initToolBar(view, toolItems);
        Logger.log("SelectToolFragment，底部属性工具栏");
        return view;
    }

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        Log.i("TAGG", "onCreate_try");
        // Unlocks the main drawer while the toolbar exists; onDestroy_try locks it again.
        setMainLocked(false);
    }

    @Override
    public void onDestroy_try() throws Exception {
        super.onDestroy_try();
        // Emptying the map makes later updateSelection and applyStates calls only store values
        // instead of touching released views.
        toolViews.clear();
        Log.i("TAGG", "onDestroy_try");
        setMainLocked(true);
    }

    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero. For example, 60dp at density 1.5 gives 90 + 0.5, which
        // truncates to 90; 3dp at density 1.33 gives 3.99 + 0.5, which truncates to 4.
        return (int) (dp * density + 0.5f * (dp >= 0 ? 1 : -1));
    }
}
