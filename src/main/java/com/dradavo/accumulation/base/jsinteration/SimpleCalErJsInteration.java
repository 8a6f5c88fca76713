/*
 * Calculates a sample-plot tree's two-entry (diameter and height) volume and writes it to the tree
 * record. calErYuanXuJi starts a run with a fresh UUID and puts each tree that has a diameter into
 * a pending map keyed by PK_UID. Trees without a positive height are cleared at once. The rest go
 * to calcErYuanXJ, which either computes a table value directly or sends a filled-in formula to
 * the WebView's calEr function. The page reports back through getvalue with the tree key and run
 * id. Each finished tree is removed from the map, and the listener fires once the map is empty and
 * the reporting run is still the current one.
 */
package com.dradavo.accumulation.base.jsinteration;

import app.util.ListUtils;
import app.util.Logger;
import app.util.AppSettings;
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
import com.dradavo.accumulation.base.calc.impl.param.ErYuanParams;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.dictionary.Dictionary;
import com.dradavo.accumulation.base.db.dictionary.DictionaryItem;
import com.dradavo.accumulation.base.db.dictionary.DictionaryManager;
import com.dradavo.accumulation.base.db.entity.SimplePlotTree;
import com.dradavo.accumulation.base.interfaces.CallFinishListen;
import com.dradavo.accumulation.base.utils.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

// 二元材积计算模块
public class SimpleCalErJsInteration {

    public static final String CALC = "calc";

    public static final String AGAINCALXUJIDEFAULT = "AGAINCALXUJIDEFAULT";
    private CallFinishListen callFinishListen;

    /**
     * Id of the most recent calErYuanXuJi run; finish ignores any other id, so callbacks from an
     * earlier run never notify the listener.
     */
    private String actionId;

    private String finishAction;

    /**
     * Trees still waiting for a result, keyed by PK_UID as text; cleared at the start of every
     * run, and its emptiness is the completion signal.
     */
    private Map<String, SimplePlotTree> sameSpeciesPlotTreeMap = new HashMap<>();

    public SimpleCalErJsInteration(CallFinishListen listen) {
        this.callFinishListen = listen;
    }

    // 只有当前这次计算的结束才通知回调
    private void finish(String mActionId) {
        // Compared with equals, so actionId must be set before any finish call, which
        // calErYuanXuJi does before its first check.
        if (actionId.equals(mActionId)) {
            callFinishListen.onfinish(finishAction);
        }
    }

