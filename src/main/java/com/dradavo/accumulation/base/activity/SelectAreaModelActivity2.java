/*
 * Lets the user pick a volume model by area: a list of areas on the left, whose first entry is a
 * location choice, drives a fragment container on the right that shows either a location fragment
 * or the models of the chosen area. On creation the starting area code and model ID are copied
 * from the shared config into INIT_ZQ_CODE and INIT_M_ID. Choosing a model writes the new zqCode
 * and m_id and reloads the config, while leaving by back or home writes the initial pair back.
 * Model lists are loaded off the main thread and cached by area code. When the chosen model
 * replaces one for which data was already entered, the user is asked before that data is flagged
 * deleted.
 */
package com.dradavo.accumulation.base.activity;

import app.dialog.Dialogs;
import app.util.AppSettings;
import app.util.ListUtils;
import app.util.Logger;
import app.util.TimeUtil;
import task.ProgressTask;
import task.TaskCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.dao.VolmodleDao;
import com.dradavo.accumulation.base.db.entity.AreaBean;
import com.dradavo.accumulation.base.db.entity.PlotTree;
import com.dradavo.accumulation.base.db.entity.SubCompartment;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTreeHigh;
import com.dradavo.accumulation.base.db.entity.TreeHigh;
import com.dradavo.accumulation.base.db.entity.VolModle;
import com.dradavo.accumulation.base.event.EventMessage;
import com.dradavo.accumulation.base.manager.ConfigManager;
import com.dradavo.accumulation.base.utils.ConfigParamSharedPre;
import com.dradavo.accumulation.base.utils.UploadLogUtil;
import com.dradavo.accumulation.base.view.LinearDividerItemDecoration;
import com.dradavo.accumulation.databinding.ActivitySelectAreaModel2Binding;
import com.calvira.dradavo.error.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择地区模型 <br>
 */
public class SelectAreaModelActivity2 extends BaseActivity {
	/**
	 * Area code of the first list entry; refreshFragment shows the location fragment for it
	 * instead of loading models.
	 */
	public final static String AREA_LOCATION_CODE = "001";
	/**
	 * Area code for which refreshFragment does nothing, so the current fragment stays in place.
	 */
	public static final String AREA_CUSTOM_CODE = "002";

	private SelectAreaRvAdapter2 areaLeftAdapter = null;
	private RecyclerView recyclerView;
	/**
	 * Rebuilt on every resume: index 0 is always the location entry, followed by
	 * AreaUtils.getAreaList(). Positions here match the adapter positions used by getNextAreaBean
	 * and by the 1114 event.
	 */
	private List<AreaBean> areaModels = new ArrayList();
	private LocationFragment locationFragment;
	private ModelFragment modelFragment;

	/**
	 * Maps area code to its model list. Only non-empty lists are stored, so an area without models
	 * is queried again each time it is selected. Entries survive resumes because initData never
	 * clears this map.
	 */
	private Map<String, ArrayList<VolModle>> cacheModel = new HashMap<>();

	/**
	 * Area code of the latest refreshFragment call; a model list that finishes loading for any
	 * other code does not replace the fragment.
	 */
	private String requestedZqCode;

	/**
	 * Never reassigned in this class, so after each resume the selection returns to index 0, the
	 * location entry.
	 */
	private int defaultAreaSelectPosIndex = 0; //获取默认地区，和地区的下标位置
	private ActivitySelectAreaModel2Binding binding;

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivitySelectAreaModel2Binding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		binding.toolbar.setTitle("");
		setSupportActionBar(binding.toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		TextView textView = binding.toolbar.findViewById(R.id.tv_title);
		Toolbar.LayoutParams params = (Toolbar.LayoutParams) textView.getLayoutParams();
		params.gravity = Gravity.CENTER;
		textView.setText("请选择模型");

		// Must run before any model is chosen: it snapshots the starting area and model that
		// sureModel compares against and restoreInitialValue writes back.
		getLastIntentData();
		initView();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, not only in onCreate, so the area list and the current model
		// label are reloaded each time the screen comes back to the front, for example after a
		// settings screen closes.
		initData();
	}

