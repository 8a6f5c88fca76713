/*
 * Computes stand volume for tallied trees from species, diameter and height, then rolls tree rows
 * up into plot and SubCompartment results. The per-tree methods get a volume model through
 * calcErYuanXJ, write single and total volume back onto each tree row and save it. The result
 * methods then read those stored tree volumes, sum them species by species, scale counts and
 * volume by area, fill a string map and update the plot or SubCompartment entity. Tree volumes
 * must therefore be computed before the matching result method runs. calJieGuoResultNew can
 * trigger calJieGuoResultFinal, which re-runs calJieGuoResultNew for every plot of that
 * SubCompartment.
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
import com.dradavo.accumulation.base.calc.impl.param.ErYuanParams;
import com.dradavo.accumulation.base.calc.tool.DbTools;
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
import com.dradavo.accumulation.base.utils.ConfigParamSharedPre;
import com.dradavo.accumulation.base.utils.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import org.json.JSONObject;

import calculate.CalculateCallback;
import calculate.CalculateManager;

/**
 * 福建计算结果工具类
 */
public class CalResultUtilsFuJian extends CalResultUtils{

    /**
     * 二元蓄积算法
     *
     * @param str_plotId
     * @return
     */
    public static int calErYuanXuJi(String str_plotId) {
        // An empty plot id, or a plot with no tally rows, returns 0 without touching the database.
        // 1 is returned only after every tree row has been recomputed.
        if (TextUtils.isEmpty(str_plotId)) {
            return 0;
        }
        List<PlotTree> allSurveyTrees = DBManager.getInstance().getPlotTreeDao().getPlotTreesByPlotID(str_plotId);
        List<TreeHigh> treeHighs = DBManager.getInstance().getTreeHighDao().getTreeHighsByPlotID(str_plotId);
        if (ListUtils.isEmpty(allSurveyTrees)) {// 检尺记录为空
            return 0;
        }
        // With no height records for the whole plot, no volume can be computed. Every tree row is
        // re-read, its VOL_BINARY set to "0" and flagged modified. The plot record's VOL_BINARY is
        // zeroed with fresh update and calc times before returning 0.
        if (treeHighs.isEmpty()) {// 胸径树高记录为空
            List<PlotTree> allSurveyTrees1 = DBManager.getInstance().getPlotTreeDao().getPlotTreesByPlotID(str_plotId);
            for (PlotTree tree : allSurveyTrees1) {
                tree.setVOL_BINARY("0");
                tree.setIS_MODIFIED("1");
                tree.setUPDATE_TIME(TimeUtil.getCurrentTime());
                DBManager.getInstance().getPlotTreeDao().update(tree);
            }
            PlotRecordDao plotRecordDao = DBManager.getInstance().getPlotRecordDao();
            PlotRecord plotRecord = plotRecordDao.queryRecordByPlotId(str_plotId);
            if (plotRecord != null) {
                plotRecord.setVOL_BINARY("0");
                String calcTime = TimeUtil.getCurrentTime();
                plotRecord.setIS_MODIFIED("1");
                plotRecord.setUPDATE_TIME(calcTime);
                plotRecord.setCALC_TIME(calcTime);
                plotRecordDao.update(plotRecord);
            }
            return 0;
        }

        int dbh;
        int treesNum;
        String species;
        if (allSurveyTrees.size() > 0) {
            for (PlotTree tree : allSurveyTrees) {
                species = tree.getSPECIES();
                dbh = tree.getDBH();
                treesNum = tree.getTREES();
                // Height records are fetched per row, filtered by that row's species. A plot with
                // heights for only some species still gets volumes for those species; rows of
                // other species fall to the else branch.
                List<TreeHigh> speciesTreeHighs = DBManager.getInstance().getTreeHighDao().getTreeHighsByPlotID(str_plotId, species);
                if (speciesTreeHighs.size() > 0) {
                    // calcSG derives a mean height for this diameter class from the species'
                    // height records. It is stored on the row as DBH_HEIGHT whether or not a
                    // volume follows.
                    double pjSG = DbTools.calcSG(speciesTreeHighs, dbh);// 平均树高
                    Log.i("tag", "二元蓄积　树种：" + species + " 径阶： " + dbh + " 平均树高； " + pjSG);
                    Logger.writeLog("二元蓄积　树种：" + species + " 径阶： " + dbh + " 平均树高； " + pjSG);
                    double ervxj = 0;
                    // A zero mean height skips the model call, leaving the volume at 0. Otherwise
                    // the per-tree volume is multiplied by the row's tree count, e.g. 0.085 per
                    // tree × 12 trees = 1.02.
                    if (pjSG != 0) {
                        ervxj = calcErYuanXJ(species, dbh, pjSG) * treesNum;// 二元蓄积 = 单株二元蓄积 * 株数 ；
                    }
                    tree.setVOL_BINARY(String.valueOf(ervxj));
                    tree.setDBH_HEIGHT(pjSG);
                } else {

                    // With no height records for this species, VOL_BINARY becomes an empty string
                    // and height 0, rather than a computed zero.
                    tree.setVOL_BINARY("");
                    tree.setDBH_HEIGHT(0);
                }

                // Every row, with or without a volume, is flagged modified, stamped and saved.
                tree.setIS_MODIFIED("1");
                tree.setUPDATE_TIME(TimeUtil.getCurrentTime());
                DBManager.getInstance().getPlotTreeDao().update(tree);
            }
        }
        return 1;
    }


