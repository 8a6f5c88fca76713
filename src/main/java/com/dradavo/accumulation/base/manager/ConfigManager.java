/*
 * Loads the calculation and system configuration once a user is logged in. loadConfig reloads the
 * area-based volume models, the species dictionaries and the carbon settings. loadSystemConfig
 * reloads the stored system settings.
 */
package com.dradavo.accumulation.base.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.dradavo.mapzone.login.bean.LoginSet;

import com.dradavo.accumulation.base.calc.CalTanChuLiangManager;
import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils;
import com.dradavo.accumulation.base.calc.biz.CalcManager;

public class ConfigManager {
    private static ConfigManager instance = new ConfigManager();
    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    private void initAreaModel(Context context) {
        // An empty zone code returns before anything is cleared, so the previously loaded models
        // stay in place.
        String zqCode=AreaUtils.getZQCode();
        if(TextUtils.isEmpty(zqCode)){
            return ;
        }
        CalcManager.getInstance().clearConfigVolModelValue(); //清除原来的
        // Order matters: the volume models load first, so that zone "21" can hand the current
        // model to VolCalMethodManager. SpeciesManager.initData also rebuilds the common-species
        // history.
        CalcManager.getInstance().initData(context);
        SpeciesManager.getInstance().initData();
        if( AreaUtils.getZQCode().equalsIgnoreCase("21")){ //初始化内置蓄积计算公式
            VolCalMethodManager.getInstance().init(CalcManager.getInstance().getCurrentVolModel());
        }
        // 初始化碳储量Manager
        CalTanChuLiangManager.getInstance().initData(context);
    }

    /*
     * 加载配置
     */
    public void loadConfig( Context context) {
        //加载蓄积模型和CXL
        if (LoginSet.userInfo.isLogin()) {
            initAreaModel(context);
        }
    }

    /**
     * 加载系统！！！配置数据
     *
     * @param context
     */
    public void loadSystemConfig(Context context) {
        // Nothing is loaded while logged out, so SysConfigManager keeps any state from an earlier
        // load.
        if (!LoginSet.userInfo.isLogin()) {
            return;
        }
        SysConfigManager.getInstance().initData(context);
    }
}
