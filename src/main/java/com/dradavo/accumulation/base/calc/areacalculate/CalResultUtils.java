/*
 * Aggregates tree tally records of three entity shapes (PlotTree, SimplePlotTree,
 * SubCompartmentPlotTree) into plot statistics: stem counts, quadratic mean diameter, summed
 * volume, species composition in tenths, and carbon storage. The composition builders turn each
 * tree into a CalcSpecies and merge them per species code through getSameSpeciesListAndRadio. They
 * then top the floored tenths back up to 10. The resulting list feeds getShuZhongZuCheng for a
 * text label, and the calTanChuLiang variants, which split the area by each species' tenths and
 * ask DbToolsLiaoNing for carbon. All methods are static and keep no state of their own; they only
 * read shared singletons for species names, dictionaries, biomass parameters and decimal settings.
 */
package com.dradavo.accumulation.base.calc.areacalculate;

import app.util.Logger;

import android.text.TextUtils;

import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.calc.CalTanChuLiangManager;
import com.dradavo.accumulation.base.calc.CalcSpecies;
import com.dradavo.accumulation.base.calc.tool.DbToolsLiaoNing;
import com.dradavo.accumulation.base.db.dictionary.Dictionary;
import com.dradavo.accumulation.base.db.dictionary.DictionaryItem;
import com.dradavo.accumulation.base.db.dictionary.DictionaryManager;
import com.dradavo.accumulation.base.db.entity.BioParameter;
import com.dradavo.accumulation.base.db.entity.PlotRecord;
import com.dradavo.accumulation.base.db.entity.PlotTree;
import com.dradavo.accumulation.base.db.entity.SimplePlotTree;
import com.dradavo.accumulation.base.db.entity.SubCompartment;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree;
import com.dradavo.accumulation.base.manager.SpeciesManager;
import com.dradavo.accumulation.base.utils.FileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 根据样地来统计结果 木本、竹本、度
 *
 */
public class CalResultUtils {

	/**
	 * 合计株数
	 *
	 * @param plotTrees
	 * @return
	 */
	public static int calTotalZhuShu(List<PlotTree> plotTrees) {
		// Null and empty lists both give 0; the other count helpers below follow the same pattern.
		int totalZhuShu = 0;
		if (plotTrees != null && !plotTrees.isEmpty()) {
			for (PlotTree plotTree : plotTrees) {
				totalZhuShu += plotTree.getTREES();
			}
		}
		return totalZhuShu;
	}

	/**
	 * 合计株数
	 *
	 * @param plotTrees
	 * @return
	 */
	public static int calTotalZhuShuSimple(List<SimplePlotTree> plotTrees) {
		int totalZhuShu = 0;
		if (plotTrees != null && !plotTrees.isEmpty()) {
			for (SimplePlotTree plotTree : plotTrees) {
				totalZhuShu += plotTree.getTREES();
			}
		}
		return totalZhuShu;
	}

	/**
	 * 合计株数（伐木与留木）
	 *
	 * @param plotTrees
	 * @return
	 */
	public static int calTotalZhuShuNew(List<SubCompartmentPlotTree> plotTrees) {
		// Uses getAllTress rather than the separate cut and kept counts, so each record
		// contributes its whole stem count.
		int totalZhuShu = 0;
		if (plotTrees != null && !plotTrees.isEmpty()) {
			for (SubCompartmentPlotTree plotTree : plotTrees) {
				totalZhuShu += plotTree.getAllTress();
			}
		}
		return totalZhuShu;
	}

	/**
	 * 伐都株数
	 *
	 * @param returnValue
	 * @return
	 */
	public static int calCutZhuShuNew(List<SubCompartmentPlotTree> returnValue) {
		// Sums only the CUT_TREES counts; null or empty input returns 0.
		int cutTreesNum = 0;
		if (returnValue == null || returnValue.isEmpty()) {
			return cutTreesNum;
		}

		for (SubCompartmentPlotTree plotTree : returnValue) {

			cutTreesNum += plotTree.getCUT_TREES();

		}

		return cutTreesNum;
	}

	/**
	 * 留都株树
	 *
	 * @param returnValue
	 * @return
	 */
	public static int calSaveZhuShuNew(List<SubCompartmentPlotTree> returnValue) {
		// Sums only the SAVE_TREES counts; null or empty input returns 0.
		int saveTreesNum = 0;
		if (returnValue == null || returnValue.isEmpty()) {
			return saveTreesNum;
		}

		for (SubCompartmentPlotTree plotTree : returnValue) {
			saveTreesNum += plotTree.getSAVE_TREES();

		}

		return saveTreesNum;
	}

