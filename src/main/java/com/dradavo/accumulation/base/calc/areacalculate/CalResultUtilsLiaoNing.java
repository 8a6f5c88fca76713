/*
 * Computes timber volume per tree, per sample plot and per sub-compartment for
 * CalResultUtilsLiaoNing, and writes the results back through the DBManager DAOs. The per-tree
 * passes (calErYuanXuJi*, calSimpleErYuanXuJi, calYiYuanXuJi*) get a species model from
 * CalcFactory, multiply the single-tree volume by the row's tree count, and store it on the row. A
 * formula-table route is taken only for species "141" in zone "21" when the normal model fails.
 * The plot passes (calJieGuoResult*) sum those stored per-row volumes by species, derive counts,
 * average diameter and per-hectare figures, and update the plot, so per-tree volumes must be
 * computed first. calJieGuoResultFinal recomputes every plot of a sub-compartment, averages the
 * results, scales them by area, saves them and pushes a JSON summary to registered callbacks.
 */
package com.dradavo.accumulation.base.calc.areacalculate;

import app.util.ListUtils;
import app.util.Logger;
import app.util.TimeUtil;

import android.text.TextUtils;
import android.util.Log;

import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.calc.CalcSpecies;
import com.dradavo.accumulation.base.calc.biz.CalcFactory;
import com.dradavo.accumulation.base.calc.impl.BasCalcModel;
import com.dradavo.accumulation.base.calc.impl.CalcResult;
import com.dradavo.accumulation.base.calc.impl.QueryTableModel;
import com.dradavo.accumulation.base.calc.impl.param.ErYuanParams;
import com.dradavo.accumulation.base.calc.impl.param.YiYuanParams;
import com.dradavo.accumulation.base.calc.tool.DbTools;
import com.dradavo.accumulation.base.calc.tool.DbToolsLiaoNing;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.dao.PlotRecordDao;
import com.dradavo.accumulation.base.db.dictionary.Dictionary;
import com.dradavo.accumulation.base.db.dictionary.DictionaryItem;
import com.dradavo.accumulation.base.db.dictionary.DictionaryManager;
import com.dradavo.accumulation.base.db.entity.PlotRecord;
import com.dradavo.accumulation.base.db.entity.PlotTree;
import com.dradavo.accumulation.base.db.entity.SimplePlotRecord;
import com.dradavo.accumulation.base.db.entity.SimplePlotTree;
import com.dradavo.accumulation.base.db.entity.SubCompartment;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree;
import com.dradavo.accumulation.base.db.entity.TreeHigh;
import com.dradavo.accumulation.base.db.entity.VolFormulaIndex;
import com.dradavo.accumulation.base.utils.ConfigParamSharedPre;
import com.dradavo.accumulation.base.utils.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import calculate.CalculateCallback;
import calculate.CalculateManager;

/**
 * 功能描述：辽宁蓄积、碳汇量计算
 */

public class CalResultUtilsLiaoNing extends CalResultUtils {
    /**
     * 功能描述：二元蓄积（辽宁）
     *
     * @param plotID 系统唯一标识
     * @return int
     */
    public static int calErYuanXuJi(String plotID) {
        // An empty id returns 0 before any query. The method also returns 0 when the plot has no
        // tree rows or no height records, and returns 1 only after every tree row was recalculated
        // and saved.
        if (TextUtils.isEmpty(plotID)) {
            return 0;
        }

        // 调查样地
        List<PlotTree> plotTreeList = DBManager.getInstance().getPlotTreeDao().getPlotTreesByPlotID(plotID);
        // 树高
        List<TreeHigh> highList = DBManager.getInstance().getTreeHighDao().getTreeHighsByPlotID(plotID);

        // The row count is logged before the empty check, so the DAO list must be non-null when it
        // reaches this line.
        Log.i("tag", " 查询检尺记录成功，返回结果" + "3" + plotTreeList.size());
        if (ListUtils.isEmpty(plotTreeList)) {
            return 0;
        }
        //调查因子没有添加平均树高 单木记录的二元蓄积为0 样地的二元蓄积为0
        if (highList.isEmpty()) {
            // With no height records in the plot, every tree row and the plot record are set to
            // binary volume "0" and marked modified, so volumes from an earlier run do not
            // survive. The rows are fetched again here rather than reusing plotTreeList.
            List<PlotTree> trees = DBManager.getInstance().getPlotTreeDao().getPlotTreesByPlotID(plotID);
            for (PlotTree tree : trees) {
                tree.setVOL_BINARY("0");
                tree.setIS_MODIFIED("1");
                tree.setUPDATE_TIME(TimeUtil.getNowString());
                DBManager.getInstance().getPlotTreeDao().update(tree);
            }

            PlotRecordDao plotRecordDao = DBManager.getInstance().getPlotRecordDao();
            PlotRecord plotRecord = plotRecordDao.queryRecordByPlotId(plotID);
            // A missing plot record is tolerated; in that case only the tree rows are reset.
            if (plotRecord != null) {
                plotRecord.setVOL_BINARY("0");
                String time = TimeUtil.getNowString();
                plotRecord.setIS_MODIFIED("1");
                plotRecord.setUPDATE_TIME(time);
                // CALC_TIME gets the same timestamp string as UPDATE_TIME, so both mark this run.
                plotRecord.setCALC_TIME(time);
                plotRecordDao.update(plotRecord);
            }
            return 0;
        }

        if (plotTreeList.size() > 0) {
            for (PlotTree plotTree : plotTreeList) {
                String species = plotTree.getSPECIES();
                int jj = plotTree.getDBH();
                int trees = plotTree.getTREES();
                // Height samples are fetched again for every row, filtered by that row's species.
                // DbTools.calcSG then derives an average height from those samples for the row's
                // diameter value jj.
                List<TreeHigh> sglist = DBManager.getInstance().getTreeHighDao().getTreeHighsByPlotID(plotID, species);
                double volume = 0d;
                if (sglist.size() > 0) {
                    // The average height is computed even when it turns out to be 0, and it is
                    // stored on the row below in either case.
                    double pjSG = DbTools.calcSG(sglist, jj);
                    Log.i("tag", "二元蓄积　树种：" + species + " 径阶： " + jj + " 平均树高； " + pjSG);
                    Logger.log("二元蓄积　树种：" + species + " 径阶： " + jj + " 平均树高； " + pjSG);
                    // A zero average height skips the model call. Volume stays 0, so the row
                    // stores "0.0" rather than a blank.
                    if (pjSG != 0) {
                        volume = calcErYuanXJ(species, jj, pjSG);
                    }
                    double xuJi1 = volume;
                    // Stored volume is the per-tree volume times the row's tree count. For
                    // example, 0.15 with 4 trees stores "0.6". The value is stored as raw double
                    // text, not formatted.
                    xuJi1 = xuJi1 * trees;

                    plotTree.setVOL_BINARY(String.valueOf(xuJi1));
                    plotTree.setDBH_HEIGHT(pjSG);
                } else {
                    // If the species has no height samples, the volume is blanked rather than
                    // zeroed. The summing methods below read it back through
                    // FileUtil.convertStringToDouble.
                    plotTree.setVOL_BINARY("");
                    plotTree.setDBH_HEIGHT(0);
                }
                plotTree.setIS_MODIFIED("1");
                plotTree.setUPDATE_TIME(TimeUtil.getNowString());
                // Each row is saved on its own, with IS_MODIFIED "1" and a fresh time.
                DBManager.getInstance().getPlotTreeDao().update(plotTree);
            }
        }
        // The plot record itself is not touched on this path; plot totals come later from
        // calJieGuoResult.
        return 1;

    }