    /**
     * 二元蓄积算法
     *
     * @param str_plotId
     * @return
     */
    public static int calErYuanXuJiNew(String str_plotId) {
        if (TextUtils.isEmpty(str_plotId)) {
            return 0;
        }
        // Same flow for SubCompartmentPlotTree rows, except that height comes from each row's own
        // HEIGHT and DBH is a string, so no separate height table is consulted.
        List<SubCompartmentPlotTree> allSurveyTrees = DBManager.getInstance().getSubCompartmentPlotTreeDao().getPlotTreesByPlotID(str_plotId);
        Log.i("tag", " 查询检尺记录成功，返回结果2" + allSurveyTrees.size());
        if (ListUtils.isEmpty(allSurveyTrees)) {// 检尺记录为空
            return 0;
        }

        if (allSurveyTrees.size() > 0) {
            for (SubCompartmentPlotTree tree : allSurveyTrees) {
                // Rows whose DBH text contains "-" are left untouched in the database: not
                // recomputed and not flagged modified.
                if (tree.getDBH().contains("-")) {
                    //跳过径阶含“-”的记录
                    continue;
                }
                String species = tree.getSPECIES();
                double dbh = FileUtil.convertStringToDouble(tree.getDBH());
                int treesNum = tree.getCUT_TREES() + tree.getSAVE_TREES();
                double pjSG = FileUtil.convertStringToDouble(tree.getHEIGHT());

                Log.i("tag", "二元蓄积　树种：" + species + " 径阶： " + dbh + " 平均树高； " + pjSG);
                Logger.writeLog("二元蓄积　树种：" + species + " 径阶： " + dbh + " 平均树高； " + pjSG);
                double ervxj = 0;
                // A zero parsed height leaves both the single and the total volume at 0.
                if (pjSG != 0) {
                    ervxj = calcErYuanXJ(species, dbh, pjSG);// 二元蓄积 = 单株二元蓄积 ；
                }
                // The single-tree volume and the volume times treesNum each go through
                // getXuJiValue before storing. The total is therefore computed from the
                // unformatted single value, not from the stored one.
                tree.setVOL_BINARY_SINGLE(CalResultUtils.getXuJiValue(ervxj));
                //二元材积总计
                tree.setVOL_BINARY(CalResultUtils.getXuJiValue(ervxj * treesNum));
                tree.setDBH_HEIGHT(pjSG);

                tree.setIS_MODIFIED("1");
                tree.setUPDATE_TIME(TimeUtil.getCurrentTime());
                DBManager.getInstance().getSubCompartmentPlotTreeDao().update(tree);
            }
        }
        return 1;
    }


    /**
     * 计算结果;
     *
     * @param allPlotTreeList
     * @param plotRecord
     * @param isCalErYuan     是否参与二元蓄积运算
     * @return 计算结果
     */
    public static Map<String, String> calJieGuoResult(List<PlotTree> allPlotTreeList, PlotRecord plotRecord, boolean isCalErYuan) {
        // Keys are added to the map only as each figure is computed. The per-area keys (GQ_ZS,
        // GQ_XJ, JC_*, RECORD_*) appear only when the survey and total areas both parse non-zero.
        // Tree volumes are read from VOL_BINARY, so calErYuanXuJi must have run first.
        Map<String, String> resultMap = new HashMap<String, String>();

        /*
         * 树种组成和树种株数；
         *
         * */
        List<CalcSpecies> chengShuSpeciesList = CalResultUtils.getChengShuSpeciesList(allPlotTreeList, isCalErYuan);

        /*
         * 树种组成
         * */
        String shuZhongZuCheng = CalResultUtils.getShuZhongZuCheng(chengShuSpeciesList);

        //包括该记录下的所有树的单株平均胸径。
        double dPjxj = CalResultUtils.calPingJunXiongJing(allPlotTreeList);

        // 按树种累计的二元蓄积
        double maxErYuanXuXJ = getSameSZTotalErYuanXuJi(allPlotTreeList);
        //总株数
        int dTotalZhushu = CalResultUtils.calTotalZhuShu(allPlotTreeList);

        // When the summed volume is 0, the map reports species composition as "/". The plot record
        // still receives the computed composition string further down.
        resultMap.put("SZZC", maxErYuanXuXJ == 0 ? "/" : shuZhongZuCheng);
        resultMap.put("PJXJ", FileUtil.doubleToString(dPjxj, 1, false));
        resultMap.put("TOTAL_XUJI", FileUtil.doubleToString(maxErYuanXuXJ, CalResultUtils.getDecimal("xuJiDecimal"), false));
        //单位株
        resultMap.put("TOTAL_ZHUSHU", FileUtil.doubleToString(dTotalZhushu, CalResultUtils.getDecimal("xuJiDecimal"), false));

        double dGQ_XJ = 0;
        int dGQ_ZS = 0;
        double xuJiUnary = 0;
        //suveyArea可能为0
        double suveyArea = FileUtil.convertStringToDouble(plotRecord.getSUVEY_AREA());
        double recordArea = FileUtil.convertStringToDouble(plotRecord.getTOTAL_AREA());
        //计算面积小数点允许保留的位数
        int mianJiDecimal = FileUtil.convertStringToInt(AppApplication.getInstance().getConfigParamSharedPre().getString("mianJiDecimal"));
        // Counts and volume are scaled from the surveyed area to per-hectare figures: 亩 multiplies
        // by 15, 平方米 by 10000, and any other unit by 1. Example: 30 trees on 0.6 亩 gives round(30
        // / 0.6 × 15) = 750, and a volume of 4.2 gives 105.
        if (suveyArea != 0) {
            if (recordArea != 0) {
                String areaUnit = plotRecord.getAREA_UNIT();
                if ("亩".equalsIgnoreCase(areaUnit)) {
                    dGQ_ZS = (int) Math.round(dTotalZhushu / suveyArea * 15);//保留整数
                    dGQ_XJ = maxErYuanXuXJ / suveyArea * 15;
                } else if ("平方米".equalsIgnoreCase(areaUnit)) {
                    dGQ_ZS = (int) Math.round(dTotalZhushu / suveyArea * 10000);//保留整数
                    dGQ_XJ = maxErYuanXuXJ / suveyArea * 10000;
                } else {
                    dGQ_ZS = (int) Math.round(dTotalZhushu / suveyArea * 1);//保留整数
                    dGQ_XJ = maxErYuanXuXJ / suveyArea * 1;
                }

                resultMap.put("GQ_ZS", dGQ_ZS + "");
                resultMap.put("GQ_XJ", FileUtil.doubleToString(dGQ_XJ, CalResultUtils.getDecimal("xuJiDecimal"), false));

                // The JC_* keys record the surveyed figures before they are extrapolated below.
                resultMap.put("JC_AREA", FileUtil.doubleToString(suveyArea, mianJiDecimal, false));
                resultMap.put("JC_TOTAL_ZHUSHU", String.valueOf(dTotalZhushu));
                resultMap.put("JC_TOTAL_XUJI", FileUtil.doubleToString(maxErYuanXuXJ, CalResultUtils.getDecimal("xuJiDecimal"), false));

                if (recordArea != 0) {// 全部调查区的面积不为0；
                    // Plot totals are extrapolated to the whole recorded area by the ratio
                    // recordArea / suveyArea. Example: recordArea 10 and suveyArea 0.5 give a
                    // ratio of 20, so 37 trees become 740 and a volume of 2.5 becomes 50. The plot
                    // record receives these overwritten values, not the surveyed ones, as TREES
                    // and VOL_BINARY.
                    dTotalZhushu = (int) Math.round(CalResultUtils.divide(recordArea, suveyArea) * dTotalZhushu);
                    xuJiUnary = CalResultUtils.divide(recordArea, suveyArea) * 0;
                    maxErYuanXuXJ *= CalResultUtils.divide(recordArea, suveyArea);

                    //全部调查区的面积
                    resultMap.put("RECORD_AREA", FileUtil.doubleToString(recordArea, mianJiDecimal, false));
                    //按全部调查面积换算出的总株数
                    resultMap.put("RECORD_TOTAL_ZHUSHU", String.valueOf(dTotalZhushu));
                    //按全部调查面积换算出的总蓄积
                    resultMap.put("RECORD_TOTAL_XUJI", FileUtil.doubleToString(maxErYuanXuXJ, CalResultUtils.getDecimal("xuJiDecimal"), false));
                } else {// 全部调查区的面积是0；
                    xuJiUnary = 0;
                }
            }
        }


        // calTanChuLiang returns a two-element list: the figure as a string at index 0 and a
        // warning message at index 1.
        ArrayList<String> array = CalResultUtils.calTanChuLiang(chengShuSpeciesList, plotRecord);
        double tanchuliang = FileUtil.convertStringToDouble(array.get(0));
        String warnMsg = array.get(1);
        resultMap.put("TAN_CHU_LIANG", CalResultUtils.getNumberFormat(tanchuliang, CalResultUtils.getDecimal("tanChuLiangDecimal")));
        resultMap.put("TAN_CHU_LIANG_WARN_MSG", warnMsg);

        /*
         * 计算成功，修改（添加）plotRecord 的信息；
         * */
        String curTime = TimeUtil.getCurrentTime();
        // The plot record is changed only in memory here. This method does not save it, so the
        // caller must persist it.
        plotRecord.setUPDATE_TIME(curTime);// 更新时间；即：计算时间
        plotRecord.setCALC_TIME(curTime);// 计算时间；
        plotRecord.setIS_MODIFIED("1");// 计算完成后，1：必须要向上传
        // M_ID and ZQCODE are copied from the shared config on every calculation, replacing
        // whatever the record held.
        ConfigParamSharedPre paramSharedPre = AppApplication.getInstance().getConfigParamSharedPre();
        plotRecord.setM_ID(paramSharedPre.getString("m_id"));
        plotRecord.setZQCODE(paramSharedPre.getString("zqCode"));
        //组成
        plotRecord.setSPCIES_COMPOSE(shuZhongZuCheng);
        plotRecord.setAVG_DBH(dPjxj);
        //算法中计算的结果值，非四舍五入
        plotRecord.setTREES(dTotalZhushu);
        plotRecord.setVOL_UNARY("" + xuJiUnary);

        plotRecord.setVOL_BINARY("" + maxErYuanXuXJ);
        plotRecord.setCARBON_STORAGE("" + tanchuliang);
        plotRecord.setGQ_ZS(dGQ_ZS);
        plotRecord.setGQ_XJ(dGQ_XJ);
        return resultMap;
    }

