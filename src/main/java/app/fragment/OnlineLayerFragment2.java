/*
 * Lets the user choose which online tile layers the main map draws. It splits the map's service
 * tile layers into a forest-platform group and an internet-map group, and shows each group in its
 * own list. onCreateView marks the layers already active on the map as checked and builds the
 * views. onResume reloads the lists, the login-dependent section and the bottom count each time
 * the fragment returns. The forest list appears only while a tile login exists and the stored show
 * setting is true. The finish button writes the picks back to the map, saves the map document and
 * closes the activity.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AddCustomServiceActivity;
import cn.dradavo.mapzone.activity.TileLoginActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.login.bean.LoginSet;

import com.evvinor.basic.view.ColorImageView;
import com.calvira.dradavo.listen.SafeCheckedChangeListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import app.adapter.LayerGroupAdapter3;
import app.adapter.LayerSelectAdapter;
import app.adapter.LocalVectorAdapter;
import app.backup2.LogUploader;
import constants.AppConstants;
import app.dialog.Dialogs;
import json.JsonMap;
import app.layer.Layer;
import app.map.tile.ServiceTileLayer;
import app.map.tile.TileSourceConfig2.ServiceType;
import app.project.MapDocumentManager;
import app.util.AppSettings;
import app.util.ListUtils;

/**
 * 说明：自定义地图-切换图层列表
 */
public class OnlineLayerFragment2 extends Fragment {


    /**
     * Inflated in onCreateView; initView and updateLcdtVisibility look up views through it, so
     * neither may run before onCreateView.
     */
    public View rootView;

    private TextView tileLoginText; // 登录
    private ColorImageView helpIcon;// 说明
    private TextView tileLoginExitView; // 退出
    private LinearLayout notLoginLayout; //未登录布局
    private Switch showLcdtSwitch; // 是否显示林草地图开关按钮

    private RecyclerView layerListView;                 // 林草地图瓦片列表
    private RecyclerView networkLayerListView;          // 网络地图图层列表
    private RecyclerView customMapListView;             // 自定义地图服务列表
    private LinearLayout emptyCustomMapLayout;          // 自定义地图空布局
    private TextView customAddView;                     // 自定义地图添加按钮

    private LayerGroupAdapter3 layerAdapter;            // 林草地图瓦片adapter
    private LayerSelectAdapter networkAdapter;          // 适用于网络图层的适配器


    private LinearLayout bottomBar;
    private TextView localDataCountView;
    /**
     * Assigned only in refreshSelectedLayers, which onCreateView calls, so findTileLayerByName and
     * both apply methods depend on that having run.
     */
    private MapControl mapControl;

    /**
     * The row last reported by either adapter's action callback. When non-null, the apply methods
     * show only picked layers whose source type equals its source type and hide the others.
     */
    private ServiceTileLayer selectedLayer;

    /**
     * 林地瓦片图层
     */
    private List<ServiceTileLayer> forestPlatformLayers = new ArrayList<ServiceTileLayer>();

    /**
     * 选中的林地图层列表
     */
    private ArrayList<ServiceTileLayer> checkedForestLayers = new ArrayList<ServiceTileLayer>();

    /**
     * 网络地图图层
     */
    private List<ServiceTileLayer> internetMapLayers = new ArrayList<ServiceTileLayer>();
    /**
     * 选中的网络地图图层
     */
    private ArrayList<ServiceTileLayer> checkedInternetLayers = new ArrayList<ServiceTileLayer>();


    /**
     * Returns the first active tile layer whose name matches, ignoring case, or null when nothing
     * is active or nothing matches. The apply methods use it to keep a layer's current enabled
     * state.
     */
    private Layer findTileLayerByName(String serviceName) {
        List<Layer> tileLayers = mapControl.getTileLayerManager().getActiveLayers();
        if (ListUtils.isEmpty(tileLayers)) {
            return null;
        }
        for (Layer layer : tileLayers) {
            if (layer.getName().equalsIgnoreCase(serviceName)) {
                return layer;
            }
        }
        return null;
    }


