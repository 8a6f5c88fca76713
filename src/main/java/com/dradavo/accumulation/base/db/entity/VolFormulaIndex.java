/*
 * Holds one formula row keyed by M_ID, ZQCODE and SG_ID, with unary and binary expressions, a
 * calculation type and two encoded texts: PARS for parameter values and VOLUMETABLE for
 * volume-table parameters. getParams and getVolumeTableParams parse those texts through
 * CalParseParameters on first call and keep returning the same cached map and list. PARS and
 * VOLUMETABLE must therefore be set before either getter is first used.
 */
package com.dradavo.accumulation.base.db.entity;

import android.text.TextUtils;

import com.dradavo.accumulation.base.calc.CalCheckTableParam;
import com.dradavo.accumulation.base.calc.CalParseParameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: VolFormulaIndex
 * @Description: 存储公式表达式的表。
 */
public class VolFormulaIndex {
    /**
     * Cache for getParams; null means PARS has not been parsed yet.
     */
    private Map<String, Double> params = null;

    public VolFormulaIndex(
            int PK_UID,
            String m_ID,
            String zQCODE,
            String sG_ID,
            String pARS,
            String cALC_TYPE,
            String jS_UNARY,
            String jS_BINARY,
            String vOLUMETABLE) {
        super();
        this.PK_UID = PK_UID;
        M_ID = m_ID;
        ZQCODE = zQCODE;
        SG_ID = sG_ID;
        PARS = pARS;
        CALC_TYPE = cALC_TYPE;
        JS_UNARY = jS_UNARY;
        JS_BINARY = jS_BINARY;
        VOLUMETABLE = vOLUMETABLE;
    }

    public VolFormulaIndex() {
        super();
    }

    // 计算公式表达式中参数值的<参数名,参数值数>
    public Map<String, Double> getParams() {
        // Parsing runs once: a later setPARS does not clear this cache, so the map keeps matching
        // the PARS seen on the first call. Null or empty PARS gives an empty HashMap, never null.
        if (params == null) {
            if (TextUtils.isEmpty(PARS)) {
                params = new HashMap<String, Double>();
            } else {
                params = CalParseParameters.parseParam(PARS);
            }
        }
        return params;
    }

    /**
     * Cache for getVolumeTableParams, null until first requested.
     */
    private List<CalCheckTableParam> volumeTableParams;

    /**
     * 获取材积表的参数值
     */
    public List<CalCheckTableParam> getVolumeTableParams() {
        // Same once-only rule as getParams: null or empty VOLUMETABLE yields an empty ArrayList,
        // and a later setVOLUMETABLE does not refresh the cached list.
        if (volumeTableParams == null) {
            if (TextUtils.isEmpty(VOLUMETABLE)) {
                volumeTableParams = new ArrayList<CalCheckTableParam>();
            } else {
                volumeTableParams = CalParseParameters.parseCalCheckTableParam(VOLUMETABLE);
            }
        }
        return volumeTableParams;
    }

    public String getCALC_TYPE() {
        return CALC_TYPE;
    }

    public String getJS_BINARY() {
        return JS_BINARY;
    }

    public String getJS_UNARY() {
        return JS_UNARY;
    }

    /** @return M_ID */
    public String getM_ID() {
        return M_ID;
    }

    /** @return PK_UID */
    public int getPK_UID() {
        return PK_UID;
    }

    /** @return SG_ID */
    public String getSG_ID() {
        return SG_ID;
    }

    /** @return ZQCODE */
    public String getZQCODE() {
        return ZQCODE;
    }

    public void setCALC_TYPE(String value) {

        CALC_TYPE = value;
    }

    public void setJS_BINARY(String value) {

        JS_BINARY = value;
    }

    public void setJS_UNARY(String value) {

        JS_UNARY = value;
    }

    /** M_ID */
    public void setM_ID(String value) {

        M_ID = value;
    }

    /**
     * Changes only the raw text; a map that getParams has already cached is kept.
     */
    public void setPARS(String value) {

        PARS = value;
    }

    /** PK_UID */
    public void setPK_UID(int value) {

        PK_UID = value;
    }

    /** SG_ID */
    public void setSG_ID(String value) {

        SG_ID = value;
    }

    public void setVOLUMETABLE(String value) {

        VOLUMETABLE = value;
    }

    /** ZQCODE */
    public void setZQCODE(String value) {

        ZQCODE = value;
    }

    /** PK_UID */
    private int PK_UID;
    /** M_ID */
    private String M_ID;
    /** ZQCODE */
    private String ZQCODE;
    /** SG_ID */
    private String SG_ID;
    /** PARS */
    private String PARS;
    /** CALC_TYPE */
    private String CALC_TYPE;
    /** JS_UNARY */
    private String JS_UNARY;
    /** JS_BINARY */
    private String JS_BINARY;
    /** VOLUMETABLE */
    private String VOLUMETABLE;
}
