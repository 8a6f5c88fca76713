/*
 * Routes volume and plot-result calculations to a region-specific implementation chosen by the
 * region code stored under "zqCode" in the app's config preferences, which is read afresh on every
 * call. The code "35" selects the CalResultUtilsFuJian path and "21" the CalResultUtilsLiaoNing
 * path. For plot results any other code also goes to the Liaoning path, while the volume methods
 * return 0 or "0" for other codes. The WebView helpers skip the region check and hand the tree and
 * function name straight to the given JavaScript bridge object. It also wraps ProvinceDao area
 * queries and builds region-specific help text.
 */
package com.dradavo.accumulation.base.calc.areacalculate;

import android.webkit.WebView;

import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.bean.DataBean;
import com.dradavo.accumulation.base.db.dao.ProvinceDao;
import com.dradavo.accumulation.base.db.entity.AreaBean;
import com.dradavo.accumulation.base.db.entity.PlotRecord;
import com.dradavo.accumulation.base.db.entity.PlotTree;
import com.dradavo.accumulation.base.db.entity.SimplePlotRecord;
import com.dradavo.accumulation.base.db.entity.SimplePlotTree;
import com.dradavo.accumulation.base.db.entity.SubCompartment;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree;
import com.dradavo.accumulation.base.jsinteration.CalErJsInteration;
import com.dradavo.accumulation.base.jsinteration.CalErJsInterationNew;
import com.dradavo.accumulation.base.jsinteration.CalYiJsInteration;
import com.dradavo.accumulation.base.jsinteration.CalYiJsInterationNew;
import com.dradavo.accumulation.base.jsinteration.SimpleCalErJsInteration;
import com.dradavo.accumulation.base.jsinteration.SimpleCalYiJsInteration;

import java.util.List;
import java.util.Map;

/**
 * 按政区代码（福建、辽宁）选择对应的计算实现
 */
public class AreaUtils {

    /**
     * These are the codes compared against the stored setting; the switch statements below match
     * them exactly, while isFuJian and isLiaoNingOrFuJian ignore case.
     */
    public static final String ZQ_CODE_FU_JIAN = "35";
    public static final String ZQ_CODE_LIAO_NING = "21";

    /**
     * ----二元蓄积计算----
     *
     * 福建、辽宁分别使用各自的计算实现，其他政区返回 0
     */
    public static int calErYuanXuJi(String dataString) {

        // When no code has been stored, getZQCode yields an empty string, which matches no case
        // and reaches the default branch returning 0.
        switch (getZQCode()) {
            case ZQ_CODE_FU_JIAN:
                return CalResultUtilsFuJian.calErYuanXuJi(dataString);
            case ZQ_CODE_LIAO_NING:
                return CalResultUtilsLiaoNing.calErYuanXuJi(dataString);
            default:
                return 0;
        }
    }

    /**
     * ----二元蓄积计算----
     *
     * 福建、辽宁分别使用各自的计算实现，其他政区返回 0
     */
    public static int calErYuanXuJiNew(String dataString) {
        // This uses the same routing as calErYuanXuJi, but calls the New variant of each region's
        // method; unknown codes again give 0.
        switch (getZQCode()) {
            case ZQ_CODE_FU_JIAN:
                return CalResultUtilsFuJian.calErYuanXuJiNew(dataString);
            case ZQ_CODE_LIAO_NING:
                return CalResultUtilsLiaoNing.calErYuanXuJiNew(dataString);
            default:
                return 0;
        }
    }

    /**
     * ----结果计算----
     *
     * 福建（非保留木）使用福建的计算实现，其余使用辽宁的计算实现
     *
     */
    public static Map<String, String> calPlotRecord(List<PlotTree> plotTrees,
                                                     PlotRecord plotRecord, boolean isTreeRemain) {

        // Trees kept as remaining trees go to the Liaoning calculation even in Fujian, so only
        // Fujian's non-remaining case uses the Fujian implementation. Every non-Fujian code, known
        // or not, falls through to Liaoning.
        switch (getZQCode()) {
            case ZQ_CODE_FU_JIAN:
                if (isTreeRemain) {
                    return CalResultUtilsLiaoNing.calJieGuoResult(plotTrees, plotRecord, isTreeRemain);
                }
                return CalResultUtilsFuJian.calJieGuoResult(plotTrees, plotRecord, isTreeRemain);
            case ZQ_CODE_LIAO_NING:
                return CalResultUtilsLiaoNing.calJieGuoResult(plotTrees, plotRecord, isTreeRemain);
            default:
                return CalResultUtilsLiaoNing.calJieGuoResult(plotTrees, plotRecord, isTreeRemain);
        }
    }

