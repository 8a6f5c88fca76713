/*
 * Shows per-layer lock and boundary settings and writes every change into the settings table
 * supplied by the host activity. The table is saved to the advanced settings path after each
 * change. onCreate_try wires things up in a fixed order: preference file, XML, broadcast receiver,
 * layer data, preference fields, then the first refresh from the table. Lock checkbox changes set
 * a status code, save the table and broadcast ISDATACLOCK with the layer name. The boundary item
 * opens another activity. A FORBIDSTRIDEBOUNDARY broadcast carrying a new value is stored, saved
 * and then redrawn through syncSettings.
 */
package cn.dradavo.mapzone.fragment;

import app.backup2.FileUtils2;
import app.util.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.TextUtils;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.FeatureLayerAdvancedSetting_new;
import cn.dradavo.mapzone.activity.ForbidStrideBoundaryActivity;
import cn.dradavo.mapzone.config.APPConfiguration;

import com.calvira.dradavo.base.MzPreferenceFragment;
import com.calvira.dradavo.error.SafeRunnable;

import data.TableInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 图层高级设置
 */
public class AdvancedSettingFragment2 extends MzPreferenceFragment implements Preference.OnPreferenceClickListener {
    /**
     * Preference file that the XML-declared checkboxes persist into. It is set before
     * addPreferencesFromResource so their stored values come from it.
     */
    String prefsName = "MAPZONE_3_ADVANCED_SETTING";
    private Preference forbidStridePref;
    private CheckBoxPreference dataLockPref;
    private CheckBoxPreference geometryLockPref;