    /**
     * Recomputes every plot of the given SubCompartment, averages per-area figures across plots
     * and scales them to the SubCompartment's total area. Returns null when it has no plots.
     * Otherwise the entity is saved and a JSON summary is pushed to every callback registered with
     * CalculateManager's service.
     */
    public static Map<String, String> calJieGuoResultFinal(SubCompartment subCompartment) {
        Map<String, String> resultMap = new HashMap<>();
        //获取全部样地
        List<SubCompartmentPlot> plotBeans = DBManager.getInstance().getSubCompartmentPlotDao().getPlotTrees(subCompartment.getSUBCOMPARTMENT_ID());
        Log.i("TAG", "calJieGuoResultFinal: plotBeans.size() = " + plotBeans.size());

        double PJXJ_total = 0; // 总平均径阶
        double ZHUSHU_total = 0; // 总株数
        double CUT_ZHUSHU_total = 0; // 间伐总株数
        double SAVE_ZHUSHU_total = 0; // 保留总株数
        int GQ_ZS_total = 0; // 多个样地的平均还原到公顷的株数
        double GQ_XJ_total = 0; // 多个样地的平均还原到公顷的蓄积
        int JC_TOTAL_CUT_ZHUSHU_total = 0; // 间伐总株数
        int JC_TOTAL_SAVE_ZHUSHU_total = 0; // 保留总株数

        // Returning here keeps the later divisions by plotResults.size() away from zero, since
        // each listed plot adds an entry.
        if (plotBeans.isEmpty()) {
            return null;
        }

        //是否为区分间伐
        boolean distinguishInterplanting = (subCompartment.getSUVEY_TPYE() != null) && (subCompartment.getSUVEY_TPYE().equals("1"));
        //样地结果集合Map
        Map<SubCompartmentPlot, Map<String, String>> plotResults = new HashMap<>();
        //样地中树木集合
        List<SubCompartmentPlotTree> subCompartmentPlotTrees = new ArrayList<>();
        //计算plotBeans所有树木
        for (int index = 0; index < plotBeans.size(); index++) {    //遍历样地
            //获取当前样地对应的树木
            List<SubCompartmentPlotTree> sameSubCompartmentSampleTree = DBManager.getInstance().getSubCompartmentPlotTreeDao().getPlotTreesByPlotID(plotBeans.get(index).getPLOT_ID());
            // Trees are copied into the combined list before calJieGuoResultNew runs, because that
            // call removes rows with an empty, "0" or "-" DBH from the list it receives. The
            // combined list therefore keeps every row for species composition.
            subCompartmentPlotTrees.addAll(sameSubCompartmentSampleTree);
            // updateFinal is false here. True would make calJieGuoResultNew call this method again
            // for the same SubCompartment and recurse without end.
            Map<String, String> map_JieGuo = calJieGuoResultNew(sameSubCompartmentSampleTree, plotBeans.get(index), true, false);
            plotResults.put(plotBeans.get(index), map_JieGuo);
        }
        //全部平均树种组成
        List<CalcSpecies> chengShuSpeciesList = CalResultUtils.getChengShuSpeciesListNew(subCompartmentPlotTrees, false);
        String SZZC = CalResultUtils.getShuZhongZuCheng(chengShuSpeciesList);
        String SZZC_withTreesNumber = CalResultUtils.getShuZhongZuCheng(CalResultUtils.getChengShuSpeciesListByTrees(subCompartmentPlotTrees));
        //计算
        for (Map.Entry<SubCompartmentPlot, Map<String, String>> entry : plotResults.entrySet()) {
            // PJXJ is read from the plot entity's AVG_DBH, which calJieGuoResultNew has just set
            // to its rounded two-decimal value.
            PJXJ_total += entry.getKey().getAVG_DBH();
            GQ_XJ_total += FileUtil.convertStringToDouble(entry.getValue().get("GQ_XJ"));
            GQ_ZS_total += FileUtil.convertStringToInt(entry.getValue().get("GQ_ZS"));
            JC_TOTAL_CUT_ZHUSHU_total += FileUtil.convertStringToInt(entry.getValue().get("JC_TOTAL_CUT_ZHUSHU"));
            JC_TOTAL_SAVE_ZHUSHU_total += FileUtil.convertStringToInt(entry.getValue().get("JC_TOTAL_SAVE_ZHUSHU"));

            if (distinguishInterplanting) {
                ZHUSHU_total += FileUtil.convertStringToDouble(entry.getValue().get("TOTAL_ZHUSHU"));
                CUT_ZHUSHU_total += FileUtil.convertStringToDouble(entry.getValue().get("CUT_ZHUSHU"));
                SAVE_ZHUSHU_total += FileUtil.convertStringToDouble(entry.getValue().get("SAVE_ZHUSHU"));
            }
        }

        // These are plain averages over plots, not weighted by plot area. The count averages use
        // integer division and truncate: GQ_ZS values of 750 and 751 over 2 plots give 750.
        double PJXJ_total_avg = PJXJ_total / plotResults.size();
        double GQ_XJ_avg = GQ_XJ_total / plotResults.size();
        int GQ_ZS_avg = GQ_ZS_total / plotResults.size();
        int JC_TOTAL_CUT_ZHUSHU_avg = JC_TOTAL_CUT_ZHUSHU_total / plotResults.size();
        int JC_TOTAL_SAVE_ZHUSHU_avg = JC_TOTAL_SAVE_ZHUSHU_total / plotResults.size();

        //换算成公顷的面积
        double totalArea = FileUtil.convertStringToDouble(subCompartment.getTOTAL_AREA());
        String areaUnit = subCompartment.getAREA_UNIT();
        // Total area is converted to hectares with the same factors used for plots: 30 亩 becomes
        // 2, 5000 平方米 becomes 0.5, and other units are kept. Total volume is then the average
        // per-hectare volume times this area, e.g. 120 × 2 = 240.
        double recordArea = "亩".equalsIgnoreCase(areaUnit) ? (totalArea / 15) :
                ("平方米".equalsIgnoreCase(areaUnit) ? (totalArea / 10000) : (totalArea / 1));
        GQ_XJ_total = GQ_XJ_avg * recordArea;
        if (distinguishInterplanting) {
            // Summed per-plot counts are truncated toward zero while still held in double
            // variables.
            ZHUSHU_total = (int) ZHUSHU_total;
            CUT_ZHUSHU_total = (int) CUT_ZHUSHU_total;
            SAVE_ZHUSHU_total = (int) SAVE_ZHUSHU_total;
        } else {
            // Counts come from the averaged per-hectare figures times hectares, truncated, e.g.
            // 750 × 2.5 = 1875.
            ZHUSHU_total = (int) (GQ_ZS_avg * recordArea);
            CUT_ZHUSHU_total = (int) (JC_TOTAL_CUT_ZHUSHU_avg * recordArea);
            SAVE_ZHUSHU_total = (int) (JC_TOTAL_SAVE_ZHUSHU_avg * recordArea);
        }
        FileUtil.convertStringToInt(AppApplication.getInstance().getConfigParamSharedPre().getString("mianJiDecimal"));
        // SZZC uses the volume-based species list; SZZC_BY_TOTAL_TREES uses the tree-count-based
        // one.
        resultMap.put("SZZC", SZZC);
        resultMap.put("SZZC_BY_TOTAL_TREES", SZZC_withTreesNumber);
        resultMap.put("TOTAL_AREA", subCompartment.getTOTAL_AREA());
        resultMap.put("PJXJ", FileUtil.doubleToString(PJXJ_total_avg, 2, false));
        resultMap.put("TOTAL_XUJI", FileUtil.doubleToString(GQ_XJ_total, CalResultUtils.getDecimal("xuJiDecimal"), false));
        resultMap.put("TOTAL_ZHUSHU", FileUtil.doubleToString(ZHUSHU_total, CalResultUtils.getDecimal("xuJiDecimal"), false));
        resultMap.put("CUT_ZHUSHU", FileUtil.doubleToString(CUT_ZHUSHU_total, CalResultUtils.getDecimal("xuJiDecimal"), false));
        resultMap.put("SAVE_ZHUSHU", FileUtil.doubleToString(SAVE_ZHUSHU_total, CalResultUtils.getDecimal("xuJiDecimal"), false));
        resultMap.put("GQ_ZS", GQ_ZS_avg + "");
        resultMap.put("GQ_XJ", FileUtil.doubleToString(GQ_XJ_avg, CalResultUtils.getDecimal("xuJiDecimal"), false));
        resultMap.put("JC_TOTAL_CUT_ZHUSHU", String.valueOf(JC_TOTAL_CUT_ZHUSHU_avg));
        resultMap.put("JC_TOTAL_SAVE_ZHUSHU", String.valueOf(JC_TOTAL_SAVE_ZHUSHU_avg));

        // The carbon figure is computed from the combined species list and the SubCompartment:
        // index 0 holds the figure, index 1 the warning text.
        ArrayList<String> array = CalResultUtils.calTanChuLiangNewTotal(chengShuSpeciesList, subCompartment);
        double tanchuliang = FileUtil.convertStringToDouble(array.get(0));
        String warnMsg = array.get(1);
        resultMap.put("TAN_CHU_LIANG", CalResultUtils.getNumberFormat(tanchuliang, CalResultUtils.getDecimal("tanChuLiangDecimal")));
        resultMap.put("TAN_CHU_LIANG_WARN_MSG", warnMsg);

        String curTime = TimeUtil.getCurrentTime();
        subCompartment.setUPDATE_TIME(curTime);// 更新时间；即：计算时间
        subCompartment.setCALC_TIME(curTime);// 计算时间；
        subCompartment.setIS_MODIFIED("1");// 计算完成后，1：必须要向上传
        subCompartment.setSPCIES_COMPOSE(SZZC);
        subCompartment.setSPCIES_COMPOSE_ZS(SZZC_withTreesNumber);
        // NaN averages are stored as 0 instead of being written to the entity.
        if (Double.isNaN(PJXJ_total_avg)) {
            subCompartment.setAVG_DBH(0);
        } else {
            subCompartment.setAVG_DBH(PJXJ_total_avg);
        }
        subCompartment.setGQ_ZS(GQ_ZS_avg);
        if (Double.isNaN(GQ_XJ_avg)) {
            subCompartment.setGQ_XJ(0);
        } else {
            subCompartment.setGQ_XJ(GQ_XJ_avg);
        }
        subCompartment.setTREES((int) ZHUSHU_total);
        subCompartment.setCUT_TREES((int) CUT_ZHUSHU_total);
        subCompartment.setSAVE_TREES((int) SAVE_ZHUSHU_total);
        subCompartment.setVOL("" + GQ_XJ_total);

        subCompartment.setCARBON_STORAGE("" + tanchuliang);
        subCompartment.setUPDATE_TIME(TimeUtil.getCurrentTime());
        subCompartment.setIS_MODIFIED("1");
        // Unlike calJieGuoResult, this method saves its entity itself.
        DBManager.getInstance().getSubCompartmentDao().update(subCompartment);

        //通知回调数据更新
        try {
            // The JSON carries the formatted strings from resultMap for AVG_DBH, GQ_XJ, VOL and
            // CARBON_STORAGE, and entity values for the counts. Any exception while building it or
            // inside a callback is caught and logged. The result map is still returned, and a
            // failing callback does not keep the ones after it from being reached.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SUBCOMPARTMENT_ID", subCompartment.getSUBCOMPARTMENT_ID());
            jsonObject.put("SPCIES_COMPOSE", SZZC);
            jsonObject.put("SPCIES_COMPOSE_ZS", SZZC_withTreesNumber);
            jsonObject.put("AVG_DBH", resultMap.get("PJXJ"));
            jsonObject.put("GQ_ZS", subCompartment.getGQ_ZS());
            jsonObject.put("GQ_XJ", resultMap.get("GQ_XJ"));
            jsonObject.put("TREES", subCompartment.getTREES());
            jsonObject.put("CUT_TREES", subCompartment.getCUT_TREES());
            jsonObject.put("SAVE_TREES", subCompartment.getSAVE_TREES());
            jsonObject.put("TOTAL_AREA", subCompartment.getTOTAL_AREA());
            jsonObject.put("AREA_UNIT", subCompartment.getAREA_UNIT());
            jsonObject.put("VOL", resultMap.get("TOTAL_XUJI"));
            jsonObject.put("CARBON_STORAGE", resultMap.get("TAN_CHU_LIANG"));
            jsonObject.put("REMARKS", subCompartment.getREMARKS());
            jsonObject.put("GQ_CUT_ZS", JC_TOTAL_CUT_ZHUSHU_avg);
            jsonObject.put("GQ_SAVE_ZS", JC_TOTAL_SAVE_ZHUSHU_avg);
            for (CalculateCallback callback : CalculateManager.getInstance().getCalculate().getCallbacks()) {
                try {
                    callback.onSuccess(new String[]{jsonObject.toString()});
                } catch (Exception e) {
                    Log.e("TAG", "calJieGuoResultFinal: callback failed", e);
                }
            }
        } catch (Exception e) {
            Log.e("TAG", "calJieGuoResultFinal: notify failed", e);
        }

        return resultMap;
    }


