/*
 * Calculates a sample-plot tree's single-entry (diameter-only) volume and stores it on the tree
 * record. calYiYuanXuJi looks up the species' calculation method. For a formula, it sends the
 * formula with the diameter filled in to the WebView's calYi function, and the page reports back
 * through getvalue. For a lookup table, it computes the value directly. Both paths end in finish,
 * which writes the per-tree and total volume, marks the record modified, persists it and notifies
 * the listener.
 */
package com.dradavo.accumulation.base.jsinteration;

import app.util.Logger;
import app.util.TimeUtil;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dradavo.accumulation.base.calc.areacalculate.CalResultUtils;
import com.dradavo.accumulation.base.calc.biz.CalcFactory;
import com.dradavo.accumulation.base.calc.impl.BasCalcModel;
import com.dradavo.accumulation.base.calc.impl.CalcResult;
import com.dradavo.accumulation.base.calc.impl.FormulaCalcModel;
import com.dradavo.accumulation.base.calc.impl.QueryTableModel;
import com.dradavo.accumulation.base.calc.impl.param.YiYuanParams;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.dictionary.Dictionary;
import com.dradavo.accumulation.base.db.dictionary.DictionaryItem;
import com.dradavo.accumulation.base.db.dictionary.DictionaryManager;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree;
import com.dradavo.accumulation.base.interfaces.CallFinishListen;
import com.dradavo.accumulation.base.utils.FileUtil;

/**
 * 小班-一元材积计算交互类
 */
public class CalYiJsInterationNew {

    public static final String INSERTORUPDATEJIANCHIDATA_TRUE = "INSERTORUPDATEJIANCHIDATA_TRUE";

    public static final String AGAINCALXUJIDEFAULT = "AGAINCALXUJIDEFAULT";
    /**
     * Notified exactly once per calculation, from finish, with the stored finishAction.
     */
    private CallFinishListen callFinishListen;

    /**
     * Overwritten by every calYiYuanXuJi call, so only the most recent request's action is
     * reported back.
     */
    private String finishAction;

    /**
     * Shared between calYiYuanXuJi, getvalue and finish, so getvalue has no tree to update unless
     * calYiYuanXuJi has run first.
     */
    private SubCompartmentPlotTree plotTree;

    public CalYiJsInterationNew(CallFinishListen listen) {
        this.callFinishListen = listen;
    }

    /**
     * Every path ends here, including failures, which pass "0"/"0", so the record is always
     * rewritten and the listener always fires.
     */
    private void finish(String singleVolume, String totalVolume) {
        Log.i("TAG", "一元蓄积计算结束 : 单蓄积= " + singleVolume + " 计蓄积 = " + totalVolume);
        plotTree.setVOL_UNARY_SINGLE(singleVolume);
        plotTree.setVOL_UNARY(totalVolume);
        plotTree.setIS_MODIFIED("1");
        plotTree.setUPDATE_TIME(TimeUtil.getCurrentTime());

        DBManager.getInstance().getSubCompartmentPlotTreeDao().update(plotTree);
        callFinishListen.onfinish(finishAction);
    }

    // 前端调用计算后，回调此方法通知结果
    @JavascriptInterface
    public String getvalue(String vol) {
        // Called from the page's JavaScript after calYi finishes; the returned empty string is
        // ignored.
        int tree = plotTree.getAllTress();

        try {
            // A null vol throws on this call and lands in the catch, so it is stored as zero like
            // "undefined", empty or "-1".
            if (!vol.equalsIgnoreCase("undefined")) {
                if (!TextUtils.isEmpty(vol) && !vol.equals("-1")) {
                    // The single volume is formatted first, and that formatted value is multiplied
                    // by the tree count and formatted again; e.g. a formatted single value of 0.25
                    // with 10 trees gives a total of getXuJiValue(2.5).
                    double vols = FileUtil.convertStringToDouble(
                            CalResultUtils.getXuJiValue(FileUtil.convertStringToDouble(vol)));
                    double vol1 = vols * tree;

                    finish(CalResultUtils.getXuJiValue(FileUtil.convertStringToDouble(vol)), CalResultUtils.getXuJiValue(vol1));
                } else {
                    finish("0", "0");
                }
            } else {
                finish("0", "0");
            }
        } catch (Exception e) {
            finish("0", "0");
        }
        return "";
    }

