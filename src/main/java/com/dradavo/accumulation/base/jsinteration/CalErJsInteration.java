/*
 * Computes each tallied tree's two-variable volume (diameter class plus mean height) for one plot
 * and writes it back to its PlotTree row. calErYuanXuJi starts a run, tags it with a fresh UUID
 * and loads the plot's trees and height samples. It derives a mean height for each tree from its
 * species' samples and passes the tree to calcErYuanXJ. Formula species are evaluated by the
 * WebView's JavaScript, which calls back into getvalue; table species are computed in Java at
 * once. Trees still waiting for a result stay in sameSpeciesPlotTreeMap, and finish notifies the
 * listener only for the run whose id is current.
 */
package com.dradavo.accumulation.base.jsinteration;

import app.util.ListUtils;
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
import com.dradavo.accumulation.base.calc.impl.param.ErYuanParams;
import com.dradavo.accumulation.base.calc.tool.DbTools;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.dao.PlotRecordDao;
import com.dradavo.accumulation.base.db.dictionary.Dictionary;
import com.dradavo.accumulation.base.db.dictionary.DictionaryItem;
import com.dradavo.accumulation.base.db.dictionary.DictionaryManager;
import com.dradavo.accumulation.base.db.entity.PlotRecord;
import com.dradavo.accumulation.base.db.entity.PlotTree;
import com.dradavo.accumulation.base.db.entity.TreeHigh;
import com.dradavo.accumulation.base.interfaces.CallFinishListen;
import com.dradavo.accumulation.base.utils.FileUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * @Description: 二元蓄积js交互类
 */

public class CalErJsInteration {
    /**
     * 再次计算蓄积默认值
     */
    public static final String AGAINCALXUJIDEFAULT = "AGAINCALXUJIDEFAULT";
    public static final String CALC = "calc";


    /**
     * Holds every tree of the plot being calculated, not one species, keyed by PK_UID as a string.
     * Entries are removed as results are written, and an empty map in the removing paths triggers
     * finish.
     */
    private Map<String, PlotTree> sameSpeciesPlotTreeMap = new HashMap<String, PlotTree>();

    private CallFinishListen callFinishListen;
    /**
     * Id of the current run; finish ignores any guid that does not match it, so results tagged by
     * an earlier run do not fire the listener.
     */
    private String actionId;
    private String finishAction;

    public CalErJsInteration(CallFinishListen callFinishListen) {
        this.callFinishListen = callFinishListen;
    }

    /**
     * Dispatches on the species' dictionary calculation method. The formula path returns before a
     * volume exists and relies on JavaScript calling getvalue later; the table path writes the
     * volume synchronously.
     */
    private void calcErYuanXJ(String species, int dbh, double value, String treeNumberUid, String guid, WebView webView) {
        Dictionary dictionary = DictionaryManager.getInstance().getDictionary("SPECIES");
        if (null == dictionary) {
            Logger.log("c:没有找到对应的蓄积计算模型：树种查询不到："+species);
            removeAndFinish(treeNumberUid, guid);
        } else {
            DictionaryItem item = dictionary.find(species);
            if (item == null) {
                //找不到该树种
                Logger.log("c:没有找到对应的蓄积计算模型：树种="+species);
                removeAndFinish(treeNumberUid, guid);
            } else {
                //开始计算树的蓄积
                if ("计算公式".equalsIgnoreCase(item.getCalMethod())) {
                    String calFormula = getErYuanCalFormula(item, species);
                    if (TextUtils.isEmpty(calFormula)) {
                        removeAndFinish(treeNumberUid, guid);
                    } else {
                        // Wraps the formula in a JavaScript string literal: inner quotes are
                        // escaped, newlines removed, and the padding spaces are dropped by the
                        // double-space removal (which also removes double spaces inside the
                        // formula).
                        String textScript = ("\"  " + calFormula.replace("\"", "\\\"") + "\"  ").replace("\n", "").replace("  ", "");

                        // D 为径阶，H 为平均树高
                        textScript = textScript.replace("D", "" + dbh);
                        textScript = textScript.replace("H", "" + value);
                        // The page's calEr receives the expression plus the tree uid and run guid,
                        // which it must pass back to getvalue.
                        webView.loadUrl("javascript:calEr(" + textScript + ",'" + treeNumberUid + "','" + guid + "')");
                    }
                } else if ("查蓄积表".equalsIgnoreCase(item.getCalMethod())) {
                    //蓄积表计算
                    String xjValue = getErYuanQueryTableXuJiValue(item, species, dbh, value);
                    // Table results are written straight to the tree, and the entry is then
                    // removed from the map.
                    PlotTree tree = sameSpeciesPlotTreeMap.get(treeNumberUid);
                    if (null != tree) {
                        // The table value string is parsed, passed through
                        // CalResultUtils.getXuJiValue, parsed again and multiplied by the tree
                        // count.
                        double vol_Binary = FileUtil.convertStringToDouble(CalResultUtils.getXuJiValue(FileUtil.convertStringToDouble(xjValue))) * tree.getTREES();
                        tree.setVOL_BINARY(vol_Binary + "");
                        tree.setIS_MODIFIED("1");
                        tree.setUPDATE_TIME(TimeUtil.now());
                        DBManager.getInstance().getPlotTreeDao().update(tree);
                    }
                    removeAndFinish(treeNumberUid, guid);
                } else {
                    Logger.log("c:没有找到对应的蓄积计算模型：树种="+species+item.getCalMethod());
                    removeAndFinish(treeNumberUid, guid);
                }
            }
        }
    }