    /**
     * Reloads both group lists from the map. Then, for every layer active on the map, it adds each
     * same-named entry (case-sensitive match) from either group to that group's checked list;
     * those rows later appear locked. Example: with active layers A and B and internet layers B
     * and C, checkedInternetLayers gains B.
     */
    private void refreshSelectedLayers() {
        loadLayersFromMap();
        checkedForestLayers.clear();
        checkedInternetLayers.clear();
        // Fetched before the loop because this is where the field is first set for the rest of the
        // fragment.
        mapControl = MapzoneApplication.getInstance().getMainMapControl();
        // 用户选择的图层
        List<Layer> selectedLayers = mapControl.getTileLayerManager().getActiveLayers();
        for (int i = 0; i < selectedLayers.size(); i++) {
            String name = selectedLayers.get(i).getName();

            // 林草
            for (int g = 0; g < forestPlatformLayers.size(); g++) {
                Layer layer = forestPlatformLayers.get(g);
                // 如果图层名称一致
                if (name.equals(layer.getName())) {
                    checkedForestLayers.add((ServiceTileLayer) layer);
                }
            }

            // 互联网
            for (int a = 0; a < internetMapLayers.size(); a++) {
                Layer layer1 = internetMapLayers.get(a);
                if (name.equals(layer1.getName())) {
                    checkedInternetLayers.add((ServiceTileLayer) layer1);
                }
            }
        }
    }

    /**
     * Fills only the internet list: locked rows come from the checked layers and the items from
     * the whole group, then the list redraws. The forest adapter is filled in updateLcdtVisibility
     * because it depends on login.
     */
    private void updateAdapters() {
        networkAdapter.setSelectedItems(checkedInternetLayers);
        networkAdapter.setItems(internetMapLayers);
        networkAdapter.notifyDataSetChanged();
    }