    /**
     * 功能描述：二元蓄积（辽宁）（新版清查）
     *
     * @param plotID 系统唯一标识
     * @return int
     */
    public static int calErYuanXuJiNew(String plotID) {
        // Same contract as calErYuanXuJi: 0 for an empty id or no rows, and 1 once the rows are
        // processed. There is no plot-level reset in this variant.
        if (TextUtils.isEmpty(plotID)) {
            return 0;
        }
        // 调查样地树
        List<SubCompartmentPlotTree> plotTreeList = DBManager.getInstance().getSubCompartmentPlotTreeDao().getPlotTreesByPlotID(plotID);

        Log.i("tag", " 查询检尺记录成功，返回结果" + "3" + plotTreeList.size());
        if (ListUtils.isEmpty(plotTreeList)) {
            return 0;
        }

        if (plotTreeList.size() > 0) {
            for (SubCompartmentPlotTree plotTree : plotTreeList) {
                // Rows whose DBH text contains "-" are skipped without saving, so they keep
                // whatever volume they already had. getDBH must be non-null here.
                if (plotTree.getDBH().contains("-")) {
                    continue;
                }
                String species = plotTree.getSPECIES();
                // Unlike calErYuanXuJi, the height comes from the row's own HEIGHT field rather
                // than from TreeHigh samples. The diameter is parsed as a double.
                double jj = FileUtil.convertStringToDouble(plotTree.getDBH());
                // The tree count comes from getAllTress, and the total volume is multiplied by it.
                int trees = plotTree.getAllTress();
                double pjSG = FileUtil.convertStringToDouble(plotTree.getHEIGHT());
                Logger.log("二元蓄积　树种：" + species + " 径阶： " + jj + " 平均树高； " + pjSG);
                double volume = 0d;
                if (pjSG != 0) {
                    volume = calcErYuanXJ(species, jj, pjSG);
                }
                double xuJi1 = volume;
                // Both the row total and the single-tree volume pass through getXuJiValue before
                // they are stored. For example, a single volume of 0.12 with 5 trees stores
                // getXuJiValue(0.6) and getXuJiValue(0.12).
                plotTree.setVOL_BINARY(getXuJiValue(xuJi1 * trees));
                plotTree.setVOL_BINARY_SINGLE(getXuJiValue(volume));
                plotTree.setDBH_HEIGHT(pjSG);
                plotTree.setIS_MODIFIED("1");
                plotTree.setUPDATE_TIME(TimeUtil.getNowString());
                DBManager.getInstance().getSubCompartmentPlotTreeDao().update(plotTree);
            }
        }
        return 1;

    }

    /**
     * 功能描述：计算各级结果（辽宁）
     *
     * @param treeList 调查因子数据（检尺）
     * @param plot     检查记录数据
     * @return Map<String ,String   > 蓄积等
     */
    public static Map<String, String> calJieGuoResult(List<PlotTree> treeList, PlotRecord plot,
                                                     boolean isSimpleCompose) {
        // Builds the display map for one plot from per-row volumes that were already computed. The
        // plot record is changed in memory only; no DAO update happens here, so the caller must
        // persist it.
        Map<String, String> result = new HashMap<>();

        // 树种组成
        List<CalcSpecies> speciesList = getChengShuSpeciesList(treeList, isSimpleCompose);
        // The species composition string is built from the species list returned by the base
        // class. The same list is reused later for the carbon calculation.
        String szzc = getShuZhongZuCheng(speciesList);
        // 平均胸径
        double dbh = calPingJunXiongJing(treeList);
        // 总一元蓄积
        double totalYi = getSameSZTotalYiYuanXuJi(treeList);
        // 总二元蓄积
        double totalEr = getSameSZTotalErYuanXuJi(treeList);
        // 调查因子总株树
        int totalZhuShu = calTotalZhuShu(treeList);

        // TOTAL_XUJI reports the binary total. The unary total is only stored on the plot record
        // below.
        result.put("SZZC", szzc);
        result.put("PJXJ", FileUtil.doubleToString(dbh, 1, false));
        result.put("TOTAL_XUJI", FileUtil.doubleToString(totalEr, getDecimal("xuJiDecimal"), false));
        // The tree count is formatted with the volume decimal setting, not the area setting.
        result.put("TOTAL_ZHUSHU", FileUtil.doubleToString(totalZhuShu, getDecimal("xuJiDecimal"), false));

        // 调查面积(亩)
        double diaoChaMianJi = FileUtil.convertStringToDouble(plot.getSUVEY_AREA());
        // 总面积
        double totalMianJi = FileUtil.convertStringToDouble(plot.getTOTAL_AREA());
        // The number of area decimals is read from the shared config key "mianJiDecimal" and
        // parsed as an int.
        int mjDecimal = FileUtil.convertStringToInt(
                AppApplication.getInstance().getConfigParamSharedPre().getString("mianJiDecimal"));

        // 公顷株树
        int gqZhuShu = 0;
        // 每公顷蓄积
        double gqXuJi = 0d;
        // Per-hectare and whole-area figures are produced only when both the surveyed area and the
        // total area are nonzero. Otherwise the GQ_, JC_ and RECORD_ keys are absent, and gqZhuShu
        // and gqXuJi stay 0 on the plot.
        if (diaoChaMianJi != 0 && totalMianJi != 0) {

            if (diaoChaMianJi != 0) {
                // 地类单位
                String areaUnit = plot.getAREA_UNIT();
                // c converts the surveyed area unit to hectares: 15 mu or 10000 square metres make
                // one hectare. Any other unit, including null, is treated as hectares.
                double c = 15.0;
                int numbers = 1;
                // 亩
                if ("亩".equalsIgnoreCase(areaUnit)) {
                    // Example: 30 trees on 2 mu gives round(30 / 2 * 15) = 225 trees per hectare.
                    numbers = (int) Math.round(totalZhuShu / diaoChaMianJi * 15.0);
                    c = 15.0;
                } else if ("平方米".equalsIgnoreCase(areaUnit)) {
                    // Example: 30 trees on 600 square metres gives round(30 / 600 * 10000) = 500
                    // trees per hectare.
                    numbers = (int) Math.round(totalZhuShu / diaoChaMianJi * 10000.0);
                    c = 10000.0;
                } else {
                    // 默认为公顷
                    numbers = (int) Math.round(totalZhuShu / diaoChaMianJi * 1.0);
                    c = 1.0;
                }
                // 调查面积(亩)每公顷株树
                gqZhuShu = numbers;
                // 调查面积(亩) 每公顷蓄积
                gqXuJi = totalEr / diaoChaMianJi * c;

                // The per-hectare volume uses the same factor. For example, 3.0 binary volume on 2
                // mu gives 3.0 / 2 * 15 = 22.5.
                result.put("GQ_ZS", "" + gqZhuShu);
                result.put("GQ_XJ", FileUtil.doubleToString(gqXuJi, getDecimal("xuJiDecimal"), false));
                result.put("JC_AREA", FileUtil.doubleToString(diaoChaMianJi, mjDecimal, false));
                result.put("JC_TOTAL_ZHUSHU", String.valueOf(totalZhuShu));
                result.put("JC_TOTAL_XUJI", FileUtil.doubleToString(totalEr, getDecimal("xuJiDecimal"), false));
            }
            // 总面积 *每公顷株树
            if (totalMianJi != 0) {
                // totalZhuShu, totalYi and totalEr are overwritten with values scaled by
                // divide(totalMianJi, diaoChaMianJi). As a result, the plot fields set below hold
                // the scaled figures, while the JC_ keys above already captured the surveyed ones.
                totalZhuShu = (int) Math.round(divide(totalMianJi, diaoChaMianJi) * totalZhuShu);
                totalYi = divide(totalMianJi, diaoChaMianJi) * totalYi;
                totalEr = divide(totalMianJi, diaoChaMianJi) * totalEr;

                result.put("RECORD_AREA", FileUtil.doubleToString(totalMianJi, mjDecimal, false));
                result.put("RECORD_TOTAL_ZHUSHU", String.valueOf(totalZhuShu));
                result.put("RECORD_TOTAL_XUJI", FileUtil.doubleToString(totalEr, getDecimal("xuJiDecimal"), false));
            }
        }

        //计算碳出量
        List<String> tcls = calTanChuLiang(speciesList, plot);
        // calTanChuLiang returns two strings. Index 0 is parsed as the carbon amount, and index 1
        // is a warning message passed through unchanged.
        double db = FileUtil.convertStringToDouble(tcls.get(0));
        String tanChuLiln = tcls.get(1);
        result.put("TAN_CHU_LIANG", getNumberFormat(db, getDecimal("tanChuLiangDecimal")));
        result.put("TAN_CHU_LIANG_WARN_MSG", tanChuLiln);

        // 保存计算的结果
        String timeString = TimeUtil.getNowString();
        plot.setUPDATE_TIME(timeString);
        plot.setCALC_TIME(timeString);
        plot.setIS_MODIFIED("1");

        ConfigParamSharedPre paramSharedPre = AppApplication.getInstance().getConfigParamSharedPre();
        // M_ID and ZQCODE are copied from the shared preferences on every calculation, so the plot
        // records the settings that were current at that time.
        plot.setM_ID(paramSharedPre.getString("m_id"));
        plot.setZQCODE(paramSharedPre.getString("zqCode"));

        plot.setSPCIES_COMPOSE(szzc);
        plot.setAVG_DBH(dbh);
        plot.setTREES(totalZhuShu);

        plot.setVOL_UNARY(String.valueOf(totalYi));
        // Both totals are stored as raw double text, unlike the formatted strings in the result
        // map.
        plot.setVOL_BINARY(String.valueOf(totalEr));

        plot.setCARBON_STORAGE(String.valueOf(db));

        plot.setGQ_ZS(gqZhuShu);
        plot.setGQ_XJ(gqXuJi);

        return result;
    }