    /**
     * ----结果计算----
     *
     * 福建使用福建的计算实现，其余使用辽宁的计算实现
     *
     */
    public static Map<String, String> calPlotRecordFinal(SubCompartment subCompartment) {

        // There is no tree-remain flag here, so Fujian always uses its own implementation and
        // every other code uses Liaoning.
        switch (getZQCode()) {
            case ZQ_CODE_FU_JIAN:
                return CalResultUtilsFuJian.calJieGuoResultFinal(subCompartment);
            case ZQ_CODE_LIAO_NING:
                return CalResultUtilsLiaoNing.calJieGuoResultFinal(subCompartment);
            default:
                return CalResultUtilsLiaoNing.calJieGuoResultFinal(subCompartment);
        }
    }

    /**
     * Uses the same branch rule as calPlotRecord for sub-compartment plots, and every call passes
     * true as the last argument. The Fujian branch passes false literally, which equals
     * isRemainTree there because true was already handled.
     */
    public static Map<String, String> calPlotRecordNew(List<SubCompartmentPlotTree> plotTrees,
                                                        SubCompartmentPlot subCompartmentPlot,
                                                        boolean isRemainTree) {

        switch (getZQCode()) {
            case ZQ_CODE_FU_JIAN:
                if (isRemainTree) {
                    return CalResultUtilsLiaoNing.calJieGuoResultNew(plotTrees, subCompartmentPlot, isRemainTree, true);
                }
                return CalResultUtilsFuJian.calJieGuoResultNew(plotTrees, subCompartmentPlot, false, true);
            case ZQ_CODE_LIAO_NING:
                return CalResultUtilsLiaoNing.calJieGuoResultNew(plotTrees, subCompartmentPlot, isRemainTree, true);
            default:
                return CalResultUtilsLiaoNing.calJieGuoResultNew(plotTrees, subCompartmentPlot, isRemainTree, true);
        }
    }

    /**
     * 简查总计
     *
     * ----结果计算----
     *
     * 福建（非保留木）使用福建的计算实现，其余使用辽宁的计算实现
     *
     */
    public static Map<String, String> calPlotRecordSimple(List<SimplePlotTree> plotTrees,
                                                                 SimplePlotRecord plotRecord, boolean isRemainTree) {
        // Routes the simplified survey records the same way as calPlotRecordNew: Fujian remaining
        // trees and all non-Fujian codes go to Liaoning, always with true as the last argument.
        switch (getZQCode()) {
            case ZQ_CODE_FU_JIAN:
                if (isRemainTree) {
                    return CalResultUtilsLiaoNing.calJieGuoResultSimple(plotTrees, plotRecord, isRemainTree, true);
                }
                return CalResultUtilsFuJian.calJieGuoResultSimple(plotTrees, plotRecord, isRemainTree, true);
            case ZQ_CODE_LIAO_NING:
                return CalResultUtilsLiaoNing.calJieGuoResultSimple(plotTrees, plotRecord, isRemainTree, true);
            default:
                return CalResultUtilsLiaoNing.calJieGuoResultSimple(plotTrees, plotRecord, isRemainTree, true);
        }
    }

    /**
     * @param subCompartmentPlotTrees
     * @param plotRecord
     * @return
     */
    public static Map<String, String> calPlotResult(List<SubCompartmentPlotTree> subCompartmentPlotTrees,
                                                     SubCompartmentPlot plotRecord) {

        // Matches calPlotRecordNew with both boolean arguments forced to false, so Fujian always
        // takes its own path here and the last flag differs from calPlotRecordNew's true.
        switch (getZQCode()) {
            case ZQ_CODE_FU_JIAN:
                return CalResultUtilsFuJian.calJieGuoResultNew(subCompartmentPlotTrees, plotRecord, false, false);
            case ZQ_CODE_LIAO_NING:
                return CalResultUtilsLiaoNing.calJieGuoResultNew(subCompartmentPlotTrees, plotRecord, false, false);
            default:
                return CalResultUtilsLiaoNing.calJieGuoResultNew(subCompartmentPlotTrees, plotRecord, false, false);
        }
    }

