/*
 * Computes one-entry (diameter only) volume for one plot tree and multiplies it by the tree count.
 * It then saves or inserts the record according to finishAction before notifying the listener.
 * Table species are resolved synchronously, while formula species are sent to the WebView as a
 * javascript: URL and come back through getvalue. The tree, data bean and action are held in
 * fields between the call and that callback, so a new call made before the callback arrives makes
 * the answer apply to the new tree.
 */
package com.dradavo.accumulation.base.jsinteration;

import app.util.Logger;
import app.util.TimeUtil;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dradavo.accumulation.base.bean.DataBean;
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
import com.dradavo.accumulation.base.db.entity.PlotTree;
import com.dradavo.accumulation.base.interfaces.CallFinishListen;
import com.dradavo.accumulation.base.utils.FileUtil;

public class CalYiJsInteration {
    private CallFinishListen callFinishListen;
    /**
     * Selects in finish whether the tree is updated, inserted with its new key copied into
     * dataBean, or updated with the volume copied into dataBean; any other value only notifies.
     */
    private String finishAction;

    public static final String AGAINCALXUJIDEFAULT = "AGAINCALXUJIDEFAULT";
    public static final String INSERTORUPDATEJIANCHIDATA_TRUE = "INSERTORUPDATEJIANCHIDATA_TRUE";
    public static final String INSERTORUPDATEJIANCHIDATA_FALSE = "INSERTORUPDATEJIANCHIDATA_FALSE";

    // 保存当前回调的树信息
    private PlotTree plotTree;
    private DataBean dataBean;

    public CalYiJsInteration(CallFinishListen callFinishListen) {
        this.callFinishListen = callFinishListen;
    }


    /**
     * 一元材积
     *
     * @param plotTree
     * @param dataBean
     * @param view
     * @param finishAction
     */
    public void calYiYuanXuJi(PlotTree plotTree, DataBean dataBean, WebView view, String finishAction) {
        // These fields are set before any check because every exit path, including the early ones,
        // goes through finish, which reads all three.
        this.finishAction = finishAction;
        this.plotTree = plotTree;
        this.dataBean = dataBean;
        String tree_species = plotTree.getSPECIES();
        int dbh = plotTree.getDBH();
        int broodTrees = plotTree.getTREES();
        // A missing species, zero DBH or zero tree count skips the model and stores "0" as the
        // volume.
        if (TextUtils.isEmpty(tree_species) || dbh == 0 || broodTrees == 0) {
            finish("0");
            return;
        }
        Dictionary species = DictionaryManager.getInstance().getDictionary("SPECIES");
        if (species == null) {
            // 提示语：没有找到对应的蓄积计算模型：树种查询不到：
            Logger.error("c:没有找到对应的蓄积计算模型：树种查询不到：" + tree_species);
            finish("0");
            return;
        }
        DictionaryItem 
        speciesItem = species.find(tree_species);
        if (speciesItem == null) {
            // 提示语：没有找到对应的蓄积计算模型：树种=七里香
            Logger.error("c:没有找到对应的蓄积计算模型：树种=" + tree_species);
            finish("0");
            return;
        }
        if ("计算公式".equalsIgnoreCase(speciesItem.getCalMethod())) {
            // For a QueryTableModel this returns an already computed number, which is then sent
            // through the same JavaScript path as a formula.
            String jsFormula = getYiYuanCalFormula(speciesItem, tree_species, dbh);
            if (TextUtils.isEmpty(jsFormula)) {
                finish("0");
            } else {
                // 把公式包成JS字符串，并代入胸径
                jsFormula = ("\"" + jsFormula.replace("\"", "\\\"") + "\"" + "  ")
                        .replace("\n", "").replace("  ", "")
                        .replace("D", dbh + "");
                // No tree id is passed, so getvalue relies on the plotTree field for both the tree
                // count and the record to write.
                view.loadUrl("javascript:calYi(" + jsFormula + ")");
            }

        } else if ("查蓄积表".equalsIgnoreCase(speciesItem.getCalMethod())) {
            String value = getYiYuanQueryTableXuJiValue(speciesItem, tree_species, dbh);
            // Volume is the table value times TREES; for example, 0.25 with 4 trees gives 1.0.
            double value2 = FileUtil.convertStringToDouble(value) *
                    broodTrees;
            finish(value2 + "");
        } else {
            Logger.error("c:没有找到对应的蓄积计算模型：树种=" + tree_species + speciesItem.getCalMethod());
            finish("0");
        }
    }