    /**
     * 功能描述：计算各级结果(辽宁最终)（所有样地计算）
     *
     * @param subCompartment 小班
     * @return Map<String ,String   > 蓄积等
     */
    public static Map<String, String> calJieGuoResultFinal(SubCompartment subCompartment) {
        Log.i("TEST123", "计算地块总蓄积、碳汇量等");
        Map<String, String> result = new HashMap<>();
        List<SubCompartmentPlot> plots = DBManager.getInstance().getSubCompartmentPlotDao().getPlotTrees(subCompartment.getSUBCOMPARTMENT_ID());
        // Returns null when the sub-compartment has no plots. The empty branch below returns an
        // empty map instead, so callers must handle both.
        if (plots.isEmpty()) {
            return null;
        }

        boolean isSimpleCompose;
        // SUVEY_TPYE "1" selects summing the raw per-plot counts further down. Any other value,
        // including null, scales the per-hectare averages by area instead.
        if (subCompartment.getSUVEY_TPYE() != null && subCompartment.getSUVEY_TPYE().equals("1")) {
            isSimpleCompose = true;
        } else {
            isSimpleCompose = false;
        }

        // 该小班下所有样地计算结果集合
        Map<SubCompartmentPlot, Map<String, String>> resultMap = new HashMap<>();
        // 该小班所有样地调查因子集合
        List<SubCompartmentPlotTree> treesTemp = new ArrayList<>();
        for (int i = 0; i < plots.size(); i++) {
            List<SubCompartmentPlotTree> trees = DBManager.getInstance().getSubCompartmentPlotTreeDao().getPlotTreesByPlotID(plots.get(i).getPLOT_ID());
            treesTemp.addAll(trees);
            // isFinal is false here, so calJieGuoResultNew does not call back into this method.
            // Each plot is recomputed and saved, and its trees are also collected for the pooled
            // species composition.
            Map<String, String> pre = calJieGuoResultNew(trees, plots.get(i), false, false);
            resultMap.put(plots.get(i), pre);
        }

        // When no per-plot result exists, every aggregate field is cleared and the sub-compartment
        // is saved before returning the empty map.
        if (resultMap.isEmpty()) {
            // 没有样地了，清空该小班总蓄积
            subCompartment.setSPCIES_COMPOSE("");
            subCompartment.setSPCIES_COMPOSE_ZS("");
            subCompartment.setAVG_DBH(0d);
            subCompartment.setGQ_ZS(0);
            subCompartment.setGQ_XJ(0d);
            subCompartment.setTREES(0);
            subCompartment.setCUT_TREES(0);
            subCompartment.setSAVE_TREES(0);
            subCompartment.setVOL("");
            subCompartment.setVOL_BINARY("");
            subCompartment.setVOL_UNARY("");

            subCompartment.setCARBON_STORAGE("");

            subCompartment.setIS_MODIFIED("1");
            subCompartment.setUPDATE_TIME(TimeUtil.getNowString());
            DBManager.getInstance().getSubCompartmentDao().update(subCompartment);
            return result;
        }

        // 树种组成
        List<CalcSpecies> speciesList = getChengShuSpeciesListNew(treesTemp, false);
        // 树种组成 按株数来计算
        List<CalcSpecies> speciesListByTrees = getChengShuSpeciesListByTrees(treesTemp);
        // Species composition is built from all trees pooled across plots, once by the base rule
        // and once by tree counts, not by combining the per-plot compositions.
        String szzc = getShuZhongZuCheng(speciesList);
        String szzcByTotalTrees = getShuZhongZuCheng(speciesListByTrees);
        // 平均胸径
        double dbhTemp = 0d;
        // 每公顷蓄积
        double gqXjTemp = 0d;
        // 每公顷株树
        double gqZsTemp = 0d;
        // 地块总株树
        double totalZhuShuTemp = 0d;
        // 地块采伐株树
        double cutZhuShuTemp = 0d;
        // 地块保留株树
        double saveZhuShuTemp = 0d;
        // 地块采伐株树（直接累加各样地）
        double simpleCutZhuShuTemp = 0d;
        // 地块保留株树（直接累加各样地）
        double simpleSaveZhuShuTemp = 0d;
        for (Map.Entry<SubCompartmentPlot, Map<String, String>> entry : resultMap.entrySet()) {
            // The average diameter comes from each plot record, which calJieGuoResultNew has just
            // updated. It is passed through getXuJiValue and then parsed back.
            dbhTemp += FileUtil.convertStringToDouble(getXuJiValue(entry.getKey().getAVG_DBH()));
            // GQ_XJ, GQ_ZS and the JC_ cut and save keys exist only for plots with a nonzero area.
            // For other plots, get returns null, and that null is passed to
            // FileUtil.convertStringToDouble.
            gqXjTemp += FileUtil.convertStringToDouble(entry.getValue().get("GQ_XJ"));
            gqZsTemp += FileUtil.convertStringToDouble(entry.getValue().get("GQ_ZS"));

            // JC_TOTAL_CUT_ZHUSHU holds a per-hectare cut count produced by calJieGuoResultNew, so
            // summing it and dividing by the plot count gives a per-hectare mean.
            String gqCutZsTemp = entry.getValue().get("JC_TOTAL_CUT_ZHUSHU");
            Log.i("TAG", "calJieGuoResultFinal: tempCut = " + gqCutZsTemp);
            cutZhuShuTemp += FileUtil.convertStringToDouble(gqCutZsTemp);
            Log.i("TAG", "calJieGuoResultFinal: cutZhuShuTotal = " + cutZhuShuTemp);

            String gqSaveZsTemp = entry.getValue().get("JC_TOTAL_SAVE_ZHUSHU");
            Log.i("TAG", "calJieGuoResultFinal: tempSave = " + gqSaveZsTemp);
            saveZhuShuTemp += FileUtil.convertStringToDouble(gqSaveZsTemp);
            Log.i("TAG", "calJieGuoResultFinal: saveZhuShuTotal = " + saveZhuShuTemp);

            // 简易调查直接累加各样地株树
            if (isSimpleCompose) {
                // For the simple survey type, the raw per-plot totals are also summed; they are
                // used instead of the area-scaled counts.
                totalZhuShuTemp += FileUtil.convertStringToDouble(entry.getValue().get("TOTAL_ZHUSHU"));
                simpleCutZhuShuTemp += FileUtil.convertStringToDouble(entry.getValue().get("CUT_ZHUSHU"));
                simpleSaveZhuShuTemp += FileUtil.convertStringToDouble(entry.getValue().get("SAVE_ZHUSHU"));
            }

        }
        // These are plain means over plots, each plot weighted equally whatever its area. For
        // example, plots with per-hectare volumes of 100 and 140 give gqXj 120.
        double dbh = dbhTemp / resultMap.size(); // 平均胸径
        double gqXj = gqXjTemp / resultMap.size(); // 一个地块总的每公顷蓄积
        double gqZs = gqZsTemp / resultMap.size(); // 一个地块总的每公顷株树

        // The per-hectare cut and save counts are averaged the same way and later truncated with
        // an int cast.
        double gqCutZs = cutZhuShuTemp / resultMap.size(); // 每公顷采伐
        double gqSaveZs = saveZhuShuTemp / resultMap.size(); // 每公顷保留


        // 地块面积(单位)
        double diaoChaMianJi = FileUtil.convertStringToDouble(subCompartment.getTOTAL_AREA());
        // 面积单位（单位）
        String areaUnit = subCompartment.getAREA_UNIT();
        // 地块总面积换算为公顷为单位
        double totalMianJi = diaoChaMianJi / ("亩".equalsIgnoreCase(areaUnit) ? 15.0
                : "平方米".equalsIgnoreCase(areaUnit) ? 10000.0 : 1.0);
        // 总蓄积
        double totalXuJi = totalMianJi * gqXj;

        // The sub-compartment area is converted to hectares. For example, 45 mu becomes 3 ha, and
        // with gqXj 120 the total volume is 360. Counts then depend on the survey type, and the
        // int casts truncate: gqZs 233.4 over 3 ha gives 700 trees.
        int totalZhuShu = 0; // 地块总株树
        int totalCutZhuShu = 0; // 地块总采伐株树
        int totalSaveZhuShu = 0; // 地块总保留株树
        if (isSimpleCompose) {
            totalZhuShu = (int) totalZhuShuTemp; // 只管调查因子的地块总株树
            totalCutZhuShu = (int) simpleCutZhuShuTemp;
            totalSaveZhuShu = (int) simpleSaveZhuShuTemp;
        } else {
            // The non-simple path derives totals from hectares times the per-hectare mean, not
            // from the trees actually counted.
            totalZhuShu = (int) (totalMianJi * gqZs); // 地块总株树 - 地块面积(公顷) * 每公顷 - 取整数
            totalCutZhuShu = (int) (totalMianJi * gqCutZs);
            totalSaveZhuShu = (int) (totalMianJi * gqSaveZs);
        }

        // 调查因子保留几位小数
        int mjDecimal = FileUtil.convertStringToInt(
                AppApplication.getInstance().getConfigParamSharedPre().getString("mianJiDecimal"));

        result.put("SZZC", szzc);
        result.put("SZZC_BY_TOTAL_TREES", szzcByTotalTrees);

        result.put("TOTAL_AREA", subCompartment.getTOTAL_AREA());

        // PJXJ uses two decimals here, whereas calJieGuoResult uses one.
        result.put("PJXJ", FileUtil.doubleToString(dbh, 2, false));
        result.put("TOTAL_XUJI", FileUtil.doubleToString(totalXuJi, getDecimal("xuJiDecimal"), false));
        result.put("TOTAL_ZHUSHU", String.valueOf(totalZhuShu));
        result.put("CUT_ZHUSHU", String.valueOf(totalCutZhuShu));
        result.put("SAVE_ZHUSHU", String.valueOf(totalSaveZhuShu));
        // Per-hectare counts are truncated, not rounded, both in the map and on the entity.
        result.put("GQ_ZS", "" + ((int) gqZs));
        result.put("GQ_XJ", FileUtil.doubleToString(gqXj, getDecimal("xuJiDecimal"), false));

        result.put("JC_TOTAL_CUT_ZHUSHU", String.valueOf((int) gqCutZs));
        result.put("JC_TOTAL_SAVE_ZHUSHU", String.valueOf((int) gqSaveZs));

        //计算碳出量
        List<String> tcls = calTanChuLiangNewTotal(speciesList, subCompartment);
        // calTanChuLiangNewTotal receives the pooled species list and the sub-compartment. It
        // returns the value and the warning in the same two-slot form as calTanChuLiang.
        double db = FileUtil.convertStringToDouble(tcls.get(0));
        String tanChuLiln = tcls.get(1);
        result.put("TAN_CHU_LIANG", getNumberFormat(db, getDecimal("tanChuLiangDecimal")));
        result.put("TAN_CHU_LIANG_WARN_MSG", tanChuLiln);

        // 保存计算的结果
        String timeString = TimeUtil.getNowString();
        subCompartment.setUPDATE_TIME(timeString);
        subCompartment.setCALC_TIME(timeString);
        subCompartment.setIS_MODIFIED("1");
        subCompartment.setSPCIES_COMPOSE(szzc);   // 树种组成
        subCompartment.setSPCIES_COMPOSE_ZS(szzcByTotalTrees);  //树种组成(按总株树)

        // These NaN checks keep NaN out of the stored average diameter and per-hectare volume. The
        // result-map strings were already formatted above.
        if (Double.isNaN(dbh)) {
            subCompartment.setAVG_DBH(0d);
        } else {
            subCompartment.setAVG_DBH(dbh);
        }
        subCompartment.setGQ_ZS((int) gqZs);
        if (Double.isNaN(gqXj)) {
            subCompartment.setGQ_XJ(0d);
        } else {
            subCompartment.setGQ_XJ(gqXj);
        }

        subCompartment.setTREES(totalZhuShu);   // 总株树
        subCompartment.setCUT_TREES(totalCutZhuShu); // 总株树（采伐）
        subCompartment.setSAVE_TREES(totalSaveZhuShu); // 总株树（保留）

        // VOL stores the raw double text, while the result map and the JSON carry the formatted
        // TOTAL_XUJI. VOL_BINARY and VOL_UNARY are not set on this path.
        subCompartment.setVOL(totalXuJi + ""); // 总蓄积

        subCompartment.setCARBON_STORAGE(String.valueOf(db));

        subCompartment.setUPDATE_TIME(TimeUtil.getNowString());
        subCompartment.setIS_MODIFIED("1");
        DBManager.getInstance().getSubCompartmentDao().update(subCompartment);
        try {
            // The JSON summary mixes formatted strings taken from result with int fields read back
            // from the entity that was just saved.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SUBCOMPARTMENT_ID", subCompartment.getSUBCOMPARTMENT_ID());
            jsonObject.put("SPCIES_COMPOSE", szzc);
            jsonObject.put("SPCIES_COMPOSE_ZS", szzcByTotalTrees);
            jsonObject.put("AVG_DBH", result.get("PJXJ"));
            jsonObject.put("GQ_ZS", subCompartment.getGQ_ZS());
            jsonObject.put("GQ_XJ", result.get("GQ_XJ"));    // 每公顷蓄积
            jsonObject.put("TREES", subCompartment.getTREES());
            jsonObject.put("CUT_TREES", subCompartment.getCUT_TREES());
            jsonObject.put("SAVE_TREES", subCompartment.getSAVE_TREES());
            jsonObject.put("TOTAL_AREA", subCompartment.getTOTAL_AREA());
            jsonObject.put("AREA_UNIT", subCompartment.getAREA_UNIT());
            jsonObject.put("VOL", result.get("TOTAL_XUJI"));
            jsonObject.put("CARBON_STORAGE", result.get("TAN_CHU_LIANG"));
            jsonObject.put("REMARKS", subCompartment.getREMARKS());

            jsonObject.put("GQ_CUT_ZS", (int) gqCutZs);
            jsonObject.put("GQ_SAVE_ZS", (int) gqSaveZs);

            // Every callback registered with CalculateManager's service receives the same JSON
            // string in a one-element array.
            for (CalculateCallback callback : CalculateManager.getInstance().getCalculate().getCallbacks()) {
                Log.i("TEST123", "计算地块总蓄积、碳汇量等完成，回调给林地通");
                callback.onSuccess(new String[]{jsonObject.toString()});
            }

        } catch (Exception e) {
            Log.e("TEST123", "计算地块总蓄积回调失败", e);
        }
        // Any exception raised while building the JSON or running the callbacks is logged, and
        // the result map is returned regardless.
        return result;
    }