    /**
     * 计算结果;
     *
     * @param plotTreeList
     * @param record
     * @param isCalErYuan  是否参与二元蓄积运算
     * @param updateFinal  是否同时重新计算所属小班的结果
     * @return 计算结果
     */
    public static Map<String, String> calJieGuoResultNew(List<SubCompartmentPlotTree> plotTreeList, SubCompartmentPlot record, boolean isCalErYuan, boolean updateFinal) {
        // Computes one SubCompartmentPlot's figures from its tree rows and saves the plot. When
        // updateFinal is true it also refreshes the owning SubCompartment. Volumes are read from
        // each row's VOL_BINARY, so calErYuanXuJiNew should run first.
        Map<String, String> resultMap = new HashMap<String, String>();

        /*
         * 树种组成和树种株数；
         *
         * */
        List<CalcSpecies> chengShuSpeciesList = CalResultUtils.getChengShuSpeciesListNew(plotTreeList, isCalErYuan);

        /*
         * 树种组成
         * */
        String shuZhongZuCheng = CalResultUtils.getShuZhongZuCheng(chengShuSpeciesList);
        //按株数计算的树种组成
        String shuZhongZuCheng_withTreesNumber = CalResultUtils.getShuZhongZuCheng(CalResultUtils.getChengShuSpeciesListByTrees(plotTreeList));

        // 按树种累计的二元蓄积
        double maxErYuanXuXJ = getSameSZTotalErYuanXuJiNew(plotTreeList);
        //总株数
        int dTotalZhushu = CalResultUtils.calTotalZhuShuNew(plotTreeList);
        // Cut and save counts are taken from the same unfiltered list as the total.
        int dCutZhushu = CalResultUtils.calCutZhuShuNew(plotTreeList);
        int dSaveZhushu = CalResultUtils.calSaveZhuShuNew(plotTreeList);
        //排除径阶为空、为"0"或含"-"的记录
        Predicate<SubCompartmentPlotTree> predicate = v -> TextUtils.isEmpty(v.getDBH()) || v.getDBH().equals("0") || v.getDBH().contains("-");
        // Filtering happens after the counts, composition and volume are computed, so those
        // include every row, while the mean DBH below uses only rows with a usable DBH. The
        // removal changes the caller's list.
        plotTreeList.removeIf(predicate);

        //平均胸径
        double dPjxj = CalResultUtils.calPingJunXiongJingNew(plotTreeList);

        resultMap.put("SZZC", shuZhongZuCheng);
        resultMap.put("SZZC_BY_TOTAL_TREES", shuZhongZuCheng_withTreesNumber);
        //平均胸径直接四舍五入，保留2位小数
        resultMap.put("PJXJ", FileUtil.doubleToString(dPjxj, 2, false));
        // TOTAL_XUJI and the per-area values are stored as raw double strings, unformatted.
        // calJieGuoResultFinal and the volume step further down parse them back.
        resultMap.put("TOTAL_XUJI", maxErYuanXuXJ + "");
        resultMap.put("TOTAL_ZHUSHU", dTotalZhushu + "");
        resultMap.put("CUT_ZHUSHU", dCutZhushu + "");
        resultMap.put("SAVE_ZHUSHU", dSaveZhushu + "");

        double dGQ_XJ = 0;
        int dGQ_ZS = 0;
        FileUtil.convertStringToInt(AppApplication.getInstance().getConfigParamSharedPre().getString("mianJiDecimal"));

        double suveyArea = FileUtil.convertStringToDouble(record.getPLOT_AREA());
        // A zero plot area leaves GQ_ZS, GQ_XJ and the JC_* keys out of the map and the dGQ values
        // at 0. Otherwise the same unit conversion applies: 12 cut trees on 400 平方米 give round(12
        // / 400 × 10000) = 300.
        if (suveyArea != 0) {
            int dGQ_CUT_ZS;
            int dGQ_SAVE_ZS;
            String areaUnit = record.getAREA_UNIT();
            if ("亩".equalsIgnoreCase(areaUnit)) {
                dGQ_ZS = (int) Math.round(dTotalZhushu / suveyArea * 15);//保留整数
                dGQ_XJ = maxErYuanXuXJ / suveyArea * 15;

                dGQ_CUT_ZS = (int) Math.round(dCutZhushu / suveyArea * 15);//保留整数
                dGQ_SAVE_ZS = (int) Math.round(dSaveZhushu / suveyArea * 15);//保留整数
            } else if ("平方米".equalsIgnoreCase(areaUnit)) {
                dGQ_ZS = (int) Math.round(dTotalZhushu / suveyArea * 10000);//保留整数
                dGQ_XJ = maxErYuanXuXJ / suveyArea * 10000;

                dGQ_CUT_ZS = (int) Math.round(dCutZhushu / suveyArea * 10000);//保留整数
                dGQ_SAVE_ZS = (int) Math.round(dSaveZhushu / suveyArea * 10000);//保留整数
            } else {
                dGQ_ZS = (int) Math.round(dTotalZhushu / suveyArea * 1);//保留整数
                dGQ_XJ = maxErYuanXuXJ / suveyArea * 1;

                dGQ_CUT_ZS = (int) Math.round(dCutZhushu / suveyArea * 1);//保留整数
                dGQ_SAVE_ZS = (int) Math.round(dSaveZhushu / suveyArea * 1);//保留整数
            }

            resultMap.put("GQ_ZS", dGQ_ZS + "");
            resultMap.put("GQ_XJ", dGQ_XJ + "");

            resultMap.put("JC_AREA", suveyArea + "");
            resultMap.put("JC_TOTAL_ZHUSHU", String.valueOf(dTotalZhushu));
            resultMap.put("JC_TOTAL_XUJI", maxErYuanXuXJ + "");
            // JC_TOTAL_CUT_ZHUSHU and JC_TOTAL_SAVE_ZHUSHU hold the per-hectare cut and save
            // counts, which calJieGuoResultFinal averages across plots.
            resultMap.put("JC_TOTAL_CUT_ZHUSHU", String.valueOf(dGQ_CUT_ZS));
            resultMap.put("JC_TOTAL_SAVE_ZHUSHU", String.valueOf(dGQ_SAVE_ZS));
        }


        // Index 0 holds the carbon figure as a string and index 1 its warning text. The figure
        // goes into the map unformatted.
        ArrayList<String> array = CalResultUtils.calTanChuLiangNew(chengShuSpeciesList, record);
        double tanchuliang = FileUtil.convertStringToDouble(array.get(0));
        String warnMsg = array.get(1);
        resultMap.put("TAN_CHU_LIANG", "" + tanchuliang);
        resultMap.put("TAN_CHU_LIANG_WARN_MSG", warnMsg);

        /*
         * 计算成功，修改（添加）plotRecord 的信息；
         * */
        String curTime = TimeUtil.getCurrentTime();
        record.setUPDATE_TIME(curTime);// 更新时间；即：计算时间
        record.setCALC_TIME(curTime);// 计算时间；
        record.setIS_MODIFIED("1");// 计算完成后，1：必须要向上传
        AppApplication.getInstance().getConfigParamSharedPre();

        record.setSPCIES_COMPOSE_ZS(shuZhongZuCheng_withTreesNumber);
        record.setSPCIES_COMPOSE(resultMap.get("SZZC"));
        //平均胸径
        double value = FileUtil.convertStringToDouble(Objects.requireNonNull(resultMap.get("PJXJ")));
        record.setAVG_DBH(value);
        //算法中计算的结果
        record.setPLOT_TREES(dTotalZhushu);
        record.setCUT_TREES(dCutZhushu);
        record.setSAVE_TREES(dSaveZhushu);
        // Volume is parsed back from the map string. A sum of zero or less stores 0.
        if (maxErYuanXuXJ > 0) {
            value = FileUtil.convertStringToDouble(resultMap.get("TOTAL_XUJI"));
        } else {
            value = 0;
        }

        record.setPLOT_VOL(value);


        record.setIS_MODIFIED("1");// 计算完成后，1：必须要向上传
        record.setUPDATE_TIME(TimeUtil.getCurrentTime());

        // 更新数据库： plotRecord
        DBManager.getInstance().getSubCompartmentPlotDao().update(record);
        // With updateFinal, the owning SubCompartment is reloaded and recomputed, which re-runs
        // this method with updateFinal false for each of its plots.
        if (updateFinal) {
            SubCompartment subCompartment = DBManager.getInstance().getSubCompartmentDao().getSubCompartmentByID(record.getSUBCOMPARTMENT_ID());
            calJieGuoResultFinal(subCompartment);
        }

        return resultMap;
    }

