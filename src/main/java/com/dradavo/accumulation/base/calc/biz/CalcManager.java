/*
 * Holds, in one shared instance, the volume model configurations for the current region and the
 * formula indexes of the one model in use. initData must run before any lookup: it creates the
 * DAO, loads the models for the region code, and loads the model whose id was last saved in shared
 * preferences. loadConfig switches the current model, reloads the index map for it, and saves its
 * id back, so the next start picks the same model. getVolFormulaIndex then serves CalcFactory by
 * group id plus calculation method.
 */
package com.dradavo.accumulation.base.calc.biz;

import app.util.Logger;

import android.content.Context;
import android.text.TextUtils;

import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils;
import com.dradavo.accumulation.base.db.dao.VolmodleDao;
import com.dradavo.accumulation.base.db.entity.VolFormulaIndex;
import com.dradavo.accumulation.base.db.entity.VolModle;

import java.util.LinkedHashMap;

/**
 * 模型配置管理器(单例)
 */
public class CalcManager {
    /**
     * Created eagerly at class load, so getInstance never returns null, but the maps stay empty
     * until initData runs.
     */
    private static final CalcManager instance = new CalcManager();
    /**
     * 模型配置Map
     */
    private LinkedHashMap<String/*模型名称*/, VolModle> volModelMap = new LinkedHashMap<>();
    /**
     * 材积模型公式索引Map
     */
    private LinkedHashMap<String/*sgId_calcMethod*/, VolFormulaIndex> volFormulaIndexMap = new LinkedHashMap<>();
    /**
     * 材积模型数据库操作类
     */
    private VolmodleDao volmodleDao;
    /**
     * 记录材积模型信息
     */
    private VolModle currentVolModel;

    private CalcManager() {}

    /**
     * 初始化数据
     */
    public void initData(Context context) {
        volmodleDao = new VolmodleDao();
        String lastZQCode = getLastZQCode();
        volModelMap = volmodleDao.getVolModels(lastZQCode);
        // 加载最后一次的模型数据
        String lastMId = getLastMId();
        loadConfig(lastMId);
    }

    /**
     * 加载配置参数
     *
     * @param mId 模型名称
     * @return 是否加载成功
     */
    public boolean loadConfig(String mId) {
        // Null becomes "" so that toUpperCase below cannot throw.
        if (TextUtils.isEmpty(mId)) {
            mId = "";
        }

        // The id is upper-cased before lookup, so a lower-case id still matches when the map keys
        // are upper-case.
        VolModle volModel = volModelMap.get(mId.toUpperCase());

        if (volModel == null) {
            // 缺省，取已保存的模型或第一个
            if (!volModelMap.isEmpty()) {
                volModel = getVolModelByZQCode();
            } else {
                return false;
            }
        }
        setCurrentVolModel(volModel);
        // The index map is replaced whole, so the indexes of the previous model are dropped.
        volFormulaIndexMap = volmodleDao.getVolFormulaIndexMap(getMId());

        // Saves the id under "m_id", the key that getLastMId and getVolModelByZQCode read back.
        setDefaultMid();

        return true;
    }

    /**
     * 缓存模型名称
     */
    public void setDefaultMid() {
        // 缓存模型名称
        AppApplication.getInstance().getConfigParamSharedPre().setString("m_id", currentVolModel.getM_ID());
    }

    public static CalcManager getInstance() {
        return instance;
    }

    private String getLastZQCode() {
        // 获取行政区划码
        return AreaUtils.getZQCode();
    }

    private String getLastMId() {
        return AppApplication.getInstance().getConfigParamSharedPre().getString("m_id", "");
    }

    private String getMId() {
        return currentVolModel == null ? null : currentVolModel.getM_ID();
    }

    /**
     * 保存当前模型配置信息
     *
     * @param currentVolModel 模型配置信息
     */
    private void setCurrentVolModel(VolModle currentVolModel) {
        this.currentVolModel = currentVolModel;
    }

    public VolModle getCurrentVolModel() {
        return currentVolModel;
    }

    public LinkedHashMap<String, VolModle> getVolModelMap() {
        return volModelMap;
    }

    /**
     * 行政区划码
     */
    public String getZQCode() {
        // Returns "" until a model has been loaded.
        return currentVolModel == null ? "" : currentVolModel.getZQCODE();
    }

    /**
     * 获取材积索引表
     */
    public VolFormulaIndex getVolFormulaIndex(String sgId, String calcMethod) {
        if (TextUtils.isEmpty(sgId) || TextUtils.isEmpty(calcMethod)) {
            Logger.log("c:蓄积模型公式索引表查询失败：sgId=" + sgId + "; mId=" + getMId() + " 计算方式: " + calcMethod);
            return null;
        }

        // For example, sgId "3" and calcMethod "A" give the key "3_A".
        String key = sgId + "_" + calcMethod;
        VolFormulaIndex volFormulaIndex = volFormulaIndexMap.get(key);
        if (volFormulaIndex == null) {
            Logger.log("c:蓄积模型公式索引表查询失败：sgId=" + sgId + "; mId=" + getMId() + " 计算方式: " + calcMethod);
        }
        return volFormulaIndex;
    }

    private VolModle getVolModelByZQCode() {
        VolModle vm = null;
        String mId = AppApplication.getInstance().getConfigParamSharedPre().getString("m_id", "");
        if (!TextUtils.isEmpty(mId)) {
            // Unlike loadConfig, the saved id is used as stored, without upper-casing.
            vm = volModelMap.get(mId);
            if (vm != null) {
                return vm;
            }
        }
        // LinkedHashMap keeps insertion order, so this is the first model the DAO returned; the
        // caller only reaches here with a non-empty map.
        return volModelMap.values().iterator().next();
    }

    /**
     * 清空数据
     */
    public void clearConfigVolModelValue() {
        // currentVolModel is not cleared, and a later loadConfig finds an empty map and returns
        // false.
        if (volModelMap != null) {
            volModelMap.clear();
        }

        if (volFormulaIndexMap != null) {
            volFormulaIndexMap.clear();
        }
    }
}