    /**
     * Fires the listener with finishAction only when guid is the current actionId.
     */
    private void finish(String guid) {
        if (actionId.equals(guid)) {
            callFinishListen.onfinish(finishAction);
        }
    }

    private void removeAndFinish(String treeNumberUid, String guid) {
        sameSpeciesPlotTreeMap.remove(treeNumberUid);
        if (sameSpeciesPlotTreeMap.size() == 0) {
            finish(guid);
        }
    }

    /**
     * Returns the JavaScript formula only when the species model is a FormulaCalcModel; otherwise
     * it returns an empty string, which makes the caller just call finish.
     */
    private static String getErYuanCalFormula(DictionaryItem item, String species) {
        BasCalcModel erYuanModel = CalcFactory.createErYuanCalcModel(species);
        if (erYuanModel == null) {
            Logger.log("c:没有找到对应的蓄积计算模型：树种名称="+item.getName());
            return "";
        }
        if (erYuanModel instanceof FormulaCalcModel) {
            return ((FormulaCalcModel) erYuanModel).getJsCalFormula();
        }
        return "";
    }

    /**
     * Returns an empty string when no model exists, "0" for a non-table model or an execution
     * error, and otherwise the computed value as text.
     */
    private static String getErYuanQueryTableXuJiValue(DictionaryItem item, String species, int dbh, double height) {
        BasCalcModel erYuanModel = CalcFactory.createErYuanCalcModel(species);
        if (erYuanModel == null) {
            Logger.log("c:没有找到对应的蓄积计算模型：树种名称="+item.getName());
            return "";
        }
        if (erYuanModel instanceof QueryTableModel) {
            CalcResult calcResult = erYuanModel.execute(new ErYuanParams(species, dbh, height));
            String value = "";
            if (calcResult.isError()) {
                value = "0";
                Logger.log("c:计算一元蓄积出错：3" + calcResult.getError());
            } else {
                value = "" + calcResult.getValue();
            }
            return value;
        }
        return "0";
    }