	/**
	 * 平均胸径
	 *
	 * @param plotTrees 平均胸径 = Math.sqrt(Σ(dbh*dbh*trees)/Σtrees)
	 * @return
	 */
	public static double calPingJunXiongJing(List<PlotTree> plotTrees) {
		// Returns the quadratic mean diameter, not the arithmetic one. With DBH 10 on 2 trees and
		// DBH 20 on 1 tree, molecules = 200 + 400 = 600 and denominator = 3, giving sqrt(200) ≈
		// 14.14. Null or empty input returns 0.
		double v = 0;
		if (plotTrees != null && !plotTrees.isEmpty()) {
			double molecules = 0;
			double denominator = 0;
			for (PlotTree plotTree : plotTrees) {
				int dbh = plotTree.getDBH();
				int trees = plotTree.getTREES();
				molecules += dbh * dbh * trees;
				denominator += trees;
			}
			// divide returns 0 when no trees were counted, so the square root stays 0 instead of
			// becoming NaN.
			v = divide(molecules, denominator);
			v = Math.sqrt(v);
		}
		return v;
	}

	/**
	 * 平均胸径
	 *
	 * @param plotTrees 平均胸径 = Math.sqrt(Σ(dbh*dbh*trees)/Σtrees)
	 * @return
	 */
	public static double calPingJunXiongJingNew(List<SubCompartmentPlotTree> plotTrees) {
		double v = 0;
		if (plotTrees != null && !plotTrees.isEmpty()) {
			double molecules = 0;
			double denominator = 0;
			// DBH is a string here. Entries that are empty, exactly "0" or contain a minus sign
			// are skipped, so they add neither to the numerator nor to the tree count.
			for (SubCompartmentPlotTree plotTree : plotTrees) {
				// 忽略胸径为空、为0或为负
				if (TextUtils.isEmpty(plotTree.getDBH()) || plotTree.getDBH().equals("0")
						|| plotTree.getDBH().contains("-")) {
					continue;
				}

				double dbh = 0;
				if (!TextUtils.isEmpty(plotTree.getDBH()) && !(plotTree.getDBH().contains("-"))) {
					dbh = FileUtil.convertStringToDouble(plotTree.getDBH());
				}
				// Weights each diameter by all trees of the record, the same count that
				// calTotalZhuShuNew sums.
				double trees = plotTree.getAllTress();
				molecules += dbh * dbh * trees;
				denominator += trees;
			}
			v = divide(molecules, denominator);
			v = Math.sqrt(v);
		}
		return v;
	}

	/**
	 * 蓄积
	 *
	 * @param plotTrees
	 * @return
	 */
	public static double getTotalYiYuanXuJi(List<PlotTree> plotTrees) {
		// Sums VOL_UNARY over all records. An entry that converts to -1 is skipped, while any
		// other value, including 0, is added.
		double dXuJiTotal = 0;
		if (plotTrees == null || plotTrees.isEmpty()) {
			return dXuJiTotal;
		}

		for (PlotTree plotTree : plotTrees) {
			double vol_unary = FileUtil.convertStringToDouble(plotTree.getVOL_UNARY());
			if (vol_unary == -1) {
				continue;
			}
			dXuJiTotal += vol_unary;
		}
		return dXuJiTotal;
	}

	/**
	 * 蓄积
	 *
	 * @param plotTrees
	 * @return
	 */
	public static double getTotalYiYuanXuJiNew(List<SubCompartmentPlotTree> plotTrees) {
		// Same summation as getTotalYiYuanXuJi, applied to SubCompartmentPlotTree records.
		double dXuJiTotal = 0;
		if (plotTrees == null || plotTrees.isEmpty()) {
			return dXuJiTotal;
		}

		for (SubCompartmentPlotTree plotTree : plotTrees) {
			double vol_unary = FileUtil.convertStringToDouble(plotTree.getVOL_UNARY());
			if (vol_unary == -1) {
				continue;
			}
			dXuJiTotal += vol_unary;
		}
		return dXuJiTotal;
	}

	/**
	 * 蓄积
	 *
	 * @param plotTrees
	 * @return
	 */
	public static double getTotalYiYuanXuJiSimple(List<SimplePlotTree> plotTrees) {
		// Same summation as getTotalYiYuanXuJi, applied to SimplePlotTree records.
		double dXuJiTotal = 0;
		if (plotTrees == null || plotTrees.isEmpty()) {
			return dXuJiTotal;
		}

		for (SimplePlotTree plotTree : plotTrees) {
			double vol_unary = FileUtil.convertStringToDouble(plotTree.getVOL_UNARY());
			if (vol_unary == -1) {
				continue;
			}
			dXuJiTotal += vol_unary;
		}
		return dXuJiTotal;
	}

