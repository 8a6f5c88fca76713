/*
 * Hosts the advanced-settings page for one feature layer: it reads the layer and table names from
 * the launching intent and looks up the table's info. It then titles the screen and places an
 * AdvancedSettingFragment in the container. The getters expose those values to code that holds
 * this activity.
 */
package cn.dradavo.mapzone.activity;

import app.util.Logger;

import android.os.Bundle;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.fragment.AdvancedSettingFragment;

import com.calvira.dradavo.base.MzTitleBarActivity;

import data.DataManager;
import data.TableInfo;

public class FeatureLayerAdvancedSetting_new extends MzTitleBarActivity {

    String tableName = "";
    String featureLayerName;
    TableInfo table;

    /**
     * Runs before the fragment is committed, so the getters already hold the names and table when
     * the fragment is attached.
     */
    private void initData() {
        Logger.log("");
        featureLayerName = getIntent().getStringExtra("FeatureLayerName");
        tableName = getIntent().getStringExtra("TableName");
        DataManager dataSource = DataManager.getInstance();
        table = dataSource.getTableByName(tableName).getLayerDef();
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_feature_layer_advanced_setting);
        initData();
        setTitle("高级设置" + " (" + featureLayerName + ")");
        setActionInfo("高级设置" + " (" + featureLayerName + ")");
        getFragmentManager().beginTransaction().replace(R.id.activity_advanced_setting, new AdvancedSettingFragment())
                .commit();
    }

    @Override
    protected boolean keycodeBack() {
        return false;
    }

    public String getFeatureLayerName() {
        return featureLayerName;
    }

    public TableInfo getTable() {
        return table;
    }

    public String getTableName() {
        return tableName;
    }

}