    /**
     * 计算一元蓄积：公式方式交给js计算，查表方式直接计算
     *
     * @param plotTree
     * @param mWebView
     * @param finishAction
     */
    public void calYiYuanXuJi(final SubCompartmentPlotTree plotTree, final WebView mWebView,
                              final String finishAction) {

        this.finishAction = finishAction;

        // Both fields are assigned before any early finish call, because finish reads plotTree and
        // finishAction.
        this.plotTree = plotTree;

        String species = plotTree.getSPECIES();
        String dbh = plotTree.getDBH();
        int tree = plotTree.getAllTress();

        // Missing species or diameter, a diameter containing "-", or a zero tree count all record
        // zero volumes without any model lookup.
        if (TextUtils.isEmpty(species) || TextUtils.isEmpty(dbh) || dbh.contains("-")
                || tree == 0) {
            finish("0", "0");
            return;
        }
        Dictionary dictionary = DictionaryManager.getInstance().getDictionary("SPECIES");
        if (dictionary == null) {
            Logger.error("c:没有找到对应的蓄积计算模型：树种查询不到：" + species);
            finish("0", "0");
            return;
        }
        DictionaryItem item = dictionary.find(species);
        if (item == null) {
            Logger.error("c:没有找到对应的蓄积计算模型：树种=" + species);
            finish("0", "0");
            return;
        }

        // Only these two calculation methods are handled; any other value is logged and recorded
        // as zero.
        if ("计算公式".equalsIgnoreCase(item.getCalMethod())) {
            String iJsCalForm = getYiYuanCalFormula(item, species, FileUtil.convertStringToDouble(dbh));

            if (TextUtils.isEmpty(iJsCalForm)) {
                finish("0", "0");
                return;
            }

            // js计算，完成后调用getvalue() 通知java
            String formatFunction = "\"" + iJsCalForm.replace("\"", "\\\"") + "\"  ";

            // The formula is wrapped in double quotes with inner quotes escaped so it reaches
            // calYi as one JS string literal; newlines and double spaces are then stripped, which
            // also drops the two trailing spaces.
            formatFunction = formatFunction.replace("\n", "");
            formatFunction = formatFunction.replace("  ", "");
            // 公式中的D替换为真实的胸径
            formatFunction = formatFunction.replace("D", dbh + "");

            // Every uppercase D has just been replaced by the raw diameter text, e.g. 0.0001*D*D
            // with dbh "12" becomes "0.0001*12*12". The result arrives later through getvalue, not
            // from this call.
            mWebView.loadUrl("javascript:calYi(" + formatFunction + ")");

        } else if ("查蓄积表".equalsIgnoreCase(item.getCalMethod())) {

            String yuanCalFormula = getYiYuanQueryTableXuJiValue(item, species,
                    FileUtil.convertStringToDouble(dbh));

            // Unlike the formula path, the unformatted table value is multiplied by the tree count
            // here, and each figure is formatted only once.
            double vol1 = FileUtil.convertStringToDouble(yuanCalFormula) * tree;

            finish(CalResultUtils.getXuJiValue(FileUtil.convertStringToDouble(yuanCalFormula)),
                    CalResultUtils.getXuJiValue(vol1));

        } else {
            Logger.error(
                    "c:没有找到对应的蓄积计算模型：树种=" + species + item.getCalMethod());
            finish("0", "0");
        }
    }

    // 获取一元蓄积计算公式；查表模型直接返回计算结果
    private static String getYiYuanCalFormula(DictionaryItem item, String species, double dbh) {

        // If the species' model is a QueryTableModel, this method returns the computed value
        // instead of a formula, and the caller passes that text to calYi unchanged.
        BasCalcModel model = CalcFactory.createYiYuanCalcModel(species);

        if (model == null) {
            Logger.error("c:没有找到对应的蓄积计算模型：树种名称=" + item.getName());
            return "";
        }

        if (model instanceof FormulaCalcModel) {
            FormulaCalcModel formula = (FormulaCalcModel) model;
            return formula.getJsCalFormula();
        } else if (model instanceof QueryTableModel) {

            CalcResult reslut = model.execute(new YiYuanParams(species, dbh));

            if (reslut.isError()) {
                Logger.error("c:计算一元蓄积出错：2"
                        + reslut.getError());
                return "0";
            }
            return reslut.getValue() + "";
        } else {
            return "";
        }
    }

    // 查表方式计算一元蓄积
    private static String getYiYuanQueryTableXuJiValue(DictionaryItem item, String species,
                                                       double dbh) {

        // Returns "" when no model exists, and "0" when the table lookup reports an error or the
        // model is not table-based.
        BasCalcModel model = CalcFactory.createYiYuanCalcModel(species);

        if (model == null) {
            Logger.error("c:没有找到对应的蓄积计算模型：树种名称=" + item.getName());
            return "";
        }

        if (model instanceof QueryTableModel) {

            CalcResult reslut = model.execute(new YiYuanParams(species, dbh));

            if (reslut.isError()) {
                Logger.error("c:计算一元蓄积出错：4"
                        + reslut.getError());
                return "0";
            }
            return reslut.getValue() + "";
        } else {
            return "0";
        }
    }

}
