/*
 * Holds the single SysConfig row used as system settings and creates it with defaults when the
 * table is empty. It mirrors the row's fields into shared preferences under the key constants and
 * saves every change back to the database. initData must run before updateConfig, because
 * currentSysConfig stays null until then. While loading, a diameter-class range that starts at 4
 * is moved to start at 6, both in the config and in every plot. jingJieScopeBean is parsed from
 * the config's range and shared through getJingJieScopeBean.
 */
package com.dradavo.accumulation.base.manager;

import app.util.Logger;
import app.util.TimeUtil;

import android.content.Context;
import android.text.TextUtils;

import cn.dradavo.mapzone.login.bean.LoginSet;

import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.bean.JingJieScopeBean;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.dao.SubCompartmentPlotDao;
import com.dradavo.accumulation.base.db.dao.SysConfigDao;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot;
import com.dradavo.accumulation.base.db.entity.SysConfig;
import com.dradavo.accumulation.base.utils.ConfigParamSharedPre;
import com.dradavo.accumulation.base.utils.FileUtil;
import com.dradavo.accumulation.base.utils.Utils;

import java.util.List;
import java.util.UUID;

public class SysConfigManager {
    private static SysConfigManager instance = new SysConfigManager();
    public static final String MIANJI_UNIT = "mianJiUnit";
    public static final String MIANJI_BZD = "mianJiUnitNew";
    public static final String MIANJI_DECIMAL = "mianJiDecimal";
    public static final String XUJI_DECIMAL = "xuJiDecimal";
    public static final String TAN_CHU_LIANG_DECIMAL = "tanChuLiangDecimal";
    public static final String DEFAULT_JINGJIE_MIN = "6";
    public static final String DEFAULT_JINGJIE_MAX = "60";
    public static final String DEFAULT_MIANJI_UNIT = "亩";
    public static final String DEFAULT_PLOT_MIANJI_UNIT = "平方米";
    public static final int DEFAULT_MIANJI_DECIMAL = 1; //面积默认保存一位小数
    public static final int DEFAULT_XUJI_DECIMAL = 4;
    public static final int DEFAULT_TAN_CHU_LIANG_DECIMAL = 4;
    public static final String DEFAULT_IS_SHOW_SAVE_TREE = "showSaveTree";
    public static final String DEFAULT_IS_SHOW_TREE_HEIGHT = "showTreeHeight";
    private SysConfig currentSysConfig;
    public static final String IS_VOICED = "IS_VOICED";
    public static final String DBH_RANGE = "DBH_RANGE";
    public static final String SP_ZQ_CODE = "zqCode";
    private ConfigParamSharedPre configSP;
    /**
     * DEFAULT_IS_VOICE_BROADCAST is a compile-time constant, so this field starts as "0" even
     * though the constant is declared below it.
     */
    private String isVoiceBroadcast=DEFAULT_IS_VOICE_BROADCAST;
    public static final String DEFAULT_IS_VOICE_BROADCAST = "0"; //是否语音播报

    private JingJieScopeBean jingJieScopeBean = new JingJieScopeBean();//径阶范围

    /**
     * 计算方式参数
     */
    public static final String DEFAULT_CAL_MODE = "calMode";   //  计算方式  0：实测实算   1：径阶实算
    public static final String DEFAULT_CAL_MODE_REAL = "0";   //实测实算
    public static final String DEFAULT_CAL_MODE_JING_JIE = "1";   //径阶实算
    private SysConfigManager() {
    }

    private void initSysConfig(Context context) {
        SysConfigDao sysConfigDao = DBManager.getInstance().getSysConfigDao();
        List<SysConfig> sysConfigList = sysConfigDao.getSysConfigList();
        // Only the first row is used, even when several exist.
        if (sysConfigList.size() > 0) {
            currentSysConfig = sysConfigList.get(0);
            String plotAreaUnit = currentSysConfig.getPLOT_AREA_UNIT();
            String dbh_range = currentSysConfig.getDBH_RANGE();
            // An empty plot area unit is filled with the square-metre default and saved at once.
            if (TextUtils.isEmpty(plotAreaUnit)) {
                currentSysConfig.setPLOT_AREA_UNIT(DEFAULT_PLOT_MIANJI_UNIT);
                sysConfigDao.update(currentSysConfig);
            }
            // This branch runs only when the stored range is empty. It sets "{6,X}" when parsing
            // gives a first value of "4", otherwise an empty string, and saves the row.
            if (TextUtils.isEmpty(dbh_range)) {
                String[] values = Utils.parseJingJieScope(dbh_range);
                if (values != null && values.length > 1 && values[0].equals("4")) {
                    //如果是4~X认为是原来的以前的范围，需要调整为{6，X}
                    String value = "{6," + values[1] + "}";
                    currentSysConfig.setDBH_RANGE(value);
                } else {
                    currentSysConfig.setDBH_RANGE("");
                }
                sysConfigDao.update(currentSysConfig);
            }
        } else {
            // With no row stored, the defaults are inserted, so later updates always have a row to
            // change.
            currentSysConfig = loadDefaultSysConfig();
            // the new row's key, which updateConfig's update matches on
            currentSysConfig.setPK_UID((int) sysConfigDao.insert(currentSysConfig));
        }
        // The preferences are rewritten from the row on every load, which replaces any earlier
        // values under the same keys.
        setSharedPreferece(context, currentSysConfig);
    }