    FeatureLayerAdvancedSetting_new activity;
    TableInfo settings;
    String layerName;
    String layerTitle;

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);

        // The cast requires the host activity to be FeatureLayerAdvancedSetting_new. That activity
        // supplies the layer name, the title and the settings table.
        activity = (FeatureLayerAdvancedSetting_new) getActivity();

        getPreferenceManager().setSharedPreferencesName(prefsName);
        addPreferencesFromResource(R.xml.advanced_setting_preferences2);

        // loadLayerInfo and initPreferences must both run before refreshState. refreshState reads
        // settings and writes to the preference fields.
        registerSettingReceiver();
        loadLayerInfo();
        initPreferences();
        refreshState();
        Logger.info("AdvancedSettingFragment，执行高级配置");
    }

    /**
     * Derived from the lock status string by updateLockState. A data lock always implies a
     * geometry lock.
     */
    private boolean dataLocked;
    private boolean geometryLocked;

    private void loadLayerInfo() {
        layerName = activity.getFeatureLayerName();
        layerTitle = activity.getTableName();
        settings = activity.getTable();
    }

    private void updateLockState(String locked) {
        // "1" 属性锁定（图形同时锁定），"2" 仅图形锁定，"0" 未锁定
        dataLocked = !TextUtils.isEmpty(locked) && locked.equals("1") ? true : false;
        geometryLocked = dataLocked || (!TextUtils.isEmpty(locked) && locked.equals("2")) ? true : false;

        if (dataLocked) {
            dataLockPref.setTitle("属性已锁定");
            dataLockPref.setChecked(true);
            geometryLockPref.setEnabled(false);
        } else {
            dataLockPref.setTitle("属性未锁定");
            dataLockPref.setChecked(false);
            geometryLockPref.setEnabled(true);
        }
        if (geometryLocked) {
            geometryLockPref.setTitle("图形已锁定");
            geometryLockPref.setChecked(true);
        } else {
            geometryLockPref.setTitle("图形未锁定");
            geometryLockPref.setChecked(false);
        }
    }

    //更新item的标题和副标题
    private void updateSummary(Preference pref, String summary) {
        // An empty value leaves the title blank and shows a prompt as the summary. Otherwise the
        // value itself becomes the title.
        if (TextUtils.isEmpty(summary)) {
            pref.setTitle("");
            pref.setSummary("点击设置");
        } else {
            pref.setTitle(summary);
            pref.setSummary("");
        }
    }

    private void initPreferences() {
        dataLockPref = (CheckBoxPreference) findPreference("data_lock");
        geometryLockPref = (CheckBoxPreference) findPreference("geometry_lock");
        forbidStridePref = findPreference("forbid_stride_boundary");

        dataLockPref.setOnPreferenceClickListener(this);
        // geometryLockPref gets no click listener; only its change listener below acts on it.
        forbidStridePref.setOnPreferenceClickListener(this);

        dataLockPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object objValue) {
                // Checking sets status "1" and forces the geometry lock on and disabled.
                // Unchecking writes "2", so the geometry lock stays set and simply becomes
                // editable again.
                if (((Boolean) objValue)) {
                    settings.setLockStatus("1");

                    dataLockPref.setTitle("属性已锁定");
                    dataLockPref.setChecked(true);

                    geometryLockPref.setTitle("图形已锁定");
                    geometryLockPref.setChecked(true);
                    geometryLockPref.setEnabled(false);
                } else {
                    settings.setLockStatus("2");

                    dataLockPref.setTitle("属性未锁定");
                    dataLockPref.setChecked(false);

                    geometryLockPref.setEnabled(true);
                }

                // Each change is saved to the advanced settings file at once. It is then broadcast
                // as ISDATACLOCK with the layer name.
                settings.saveTableFile(FileUtils2.getAdvancedSettingsPath());
                broadcastDataLock();

                return true;
            }
        });

        geometryLockPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object objValue) {
                // The geometry checkbox is enabled only while data is unlocked, so here the status
                // moves between "2" and "0".
                if (((Boolean) objValue)) {
                    settings.setLockStatus("2");

                    geometryLockPref.setTitle("图形已锁定");
                    geometryLockPref.setChecked(true);

                } else {
                    settings.setLockStatus("0");

                    geometryLockPref.setTitle("图形未锁定");
                    geometryLockPref.setChecked(false);
                }

                settings.saveTableFile(FileUtils2.getAdvancedSettingsPath());
                broadcastDataLock();

                return true;
            }
        });
        // The fields were looked up before these categories are removed. They therefore stay
        // non-null, and refreshState can still update them.
        if (!APPConfiguration.AdvanceSettings.isShowDataLockSetting) {
            getPreferenceScreen().removePreference(findPreference("data_geometry_lock_pc"));
        }
        if (!APPConfiguration.AdvanceSettings.isShowDisableBeyongBound) {
            getPreferenceScreen().removePreference(findPreference("forbid_stride_boundary_pc"));
        }

    }

    private void refreshState() {
        updateLockState(settings.getLockStatus());
        updateSummary(forbidStridePref, settings.getForbidBoundary());
    }

    private void registerSettingReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("FORBIDSTRIDEBOUNDARY");
        // Registered through LocalBroadcastManager.getInstance and unregistered through the same
        // call in onDestroy_try, so the two calls must stay paired.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(settingReceiver, filter);
    }

    /**
     * Persists the table first, then redraws the lock checkboxes and the boundary item from it.
     */
    private void syncSettings() {
        settings.saveTableFile(FileUtils2.getAdvancedSettingsPath());
        refreshState();
    }

    private BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            new SafeRunnable(activity) {
                @Override
                public void run_try(Context context) throws Exception {
                    setActionInfo("广播接收信息");

                    String action = intent.getAction();

                    switch (action) {
                        case "FORBIDSTRIDEBOUNDARY":
                            String boundary = intent
                                    .getStringExtra("INTENTLAYERADVANCESEVALUE");
                            // A missing extra is stored as an empty string, which updateSummary
                            // shows as the unset prompt.
                            if (boundary == null) {
                                boundary = "";
                            }
                            settings.setForbidBoundary(boundary);
                            break;
                    }
                    // Runs after any received action, so it saves and refreshes even when the
                    // switch matched no case.
                    syncSettings();
                }
            };
        }
    };

    private void broadcastDataLock() {
        Intent intent = new Intent();
        intent.setAction("ISDATACLOCK");
        // Receivers of ISDATACLOCK get the layer name under the FeatureLayerName extra key.
        intent.putExtra("FeatureLayerName", layerName);
        activity.sendBroadcast(intent);
    }

    @Override
    public void onDestroy_try() throws Exception {
        super.onDestroy_try();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(settingReceiver);
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        new SafeRunnable(activity) {

            @Override
            public void run_try(Context context) throws Exception {
                Intent intent = new Intent();

                // Only forbid_stride_boundary is handled. Clicks on data_lock also reach this
                // listener but do nothing here.
                switch (preference.getKey()) {
                    case "forbid_stride_boundary":
                        intent.setClass(activity, ForbidStrideBoundaryActivity.class);
                        intent.putExtra("FeatureLayerName", layerName);
                        // Passes the current value under the same extra key that the receiver
                        // reads the new value from.
                        intent.putExtra("INTENTLAYERADVANCESEVALUE", settings.getForbidBoundary());
                        intent.putExtra("INTENTLAYERADVANCESETITLE", "禁止超边界");
                        startActivity(intent);
                        break;
                }
            }
        };
        // Returning false reports the click as not consumed.
        return false;
    }
}