    /**
     * Sums VOL_UNARY and VOL_BINARY per species for simple plots, counts trees, then updates and
     * saves the SimplePlotRecord. Only TOTAL_XUJI and TOTAL_ZHUSHU go into the returned map.
     */
    public static Map<String, String> calJieGuoResultSimple(List<SimplePlotTree> plotTreeList, SimplePlotRecord record, boolean isCalErYuan, boolean updateFinal) {
        Map<String, String> resultMap = new HashMap<>();
        // Both volume sums are taken before removeIf, so rows with an empty, "0" or "-" DBH still
        // count. The removal changes the caller's list.
        double maxYiYuanXuXJSimple = getSameSZTotalYiYuanXuJiSimple(plotTreeList);
        // The binary sum falls back to each row's unary volume where the binary value is 0 or -1;
        // see getTotalErYuanXuJiSimple.
        double maxErYuanXuXJSimple = getSameSZTotalErYuanXuJiSimple(plotTreeList);
        //总株数
        int dTotalZhushu = CalResultUtils.calTotalZhuShuSimple(plotTreeList);
        //排除径阶为空、为"0"或含"-"的记录
        Predicate<SimplePlotTree> predicate = v -> TextUtils.isEmpty(v.getDBH()) || v.getDBH().equals("0") || v.getDBH().contains("-");
        plotTreeList.removeIf(predicate);
        resultMap.put("TOTAL_XUJI", maxErYuanXuXJSimple + "");
        resultMap.put("TOTAL_ZHUSHU", dTotalZhushu + "");
        /*
         * 计算成功，修改（添加）plotRecord 的信息；
         * */
        String curTime = TimeUtil.getCurrentTime();
        record.setUPDATE_TIME(curTime);// 更新时间；即：计算时间
        record.setCALC_TIME(curTime);// 计算时间；
        record.setIS_MODIFIED("1");// 计算完成后，1：必须要向上传

        record.setVOL_BINARY(maxErYuanXuXJSimple + "");
        record.setVOL_UNARY(maxYiYuanXuXJSimple + "");
        record.setTREES(dTotalZhushu);

        record.setIS_MODIFIED("1");// 计算完成后，1：必须要向上传
        record.setUPDATE_TIME(TimeUtil.getCurrentTime());

        // 更新数据库： plotRecord
        DBManager.getInstance().getSimplePlotRecordDao().update(record);


        return resultMap;
    }