    /**
     * 通过 WebView 调用二元蓄积计算
     *
     * @param functionString
     * @param webView
     * @param calErJsInteration
     * @param fnName
     */
    public static void calErYuanXuJiWebView(String functionString, WebView webView, CalErJsInteration calErJsInteration, String fnName) {

        // Delegates straight to the bridge with no region check; since it returns void, this
        // method yields no result itself.
        calErJsInteration.calErYuanXuJi(functionString, webView, fnName);
    }

    /** 用于新的乡土树种(明细略表) */
    public static void calErYuanXuJiWebViewNew(String functionString, WebView webView, CalErJsInterationNew calErJsInteration,
                                                String fnName) {
        calErJsInteration.calErYuanXuJi(functionString, webView, fnName);
    }

    public static void calSingleErYuanByJs(SubCompartmentPlotTree plotTree, WebView webView, CalErJsInterationNew calErJsInteration,
                                            String functionName) {
        // Passes a single tree to the bridge's calSingleErYuanByJs, again without consulting the
        // region code.
        calErJsInteration.calSingleErYuanByJs(plotTree, webView, functionName);
    }

    /**
     * 简查二元蓄积公式计算
     * @param plotTree
     * @param webView
     * @param calErJsInteration
     * @param fnName
     */
    public static void calSimpleErYuanXuJiWebView(SimplePlotTree plotTree, WebView webView, SimpleCalErJsInteration calErJsInteration,
                                                   String fnName) {
        // The simplified-survey delegates for two-variable and one-variable volume both hand one
        // SimplePlotTree and the function name to the bridge unchanged.
        calErJsInteration.calErYuanXuJi(plotTree, webView, fnName);
    }
    /**
     * 简查一元蓄积公式计算
     * @param plotTree
     * @param webView
     * @param calYiJsInteration
     * @param fnName
     */
    public static void calSimpleYiYuanXuJiWebView(SimplePlotTree plotTree, WebView webView, SimpleCalYiJsInteration calYiJsInteration,
                                                   String fnName) {
        calYiJsInteration.calYiYuanXuJi(plotTree, webView, fnName);
    }

    /**
     * @param plotTree
     * @param dataBean
     * @param webView
     * @param calYiJsInteration
     * @param fnName
     */
    public static void calYiYuanXuJiWebView(PlotTree plotTree, DataBean dataBean, WebView webView, CalYiJsInteration calYiJsInteration,
                                             String fnName) {
        // Only this delegate also forwards a DataBean alongside the tree.
        calYiJsInteration.calYiYuanXuJi(plotTree, dataBean, webView, fnName);
    }

    /** 用于新的乡土树种(明细略表) */
    public static void calYiYuanXuJiWebViewNew(SubCompartmentPlotTree plotTree, WebView webView, CalYiJsInterationNew calYiJsInteration,
                                                String fnName) {
        calYiJsInteration.calYiYuanXuJi(plotTree, webView, fnName);
    }

    /**
     * -----一元蓄积计算----
     * 辽宁：
     * 		使用辽宁的计算实现
     * 其他政区（含福建）：
     * 		返回 "0"
     *
     * @param plotTree
     * @return
     */
    public static String calYiYuanXuJi(PlotTree plotTree) {

        // Only Liaoning computes a one-variable volume; Fujian and unknown codes get the string
        // "0" without touching plotTree.
        switch (getZQCode()) {
            case ZQ_CODE_FU_JIAN:
                return "0";
            case ZQ_CODE_LIAO_NING:
                return CalResultUtilsLiaoNing.calYiYuanXuJi(plotTree);
            default:
                return "0";
        }
    }

    /**  用在新的乡土树种*/
    public static SubCompartmentPlotTree calYiYuanXuJiNew(SubCompartmentPlotTree plotTree) {

        // Fujian blanks both one-variable volume fields on the passed tree and returns that same
        // object. Unknown codes return it unchanged, so callers get the input back in both cases.
        switch (getZQCode()) {
            case ZQ_CODE_FU_JIAN:
                plotTree.setVOL_UNARY_SINGLE("");
                plotTree.setVOL_UNARY("");
                return plotTree;
            case ZQ_CODE_LIAO_NING:
                return CalResultUtilsLiaoNing.calYiYuanXuJiNew(plotTree);
            default:
                return plotTree;
        }
    }

