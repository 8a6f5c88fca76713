/*
 * Lets the user pick at most one polygon layer, other than the layer being edited, as the
 * forbid-stride-boundary target for that layer. onCreate_try reads the edited layer name and the
 * current value from the intent. loadTableNames then builds the candidate list and stores the
 * matching position in both selectedIndex and initialIndex, and the list click handler toggles
 * selectedIndex. On confirm, a local broadcast carries the new table name only when the selection
 * differs from initialIndex, and the back and close paths compare the same two fields to decide
 * whether to ask before discarding.
 */
package cn.dradavo.mapzone.activity;

import app.util.Logger;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapter.TableNameAdapter;
import app.dialog.Dialogs;
import app.layer.FeatureLayer;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.TableNameBean;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import constants.AppConstants;

import data.TableQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * 禁止超边界
 */
public class ForbidStrideBoundaryActivity extends MzTitleBarActivity {

    private ListView listView;

    /**
     * Position in tableBeans of the chosen layer, or -1 for none; only item clicks change it after
     * loading.
     */
    private int selectedIndex = -1;

    private TableNameAdapter adapter;

    /**
     * Position matched from the incoming value at load time; every exit path compares it with
     * selectedIndex to detect an unsaved change.
     */
    private int initialIndex = -1;

    private ArrayList<TableNameBean> tableBeans;

    private String featureLayerName;

    /**
     * Returns null when the map has no feature layers at all. It skips the edited layer itself and
     * every point or line layer, so layers of unknown geometry type stay listed.
     */
    private ArrayList<TableNameBean> loadTableNames(String value) {
        Logger.log("");
        ArrayList<TableNameBean> tableBeans = new ArrayList<>();
        List<FeatureLayer> layers = MapzoneApplication.getInstance().getGeoMap().getFeatureLayers();
        if (layers == null || layers.size() < 1) {
            return null;
        }
        // Counts only the layers that were added, so it always equals the bean's position in the
        // returned list. For example, with layers [edited, polygon A, line B, polygon C] and value
        // equal to C's table name, C gets index 1.
        int index = 0;
        for (FeatureLayer layer : layers) {
            if (layer.getName().equals(featureLayerName)) {
                continue;
            }

            String geometry = getGeometryTypeName(layer);

            // 只列出面图层
            if (geometry.equals("点") || geometry.equals("线")) {
                continue;
            }
            TableNameBean bean = new TableNameBean();
            TableQuery tableQuery = layer.getDataTable();
            String name = tableQuery.groupInfo.tableName;
            bean.setTableName(name);
            bean.setTableAliasName(tableQuery.groupInfo.tableAlias);
            tableBeans.add(bean);

            // If no table name matches, both indexes stay at -1 and the screen opens with nothing
            // selected.
            if (name.equals(value)) {
                selectedIndex = index;
                initialIndex = index;
            }

            ++index;
        }

        return tableBeans;
    }

    private void initView() {
        listView = findViewById(R.id.lv_forbid_stride_boundary);
        adapter = new TableNameAdapter(this, tableBeans, selectedIndex);
        listView.setAdapter(adapter);
        addMenuButton("确定", new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                setActionInfo("确认禁止超边界图层");
                if (initialIndex != selectedIndex) {
                    Intent intent = new Intent("FORBIDSTRIDEBOUNDARY");
                    // An empty string is sent when the user cleared the selection; an unchanged
                    // selection sends nothing at all.
                    intent.putExtra("INTENTLAYERADVANCESEVALUE", selectedIndex == -1 ? "" : adapter.getItem(selectedIndex).getTableName());
                    intent.putExtra("FeatureLayerName", featureLayerName);
                    LocalBroadcastManager.getInstance(ForbidStrideBoundaryActivity.this).sendBroadcast(intent);
                }
                ForbidStrideBoundaryActivity.this.finish();
            }
        });
    }

    /**
     * Returns false in every branch; the close happens through finish(), either directly here or
     * later from the discard dialog.
     */
    @Override
    public boolean beforeActivityFinish() {
        if (initialIndex != selectedIndex) {
            //对话框提示是否放弃修改
            showDiscardDialog();
        } else {
            finish();
        }
        return false;
    }

    @Override
    protected boolean keycodeBack() {

        // Returning true consumes the back key while the dialog decides; returning false leaves
        // the key to the base activity.
        if (initialIndex != selectedIndex) {
            showDiscardDialog();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setActionInfo("禁止超边界");
        setContentView(R.layout.activity_forbid_stride_boundary);
        featureLayerName = getIntent().getStringExtra("FeatureLayerName");
        String title = getIntent().getStringExtra("INTENTLAYERADVANCESETITLE");
        String value = getIntent().getStringExtra("INTENTLAYERADVANCESEVALUE");

        // Without a title extra, the base title is left unchanged.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title + " (" + featureLayerName + ")");
        }
        // Must run before initView, because the adapter is built from tableBeans and
        // selectedIndex.
        tableBeans = loadTableNames(value);
        initView();
        bindItemClick();
    }


    /**
     * 获取几何类型名称
     */
    private String getGeometryTypeName(FeatureLayer layer) {

        // loadTableNames tests only the 点 and 线 labels, so 面 and 未知类型 both keep a layer in the
        // list.
        String geometryType = "";
        switch (layer.getGeometryType()) {
            case GeometryTypePoint:
            case GeometryTypeMultiPoint:
                geometryType = "点";
                break;
            case GeometryTypePolygon:
            case GeometryTypeMultiPolygon:
                geometryType = "面";
                break;
            case GeometryTypePolyline:
            case GeometryTypeMultiPolyline:
                geometryType = "线";
                break;
            default:
                geometryType = "未知类型";
        }
        return geometryType;
    }

    private void bindItemClick() {
        listView.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                // 再次点击已选中项时取消选择
                if (selectedIndex != position) {
                    selectedIndex = position;
                } else {
                    selectedIndex = -1;
                }
                // The adapter holds its own selection index, so it must be updated before the
                // refresh redraws the marks.
                adapter.setSelectedIndex(selectedIndex);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showDiscardDialog() {
        Dialogs.getInstance().showChoiceMessage(this, AppConstants.appName, "是否放弃修改", false,
                new Dialogs.SafeClickListener() {

                    @Override
                    public void onClickListener_try(View view, Dialog dialog) {
                        dialog.dismiss();
                        // Cancel only closes the dialog and keeps the edited selection on screen;
                        // any other button finishes the activity without broadcasting.
                        if (view.getId() == R.id.dialog_cancel) {

                        } else {
                            ForbidStrideBoundaryActivity.this.finish();
                        }
                    }
                });
    }
}