    /**
     * Recomputes the volume of one SimplePlotTree and saves it. Returns 0 for null and 1
     * otherwise, including when the row is skipped for a "-" in its DBH.
     */
    public static int calSimpleErYuanXuJi(SimplePlotTree simplePlotTree) {
        if (simplePlotTree == null) {
            return 0;
        }
        List<SimplePlotTree> allSurveyTrees = new ArrayList<>();
        allSurveyTrees.add(simplePlotTree);
        Log.i("tag", " 查询检尺记录成功，返回结果2" + allSurveyTrees.size());
        if (ListUtils.isEmpty(allSurveyTrees)) {// 检尺记录为空
            return 0;
        }

        if (allSurveyTrees.size() > 0) {
            for (SimplePlotTree tree : allSurveyTrees) {
                if (tree.getDBH().contains("-")) {
                    //跳过径阶含“-”的记录
                    continue;
                }
                String species = tree.getSPECIES();
                double dbh = FileUtil.convertStringToDouble(tree.getDBH());
                int treesNum = tree.getTREES();
                // Height is taken from the row's own DBH_HEIGHT string. A zero height leaves the
                // volume at 0.
                double pjSG = FileUtil.convertStringToDouble(tree.getDBH_HEIGHT());

                Log.i("tag", "二元蓄积　树种：" + species + " 径阶： " + dbh + " 平均树高； " + pjSG);
                Logger.writeLog("二元蓄积　树种：" + species + " 径阶： " + dbh + " 平均树高； " + pjSG);
                double ervxj = 0;
                if (pjSG != 0) {
                    ervxj = calcErYuanXJ(species, dbh, pjSG);// 二元蓄积 = 单株二元蓄积 ；
                }
                // Only the row total is stored: the single-tree volume times TREES, e.g. 0.05 × 8
                // = 0.4 before formatting.
                tree.setVOL_BINARY(CalResultUtils.getXuJiValue(ervxj * treesNum));//二元蓄积
                tree.setDBH_HEIGHT(tree.getDBH_HEIGHT() + "");

                tree.setIS_MODIFIED("1");
                tree.setUPDATE_TIME(TimeUtil.getCurrentTime());
                DBManager.getInstance().getSimplePlotTreeDao().update(tree);

            }
        }
        return 1;
    }