    /**
     * 功能描述：计算各级结果_新版清查（辽宁）
     *
     * @param treeList 调查因子集合
     * @param plot     样地
     * @return Map<String ,String   > 蓄积等
     */
    public static Map<String, String> calJieGuoResultNew(List<SubCompartmentPlotTree> treeList,
                                                         SubCompartmentPlot plot,
                                                         boolean isSimpleCompose,
                                                         boolean isFinal) {
        // Computes one inventory plot's figures from its tree rows, saves the plot, and
        // recalculates its sub-compartment when isFinal is true. isSimpleCompose is not read in
        // this method.
        Map<String, String> result = new HashMap<>();

        // 树种组成
        List<CalcSpecies> speciesList = getChengShuSpeciesListNew(treeList, false);
        // Composition is built from the species list with false as the flag. The list is also
        // passed to the carbon calculation below.
        String szzc = getShuZhongZuCheng(speciesList);
        // 树种组成 按株数来计算
        List<CalcSpecies> speciesListByTrees = getChengShuSpeciesListByTrees(treeList);
        String szzcByTotalTrees = getShuZhongZuCheng(speciesListByTrees);

        // 总一元蓄积
        double totalYi = getSameSZTotalYiYuanXuJiNew(treeList);
        // 总二元蓄积
        double totalEr = getSameSZTotalErYuanXuJiNew(treeList);
        // 调查因子总株树
        int totalZhuShu = calTotalZhuShuNew(treeList);
        // 采伐株树
        int cutTrees = calCutZhuShuNew(treeList);
        // 保留株树
        int saveTrees = calSaveZhuShuNew(treeList);

        // 平均胸径
        treeList.removeIf(item -> TextUtils.isEmpty(item.getDBH()) || item.getDBH().equals("0") || item.getDBH().contains("-"));
        // The totals above are taken before the filter, so rows with an empty, "0" or "-" diameter
        // still count toward trees and volume but not toward the average diameter. removeIf also
        // removes those rows from the caller's list.
        double dbh = calPingJunXiongJingNew(treeList);

        result.put("SZZC", szzc);
        result.put("SZZC_BY_TOTAL_TREES", szzcByTotalTrees);
        result.put("PJXJ", FileUtil.doubleToString(dbh, 2, false));
        // Raw, unformatted numbers are stored as strings here; calJieGuoResultFinal formats the
        // aggregated values.
        result.put("TOTAL_XUJI", totalEr + "");
        result.put("TOTAL_ZHUSHU", totalZhuShu + "");
        result.put("CUT_ZHUSHU", cutTrees + "");
        result.put("SAVE_ZHUSHU", saveTrees + "");

        // 调查面积(单位)
        double diaoChaMianJi = FileUtil.convertStringToDouble(plot.getPLOT_AREA());
        // A zero plot area leaves out every GQ_ and JC_ key. calJieGuoResultFinal then reads those
        // keys as missing.
        if (diaoChaMianJi != 0) {
            // 面积单位（单位）
            String areaUnit = plot.getAREA_UNIT();
            // 公顷株树
            double gqZhuShu = 0;
            // 公顷采伐株树
            double gqCutTrees = 0;
            // 公顷保留株树
            double gqSaveTrees = 0;
            // 公顷蓄积
            double gqXuJi = 0;
            // c is 15 for mu, 10000 for square metres, and 1 for any other unit. zsNumbers is the
            // count per surveyed unit.
            double c;
            double zsNumbers;
            // 亩
            if ("亩".equalsIgnoreCase(areaUnit)) {
                // 地块总株树 / 调查面积(亩)
                zsNumbers = totalZhuShu / diaoChaMianJi;
                // 一公顷等于15亩
                c = 15.0;
            } else if ("平方米".equalsIgnoreCase(areaUnit)) {
                // 平方米
                zsNumbers = totalZhuShu / diaoChaMianJi;
                // 一公顷等于10000平方米
                c = 10000.0;
            } else {
                // 地块总株树 / 调查面积(公顷)
                zsNumbers = totalZhuShu / diaoChaMianJi;
                // 公顷
                c = 1.0;
            }

            // 一公顷的株树 × 每公顷调查面积为几公顷
            gqZhuShu = zsNumbers * c;
            // Cut and save counts use the same per-hectare conversion as the total count. For
            // example, 6 cut trees on 2 mu give 6 / 2 * 15 = 45.
            gqCutTrees = cutTrees / diaoChaMianJi * c;
            gqSaveTrees = saveTrees / diaoChaMianJi * c;

            // 每公顷蓄积
            gqXuJi = totalEr / diaoChaMianJi * c;

            result.put("GQ_ZS", (gqZhuShu + ""));
            result.put("GQ_XJ", gqXuJi + "");
            result.put("JC_AREA", diaoChaMianJi + "");
            result.put("JC_TOTAL_ZHUSHU", String.valueOf(totalZhuShu));
            result.put("JC_TOTAL_XUJI", totalEr + "");
            // The JC_TOTAL_CUT and JC_TOTAL_SAVE keys hold per-hectare doubles, not raw counts,
            // and these are what calJieGuoResultFinal averages.
            result.put("JC_TOTAL_CUT_ZHUSHU", String.valueOf(gqCutTrees));
            result.put("JC_TOTAL_SAVE_ZHUSHU", String.valueOf(gqSaveTrees));
        }

        //计算碳出量
        List<String> tcls = calTanChuLiangNew(speciesList, plot);
        // Slot 0 of the carbon result is parsed to a number and slot 1 is kept as the warning
        // text.
        double db = FileUtil.convertStringToDouble(tcls.get(0));
        String tanChuLiln = tcls.get(1);
        result.put("TAN_CHU_LIANG", db + "");
        result.put("TAN_CHU_LIANG_WARN_MSG", tanChuLiln);

        // 保存计算的结果
        String timeString = TimeUtil.getNowString();
        plot.setUPDATE_TIME(timeString);
        plot.setCALC_TIME(timeString);
        plot.setIS_MODIFIED("1");
        plot.setSPCIES_COMPOSE(szzc);
        plot.setSPCIES_COMPOSE_ZS(szzcByTotalTrees);
        plot.setAVG_DBH(dbh);
        plot.setPLOT_TREES(totalZhuShu);
        plot.setCUT_TREES(cutTrees);
        plot.setSAVE_TREES(saveTrees);

        // PLOT_VOL prefers the binary total. A binary total of zero or below falls back to the
        // unary total, and a NaN unary total is stored as 0.
        if (totalEr > 0) {
            plot.setPLOT_VOL(totalEr);
        } else {
            if (Double.isNaN(totalYi)) {
                plot.setPLOT_VOL(0);
            } else {
                plot.setPLOT_VOL(totalYi);
            }
        }

        plot.setIS_MODIFIED("1");
        plot.setUPDATE_TIME(TimeUtil.getNowString());
        DBManager.getInstance().getSubCompartmentPlotDao().update(plot);
        // Only the isFinal path triggers the sub-compartment roll-up. That roll-up recomputes
        // every plot of the sub-compartment with isFinal false.
        if (isFinal) {
            SubCompartment sub = DBManager.getInstance().getSubCompartmentDao().getSubCompartmentByID(plot.getSUBCOMPARTMENT_ID());
            calJieGuoResultFinal(sub);
        }
        return result;
    }