    @JavascriptInterface
    public String getvalue(String result) {
        // An "undefined" or empty result, or any exception while converting, stores "0". Otherwise
        // the value is multiplied by TREES, so "0.5" with 4 trees stores "2.0".
        int broodTrees = plotTree.getTREES();
        try {
            if (result.equalsIgnoreCase("undefined") || TextUtils.isEmpty(result)) {
                finish("0");
            } else {
                finish(FileUtil.convertStringToDouble(result) *
                        broodTrees + "");
            }
        } catch (Exception e) {
            finish("0");
        }
        return "";
    }

    /**
     * Runs the persistence step chosen by finishAction and then always calls the listener.
     */
    private void finish(String value) {
        switch (finishAction) {
            case AGAINCALXUJIDEFAULT:
                plotTree.setVOL_UNARY(value);
                plotTree.setIS_MODIFIED("1");
                plotTree.setUPDATE_TIME(TimeUtil.getCurrentTime());
                DBManager.getInstance().getPlotTreeDao().update(plotTree);
                break;
            case INSERTORUPDATEJIANCHIDATA_TRUE:
                plotTree.setVOL_UNARY(value);
                // The insert path sets neither IS_MODIFIED nor UPDATE_TIME. dataBean receives the
                // new PK_UID, the tree's MZGUID and the volume only when insert returns an id
                // other than -1.
                long plotId = DBManager.getInstance().getPlotTreeDao().insert(plotTree);
                // 设置 PK_UID
                if (plotId != -1) {
                    dataBean.setValue("PK_UID", String.valueOf(plotId));
                    dataBean.setValue("PLOTTREE_ID", plotTree.getMZGUID());
                    dataBean.setValue("VOL_UNARY", value);
                }
                break;
            case INSERTORUPDATEJIANCHIDATA_FALSE:
                plotTree.setVOL_UNARY(value);
                plotTree.setIS_MODIFIED("1");
                plotTree.setUPDATE_TIME(TimeUtil.getCurrentTime());
                DBManager.getInstance().getPlotTreeDao().update(plotTree);
                dataBean.setValue("VOL_UNARY", value);
                break;
        }
        callFinishListen.onfinish(finishAction);
    }

    /**
     * 一元蓄积JS计算
     *
     * @param speciesItem
     * @param tree_species
     * @param dbh
     * @return
     */
    private static String getYiYuanCalFormula(DictionaryItem speciesItem, String
            tree_species, int dbh) {
        // Returns the JavaScript formula for a FormulaCalcModel, the computed value for a
        // QueryTableModel ("0" on error), and an empty string for no model or another type, which
        // the caller treats as no result.
        BasCalcModel model = CalcFactory.createYiYuanCalcModel(tree_species);
        if (model == null) {
            // 提示语：没有找到对应的蓄积计算模型：树种名称=七里香
            Logger.error("c:没有找到对应的蓄积计算模型：树种名称=" + speciesItem.getName());
            return "";
        }
        if (model instanceof FormulaCalcModel) {
            FormulaCalcModel formulaCalcModel = (FormulaCalcModel) model;
            return formulaCalcModel.getJsCalFormula();
        }
        if (model instanceof QueryTableModel) {
            // 传公式参数
            CalcResult result = model.execute(new YiYuanParams(tree_species, dbh));
            if (result.isError()) {
                Logger.error("c:计算一元蓄积出错：6" + result.getError());
                return "0";
            }
            return result.getValue() + "";
        }
        return "";
    }

    /**
     * 一元蓄积查表计算
     *
     * @param speciesItem
     * @param tree_species
     * @param dbh
     * @return
     */
    private static String getYiYuanQueryTableXuJiValue(DictionaryItem
                                                               speciesItem, String
                                                               tree_species, int dbh) {
        // Table-only variant: a missing model returns an empty string, while an execution error or
        // a non-table model returns "0".
        BasCalcModel model = CalcFactory.createYiYuanCalcModel(tree_species);
        if (model == null) {
            // 提示语：没有找到对应的蓄积计算模型：树种名称=七里香
            Logger.error("c:没有找到对应的蓄积计算模型：树种名称=" + speciesItem.getName());
            return "";
        }
        if (model instanceof QueryTableModel) {
            // 传公式参数
            CalcResult result = model.execute(new YiYuanParams(tree_species, dbh));
            if (result.isError()) {
                Logger.error("c:计算一元蓄积出错：7" + result.getError());
                return "0";
            }
            return result.getValue() + "";
        }
        return "0";
    }
}