	/**
	 * 参与计算
	 *
	 * @param plotTrees
	 * @param isOneWay
	 * @return
	 */
	public static List<CalcSpecies> getChengShuSpeciesList(List<PlotTree> plotTrees, boolean isOneWay) {
		// Builds the species composition weighted by volume. Each tree becomes one CalcSpecies
		// carrying its list index as XuHao and its volume as cumulation. Trees whose chosen volume
		// converts to -1 are left out.
		List<CalcSpecies> calcSpeciesList = new ArrayList<CalcSpecies>();
		if (plotTrees == null || plotTrees.isEmpty()) {
			return calcSpeciesList;
		}

		for (int i = 0; i < plotTrees.size(); i++) {
			PlotTree plotTree = plotTrees.get(i);
			// 树种
			String strSpeciesCode = plotTree.getSPECIES();
            String vol = "0.0";

            //单木
            if (isOneWay) {
                vol = plotTree.getVOL_UNARY();
            } else {
                //二元材，无效时改用单木蓄积
                String vol_binary = plotTree.getVOL_BINARY();
                double dBinaryVol = FileUtil.convertStringToDouble(plotTree.getVOL_BINARY());
                // Binary volume is used only when its string is non-empty and it converts to
                // something other than 0 or -1; otherwise the unary volume stands in.
                if (TextUtils.isEmpty(vol_binary) || dBinaryVol == 0 || dBinaryVol == -1) {
                    vol = plotTree.getVOL_UNARY();
                } else {
                    vol = vol_binary;
                }
            }

            double doubleVol_Unary = FileUtil.convertStringToDouble(vol);

            if (doubleVol_Unary == -1) {
                continue;
            }

			// The display name comes from SpeciesManager, but the code is what merging keys on
			// later.
			String strSpeciesName = SpeciesManager.getInstance().getSpeciesNameByCode(strSpeciesCode);

			CalcSpecies calcSpecies = new CalcSpecies();
            calcSpecies.setXuHao(i);
			calcSpecies.setName(strSpeciesName);
			calcSpecies.setCode(strSpeciesCode);
			calcSpecies.setCumulation(doubleVol_Unary);
			calcSpeciesList.add(calcSpecies);
		}

		// 根据calcSpeciesList算出Ratio，把同品种的合并
		calcSpeciesList = getSameSpeciesListAndRadio(calcSpeciesList);

		// 树种组成合计不足10时，补足差值
		int allXTenth = 0;
		// After merging, each species has xTenth = floor(ratio × 10), so the sum falls short of 10
		// whenever ratios are not exact tenths.
		for (CalcSpecies calcSpecies : calcSpeciesList) {
			int xTenth = calcSpecies.getxTenth();
			allXTenth += xTenth;
		}
		// A sum of 0 means the total cumulation was 0, so every ratio was set to 0. That list, and
		// a list already summing to 10, are returned without sorting.
		if (allXTenth == 0 || allXTenth == 10) {
			return calcSpeciesList;
		}

		if (allXTenth < 10 && allXTenth != 0) {
			// Worked case: three species with equal volume get ratio 0.333 and xTenth 3 each, a
			// sum of 9. The offset is 1, so the first species after sorting becomes 4, giving
			// 4-3-3. Each floor loses less than 1, so the deficit is always smaller than the
			// species count and get(i) stays in range.
			int offsetXTenth = 10 - allXTenth;
			if (offsetXTenth > 0) {// 小于10树种组成
				for (CalcSpecies calcSpecies : calcSpeciesList) {
					// Every element gets rule "3" before this sort, so all comparisons see the
					// same rule. The first offsetXTenth elements in that order each receive one
					// extra tenth.
					calcSpecies.setRule("3");
				}

				Collections.sort(calcSpeciesList);
				for (int i = 0; i < offsetXTenth; i++) {
					CalcSpecies calcSpecies = calcSpeciesList.get(i);
					calcSpecies.setxTenth(calcSpecies.getxTenth() + 1);
				}
			}
		}

		for (CalcSpecies calcSpecies : calcSpeciesList) {
			// The rule is then reset to "2" on every element and the list is sorted again; that
			// order is what callers receive.
			calcSpecies.setRule("2");
		}

		Collections.sort(calcSpeciesList);

		return calcSpeciesList;
	}