    /**
     * 计算二元蓄积
     *
     * @param simplePlotTree
     * @param mWebView
     * @param finishAction
     */
    public synchronized void calErYuanXuJi(SimplePlotTree simplePlotTree, final WebView mWebView,
                              final String finishAction) {

        Log.i("TAG", "calErYuanXuJi: plotRecordPlotId = " + simplePlotTree);
        // Resetting the map and replacing actionId before any work means a new run discards
        // pending trees from the previous one.
        sameSpeciesPlotTreeMap.clear();
        actionId = "";
        final String mActionId = UUID.randomUUID().toString();
        actionId = mActionId;
        this.finishAction = finishAction;

        if (simplePlotTree == null) {
            finish(mActionId);
            return;
        }

        // When the IS_SUPPORT_BINARY_CAL setting is off, the listener is notified without touching
        // the tree record.
        boolean isSupportCal = AppSettings.getInstance().getBoolean3(
                "IS_SUPPORT_BINARY_CAL");

        if (!isSupportCal) // 不支持二元材积计算时直接结束
        {
            finish(mActionId);
            return;
        }
        Log.i("TAG", "calErYuanXuJi: finish = 11111");

        // The list always holds the single given tree, so the emptiness checks below never end the
        // run, and the loop runs once.
        List<SimplePlotTree> plotTrees = new ArrayList<>();
        plotTrees.add(simplePlotTree);

        if (ListUtils.isEmpty(plotTrees)) {
            finish(mActionId);
            return;
        }
        Log.i("TAG", "calErYuanXuJi: finish = 22222");

        if (!plotTrees.isEmpty()) {

            for (SimplePlotTree plotTree : plotTrees) {

                // Only trees with a usable diameter become pending; a tree with an empty or "-1"
                // DBH is neither stored nor processed, and ends the run when nothing is pending.
                if (!TextUtils.isEmpty(plotTree.getDBH()) && !plotTree.getDBH().equals("-1")) {
                    sameSpeciesPlotTreeMap.put(plotTree.getPK_UID() + "", plotTree);
                }

                String species = plotTree.getSPECIES();

                if (TextUtils.isEmpty(plotTree.getDBH()) || plotTree.getDBH().equals("-1")) {
                    if (sameSpeciesPlotTreeMap.isEmpty()) {
                        finish(mActionId);
                    }
                    continue;
                }
                double dbh = FileUtil.convertStringToDouble(plotTree.getDBH());
                String key = plotTree.getPK_UID() + "";

                // A height that parses to a positive number is required for the two-entry
                // calculation; otherwise the branch below clears the volume and height.
                if (FileUtil.convertStringToDouble(plotTree.getDBH_HEIGHT()) > 0) {

                    SimplePlotTree tree = sameSpeciesPlotTreeMap.get(key);
                    if (tree == null) {

                        plotTree.setVOL_BINARY("");
                        plotTree.setDBH_HEIGHT("");
                        plotTree.setIS_MODIFIED("1");
                        plotTree.setUPDATE_TIME(TimeUtil.getCurrentTime());

                        DBManager.getInstance().getSimplePlotTreeDao().update(plotTree);

                        sameSpeciesPlotTreeMap.remove(key);
                        if (sameSpeciesPlotTreeMap.size() == 0) {
                            finish(mActionId);
                        }
                        continue;
                    }
                    // The map holds the same object that was just put, so this copies the height
                    // onto the record that will later be updated.
                    tree.setDBH_HEIGHT(plotTree.getDBH_HEIGHT());
                    calcErYuanXJ(species, dbh,
                            FileUtil.convertStringToDouble(plotTree.getDBH_HEIGHT()), key, mActionId,
                            mWebView);

                } else {

                    // Clears VOL_BINARY and DBH_HEIGHT, persists the record, and completes the run
                    // if this was the last pending tree.
                    SimplePlotTree tree = sameSpeciesPlotTreeMap.get(key);

                    tree.setVOL_BINARY("");
                    tree.setDBH_HEIGHT("");
                    tree.setIS_MODIFIED("1");
                    tree.setUPDATE_TIME(TimeUtil.getCurrentTime());

                    DBManager.getInstance().getSimplePlotTreeDao().update(tree);

                    sameSpeciesPlotTreeMap.remove(key);
                    if (sameSpeciesPlotTreeMap.size() == 0) {
                        finish(mActionId);
                    }
                }
            }

        }

    }

    // 前端调用计算后，回调此方法通知结果
    @JavascriptInterface
    public synchronized String getvalue(String volumeByPlotTreeId, String plotTreeId, String mActionId) {
        // Results for keys no longer pending, such as those from a run reset since, are dropped
        // without touching the database.
        if (sameSpeciesPlotTreeMap.containsKey(plotTreeId)) {
            SimplePlotTree tree = sameSpeciesPlotTreeMap.get(plotTreeId);
            int trees = tree.getTREES();
            if (!volumeByPlotTreeId.equalsIgnoreCase("undefined")) {
                if (!TextUtils.isEmpty(volumeByPlotTreeId) && !volumeByPlotTreeId.equals("-1")) {
                    double vol = FileUtil.convertStringToDouble(
                            CalResultUtils.getXuJiValue(
                                    FileUtil.convertStringToDouble(
                                            volumeByPlotTreeId)));
                    // The per-tree volume from the page is formatted, multiplied by TREES and
                    // formatted again; e.g. a formatted 0.3 with 4 trees stores getXuJiValue(1.2).
                    vol *= trees;
                    tree.setVOL_BINARY(CalResultUtils.getXuJiValue(vol));
                } else {
                    tree.setVOL_BINARY("");
                }
            } else {
                tree.setVOL_BINARY("");
            }
            // The record is marked modified and persisted even when the volume was cleared, so a
            // failed page calculation still overwrites any old value.
            tree.setIS_MODIFIED("1");
            tree.setUPDATE_TIME(TimeUtil.getCurrentTime());
            DBManager.getInstance().getSimplePlotTreeDao().update(tree);
            sameSpeciesPlotTreeMap.remove(plotTreeId);
            if (sameSpeciesPlotTreeMap.size() == 0) {
                finish(mActionId);
            }
        }
        return "";
    }