    /**  用在简查的搜索*/
    public static SimplePlotTree calYiYuanXuJiSimple(SimplePlotTree plotTree) {

        // In this simplified variant Fujian blanks only VOL_UNARY, and other non-Liaoning codes
        // leave the tree untouched.
        switch (getZQCode()) {
            case ZQ_CODE_FU_JIAN:
                plotTree.setVOL_UNARY("");
                return plotTree;
            case ZQ_CODE_LIAO_NING:
                return CalResultUtilsLiaoNing.calYiYuanXuJiSimple(plotTree);
            default:
                return plotTree;
        }
    }

    /**
     * -----简查二元蓄积计算----
     * 福建、辽宁分别使用各自的计算实现，其他政区返回 0
     *
     * @param plotTree
     * @return
     */
    public static int calSimpleErYuanXuJi(SimplePlotTree plotTree) {

        // Fujian and Liaoning each compute a value; any other code, including the empty default,
        // returns 0.
        switch (getZQCode()) {
            case ZQ_CODE_FU_JIAN:
                return CalResultUtilsFuJian.calSimpleErYuanXuJi(plotTree);
            case ZQ_CODE_LIAO_NING:
                return CalResultUtilsLiaoNing.calSimpleErYuanXuJi(plotTree);
            default:
                return 0;
        }
    }

    /**
     * 按政区代码查询区域
     *
     * @param zqCode
     * @return
     */
    public static AreaBean getAreaByZQCode(String zqCode) {

        // A new ProvinceDao is created on each call, and the lookup does not depend on the stored
        // region code.
        return new ProvinceDao().queryAreaByZQCode(zqCode);
    }

    /**
     * 查询区域列表
     *
     * @return
     */
    public static List<AreaBean> getAreaList() {

        return new ProvinceDao().queryArea();
    }

    /**
     * 获取结果区域对应的 field 的 alertMessage 内容
     */
    public static String getJieGuoFieldAlertMessage(String fieldName, String field) {

        // Only field is inserted into the text. Fujian's message says species without a measured
        // height get no volume, while Liaoning and all other codes say the one-variable volume is
        // used as a fallback.
        String alertMessage = "";
        switch (getZQCode()) {
            case ZQ_CODE_FU_JIAN:
                alertMessage = field + "：" + "使用二元蓄积计算，如树种未测量树高则无法计算出对应树种的蓄积值。";
                break;
            case ZQ_CODE_LIAO_NING:
                alertMessage = field + "：" + "采用二元蓄积优先原则，如树种未测量树高则使用一元蓄积值参与" + field + "计算。";
                break;
            default:
                alertMessage = field + "：" + "采用二元蓄积优先原则，如树种未测量树高则使用一元蓄积值参与" + field + "计算。";
                break;
        }
        return alertMessage;
    }

    /**
     * 获取最后设置的ZqCode
     *
     * @return
     */
    public static String getZQCode() {
        // Read fresh from the config SharedPreferences each time, defaulting to an empty string
        // when no code was saved, so a code change takes effect on the next call.
        return AppApplication.getInstance().getConfigParamSharedPre().getString("zqCode", "");
    }

    /**
     * 判断是否是福建省
     */
    public static boolean isFuJian() {
        // Reads the same preference as getZQCode directly; an unset code gives false.
        String ZQCode = AppApplication.getInstance().getConfigParamSharedPre().getString("zqCode", "");
        if (ZQ_CODE_FU_JIAN.equalsIgnoreCase(ZQCode)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是辽宁省或福建省
     */
    public static boolean isLiaoNingOrFuJian() {
        // True for exactly the two codes that have dedicated implementations; an unset code yields
        // false.
        String ZQCode = AppApplication.getInstance().getConfigParamSharedPre().getString("zqCode", "");
        return ZQ_CODE_FU_JIAN.equalsIgnoreCase(ZQCode) || ZQ_CODE_LIAO_NING.equalsIgnoreCase(ZQCode);
    }

}