	/**
	 * 参与计算
	 *
	 * @param plotTrees
	 * @param isOneWay  true时使用单木蓄积，false时优先使用二元材积，无效时改用单木蓄积
	 * @return
	 */
	public static List<CalcSpecies> getChengShuSpeciesListNew(List<SubCompartmentPlotTree> plotTrees, boolean isOneWay) {
		// Same algorithm as getChengShuSpeciesList, applied to SubCompartmentPlotTree records; the
		// isOneWay choice and the -1 skip work identically.
		List<CalcSpecies> calcSpeciesList = new ArrayList<CalcSpecies>();
		if (plotTrees == null || plotTrees.isEmpty()) {
			return calcSpeciesList;
		}

		for (int i = 0; i < plotTrees.size(); i++) {
			SubCompartmentPlotTree plotTree = plotTrees.get(i);
			// 树种
			String strSpeciesCode = plotTree.getSPECIES();
			String vol = "0.0";

            if(isOneWay) {
                vol = plotTree.getVOL_UNARY();
            }else{
                String vol_binary = plotTree.getVOL_BINARY();
                double dBinaryVol = FileUtil.convertStringToDouble(plotTree.getVOL_BINARY());
                // As in the PlotTree version, a blank, 0 or -1 binary volume falls back to
                // VOL_UNARY.
                if (TextUtils.isEmpty(vol_binary) || dBinaryVol == 0 || dBinaryVol == -1) {
                    vol = plotTree.getVOL_UNARY();
                }else{
                    vol = vol_binary;
                }
            }

            double doubleVol_Unary = FileUtil.convertStringToDouble(vol);

            if (doubleVol_Unary == -1) {
                continue;
            }

			String strSpeciesName = SpeciesManager.getInstance().getSpeciesNameByCode(strSpeciesCode);

            CalcSpecies calcSpecies = new CalcSpecies();
            calcSpecies.setXuHao(i);
            calcSpecies.setName(strSpeciesName);
            calcSpecies.setCode(strSpeciesCode);
            calcSpecies.setCumulation(doubleVol_Unary);
            calcSpeciesList.add(calcSpecies);
        }

        // 根据calcSpeciesList算出Ratio，把同品种的合并
        calcSpeciesList = getSameSpeciesListAndRadio(calcSpeciesList);

		// 树种组成合计不足10时，补足差值
		int allXTenth = 0;
		for (CalcSpecies calcSpecies : calcSpeciesList) {
			int xTenth = calcSpecies.getxTenth();
			allXTenth += xTenth;
		}

        if (allXTenth == 0 || allXTenth == 10) {
            return calcSpeciesList;
        }

        // Same top-up to 10 as in getChengShuSpeciesList, including the sort under rule "3" and
        // the final sort under rule "2".
        if (allXTenth < 10 && allXTenth != 0) {
            int offsetXTenth = 10 - allXTenth;
            if (offsetXTenth > 0) {// 小于10树种组成
                for (CalcSpecies calcSpecies : calcSpeciesList) {
                    calcSpecies.setRule("3");
                }

				Collections.sort(calcSpeciesList);
				for (int i = 0; i < offsetXTenth; i++) {
					CalcSpecies calcSpecies = calcSpeciesList.get(i);
					calcSpecies.setxTenth(calcSpecies.getxTenth() + 1);
				}
			}
		}

		for (CalcSpecies calcSpecies : calcSpeciesList) {
			calcSpecies.setRule("2");
		}

		Collections.sort(calcSpeciesList);

		return calcSpeciesList;
	}


	/**
	 * Builds the composition by stem count instead of volume: each record's cumulation is
	 * CUT_TREES + SAVE_TREES. Records with an empty DBH, or a DBH of exactly "-1", are skipped;
	 * other DBH values are not checked.
	 */
	public static List<CalcSpecies> getChengShuSpeciesListByTrees(List<SubCompartmentPlotTree> plotTrees) {
		List<CalcSpecies> calcSpeciesList = new ArrayList<CalcSpecies>();
		if (plotTrees == null || plotTrees.isEmpty()) {
			return calcSpeciesList;
		}

		for (int i = 0; i < plotTrees.size(); i++) {
			SubCompartmentPlotTree plotTree = plotTrees.get(i);
			if (TextUtils.isEmpty(plotTree.getDBH()) || plotTree.getDBH().equals("-1")) {
				continue;
			}

			// 树种
			String strSpeciesCode = plotTree.getSPECIES();
			// The int sum is turned into a string and parsed back, so the -1 check below only
			// drops a record whose counts add up to -1.
			double doubleVol_Unary = FileUtil.convertStringToDouble(String.valueOf(plotTree.getCUT_TREES() + plotTree.getSAVE_TREES()));
			if (doubleVol_Unary == -1) {
				continue;
			}
			String strSpeciesName = SpeciesManager.getInstance().getSpeciesNameByCode(strSpeciesCode);

			CalcSpecies calcSpecies = new CalcSpecies();
			calcSpecies.setXuHao(i);
			calcSpecies.setName(strSpeciesName);
			calcSpecies.setCode(strSpeciesCode);
			calcSpecies.setCumulation(doubleVol_Unary);
			calcSpeciesList.add(calcSpecies);
		}

		// 根据calcSpeciesList算出Ratio，把同品种的合并
		calcSpeciesList = getSameSpeciesListAndRadio(calcSpeciesList);

		// 树种组成合计不足10时，补足差值
		int allXTenth = 0;
		// Merging, ratios and the top-up follow the same steps as the volume builders. For
		// example, 6 and 4 stems of two species give tenths 6 and 4, summing to 10 directly.
		for (CalcSpecies calcSpecies : calcSpeciesList) {
			int xTenth = calcSpecies.getxTenth();
			allXTenth += xTenth;
		}

        if (allXTenth == 0 || allXTenth == 10) {
            return calcSpeciesList;
        }

        if (allXTenth < 10 && allXTenth != 0) {
            int offsetXTenth = 10 - allXTenth;
            if (offsetXTenth > 0) {// 小于10树种组成
                for (CalcSpecies calcSpecies : calcSpeciesList) {
                    calcSpecies.setRule("3");
                }

                Collections.sort(calcSpeciesList);
                for (int i = 0; i < offsetXTenth; i++) {
                    CalcSpecies calcSpecies = calcSpeciesList.get(i);
                    calcSpecies.setxTenth(calcSpecies.getxTenth() + 1);
                }
            }
        }

        for (CalcSpecies calcSpecies : calcSpeciesList) {
            calcSpecies.setRule("2");
        }

        Collections.sort(calcSpeciesList);

        return calcSpeciesList;
    }