	private void initData() {
		// The area list and the current model name are read off the main thread; views and the
		// adapter are touched only inside runOnUiThread.
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				initAreaData();
				String currentUsedModelName = initCurrentUsedModelName();

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						binding.tvCurrentUsedModelName.setText("当前使用模型：" + currentUsedModelName);
						areaLeftAdapter.setSelectAreaPos(defaultAreaSelectPosIndex);
						areaLeftAdapter.setData(areaModels);
						// Runs after setData, so index defaultAreaSelectPosIndex exists in
						// areaModels.
						initRightModelData();
					}
				});
			}
		});
	}

	private void initAreaData() {
		areaModels.clear();
		AreaBean location = new AreaBean(AREA_LOCATION_CODE, "定位");
		areaModels.add(0, location);
		List<AreaBean> areaList = AreaUtils.getAreaList();
		areaModels.addAll(areaList);
	}

	private String initCurrentUsedModelName() {
		ConfigParamSharedPre configParamSharedPre = AppApplication.getInstance().getConfigParamSharedPre();
		String zqCode = configParamSharedPre.getString("zqCode");
		String lastMID = configParamSharedPre.getString("m_id");
		Logger.info(" 初始加载进来的lastMID:" + lastMID);
		// Looks the model up by the stored m_id; if none matches, the label shows an empty name.
		VolModle currentVolModel = new VolmodleDao().getVolModelByMID(lastMID);
		if (currentVolModel != null) {
			return currentVolModel.getNAME();
		}
		return "";
	}

	private void initRightModelData() {
		AreaBean areaBean = areaModels.get(defaultAreaSelectPosIndex);
		refreshFragment(areaBean);
	}

	private void initView() {
		//设置recyclerView
		recyclerView = binding.rvSelectArea;
		//设置布局管理器
		recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		//设置分割线
		LinearDividerItemDecoration itemDecoration = new LinearDividerItemDecoration(this, LinearLayoutManager.VERTICAL);
		itemDecoration.setDrawable(getResources().getColor(R.color.split_line_color_F8), 10);
		recyclerView.addItemDecoration(itemDecoration);
		//现设置菜单适配器数据
		areaLeftAdapter = new SelectAreaRvAdapter2(this);
		recyclerView.setAdapter(areaLeftAdapter);
		areaLeftAdapter.setOnAreaItemClickListener(new SelectAreaRvAdapter2.OnAreaSelectorListener() {
			@Override
			public void OnAreaSelect(int pos, AreaBean item) {
				// A tap swaps the right-hand fragment for the tapped area; the click position is
				// not used here.
				refreshFragment(item);
			}
		});
	}

	private void refreshFragment(AreaBean item) {
		final String zqCode = item.getZQCODE();
		requestedZqCode = zqCode;
		// Case-insensitive match against the two special codes; any other code is treated as a
		// real area whose models are shown.
		if (zqCode.equalsIgnoreCase(AREA_LOCATION_CODE)) {
			skipLocationFragment();
		} else if (zqCode.equalsIgnoreCase(AREA_CUSTOM_CODE)) {
			//自定义模型不做处理
		} else {
			// A cache hit swaps the fragment at once on the calling thread; a miss queries the
			// database off the main thread and swaps only after switching back to the UI thread.
			if (cacheModel.containsKey(zqCode)) {
				skipModelFragment(cacheModel.get(zqCode));
			} else {
				AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						VolmodleDao volmodleDao = new VolmodleDao();
						final ArrayList<VolModle> volModelList = (ArrayList<VolModle>) volmodleDao.getVolModelByZQCode(zqCode);
						// A null or empty result is not cached and the fragment is left unchanged;
						// only a toast naming the area is shown.
						if (volModelList == null || volModelList.size() == 0) {
							final String zqname = item.getZQNAME();
							Dialogs.showShortToast(SelectAreaModelActivity2.this, zqname + "没开通地区模型");
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									cacheModel.put(zqCode, volModelList);
									if (zqCode.equals(requestedZqCode)) {
										skipModelFragment(volModelList);
									}
								}
							});
						}
					}
				});
			}
		}
	}

	/**
	 * 跳转到定位
	 */
	private void skipLocationFragment() {
		locationFragment = LocationFragment.newInstance();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(com.dradavo.accumulation.R.id.fragment_container, locationFragment);
		// commitAllowingStateLoss does not throw if the activity state has already been saved,
		// as in skipModelFragment.
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 跳转到模型
	 *
	 * @param volModles
	 */
	private void skipModelFragment(ArrayList<VolModle> volModles) {
		// The area after the current selection is handed over with the models, or null when the
		// last area is selected.
		AreaBean nextAreaBean = getNextAreaBean();
		modelFragment = ModelFragment.newInstance(volModles, nextAreaBean);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(com.dradavo.accumulation.R.id.fragment_container, modelFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 获取下一个地区
	 */
	private AreaBean getNextAreaBean() {
		// Example: with 10 entries and position 9 selected, index becomes 10 and null is returned.
		int index = areaLeftAdapter.getSelectAreaPos() + 1;
		if (index < areaModels.size()) {
			return areaModels.get(index);
		}
		return null;
	}

	private void getLastIntentData() {
		ConfigParamSharedPre configParamSharedPre = AppApplication.getInstance().getConfigParamSharedPre();
		String zqCode = configParamSharedPre.getString("zqCode");
		String lastMID = configParamSharedPre.getString("m_id");
		Logger.info(" 初始加载进来的lastMID:" + lastMID);
		// Overwritten on every onCreate, so the initial pair reflects the config as it was when
		// this screen opened.
		configParamSharedPre.setString("INIT_ZQ_CODE", zqCode);
		configParamSharedPre.setString("INIT_M_ID", lastMID);
	}

	/**
	 * Applies the chosen model and closes the screen. doingOperate returns true only when the
	 * model's M_ID differs, ignoring case, from INIT_M_ID; in that case it stores the new zqCode
	 * and m_id and reloads the config. On true, resultOperate posts event 1111 and finishes, first
	 * asking for confirmation when the intent carries fromSimpleAccu; on false it just finishes.
	 */
	public void initDataAndSkipActivity(VolModle volModle) {
		ProgressTask progressTask = new ProgressTask(this, "模型数据加载中...", new TaskCallback() {
			@Override
			public Object doingOperate() throws Exception {
				UploadLogUtil.MZBehaviorLog(SelectAreaModelActivity2.this, "切换地区模型", "切换地区模型为：" + volModle.getNAME());
				// Compared with INIT_M_ID, not the current m_id, so reselecting the starting model
				// changes nothing and only closes the screen.
				String initLastMID = getInitMID();
				// Despite its name, this holds the area code, which becomes the new zqCode.
				String zqname = volModle.getZQCODE();
				String lastMID = volModle.getM_ID();
				if (!initLastMID.equalsIgnoreCase(lastMID)) {
					ConfigParamSharedPre configParamSharedPre = AppApplication.getInstance().getConfigParamSharedPre();
					configParamSharedPre.setString("zqCode", zqname);
					configParamSharedPre.setString("m_id", lastMID);
					String action = AppSettings.getInstance().getString3("ACTION");
					Logger.debug("action: " + action);
					String plotId = getIntent().getStringExtra("PLOT_ID");
					// CREATE_ZQ_MID is recorded only for a CREATE action or when no PLOT_ID was
					// passed; for area code 21 and M_ID 7 it becomes "21_7".
					if ("CREATE".equalsIgnoreCase(action) || TextUtils.isEmpty(plotId)) {
						String temp = zqname + "_" + lastMID;
						AppSettings.getInstance().setString("CREATE_ZQ_MID", temp);
					}
					ConfigManager.getInstance().loadConfig(SelectAreaModelActivity2.this);
					return true;
				} else {
					return false;
				}
			}

			@Override
			public boolean resultOperate(Context mContext, Object flag) throws Exception {
				if ((Boolean) flag) {
					//加载配置参数成功
					boolean fromSampleAccu = getIntent().getBooleanExtra("fromSimpleAccu", false);
					if (fromSampleAccu) {
						Dialogs.showChoiceMessage(mContext, "删除提示", "切换计算模型会导致已录入的数据被删除，您确定要继续吗？", false, new Dialogs.SafeClickListener() {
							@Override
							public void onClickListener_try(View v, Dialog dialog) throws Exception {
								dialog.dismiss();
								// Cancel leaves the screen open with the new model already stored;
								// only the confirm button posts 1111 and finishes.
								if (v.getId() == com.calvira.R.id.dialog_cancel) {
									return;
								}
								EventBus.getDefault().post(new EventMessage(1111, "切换地区模型，重新刷新计算"));
								finish();
							}
						});
					} else {
						EventBus.getDefault().post(new EventMessage(1111, "切换地区模型，重新刷新计算"));
						finish();
					}
				} else {
					finish();
				}
				// The return value is false on every path.
				return false;
			}

			@Override
			public void resultCancel(Context mContext) throws Exception {

			}
		});
		progressTask.execute();
	}

	public String getInitMID() {
		ConfigParamSharedPre configParamSharedPre = AppApplication.getInstance().getConfigParamSharedPre();
		return configParamSharedPre.getString("INIT_M_ID");
	}

	public String getMId() {
		ConfigParamSharedPre configParamSharedPre = AppApplication.getInstance().getConfigParamSharedPre();
		return configParamSharedPre.getString("m_id");
	}

	@Override
	public void onBackPressed() {
		// Restores the starting model before leaving; the finish() calls in this class do not go
		// through here, so a confirmed choice is kept.
		restoreInitialValue();
		super.onBackPressed();
	}

	@Override
	public boolean onClickMenuItem(MenuItem item) {
		//返回键的id
		if (item.getItemId() == android.R.id.home) {
			restoreInitialValue();
		}
		return super.onClickMenuItem(item);
	}

	/*
	 * 如果切换了地区，回到初始界面，点返回按钮的时候，把数据恢复
	 * */
	private void restoreInitialValue() {
		final ConfigParamSharedPre configParamSharedPre = AppApplication.getInstance().getConfigParamSharedPre();
		final String initZQCode = configParamSharedPre.getString("INIT_ZQ_CODE");
		final String initMID = configParamSharedPre.getString("INIT_M_ID");
		Logger.info("lastMID:" + initMID);
		// Skipped when either initial value is empty, leaving the current config as it is.
		if (!TextUtils.isEmpty(initZQCode) && !TextUtils.isEmpty(initMID)) {
			ProgressTask progressTask = new ProgressTask(this, "模型数据加载中...", new TaskCallback() {
				@Override
				public Object doingOperate() throws Exception {
					ConfigParamSharedPre configParamSharedPre = AppApplication.getInstance().getConfigParamSharedPre();
					configParamSharedPre.setString("zqCode", initZQCode);
					configParamSharedPre.setString("m_id", initMID);
					ConfigManager.getInstance().loadConfig(SelectAreaModelActivity2.this);
					// Nothing depends on this result; resultOperate ignores it.
					return false;
				}

				@Override
				public boolean resultOperate(Context mContext, Object flag) throws Exception {

					return false;
				}

				@Override
				public void resultCancel(Context mContext) throws Exception {

				}
			});
			progressTask.execute();
		}

	}

	/**
	 * 设置参数
	 */
	public void skipAreaModelSettings(final VolModle selectVolModel) {
		// Area code 21 opens CeSuanCanShuActivityLiaoNing2 and every other code opens
		// CeSuanCanShuActivity; both receive the model under SELECT_AREA_MODEL_BEAN.
		switch (selectVolModel.getZQCODE()) {
			case "21": {
				//跳转到辽宁设置参数界面
				Intent intent = new Intent(context, CeSuanCanShuActivityLiaoNing2.class);
				intent.putExtra("SELECT_AREA_MODEL_BEAN", selectVolModel);
				context.startActivity(intent);
				break;
			}
			default: {
				//跳转到普通设置参数界面
				Intent intent = new Intent(context, CeSuanCanShuActivity.class);
				intent.putExtra("SELECT_AREA_MODEL_BEAN", selectVolModel);
				context.startActivity(intent);
				break;
			}
		}

	}

	/**
	 * Decides whether entered data must be dropped before a model is applied. A null choice only
	 * shows a toast. A model whose M_ID equals INIT_M_ID, or an intent without PLOT_ID, goes
	 * straight to initDataAndSkipActivity.
	 */
	public void sureModel(final VolModle selectVolModel) {
		if (selectVolModel == null) {
			Dialogs.showShortToast(this, "请选择地区模型！");
			return;
		}

		ConfigParamSharedPre configParamSharedPre = AppApplication.getInstance().getConfigParamSharedPre();
		String initMID = configParamSharedPre.getString("INIT_M_ID");
		if (!selectVolModel.getM_ID().equalsIgnoreCase(initMID)) {
			//对比选中的模型和原来使用的模型，当模型不同时，判断是否已经录入过数据，有数据时弹框提示是否确认删除数据来计算
			final String plotRecordPlotId = getIntent().getStringExtra("PLOT_ID");
			final List<PlotTree> plotTrees;
			final List<TreeHigh> treeHighs;
			final List<SubCompartmentPlot> plotList;
			// A non-empty PLOT_ID marks an edit of an existing record; all three lists are read by
			// that ID.
			if (!TextUtils.isEmpty(plotRecordPlotId)) {
				//当前的模式为编辑模式
				plotTrees = DBManager.getInstance().getPlotTreeDao().getPlotTreesByPlotID(plotRecordPlotId);
				treeHighs = DBManager.getInstance().getTreeHighDao().getTreeHighsByPlotID(plotRecordPlotId);
				plotList = DBManager.getInstance().getSubCompartmentPlotDao().getPlotTrees(plotRecordPlotId);
				// With isNewCal, only the plot list decides and the user confirms the deletion in
				// a dialog; an empty plot list falls through and the model is applied directly.
				if (getIntent().getBooleanExtra("isNewCal", false)) {
					//显示删除重新计算提示
					if (!ListUtils.isEmpty(plotList)) {
						Dialogs.showChoiceMessage(context, "删除提示", "切换计算模型会导致本地块已录入的数据被删除，您确定要继续吗？", false, new Dialogs.SafeClickListener() {
							@Override
							public void onClickListener_try(View v, Dialog dialog) throws Exception {
								dialog.dismiss();
								if (v.getId() == com.calvira.R.id.dialog_cancel) {
									return;
								}
								deleteData(plotRecordPlotId, selectVolModel);
							}
						});
						return;
					}
				} else {
					// Without isNewCal, existing trees or tree heights trigger the reminder check;
					// if the user earlier chose not to be reminded, the fragment is skipped.
					if (!ListUtils.isEmpty(plotTrees) || !ListUtils.isEmpty(treeHighs)) {
						//用户如果选择了不再提示，就直接删除数据，否则就提示用户
                        boolean isChecked = AppSettings.getInstance().getBoolean3("isCheckedRemind");
                        if (isChecked) {
                            initDataAndSkipActivity(selectVolModel);
                        } else {
                            // The fragment receives the model and takes over from here; this
                            // method returns without applying it.
                            SettingRemindFragment.newInstance(selectVolModel).show(getSupportFragmentManager(), "settingRemindFragment");
                        }
                        return;
                    }
                }
            }
        }
        initDataAndSkipActivity(selectVolModel);
    }

    private void deleteData(String plotRecordPlotId, VolModle selectVolModel) {
        // An empty ID returns without applying the model, unlike a missing subcompartment, which
        // still reaches initDataAndSkipActivity.
        if (TextUtils.isEmpty(plotRecordPlotId)) {
            return;
        }
        // The plot record ID is used here as the subcompartment ID.
        SubCompartment subCompartment = DBManager.getInstance().getSubCompartmentDao().getSubCompartmentByID(plotRecordPlotId);
        //清空小班统计数据，并将样地、样木、树高标记为删除
        if (subCompartment != null && subCompartment.getSUBCOMPARTMENT_ID() != null) {
            // The summary fields are reset and the row is flagged modified, not deleted.
            subCompartment.setSPCIES_COMPOSE("");
            subCompartment.setSPCIES_COMPOSE_ZS("");
            subCompartment.setAVG_DBH(0.0);
            subCompartment.setGQ_ZS(0);
            subCompartment.setGQ_XJ(0.0);
            subCompartment.setTREES(0);
            subCompartment.setCUT_TREES(0);
            subCompartment.setSAVE_TREES(0);
            subCompartment.setVOL("");
            subCompartment.setVOL_BINARY("");
            subCompartment.setVOL_UNARY("");
            subCompartment.setCARBON_STORAGE("");
            subCompartment.setIS_MODIFIED("1");
            subCompartment.setUPDATE_TIME(TimeUtil.getCurrentTime());
            DBManager.getInstance().getSubCompartmentDao().update(subCompartment);

            List<SubCompartmentPlot> compartmentPlotList = DBManager.getInstance().getSubCompartmentPlotDao().getPlotTrees(subCompartment.getSUBCOMPARTMENT_ID());
            // For survey type "1", the first plot is kept with its figures reset while its trees
            // are flagged deleted; for any other type every plot and all its trees are flagged
            // deleted. get(0) requires at least one plot for this type.
            if ("1".equals(subCompartment.getSUVEY_TPYE())) {
                SubCompartmentPlot subCompartmentPlot = compartmentPlotList.get(0);
                subCompartmentPlot.setSPCIES_COMPOSE("");
                subCompartmentPlot.setSPCIES_COMPOSE_ZS("");
                subCompartmentPlot.setAVG_DBH(0.0);
                subCompartmentPlot.setPLOT_TREES(0);
                subCompartmentPlot.setPLOT_VOL(0.0);
                subCompartmentPlot.setCUT_TREES(0);
                subCompartmentPlot.setSAVE_TREES(0);
                subCompartmentPlot.setIS_MODIFIED("1");
                subCompartmentPlot.setUPDATE_TIME(TimeUtil.getCurrentTime());

                List<SubCompartmentPlotTree> subCompartmentPlotTreeList = DBManager.getInstance().getSubCompartmentPlotTreeDao().getPlotTreesByPlotID(subCompartmentPlot.getPLOT_ID());

                for (SubCompartmentPlotTree subCompartmentPlotTree : subCompartmentPlotTreeList) {
                    subCompartmentPlotTree.setIS_DELETED("1");
                    subCompartmentPlotTree.setIS_MODIFIED("1");
                    subCompartmentPlotTree.setUPDATE_TIME(TimeUtil.getCurrentTime());
                }
                DBManager.getInstance().getSubCompartmentPlotTreeDao().updateAll(subCompartmentPlotTreeList);
            } else {
                for (SubCompartmentPlot subCompartmentPlot : compartmentPlotList) {
                    subCompartmentPlot.setIS_DELETED("1");
                    subCompartmentPlot.setIS_MODIFIED("1");
                    subCompartmentPlot.setUPDATE_TIME(TimeUtil.getCurrentTime());

                    List<SubCompartmentPlotTree> subCompartmentPlotTreeList = DBManager.getInstance().getSubCompartmentPlotTreeDao().getPlotTreesByPlotID(subCompartmentPlot.getPLOT_ID());

                    for (SubCompartmentPlotTree subCompartmentPlotTree : subCompartmentPlotTreeList) {
                        subCompartmentPlotTree.setIS_DELETED("1");
                        subCompartmentPlotTree.setIS_MODIFIED("1");
                        subCompartmentPlotTree.setUPDATE_TIME(TimeUtil.getCurrentTime());
                    }
                    DBManager.getInstance().getSubCompartmentPlotTreeDao().updateAll(subCompartmentPlotTreeList);
                }
            }
            // Writes the plot changes from either branch in one call.
            DBManager.getInstance().getSubCompartmentPlotDao().updateAll(compartmentPlotList);

            // Tree heights are found by subcompartment ID and flagged deleted whatever the survey
            // type.
            List<SubCompartmentPlotTreeHigh> subCompartmentPlotTreeHighs = DBManager.getInstance().getSubCompartmentPlotTreeHighDao().getTreeHighsBySubID(subCompartment.getSUBCOMPARTMENT_ID());

			for (SubCompartmentPlotTreeHigh subCompartmentPlotTreeHigh : subCompartmentPlotTreeHighs) {
				subCompartmentPlotTreeHigh.setIS_DELETED("1");
				subCompartmentPlotTreeHigh.setIS_MODIFIED("1");
				subCompartmentPlotTreeHigh.setUPDATE_TIME(TimeUtil.getCurrentTime());
			}
			DBManager.getInstance().getSubCompartmentPlotTreeHighDao().updateAll(subCompartmentPlotTreeHighs);
		}
		// Reached even when no subcompartment matched, so the model is still applied.
		initDataAndSkipActivity(selectVolModel);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMessage event) {
		new SafeRunnable(this) {
			@Override
			public void run_try(Context mContext) throws Exception {
				// Event 1114 moves the selection to the next area, scrolls it into view and loads
				// its fragment; at the last area nothing happens.
				if (event.getType() == 1114) {
					int currentItem = areaLeftAdapter.getSelectAreaPos() + 1;
					if (currentItem < areaLeftAdapter.getItemCount()) {
						areaLeftAdapter.setSelectAreaPos(currentItem);
						recyclerView.scrollToPosition(currentItem);
						int scrollY = recyclerView.getMeasuredHeight() / 2;
						recyclerView.scrollTo(recyclerView.getScrollX(), scrollY);
						AreaBean item = areaModels.get(currentItem);
						refreshFragment(item);
					}
				}
			}
		};

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
