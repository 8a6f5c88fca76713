/*
 * Lets the user choose how the volume of four species codes is calculated under one regional
 * volume model, and recomputes stored volumes when a choice changes. The model comes in as an
 * intent extra. A ProgressTask then saves its zone code and id to shared config, loads config, the
 * common species names and the per-species method map, and its result step fills the header, the
 * species text, the radio groups and the default for other species. A radio click opens a confirm
 * dialog: cancel puts the previous choice back, and confirm saves the new method and reruns the
 * volume passes for plot records and subcompartments that use this model. An EventBus subscription
 * refreshes the species text.
 */
package com.dradavo.accumulation.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.dialog.Dialogs;
import task.ProgressTask;
import task.TaskCallback;
import app.util.TimeUtil;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.calc.areacalculate.CalResultUtilsLiaoNing;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.dictionary.Dictionary;
import com.dradavo.accumulation.base.db.dictionary.DictionaryItem;
import com.dradavo.accumulation.base.db.dictionary.DictionaryManager;
import com.dradavo.accumulation.base.db.entity.PlotRecord;
import com.dradavo.accumulation.base.db.entity.PlotTree;
import com.dradavo.accumulation.base.db.entity.Species;
import com.dradavo.accumulation.base.db.entity.SubCompartment;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree;
import com.dradavo.accumulation.base.db.entity.VolModle;
import com.dradavo.accumulation.base.event.EventMessage;
import com.dradavo.accumulation.base.manager.CommonSpeciesManager;
import com.dradavo.accumulation.base.manager.ConfigManager;
import com.dradavo.accumulation.base.manager.VolCalMethodManager;
import com.dradavo.accumulation.base.utils.ConfigParamSharedPre;
import com.dradavo.accumulation.base.utils.UploadLogUtil;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CeSuanCanShuActivityLiaoNing2 extends BaseActivity {

	/**
	 * Zone code of the model from the intent; initData writes it to shared config under "zqCode".
	 */
	private String selectZQCode;
	/**
	 * Model id that keys the method map and every recalculation query; when it is empty, both
	 * passes and the method update return at once.
	 */
	private String selectMID;
	private LinearLayout llShuZhong;
	private TextView tvShuZhong;
	/**
	 * Model from the intent extra; its name appears in the header and the dialog, and it is handed
	 * to VolCalMethodManager when the species config is saved.
	 */
	public VolModle currentVolModle;
	/**
	 * Species code to method map for the current model, filled by initData's loading step and
	 * changed in place by updateCurrentVolSpeciesCalMethod.
	 */
	public Map<String, String> currentVolSpeciesCalMethod;

	private RadioGroup rgZhangZiSong;
	private RadioGroup rgYangShu;
	private RadioGroup rgYuShu;
	private RadioGroup rgLiuShu;

	/**
	 * These four fields are set in initSpecificSpeciesSelected and on each confirmed change, and
	 * are passed as the old value to the confirm dialog, so a cancel restores the last saved method.
	 */
	public String yuShuCalType;

	public String zhangZiSongCalType;

	public String yangShuCalType;

	public String liuShuCalType;

	private TextView tvOtherSZDefaultCalMethod;

	private TextView currentUsedModelName;

	/**
	 * Only the species settings row is handled; clicks from other views do nothing.
	 */
	private SafeViewClickListener onClickListen = new SafeViewClickListener() {

		@Override
		public void onClick_try(View v) {
			int id = v.getId();
			if (id == R.id.linear_setting_sz) {

				Intent intent = new Intent(getApplicationContext(), SettingShuZhongActivity.class);
				startActivity(intent);

			}
		}
	};

	/**
	 * Recomputes every plot record linked to selectMID: each tree gets a new unary volume, is
	 * marked modified with a new update time and saved, then binary volume and results are
	 * computed for the plot and the record is saved. Records with an empty plot id are skipped.
	 */
	private void againCalXuJi() {

		if (TextUtils.isEmpty(selectMID)) {
			return;
		}

		List<PlotRecord> sameVolModelPlotRecords = DBManager.getInstance().getPlotRecordDao()
				.getSameVolModelPlotRecords(selectMID);

		if (sameVolModelPlotRecords == null || sameVolModelPlotRecords.isEmpty()) {
			return;
		}

		for (PlotRecord plt : sameVolModelPlotRecords) {

			String pLOT_ID = plt.getPLOT_ID();

			if (TextUtils.isEmpty(pLOT_ID)) {
				continue;
			}

			List<PlotTree> plotTreeList = DBManager.getInstance().getPlotTreeDao()
					.queryPlotTreeListNoEmptyField(pLOT_ID);

			// Unary volumes are saved before calErYuanXuJi, which receives only the plot id and so
			// works from the stored trees.
			if (!plotTreeList.isEmpty()) {
				if (plotTreeList.size() > 0) {

					for (PlotTree tree : plotTreeList) {

						// 计算一元蓄积
						String calYiYuanXuJi = CalResultUtilsLiaoNing.calYiYuanXuJi(tree);
						tree.setVOL_UNARY(calYiYuanXuJi);
						tree.setIS_MODIFIED("1");
						tree.setUPDATE_TIME(TimeUtil.getCurrentTime());
						DBManager.getInstance().getPlotTreeDao().update(tree);

					}
				}

			}

			// 最后计算二元蓄积
			CalResultUtilsLiaoNing.calErYuanXuJi(pLOT_ID);
			// Results are written onto plt from the in-memory tree list, and the record is saved
			// only after that.
			CalResultUtilsLiaoNing.calJieGuoResult(plotTreeList, plt, false);
			DBManager.getInstance().getPlotRecordDao().update(plt);

		}

	}

	/**
	 * Runs the same passes on the subcompartment tables for every subcompartment linked to
	 * selectMID. calYiYuanXuJiNew hands back the tree to save, unlike the older pass that returns
	 * just the value.
	 */
	private void againCalXuJiNew() {

		if (TextUtils.isEmpty(selectMID)) {
			return;
		}

		List<SubCompartment> subCompartments = DBManager.getInstance().getSubCompartmentDao()
				.getSameVolModelPlotRecords(selectMID);

		if (subCompartments == null || subCompartments.isEmpty()) {
			return;
		}

		for (SubCompartment s : subCompartments) {

			String SUBCOMPARTMENT_ID = s.getSUBCOMPARTMENT_ID();

			List<SubCompartmentPlot> allSubCompartmentPlots = DBManager.getInstance().getSubCompartmentPlotDao()
					.getPlotTrees(SUBCOMPARTMENT_ID);

			for (SubCompartmentPlot plot : allSubCompartmentPlots) {

				List<SubCompartmentPlotTree> treeList = DBManager.getInstance().getSubCompartmentPlotTreeDao()
						.getPlotTreesByPlotID(plot.getPLOT_ID());

				if (!treeList.isEmpty()) {
					if (treeList.size() > 0) {

						for (SubCompartmentPlotTree tree : treeList) {

							// 计算一元蓄积
							SubCompartmentPlotTree plotTree = CalResultUtilsLiaoNing.calYiYuanXuJiNew(tree);
							plotTree.setIS_MODIFIED("1");
							plotTree.setUPDATE_TIME(TimeUtil.getCurrentTime());
							DBManager.getInstance().getSubCompartmentPlotTreeDao().update(plotTree);

						}

					}
				}

				// 最后计算二元蓄积
				CalResultUtilsLiaoNing.calErYuanXuJiNew(SUBCOMPARTMENT_ID);
				CalResultUtilsLiaoNing.calJieGuoResultFinal(s);
				DBManager.getInstance().getSubCompartmentDao().update(s);

			}

		}

	}

	/**
	 * Joins the common species names with commas and no trailing comma, so A, B, C gives "A,B,C".
	 * A null or empty list gives "". It touches no views, so both the loading step and the event
	 * handler can call it.
	 */
	private static String getCommonSpecies() {

		String commonSpecies = "";
		List<Species> commonUsedSpeciesList = CommonSpeciesManager.getInstance().getCommonUsedSpeciesList();

		if (commonUsedSpeciesList != null && commonUsedSpeciesList.size() > 0) {

			StringBuffer szBuffer = new StringBuffer();
			List<String> szNames = new ArrayList<>();
			for (int i = 0; i < commonUsedSpeciesList.size(); i++) {

				String name = commonUsedSpeciesList.get(i).getNAME();
				szNames.add(i, name);

				// The last name is appended without a separator.
				if (i == commonUsedSpeciesList.size() - 1) {
					szBuffer.append(name);
				} else {
					szBuffer.append(name).append(",");

				}

			}

			commonSpecies = szBuffer.toString();

		}
		return commonSpecies;
	}

	/**
	 * Fields set in doingOperate (commonSpecies, currentVolSpeciesCalMethod) are read in
	 * resultOperate, so the views can be filled only after loading finishes.
	 */
	private void initData() {

		new ProgressTask(this, "地区模型加载中...", new TaskCallback() {
			private String commonSpecies;
			List<VolModle> volModles = null;

			@Override
			public Object doingOperate() throws Exception {

				// 保存当前选中地区模型的分区码及m_id
				ConfigParamSharedPre configParamSharedPre = AppApplication.getInstance().getConfigParamSharedPre();
				// The selection is kept in shared config under the keys "zqCode" and "m_id".
				configParamSharedPre.setString("zqCode", selectZQCode);
				configParamSharedPre.setString("m_id", selectMID);

				// 加载配置
				ConfigManager.getInstance().loadConfig(CeSuanCanShuActivityLiaoNing2.this);

				commonSpecies = getCommonSpecies();

				// 加载当前模型的每个树种的设置的测算方法
				currentVolSpeciesCalMethod = VolCalMethodManager.getInstance().getSpeciesCalMethod(selectMID);

				return null;
			}

			@Override
			public boolean resultOperate(Context context, Object result) throws Exception {

				// Fills the views from the values the loading step just produced.
				currentUsedModelName.setText("当前设置模型：" + currentVolModle.getNAME());
				updateShuZhong(tvShuZhong, commonSpecies);

				initSpecificSpeciesSelected();

				initOtherSZData();

				return false;
			}

			@Override
			public void resultCancel(Context context) throws Exception {

			}

		}).execute();

	}

	/**
	 * Shows the stored "OTHER_SZ" method in parentheses, so a stored X reads "(X)", and an empty
	 * value shows nothing. Nothing is set when the shared config object is null.
	 */
	private void initOtherSZData() {

		String defaultCalMethod = "";

		// 获取其他树种默认的计算方法
		ConfigParamSharedPre configParamSharedPre = AppApplication.getInstance().getConfigParamSharedPre();
		if (configParamSharedPre != null) {

			defaultCalMethod = configParamSharedPre.getString("OTHER_SZ", "");
			String displayDefault = TextUtils.isEmpty(defaultCalMethod) ? "" : ("(" + defaultCalMethod + ")");
			tvOtherSZDefaultCalMethod.setText(displayDefault);

		}

	}

	/**
	 * Without the "SELECT_AREA_MODEL_BEAN" extra, selectZQCode and selectMID stay null, and both
	 * recalculation passes and updateCurrentVolSpeciesCalMethod then return early.
	 */
	private void initSharedPreferenceData() {
		// 加载之前已选中的地区模型
		currentVolModle = (VolModle) getIntent().getSerializableExtra("SELECT_AREA_MODEL_BEAN");
		if (currentVolModle != null) {
			selectZQCode = currentVolModle.getZQCODE();
			selectMID = currentVolModle.getM_ID();
		}
	}

	/***
	 * 初始化特定树种及选中结果
	 */
	private void initSpecificSpeciesSelected() {

		// Radios are set only when the map has exactly four entries; otherwise each group keeps
		// its layout default. Any value other than "计算公式", null included, checks the table option.
		if (!(currentVolSpeciesCalMethod == null || currentVolSpeciesCalMethod.size() != 4)) {

			// 根据当前已选中的计算方式，设置对应的树种的选项状态
			zhangZiSongCalType = currentVolSpeciesCalMethod.get("141");
			if ("计算公式".equalsIgnoreCase(zhangZiSongCalType)) {
				rgZhangZiSong.check(R.id.rb_zhang_zi_song_formula);
			} else {
				rgZhangZiSong.check(R.id.rb_zhang_zi_song_query_cai_ji_table);
			}

			yangShuCalType = currentVolSpeciesCalMethod.get("611");
			if ("计算公式".equalsIgnoreCase(yangShuCalType)) {
				rgYangShu.check(R.id.rb_yang_shu_formula);
			} else {
				rgYangShu.check(R.id.rb_yang_shu_query_cai_ji_table);
			}

			yuShuCalType = currentVolSpeciesCalMethod.get("441");
			if ("计算公式".equalsIgnoreCase(yuShuCalType)) {
				rgYuShu.check(R.id.rb_yu_shu_formula);
			} else {
				rgYuShu.check(R.id.rb_yu_shu_query_cai_ji_table);
			}

			liuShuCalType = currentVolSpeciesCalMethod.get("541");
			if ("计算公式".equalsIgnoreCase(liuShuCalType)) {
				rgLiuShu.check(R.id.rb_liu_shu_formula);
			} else {
				rgLiuShu.check(R.id.rb_liu_shu_query_cai_ji_table);
			}

		}

	}

	// 初始化
	private void initView() {
		// Must run after setContentView; the views bound here are used by initData's result step
		// and by the radio handlers.
		currentUsedModelName = (TextView) findViewById(R.id.tv_current_used_model_name);
		llShuZhong = (LinearLayout) findViewById(R.id.linear_setting_sz);
		tvShuZhong = (TextView) findViewById(R.id.tv_shuzhong);
		llShuZhong.setOnClickListener(onClickListen);

		rgZhangZiSong = (RadioGroup) findViewById(R.id.rg_zhang_zi_song);
		rgYangShu = (RadioGroup) findViewById(R.id.rg_yang_shu);
		rgYuShu = (RadioGroup) findViewById(R.id.rg_yu_shu);
		rgLiuShu = (RadioGroup) findViewById(R.id.rg_liu_shu);
		tvOtherSZDefaultCalMethod = (TextView) findViewById(R.id.other_sz_default_cal_method);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cesuan_canshu_liao_ning);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(" ");
		setSupportActionBar(toolbar);
		ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.setHomeButtonEnabled(true);
		supportActionBar.setDisplayHomeAsUpEnabled(true);

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);

		Toolbar.LayoutParams params = (Toolbar.LayoutParams) tvTitle.getLayoutParams();
		params.gravity = Gravity.CENTER;
		tvTitle.setText("参数设置");

		UploadLogUtil.MZBehaviorLog(this, "进入辽宁地区", "进入辽宁地区");

		// Runs before initData, whose loading step writes selectZQCode and selectMID to config.
		initSharedPreferenceData();

		// Paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
		initView();
		initData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);

	}

	// 单选按钮点击后，按所选项确定树种新的蓄积计算方式
	public void radioOnClick(View buttonView) {

		switch (buttonView.getId()) {

		case R.id.rb_zhang_zi_song_formula:

		case R.id.rb_zhang_zi_song_query_cai_ji_table:

			int rgZhangZiSongChecked = rgZhangZiSong.getCheckedRadioButtonId();

			// Starts as the formula value and stays so if neither button of the group is checked.
			String calType141 = "计算公式";

			if (rgZhangZiSongChecked == R.id.rb_zhang_zi_song_formula) {
				calType141 = "计算公式";
			} else {
				if (rgZhangZiSongChecked == R.id.rb_zhang_zi_song_query_cai_ji_table) {
					calType141 = "查蓄积表";
				}
			}
			UploadLogUtil.MZBehaviorLog(this, "樟子松更改蓄积计算方式", "樟子松更改蓄积计算方式");

			// No comparison is made first, so the dialog appears even when the new value equals
			// the old.
			showDialogSpeicesCalTypeChanged("141", zhangZiSongCalType, calType141);

			break;

		case R.id.rb_yang_shu_formula:

		case R.id.rb_yang_shu_query_cai_ji_table:

			int rgYangShuChecked = rgYangShu.getCheckedRadioButtonId();

			String calType611 = "计算公式";

			if (rgYangShuChecked == R.id.rb_yang_shu_formula) {
				calType611 = "计算公式";
			} else {
				if (rgYangShuChecked == R.id.rb_yang_shu_query_cai_ji_table) {
					calType611 = "查蓄积表";
				}
			}

			UploadLogUtil.MZBehaviorLog(this, "杨树更改蓄积计算方式", "杨树更改蓄积计算方式");

			showDialogSpeicesCalTypeChanged("611", yangShuCalType, calType611);

			break;

		case R.id.rb_yu_shu_formula:

		case R.id.rb_yu_shu_query_cai_ji_table:

			int rgYuShhuChecked = rgYuShu.getCheckedRadioButtonId();
			String calType441 = "计算公式";

			if (rgYuShhuChecked == R.id.rb_yu_shu_formula) {
				calType441 = "计算公式";
			} else {
				if (rgYuShhuChecked == R.id.rb_yu_shu_query_cai_ji_table) {
					calType441 = "查蓄积表";
				}
			}

			UploadLogUtil.MZBehaviorLog(this, "榆树更改蓄积计算方式", "榆树更改蓄积计算方式");
			showDialogSpeicesCalTypeChanged("441", yuShuCalType, calType441);
			break;

		case R.id.rb_liu_shu_formula:

		case R.id.rb_liu_shu_query_cai_ji_table:
			int rgLiuShuChecked = rgLiuShu.getCheckedRadioButtonId();
			String calType541 = "计算公式";

			if (rgLiuShuChecked == R.id.rb_liu_shu_formula) {
				calType541 = "计算公式";
			} else {
				if (rgLiuShuChecked == R.id.rb_liu_shu_query_cai_ji_table) {
					calType541 = "查蓄积表";
				}
			}

			UploadLogUtil.MZBehaviorLog(this, "柳树更改蓄积计算方式", "柳树更改蓄积计算方式");

			showDialogSpeicesCalTypeChanged("541", liuShuCalType, calType541);

			break;

		default:
			break;
		}
	}

	/**
	 * 按给定的测算方式恢复树种对应的选项状态
	 */
	private void resetSpeciesCheckedStatus(String szCode, String calMethod) {

		// 根据测算方式值，设置相应的checkedStatus
		switch (szCode) {
		case "141":
			if ("计算公式".equalsIgnoreCase(calMethod)) {
				rgZhangZiSong.check(R.id.rb_zhang_zi_song_formula);

			} else {
				rgZhangZiSong.check(R.id.rb_zhang_zi_song_query_cai_ji_table);
			}
			break;

		case "611":
			if ("计算公式".equalsIgnoreCase(calMethod)) {
				rgYangShu.check(R.id.rb_yang_shu_formula);

			} else {
				rgYangShu.check(R.id.rb_yang_shu_query_cai_ji_table);
			}
			break;

		case "441":
			if ("计算公式".equalsIgnoreCase(calMethod)) {
				rgYuShu.check(R.id.rb_yu_shu_formula);
			} else {
				rgYuShu.check(R.id.rb_yu_shu_query_cai_ji_table);

			}
			break;
		case "541":
			if ("计算公式".equalsIgnoreCase(calMethod)) {
				rgLiuShu.check(R.id.rb_liu_shu_formula);
			} else {
				rgLiuShu.check(R.id.rb_liu_shu_query_cai_ji_table);
			}
			break;

		}

	}

	/**
	 * Either button dismisses the dialog first. The cancel id restores oldVal, and any other id
	 * saves newVal and starts recalculation.
	 */
	private void showDialogSpeicesCalTypeChanged(final String szCode, final String oldVal, final String newVal) {

		String currentVolModleName = "";
		if (currentVolModle != null) {
			currentVolModleName = currentVolModle.getNAME();
		}

		Dialogs.showChoiceMessage(CeSuanCanShuActivityLiaoNing2.this, "修改提示",
				"您修改了" + currentVolModleName + "的测算参数,系统将对所有使用“" + currentVolModleName + "”的地块自动重新计算,请确认!",
				false, new Dialogs.SafeClickListener() {
					@Override
					public void onClickListener_try(View view, Dialog dialog) throws Exception {

						dialog.dismiss();

						int viewId = view.getId();

						if (viewId == com.calvira.R.id.dialog_cancel) {

							resetSpeciesCheckedStatus(szCode, oldVal);

						} else {

							switch (szCode) {
							case "141":
								zhangZiSongCalType = newVal;
								break;
							case "611":
								yangShuCalType = newVal;
								break;
							case "441":
								yuShuCalType = newVal;
								break;
							case "541":
								liuShuCalType = newVal;
								break;
							}
							updateVolSpeciesAndReCalXuJi(szCode, newVal);

						}

					}
				});

	}

	/**
	 * 更新当前模型的树种相应的测算方法
	 * 
	 * @param szCode
	 * @param calMethod
	 */
	private void updateCurrentVolSpeciesCalMethod(String szCode, String calMethod) {

		if (TextUtils.isEmpty(selectMID) || currentVolModle == null) {
			return;
		}

		if (currentVolSpeciesCalMethod == null || currentVolSpeciesCalMethod.isEmpty()) {
			return;
		}

		currentVolSpeciesCalMethod.put(szCode, calMethod);

		Dictionary dictionary = DictionaryManager.getInstance().getDictionary("SPECIES");
		if (dictionary != null) {
			DictionaryItem item = dictionary.find(szCode);
			if (item != null) {
				item.setCalMethod(calMethod);
			}
		}

		// 更新当前模型的特定树种测算方法配置
		VolCalMethodManager.getInstance().updateSpecialShuZhongConfig(currentVolModle, currentVolSpeciesCalMethod);

	}

	// 重新计算该模型下所有地块的蓄积
	private void updateVolSpeciesAndReCalXuJi(final String szCode, final String changeValue) {

		// The method is saved before both passes so they read the new setting. Plot records are
		// redone first, then subcompartments, and the returned 1 is not used.
		new ProgressTask(context, "正在重新计算", new TaskCallback() {
			@Override
			public Object doingOperate() throws Exception {

				updateCurrentVolSpeciesCalMethod(szCode, changeValue);

				againCalXuJi();
				againCalXuJiNew();

				return 1;
			}

			@Override
			public void resultCancel(Context context) throws Exception {

			}

			@Override
			public boolean resultOperate(Context context, Object result) throws Exception {

				return false;

			}

		}).execute();

	}

	// 更新树种显示
	private void updateShuZhong(TextView textView, String szBuffer) {

		// Null or empty text shows as an empty string.
		String displayStr = TextUtils.isEmpty(szBuffer) ? "" : szBuffer;

		textView.setText(displayStr);

	}

	/**
	 * Runs on the main thread. Only events of type 1113 are handled, and they rebuild the species
	 * text from the current common species list.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final EventMessage event) {

		new SafeRunnable(this) {

			@Override
			public void run_try(Context context) throws Exception {

				if (event.getType() == 1113) {

					String commonSpecies = getCommonSpecies();

					updateShuZhong(tvShuZhong, commonSpecies);

				}
			}
		};
	}

}