    /**
     * 功能描述：计算各级结果_简单清查
     *
     * @param treeList 调查因子集合
     * @param plot     样地
     */
    public static Map<String, String> calJieGuoResultSimple(List<SimplePlotTree> treeList,
                                                           SimplePlotRecord plot,
                                                           boolean isSimpleCompose,
                                                           boolean isFinal) {
        // Sums the stored per-row volumes and counts for a simple plot record and saves them.
        // isSimpleCompose and isFinal are not read in this method.
        Map<String, String> result = new HashMap<>();

        // 总一元蓄积
        double totalYi = getSameSZTotalYiYuanXuJiSimple(treeList);
        // 总二元蓄积
        double totalEr = getSameSZTotalErYuanXuJiSimple(treeList);
        // 调查因子总株树
        int totalZhuShu = calTotalZhuShuSimple(treeList);

        // 去掉胸径为空、为0或含"-"的记录
        treeList.removeIf(item -> TextUtils.isEmpty(item.getDBH()) || item.getDBH().equals("0") || item.getDBH().contains("-"));
        // The filter above only trims the caller's list; nothing later in this method reads
        // treeList.
        result.put("TOTAL_XUJI", totalEr + "");
        result.put("TOTAL_ZHUSHU", totalZhuShu + "");

        // 保存计算的结果
        String timeString = TimeUtil.getNowString();
        plot.setUPDATE_TIME(timeString);
        plot.setCALC_TIME(timeString);
        plot.setIS_MODIFIED("1");
        // Both totals are stored as raw double text, and the plot is saved through the simple-plot
        // DAO.
        plot.setVOL_BINARY(totalEr + "");
        plot.setVOL_UNARY(totalYi + "");
        plot.setTREES(totalZhuShu);
        plot.setIS_MODIFIED("1");
        plot.setUPDATE_TIME(TimeUtil.getNowString());
        DBManager.getInstance().getSimplePlotRecordDao().update(plot);
        return result;
    }