    /**
     * 根据不同树种与径阶信息，计算单株二元材积
     *
     * @param szmc 树种名称
     * @param jj   径阶
     * @param gg   树高
     */
    private static double calcErYuanXJ(String szmc, double jj, double gg) {
        // Returns 0 and logs when the SPECIES dictionary, the species item or a CalcFactory model
        // is missing, or when the model reports an error. The model receives the species, its
        // group id from the dictionary, the diameter and the height. Callers treat 0 as no volume.
        Dictionary szDic = DictionaryManager.getInstance().getDictionary("SPECIES");
        if (szDic == null) {
            Logger.writeLog("c:没有找到对应的蓄积计算模型：树种查询不到：" + szmc);
            return 0;
        }

        DictionaryItem sz = szDic.find(szmc);
        double result = 0.0;
        if (sz == null) {
            Logger.writeLog("c:没有找到对应的蓄积计算模型：树种=" + szmc);
        } else {
            BasCalcModel model = CalcFactory.createErYuanCalcModel(szmc);
            if (model == null) {
                Logger.writeLog("c:没有找到对应的蓄积计算模型：树种名称=" + sz.getName());
            } else {
                String sz_group = sz.getSzGroupId();
                CalcResult calcResult = model.execute(new ErYuanParams(szmc, sz_group, jj, gg));
                if (!calcResult.isError()) {
                    result = calcResult.getValue();
                } else {
                    Logger.writeLog("c:计算单株二元蓄积失败：" + calcResult.getError() + " 树种名称=" + sz.getName() + "; jj:" + jj + "; pjSG:" + gg);
                }
            }

        }
        return result;
    }


    /**
     * 按树种分别汇总二元蓄积后累加
     *
     * @param plotTreeList
     * @return
     */
    public static double getSameSZTotalErYuanXuJi(List<PlotTree> plotTreeList) {
        // Collects distinct species in first-seen order with a linear contains check, then sums
        // each species' VOL_BINARY values.
        ArrayList<String> szCaches = new ArrayList<>();
        for (int i = 0; i < plotTreeList.size(); i++) {
            PlotTree plotTree = plotTreeList.get(i);
            String sz_cur_loop = plotTree.getSPECIES();//当前树种
            if (!szCaches.contains(sz_cur_loop)) {
                szCaches.add(sz_cur_loop);//加入到缓存中去；
            }

        }
        double totalSameSzXuji = 0;
        for (String szCurLoop : szCaches) {
            //计算当前循环中（树种）数据的总蓄积
            List<PlotTree> preTrees = CalResultUtils.getSameSpeciesPlotTreeList(plotTreeList, szCurLoop);
            double totalXUJIToTxt = getTotalErYuanXuJi(preTrees);
            // Each species subtotal is formatted by getXuJiValue and parsed back before it is
            // added. The result is the sum of formatted per-species values, which can differ from
            // formatting the overall sum.
            double totalXUJIToStr = FileUtil.convertStringToDouble(CalResultUtils.getXuJiValue(totalXUJIToTxt));
            totalSameSzXuji += totalXUJIToStr;
        }

        return totalSameSzXuji;
    }