	/**
	 * 在calcSpeciesList中查找同品种
	 *
	 * @return
	 */
	public static CalcSpecies getSameSpecies(List<CalcSpecies> calcSpeciesList, String code) {
		// Linear search that returns the first element whose code equals the given one, or null.
		// During merging it sees only the species already kept.
		for (CalcSpecies calcSpecies : calcSpeciesList) {
			if (calcSpecies.getCode().equals(code)) {
				return calcSpecies;
			}
		}
		return null;
	}

	/**
	 * Returns 0 when either operand is 0, so a zero denominator yields 0 instead of Infinity or
	 * NaN.
	 */
	public static double divide(double a, double b) {
		if (a == 0 || b == 0) {
			return 0;
		}
		return a / b;
	}

	/**
	 * 把calcSpeciesList里面的同品种合并，比重重新按最新比重
	 *
	 * @param calcSpeciesList
	 * @return
	 */
	private static List<CalcSpecies> getSameSpeciesListAndRadio(List<CalcSpecies> calcSpeciesList) {
		// Merging keeps the first CalcSpecies met for each code and adds later volumes into it.
		// The input objects are therefore changed in place, and the kept XuHao belongs to the
		// species' first tree.
		List<CalcSpecies> calcSpecieses = new ArrayList<CalcSpecies>();

		double allCumulation = 0;
		for (CalcSpecies calcSpecies : calcSpeciesList) {
			double cumulation = calcSpecies.getCumulation();
			// allCumulation counts every element, so it equals the sum of the merged cumulations.
			allCumulation += cumulation;
			CalcSpecies calcSpeciesTemp = getSameSpecies(calcSpecieses, calcSpecies.getCode());
			if (calcSpeciesTemp == null) {
				calcSpecieses.add(calcSpecies);
			} else {
				double cumulationTemp = calcSpeciesTemp.getCumulation();
				cumulationTemp += cumulation;
				calcSpeciesTemp.setCumulation(cumulationTemp);
			}
		}

		for (CalcSpecies calcSpecies : calcSpecieses) {
			if (allCumulation == 0) {
				calcSpecies.setRatio(0);
			} else {
				// Example: cumulations 0.5, 0.3 and 0.2 give ratios 0.5, 0.3 and 0.2, and tenths
				// 5, 3 and 2.
				double ratio = calcSpecies.getCumulation() / allCumulation;
				calcSpecies.setRatio(ratio);
			}
			// floor never rounds up, which is why the callers top the sum back up to 10.
			int xtenth = (int) Math.floor(calcSpecies.getRatio() * 10);
			calcSpecies.setxTenth(xtenth);
		}
		return calcSpecieses;
	}

	/**
	 * 筛选同品种的PlotTree
	 *
	 * @param plotTrees
	 * @return
	 */
	public static List<PlotTree> getSameSpeciesPlotTreeList(List<PlotTree> plotTrees, String speciesCode) {
		// Returns a new list holding the records with the given species code, in input order; the
		// input list is not modified.
		List<PlotTree> ptls = new ArrayList<PlotTree>();
		for (PlotTree plotTree : plotTrees) {
			if (plotTree.getSPECIES().equals(speciesCode)) {
				ptls.add(plotTree);
			}
		}
		return ptls;
	}


	/**
	 * 筛选同品种的PlotTree
	 *
	 * @param plotTrees
	 * @return
	 */
	public static List<SimplePlotTree> getSameSpeciesPlotTreeListSimple(List<SimplePlotTree> plotTrees, String speciesCode) {
		// Same filter as getSameSpeciesPlotTreeList, applied to SimplePlotTree records.
		List<SimplePlotTree> ptls = new ArrayList<SimplePlotTree>();
		for (SimplePlotTree plotTree : plotTrees) {
			if (plotTree.getSPECIES().equals(speciesCode)) {
				ptls.add(plotTree);
			}
		}
		return ptls;
	}

