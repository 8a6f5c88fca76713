/*
 * Sets up the process-wide form, settings, grid configuration, history and logging singletons once
 * at application start, before any activity runs.
 */
package com.lorvetec.common.activity;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import app.form2.FormAdapterManager;
import app.form2.MemoryFormAdapter;
import app.panel2.HistoryStore;
import app.util.ActivityHelper;
import app.util.AppSettings;
import app.util.Logger;
import form.config.FormConfigManager;
import cell.ExcelConfigManager;

public class CommonApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FormConfigManager.getInstance().loadAssetForms(getBaseContext(), "form_test");
        AppSettings.getInstanceWithContext(this);
        // Must run before BaseExcelActivity looks up grid configurations by id.
        ExcelConfigManager.getInstance().init(getBaseContext(), null);
        ActivityHelper.debugMode = true;
        ActivityHelper.minZoom = 4.5f;
        ActivityHelper.maxZoom = 8.5f;
        FormAdapterManager.getInstance().setDefaultModule(new MemoryFormAdapter());
        // History files go under the external storage root path.
        HistoryStore.getInstance().setDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
        // 激活app的调试状态
        Logger.setDebug(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
