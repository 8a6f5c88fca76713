/*
 * Builds a volume calculation model for a tree species. The species name is looked up in the
 * SPECIES dictionary to get its group id and calculation method. CalcManager turns that pair into
 * a VolFormulaIndex from the model that is currently loaded, and the index's CALC_TYPE then picks
 * a table-lookup model or a formula model. The public entry points only fix the model type,
 * one-variable or two-variable, before delegating. Every failed lookup returns null, so callers
 * must null-check the model, and CalcManager must have loaded a config first.
 */
package com.dradavo.accumulation.base.calc.biz;

import app.util.Logger;

import android.text.TextUtils;

import com.dradavo.accumulation.base.calc.CalCheckTableParam;
import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils;
import com.dradavo.accumulation.base.calc.impl.BasCalcModel;
import com.dradavo.accumulation.base.calc.impl.FormulaCalcModel;
import com.dradavo.accumulation.base.calc.impl.QueryTableModel;
import com.dradavo.accumulation.base.db.dictionary.Dictionary;
import com.dradavo.accumulation.base.db.dictionary.DictionaryItem;
import com.dradavo.accumulation.base.db.dictionary.DictionaryManager;
import com.dradavo.accumulation.base.db.entity.VolFormulaIndex;

import java.util.List;
import java.util.Map;

/**
 * 计算材积工厂
 */
public class CalcFactory {


    /**
     * 根据材积公式索引和模型类型创建计算模型
     *
     * @param volFormulaIndex 材积公式索引
     * @param type            模型类型：0-一元，1-二元
     */
    private static BasCalcModel createCalcModel(VolFormulaIndex volFormulaIndex, int type) {
        // A switch on a null String throws NullPointerException, so a missing CALC_TYPE becomes
        // "", which matches no case and yields a null model.
        String calculateMode = volFormulaIndex.getCALC_TYPE(); // 计算方式
        if (calculateMode == null) {
            calculateMode = "";
        }
        BasCalcModel calcModel = null;
        // Only the two listed modes produce a model; any other CALC_TYPE falls through and null is
        // returned.
        switch (calculateMode) // 根据计算方式获取计算模型
        {
            case "查蓄积表":
                List<CalCheckTableParam> volumeTableParams = volFormulaIndex.getVolumeTableParams(); // 材积表
                // The table model gets the whole row list; its type decides later whether the
                // one-variable or two-variable column is read.
                calcModel = new QueryTableModel(type, volumeTableParams); // 查蓄积表
                break;
            case "计算公式":
                String jsCalFormula;
                String zqcode = AreaUtils.getZQCode();
                // The region code comes from AreaUtils, not from the current model's ZQCODE; codes
                // 21 and 35 build the model from the numeric parameter map, and any other code
                // uses a JS formula string chosen by type.
                switch (zqcode) {
                    case "21":
                    case "35": {
                        // 辽宁和福建使用公式参数计算
                        Map<String, Double> params = volFormulaIndex.getParams();
                        calcModel = new FormulaCalcModel(type, params);
                        break;
                    }
                    default: {
                        switch (type) {
                            case BasCalcModel.CALC_TYPE_YI_YUAN:
                                jsCalFormula = volFormulaIndex.getJS_UNARY(); // 一元JS计算公式
                                break;
                            case BasCalcModel.CALC_TYPE_ER_YUAN:
                            // Any type other than CALC_TYPE_YI_YUAN, including unknown values,
                            // takes the binary formula.
                            default:
                                jsCalFormula = volFormulaIndex.getJS_BINARY(); // 二元JS计算公式
                                break;
                        }
                        calcModel = new FormulaCalcModel(type, jsCalFormula); // 公式计算
                        break;
                    }
                }
                break;
        }
        return calcModel;
    }

    /**
     * 通过树种获取计算参数
     *
     * @param sz 树种名称
     * @return 计算参数
     */
    public static VolFormulaIndex getVolFormula(String sz) {
        // Only a missing dictionary is logged; the later failure paths return null silently.
        Dictionary dic = DictionaryManager.getInstance().getDictionary("SPECIES");
        if (dic == null) {
            Logger.log("c:没有找到对应的树种：" + sz);
            return null;
        }
        DictionaryItem item = dic.find(sz);
        if (item == null) {
            return null;
        }
        // Without a group id the lookup key sgId_calcMethod cannot be formed, so the species
        // yields no formula.
        String sgId = item.getSzGroupId();
        if (TextUtils.isEmpty(sgId)) {
            return null;
        }
        String calcMethod = item.getCalMethod(); // 计算方式

        // CalcManager logs both an empty id or method and a key that is absent from the loaded
        // index map.
        VolFormulaIndex volFormulaIndex = CalcManager.getInstance().getVolFormulaIndex(sgId, calcMethod);
        if (volFormulaIndex == null) {
            return null;
        }
        return volFormulaIndex;
    }

    /**
     * 根据树种和模型类型创建计算模型
     *
     * @param sz   树种名称
     * @param type 模型类型：0-一元，1-二元
     */
    private static BasCalcModel createCalcModel(String sz, int type) {
        // A null index propagates as a null model rather than an exception.
        VolFormulaIndex volFormulaIndex = getVolFormula(sz);
        if (volFormulaIndex == null) {
            return null;
        }
        return createCalcModel(volFormulaIndex, type);
    }

    /**
     * 创建二元计算模型
     *
     * @param sz 树种名称
     * @return 计算模型
     */
    public static BasCalcModel createErYuanCalcModel(String sz) {
        return createCalcModel(sz, BasCalcModel.CALC_TYPE_ER_YUAN);
    }

    /**
     * 创建一元计算模型
     *
     * @param sz 树种名称
     * @return 计算模型
     */
    public static BasCalcModel createYiYuanCalcModel(String sz) {
        return createCalcModel(sz, BasCalcModel.CALC_TYPE_YI_YUAN);
    }
}