	/**
	 * 筛选同品种的PlotTree
	 *
	 * @param plotTrees
	 * @return
	 */
	public static List<SubCompartmentPlotTree> getSameSpeciesPlotTreeListNew(List<SubCompartmentPlotTree> plotTrees, String speciesCode) {
		// Same filter as getSameSpeciesPlotTreeList, applied to SubCompartmentPlotTree records.
		List<SubCompartmentPlotTree> ptls = new ArrayList<SubCompartmentPlotTree>();
		for (SubCompartmentPlotTree plotTree : plotTrees) {
			if (plotTree.getSPECIES().equals(speciesCode)) {
				ptls.add(plotTree);
			}
		}
		return ptls;
	}

	/**
	 * Builds the composition label by concatenating each species' tenths and name in list order.
	 * For example, tenths 6 and 4 give "6" plus the first name, then "4" plus the second. Species
	 * with 0 tenths are omitted, and null or empty input gives an empty string.
	 */
	public static String getShuZhongZuCheng(List<CalcSpecies> calcSpeciesList) {
		if (calcSpeciesList == null || calcSpeciesList.isEmpty()) {
			return "";
		}
		StringBuilder shuzhongzucheng = new StringBuilder();

		for (CalcSpecies species : calcSpeciesList) {
			int xTenth = species.getxTenth();
			if (xTenth == 0) {
				continue;
			}
			shuzhongzucheng.append(xTenth + species.getName());
		}
		return shuzhongzucheng.toString();
	}

	public static int getDecimal(String key) {
		// 从共享存储器中取
		String decimalStr = AppApplication.getInstance().getConfigParamSharedPre().getString(key);
		// The setting is stored as a string under the given key and converted with
		// FileUtil.convertStringToInt.
		return FileUtil.convertStringToInt(decimalStr);
	}

	/**
	 * Computes plot carbon storage from a composition list. The returned list starts with two
	 * empty placeholders; empty input, or a total area of 0, returns them unchanged.
	 */
	public static ArrayList<String> calTanChuLiang(List<CalcSpecies> calcSpeciesList, PlotRecord pr) {
		ArrayList<String> result = new ArrayList<String>();
		result.add(0, "");// TanChuLiang
		result.add(1, "");// TanChuLiang 查不到对应参数的品种集合
		if (calcSpeciesList == null || calcSpeciesList.isEmpty()) {
			return result;
		}

		String decimalStr = pr.getTOTAL_AREA();
		double areaTotal = FileUtil.convertStringToDouble(decimalStr);
		if (areaTotal == 0) {
			return result;
		}

		// 根据面积单位 转为计算单位（公顷）的时候是个小数
		String areaUnit = pr.getAREA_UNIT();
		// Areas in mu are converted to hectares with the factor 0.06667, and square metres with
		// 0.0001; any other unit is used as given. For example, 30 mu gives 2.0001 ha.
		if ("亩".equalsIgnoreCase(areaUnit)) {
			areaTotal = areaTotal * 0.06667;
		} else if ("平方米".equalsIgnoreCase(areaUnit)) {
			areaTotal = areaTotal * 0.0001;
		}

		double mCPlotCarbonResultTotal = 0;

		StringBuilder specieseNotFound = new StringBuilder();

		for (CalcSpecies calcSpecies : calcSpeciesList) {

			int xTenth = calcSpecies.getxTenth();
			// Each species gets the share of area matching its tenths. With 2.0001 ha and xTenth
			// 4, currentArea = 0.80004 ha; a species with 0 tenths gets an area of 0.
			double ddiameter = xTenth / 10.0;
			double currentArea = areaTotal * ddiameter;

			double terraVol = calcSpecies.getCumulation();

			String code = calcSpecies.getCode();
			// The SPECIES dictionary is fetched on every pass; if it is missing, every species
			// ends up in the not-found list.
			Dictionary dic_Species = DictionaryManager.getInstance().getDictionary("SPECIES");
			if (dic_Species == null) {
				Logger.log("c:" + "没有找到对应的蓄积计算模型：树种查询不到：" + code);
				specieseNotFound.append(code + ",");
				continue;
			}

			DictionaryItem projectDicItem = dic_Species.find(code);
			if (projectDicItem == null) {
				Logger.log("c:" + "没有找到对应的碳储量计算参数：树种=" + code);
				specieseNotFound.append(code + ",");
				continue;
			}
			String model_id = projectDicItem.getTS_ID();
			// The dictionary item's TS_ID picks the biomass parameter set. A species without an
			// item or parameters is logged, listed and left out of the total.
			BioParameter currentBioParam = CalTanChuLiangManager.getInstance().getBioParameter(model_id);
			if (currentBioParam == null) {
				Logger.log("c:" + "没有找到对应的碳储量计算参数：树种名称=" + projectDicItem.getName());
				specieseNotFound.append(projectDicItem.getName() + ",");
				continue;
			}
			Map<String, Double> bioParams = currentBioParam.getParams();
			// getTanChuLiang is called twice, with true and false, and the two results are added
			// as the species' carbon; the log line labels them above-ground and below-ground.
			double treeCarbonPlotForgroundResult = DbToolsLiaoNing.getTanChuLiang(bioParams, currentArea, terraVol, true);
			double treeCarbonPlotSubResult = DbToolsLiaoNing.getTanChuLiang(bioParams, currentArea, terraVol, false);
			double treeCarbonValue = treeCarbonPlotForgroundResult + treeCarbonPlotSubResult;

			Logger.log(projectDicItem.getName() + " 碳储量值，地上：" + treeCarbonPlotForgroundResult + " 地下：" + treeCarbonPlotSubResult);

			mCPlotCarbonResultTotal = mCPlotCarbonResultTotal + treeCarbonValue;

		}

		// Inserting at index 0 shifts the two empty placeholders back, so the total sits at index
		// 0.
		result.add(0, String.valueOf(mCPlotCarbonResultTotal));

		String notFound = specieseNotFound.toString();
		// The trailing comma is dropped before the joined names are inserted at index 1.
		if (notFound.length() > 1) {
			String substring = notFound.substring(0, notFound.length() - 1);
			result.add(1, substring);
		}

		return result;

	}

