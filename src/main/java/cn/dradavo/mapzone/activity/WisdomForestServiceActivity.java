/*
 * Lets the user choose which tile service layers of the forest intelligent platform service type
 * are shown on the main map. onCreate_try first runs initSelectedList, which reads the main
 * MapControl, collects those layers and seeds selectedList from the layer manager's current
 * selection by name. initView then binds the list adapter to forestList and the shared
 * selectedList. Row taps, the bottom popup and the account dialog all edit selectedList and then
 * refresh the adapter and the count text. Finishing runs applySelection, which writes selectedList
 * back into layer visibility and the map's service-layer state and saves the map document.
 */
package cn.dradavo.mapzone.activity;

import app.adapter.VectorDataAdapter;
import app.adapter.VectorDataListAdapter;
import app.dialog.Dialogs;
import app.dialog4.AccountDialogFragment;
import app.fieldcheck.LoginHelper;
import app.layer.Layer;
import app.map.tile.ServiceTileLayer;
import app.map.tile.TileSourceConfig2;
import app.util.ListUtils;
import app.project.MapDocumentManager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.login.bean.LoginSet;

import com.evvinor.basic.view.list.MzListView;
import com.calvira.dradavo.base.MzTitleBarActivity;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WisdomForestServiceActivity extends MzTitleBarActivity {
    private VectorDataListAdapter adapter;
    private MzListView listView;
    private LinearLayout bottomLayout;
    private TextView localDataNum;
    private TextView showSelectText;
    private ImageView showSelectIcon;
    private TextView finishText;
    private ImageView helpIcon;
    private TextView nameText;
    private LinearLayout inforLayout;
    private List<ServiceTileLayer> forestList;
    private MapControl mapControl;
    /**
     * Working selection shared by the main list, the popup and applySelection; callbacks reassign
     * it from an adapter's lists and hand it back through setSelectedItems so both sides stay in
     * step.
     */
    private ArrayList<ServiceTileLayer> selectedList = new ArrayList<>();
    private int selectedIndex = 0;

    /**
     * Keeps only map tile layers whose config service type is TieServiceForestIntelligentPlatform,
     * in map order; returns an empty list when none match. It reads mapControl, so it must run
     * after initSelectedList has assigned it.
     */
    private List<ServiceTileLayer> getForestServiceList() {
        List<ServiceTileLayer> allLayers = new ArrayList<>();

        List<ServiceTileLayer> layerList = mapControl.getGeoMap().getTileLayers();
        // 遍历所有图层
        for (ServiceTileLayer layer : layerList) {
            // 筛选服务类型为森林智慧平台的图层
            if (layer.getConfig().getServiceType() == TileSourceConfig2.ServiceType.TieServiceForestIntelligentPlatform) {
                allLayers.add(layer);
            }
        }

        return allLayers;
    }

    /**
     * 获取所有服务图层并根据条件筛选
     */
    private void initSelectedList() {
        // Cleared first so a repeated call does not add duplicate entries.
        selectedList.clear();
        // Assigned before getForestServiceList, which dereferences it.
        mapControl = MapzoneApplication.getInstance().getMainMapControl();
        forestList = getForestServiceList();
        List<Layer> currSelectList = mapControl.getTileLayerManager().getActiveLayers();
        // Matching is by name: for each currently selected layer, every forest layer with that
        // name is added, so the result follows the manager's selection order. Selected layers of
        // other service types find no match and are dropped; e.g. selected [A, X] with forest
        // layers [B, A] gives [A].
        for (int j = 0; j < currSelectList.size(); j++) {
            String layerName = currSelectList.get(j).getName();
            for (int i = 0; i < forestList.size(); i++) {
                ServiceTileLayer layer = forestList.get(i);
                if (layerName.equals(layer.getName())) {
                    selectedList.add(layer);
                }
            }
        }

    }

    /**
     * The manager's selection is copied before any visibility change so that updateServiceLayers
     * receives both the old selection and the new one built from selectedList. Afterwards it
     * refreshes layers, redraws the map and saves the main map's document asynchronously.
     */
    private void applySelection() {
        List<Layer> currSelectList = new ArrayList<>();
        currSelectList.addAll(mapControl.getTileLayerManager().getActiveLayers());

        List<Layer> selectList = new ArrayList<>();
        selectList.addAll(selectedList);

        // Re-read from the map rather than taken from the field.
        List<ServiceTileLayer> forestList = getForestServiceList();
        for (int i = 0; i < forestList.size(); i++) {
            Layer tileLayer = forestList.get(i);
            if (tileLayer instanceof ServiceTileLayer) {
                // Every forest layer is hidden first, so layers dropped from the selection end up
                // hidden and only the matches below are shown again.
                mapControl.getTileLayerManager().toggleLayer(tileLayer.getName(), false);
            }
            String layerName = forestList.get(i).getName();
            // Linear name lookup; break stops at the first match because visibility is set by name
            // anyway.
            for (int j = 0; j < selectedList.size(); j++) {
                if (layerName.equals(selectedList.get(j).getName())) {
                    mapControl.getTileLayerManager().toggleLayer(layerName, true);

                    break;
                }
            }

        }
        mapControl.getGeoMap().mergeTileLayers(selectList, currSelectList, TileSourceConfig2.ServiceType.TieServiceForestIntelligentPlatform);
        mapControl.getGeoMap().requestRedraw();
        mapControl.getGeoMap().requestRedraw();
        MapDocumentManager.getInstance(this).saveMapAsync(MapzoneApplication.getInstance().getMainMapControl());
    }


    /**
     * Opens a bottom popup listing the current selection, 300 dp high (300 × density pixels, e.g.
     * 900 px at density 3.0), and dims the activity until it is dismissed.
     */
    private void showSelectPopup() {
        float density = getResources().getDisplayMetrics().density;
        View popview = View.inflate(this, R.layout.activity_local_vdata_dialog, null);
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = (int) (300 * density);
        // 1. 创建一个PopupWindow
        PopupWindow pop = new PopupWindow(popview, width, height);
        // Focusable so the popup receives input and key events while it is shown.
        pop.setFocusable(true);
        // 2. 显示在指定位置
        pop.showAtLocation(
                bottomLayout,
                Gravity.BOTTOM,
                0,
                0
        );
        // The opposite call, setWindowAlpha(1), is made in the dismiss listener below, so every
        // way of closing the popup restores the window.
        setWindowAlpha(0.6f);

        TextView tv_service_bottomnum = popview.findViewById(R.id.tv_service_bottomnum);
        tv_service_bottomnum.setText("" + selectedList.size());

        //底部列表
        MzListView recyclerView = popview.findViewById(R.id.recycler_bottom);
        // The popup adapter works on the same selectedList instance that the main list uses.
        VectorDataAdapter bottomVectorDataAdapter = new VectorDataAdapter(this, selectedList);
        bottomVectorDataAdapter.setSelectMode(1);
        recyclerView.setAdapter(bottomVectorDataAdapter);
        bottomVectorDataAdapter.setSelectCallback(new VectorDataAdapter.SelectCallback() {


            @Override
            public void onItemChanged(int itemPosition) {
                // After a change in the popup, the popup adapter's items become the new selection,
                // and the main list and both counters are synced to it.
                selectedList = (ArrayList<ServiceTileLayer>) bottomVectorDataAdapter.getItems();
                adapter.setSelectedItems(selectedList);
                adapter.notifyDataSetChanged();

                localDataNum.setText("" + selectedList.size());
                tv_service_bottomnum.setText("" + selectedList.size());

            }
        });

        TextView finishText = popview.findViewById(R.id.tv_finish);
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same effect as the main finish button, with the popup dismissed before the
                // activity closes.
                applySelection();
                pop.dismiss();
                finish();
            }
        });


        ImageView imageView = popview.findViewById(R.id.iv_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });


        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });

    }

    /**
     * A single handler for all views wired in initView, dispatching on view id: help icon, account
     * area, selection preview, and finish.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_yiwen) {
                showLoginHelp();

            } else if (id == R.id.linear_infor || id == R.id.tv_name) {
                // When not logged in, it starts TileLoginActivity with request code 6521, which
                // onActivityResult_try checks. When logged in, it opens the account dialog
                // instead.
                if (!LoginSet.tileLogin.isLogin()) {
                    Intent loginIntent = new Intent(context, TileLoginActivity.class);
                    startActivityForResult(loginIntent, 6521);

                } else {
                    AccountDialogFragment dialog = new AccountDialogFragment();
                    dialog.setActivity(WisdomForestServiceActivity.this);
                    dialog.show(getSupportFragmentManager(), "WisdomForestServiceFragment");
                    dialog.setListener(new AccountDialogFragment.LogoutListener() {
                        @Override
                        public void onResult(boolean isLogout) throws JSONException {
                            // On logout the label returns to the default account text and the list
                            // is redrawn. Otherwise, if still logged in, the name shown is the
                            // loginName read from the login action data JSON; a JSONException
                            // propagates out of onResult.
                            if (isLogout) {
                                nameText.setText("我的账号");
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                if (LoginSet.tileLogin.isLogin()) {
                                    JSONObject jsonObject = new JSONObject(LoginSet.tileLogin.getLoginInfo().getActionData());
                                    nameText.setText(jsonObject.get("loginName").toString());

                                }
                            }

                        }
                    });



                }

            } else if (id == R.id.tv_showselect || id == R.id.iv_showselect || id == R.id.ll_expand) {
                showSelectPopup();

            } else if (id == R.id.tv_finish) {
                applySelection();
                finish();

            }
        }
    };

    /**
     * Depends on initSelectedList having filled forestList and selectedList, which are bound to
     * the adapter here.
     */
    private void initView() throws JSONException {
        listView = (MzListView) findViewById(R.id.recycler_view);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        localDataNum = findViewById(R.id.tv_localdata_num);
        showSelectText = findViewById(R.id.tv_showselect);
        showSelectIcon = findViewById(R.id.iv_showselect);
        finishText = findViewById(R.id.tv_finish);
        helpIcon = findViewById(R.id.iv_yiwen);
        nameText = findViewById(R.id.tv_name);
        inforLayout = findViewById(R.id.linear_infor);


        // An empty selection shows 0; otherwise the count of selected layers is shown.
        if (ListUtils.isEmpty(selectedList)) {
            localDataNum.setText("0");
        } else {
            localDataNum.setText("" + selectedList.size());
        }


        // A JSONException from parsing the action data leaves initView; onCreate_try rethrows it
        // unchecked.
        if (LoginSet.tileLogin.isLogin()) {
            JSONObject jsonObject = new JSONObject(LoginSet.tileLogin.getLoginInfo().getActionData());
            Log.i("资源智慧平台信息：", "jsonObject" + LoginSet.tileLogin.getLoginInfo().getActionData());
            nameText.setText(jsonObject.get("loginName").toString());


        } else {
            nameText.setText("我的账号");
        }



        showSelectText.setOnClickListener(clickListener);
        showSelectIcon.setOnClickListener(clickListener);
        finishText.setOnClickListener(clickListener);
        helpIcon.setOnClickListener(clickListener);
        nameText.setOnClickListener(clickListener);
        inforLayout.setOnClickListener(clickListener);
        findViewById(R.id.ll_expand).setOnClickListener(clickListener);


        adapter = new VectorDataListAdapter(this, forestList);
        adapter.setSelectedItems(selectedList);
        listView.setAdapter(adapter);


        // Without login, the tapped layer is removed from selectedList (the last matching name
        // only) and login starts. With login, the selection is taken from the adapter and scanned.
        // Any layer whose coordinate system id differs from the tapped layer's sets the conflict
        // flag, and the names of all other selected layers are joined with 、 for the message. For
        // example, tapping A with [A, B, C] selected gives "B、C".
        adapter.setListener(new VectorDataListAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int position) {
                ServiceTileLayer serviceTileLayer = adapter.getItems().get(position);
                String layerName = serviceTileLayer.getName();
                if (!LoginSet.tileLogin.isLogin()) {
                    for (int j = selectedList.size() - 1; j >= 0; j--) {
                        if (selectedList.get(j).getName().equals(layerName)) {
                            selectedList.remove(j);
                            break;
                        }
                    }
                    LoginHelper.startTileLogin(WisdomForestServiceActivity.this);
                } else {
                    int crsType = serviceTileLayer.getProjection().getCode();
                    selectedList = adapter.getSelectedItems();
                    //存在不同坐标系时弹框提示
                    boolean isCrsDiffist = false;
                    String curLayerName = "";
                    for (int i = 0; i < selectedList.size(); i++) {
                        String curName = selectedList.get(i).getName();
                        if (crsType != selectedList.get(i).getProjection().getCode()) {
                            if (!isCrsDiffist) {
                                isCrsDiffist = true;
                            }
                        }
                        if (!layerName.equals(curName)) {
                            if (TextUtils.isEmpty(curLayerName)) {
                                curLayerName = curName;
                            } else {
                                curLayerName = curLayerName + "、" + curName;
                            }
                        }
                    }

                    // On a conflict, the confirm button keeps only layers sharing the tapped
                    // layer's coordinate system id, and any other button removes the tapped layer
                    // instead. Both paths then push selectedList to the adapter and update the
                    // count.
                    if (isCrsDiffist) {
                        String message = layerName + "与" + curLayerName + "坐标系不同，不能同时选择，是否切换到" + layerName + "？";
                        Dialogs.getInstance();
                        Dialogs.showTwoButtons(WisdomForestServiceActivity.this, WisdomForestServiceActivity.this.getString(R.string.app_name),
                                message,
                                "取消", "切换影像",
                                new Dialogs.SafeClickListener() {
                                    @Override
                                    public void onClickListener_try(View view, final Dialog dialog) throws Exception {
                                        if (view.getId() == R.id.dialog_sure) {
                                            //移除坐标系不同的图层
                                            for (int j = selectedList.size() - 1; j >= 0; j--) {
                                                if (selectedList.get(j).getProjection().getCode() != crsType) {
                                                    selectedList.remove(j);
                                                }
                                            }

                                        } else {
                                            for (int j = selectedList.size() - 1; j >= 0; j--) {
                                                if (selectedList.get(j).getName().equals(layerName)) {
                                                    selectedList.remove(j);
                                                    break;
                                                }
                                            }
                                        }
                                        adapter.setSelectedItems(selectedList);
                                        adapter.notifyDataSetChanged();
                                        localDataNum.setText("" + selectedList.size());

                                        dialog.dismiss();
                                    }

                                });
                    } else {
                        // With no conflict, the adapter's selection is accepted as is.
                        localDataNum.setText("" + selectedList.size());
                        adapter.setSelectedItems(selectedList);
                        adapter.notifyDataSetChanged();

                    }

                }


            }

        });
    }

    /**
     * 设置当前activity的透明度
     */
    public void setWindowAlpha(float alpha) {
        //获取Window对象
        Window window = getWindow();
        // Alpha 1 clears FLAG_DIM_BEHIND and any other value sets it. Changes to the attributes
        // take effect only when they are passed back through setAttributes.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        if (alpha == 1) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(layoutParams);
    }


    @Override
    protected void onActivityResult_try(int requestCode, int resultCode, Intent data) throws Exception {
        super.onActivityResult_try(requestCode, resultCode, data);
        // Only request 6521 with result 6522 is handled: the name is refreshed from the login data
        // and the list is redrawn.
        if (requestCode == 6521) {
            if (resultCode == 6522) {
                // 处理登录后的逻辑
                if (LoginSet.tileLogin.isLogin()) {
                    JSONObject jsonObject = new JSONObject(LoginSet.tileLogin.getLoginInfo().getActionData());
                    nameText.setText(jsonObject.get("loginName").toString());

                }
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setTitle("森林资源智慧平台服务");

        setContentView(R.layout.activity_wisdomforest_service);

        // Must come before initView, which binds the lists this fills.
        initSelectedList();

        try {
            initView();
        } catch (JSONException e) {
            // Wraps the checked exception because onCreate_try declares none.
            throw new RuntimeException(e);
        }
    }

    /**
     * Shows a titled text dialog that explains the login terms for the platform account.
     */
    private void showLoginHelp() {
        String title = "系统提示";

        String content = "1、林草地图相关功能，需要您登录【国家森林资源智慧管理平台】账号，登录视为您同意在林地通APP使用相关数据和功能。\n\n" +

                "2、登录成功后会保存【国家森林资源智慧管理平台】账号信息，下次打开APP时会自动登录；" +
                "您退出【林地通】账号时，会自动退出【国家森林资源智慧管理平台】的账号。\n\n" +

                "3、登录成功后，您可以随时退出【国家森林资源智慧管理平台】账号，系统会在退出账号后清除您账号的缓存数据。";


        Dialogs.showTitledText(context, title, content);


    }


}
