/*
 * Keeps one shared table of biomass parameters per species, loaded through BioParameterDao for the
 * region code currently stored in the app settings. Callers must run initData before any lookup;
 * until then getBioParameter returns null and getBioParameterMap returns null.
 */
package com.dradavo.accumulation.base.calc;

import android.content.Context;
import android.text.TextUtils;

import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils;
import com.dradavo.accumulation.base.db.dao.BioParameterDao;
import com.dradavo.accumulation.base.db.entity.BioParameter;

import java.util.LinkedHashMap;

/**
 * 探储量
 */
public class CalTanChuLiangManager {

    private static final CalTanChuLiangManager instance = new CalTanChuLiangManager();
    private BioParameterDao bioParameterDao;
    private LinkedHashMap<String, BioParameter> bioParameterMap;

    /**
     * Returns null when data is not loaded, the species is empty, or the species has no entry.
     */
    public BioParameter getBioParameter(String species) {
        if (bioParameterMap != null) {
            if (!TextUtils.isEmpty(species) && bioParameterMap.containsKey(species)) {
                return bioParameterMap.get(species);
            }
        }
        return null;
    }

    public void initData(Context context) {
        bioParameterDao = new BioParameterDao();
        // The map reflects the region code at load time; if the stored code changes, initData has
        // to run again to reload it.
        bioParameterMap = bioParameterDao.getBioParameterMap(getLastZQCode());
    }

    public static CalTanChuLiangManager getInstance() {
        return instance;
    }

    /**
     * 获取最后设置的ZqCode
     *
     * @return
     */
    private String getLastZQCode() {
        return AreaUtils.getZQCode();
    }

    /**
     * @return the bioParameterMap
     */
    public LinkedHashMap<String, BioParameter> getBioParameterMap() {
        return bioParameterMap;
    }
}