    /**
     * Defaults: mu for area, square metres for plots, 1 area decimal, 4 volume decimals and 4
     * carbon decimals. The range comes from the bean's current joined scope, voice broadcast is
     * off, and the row is marked modified for the logged-in user.
     */
    private SysConfig loadDefaultSysConfig() {
        SysConfig sysConfig = new SysConfig();
        sysConfig.setMZGUID(UUID.randomUUID().toString());
        sysConfig.setAREA_UNIT(DEFAULT_MIANJI_UNIT);
        sysConfig.setPLOT_AREA_UNIT(DEFAULT_PLOT_MIANJI_UNIT);
        sysConfig.setAREA_DIGITS(DEFAULT_MIANJI_DECIMAL);
        sysConfig.setVOL_DIGITS(DEFAULT_XUJI_DECIMAL);
        sysConfig.setCAR_DIGITS(DEFAULT_TAN_CHU_LIANG_DECIMAL);
        sysConfig.setDBH_RANGE(jingJieScopeBean.getJoinJingJieScope());
        sysConfig.setIS_VOICED(isVoiceBroadcast);
        sysConfig.setIS_MODIFIED("1");
        sysConfig.setUSER_ID(LoginSet.userInfo.getUserID());
        sysConfig.setUPDATE_TIME(TimeUtil.getCurrentTime());
        return sysConfig;
    }

    private void setSharedPreferece(Context context, SysConfig sysConfig) {
        configSP = AppApplication.getInstance().getConfigParamSharedPre();
        configSP.setString(MIANJI_UNIT, sysConfig.getAREA_UNIT());
        configSP.setString(MIANJI_BZD, sysConfig.getPLOT_AREA_UNIT());
        configSP.setString(MIANJI_DECIMAL, sysConfig.getAREA_DIGITS() + "");
        configSP.setString(XUJI_DECIMAL, sysConfig.getVOL_DIGITS() + "");
        configSP.setString(TAN_CHU_LIANG_DECIMAL, sysConfig.getCAR_DIGITS() + "");
        // The bean is parsed from the stored range before the check below, so its minimum reflects
        // the saved value.
        jingJieScopeBean.parseJingJieScope(sysConfig.getDBH_RANGE());
        configSP.setString(DBH_RANGE, sysConfig.getDBH_RANGE());
        configSP.setString(IS_VOICED,  sysConfig.getIS_VOICED());
        //径阶范围是4~x时，需要调整为6~x
        if (jingJieScopeBean.getMinJingJie().equals("4")) {
            jingJieScopeBean.setMinJingJie(DEFAULT_JINGJIE_MIN);
            sysConfig.setDBH_RANGE(sysConfig.getDBH_RANGE().replaceFirst("4", "6"));
            configSP.setString(DBH_RANGE, sysConfig.getDBH_RANGE());
            DBManager.getInstance().getSysConfigDao().update(sysConfig);
            SubCompartmentPlotDao subCompartmentPlotDao=DBManager.getInstance().getSubCompartmentPlotDao();
            List<SubCompartmentPlot> subCompartmentPlots=subCompartmentPlotDao.getAllPlotTreesByPlotID();
            for (SubCompartmentPlot subCompartmentPlot:subCompartmentPlots) {
                if(!TextUtils.isEmpty(subCompartmentPlot.getDBH_RANGE())){
                    String[] plotValues = Utils.parseJingJieScope(subCompartmentPlot.getDBH_RANGE());
                    if (plotValues != null && plotValues.length > 0 && plotValues[0].equals("4")) {
                        subCompartmentPlot.setDBH_RANGE(subCompartmentPlot.getDBH_RANGE().replaceFirst("4", "6"));
                    }
                }
            }
            subCompartmentPlotDao.updateAll(subCompartmentPlots);
        }

    }

    /**
     * 修改参数数据
     *
     * @param key
     * @param value
     */
    public void updateConfig(String key, String value) {
        // A key matching no case changes no config field, but it is still written to the
        // preferences, and the row is still stamped and saved.
        switch (key) {
            //面积单位
            case MIANJI_UNIT:
                currentSysConfig.setAREA_UNIT(value);
                break;
            case MIANJI_BZD:
                currentSysConfig.setPLOT_AREA_UNIT(value);
                break;
            case MIANJI_DECIMAL:
                // The digit settings are converted to int for the row, while the preferences below
                // keep the original string.
                currentSysConfig.setAREA_DIGITS(FileUtil.convertStringToInt(value));
                break;
            case XUJI_DECIMAL:
                currentSysConfig.setVOL_DIGITS(FileUtil.convertStringToInt(value));
                break;
            case TAN_CHU_LIANG_DECIMAL:
                currentSysConfig.setCAR_DIGITS(FileUtil.convertStringToInt(value));
                break;
            case DBH_RANGE: //更新径阶范围
                currentSysConfig.setDBH_RANGE(value);
                break;
            case IS_VOICED: //更新语音状态
                currentSysConfig.setIS_VOICED(value);
                break;
        }
        AppApplication.getInstance().getConfigParamSharedPre().setString(key, value);
        // Every update marks the row modified and records the time and the current user, whatever
        // key changed.
        currentSysConfig.setUPDATE_TIME(TimeUtil.getCurrentTime());
        currentSysConfig.setIS_MODIFIED("1");
        currentSysConfig.setUSER_ID(LoginSet.userInfo.getUserID());
        //更新数据库
        Logger.info("sysConfig："+key+"_"+value+"，更新结果："
                + DBManager.getInstance().getSysConfigDao().update(currentSysConfig));
    }

    public static SysConfigManager getInstance() {
        return instance;
    }

    /**
     * Returns the shared bean itself, so changes made by callers are visible to this manager.
     */
    public JingJieScopeBean getJingJieScopeBean() {
        return jingJieScopeBean;
    }

    public void initData(Context context) {
        initSysConfig(context);
    }

}
