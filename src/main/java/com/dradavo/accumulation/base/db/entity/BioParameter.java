/*
 * Holds one parameter row that links a species and an area code to a text block of parameters, and
 * turns that text into named numeric values on demand.
 */
package com.dradavo.accumulation.base.db.entity;

import android.text.TextUtils;

import com.dradavo.accumulation.base.calc.CalParseParameters;

import java.util.HashMap;
import java.util.Map;

/**
 * 生物量参数
 */

public class BioParameter {
//    BP_ID	树种编码
//    ZQCODE	区划编码，使用县级的6位数编码
//    TS_ID	内部树种编码，对应SURVEY_TREESPECIES_SIFT表中的TS_ID
//    PARS	参数值
      private int PK_UID;
      private String BP_ID;
      private String ZQCODE;
      private String TS_ID;
      private String PARS;

      /**
       * Parsed form of PARS, built on the first getParams call and cached.
       */
      private Map<String, Double> params;

    public BioParameter() {
    }

    /**
     * An empty or null PARS yields an empty map rather than null, so callers can look up keys
     * directly. Call setPARS before the first getParams, because the cache is not reset
     * afterwards.
     */
    public Map<String, Double> getParams() {
        if (params == null) {
            if (TextUtils.isEmpty(PARS)) {
                params = new HashMap<>();
            } else {
                params = CalParseParameters.parseTanChuLiangParam(PARS);
            }
        }
        return params;
    }

    public BioParameter(int PK_UID, String BP_ID, String ZQCODE, String TS_ID, String PARS) {
        this.PK_UID = PK_UID;
        this.BP_ID = BP_ID;
        this.ZQCODE = ZQCODE;
        this.TS_ID = TS_ID;
        this.PARS = PARS;
    }

    public String getBP_ID() {
        return BP_ID;
    }

    public String getPARS() {
        return PARS;
    }

    public int getPK_UID() {
        return PK_UID;
    }

    public String getTS_ID() {
        return TS_ID;
    }

    public String getZQCODE() {
        return ZQCODE;
    }

    public void setBP_ID(String BP_ID) {
        this.BP_ID = BP_ID;
    }

    public void setPARS(String PARS) {
        this.PARS = PARS;
    }

    public void setPK_UID(int PK_UID) {
        this.PK_UID = PK_UID;
    }

    public void setTS_ID(String TS_ID) {
        this.TS_ID = TS_ID;
    }

    public void setZQCODE(String ZQCODE) {
        this.ZQCODE = ZQCODE;
    }


}
