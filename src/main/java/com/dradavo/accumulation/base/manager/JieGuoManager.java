/*
 * Builds the calculation-result data and views for a plot record or a sub-compartment. The static
 * helpers read trees from the database or from lists passed in. They group the trees by species
 * and return DataBean rows: mean diameter and height per species, or summed counts and volumes per
 * species. The key and title arrays from getItemCalField/getItemCalTitle, or their New pairs, are
 * passed together into createCalResultLayoutView or its New variant, which pairs keys[i] with
 * titles[i] row by row. getDescContentByKey builds the explanatory text for a tapped key, using
 * getFieldAlias and the per-species volume totals.
 */
package com.dradavo.accumulation.base.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.bean.DataBean;
import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils;
import com.dradavo.accumulation.base.calc.areacalculate.CalResultUtils;
import com.dradavo.accumulation.base.calc.tool.DbTools;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.entity.PlotRecord;
import com.dradavo.accumulation.base.db.entity.PlotTree;
import com.dradavo.accumulation.base.db.entity.SubCompartment;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree;
import com.dradavo.accumulation.base.db.presenter.ParseObject;
import com.dradavo.accumulation.base.utils.FileUtil;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JieGuoManager {
	// 各树种平均胸径与树高
	public static ArrayList<DataBean> calShuGaoInfo(String recordId) {
		ArrayList<DataBean> list = new ArrayList<DataBean>();
		if (TextUtils.isEmpty(recordId)) {
			return list;
		}
		// Plots with no tree-height records return an empty list even when trees exist, because
		// calcSG below needs those records.
		if (DBManager.getInstance().getTreeHighDao().getTreeHighsByPlotID(recordId).isEmpty()) {
			return list;
		}
		List<PlotTree> plotTreesByPlotID = DBManager.getInstance().getPlotTreeDao().getPlotTreesByPlotID(recordId);
		if (plotTreesByPlotID.size() > 0) {
			double average = 0;
			double sg = 0;
			// Collects distinct species in first-seen order; contains() compares exactly, so
			// species codes that differ only in case become separate rows here.
			ArrayList<String> speciesType = new ArrayList<>();
			for (int i = 0; i < plotTreesByPlotID.size(); i++) {
				String species = plotTreesByPlotID.get(i).getSPECIES();
				if (!speciesType.contains(species)) {
					speciesType.add(species);
				}
			}
			for (String s : speciesType) {

				// Narrows the plot's trees to the current species before averaging, so each
				// DataBean holds one species' mean.
				List<PlotTree> plotTreeList = CalResultUtils.getSameSpeciesPlotTreeList(plotTreesByPlotID, s);

				average = CalResultUtils.calPingJunXiongJing(plotTreeList);
				// Rounds the mean diameter to one decimal through a string round trip, so calcSG
				// below gets the same value the DBH column shows (e.g. 18.46 becomes 18.5).
				average = FileUtil.convertStringToDouble(FileUtil.doubleToString(average, 1, false));

				// Fetches the height records again, filtered to this species, and derives the
				// height from them and the rounded mean diameter.
				sg = DbTools.calcSG(DBManager.getInstance().getTreeHighDao().getTreeHighsByPlotID(recordId, s), average);

				DataBean dataBean = new DataBean("TBTREEHIGH");
				dataBean.setValue("SPECIES", s);
				// DBH is formatted to one decimal and HEIGHT to two, matching the rounding used
				// for each.
				dataBean.setValue("DBH", CalResultUtils.getNumberFormat(average, 1));
				dataBean.setValue("HEIGHT", CalResultUtils.getNumberFormat(sg, 2));
				list.add(dataBean);
			}

		}
		return list;
	}

	public static ArrayList<DataBean> calShuGaoInfoNew(String plotID) {
		ArrayList<DataBean> list = new ArrayList<DataBean>();
		if (TextUtils.isEmpty(plotID)) {
			return list;
		}
		// Uses the same empty-id and no-height-record guards as calShuGaoInfo.
		if (DBManager.getInstance().getTreeHighDao().getTreeHighsByPlotID(plotID).isEmpty()) {
			return list;
		}
		List<PlotTree> plotTreesByPlotID = DBManager.getInstance().getPlotTreeDao().getPlotTreesByPlotID(plotID);
		if (plotTreesByPlotID.size() > 0) {

			ArrayList<String> speciesType = new ArrayList<>();
			for (int i = 0; i < plotTreesByPlotID.size(); i++) {
				String compartment = plotTreesByPlotID.get(i).getSPECIES();
				if (!speciesType.contains(compartment)) {
					speciesType.add(compartment);
				}
			}
			for (String s : speciesType) {
			}

		}
		return list;
	}

	/**
	 * Adds one horizontal row to rootLayout for each title; the row shows the title on the left
	 * and the dataMap value for keys[i] on the right. keys must be at least as long as titles, and
	 * the two arrays must be in the same order. Rows whose key is in the clickable set get an info
	 * icon and the shared click listener.
	 */
	public void createCalResultLayoutView(Activity context, LinearLayout rootLayout, String[] titles, String[] keys, Map<String, String> dataMap, SafeViewClickListener safeViewClickListener) {

		float density = context.getResources().getDisplayMetrics().density;
		// Six density-independent pixels, used as the unit for the row height; at density 2.0 this
		// is 12 px.
		int padding = (int) (6 * density);
		for (int i = 0; i < titles.length; i++) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER);
			layout.setBackgroundResource(R.drawable.shape_cal_result_layout_bg);
			// Both cells share these params (width 0, weight 1), so the title and value halves
			// always split the row evenly whatever their text length.
			LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			paramsLayout.weight = 1;

			String key = keys[i];
			// 左边的项
			String js_key = titles[i];

			// 右边的值
			String js_value = "";
			// A null or empty map, or a missing key, leaves the value empty, and the empty value
			// is then shown as "/".
			if (dataMap != null && dataMap.size() > 0) {
				if (dataMap.containsKey(key)) {
					js_value = dataMap.get(key);
				}
			}

			// setTag(key) is the only thing that tells the shared listener which row was tapped,
			// so the listener must read the tag rather than the text.
			if (key.equalsIgnoreCase("SZZC") || key.equalsIgnoreCase("TOTAL_XUJI") || key.equalsIgnoreCase("JC_TOTAL_XUJI")
					|| key.equalsIgnoreCase("RECORD_TOTAL_XUJI") || key.equalsIgnoreCase("GQ_XJ") || key.equalsIgnoreCase("TAN_CHU_LIANG")) {
				LinearLayout l_js_key = new LinearLayout(context);
				l_js_key.setGravity(Gravity.CENTER);
				l_js_key.setTag(key);
				l_js_key.setOnClickListener(safeViewClickListener);

				TextView tv_js_key = createItemView(context, js_key);
				LinearLayout.LayoutParams paramsTV = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				paramsTV.gravity = Gravity.CENTER;
				l_js_key.addView(tv_js_key, paramsTV);

				// 添加提示图标
				createDescImgView(context, l_js_key);
				layout.addView(l_js_key, paramsLayout);
			} else {
				layout.addView(createItemView(context, js_key), paramsLayout);
			}

			// A slash is shown for empty or absent values, so the row never shows a blank cell.
			if (TextUtils.isEmpty(js_value)) {
				js_value = "/";
			}
			layout.addView(createItemView(context, js_value), paramsLayout);

			// 放入rootLayout
			LinearLayout.LayoutParams paramslayout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// The row height is padding * 6, i.e. 36 dp; at density 2.0 that is 72 px, with 4 px
			// of margin above and below.
			paramslayout2.height = padding * 6;
			int borderMargin = (int) (2 * density);

			paramslayout2.setMargins(0, borderMargin, 0, borderMargin);

			layout.setLayoutParams(paramslayout2);
			rootLayout.addView(layout, paramslayout2);

		}

	}

	/**
	 * Does the same as createCalResultLayoutView, but with left-aligned clickable titles, no
	 * background or info icon, and a longer list of clickable keys. Each row is followed by a thin
	 * divider. A null activity returns before anything is added.
	 */
	public void createCalResultLayoutViewNew(Activity activity, LinearLayout rootLayout, String[] titles, String[] keys, Map<String, String> dataMap, SafeViewClickListener safeViewClickListener) {
		if (activity == null) {
			return;
		}
		float density = activity.getResources().getDisplayMetrics().density;
		int padding = (int) (6 * density);
		for (int i = 0; i < titles.length; i++) {
			LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			paramsLayout.weight = 1;

			String key = keys[i];
			// 左边的项
			String js_key = titles[i];

			// 右边的值
			String js_value = "";
			if (dataMap != null && dataMap.size() > 0) {
				if (dataMap.containsKey(key)) {
					js_value = dataMap.get(key);
				}
			}

			// This set must contain every key that getDescContentByKeyNew or the caller's listener
			// is expected to handle; a key left out here renders as plain, untappable text.
			if (key.equalsIgnoreCase("SZZC") || key.equalsIgnoreCase("TOTAL_XUJI") || key.equalsIgnoreCase("PJXJ")
					|| key.equalsIgnoreCase("GQ_XJ") || key.equalsIgnoreCase("JC_TOTAL_CUT_ZHUSHU") || key.equalsIgnoreCase("JC_TOTAL_SAVE_ZHUSHU")
					|| key.equalsIgnoreCase("TOTAL_AREA") || key.equalsIgnoreCase("TOTAL_ZHUSHU")
					|| key.equalsIgnoreCase("GQ_ZS") || key.equalsIgnoreCase("CUT_ZHUSHU")
					|| key.equalsIgnoreCase("SAVE_ZHUSHU") || key.equalsIgnoreCase("TAN_CHU_LIANG")
					|| key.equalsIgnoreCase("SZZC_BY_TOTAL_TREES")) {
				LinearLayout llJsKey = new LinearLayout(activity);
				// The title container is left-aligned, while createItemViewNew right-aligns the
				// value text, so the two halves sit at opposite edges.
				llJsKey.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
				llJsKey.setTag(key);
				llJsKey.setOnClickListener(safeViewClickListener);
				TextView tvJsKey = createItemViewNew(activity, js_key);
				LinearLayout.LayoutParams paramsTV = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				paramsTV.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
				llJsKey.addView(tvJsKey, paramsTV);
				layout.addView(llJsKey, paramsLayout);
			} else {
				layout.addView(createItemViewNew(activity, js_key), paramsLayout);
			}

			if (TextUtils.isEmpty(js_value)) {
				js_value = "/";
			}
			layout.addView(createItemViewNew(activity, js_value), paramsLayout);

			LinearLayout.LayoutParams paramslayout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			paramslayout2.height = padding * 6;
			int borderMargin = (int) (2 * density);
			paramslayout2.setMargins(0, borderMargin, 0, borderMargin);
			layout.setLayoutParams(paramslayout2);
			rootLayout.addView(layout, paramslayout2);

			// 分隔线
			View view = new View(activity);
			// After each row, adds a 1 px divider in a light grey; it is sized in raw pixels, so
			// it stays one pixel thin at every density.
			view.setBackgroundColor(0xFFE6E6E6);
			LinearLayout.LayoutParams paramsView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			paramsView.height = 1;
			paramsView.setMargins(0, 0, 0, 0);
			view.setLayoutParams(paramsView);
			rootLayout.addView(view, paramsView);
		}
	}

	private TextView createItemViewNew(Activity context, String text) {
		// Value and title text are right-aligned and vertically centred at 14 sp, using the
		// text_normal colour.
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tv.setTextSize(14);
		tv.setTextColor(context.getResources().getColor(R.color.text_normal));

		return tv;
	}

	// 添加提示图标
	private void createDescImgView(Activity context, LinearLayout llJsKey) {
		// The info icon is a square of 15 dp with a 6 dp left gap; at density 2.0 that is 30 px
		// and 12 px.
		ImageView ivDescImg = new ImageView(context);
		ivDescImg.setImageResource(R.drawable.disc);
		float density = context.getResources().getDisplayMetrics().density;

		int pad = (int) (15 * density);
		LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(pad, pad);
		paramsImg.gravity = Gravity.CENTER_VERTICAL;
		paramsImg.leftMargin = (int) (6 * density);
		llJsKey.addView(ivDescImg, paramsImg);
	}

	private TextView createItemView(Activity context, String text) {
		// Centred variant of the cell text, used by the original layout builder.
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(14);
		tv.setTextColor(context.getResources().getColor(R.color.text_normal));

		return tv;
	}

	public static ArrayList<DataBean> getSameJianChiDataList(List<PlotTree> srcPlotTreeList) {
		// Merges trees of the same species (compared ignoring case) into one PlotTree each,
		// summing tree counts and the unary and binary volumes. Each merged PlotTree is then
		// converted to a DataBean with formatted volumes. The output order follows each species'
		// first appearance in srcPlotTreeList.
		ArrayList<DataBean> plotTreeDataBeenList = new ArrayList<DataBean>();
		List<PlotTree> tempTreeList = new ArrayList<PlotTree>();
		for (PlotTree bean : srcPlotTreeList) {
			// getSamePlotTree searches only the entries merged so far, so the first tree of each
			// species always takes the "not found" branch.
			PlotTree sameTreeBean = getSamePlotTree(tempTreeList, bean.getSPECIES());
			if (sameTreeBean == null) {// 不存在的情况
				double xuJi1 = FileUtil.convertStringToDouble(bean.getVOL_UNARY());
				double xuJi2 = FileUtil.convertStringToDouble(bean.getVOL_BINARY());
				// A parsed value of -1 is treated as no volume and replaced with "0". This writes
				// to the source bean itself before it is cloned into the working list.
				if (xuJi1 == -1) {
					bean.setVOL_UNARY("0");
				}
				if (xuJi2 == -1) {
					bean.setVOL_BINARY("0");
				}
				// Later trees of this species add their sums into this list entry.
				tempTreeList.add(bean.clone());
			} else {// 已经存在的情况

				int biaoshu1 = bean.getTREES();
				double xuJi1 = FileUtil.convertStringToDouble(bean.getVOL_UNARY());
				double xuJi2 = FileUtil.convertStringToDouble(bean.getVOL_BINARY());

				int biaoshu2 = sameTreeBean.getTREES();
				double xuJi21 = FileUtil.convertStringToDouble(sameTreeBean.getVOL_UNARY());
				double xuJi22 = FileUtil.convertStringToDouble(sameTreeBean.getVOL_BINARY());

				int biaoshu = biaoshu1 + biaoshu2;
				// Example: the stored entry has 3 trees and unary volume 0.5; the next tree has 2
				// trees and unary -1. The entry ends with 5 trees and volume 0.5, because a -1
				// volume is skipped while its tree count is still added.
				xuJi21 = xuJi1 == -1 ? xuJi21 : xuJi21 + xuJi1;
				xuJi22 = xuJi2 == -1 ? xuJi22 : xuJi22 + xuJi2;

				sameTreeBean.setTREES(biaoshu);
				sameTreeBean.setVOL_UNARY(xuJi21 + "");
				sameTreeBean.setVOL_BINARY(xuJi22 + "");
			}
		}

		int decimal = CalResultUtils.getDecimal("xuJiDecimal");

		for (PlotTree treeBean : tempTreeList) {
			// Formats the summed volumes to strings before the DataBean conversion, so the bean
			// gets the display form rather than the raw double text.
			String XuJi = CalResultUtils.getXuJiValue(FileUtil.convertStringToDouble(treeBean.getVOL_UNARY()));

			String Vol_Binary = CalResultUtils.getXuJiValue(FileUtil.convertStringToDouble(treeBean.getVOL_BINARY()));

			treeBean.setVOL_UNARY(XuJi);
			treeBean.setVOL_BINARY(Vol_Binary);

			DataBean treeDataBean = ParseObject.parsePlotTreeToDataBean(treeBean);
			plotTreeDataBeenList.add(treeDataBean);
		}

		return plotTreeDataBeenList;
	}

	private static PlotTree getSamePlotTree(List<PlotTree> plotTreeList, String speciesName) {
		// Linear scan that returns the first entry whose species matches ignoring case; it returns
		// null for a null or empty list.
		if (plotTreeList == null || plotTreeList.isEmpty()) {
			return null;
		} else {
			for (PlotTree p : plotTreeList) {
				if (p.getSPECIES().equalsIgnoreCase(speciesName)) {
					return p;
				}
			}
			return null;
		}
	}

	/**
	 * Merges SubCompartmentPlotTree rows by species in the same way as getSameJianChiDataList, but
	 * sums three counts: all, cut and saved trees. It also converts each result with the
	 * sub-compartment parser.
	 */
	public static ArrayList<DataBean> getSameJianChiDataListNew(List<SubCompartmentPlotTree> srcPlotTreeList) {
		ArrayList<DataBean> plotTreeDataBeenList = new ArrayList<DataBean>();
		List<SubCompartmentPlotTree> tempTreeList = new ArrayList<SubCompartmentPlotTree>();
		for (SubCompartmentPlotTree bean : srcPlotTreeList) {
			SubCompartmentPlotTree sameTreeBean = getSamePlotTreeNew(tempTreeList, bean.getSPECIES());
			if (sameTreeBean == null) {// 不存在的情况
				double xuJi1 = FileUtil.convertStringToDouble(bean.getVOL_UNARY());
				double xuJi2 = FileUtil.convertStringToDouble(bean.getVOL_BINARY());
				if (xuJi1 == -1) {
					bean.setVOL_UNARY("0");
				}
				if (xuJi2 == -1) {
					bean.setVOL_BINARY("0");
				}
				tempTreeList.add(bean.clone());
			} else {// 已经存在的情况
				// The total is read with getAllTress and written back with setTrees; any change to
				// one of these accessors must keep the pair consistent.
				int allTress1 = bean.getAllTress();
				int CUT_TREES1 = bean.getCUT_TREES();
				int SAVE_TREES1 = bean.getSAVE_TREES();
				double xuJi1 = FileUtil.convertStringToDouble(bean.getVOL_UNARY());
				double xuJi2 = FileUtil.convertStringToDouble(bean.getVOL_BINARY());

				int allTress2 = sameTreeBean.getAllTress();
				int CUT_TREES2 = sameTreeBean.getCUT_TREES();
				int SAVE_TREES2 = sameTreeBean.getSAVE_TREES();

				double xuJi21 = FileUtil.convertStringToDouble(sameTreeBean.getVOL_UNARY());
				double xuJi22 = FileUtil.convertStringToDouble(sameTreeBean.getVOL_BINARY());

				int allTress = allTress1 + allTress2;
				int CUT_TREES = CUT_TREES1 + CUT_TREES2;
				int SAVE_TREES = SAVE_TREES1 + SAVE_TREES2;

				// As in the plot version, a -1 volume is skipped while all three tree counts are
				// still added.
				xuJi21 = xuJi1 == -1 ? xuJi21 : xuJi21 + xuJi1;
				xuJi22 = xuJi2 == -1 ? xuJi22 : xuJi22 + xuJi2;

				sameTreeBean.setTrees(allTress);
				sameTreeBean.setCUT_TREES(CUT_TREES);
				sameTreeBean.setSAVE_TREES(SAVE_TREES);
				sameTreeBean.setVOL_UNARY(xuJi21 + "");
				sameTreeBean.setVOL_BINARY(xuJi22 + "");
			}
		}
		int decimal = CalResultUtils.getDecimal("xuJiDecimal");

		for (SubCompartmentPlotTree treeBean : tempTreeList) {
			String XuJi = CalResultUtils.getXuJiValue(FileUtil.convertStringToDouble(treeBean.getVOL_UNARY()));

			String Vol_Binary = CalResultUtils.getXuJiValue(FileUtil.convertStringToDouble(treeBean.getVOL_BINARY()));

			treeBean.setVOL_UNARY(XuJi);
			treeBean.setVOL_BINARY(Vol_Binary);

			DataBean treeDataBean = ParseObject.parsePlotTreeToDataBeanNew(treeBean);
			plotTreeDataBeenList.add(treeDataBean);
		}

		return plotTreeDataBeenList;
	}

	private static SubCompartmentPlotTree getSamePlotTreeNew(List<SubCompartmentPlotTree> plotTreeList, String speciesName) {
		// Same first-match, case-insensitive lookup as getSamePlotTree, for sub-compartment rows.
		if (plotTreeList == null || plotTreeList.isEmpty()) {
			return null;
		} else {
			for (SubCompartmentPlotTree p : plotTreeList) {
				if (p.getSPECIES().equalsIgnoreCase(speciesName)) {
					return p;
				}
			}
			return null;
		}
	}


	/**
	 * Builds the alert text for a tapped result key. It starts from the AreaUtils message for the
	 * key and its label. For TAN_CHU_LIANG it adds a warning naming the species listed in dataMap.
	 * For every other key it adds a list of per-species volumes taken from plotTreeList. KeyStr
	 * must not be null, because it is used in a switch and in equalsIgnoreCase.
	 */
	public String getDescContentByKey(Map<String, String> dataMap, List<PlotTree> plotTreeList, String KeyStr) {
		String fieldLable = getFieldAlias(KeyStr);
		String value = AreaUtils.getJieGuoFieldAlertMessage(KeyStr, fieldLable);
		if (KeyStr.equalsIgnoreCase("TAN_CHU_LIANG")) {
			if (dataMap != null) {
				// The warning is added only when the map holds a non-empty TAN_CHU_LIANG_WARN_MSG;
				// a null map leaves the base message unchanged.
				String carbon_group = dataMap.get("TAN_CHU_LIANG_WARN_MSG");
				if (!TextUtils.isEmpty(carbon_group)) {
					value += "树种" + "(" + carbon_group + ")" + "无碳储量相关计算参数，无法计算碳储量。";
				}
			}
		} else {
			if (plotTreeList != null && plotTreeList.size() > 0) {
				StringBuilder sb = new StringBuilder();
				ArrayList<String> speciesList = new ArrayList<>();
				sb.append("树种蓄积值：");

				// Distinct species are kept in first-seen order and compared exactly, so the text
				// lists species in the order they first appear among the trees.
				for (int i = 0; i < plotTreeList.size(); i++) {
					String species = plotTreeList.get(i).getSPECIES();
					if (!speciesList.contains(species)) {
						speciesList.add(species);
					}
				}
				String zq = AreaUtils.getZQCode();
				// A switch on a String throws if getZQCode returns null. Code "35" always reports
				// binary volume; any other code chooses per species.
				switch (zq) {
					case "35":
						for (int i = 0; i < speciesList.size(); i++) {
							String species = speciesList.get(i);
							List<PlotTree> sameSpeciesPlotTreeList = CalResultUtils.getSameSpeciesPlotTreeList(plotTreeList, species);
							double erYuanXuJi = getTotalErYuanXuJi(sameSpeciesPlotTreeList);
							String speciesName = SpeciesManager.getInstance().getSpeciesNameByCode(species);
							String temp;
							temp = speciesName + "二元蓄积" + FileUtil.doubleToString(erYuanXuJi, CalResultUtils.getDecimal("xuJiDecimal"), false) + "m³";
							// A full-width comma is added after every entry except the last, so
							// the text never ends with a separator.
							if (i == speciesList.size() - 1) {
								sb.append(temp);
							} else {
								temp = temp + "，";
								sb.append(temp);
							}
						}
						break;

					default:
						for (int i = 0; i < speciesList.size(); i++) {
							String species = speciesList.get(i);
							List<PlotTree> sameSpeciesPlotTreeList = CalResultUtils.getSameSpeciesPlotTreeList(plotTreeList, species);
							double yiyuanxuji = CalResultUtils.getTotalYiYuanXuJi(sameSpeciesPlotTreeList);
							double erYuanXuJi = getTotalErYuanXuJi(sameSpeciesPlotTreeList);
							String speciesName = SpeciesManager.getInstance().getSpeciesNameByCode(species);
							String temp;
							// Binary volume is preferred when its sum is positive; otherwise the
							// unary sum is shown. Example: binary total 0 and unary 1.2 gives the
							// unary label with 1.2 m³, at the xuJiDecimal precision.
							if (erYuanXuJi > 0) {
								temp = speciesName + "二元蓄积" + FileUtil.doubleToString(erYuanXuJi, CalResultUtils.getDecimal("xuJiDecimal"), false) + "m³";
							} else {
								temp = speciesName + "一元蓄积" + FileUtil.doubleToString(yiyuanxuji, CalResultUtils.getDecimal("xuJiDecimal"), false) + "m³";
							}
							if (i == speciesList.size() - 1) {
								sb.append(temp);
							} else {
								temp = temp + "，";
								sb.append(temp);
							}
						}
						break;
				}


				value += sb.toString();
			}
		}

		return value;
	}

	/**
	 * Sub-compartment version of getDescContentByKey. It has the same message structure and branch
	 * rules, but groups and sums SubCompartmentPlotTree rows with the New helpers.
	 */
	public String getDescContentByKeyNew(Map<String, String> dataMap, List<SubCompartmentPlotTree> plotTreeList, String KeyStr) {
		String fieldLable = getFieldAlias(KeyStr);
		String value = AreaUtils.getJieGuoFieldAlertMessage(KeyStr, fieldLable);
		if (KeyStr.equalsIgnoreCase("TAN_CHU_LIANG")) {
			if (dataMap != null) {
				String carbon_group = dataMap.get("TAN_CHU_LIANG_WARN_MSG");
				if (!TextUtils.isEmpty(carbon_group)) {
					value += "树种" + "(" + carbon_group + ")" + "无碳储量相关计算参数，无法计算碳储量。";
				}
			}
		} else {
			if (plotTreeList != null && !plotTreeList.isEmpty()) {
				StringBuilder sb = new StringBuilder();
				ArrayList<String> speciesList = new ArrayList<>();
				sb.append("树种蓄积值：");

				for (int i = 0; i < plotTreeList.size(); i++) {
					String species = plotTreeList.get(i).getSPECIES();
					if (!speciesList.contains(species)) {
						speciesList.add(species);
					}
				}
				String zq = AreaUtils.getZQCode();
				// Same region rule as the plot version: code "35" always lists binary volume, and
				// other codes fall back to unary volume when the binary sum is not positive.
				switch (zq) {
					case "35":
						for (int i = 0; i < speciesList.size(); i++) {
							String species = speciesList.get(i);
							List<SubCompartmentPlotTree> sameSpeciesPlotTreeListNew = CalResultUtils.getSameSpeciesPlotTreeListNew(plotTreeList, species);
							double erYuanXuJi = getTotalErYuanXuJiNew(sameSpeciesPlotTreeListNew);
							String speciesName = SpeciesManager.getInstance().getSpeciesNameByCode(species);
							String temp;
							temp = speciesName + "二元蓄积" + FileUtil.doubleToString(erYuanXuJi, CalResultUtils.getDecimal("xuJiDecimal"), false) + "m³";
							if (i == speciesList.size() - 1) {
								sb.append(temp);
							} else {
								temp = temp + "，";
								sb.append(temp);
							}
						}
						break;

					default:
						for (int i = 0; i < speciesList.size(); i++) {
							String species = speciesList.get(i);
							List<SubCompartmentPlotTree> sameSpeciesPlotTreeListNew = CalResultUtils.getSameSpeciesPlotTreeListNew(plotTreeList, species);
							double yiyuanxuji = CalResultUtils.getTotalYiYuanXuJiNew(sameSpeciesPlotTreeListNew);
							double erYuanXuJi = getTotalErYuanXuJiNew(sameSpeciesPlotTreeListNew);
							String speciesName = SpeciesManager.getInstance().getSpeciesNameByCode(species);
							String temp;
							if (erYuanXuJi > 0) {
								temp = speciesName + "二元蓄积" + FileUtil.doubleToString(erYuanXuJi, CalResultUtils.getDecimal("xuJiDecimal"), false) + "m³";
							} else {
								temp = speciesName + "一元蓄积" + FileUtil.doubleToString(yiyuanxuji, CalResultUtils.getDecimal("xuJiDecimal"), false) + "m³";
							}
							if (i == speciesList.size() - 1) {
								sb.append(temp);
							} else {
								temp = temp + "，";
								sb.append(temp);
							}
						}
						break;
				}


				value += sb.toString();
			}
		}

		return value;
	}


	private String getFieldAlias(String key) {
		// Maps a result key to its display label. Any key not listed, including PJXJ, falls back
		// to the species-composition label. A null key throws, because the method switches on a
		// String.
		String value = "树种组成";
		switch (key) {
			case "TOTAL_XUJI":
				value = "总蓄积";
				break;
			case "JC_TOTAL_XUJI":
				value = "检尺总蓄积";
				break;
			case "RECORD_TOTAL_XUJI":
				value = "地块总蓄积";
				break;
			case "GQ_XJ":
				value = "公顷蓄积";
				break;
			case "TAN_CHU_LIANG":
				value = "碳储量(吨)";
				break;
			default:
				break;
		}
		return value;
	}

	public String[] getItemCalField(PlotRecord plotRecord) {
		// Returns the data keys for a plot's result rows. The order must match getItemCalTitle
		// entry for entry, since the layout builders pair keys[i] with titles[i].
		String SZZC = "SZZC";
		String PJXJ = "PJXJ";
		String JC_AREA = "JC_AREA";
		String JC_TOTAL_ZHUSHU = "JC_TOTAL_ZHUSHU";
		String JC_TOTAL_XUJI = "JC_TOTAL_XUJI";
		String GQ_ZS = "GQ_ZS";
		String GQ_XJ = "GQ_XJ";
		String RECORD_AREA = "RECORD_AREA";
		String RECORD_TOTAL_ZHUSHU = "RECORD_TOTAL_ZHUSHU";
		String RECORD_TOTAL_XUJI = "RECORD_TOTAL_XUJI";
		String TAN_CHU_LIANG = "TAN_CHU_LIANG";
		String TOTAL_ZHUSHU = "TOTAL_ZHUSHU";
		String VOL = "TOTAL_XUJI";

		String[] keys;
		// The measured-area layout is used only when both the survey area and the total area parse
		// to non-zero values; a null record, or either area at zero, gives the five-key list.
		if (plotRecord != null && FileUtil.convertStringToDouble(plotRecord.getSUVEY_AREA()) != 0 && FileUtil.convertStringToDouble(plotRecord.getTOTAL_AREA()) != 0) {
			// 有检尺地块
			keys = new String[]{SZZC, PJXJ, JC_AREA, JC_TOTAL_ZHUSHU, JC_TOTAL_XUJI, GQ_ZS, GQ_XJ, RECORD_AREA, RECORD_TOTAL_ZHUSHU, RECORD_TOTAL_XUJI, TAN_CHU_LIANG};
		} else {
			// 无检尺地块
			keys = new String[]{SZZC, PJXJ, TOTAL_ZHUSHU, VOL, TAN_CHU_LIANG};
		}

		return keys;

	}

	/**
	 * Returns the sub-compartment result keys. The order must match getItemCalTitleNew entry for
	 * entry.
	 */
	public String[] getItemCalFieldNew(SubCompartment subCompartment) {
		String SZZC = "SZZC";
		String PJXJ = "PJXJ";
		String TOTAL_ZHUSHU = "TOTAL_ZHUSHU";
		String VOL = "TOTAL_XUJI";
		String TAN_CHU_LIANG = "TAN_CHU_LIANG";
		String GQ_ZS = "GQ_ZS";
		String GQ_XJ = "GQ_XJ";
		String TOTAL_AREA = "TOTAL_AREA";


		String CUT_ZHUSHU = "CUT_ZHUSHU";
		String SAVE_ZHUSHU = "SAVE_ZHUSHU";

		String JC_TOTAL_CUT_ZHUSHU = "JC_TOTAL_CUT_ZHUSHU";
		String JC_TOTAL_SAVE_ZHUSHU = "JC_TOTAL_SAVE_ZHUSHU";

		// This key shows the second composition row, whose title in getItemCalTitleNew is the
		// tree-count composition.
		String TOTAL_BIAOSHU = "SZZC_BY_TOTAL_TREES";


		String[] keys;
		// The TOTAL_AREA row is included only when the sub-compartment exists and its total area
		// parses to non-zero. This is the same test that getItemCalTitleNew uses to add its area
		// title.
		if (subCompartment != null && FileUtil.convertStringToDouble(subCompartment.getTOTAL_AREA()) != 0) {
			// 有检尺地块
			String[] newKeys = {SZZC, TOTAL_BIAOSHU, TOTAL_AREA, VOL, PJXJ, TOTAL_ZHUSHU, GQ_ZS, CUT_ZHUSHU, SAVE_ZHUSHU, TAN_CHU_LIANG, GQ_XJ, JC_TOTAL_CUT_ZHUSHU, JC_TOTAL_SAVE_ZHUSHU};
			keys = newKeys;
		} else {
			// 无检尺地块
			String[] newKeys = {SZZC, TOTAL_BIAOSHU, VOL, PJXJ, TOTAL_ZHUSHU, GQ_ZS, CUT_ZHUSHU, SAVE_ZHUSHU, TAN_CHU_LIANG, GQ_XJ, JC_TOTAL_CUT_ZHUSHU, JC_TOTAL_SAVE_ZHUSHU};
			keys = newKeys;
		}

		return keys;

	}

	/**
	 * Returns the row titles that match getItemCalField, in the same order and using the same area
	 * condition.
	 */
	public String[] getItemCalTitle(PlotRecord plotRecord) {
		String RECORD_AREA = "地块面积";
		String RECORD_TOTAL_ZHUSHU = "地块株数";
		String RECORD_TOTAL_XUJI = "地块总蓄积(m³)";
		String JC_AREA = "检尺面积";
		String GQ_ZS = "公顷株数(株)";
		String GQ_XJ = "公顷蓄积(m³)";
		String TAN_CHU_LIANG = "碳储量(吨)";
		String TOTAL_ZHUSHU = "株数(株)";
		String VOL = "总蓄积(m³)";
		String SZZC = "树种组成";
		String PJXJ = "平均胸径(cm)";
		String JC_TOTAL_ZHUSHU = "检尺总株数(株)";
		String JC_TOTAL_XUJI = "检尺总蓄积(m³)";

		String[] keys;

		// The area unit is read only for a non-null record; it is appended in parentheses to both
		// area titles.
		String areaUnit = "";
		if (plotRecord != null) {
			areaUnit = plotRecord.getAREA_UNIT();
		}
		// This condition must stay identical to the one in getItemCalField, or titles and values
		// would shift against each other.
		if (plotRecord != null && FileUtil.convertStringToDouble(plotRecord.getSUVEY_AREA()) != 0 && FileUtil.convertStringToDouble(plotRecord.getTOTAL_AREA()) != 0) {
			// 有检尺样地
			JC_AREA = JC_AREA + "(" + areaUnit + ")";
			RECORD_AREA = RECORD_AREA + "(" + areaUnit + ")";

			keys = new String[]{SZZC, PJXJ, JC_AREA, JC_TOTAL_ZHUSHU, JC_TOTAL_XUJI, GQ_ZS, GQ_XJ, RECORD_AREA, RECORD_TOTAL_ZHUSHU, RECORD_TOTAL_XUJI, TAN_CHU_LIANG};
		} else {
			// 无检尺样地
			keys = new String[]{SZZC, PJXJ, TOTAL_ZHUSHU, VOL, TAN_CHU_LIANG};
		}
		return keys;
	}

	/**
	 * Returns the sub-compartment titles that match getItemCalFieldNew. The first title labels
	 * composition by volume and the second labels composition by tree count, in line with SZZC and
	 * SZZC_BY_TOTAL_TREES.
	 */
	public String[] getItemCalTitleNew(SubCompartment subCompartment) {
		String TOTAL_TREES = "株数(株)";
		String TOTAL_AREA = "面积";
		String TOTAL_XUJI = "蓄积(m³)";
		String PJXJ = "平均胸径(cm)";

		String GQ_ZS = "公顷株数(株)";
		String GQ_XJ = "公顷蓄积(m³)";
		String TAN_CHU_LIANG = "碳储量(吨)";
		String CUT_ZHUSHU = "采伐株数(株)";
		String SAVE_ZHUSHU = "保留株数(株)";
		String SZZC_BY_TOTAL_TREES = "树种组成(株数)";
		String SZZC_BY_TOTAL_VOL = "树种组成(蓄积)";

		String JC_TOTAL_CUT_ZHUSHU = "公顷采伐株数(株)";
		String JC_TOTAL_SAVE_ZHUSHU = "公顷保留株数(株)";

		String[] keys;
		if (subCompartment != null) {
			String areaUnit = subCompartment.getAREA_UNIT();
		// A zero area drops the area title, giving 12 entries as in the keys list; otherwise the
		// area title with its unit is the third entry, giving 13.
		if (FileUtil.convertStringToDouble(subCompartment.getTOTAL_AREA()) == 0) {
			String[] newKeys = {SZZC_BY_TOTAL_VOL, SZZC_BY_TOTAL_TREES, TOTAL_XUJI, PJXJ, TOTAL_TREES, GQ_ZS, CUT_ZHUSHU, SAVE_ZHUSHU, TAN_CHU_LIANG, GQ_XJ, JC_TOTAL_CUT_ZHUSHU, JC_TOTAL_SAVE_ZHUSHU};
			keys = newKeys;
		} else {
			String[] newKeys = {SZZC_BY_TOTAL_VOL, SZZC_BY_TOTAL_TREES, TOTAL_AREA + "(" + areaUnit + ")", TOTAL_XUJI,PJXJ, TOTAL_TREES, GQ_ZS, CUT_ZHUSHU, SAVE_ZHUSHU, TAN_CHU_LIANG, GQ_XJ, JC_TOTAL_CUT_ZHUSHU, JC_TOTAL_SAVE_ZHUSHU};
			keys = newKeys;
		}
		} else {
			String[] newKeys = {SZZC_BY_TOTAL_VOL, SZZC_BY_TOTAL_TREES, TOTAL_XUJI, PJXJ, TOTAL_TREES, GQ_ZS, CUT_ZHUSHU, SAVE_ZHUSHU, TAN_CHU_LIANG, GQ_XJ, JC_TOTAL_CUT_ZHUSHU, JC_TOTAL_SAVE_ZHUSHU};
			keys = newKeys;
		}
		return keys;
	}

	/**
	 * Sums the binary volume of the given trees as parsed, without the -1 check used in
	 * getSameJianChiDataList. An empty list gives 0.
	 */
	public double getTotalErYuanXuJi(List<PlotTree> plotTrees) {
		double sum = 0;
		for (PlotTree plotTree : plotTrees) {
			plotTree.getVOL_BINARY();
			sum += FileUtil.convertStringToDouble(plotTree.getVOL_BINARY());
		}
		return sum;
	}

	/**
	 * Sums the binary volume of sub-compartment trees in the same way as getTotalErYuanXuJi. An
	 * empty list gives 0.
	 */
	public double getTotalErYuanXuJiNew(List<SubCompartmentPlotTree> subCompartmentPlotTrees) {
		double sum = 0;
		for (SubCompartmentPlotTree plotTree : subCompartmentPlotTrees) {
			plotTree.getVOL_BINARY();
			sum += FileUtil.convertStringToDouble(plotTree.getVOL_BINARY());
		}
		return sum;
	}
}