    /**
     * 功能描述：二元蓄积（辽宁）_简单清查
     *
     * @param plotTree 检尺记录
     * @return int
     */
    public static int calSimpleErYuanXuJi(SimplePlotTree plotTree) {
        // 调查因子
        if (plotTree == null) {
            // A null row returns 0. Otherwise the single row is recomputed and saved, and 1 is
            // returned.
            return 0;
        }
        // The row is wrapped in a one-element list so the loop has the same shape as in the
        // plot-wide variants.
        List<SimplePlotTree> lists = new ArrayList<>();
        lists.add(plotTree);
        Log.i("tag", " 查询检尺记录成功，返回结果" + "3" + lists.size());
        if (ListUtils.isEmpty(lists)) {
            return 0;
        }

        if (!lists.isEmpty()) {
            for (SimplePlotTree plotTreeTemp : lists) {
                // A "-" in DBH skips the row, so it is neither updated nor saved, yet the method
                // still returns 1.
                if (plotTreeTemp.getDBH().contains("-")) {
                    continue;
                }
                String species = plotTreeTemp.getSPECIES();
                double jj = FileUtil.convertStringToDouble(plotTreeTemp.getDBH());
                int trees = plotTreeTemp.getTREES();
                // The height is read from the row's DBH_HEIGHT text, and below it is written back
                // as the same text.
                double pjSG = FileUtil.convertStringToDouble(plotTreeTemp.getDBH_HEIGHT());
                Logger.log("二元蓄积　树种：" + species + " 径阶： " + jj + " 平均树高； " + pjSG);
                double volume = 0d;
                if (pjSG != 0) {
                    volume = calcErYuanXJ(species, jj, pjSG);
                }
                double xuJi1 = volume;
                xuJi1 = xuJi1 * trees;

                // The stored value is getXuJiValue of the per-tree volume times TREES. For
                // example, 0.1 with 3 trees formats about 0.3.
                plotTreeTemp.setVOL_BINARY(getXuJiValue(xuJi1));
                plotTreeTemp.setDBH_HEIGHT(plotTreeTemp.getDBH_HEIGHT() + "");
                plotTreeTemp.setIS_MODIFIED("1");
                plotTreeTemp.setUPDATE_TIME(TimeUtil.getNowString());
                DBManager.getInstance().getSimplePlotTreeDao().update(plotTreeTemp);
            }
        }
        return 1;

    }

    /**
     * 功能描述：一元蓄积（辽宁）
     *
     * @param plotTree 检尺记录
     * @return 一元蓄积
     */
    public static String calYiYuanXuJi(PlotTree plotTree) {
        // 调查因子
        String species = plotTree.getSPECIES();
        // Here the diameter is an int taken directly from the entity, unlike the parsed double in
        // the newer variants.
        int jj = plotTree.getDBH();
        int trees = plotTree.getTREES();
        // The labelled block lets a missing species, a zero diameter or a zero count break out to
        // the "0" return. Otherwise the unformatted product is returned; for example, 0.2 with 3
        // trees gives "0.6000000000000001".
        flag:
        if (TextUtils.isEmpty(species) || jj == 0 || trees == 0) {
            break flag;
        } else {
            return String.valueOf(calcYiYuanXJ(species, jj) * trees);
        }
        return "0";
    }

    /**
     * 功能描述：一元蓄积_新版清查
     *
     * @param plotTree 检尺记录
     * @return SubCompartmentPlotTree
     */
    public static SubCompartmentPlotTree calYiYuanXuJiNew(SubCompartmentPlotTree plotTree) {
        // 调查因子
        String species = plotTree.getSPECIES();
        // An empty diameter, or one containing "-", returns the row unchanged, leaving both unary
        // fields as they were.
        if (TextUtils.isEmpty(plotTree.getDBH()) || plotTree.getDBH().contains("-")) {
            return plotTree;
        }
        double jj = FileUtil.convertStringToDouble(plotTree.getDBH());
        int trees = plotTree.getAllTress();
        // When the species is empty or the diameter or count is zero, only VOL_UNARY_SINGLE is set
        // to "0", and VOL_UNARY keeps its old value.
        if (TextUtils.isEmpty(species) || jj == 0 || trees == 0) {
            plotTree.setVOL_UNARY_SINGLE("0");
        } else {
            double volume = calcYiYuanXJ(species, jj);
            plotTree.setVOL_UNARY_SINGLE(getXuJiValue(volume));
            plotTree.setVOL_UNARY(getXuJiValue(volume * trees));
        }
        // Nothing is saved here; the caller is responsible for persisting the returned row.
        return plotTree;
    }

    /**
     * 功能描述：一元蓄积_简单清查
     *
     * @param plotTree 检尺记录
     * @return SimplePlotTree
     */
    public static SimplePlotTree calYiYuanXuJiSimple(SimplePlotTree plotTree) {
        // 调查因子
        String species = plotTree.getSPECIES();
        // As in calYiYuanXuJiNew, an empty diameter or one containing "-" leaves the row
        // untouched.
        if (TextUtils.isEmpty(plotTree.getDBH()) || plotTree.getDBH().contains("-")) {
            return plotTree;
        }
        double jj = FileUtil.convertStringToDouble(plotTree.getDBH());
        int trees = plotTree.getTREES();
        // The zero cases set VOL_UNARY to "0". This variant has no single-tree volume field.
        if (TextUtils.isEmpty(species) || jj == 0 || trees == 0) {
            plotTree.setVOL_UNARY("0");
        } else {
            double volume = calcYiYuanXJ(species, jj);
            plotTree.setVOL_UNARY(getXuJiValue(volume * trees));
        }
        // The same instance is returned, so the caller's reference already holds the update.
        return plotTree;
    }

