/*
 * Drives the online layer page: it sorts the map's service tile layers by service type into two
 * lists, feeds them to two adapters, and shows or hides login-dependent views and a switch whose
 * state is stored under "isShowLCDT". onCreateView inflates the layout and wires views through
 * initView, and onResume calls initData, so the lists are rebuilt each time the page resumes.
 * Login state is read from LoginSet.tileLogin at every decision, not cached here. Login is started
 * with request code 6521 and only result code 6522 is acted on; logout clears the stored login,
 * hides tile layers and saves the map.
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
import androidx.recyclerview.widget.DividerItemDecoration;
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

import app.adapter.LayerGroupAdapter;
import app.adapter.LayerGroupAdapter2;
import app.dialog.Dialogs;
import app.map.tile.ServiceTileLayer;
import app.map.tile.TileSourceConfig2.ServiceType;
import app.util.AppSettings;
import constants.AppConstants;
import json.JsonMap;
import app.project.MapDocumentManager;
import valuenodes.IntValueWrapper;

import java.util.ArrayList;
import java.util.List;

public class OnlineLayerFragment extends Fragment {
    public View rootView;

    private TextView tileLoginView;

    private TextView tileLoginExitView;

    private LinearLayout notLoginLayout;

    private ColorImageView helpIcon;//林地通帮助图标
    private Switch showLcdtSwitch;//林地通开关
    private RecyclerView layersRecyclerView;//林地通图层列表
    private RecyclerView networkLayersRecyclerView;//网络图层列表
    private RecyclerView customMapRecyclerView;//自定义图层列表
    private LinearLayout emptyCustomMapLayout;//自定义图层页的空界面
    private TextView customAddView;//自定义地图添加按钮

    private LayerGroupAdapter2 layersAdapter;//林地通图层适配器
    private LayerGroupAdapter networkAdapter;//网络图层适配器

    //林地通图层列表
    private List<ServiceTileLayer> onlineLayers = new ArrayList<>();
    //网络地图图层列表
    private List<ServiceTileLayer> internetLayers = new ArrayList<>();
    //自定义地图列表
    private List<ServiceTileLayer> customLayers = new ArrayList<>();

    public static OnlineLayerFragment newInstance(int mPageType) {
        Bundle args = new Bundle();
        OnlineLayerFragment fragment = new OnlineLayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Turning the switch off only refreshes views and stores false. Turning it on while logged out
     * flips it straight back off, stores false and opens the login screen, so the stored flag
     * becomes true only in onActivityResult after a successful login. Turning it on while logged
     * in stores true and shows the layer list.
     */
    SafeCheckedChangeListener checkedChangeListener = new SafeCheckedChangeListener() {
        @Override
        public void onCheckedChanged_try(CompoundButton compoundButton, boolean b) throws Exception {

            if (!showLcdtSwitch.isChecked()) {//不显示林地通
                AppSettings.getInstance().setBoolean("isShowLCDT", false);
                updateLayerVisibility();
                return;
            }
            if (!LoginSet.tileLogin.isLogin()) {//显示林地通登录页
                // This changes the switch state, so the change listener fires again and takes the
                // first branch, which refreshes views and stores false a second time.
                showLcdtSwitch.setChecked(false);
                AppSettings.getInstance().setBoolean("isShowLCDT", false);
                Intent intent = new Intent(getActivity(), TileLoginActivity.class);
                startActivityForResult(intent, 6521);
            } else {//显示林地通
                // The switch is already checked here, so this does not change its state.
                showLcdtSwitch.setChecked(true);
                AppSettings.getInstance().setBoolean("isShowLCDT", true);
                updateLayerVisibility();
            }
        }
    };


    /**
     * Dispatches by view id; each id matches a view wired to this listener in initView.
     */
    private SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) throws Exception {
            int id = view.getId();
            if (id == R.id.iv_lcdt_wenhao) {//林地通图标
                showTileLoginHelp();
            } else if (id == R.id.tv_lcdt_tile_login) {//林地通登录
                // Tapping the login text while already logged in does nothing.
                if (!LoginSet.tileLogin.isLogin()) {
                    Intent intent = new Intent(getActivity(), TileLoginActivity.class);
                    startActivityForResult(intent, 6521);
                }
            } else if (id == R.id.linear_tile_not_login) {
                if (!LoginSet.tileLogin.isLogin()) {
                    Intent intent = new Intent(getActivity(), TileLoginActivity.class);
                    startActivityForResult(intent, 6521);
                }
            } else if (id == R.id.tv_tile_login_exit) {//退出登录
                showLoginInfoDialog();
            } else if (id == R.id.tv_custom_add) {//自定义地图添加按钮
                Intent intent = new Intent(getActivity(), AddCustomServiceActivity.class);
                // Started without a request code, so on return no onActivityResult handling runs
                // here; the page is refreshed only through onResume.
                getActivity().startActivity(intent);
            }
        }
    };

    //更新林地通layer、部分显示控件的显隐
    public void updateLayerVisibility() {
        // With no layers of the first service type, the whole section is hidden and the method
        // returns before touching the switch. onlineLayers is filled by loadLayerLists, so that
        // must run first or this sees stale or empty data.
        if (onlineLayers.size() == 0) {//没有林地通图层时隐藏
            rootView.findViewById(R.id.linear_lcdt).setVisibility(View.GONE);
            return;
        }

        if (!LoginSet.tileLogin.isLogin()) {  //未登录
            notLoginLayout.setVisibility(View.VISIBLE);
            tileLoginExitView.setVisibility(View.GONE);
            layersRecyclerView.setVisibility(View.GONE);
            return;
        }

        //已登录
        notLoginLayout.setVisibility(View.GONE);
        tileLoginExitView.setVisibility(View.VISIBLE);

        // Defaults to true when the flag was never stored, so a first login shows the list.
        boolean isShowLcdt = AppSettings.getInstance().getBoolean2
                ("isShowLCDT", true);
        // If this changes the switch state, checkedChangeListener runs and, while logged in,
        // stores the same value and calls this method again once.
        showLcdtSwitch.setChecked(isShowLcdt);

        //显示林地通图层列表
        if (isShowLcdt) {
            layersRecyclerView.setVisibility(View.VISIBLE);
            // The adapter gets its data only when the list is shown; a hidden list keeps whatever
            // it held before.
            layersAdapter.setData(onlineLayers);
        } else { //不显示
            layersRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Both lists are cleared first so repeated onResume calls do not add the same layers twice;
     * customLayers is not touched here. The two checks are independent, and a layer whose type
     * matches neither is skipped.
     */
    public void loadLayerLists() {
        onlineLayers.clear();
        internetLayers.clear();

        for (ServiceTileLayer layer : MapzoneApplication.getInstance().getMainMapControl().getGeoMap().getTileLayers()) {
            ServiceType serviceType = layer.getConfig().getServiceType();
            //林地通图层
            if (ServiceType.TieServiceForestIntelligentPlatform == serviceType) {
                onlineLayers.add(layer);
            }
            //网络地图图层
            if (ServiceType.TieServiceInternetMap == serviceType) {
                internetLayers.add(layer);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        initView();
        return rootView;
    }

    //设置窗口透明度
    public void setWindowAlpha(float alpha) {
        // Sets the activity window's alpha to dim the screen behind the popup; FLAG_DIM_BEHIND is
        // added on every call and never cleared here.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    //展示登录信息
    public void showLoginInfoDialog() {
        // Width is the screen width minus 40dp, capped at 400dp. Example: 1080px at density 3
        // gives 1080 - 120 = 960, below the 1200 cap, so 960px; 2560px at density 2 gives 2480,
        // capped to 800px.
        int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        float density = getActivity().getResources().getDisplayMetrics().density;
        float dialogWidth = screenWidth - 40 * density;
        float maxDialogWidth = 400 * density;
        if (dialogWidth > maxDialogWidth) {
            dialogWidth = maxDialogWidth;
        }
        View popView = View.inflate(getActivity(),
                R.layout.dialog_lcdt_user, null);
        PopupWindow popupWindow = new PopupWindow(popView, (int) (dialogWidth),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take touches and the back key; outside touches do not dismiss
        // it, so it closes through its buttons or back.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popView.findViewById(R.id.tv_cancel).setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                popupWindow.dismiss();
            }
        });

        popView.findViewById(R.id.tv_exit).setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // Dismissing first also runs the dismiss listener, which restores the window alpha
                // before the logout dialog opens.
                popupWindow.dismiss();
                showLogoutDialog();
            }
        });

        TextView userNameText = (TextView) popView.findViewById(R.id.tv_user_name);
        TextView nameText = (TextView) popView.findViewById(R.id.tv_name);
        TextView bindPoneText = (TextView) popView.findViewById(R.id.tv_phone);
        TextView zqText = (TextView) popView.findViewById(R.id.tv_user_fw);

        // The user fields are filled only when logged in, by parsing the login action data as
        // JSON; otherwise they keep their layout defaults.
        if (LoginSet.tileLogin.isLogin()) {
            String s = LoginSet.tileLogin.getLoginInfo().getActionData();
            JsonMap jsonMap = new JsonMap(s);
            userNameText.setText(jsonMap.get("loginName").toString());
            nameText.setText(jsonMap.get("userName").toString());
            bindPoneText.setText(jsonMap.get("userTel").toString());
            zqText.setText(LoginSet.tileLogin.getLoginInfo().getZqInfo());
        }

        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
        // Dimming is applied after showing, and the dismiss listener sets alpha back to 1 however
        // the popup closes.
        setWindowAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    public int getLayoutResId() {
        return R.layout.fragment_online_layer;
    }

    /**
     * Order matters: lists are loaded before updateLayerVisibility reads onlineLayers, and the
     * network adapter gets the freshly rebuilt list.
     */
    public void initData() {
        loadLayerLists();
        updateLayerVisibility();
        networkAdapter.setData(internetLayers);
    }



    /**
     * Must run after rootView is inflated, since every lookup goes through it; onCreateView keeps
     * that order.
     */
    public void initView() {
        tileLoginView = (TextView) rootView.findViewById(R.id.tv_lcdt_tile_login);
        helpIcon = (ColorImageView) rootView.findViewById(R.id.iv_lcdt_wenhao);
        tileLoginExitView = (TextView) rootView.findViewById(R.id.tv_tile_login_exit);
        notLoginLayout = (LinearLayout) rootView.findViewById(R.id.linear_tile_not_login);
        showLcdtSwitch = (Switch) rootView.findViewById(R.id.sw_show_lcdt);
        customAddView = (TextView) rootView.findViewById(R.id.tv_custom_add);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.shape_split_line));

        layersRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_lc_layers_list);
        layersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        layersAdapter = new LayerGroupAdapter2(getActivity());
        layersRecyclerView.setAdapter(layersAdapter);

        networkLayersRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_network_layers_list);
        networkLayersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        networkAdapter = new LayerGroupAdapter(getActivity());
        networkLayersRecyclerView.setAdapter(networkAdapter);

        customMapRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_custom_map_layers_list);
        emptyCustomMapLayout = (LinearLayout) rootView.findViewById(R.id.rl_empty_custom_map_layers);

        tileLoginView.setOnClickListener(clickListener);
        tileLoginExitView.setOnClickListener(clickListener);
        notLoginLayout.setOnClickListener(clickListener);
        helpIcon.setOnClickListener(clickListener);
        customAddView.setOnClickListener(clickListener);
        showLcdtSwitch.setOnCheckedChangeListener(checkedChangeListener);

        // When appType is 2 the section is hidden; updateLayerVisibility can hide it too but never
        // makes it visible again.
        if (AppConstants.versionType == 2) {
            rootView.findViewById(R.id.linear_lcdt).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.linear_lcdt).setVisibility(View.VISIBLE);
        }

    }

    //显示帮助弹框
    public void showTileLoginHelp() {
        // Fixed help text shown in a titled dialog when the help icon is tapped.
        String content = "1、林草地图相关功能，需要您登录【国家森林资源智慧管理平台】账号，登录视为您同意在林地通APP使用相关数据和功能。"
                + "\n\n"
                + "2、登录成功后会保存【国家森林资源智慧管理平台】账号信息，下次打开APP时会自动登录；您退出【林地通】账号时，会自动退出【国家森林资源智慧管理平台】的账号。"
                + "\n\n"
                + "3、登录成功后，您可以随时退出【国家森林资源智慧管理平台】账号，系统会在退出账号后清除您账号的缓存数据。";
        Dialogs.showTitledText(getActivity(), "系统提示", content);
    }

    //林地通退出登录弹框
    public void showLogoutDialog() {
        // Logs out only when the confirm button is pressed; either button then closes the dialog.
        Dialogs.showTwoButtons(getActivity(), "退出账号", "退出国家森林资源智慧管理平台账号。", "取消", "退出",
                new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View view, Dialog dialog) throws Exception {
                        if (view.getId() == R.id.dialog_sure) {
                            //退出登录
                            AppSettings.getInstance().setString(LoginSet.tileLogin.LOGININFO_ENCRYPT_JSON, "");
                            LoginSet.tileLogin.setLoginInfo(null);
                            tileLoginExitView.setVisibility(View.GONE);
                            notLoginLayout.setVisibility(View.VISIBLE);

                            // If the switch was on, this change fires the change listener, which
                            // refreshes views in the logged-out state and stores false.
                            showLcdtSwitch.setChecked(false);
                            // Hides all tile layers and saves the map, so the change persists past
                            // this page.
                            applyTileLayerEnabled(false);
                            Toast.makeText(getActivity(), "账号已退出", Toast.LENGTH_LONG).show();
                            // Posts an IntValueWrapper of 0; onActivityResult posts 1 after a
                            // successful login.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new IntValueWrapper(0));
                        }
                        dialog.dismiss();
                    }
                });
    }

    private void applyTileLayerEnabled(boolean isShow) {
        // Visibility is set on the tile layer manager as a whole, not on individual layers.
        MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().setServiceVisible(isShow);
        // Saves the map document asynchronously so the new visibility is kept.
        MapDocumentManager.getInstance(getActivity()).saveMapAsync(MapzoneApplication.getInstance().getMainMapControl());
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; a cancelled or failed login leaves the switch off and the flag
        // false as checkedChangeListener set them.
        if (requestCode == 6521 && resultCode == 6522) {
            if (LoginSet.tileLogin.isLogin()) {
                // The flag is stored before updateLayerVisibility so that method reads true,
                // checks the switch and shows the layer list.
                AppSettings.getInstance().setBoolean("isShowLCDT", true);
                updateLayerVisibility();
                org.greenrobot.eventbus.EventBus.getDefault().post(new IntValueWrapper(1));
            }
        }
    }
}
