/*
 * Computes two-entry (diameter and height) volume for sample trees and stores it on each tree
 * record, either for every tree of one plot or for a single tree. Trees still awaiting a result
 * are kept in sameSpeciesPlotTreeMap, keyed by PK_UID. Each tree leaves the map once its volume is
 * written, and finish notifies the listener when the map is empty. Formula species are evaluated
 * in the WebView by loading a javascript: URL, and the page answers through the getvalue bridge
 * method; table species are computed at once. A fresh UUID per run lets finish ignore answers that
 * belong to an earlier run.
 */
package com.dradavo.accumulation.base.jsinteration;

import app.util.AppSettings;
import app.util.ListUtils;
import app.util.Logger;
import app.util.TimeUtil;

import android.text.TextUtils;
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
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree;
import com.dradavo.accumulation.base.interfaces.CallFinishListen;
import com.dradavo.accumulation.base.interfaces.NewCallFinishListen;
import com.dradavo.accumulation.base.utils.FileUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CalErJsInterationNew {
    private CallFinishListen callFinishListen;
    /**
     * Id of the run in progress. finish only notifies when the id passed to it equals this one, so
     * a completion from a superseded run is dropped.
     */
    private String actionId;
    /**
     * Tag handed unchanged to whichever listener is set, so the caller can tell which operation
     * completed.
     */
    private String finishAction;

    public static final String AGAINCALXUJIDEFAULT = "AGAINCALXUJIDEFAULT";

    /**
     * Pending trees of the current run, keyed by PK_UID as a string. It is shared by the
     * calculating methods and the getvalue callback, and cleared at the start of every run.
     */
    private Map<String, SubCompartmentPlotTree> sameSpeciesPlotTreeMap = new HashMap<>();

    // 回调函数
    private NewCallFinishListen newCallFinishListen;

    /**
     * Only one listener field is set, depending on which constructor is used; finish checks both
     * for null.
     */
    public CalErJsInterationNew(NewCallFinishListen newCallFinishListen) {
        this.newCallFinishListen = newCallFinishListen;
    }

    public CalErJsInterationNew(CallFinishListen callFinishListen) {
        this.callFinishListen = callFinishListen;
    }

    public static final String CALC = "calc";

    /**
     * 二元材积
     *
     * @param speciesPlotResource_ID
     * @param view
     * @param finishAction
     */
    public synchronized void calErYuanXuJi(String speciesPlotResource_ID, WebView view, String finishAction) {
        // Clearing the map and replacing actionId before any work means a late JavaScript answer
        // from a previous run cannot complete this run, because its actionId no longer matches.
        sameSpeciesPlotTreeMap.clear();
        actionId = "";
        String currentActionId = UUID.randomUUID().toString();
        actionId = currentActionId;
        this.finishAction = finishAction;
        // Every early exit still calls finish, with an empty treeId, so the caller always learns
        // that the run ended.
        if (TextUtils.isEmpty(speciesPlotResource_ID)) {
            finish(currentActionId, "");
            return;
        }
        boolean isSupportBinaryCal = AppSettings.getInstance().getBoolean3("IS_SUPPORT_BINARY_CAL");
        if (!isSupportBinaryCal) {
            finish(currentActionId, "");
            return;
        }
        List<SubCompartmentPlotTree> plotTreeList = DBManager.getInstance().getSubCompartmentPlotTreeDao().getPlotTreesByPlotID(speciesPlotResource_ID);
        if (ListUtils.isEmpty(plotTreeList)) {
            finish(currentActionId, "");
            return;
        }
        // The first pass registers every tree with a usable DBH (not empty, not "-1") before any
        // calculation starts. The map therefore holds the full pending count, and the synchronous
        // table path cannot empty it and fire finish while later trees are still unhandled.
        if (!plotTreeList.isEmpty()) {
            // 将所有树放入集合中
            for (SubCompartmentPlotTree subCompartmentPlotTree : plotTreeList) {
                // 胸径无效不计算
                if (TextUtils.isEmpty(subCompartmentPlotTree.getDBH()) || subCompartmentPlotTree.getDBH().equals("-1")) {
                    continue;
                }
                sameSpeciesPlotTreeMap.put(subCompartmentPlotTree.getPK_UID() + "", subCompartmentPlotTree);
            }
            if (sameSpeciesPlotTreeMap.isEmpty()) {
                finish(currentActionId, "");
                return;
            }
            for (SubCompartmentPlotTree subCompartmentPlotTree : plotTreeList) {
                String tree_species = subCompartmentPlotTree.getSPECIES();
                if (TextUtils.isEmpty(subCompartmentPlotTree.getDBH()) || subCompartmentPlotTree.getDBH().equals("-1")) {
                    continue;
                }
                double dbh = FileUtil.convertStringToDouble(subCompartmentPlotTree.getDBH());
                String treeId = subCompartmentPlotTree.getPK_UID() + "";
                // 树高大于零可以计算
                double treeHeight = FileUtil.convertStringToDouble(subCompartmentPlotTree.getHEIGHT());
                if (treeHeight > 0) {
                    SubCompartmentPlotTree tree = sameSpeciesPlotTreeMap.get(treeId);
                    if (tree != null) {
                        // 给树高赋值
                        tree.setDBH_HEIGHT(FileUtil.convertStringToDouble(subCompartmentPlotTree.getHEIGHT()));
                        // For formula species this returns before the result exists, and the tree
                        // stays in the map until getvalue receives its answer. For table species
                        // the tree is written and removed inside this call.
                        calcErYuanXJ(
                                tree_species,
                                dbh,
                                FileUtil.convertStringToDouble(subCompartmentPlotTree.getHEIGHT()),
                                treeId,
                                currentActionId,
                                view);
                    } else {
                        // Reached only when the key has already left the map, for example a second
                        // list entry with the same PK_UID. The fields are cleared on this list
                        // entry only and are not saved.
                        subCompartmentPlotTree.setVOL_BINARY("");
                        subCompartmentPlotTree.setVOL_BINARY_SINGLE("");
                        subCompartmentPlotTree.setDBH_HEIGHT(0.0);
                        subCompartmentPlotTree.setIS_MODIFIED("1");
                        subCompartmentPlotTree.setUPDATE_TIME(TimeUtil.getCurrentTime());
                        sameSpeciesPlotTreeMap.remove(treeId);
                        if (sameSpeciesPlotTreeMap.size() == 0) {
                            finish(currentActionId, treeId);
                        }
                    }
                } // 落入下面符合条件的只有树高小于等于零
                else {
                    // 给属性赋值
                    SubCompartmentPlotTree tree = sameSpeciesPlotTreeMap.get(treeId);
                    // A tree with zero or negative height gets both volumes cleared and is saved,
                    // so an earlier volume is not kept for a tree that cannot be calculated.
                    if (tree != null) {
                        tree.setVOL_BINARY("");
                        tree.setVOL_BINARY_SINGLE("");
                        tree.setDBH_HEIGHT(0.0);
                        tree.setIS_MODIFIED("1");
                        tree.setUPDATE_TIME(TimeUtil.getCurrentTime());
                        DBManager.getInstance().getSubCompartmentPlotTreeDao().update(tree);
                    }
                    sameSpeciesPlotTreeMap.remove(treeId);
                    if (sameSpeciesPlotTreeMap.size() == 0) {
                        finish(currentActionId, treeId);
                    }
                }
            }
        }
    }

    /**
     * Same flow as calErYuanXuJi, but for one tree passed in directly instead of loaded by plot
     * id. The map holds at most this tree, so finish fires as soon as it is written or skipped.
     */
    public synchronized void calSingleErYuanByJs(SubCompartmentPlotTree plotTree, WebView view, String finishAction) {
        sameSpeciesPlotTreeMap.clear();
        actionId = "";
        String currentActionId = UUID.randomUUID().toString();
        actionId = currentActionId;
        this.finishAction = finishAction;
        boolean isSupportBinaryCal = AppSettings.getInstance().getBoolean3("IS_SUPPORT_BINARY_CAL");
        if (!isSupportBinaryCal) {
            finish(currentActionId, "");
            return;
        }
        if (TextUtils.isEmpty(plotTree.getDBH()) || plotTree.getDBH().equals("-1")) {
            finish(currentActionId, "");
            return;
        }

        if (!TextUtils.isEmpty(plotTree.getDBH()) && !plotTree.getDBH().equals("-1")) {
            sameSpeciesPlotTreeMap.put(plotTree.getPK_UID() + "", plotTree);
        }
        String tree_species = plotTree.getSPECIES();
        double dbh = FileUtil.convertStringToDouble(plotTree.getDBH());
        String treeId = plotTree.getPK_UID() + "";
        // 树高大于零可以计算
        double treeHeight = FileUtil.convertStringToDouble(plotTree.getHEIGHT());
        if (treeHeight > 0) {
            SubCompartmentPlotTree tree = sameSpeciesPlotTreeMap.get(treeId);
            if (tree != null) {
                // 给树高赋值
                tree.setDBH_HEIGHT(FileUtil.convertStringToDouble(plotTree.getHEIGHT()));
                calcErYuanXJ(
                        tree_species,
                        dbh,
                        FileUtil.convertStringToDouble(plotTree.getHEIGHT()),
                        treeId,
                        currentActionId,
                        view);
            } else {
                if (sameSpeciesPlotTreeMap.isEmpty()) {
                    finish(currentActionId, treeId);
                }
            }
        } // 落入下面符合条件的只有树高小于等于零
        else {
            // 给属性赋值
            SubCompartmentPlotTree tree = sameSpeciesPlotTreeMap.get(treeId);
            if (tree != null) {
                tree.setVOL_BINARY("");
                tree.setVOL_BINARY_SINGLE("");
                tree.setDBH_HEIGHT(0.0);
                tree.setIS_MODIFIED("1");
                tree.setUPDATE_TIME(TimeUtil.getCurrentTime());
                DBManager.getInstance().getSubCompartmentPlotTreeDao().update(tree);
            }
            sameSpeciesPlotTreeMap.remove(treeId);
            if (sameSpeciesPlotTreeMap.isEmpty()) {
                finish(currentActionId, treeId);
            }
        }
    }

    /**
     * Called from the page's JavaScript with the evaluated formula plus the treeId and actionId
     * that calcErYuanXJ embedded in the javascript: URL. Trees not in the pending map, such as
     * ones already handled, are ignored, and an empty string is always returned.
     */
    @JavascriptInterface
    public synchronized String getvalue(String result, String treeId, String actionId) {
        if (sameSpeciesPlotTreeMap.containsKey(treeId)) {
            SubCompartmentPlotTree tree = sameSpeciesPlotTreeMap.get(treeId);
            // 乘以broodTrees
            int broodTrees = tree.getAllTress();
            // The strings "undefined", empty and "-1" count as no result and clear both volume
            // fields instead of storing zero.
            if (result.equalsIgnoreCase("undefined") || TextUtils.isEmpty(result) || result.equals("-1")) {
                tree.setVOL_BINARY("");
                tree.setVOL_BINARY_SINGLE("");
            } else {
                // 先取单株蓄积，再乘株数后取值
                double value = FileUtil.convertStringToDouble(CalResultUtils.getXuJiValue(FileUtil.convertStringToDouble(result)));
                tree.setVOL_BINARY(CalResultUtils.getXuJiValue(value * broodTrees));
                tree.setVOL_BINARY_SINGLE(CalResultUtils.getXuJiValue(FileUtil.convertStringToDouble(result)));
            }
            tree.setIS_MODIFIED("1");
            tree.setUPDATE_TIME(TimeUtil.getCurrentTime());
            DBManager.getInstance().getSubCompartmentPlotTreeDao().update(tree);
            // 移除当前的树
            sameSpeciesPlotTreeMap.remove(treeId);
            if (sameSpeciesPlotTreeMap.size() == 0) {
                // finish receives the actionId that came back from JavaScript, not the field, so
                // an answer for an older run does not notify.
                finish(actionId, treeId);
            }
        }
        return "";
    }

    /**
     * 计算出单株树的二元蓄积
     *
     * @param tree_species
     * @param dbh
     * @param HEIGHT
     * @param treeId
     * @param actionId
     * @param view
     */
    private void calcErYuanXJ(String tree_species, double dbh, double
            HEIGHT, String treeId, String actionId, WebView view) {
        // These lookup failures remove this tree from the pending map and finish once it is
        // empty.
        Dictionary species =
                DictionaryManager.getInstance().getDictionary("SPECIES");
        if (species == null) {
            // 提示语：没有找到对应的蓄积计算模型：树种查询不到：
            Logger.error("c:没有找到对应的蓄积计算模型：树种查询不到：" + tree_species);
            removeAndFinish(actionId, treeId);
            return;
        }
        DictionaryItem speciesItem = species.find(tree_species);
        if (speciesItem == null) {
            // 提示语：没有找到对应的蓄积计算模型：树种=七里香
            Logger.error("c:没有找到对应的蓄积计算模型：树种=" + tree_species);
            removeAndFinish(actionId, treeId);
            return;
        }
        // The species' calculation method selects the path: "计算公式" evaluates a formula in the
        // WebView, "查蓄积表" reads a volume table synchronously, and anything else is logged.
        if ("计算公式".equalsIgnoreCase(speciesItem.getCalMethod())) {
            String jsFormula = getErYuanCalFormula(speciesItem, tree_species);
            if (TextUtils.isEmpty(jsFormula)) {
                removeAndFinish(actionId, treeId);
            } else {
                // 把公式包成JS字符串，并代入胸径和树高
                jsFormula = ("\"" + "  " + jsFormula.replace("\"", "\\\"") + "\"" + "  ")
                        .replace("\n", "").replace("  ", "")
                        .replace("D", dbh + "")
                        .replace("H", HEIGHT + "");
                // treeId and actionId go in as quoted JavaScript string arguments, so the answer
                // can be matched back to this tree and run in getvalue.
                view.loadUrl("javascript:calEr(" + jsFormula + ",'" + treeId + "','" + actionId + "')");
            }

        } else if ("查蓄积表".equalsIgnoreCase(speciesItem.getCalMethod())) {
            String value = getErYuanQueryTableXuJiValue(speciesItem, tree_species,
                    dbh, HEIGHT);
            SubCompartmentPlotTree tree = sameSpeciesPlotTreeMap.get(treeId);
            if (tree != null) {
                // 乘以broodTrees
                int broodTrees = tree.getAllTress();
                // As in getvalue, the product of the formatted single value and getAllTress is
                // formatted again with getXuJiValue. VOL_BINARY_SINGLE
                // receives the raw table value.
                tree.setVOL_BINARY(CalResultUtils.getXuJiValue(FileUtil.convertStringToDouble(CalResultUtils.getXuJiValue(FileUtil.convertStringToDouble(value))) * broodTrees));
                tree.setVOL_BINARY_SINGLE(value);
                tree.setIS_MODIFIED("1");
                tree.setUPDATE_TIME(TimeUtil.getCurrentTime());
                DBManager.getInstance().getSubCompartmentPlotTreeDao().update(tree);
            }
            // 移除当前的树
            sameSpeciesPlotTreeMap.remove(treeId);
            if (sameSpeciesPlotTreeMap.size() == 0) {
                finish(actionId, treeId);
            }
        } else {
            Logger.error("c:没有找到对应的蓄积计算模型：树种=" + tree_species + speciesItem.getCalMethod());
            removeAndFinish(actionId, treeId);
        }
    }

    private void removeAndFinish(String actionId, String treeId) {
        sameSpeciesPlotTreeMap.remove(treeId);
        if (sameSpeciesPlotTreeMap.isEmpty()) {
            finish(actionId, treeId);
        }
    }

    /**
     * Notifies only for the current run id. If both listeners are set, both are called, and the
     * older one gets no tree id.
     */
    private void finish(String actionId, String treeId) {
        if (this.actionId.equals(actionId)) {
            if (callFinishListen != null)
                callFinishListen.onfinish(finishAction);
            if (newCallFinishListen != null)
                newCallFinishListen.onfinish(finishAction, treeId);
        }
    }

    /**
     * 二元蓄积JS计算
     *
     * @param speciesItem
     * @param tree_species
     * @return
     */
    private static String getErYuanCalFormula(DictionaryItem speciesItem, String
            tree_species) {
        // Returns the JavaScript formula only for a FormulaCalcModel. A missing model or any other
        // model type yields an empty string, which makes the caller finish without a value.
        BasCalcModel model = CalcFactory.createErYuanCalcModel(tree_species);
        if (model == null) {
            // 提示语：没有找到对应的蓄积计算模型：树种名称=七里香
            Logger.error("c:没有找到对应的蓄积计算模型：树种名称=" + speciesItem.getName());
            return "";
        }
        if (model instanceof FormulaCalcModel) {
            FormulaCalcModel formulaCalcModel = (FormulaCalcModel) model;
            return formulaCalcModel.getJsCalFormula();
        }
        return "";
    }

    /**
     * 二元蓄积查表计算
     *
     * @param speciesItem
     * @param tree_species
     * @param dbh
     * @param height
     * @return
     */
    private static String getErYuanQueryTableXuJiValue(DictionaryItem
                                                               speciesItem,
                                                       String tree_species , double dbh, double height) {
        // Runs the table model with species, DBH and height. A missing model returns an empty
        // string; an execution error or a model that is not a QueryTableModel returns "0".
        BasCalcModel model = CalcFactory.createErYuanCalcModel(tree_species);
        if (model == null) {
            // 提示语：没有找到对应的蓄积计算模型：树种名称=七里香
            Logger.error("c:没有找到对应的蓄积计算模型：树种名称=" + speciesItem.getName());
            return "";
        }
        if (model instanceof QueryTableModel) {
            // 传公式参数
            CalcResult result = model.execute(new ErYuanParams(tree_species, dbh, height));
            if (result.isError()) {
                Logger.error("c:计算一元蓄积出错：5" + result.getError());
                return "0";
            }
            return result.getValue() + "";
        }
        return "0";
    }
}