    private void calcErYuanXJ(String species, double dbh, double height, String key, String mActionId, WebView mWebView) {
        // Each failed lookup calls finish directly without removing the key, so finish is reached
        // while the map is still non-empty.
        Dictionary dictionary = DictionaryManager.getInstance().getDictionary("SPECIES");
        if (dictionary == null) {
            Logger.error("c:没有找到对应的蓄积计算模型：树种查询不到：" + species);
            finish(mActionId);
            return;
        }
        DictionaryItem item = dictionary.find(species);
        if (item == null) {
            Logger.error("c:没有找到对应的蓄积计算模型：树种=" + species);
            finish(mActionId);
            return;
        }

        // The page receives the tree key and run id as quoted arguments and must pass them back to
        // getvalue so the result reaches the right tree and run.
        if ("计算公式".equalsIgnoreCase(item.getCalMethod())) {
            // 获取二元蓄积计算公式
            String iJsCalForm = getErYuanCalFormula(item, species);
            if (TextUtils.isEmpty(iJsCalForm)) {
                finish(mActionId);
                return;
            }

            // js计算，完成后调用getvalue() 通知java

            String formatFunction = "\"  " + iJsCalForm.replace("\"", "\\\"") + "\"  ";
            // Newlines and double spaces are removed, which also strips the two padding spaces. D
            // and H are then replaced with the double values, e.g. 0.00005*D*D*H with dbh 20 and
            // height 15 becomes "0.00005*20.0*20.0*15.0".
            formatFunction = formatFunction.replace("\n", "");
            formatFunction = formatFunction.replace("  ", "");
            // 公式中的D替换为真实的胸径，H替换为树高
            formatFunction = formatFunction.replace("D", dbh + "");
            formatFunction = formatFunction.replace("H", height + "");

            mWebView.loadUrl("javascript:calEr(" + formatFunction + "," + "'" + key + "'" + "," + "'"
                    + mActionId + "'" + ")");

        } else if ("查蓄积表".equalsIgnoreCase(item.getCalMethod())) {

            String iJsCalFormula = getErYuanQueryTableXuJiValue(item, species, dbh, height);

            SimplePlotTree tree = sameSpeciesPlotTreeMap.get(key);
            if (tree != null) {
                // The table value is formatted, parsed back, multiplied by TREES and formatted
                // again, as in getvalue.
                double vol = FileUtil.convertStringToDouble(
                        CalResultUtils.getXuJiValue(FileUtil.convertStringToDouble(iJsCalFormula)));
                vol *= tree.getTREES();
                tree.setVOL_BINARY(CalResultUtils.getXuJiValue(vol));
                tree.setIS_MODIFIED("1");
                tree.setUPDATE_TIME(TimeUtil.getCurrentTime());
                DBManager.getInstance().getSimplePlotTreeDao().update(tree);
            }
            // The key is removed even when no tree was found, so the run can still reach
            // completion.
            sameSpeciesPlotTreeMap.remove(key);
            if (sameSpeciesPlotTreeMap.size() == 0) {
                finish(mActionId);
            }

        } else {
            Logger.error("c:没有找到对应的蓄积计算模型：树种="
                    + species + item.getCalMethod());
            finish(mActionId);
        }
    }

    // 获取二元蓄积计算公式
    private static String getErYuanCalFormula(DictionaryItem item, String species) {

        // Only a FormulaCalcModel yields a formula; any other model, or none, returns "", which
        // makes the caller end the run.
        BasCalcModel model = CalcFactory.createErYuanCalcModel(species);

        if (model == null) {
            Logger.error("c:没有找到对应的蓄积计算模型：树种名称=" + item.getName());
            return "";
        }

        if (model instanceof FormulaCalcModel) {
            FormulaCalcModel formula = (FormulaCalcModel) model;
            return formula.getJsCalFormula();
        } else {
            return "";
        }
    }

    // 查表方式计算二元蓄积
    private static String getErYuanQueryTableXuJiValue(DictionaryItem item, String species,
                                                       double dbh, double height) {

        // Returns "" when no model exists, and "0" when the lookup reports an error or the model
        // is not table-based.
        BasCalcModel model = CalcFactory.createErYuanCalcModel(species);

        if (model == null) {
            Logger.error("c:没有找到对应的蓄积计算模型：树种名称=" + item.getName());
            return "";
        }

        if (model instanceof QueryTableModel) {

            CalcResult reslut = model.execute(new ErYuanParams(species, dbh, height));

            if (reslut.isError()) {
                Logger.error("c:计算一元蓄积出错：5"
                        + reslut.getError());
                return "0";
            }
            return reslut.getValue() + "";
        } else {
            return "0";
        }
    }
}