	/**
	 * 碳储量
	 *
	 * @param calcSpeciesList
	 * @param pr
	 * @return
	 */
	public static ArrayList<String> calTanChuLiangNew(List<CalcSpecies> calcSpeciesList, SubCompartmentPlot pr) {
		// Same computation as calTanChuLiang, with the area taken from the sub-compartment plot's
		// PLOT_AREA.
		ArrayList<String> result = new ArrayList<String>();
		result.add(0, "");// TanChuLiang
		result.add(1, "");// TanChuLiang 查不到对应参数的品种集合
		if (calcSpeciesList == null || calcSpeciesList.isEmpty()) {
			return result;
		}

		String decimalStr = pr.getPLOT_AREA();
		double areaTotal = FileUtil.convertStringToDouble(decimalStr);
		if (areaTotal == 0) {
			return result;
		}

		// 根据面积单位 转为计算单位（公顷）的时候是个小数
		String areaUnit = pr.getAREA_UNIT();
		if ("亩".equalsIgnoreCase(areaUnit)) {
			areaTotal = areaTotal * 0.06667;
		} else if ("平方米".equalsIgnoreCase(areaUnit)) {
			areaTotal = areaTotal * 0.0001;
		}

		double mCPlotCarbonResultTotal = 0;

		StringBuilder specieseNotFound = new StringBuilder();

		for (CalcSpecies calcSpecies : calcSpeciesList) {

			int xTenth = calcSpecies.getxTenth();
			double ddiameter = xTenth / 10.0;
			double currentArea = areaTotal * ddiameter;

			double terraVol = calcSpecies.getCumulation();

			String code = calcSpecies.getCode();
			Dictionary dic_Species = DictionaryManager.getInstance().getDictionary("SPECIES");
			if (dic_Species == null) {
				Logger.log("c:" + "没有找到对应的蓄积计算模型：树种查询不到：" + code);
				specieseNotFound.append(code + ",");
				continue;
			}

			DictionaryItem projectDicItem = dic_Species.find(code);
			if (projectDicItem == null) {
				Logger.log("c:" + "没有找到对应的碳储量计算参数：树种=" + code);
				specieseNotFound.append(code + ",");
				continue;
			}
			String model_id = projectDicItem.getTS_ID();
			BioParameter currentBioParam = CalTanChuLiangManager.getInstance().getBioParameter(model_id);
			if (currentBioParam == null) {
				Logger.log("c:" + "没有找到对应的碳储量计算参数：树种名称=" + projectDicItem.getName());
				specieseNotFound.append(projectDicItem.getName() + ",");
				continue;
			}
			Map<String, Double> bioParams = currentBioParam.getParams();
			double treeCarbonPlotForgroundResult = DbToolsLiaoNing.getTanChuLiang(bioParams, currentArea, terraVol, true);
			double treeCarbonPlotSubResult = DbToolsLiaoNing.getTanChuLiang(bioParams, currentArea, terraVol, false);
			double treeCarbonValue = treeCarbonPlotForgroundResult + treeCarbonPlotSubResult;

			Logger.log(projectDicItem.getName() + " 碳储量值，地上：" + treeCarbonPlotForgroundResult + " 地下：" + treeCarbonPlotSubResult);

			mCPlotCarbonResultTotal = mCPlotCarbonResultTotal + treeCarbonValue;

		}

		result.add(0, String.valueOf(mCPlotCarbonResultTotal));

		String notFound = specieseNotFound.toString();
		if (notFound.length() > 1) {
			String substring = notFound.substring(0, notFound.length() - 1);
			result.add(1, substring);
		}

		return result;

	}