    /**
     * The arguments bundle stays empty and the type value is not placed in it.
     */
    public static OnlineLayerFragment2 newInstance(int type) {
        Bundle args = new Bundle();
        OnlineLayerFragment2 fragment = new OnlineLayerFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Commits the user's choices: reloads the groups from the map, applies the forest picks and
     * then the internet picks, reloads and redraws the tile layers, and then saves the map
     * document asynchronously. The reload comes after both updateServiceLayers calls, so the map
     * draws the final set.
     */
    private void applyLayerSelection() {
        // 获取用户原始选择的图层
        loadLayersFromMap();
        applyForestLayers();
        applyInternetLayers();
        mapControl.getGeoMap().startTileCacheTask();
        mapControl.getGeoMap().requestRedraw();
        MapDocumentManager.getInstance(getActivity()).saveMapAsync(MapzoneApplication.getInstance().getMainMapControl());
    }

    /**
     * Merges the locked checked layers with the adapter's new picks and sets the visibility of
     * each picked forest layer. If a row was tapped, visibility follows source-type equality with
     * selectedLayer. Otherwise the layer keeps its current enabled state, or is enabled if it is
     * not yet active. Example: selectedLayer has source type X, and picks P (type X) and Q (type
     * Y) leave P shown and Q hidden.
     */
    private void applyForestLayers() {
        List<Layer> originSelectedLayers = new ArrayList<Layer>();
        // Captured before any toggling, so updateServiceLayers gets the active set as it stood
        // before this call.
        originSelectedLayers.addAll(mapControl.getTileLayerManager().getActiveLayers());

        List<Layer> selectedLayers = new ArrayList<Layer>();
        selectedLayers.addAll(checkedForestLayers);
        selectedLayers.addAll(layerAdapter.getSelectedItems());

        List<ServiceTileLayer> allLayers = forestPlatformLayers;
        for (int i = 0; i < allLayers.size(); i++) {
            String serverName = allLayers.get(i).getName();
            // Every group member is compared with every selection. A layer that is both locked and
            // picked matches twice and is toggled once per match.
            for (int j = 0; j < selectedLayers.size(); j++) {
                ServiceTileLayer serviceLayer = (ServiceTileLayer) selectedLayers.get(j);
                String name = serviceLayer.getName();
                // 如果图层名称一致
                if (serverName.equalsIgnoreCase(name)) {
                    if (selectedLayer != null) {
                        boolean isVisible = true;
                        if (selectedLayer.getSource().getSpatialRef() != serviceLayer.getSource().getSpatialRef()) {
                            isVisible = false;
                        }
                        mapControl.getTileLayerManager().toggleLayer(serverName, isVisible);
                    } else {
                        Layer layer = findTileLayerByName(name);
                        if (layer != null) {
                            mapControl.getTileLayerManager().toggleLayer(serverName, layer.isEnabled());
                        } else {
                            mapControl.getTileLayerManager().toggleLayer(serverName, true);
                        }

                    }
                }
            }
        }

        // Receives the new selection and the earlier active set, tagged with the forest service
        // type so only that group is affected.
        mapControl.getGeoMap().mergeTileLayers(selectedLayers, originSelectedLayers, ServiceType.TieServiceForestIntelligentPlatform);

    }

    /**
     * Same steps as applyForestLayers for the internet group. Because it runs second, its snapshot
     * of active layers already includes the forest changes.
     */
    private void applyInternetLayers(){
        List<Layer> originSelectedLayers = new ArrayList<Layer>();
        originSelectedLayers.addAll(mapControl.getTileLayerManager().getActiveLayers());

        List<Layer> selectedLayers = new ArrayList<Layer>();
        selectedLayers.addAll(checkedInternetLayers);
        selectedLayers.addAll(networkAdapter.getCheckedItems());

        List<ServiceTileLayer> allLayers = internetMapLayers;
        for (int i = 0; i < allLayers.size(); i++) {
            String serverName = allLayers.get(i).getName();
            for (int j = 0; j < selectedLayers.size(); j++) {
                ServiceTileLayer serviceLayer = (ServiceTileLayer) selectedLayers.get(j);
                String name = selectedLayers.get(j).getName();
                // 如果图层名称一致
                if (serverName.equalsIgnoreCase(name)) {
                    if (selectedLayer != null) {
                        boolean isVisible = true;
                        if (selectedLayer.getSource().getSpatialRef() != serviceLayer.getSource().getSpatialRef()) {
                            isVisible = false;
                        }
                        mapControl.getTileLayerManager().toggleLayer(serverName, isVisible);
                    } else {
                        Layer layer = findTileLayerByName(name);
                        if (layer != null) {
                            mapControl.getTileLayerManager().toggleLayer(serverName, layer.isEnabled());
                        } else {
                            mapControl.getTileLayerManager().toggleLayer(serverName, true);
                        }

                    }
                }
            }
        }

        mapControl.getGeoMap().mergeTileLayers(selectedLayers, originSelectedLayers, ServiceType.TieServiceInternetMap);

    }


    /**
     * 更新底部数据量
     */
    private void updateLocalDataCount() {
        // Counts locked rows plus newly picked rows. Forest rows count only while logged in,
        // because otherwise that list is hidden. Example: 2 locked and 1 picked internet layers
        // with no login give 3.
        int num = 0;
        num += networkAdapter.getCheckedItems().size();
        num += networkAdapter.getSelectedItems().size();
        if (LoginSet.tileLogin.isLogin()) {
            num += layerAdapter.getLockedItems().size();
            num += layerAdapter.getSelectedItems().size();
        }
        String dataNum = num + "";
        localDataCountView.setText(dataNum);
    }


    /**
     * 设置服务图层是否可见
     */
    private void setLayersVisible(boolean ifVisible) {
        // Applies to every service layer at once. The save that follows writes the new visibility
        // into the map document.
        MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().setServiceVisible(ifVisible);
        MapDocumentManager.getInstance(getActivity()).saveMapAsync(MapzoneApplication.getInstance().getMainMapControl());
    }

    /**
     * Hides the whole forest section when the map has no forest layers. Otherwise it shows the
     * login prompt when logged out. When logged in, it shows the logout entry and, if the stored
     * setting allows, the forest list with its checked layers locked.
     */
    public void updateLcdtVisibility() {
        if (forestPlatformLayers.size() == 0) {
            rootView.findViewById(R.id.linear_lcdt).setVisibility(View.GONE);
            return;
        }
        if (!LoginSet.tileLogin.isLogin()) {
            notLoginLayout.setVisibility(View.VISIBLE);
            tileLoginExitView.setVisibility(View.GONE);
            layerListView.setVisibility(View.GONE);
        } else {
            notLoginLayout.setVisibility(View.GONE);
            tileLoginExitView.setVisibility(View.VISIBLE);
            // 取缓存判断是否显示林草地图
            boolean ifShowLCDT = AppSettings.getInstance().getBoolean2("isShowLCDT", true);
            // Changing the switch value here can fire switchListener, which calls this method
            // again.
            showLcdtSwitch.setChecked(ifShowLCDT);
            if (ifShowLCDT) {
                layerAdapter.setItems(forestPlatformLayers);
                // 选中
                layerAdapter.setLockedItems(checkedForestLayers);
                layerListView.setVisibility(View.VISIBLE);
            } else {
                layerListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 从地图中加载数据
     */
    public void loadLayersFromMap() {
        // 清空之前的数据，防止重复加载
        forestPlatformLayers.clear();
        internetMapLayers.clear();
        // Read from the main map control each time rather than from the field, so this works
        // before mapControl is set.
        List<ServiceTileLayer> originSelectedLayers =
                MapzoneApplication.getInstance().getMainMapControl().getGeoMap().getTileLayers();

        // Layers of any other service type go into neither list.
        for (ServiceTileLayer layer : originSelectedLayers) {
            ServiceType serviceType = layer.getConfig().getServiceType();
            if (ServiceType.TieServiceForestIntelligentPlatform == serviceType) {
                forestPlatformLayers.add(layer);
            } else if (ServiceType.TieServiceInternetMap == serviceType) {
                internetMapLayers.add(layer);
            }
        }
    }

    /**
     * 设置透明度
     *
     * @param alpha
     */
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the host activity's whole window and adds the dim-behind flag. The
        // popup below sets 0.6 while it shows and restores 1 when it is dismissed.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    public void showLoginInfoPopup() {
        // 获取屏幕的宽度
        int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        float density = getActivity().getResources().getDisplayMetrics().density;
        // 设置弹窗的宽度为屏幕宽度减去两侧各20dp
        float adjustedWidth = screenWidth - (20f * density) * 2;
        // 最大的宽度为400dp
        float maxWidth = 400f * density;
        // Width is the screen width minus 20dp on each side, capped at 400dp. Example: 1080px at
        // density 3 gives 960, under the 1200 cap, so 960 is used; 1600px at density 2 gives 1520,
        // over 800, so 800 is used.
        float tan = maxWidth;
        if (adjustedWidth <= maxWidth) {
            // 如果在限制的宽的内容，就用屏幕的宽度-40dp。
            tan = adjustedWidth;
        }

        // 创建一个 PopupWindow，使用自定义布局
        View layout = View.inflate(getActivity(), R.layout.dialog_lcdt_user, null);
        // 创建一个 PopupWindow
        PopupWindow popupWindow = new PopupWindow(layout, (int) tan, WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置可获取焦点
        popupWindow.setFocusable(true);
        // 设置不可点击外部关闭
        popupWindow.setOutsideTouchable(false);
        // 取消
        layout.findViewById(R.id.tv_cancel).setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View view) throws Exception {
                popupWindow.dismiss();

            }
        });

        // 退出
        layout.findViewById(R.id.tv_exit).setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View view) throws Exception {
                popupWindow.dismiss();
                // The popup is dismissed first, so the confirmation dialog is not stacked on it.
                confirmLogout();
            }
        });


        TextView tv_user_name, tv_name, tv_phone, tv_user_fw;
        tv_user_name = (TextView) layout.findViewById(R.id.tv_user_name);
        tv_name = (TextView) layout.findViewById(R.id.tv_name);
        tv_phone = (TextView) layout.findViewById(R.id.tv_phone);
        tv_user_fw = (TextView) layout.findViewById(R.id.tv_user_fw);

        if (LoginSet.tileLogin.isLogin()) {
            // The login payload is parsed as JSON. The loginName, userName and userTel values go
            // through toString with no check, so all three keys are expected in it.
            String userInfoJsonEncrypt = LoginSet.tileLogin.getLoginInfo().getActionData();

            JsonMap jsonMap = new JsonMap(userInfoJsonEncrypt);
            tv_user_name.setText(jsonMap.get("loginName").toString());
            tv_name.setText(jsonMap.get("userName").toString());
            tv_phone.setText(jsonMap.get("userTel").toString());
            tv_user_fw.setText(LoginSet.tileLogin.getLoginInfo().getZqInfo());
        }


        // 显示 PopupWindow
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // 设置背景透明度
        setWindowAlpha(0.6f);
        // 监听弹窗消失恢复透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                setWindowAlpha(1f);
            }
        });
    }


    // 切换的开关监听
    SafeCheckedChangeListener switchListener = new SafeCheckedChangeListener() {
        // Reads the switch state rather than isChecked. Turning it off stores false and refreshes
        // the section. Turning it on while logged out flips it back off, stores false and opens
        // the login screen with request 6521; onActivityResult turns it on after a login. Turning
        // it on while logged in stores true and shows the forest list.
        @Override
        public void onCheckedChanged_try(CompoundButton buttonView, boolean isChecked) throws Exception {

            if (!showLcdtSwitch.isChecked()) {
                updateLcdtVisibility();
                AppSettings.getInstance().setBoolean("isShowLCDT", false);
                return;
            }
            if (!LoginSet.tileLogin.isLogin()) {
                showLcdtSwitch.setChecked(false);
                AppSettings.getInstance().setBoolean("isShowLCDT", false);
                Intent intent = new Intent(getActivity(), TileLoginActivity.class);
                startActivityForResult(intent, 6521);
                return;
            }
            // 监听开关按钮是否开启
            showLcdtSwitch.setChecked(true);
            AppSettings.getInstance().setBoolean("isShowLCDT", true);
            updateLcdtVisibility();
        }
    };

    private SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) throws Exception {
            // One handler for all buttons, dispatched by view id. Both login entries open the
            // login screen only when no login exists.
            int id = view.getId();
            if (id == R.id.iv_lcdt_wenhao) {
                // 林草登录说明
                showLoginHelp();

            } else if (id == R.id.tv_lcdt_tile_login) {
                /**
                 * 说明：登录 判断是否已经登录
                 */
                if (!LoginSet.tileLogin.isLogin()) {
                    // 未登录跳转登录
                    Intent intent = new Intent(getActivity(), TileLoginActivity.class);
                    startActivityForResult(intent, 6521);
                }

            } else if (id == R.id.linear_tile_not_login) {
                if (!LoginSet.tileLogin.isLogin()) {
                    Intent intent = new Intent(getActivity(), TileLoginActivity.class);
                    startActivityForResult(intent, 6521);
                    // Only the not-logged-in panel logs this operation; the login text does not.
                    LogUploader.logOperation("登录林草账号");
                }

            } else if (id == R.id.tv_tile_login_exit) {
                // 退出提示框
                showLoginInfoPopup();

            } else if (id == R.id.tv_custom_add) {
                // 添加自定义
                Intent intent = new Intent(getActivity(), AddCustomServiceActivity.class);
                // Started without a result. On return, onResume calls initData, which reloads the
                // lists from the map.
                getActivity().startActivity(intent);

            } else if (id == R.id.tv_finish) {
                // 更新图层
                applyLayerSelection();
                getActivity().finish();

            }
        }
    };


    /**
     * 初始化数据
     */
    public void initData() {
        // Runs on every resume, for example after the login or add-service screens. It does not
        // rebuild the checked lists; those keep what refreshSelectedLayers set in onCreateView.
        loadLayersFromMap();
        // 更新锁定图层
        updateLcdtVisibility();
        // 更新列表
        updateAdapters();
        updateLocalDataCount();
    }


    /**
     * Binds the views, creates both adapters and wires the listeners. The adapters stay empty
     * until initData fills them on resume.
     */
    public void initView() {
        tileLoginText = (TextView) rootView.findViewById(R.id.tv_lcdt_tile_login);
        helpIcon = rootView.findViewById(R.id.iv_lcdt_wenhao);
        tileLoginExitView = (TextView) rootView.findViewById(R.id.tv_tile_login_exit);
        notLoginLayout = rootView.findViewById(R.id.linear_tile_not_login);
        showLcdtSwitch = (Switch) rootView.findViewById(R.id.sw_show_lcdt);
        customAddView = rootView.findViewById(R.id.tv_custom_add);

        androidx.recyclerview.widget.DividerItemDecoration decoration = new androidx.recyclerview.widget.DividerItemDecoration(getContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
        // This divider decoration is configured but not added to any list below.
        decoration.setDrawable(getContext().getResources().getDrawable(R.drawable.shape_split_line));

        layerListView =  rootView.findViewById(R.id.rv_lc_layers_list);
        layerListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        layerAdapter = new LayerGroupAdapter3(getActivity());
        layerListView.setAdapter(layerAdapter);
        // A tap records the row as selectedLayer, which then decides visibility in
        // applyForestLayers and applyInternetLayers, and refreshes the bottom count.
        layerAdapter.setListener(new LocalVectorAdapter.OnItemActionListener() {
            @Override
            public void onAction(int position) {
                // 更新数据显示
                selectedLayer = layerAdapter.getItem(position);
                updateLocalDataCount();
            }
        });

        networkLayerListView = rootView.findViewById(R.id.rv_network_layers_list);
        networkLayerListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        networkAdapter = new LayerSelectAdapter(getActivity());
        networkLayerListView.setAdapter(networkAdapter);
        networkAdapter.setOnItemClickListener(new LocalVectorAdapter.OnItemActionListener() {
            @Override
            public void onAction(int position) {
                // 更新数据显示
                selectedLayer = networkAdapter.getItem(position);
                updateLocalDataCount();
            }
        });

        customMapListView = rootView.findViewById(R.id.rv_custom_map_layers_list);
        emptyCustomMapLayout = rootView.findViewById(R.id.rl_empty_custom_map_layers);

        tileLoginText.setOnClickListener(clickListener);
        tileLoginExitView.setOnClickListener(clickListener);
        notLoginLayout.setOnClickListener(clickListener);
        helpIcon.setOnClickListener(clickListener);
        customAddView.setOnClickListener(clickListener);

        // Wired after the views exist, but updateLcdtVisibility's setChecked calls on resume can
        // still fire it.
        showLcdtSwitch.setOnCheckedChangeListener(switchListener);

        rootView.findViewById(R.id.split_view1).setVisibility(View.GONE);
        bottomBar = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        rootView.findViewById(R.id.tv_finish).setOnClickListener(clickListener);


        bottomBar.setVisibility(View.VISIBLE);
        localDataCountView = rootView.findViewById(R.id.tv_localdata_num);

        // When AppConstants.versionType is 2, the forest section is hidden whatever the login
        // state. Otherwise it is shown here, and updateLcdtVisibility can still hide it when no
        // forest layers exist.
        if (AppConstants.versionType == 2) {
            rootView.findViewById(R.id.linear_lcdt).setVisibility(View.GONE);
        }else {
            rootView.findViewById(R.id.linear_lcdt).setVisibility(View.VISIBLE);
        }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on result 6522 for request 6521, and only when a login now exists. Any other
        // result leaves the switch off, as switchListener left it.
        if (requestCode == 6521 &&
                resultCode == 6522) {
            if (LoginSet.tileLogin.isLogin()) {
                AppSettings.getInstance().setBoolean("isShowLCDT", true);
                updateLcdtVisibility();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_online_select_layer, container, false);
        this.rootView = view;
        // Runs once per view creation, so layers already on the map are marked checked before the
        // user picks anything. onResume only reloads the group lists.
        refreshSelectedLayers();
        initView();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        initData();
    }


    public void showLoginHelp() {
        Dialogs.showTitledText(getActivity(), "系统提示"
                , "1、林草地图相关功能，需要您登录【国家森林资源智慧管理平台】账号，登录视为您同意在林地通APP使用相关数据和功能。"
                        + "\n\n2、登录成功后会保存【国家森林资源智慧管理平台】账号信息，下次打开APP时会自动登录；您退出【林地通】账号时，会自动退出【国家森林资源智慧管理平台】的账号。"
                        + "\n\n3、登录成功后，您可以随时退出【国家森林资源智慧管理平台】账号，系统会在退出账号后清除您账号的缓存数据。"
        );
    }


    /**
     * The confirm button clears the stored login string and the in-memory login, and switches the
     * UI to the login prompt. Turning the switch off fires switchListener, which stores false.
     * Finally it hides all service layers and saves the map. Either button closes the dialog.
     */
    public void confirmLogout() {

        Dialogs.showTwoButtons(getActivity(), "退出账号", "退出国家森林资源智慧管理平台账号。", "取消", "退出",
                new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View v, Dialog dialog)
                            throws Exception {
                        if (v.getId() == R.id.dialog_sure) {
                            AppSettings.getInstance().setString(LoginSet.tileLogin.LOGININFO_ENCRYPT_JSON, "");
                            LoginSet.tileLogin.setLoginInfo(null);
                            tileLoginExitView.setVisibility(View.GONE);
                            notLoginLayout.setVisibility(View.VISIBLE);
                            showLcdtSwitch.setChecked(false);
                            setLayersVisible(false);
                            // 退出登录
                            Toast.makeText(getActivity(), "账号已退出", Toast.LENGTH_LONG).show();

                        }
                        dialog.dismiss();

                    }

                });
    }


}