    /**
     * 按树种分别汇总二元蓄积后累加
     *
     * @param plotTreeList
     * @return
     */
    public static double getSameSZTotalErYuanXuJiNew(List<SubCompartmentPlotTree> plotTreeList) {
        // Same per-species summation as getSameSZTotalErYuanXuJi, applied to
        // SubCompartmentPlotTree rows.
        ArrayList<String> szCaches = new ArrayList<>();
        for (int i = 0; i < plotTreeList.size(); i++) {
            SubCompartmentPlotTree plotTree = plotTreeList.get(i);
            String sz_cur_loop = plotTree.getSPECIES();//当前树种
            if (!szCaches.contains(sz_cur_loop)) {
                szCaches.add(sz_cur_loop);//加入到缓存中去；
            }

        }
        double totalSameSzXuji = 0;
        for (String szCurLoop : szCaches) {
            //计算当前循环中（树种）数据的总蓄积
            List<SubCompartmentPlotTree> preTrees = CalResultUtils.getSameSpeciesPlotTreeListNew(plotTreeList, szCurLoop);
            double totalXUJIToTxt = getTotalErYuanXuJiNew(preTrees);
            double totalXUJIToStr = FileUtil.convertStringToDouble(CalResultUtils.getXuJiValue(totalXUJIToTxt));
            totalSameSzXuji += totalXUJIToStr;
        }

        return totalSameSzXuji;
    }


    /**
     * 按树种分别汇总二元蓄积后累加
     *
     * @param plotTreeList
     * @return
     */
    public static double getSameSZTotalErYuanXuJiSimple(List<SimplePlotTree> plotTreeList) {
        // Same per-species summation for SimplePlotTree rows, where getTotalErYuanXuJiSimple falls
        // back to unary volume.
        ArrayList<String> szCaches = new ArrayList<>();
        for (int i = 0; i < plotTreeList.size(); i++) {
            SimplePlotTree plotTree = plotTreeList.get(i);
            String sz_cur_loop = plotTree.getSPECIES();//当前树种
            if (!szCaches.contains(sz_cur_loop)) {
                szCaches.add(sz_cur_loop);//加入到缓存中去；
            }

        }
        double totalSameSzXuji = 0;
        for (String szCurLoop : szCaches) {
            //计算当前循环中（树种）数据的总蓄积
            List<SimplePlotTree> preTrees = CalResultUtils.getSameSpeciesPlotTreeListSimple(plotTreeList, szCurLoop);
            double totalXUJIToTxt = getTotalErYuanXuJiSimple(preTrees);
            double totalXUJIToStr = FileUtil.convertStringToDouble(CalResultUtils.getXuJiValue(totalXUJIToTxt));
            totalSameSzXuji += totalXUJIToStr;
        }

        return totalSameSzXuji;
    }

    /**
     * 按树种分别汇总一元蓄积后累加
     *
     * @param plotTreeList
     * @return
     */
    public static double getSameSZTotalYiYuanXuJiSimple(List<SimplePlotTree> plotTreeList) {
        // Per-species sum of unary volumes; each subtotal goes through getXuJiValue and is parsed
        // back before it is added.
        ArrayList<String> szCaches = new ArrayList<>();
        for (int i = 0; i < plotTreeList.size(); i++) {
            SimplePlotTree plotTree = plotTreeList.get(i);
            String sz_cur_loop = plotTree.getSPECIES();//当前树种
            if (!szCaches.contains(sz_cur_loop)) {
                szCaches.add(sz_cur_loop);//加入到缓存中去；
            }

        }
        double totalSameSzXuji = 0;
        for (String szCurLoop : szCaches) {
            //计算当前循环中（树种）数据的总蓄积
            List<SimplePlotTree> preTrees = CalResultUtils.getSameSpeciesPlotTreeListSimple(plotTreeList, szCurLoop);
            double totalXUJIToTxt = CalResultUtils.getTotalYiYuanXuJiSimple(preTrees);
            double totalXUJIToStr = FileUtil.convertStringToDouble(CalResultUtils.getXuJiValue(totalXUJIToTxt));
            totalSameSzXuji += totalXUJIToStr;
        }

        return totalSameSzXuji;
    }

    /**
     * 累加二元蓄积，值为-1的记录不计入
     *
     * @param preTrees
     * @return
     */
    public static double getTotalErYuanXuJi(List<PlotTree> preTrees) {
        // A null or empty list gives 0. Only a value of exactly -1 is skipped; every other value,
        // including 0, is added.
        double totalXUJI = 0;
        if (preTrees != null && !preTrees.isEmpty()) {
            for (PlotTree bean : preTrees) {
                double binary = FileUtil.convertStringToDouble(bean.getVOL_BINARY());
                if (binary == -1) {// -1 视为无效值
                    continue;
                }
                totalXUJI += binary;
            }
        }
        return totalXUJI;
    }

    /**
     * 累加二元蓄积，值为-1的记录不计入
     *
     * @param preTrees
     * @return
     */
    public static double getTotalErYuanXuJiNew(List<SubCompartmentPlotTree> preTrees) {
        // Same rule as getTotalErYuanXuJi: only exactly -1 is skipped.
        double totalXUJI = 0;
        if (preTrees != null && !preTrees.isEmpty()) {
            for (SubCompartmentPlotTree bean : preTrees) {
                double binary = FileUtil.convertStringToDouble(bean.getVOL_BINARY());
                if (binary == -1) {// -1 视为无效值
                    continue;
                }
                totalXUJI += binary;
            }
        }
        return totalXUJI;
    }

    /**
     * 样地中二元材积优先,若无,则取一元材积值,又没有为0
     *
     * @param preTrees
     * @return
     */
    public static double getTotalErYuanXuJiSimple(List<SimplePlotTree> preTrees) {
        // A null or empty list returns 0 before any parsing.
        if (preTrees == null || preTrees.isEmpty()) {
            return 0;
        }

        double totalXUJI = 0;
        for (SimplePlotTree bean : preTrees) {
            double binary = FileUtil.convertStringToDouble(bean.getVOL_BINARY());
            // A binary value of 0 or -1 falls back to VOL_UNARY; if that is also -1, the row is
            // skipped. Example: binary "0" with unary "0.12" adds 0.12, while binary "0.3" adds
            // 0.3 whatever unary holds.
            if (binary == 0 || binary == -1) {// -1 视为无效值
                binary = FileUtil.convertStringToDouble(bean.getVOL_UNARY());
            }
            if (binary == -1) {// -1 视为无效值
                continue;
            } else {
                totalXUJI += binary;
            }
        }
        return totalXUJI;
    }
}