	/**
	 * 碳储量（全部汇总计算）
	 *
	 * @param calcSpeciesList
	 * @param pr
	 * @return
	 */
	public static ArrayList<String> calTanChuLiangNewTotal(List<CalcSpecies> calcSpeciesList, SubCompartment pr) {
		// Same computation as calTanChuLiang, taking TOTAL_AREA and AREA_UNIT from the
		// sub-compartment to get the whole-area total.
		ArrayList<String> result = new ArrayList<String>();
		result.add(0, "");// TanChuLiang
		result.add(1, "");// TanChuLiang 查不到对应参数的品种集合
		if (calcSpeciesList == null || calcSpeciesList.isEmpty()) {
			return result;
		}

		String decimalStr = pr.getTOTAL_AREA();
		double areaTotal = FileUtil.convertStringToDouble(decimalStr);
		if (areaTotal == 0) {
			return result;
		}

		// 根据面积单位 转为计算单位（公顷）的时候是个小数
		String areaUnit = pr.getAREA_UNIT();
		if ("亩".equalsIgnoreCase(areaUnit)) {
			areaTotal = areaTotal * 0.06667;
		} else if ("平方米".equalsIgnoreCase(areaUnit)) {
			areaTotal = areaTotal * 0.0001;
		}

		double mCPlotCarbonResultTotal = 0;

		StringBuilder specieseNotFound = new StringBuilder();

		for (CalcSpecies calcSpecies : calcSpeciesList) {

			int xTenth = calcSpecies.getxTenth();
			double ddiameter = xTenth / 10.0;
			double currentArea = areaTotal * ddiameter;

			double terraVol = calcSpecies.getCumulation();

			String code = calcSpecies.getCode();
			Dictionary dic_Species = DictionaryManager.getInstance().getDictionary("SPECIES");
			if (dic_Species == null) {
				Logger.log("c:" + "没有找到对应的蓄积计算模型：树种查询不到：" + code);
				specieseNotFound.append(code + ",");
				continue;
			}

			DictionaryItem projectDicItem = dic_Species.find(code);
			if (projectDicItem == null) {
				Logger.log("c:" + "没有找到对应的碳储量计算参数：树种=" + code);
				specieseNotFound.append(code + ",");
				continue;
			}
			String model_id = projectDicItem.getTS_ID();
			BioParameter currentBioParam = CalTanChuLiangManager.getInstance().getBioParameter(model_id);
			if (currentBioParam == null) {
				Logger.log("c:" + "没有找到对应的碳储量计算参数：树种名称=" + projectDicItem.getName());
				specieseNotFound.append(projectDicItem.getName() + ",");
				continue;
			}
			Map<String, Double> bioParams = currentBioParam.getParams();
			double treeCarbonPlotForgroundResult = DbToolsLiaoNing.getTanChuLiang(bioParams, currentArea, terraVol, true);
			double treeCarbonPlotSubResult = DbToolsLiaoNing.getTanChuLiang(bioParams, currentArea, terraVol, false);
			double treeCarbonValue = treeCarbonPlotForgroundResult + treeCarbonPlotSubResult;

			Logger.log(projectDicItem.getName() + " 碳储量值，地上：" + treeCarbonPlotForgroundResult + " 地下：" + treeCarbonPlotSubResult);

			mCPlotCarbonResultTotal = mCPlotCarbonResultTotal + treeCarbonValue;

		}

		result.add(0, String.valueOf(mCPlotCarbonResultTotal));

		String notFound = specieseNotFound.toString();
		if (notFound.length() > 1) {
			String substring = notFound.substring(0, notFound.length() - 1);
			result.add(1, substring);
		}

		return result;

	}

	public static String getNumberFormat(double num, int decimal) {
		// A value of exactly 0 formats as "-"; other values go through FileUtil.doubleToString
		// with the given number of decimals.
		return num == 0 ? "-" : FileUtil.doubleToString(num, decimal, false);
	}

	/**
	 * 如果值为0，则返回空
	 *
	 * @param num
	 * @param decimal
	 * @return
	 */
	public static String getNumberFormatWithEmpty(double num, int decimal) {
		return num == 0 ? "" : FileUtil.doubleToString(num, decimal, false);
	}

	/**
	 * 按蓄积量小数位数格式化
	 *
	 * @param num
	 * @return
	 */
	public static String getXuJiValue(double num) {
		// Decimals come from the "xuJiDecimal" setting, and a volume of zero shows as an empty
		// string.
		int digit = getDecimal("xuJiDecimal");
		return getNumberFormatWithEmpty(num, digit);
	}
}