    /**
     * 功能描述：计算二元蓄积（辽宁）
     *
     * @param species 树种代码
     * @param jj      径阶
     * @param pjSg    平均树高
     * @return 蓄积
     */
    private static double calcErYuanXJ(String species, double jj, double pjSg) {
        // Returns 0 when the SPECIES dictionary is absent or has no item for the code, so an
        // unknown species contributes no volume.
        Dictionary dic = DictionaryManager.getInstance().getDictionary("SPECIES");
        if (dic == null) {
            Logger.log("c:没有找到对应的蓄积计算模型：树种查询不到：" + species);
            return 0d;
        }
        DictionaryItem item = dic.find(species);
        if (item == null) {
            Logger.log("c:没有找到对应的蓄积计算模型：树种=" + species);
            return 0d;
        }

        // A null model only logs and then falls through to the final return of 0.
        BasCalcModel model = CalcFactory.createErYuanCalcModel(species);
        if (model == null) {
            Logger.log("c:没有找到对应的蓄积计算模型：树种名称=" + item.getName());
        } else {
            ErYuanParams eyParams = new ErYuanParams(species, jj, pjSg);

            CalcResult cr = model.execute(eyParams);
            // An error or a zero result from the model triggers the fallback check. Only zone code
            // "21", species "141" and a QueryTableModel together take the formula-table route;
            // every other case logs and returns 0.
            if (cr.isError() || cr.getValue() == 0) {
                // 计算失败或结果为0时，辽宁柞树改用公式表计算
                String zqCode = AreaUtils.getZQCode();
                //辽宁
                boolean isFirst = zqCode.equals("21");
                if (isFirst) {
                    //柞树
                    if (species.equals("141")) {
                        if (model instanceof QueryTableModel) {
                            return getLiaoNingZZSErYuan(species, jj, pjSg);
                        }
                    }
                }
                Logger.log("c:计算单木二元蓄积失败：" + cr.getError() + " 树种名称=" + item.getName() + "; jj:" + jj + "; pjSG:"
                        + pjSg);
                return 0d;
            }

            // A successful nonzero model value is returned as-is; it is a single-tree volume, and
            // the callers multiply it by the tree count.
            return cr.getValue();
        }
        return 0d;
    }

    /**
     * 功能描述：计算一元蓄积（辽宁）
     */
    private static double calcYiYuanXJ(String species, double jj) {
        // The dictionary and item checks match calcErYuanXJ, but a null model here returns 0
        // directly.
        Dictionary dic = DictionaryManager.getInstance().getDictionary("SPECIES");
        if (dic == null) {
            Logger.log("c:没有找到对应的蓄积计算模型：树种查询不到：" + species);
            return 0d;
        }
        DictionaryItem item = dic.find(species);
        if (item == null) {
            Logger.log("c:没有找到对应的蓄积计算模型：树种=" + species);
            return 0d;
        }
        // The one-variable model is created from the species code alone; the diameter goes in
        // through YiYuanParams.
        BasCalcModel model = CalcFactory.createYiYuanCalcModel(species);
        if (model == null) {
            Logger.log("c:没有找到对应的蓄积计算模型：树种名称=" + item.getName());
            return 0d;
        }
        YiYuanParams eyParams = new YiYuanParams(species, jj);

        CalcResult cr = model.execute(eyParams);
        if (cr.isError() || cr.getValue() == 0) {
            // 计算失败或结果为0时，辽宁柞树改用公式表计算
            //获取当前使用的子区代码
            String zqCode = AreaUtils.getZQCode();
            //辽宁
            boolean isFirst = zqCode.equals("21");
            if (isFirst) {
                //柞树
                if (species.equals("141")) {
                    // This is the same three-way condition as in calcErYuanXJ. The failed model's
                    // value is logged before switching to the formula table.
                    if (model instanceof QueryTableModel) {
                        //查询公式表，参数值，求一元蓄积
                        //返回结果
                        Logger.log("c:计算一元蓄积结果：" + cr.getValue());
                        return getLiaoNingZZSYiYuan(species, jj);
                    }
                }
            }
            Logger.log("c:计算一元蓄积出错：1" + cr.getError());
            return 0d;
        }

        Logger.log("c:计算一元蓄积结果：" + cr.getValue());
        return cr.getValue();
    }

    /**
     * 根据公式和参数，求二元蓄积（辽宁）
     */
    private static double getLiaoNingZZSErYuan(String species, double jj, double pjSG) {
        // Looks up the species' VolFormulaIndex and passes its params with the diameter and height
        // to DbToolsLiaoNing. If there is no formula entry, the result is 0.
        VolFormulaIndex volFormulaIndex = CalcFactory.getVolFormula(species);
        if (volFormulaIndex != null) {
            //查询公式表，参数值，求二元蓄积
            //返回结果
            return DbToolsLiaoNing.GetXujiOfTwoVariable(volFormulaIndex.getParams(), jj, pjSG);
        }
        return 0d;
    }

    /**
     * 根据公式和参数，求一元蓄积（辽宁）
     */
    private static double getLiaoNingZZSYiYuan(String species, double jj) {
        // The one-variable counterpart passes only the diameter with the formula params, and
        // returns 0 without a formula entry.
        VolFormulaIndex volFormulaIndex = CalcFactory.getVolFormula(species);
        if (volFormulaIndex != null) {
            //查询公式表，参数值，求一元蓄积
            //返回结果
            return DbToolsLiaoNing.GetXujiOfOneVariable(volFormulaIndex.getParams(), jj);
        }
        return 0d;
    }

    /**
     * 功能描述：获取相同树种总二元蓄积
     *
     * @param plotTreeList 调查因子数据（检尺）
     * @return double
     */
    public static double getSameSZTotalErYuanXuJi(List<PlotTree> plotTreeList) {
        // 找出分类的树种
        List<String> listTemp = new ArrayList<>();
        // Collects the distinct species codes in first-seen order; a null species code forms its
        // own group.
        for (int i = 0; i < plotTreeList.size(); i++) {
            String sz = plotTreeList.get(i).getSPECIES();
            if (!listTemp.contains(sz)) {
                listTemp.add(sz);
            }
        }

        // 求同种树种的二元蓄积和
        double totalXuJi = 0;
        for (String sz : listTemp) {
            List<PlotTree> sameSzList = getSameSpeciesPlotTreeList(plotTreeList, sz);
            double xuji = getTotalErYuanXuJi(sameSzList);

            // Each species subtotal goes through getXuJiValue and is parsed back before it is
            // added. The total is therefore a sum of the converted per-species values, not the
            // exact sum of all rows.
            totalXuJi += FileUtil.convertStringToDouble(getXuJiValue(xuji));
        }
        return totalXuJi;
    }

    /**
     * 功能描述：获取相同树种总二元蓄积
     *
     * @param plotTreeList 调查因子数据（检尺）
     * @return double
     */
    public static double getSameSZTotalErYuanXuJiNew(List<SubCompartmentPlotTree> plotTreeList) {
        // 找出分类的树种
        List<String> listTemp = new ArrayList<>();
        // Same grouping as getSameSZTotalErYuanXuJi, applied to SubCompartmentPlotTree rows.
        for (int i = 0; i < plotTreeList.size(); i++) {
            String sz = plotTreeList.get(i).getSPECIES();
            if (!listTemp.contains(sz)) {
                listTemp.add(sz);
            }
        }

        // 求同种树种的二元蓄积和
        double totalXuJi = 0;
        for (String sz : listTemp) {
            List<SubCompartmentPlotTree> sameSzList = getSameSpeciesPlotTreeListNew(plotTreeList, sz);
            double xuji = getTotalErYuanXuJiNew(sameSzList);

            // Each species subtotal is converted through getXuJiValue before summing, exactly as
            // in the PlotTree version.
            totalXuJi += FileUtil.convertStringToDouble(getXuJiValue(xuji));
        }
        return totalXuJi;
    }