    /**
     * 开始此地块计算
     * @param plotUid  地块id
     * @param webView  调用js的webview
     * @param finishAction 计算结束的操作
     */
    public synchronized void calErYuanXuJi(String plotUid, WebView webView, String finishAction) {
        // Resetting the map and issuing a new guid means late getvalue calls from a previous run
        // miss the map or fail the id check.
        sameSpeciesPlotTreeMap.clear();
        actionId = "";
        String guid = UUID.randomUUID().toString();
        actionId = guid;
        this.finishAction = finishAction;
        if (TextUtils.isEmpty(plotUid)) {
            //无地块
            finish(guid);
            return;
        }
        // This height list is used only to test whether the plot has any height samples at all.
        List<TreeHigh> heightList = DBManager.getInstance().getTreeHighDao().getTreeHighsByPlotID(plotUid);
        final List<PlotTree> treeValuesList = DBManager.getInstance().getPlotTreeDao().getPlotTreesByPlotID(plotUid);
        Log.i("tag"," 查询检尺记录成功，返回结果4"+treeValuesList.size());
        if (ListUtils.isEmpty(treeValuesList)) {
            //无检尺数据
            finish(guid);
            return;
        }


        // Without any height samples, every tree and the plot record get volume "0"; only this
        // path also stamps CALC_TIME.
        if (heightList.isEmpty()) {
            //没有测高数据 给蓄积数量赋值为0
            List<PlotTree> plotTreesByPlotID = DBManager.getInstance().getPlotTreeDao().getPlotTreesByPlotID(plotUid);
            for (PlotTree tree : plotTreesByPlotID) {
                tree.setVOL_BINARY("0");
                tree.setIS_MODIFIED("1");
                tree.setUPDATE_TIME(TimeUtil.now());
                DBManager.getInstance().getPlotTreeDao().update(tree);
            }
            PlotRecordDao recordDao = DBManager.getInstance().getPlotRecordDao();
            PlotRecord record = recordDao.queryRecordByPlotId(plotUid);
            if (null!=record){
                record.setVOL_BINARY("0");
                String nowstr = TimeUtil.now();
                record.setIS_MODIFIED("1");
                record.setUPDATE_TIME(nowstr);
                record.setCALC_TIME(nowstr);
                recordDao.update(record);
            }

            finish(guid);
            return;
        }
        // The map is filled completely before any tree is processed, so an early removal or a
        // quick getvalue callback cannot empty it and finish too soon.
        if (treeValuesList.size() > 0) {
            for (PlotTree value : treeValuesList) {
                sameSpeciesPlotTreeMap.put(value.getPK_UID() + "", value);
            }
            for (PlotTree value : treeValuesList) {
                String species = value.getSPECIES();
                int dbh = value.getDBH();
                String treeNumberUid = value.getPK_UID() + "";
                // Height samples are filtered by plot and the tree's species, so each tree's mean
                // height comes only from its own species.
                List<TreeHigh> treeHighsByPlotID = DBManager.getInstance().getTreeHighDao().getTreeHighsByPlotID(plotUid, species);
                if (treeHighsByPlotID.size() > 0) {
                    // A mean height of 0 from calcSG is treated as not computable: the tree gets
                    // volume "0" and height 0.0 and is removed without calling the model.
                    double averageHeight = DbTools.calcSG(treeHighsByPlotID, dbh);
                    Log.i("tag" ,"二元蓄积　树种："+ species + " 径阶： " + dbh + " 平均树高； " + averageHeight);
                    Logger.log("二元蓄积　树种："+ species + " 径阶： " + dbh + " 平均树高； " + averageHeight);
                    if (averageHeight != 0) {
                        sameSpeciesPlotTreeMap.get(treeNumberUid).setDBH_HEIGHT(averageHeight);
                        calcErYuanXJ(species, dbh, averageHeight, treeNumberUid, guid, webView);
                    } else {
                        PlotTree plotTree = sameSpeciesPlotTreeMap.get(treeNumberUid);
                        plotTree.setVOL_BINARY("0");
                        plotTree.setDBH_HEIGHT(0.0);
                        plotTree.setIS_MODIFIED("1");
                        plotTree.setUPDATE_TIME(TimeUtil.now());
                        DBManager.getInstance().getPlotTreeDao().update(plotTree);
                        sameSpeciesPlotTreeMap.remove(treeNumberUid);
                        if (sameSpeciesPlotTreeMap.size() == 0) {
                            finish(guid);
                        }
                    }
                } else {
                    //找不到该树种的测高记录
                    PlotTree plotTree = sameSpeciesPlotTreeMap.get(treeNumberUid);
                    // A missing species height sample leaves the volume empty, unlike the "0"
                    // written when the mean height is 0.
                    plotTree.setVOL_BINARY("");
                    plotTree.setDBH_HEIGHT(0.0);
                    plotTree.setIS_MODIFIED("1");
                    plotTree.setUPDATE_TIME(TimeUtil.now());
                    DBManager.getInstance().getPlotTreeDao().update(plotTree);
                    sameSpeciesPlotTreeMap.remove(treeNumberUid);
                    if (sameSpeciesPlotTreeMap.size() == 0) {
                        finish(guid);
                    }
                }
            }
        }
    }

    /**
     * js中调用的方法 设置树的蓄积 调用js的webview最后调用了此方法 单株检尺数据的二元蓄积通过此js方法获得
     * @param value  单株蓄积值
     * @param treeNumberUid  树的uid
     * @param guid  交互id
     * @return 空字符串
     */
    @JavascriptInterface
    public synchronized String getvalue(String value, String treeNumberUid, String guid) {
        // Uids not in the map (already written, or from a cleared run) are ignored and still
        // return an empty string.
        if (sameSpeciesPlotTreeMap.containsKey(treeNumberUid)) {
            PlotTree plotTree = sameSpeciesPlotTreeMap.get(treeNumberUid);
            int trees = plotTree.getTREES();
            // The JavaScript result is volume per tree, so it is multiplied by the tree count,
            // e.g. "0.05" with 3 trees is stored as about 0.15.
            if (!value.equalsIgnoreCase("undefined") && !TextUtils.isEmpty(value)) { //单株蓄积乘以株数
                plotTree.setVOL_BINARY(String.valueOf(FileUtil.convertStringToDouble(value) * trees));
            } else {
                // An undefined or empty JavaScript result is stored as "-1" so it can be told
                // apart from a computed zero.
                plotTree.setVOL_BINARY("-1");
            }
            plotTree.setIS_MODIFIED("1");
            plotTree.setUPDATE_TIME(TimeUtil.now());
            DBManager.getInstance().getPlotTreeDao().update(plotTree);
            // Removing the tree before the size check makes the last callback of the run the one
            // that calls finish.
            sameSpeciesPlotTreeMap.remove(treeNumberUid);
            if (sameSpeciesPlotTreeMap.size() == 0) {
                finish(guid);
            }
        }
        return "";
    }
}
