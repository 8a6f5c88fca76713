/*
 * Answers CalculateService queries by loading each requested sub-compartment from DBManager and
 * running AreaUtils.calPlotRecordFinal on it. It returns one JSON string per compartment, mixing
 * stored entity fields with computed values. It also keeps a list of CalculateCallback objects
 * that callers add, read and remove; queryCalcResult returns its result directly and never touches
 * that list.
 */
package com.dradavo.accumulation.base.interfaces;

import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.entity.SubCompartment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import calculate.CalculateCallback;
import calculate.CalculateService;

public class CalculateImpl implements CalculateService {

    //回调列表
    private List<CalculateCallback> callbacks = new ArrayList<>();

    public CalculateImpl() {
    }

    @Override
    public String[] queryCalcResult(String[] compartmentIds) {
        List<String> callList = new ArrayList<>();
        // compartmentIds must be non-null because the for-each dereferences it. The output keeps
        // input order but can be shorter: three IDs, one of them with no stored compartment, yield
        // two strings.
        for (String id : compartmentIds) {
            SubCompartment subCompartment = DBManager.getInstance().getSubCompartmentDao().getSubCompartmentByID(id);
            if (subCompartment == null) {
                continue;
            }
            // Any exception from the calculation or the JSON building drops only this compartment,
            // and the loop moves on to the next ID.
            try {
                Map<String, String> valueMap = AreaUtils.calPlotRecordFinal(subCompartment);

                // org.json's put removes a key when given null, so a value missing from valueMap
                // or a null getter result leaves that key out of the string.
                JSONObject json = new JSONObject();
                json.put("SUBCOMPARTMENT_ID", subCompartment.getSUBCOMPARTMENT_ID());//小班ID
                json.put("SPCIES_COMPOSE", subCompartment.getSPCIES_COMPOSE());//树种组成
                json.put("SPCIES_COMPOSE_ZS", subCompartment.getSPCIES_COMPOSE_ZS());//树种组成
                json.put("AVG_DBH", valueMap.get("PJXJ"));//平均胸径
                json.put("GQ_ZS", subCompartment.getGQ_ZS());//株数(冠幅)
                json.put("GQ_XJ", valueMap.get("GQ_XJ"));//蓄积(冠幅)
                json.put("TREES", subCompartment.getTREES());//样木株数
                json.put("CUT_TREES", subCompartment.getCUT_TREES());//采伐木(样木)
                json.put("SAVE_TREES", subCompartment.getSAVE_TREES());//保留木(样木)
                json.put("TOTAL_AREA", subCompartment.getTOTAL_AREA());//面积
                json.put("AREA_UNIT", subCompartment.getAREA_UNIT());//面积单位
                json.put("VOL", valueMap.get("TOTAL_XUJI"));//蓄积
                json.put("CARBON_STORAGE", subCompartment.getCARBON_STORAGE());//碳储量
                json.put("REMARKS", subCompartment.getREMARKS());//备注
                json.put("GQ_CUT_ZS", valueMap.get("JC_TOTAL_CUT_ZHUSHU"));//采伐木(冠幅)
                json.put("GQ_SAVE_ZS", valueMap.get("JC_TOTAL_SAVE_ZHUSHU"));//保留木(冠幅)
                callList.add(json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return callList.toArray(new String[0]);
    }

    @Override
    public void addCallBack(CalculateCallback callback) {
        this.callbacks.add(callback);
    }

    @Override
    public List<CalculateCallback> getCallbacks() {
        // Returns the live list, so a caller's changes alter the registered callbacks; addCallBack
        // keeps duplicates, and removeCallBack drops only the first match.
        return this.callbacks;
    }

    @Override
    public void removeCallBack(CalculateCallback callback) {
        this.callbacks.remove(callback);
    }

}