    /**
     * 功能描述：获取相同树种总二元蓄积_简单清查
     *
     * @param plotTreeList 调查因子数据（检尺）
     * @return double
     */
    public static double getSameSZTotalErYuanXuJiSimple(List<SimplePlotTree> plotTreeList) {
        // 找出分类的树种
        List<String> listTemp = new ArrayList<>();
        // Same grouping, for simple-survey rows.
        for (int i = 0; i < plotTreeList.size(); i++) {
            String sz = plotTreeList.get(i).getSPECIES();
            if (!listTemp.contains(sz)) {
                listTemp.add(sz);
            }
        }

        // 求同种树种的二元蓄积和
        double totalXuJi = 0;
        for (String sz : listTemp) {
            List<SimplePlotTree> sameSzList = getSameSpeciesPlotTreeListSimple(plotTreeList, sz);
            double xuji = getTotalErYuanXuJiSimple(sameSzList);

            // Each species subtotal is converted through getXuJiValue before summing.
            totalXuJi += FileUtil.convertStringToDouble(getXuJiValue(xuji));
        }
        return totalXuJi;
    }

    /**
     * 功能描述：获取相同树种总一元蓄积
     *
     * @param plotTreeList 调查因子数据（检尺）
     * @return double
     */
    public static double getSameSZTotalYiYuanXuJi(List<PlotTree> plotTreeList) {
        // 找出分类的树种
        List<String> listTemp = new ArrayList<>();
        // Groups rows by species in the same way; the per-species sum comes from the unary fields
        // through getTotalYiYuanXuJi.
        for (int i = 0; i < plotTreeList.size(); i++) {
            String sz = plotTreeList.get(i).getSPECIES();
            if (!listTemp.contains(sz)) {
                listTemp.add(sz);
            }
        }

        // 求同种树种的一元蓄积和
        double totalXuJi = 0;
        for (String sz : listTemp) {
            List<PlotTree> sameSzList = getSameSpeciesPlotTreeList(plotTreeList, sz);
            double xuji = getTotalYiYuanXuJi(sameSzList);

            // Each unary subtotal is converted through getXuJiValue before summing, so the total
            // matches the per-species display values.
            totalXuJi += FileUtil.convertStringToDouble(getXuJiValue(xuji));
        }
        return totalXuJi;
    }

    /**
     * 功能描述：获取相同树种总一元蓄积
     *
     * @param plotTreeList 调查因子数据（检尺）
     * @return double
     */
    public static double getSameSZTotalYiYuanXuJiNew(List<SubCompartmentPlotTree> plotTreeList) {
        // 找出分类的树种
        List<String> listTemp = new ArrayList<>();
        // Same unary grouping for SubCompartmentPlotTree rows, with per-species sums from
        // getTotalYiYuanXuJiNew.
        for (int i = 0; i < plotTreeList.size(); i++) {
            String sz = plotTreeList.get(i).getSPECIES();
            if (!listTemp.contains(sz)) {
                listTemp.add(sz);
            }
        }

        // 求同种树种的一元蓄积和
        double totalXuJi = 0;
        for (String sz : listTemp) {
            List<SubCompartmentPlotTree> sameSzList = getSameSpeciesPlotTreeListNew(plotTreeList, sz);
            double xuji = getTotalYiYuanXuJiNew(sameSzList);

            totalXuJi += FileUtil.convertStringToDouble(getXuJiValue(xuji));
        }
        return totalXuJi;
    }

    /**
     * 功能描述：获取相同树种总一元蓄积_简单清查
     *
     * @param plotTreeList 调查因子数据（检尺）
     * @return double
     */
    public static double getSameSZTotalYiYuanXuJiSimple(List<SimplePlotTree> plotTreeList) {
        // 找出分类的树种
        List<String> listTemp = new ArrayList<>();
        // Same unary grouping for simple-survey rows, with per-species sums from
        // getTotalYiYuanXuJiSimple.
        for (int i = 0; i < plotTreeList.size(); i++) {
            String sz = plotTreeList.get(i).getSPECIES();
            if (!listTemp.contains(sz)) {
                listTemp.add(sz);
            }
        }

        // 求同种树种的一元蓄积和
        double totalXuJi = 0;
        for (String sz : listTemp) {
            List<SimplePlotTree> sameSzList = getSameSpeciesPlotTreeListSimple(plotTreeList, sz);
            double xuji = getTotalYiYuanXuJiSimple(sameSzList);

            totalXuJi += FileUtil.convertStringToDouble(getXuJiValue(xuji));
        }
        return totalXuJi;
    }

    /**
     * 功能描述：求同一树种记录的二元蓄积和，二元蓄积无值时取一元蓄积
     *
     * @param plotTreeList 同一树种的调查因子
     * @return double
     */
    public static double getTotalErYuanXuJi(List<PlotTree> plotTreeList) {
        if (plotTreeList == null || plotTreeList.isEmpty()) {
            return 0d;
        }

        double totalXuJi = 0.0;
        for (PlotTree plotTreeTemp : plotTreeList) {
            // A null or empty list returns 0 above. Each row's stored binary volume is parsed
            // here.
            double xuJi = FileUtil.convertStringToDouble(plotTreeTemp.getVOL_BINARY());
            // 样地里面二元蓄积和一元蓄积有可能为0
            if (xuJi == 0 || xuJi == -1) {
                // A binary value of 0 or -1 falls back to the row's unary value. For example, a
                // row with binary 0.5 and a row with binary 0 and unary 0.3 sum to 0.8.
                xuJi = FileUtil.convertStringToDouble(plotTreeTemp.getVOL_UNARY());
            }

            // A row that is still -1 after the fallback is skipped rather than subtracting 1 from
            // the total.
            if (xuJi == -1) {
                continue;
            }

            totalXuJi += xuJi;
        }
        return totalXuJi;
    }

    /**
     * 功能描述：求同一树种记录的二元蓄积和，二元蓄积无值时取一元蓄积
     *
     * @param plotTreeList 同一树种的调查因子
     * @return double
     */
    public static double getTotalErYuanXuJiNew(List<SubCompartmentPlotTree> plotTreeList) {
        // Same binary-then-unary rule for SubCompartmentPlotTree rows; a null or empty list gives
        // 0.
        if (plotTreeList == null || plotTreeList.isEmpty()) {
            return 0d;
        }

        double totalXuJi = 0.0;
        for (SubCompartmentPlotTree plotTreeTemp : plotTreeList) {
            // The parsed binary value is replaced by the unary value when it is 0 or -1, and is
            // skipped when still -1.
            double xuJi = FileUtil.convertStringToDouble(plotTreeTemp.getVOL_BINARY());
            // 样地里面二元蓄积和一元蓄积有可能为0
            if (xuJi == 0 || xuJi == -1) {
                xuJi = FileUtil.convertStringToDouble(plotTreeTemp.getVOL_UNARY());
            }

            if (xuJi == -1) {
                continue;
            }

            totalXuJi += xuJi;
        }
        return totalXuJi;
    }

    /**
     * 功能描述：求同一树种记录的二元蓄积和，二元蓄积无值时取一元蓄积_简单清查
     *
     * @param plotTreeList 同一树种的调查因子
     * @return double
     */
    public static double getTotalErYuanXuJiSimple(List<SimplePlotTree> plotTreeList) {
        // Same binary-then-unary rule for simple-survey rows; a null or empty list gives 0.
        if (plotTreeList == null || plotTreeList.isEmpty()) {
            return 0d;
        }

        double totalXuJi = 0.0;
        for (SimplePlotTree plotTreeTemp : plotTreeList) {
            // The parsed binary value falls back to VOL_UNARY on 0 or -1, and a remaining -1 is
            // skipped.
            double xuJi = FileUtil.convertStringToDouble(plotTreeTemp.getVOL_BINARY());
            // 样地里面二元蓄积和一元蓄积有可能为0
            if (xuJi == 0 || xuJi == -1) {
                xuJi = FileUtil.convertStringToDouble(plotTreeTemp.getVOL_UNARY());
            }

            if (xuJi == -1) {
                continue;
            }

            totalXuJi += xuJi;
        }
        return totalXuJi;
    }
}
