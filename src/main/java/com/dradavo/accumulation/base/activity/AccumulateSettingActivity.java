/*
 * Settings screen for area, volume and carbon options: the current area model, the JingJie range,
 * area units, decimal places and voice broadcast. onCreate reads the launching intent and binds
 * views, and every onResume runs initData, which reads stored settings on a pool thread and fills
 * the views. initData then calls addCheckListener to attach the change listeners. Each edit
 * updates the visible value, writes the setting through SysConfigManager.updateConfig on
 * AsyncTask.THREAD_POOL_EXECUTOR, usually sends an EventMessage through EventBus, and logs
 * the change with UploadLogUtil. When the fromPlot extra is set, the screen shows only the
 * plot-related rows and takes the area unit from the plot's own record.
 */
package com.dradavo.accumulation.base.activity;

import app.util.AppSettings;
import app.util.Logger;
import org.greenrobot.eventbus.EventBus;
import task.ProgressTask;
import task.TaskCallback;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.bean.JingJieScopeBean;
import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils;
import com.dradavo.accumulation.base.calc.biz.CalcManager;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.dao.VolmodleDao;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot;
import com.dradavo.accumulation.base.db.entity.VolModle;
import com.dradavo.accumulation.base.event.EventMessage;
import com.dradavo.accumulation.base.manager.ConfigManager;
import com.dradavo.accumulation.base.manager.SysConfigManager;
import com.dradavo.accumulation.base.utils.ConfigParamSharedPre;
import com.dradavo.accumulation.base.utils.UploadLogUtil;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.List;

/** 常用设置 */
public class AccumulateSettingActivity extends BaseActivity {
  private TextView tvCurrentUsedAreaModel, tvJingJie;
  private ListView areaModelListView;
  private LinearLayout llMianJiDecimal, llXuJiDecimal, llTanChuLiangDecimal, llYuYin;
  private TextView tvMianjiDecimal, tvXuJiDecimal, tvTanChuLiangDecimal;
  private LinearLayout linearAreaSetting, llJingJie, llMianJi;
  private ImageView jianXj, jianMJ, jianTcl, jiaXj, jiaMJ, jiaTcl;
  private Switch btnSwitchYuYin;
  private RadioGroup radioGroupMianJi;
  private RadioGroup radioGroupMianJiNew;
  private AreaModelAdapter areaModelAdapter;
  private String title;
  /**
   * Plot id from the "id" intent extra; only the fromPlot branch of initData uses it, to load the
   * SubCompartmentPlot whose AREA_UNIT preselects the unit.
   */
  private String id;
  private int minValue = 0;
  /**
   * Upper bound for the plus buttons in onAddValue, so a decimal count never rises above 6 through
   * this screen.
   */
  private int maxValue = 6;
  /**
   * Set from the "fromNewCal" extra; initView uses it to show either the JingJie row or the second
   * unit group (linear_mianji_one), never both.
   */
  private boolean isFromNewCal = false;
  /**
   * Set from the "fromPlot" extra; it switches the title in getLastIntentData and selects the
   * reduced branch of initData.
   */
  private boolean fromPlot = false;
  /** 更新了面积模型，标记为true; */
  private boolean isChangedAreaModel = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting_accumulate);
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle(" ");
    setSupportActionBar(toolbar);
    getSupportActionBar().setHomeButtonEnabled(true); // 设置返回键可用
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    TextView tv_title = findViewById(R.id.tv_title);
    Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) tv_title.getLayoutParams();
    layoutParams.gravity = Gravity.CENTER;
    tv_title.setText("常用设置");

    // getLastIntentData must run before initView, because initView reads isFromNewCal to decide
    // which rows to show.
    getLastIntentData();
    initView();
  }
  /**
   * lastPlotRecordPlotId is forwarded as PLOT_ID when the area model row opens
   * SelectAreaModelActivity2.
   */
  private String lastPlotRecordPlotId, lastZQCode, lastMID;

  /**
   * Copies the intent extras into fields. Missing string extras stay null and missing boolean
   * extras default to false.
   */
  private void getLastIntentData() {
    Intent intentData = getIntent();
    lastPlotRecordPlotId = intentData.getStringExtra("plotRecordPlotId");
    lastZQCode = intentData.getStringExtra("zqCode");
    lastMID = intentData.getStringExtra("m_id");
    isFromNewCal = intentData.getBooleanExtra("fromNewCal", false);
    id = intentData.getStringExtra("id");
    fromPlot = intentData.getBooleanExtra("fromPlot", false);
    if (fromPlot) {
      TextView textView = findViewById(R.id.tv_title);
      textView.setText("标准地设置");
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // initData runs on every resume rather than once in onCreate, so values changed on screens
    // opened from here, such as the area model, show again when the user returns.
    initData();
  }

  /**
   * Looks up the model whose id is stored under "m_id" through VolmodleDao and returns its NAME.
   * If no model is found or its name is empty, the placeholder "请设置..." is returned, so the label
   * always has text.
   */
  private String getCurrentUsedModelName() {
    String modelName = "";

    String modelId = AppApplication.getInstance().getConfigParamSharedPre().getString("m_id");
    VolmodleDao dao = new VolmodleDao();
    VolModle model = dao.getVolModelByMID(modelId);

    if (model != null) {
      modelName = model.getNAME();
    }
    if (TextUtils.isEmpty(modelName)) {
      modelName = "请设置...";
    }
    return modelName;
  }

  /**
   * Binds the views and routes every clickable row and every plus or minus button to the shared
   * onClickListen. The radio groups and the switch get their listeners later, in addCheckListener.
   */
  private void initView() {

    tvCurrentUsedAreaModel = findViewById(R.id.tv_current_used_model_name);
    linearAreaSetting = findViewById(R.id.linear_area_setting);
    llJingJie = findViewById(R.id.linear_jingjie);
    llMianJi = findViewById(R.id.linear_mianji);
    llMianJiDecimal = findViewById(R.id.linear_mianji_decimal);
    llXuJiDecimal = findViewById(R.id.linear_xuji_decimal);
    llTanChuLiangDecimal = findViewById(R.id.linear_tanchuliang_decimal);
    llYuYin = findViewById(R.id.linear_yuyin);
    tvJingJie = findViewById(R.id.tv_jingjie);
    btnSwitchYuYin = findViewById(R.id.btn_switch_yuyin);
    radioGroupMianJi = findViewById(R.id.rg_mianji);
    radioGroupMianJiNew = findViewById(R.id.rg_mianji_one);
    // Only one of the two area unit groups is shown. rg_mianji writes "mianJiUnit" through
    // SysConfigManager, and rg_mianji_one writes "mianJiUnitNew" to ConfigParamSharedPre.
    if (isFromNewCal) {
      llJingJie.setVisibility(View.GONE);
      findViewById(R.id.linear_mianji_one).setVisibility(View.VISIBLE);
    } else {
      llJingJie.setVisibility(View.VISIBLE);
      findViewById(R.id.linear_mianji_one).setVisibility(View.GONE);
    }

    // 小数位设置
    tvMianjiDecimal = findViewById(R.id.tv_mianji_decimal);
    tvXuJiDecimal = findViewById(R.id.tv_xuji_decimal);
    tvTanChuLiangDecimal = findViewById(R.id.tv_tanchuliang_decimal);
    jianTcl = findViewById(R.id.jian_xsw_tcl);
    jiaTcl = findViewById(R.id.jia_xsw_tcl);

    jianXj = findViewById(R.id.jian_xsw_xj);
    jiaXj = findViewById(R.id.jia_xsw_xj);

    jianMJ = findViewById(R.id.jian_xsw_mj);
    jiaMJ = findViewById(R.id.jia_xsw_mj);

    jianTcl.setOnClickListener(onClickListen);
    jiaTcl.setOnClickListener(onClickListen);

    jianXj.setOnClickListener(onClickListen);
    jiaXj.setOnClickListener(onClickListen);

    jianMJ.setOnClickListener(onClickListen);
    jiaMJ.setOnClickListener(onClickListen);

    llJingJie.setOnClickListener(onClickListen);
    llMianJi.setOnClickListener(onClickListen);

    linearAreaSetting.setOnClickListener(onClickListen);

    areaModelListView = findViewById(R.id.area_model_listview);
  }

  /** 监听语音开关和面积单位选择 */
  private void addCheckListener() {
    btnSwitchYuYin.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            btnSwitchYuYin.setChecked(isChecked);
            // The switch state is stored as "1" or "0"; initData reads it back so that any value
            // other than "0" means on.
            String is_voiced = isChecked ? "1" : "0";
            SysConfigManager.getInstance().updateConfig("IS_VOICED", is_voiced);
          }
        });

    radioGroupMianJi.setOnCheckedChangeListener(
        (radioGroup, i) -> {
          // Defaults to 亩, so an unmatched checked id still records 亩 as the unit. Each unit also
          // sets a fixed area decimal count through saveMianJi: 亩 gives 1, 公顷 gives 4 and 平方米
          // gives 0.
          String mianjiUnit = "亩";
          if (i == R.id.rb_mian_ji_mu) {
            // 设置面积小数位
            saveMianJi("mianJiDecimal", "1");
          } else if (i == R.id.rb_mian_ji_gq) {
            // 设置面积小数位
            saveMianJi("mianJiDecimal", "4");
            mianjiUnit = "公顷";
          } else if (i == R.id.rb_mian_ji_pfm) {
            // 设置面积小数位
            saveMianJi("mianJiDecimal", "0");
            mianjiUnit = "平方米";
          }
          // A new effectively final copy is needed because the lambda cannot capture mianjiUnit,
          // which is reassigned above.
          String finalMianJiUnit = mianjiUnit;
          // The unit is stored before event 1112 is sent, both inside the same runnable, so
          // listeners that react to the event can read the new unit.
          AsyncTask.THREAD_POOL_EXECUTOR.execute(
              new Runnable() {
                @Override
                public void run() {
                  SysConfigManager.getInstance()
                      .updateConfig("mianJiUnit", finalMianJiUnit);
                  EventBus.getDefault().post(new EventMessage(1112, "修改面积"));
                }
              });

          UploadLogUtil.MZBehaviorLog(AccumulateSettingActivity.this, "更新公共参数", "修改面积单位:" + mianjiUnit);
        });

    // Unlike the first group, this one leaves the decimal places alone. It writes the unit
    // straight to ConfigParamSharedPre on the UI thread and sends event 1119 with the unit string
    // as its data.
    radioGroupMianJiNew.setOnCheckedChangeListener(
        (RadioGroup radioGroup, int i) -> {
          String mianjiUnit = "亩";
          if (i == R.id.rb_mian_ji_mu_one) {
            mianjiUnit = "亩";
          } else if (i == R.id.rb_mian_ji_gq_one) {
            mianjiUnit = "公顷";
          } else if (i == R.id.rb_mian_ji_pfm_one) {
            mianjiUnit = "平方米";
          }

          ConfigParamSharedPre configSP = AppApplication.getInstance().getConfigParamSharedPre();
          configSP.setString("mianJiUnitNew", mianjiUnit);
          String finalMianJiUnit = mianjiUnit;
          AsyncTask.THREAD_POOL_EXECUTOR.execute(
              (Runnable)
                  () -> {
                    EventMessage eventMessage = new EventMessage(1119, "修改面积");
                    eventMessage.setData(finalMianJiUnit);
                    EventBus.getDefault().post(eventMessage);
                  });

          UploadLogUtil.MZBehaviorLog(AccumulateSettingActivity.this, "更新公共参数", "修改面积单位:" + mianjiUnit);
        });
  }

  /** 点击事件：模型选择、径阶范围、小数位加减按钮 */
  private SafeViewClickListener onClickListen =
      new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
          // 取被点击控件的ID
          int id = v.getId();
          if (id == R.id.linear_area_setting) {
            Intent intent = new Intent(getApplicationContext(), SelectAreaModelActivity2.class);
            intent.putExtra("PLOT_ID", lastPlotRecordPlotId);
            startActivity(intent);
          } else if (id == R.id.linear_jingjie) {
            // The listener is attached after show() is called; the selected range reaches
            // jingJieScopeListener, which displays it and saves it.
            SettingJingJieFragment jingJieFragment = new SettingJingJieFragment();
            jingJieFragment.show(getSupportFragmentManager(), "settingJingJieFragment");
            jingJieFragment.setJingJieScopeListener(jingJieScopeListener);
          } else if (id == R.id.jia_xsw_mj) {
            // 增加小数位
            onAddValue(tvMianjiDecimal.getText().toString(), tvMianjiDecimal, "mianJiDecimal");
          } else if (id == R.id.jian_xsw_mj) {
            // 减少小数位
            onSubValue(tvMianjiDecimal.getText().toString(), tvMianjiDecimal, "mianJiDecimal");
          } else if (id == R.id.jia_xsw_xj) {
            // 增加小数位
            onAddValue(tvXuJiDecimal.getText().toString(), tvXuJiDecimal, "xuJiDecimal");
          } else if (id == R.id.jian_xsw_xj) {
            // 减少小数位
            onSubValue(tvXuJiDecimal.getText().toString(), tvXuJiDecimal, "xuJiDecimal");
          } else if (id == R.id.jia_xsw_tcl) {
            // 增加小数位
            onAddValue(
                tvTanChuLiangDecimal.getText().toString(), tvTanChuLiangDecimal, "tanChuLiangDecimal");
          } else if (id == R.id.jian_xsw_tcl) {
            // 减少小数位
            onSubValue(
                tvTanChuLiangDecimal.getText().toString(), tvTanChuLiangDecimal, "tanChuLiangDecimal");
          }
        }
      };

  /**
   * Selects the button in the second group that matches the stored unit text. Null, empty or
   * unknown text leaves the current selection unchanged.
   */
  private void setCheckedAreaUnitNew(String areaUnit) {
    if ("亩".equalsIgnoreCase(areaUnit)) {
      radioGroupMianJiNew.check(R.id.rb_mian_ji_mu_one);
    } else if ("公顷".equalsIgnoreCase(areaUnit)) {
      radioGroupMianJiNew.check(R.id.rb_mian_ji_gq_one);
    } else if ("平方米".equalsIgnoreCase(areaUnit)) {
      radioGroupMianJiNew.check(R.id.rb_mian_ji_pfm_one);
    }
  }

  /**
   * Same mapping as setCheckedAreaUnitNew, but for rg_mianji. It is called before the listeners
   * are attached, so restoring the state does not save again.
   */
  private void setCheckedAreaUnit(String areaUnit) {
    if ("亩".equalsIgnoreCase(areaUnit)) {
      radioGroupMianJi.check(R.id.rb_mian_ji_mu);
    } else if ("公顷".equalsIgnoreCase(areaUnit)) {
      radioGroupMianJi.check(R.id.rb_mian_ji_gq);
    } else if ("平方米".equalsIgnoreCase(areaUnit)) {
      radioGroupMianJi.check(R.id.rb_mian_ji_pfm);
    }
  }

  // 增加小数位设置
  private void onAddValue(String decimalValueStr, TextView textView, String id) {
    int decimalValue = 0;
    if (!TextUtils.isEmpty(decimalValueStr)) {
      // 加1
      decimalValue = Integer.parseInt(decimalValueStr) + 1;
      if (decimalValue > maxValue) {
        //数值大于最大值不在增加
        decimalValue = maxValue;
      }
    }
    textView.setText(Integer.toString(decimalValue));
    int finalDecimalValue = decimalValue;
    // The value is persisted under the given key, which is also the setting name, and then event
    // 1120 carries the new count as a string. Both steps run in order on one pool thread.
    AsyncTask.THREAD_POOL_EXECUTOR.execute(
        () -> {
          SysConfigManager.getInstance().updateConfig(id, Integer.toString(finalDecimalValue));
          EventMessage eventMessage =
              new EventMessage(1120, "修改面积");
          eventMessage.setData(Integer.toString(finalDecimalValue));
          EventBus.getDefault().post(eventMessage);
        });
    UploadLogUtil.MZBehaviorLog(
        AccumulateSettingActivity.this, "更新公共参数", "修改字段" + id + "修改值为" + decimalValue);
  }

  // 减小数位设置
  private void onSubValue(String decimalValueStr, TextView textView, String id) {
    int decimalValue = 0;
    if (!TextUtils.isEmpty(decimalValueStr)) {
      // 减1
      decimalValue = Integer.parseInt(decimalValueStr) - 1;
    }
    if (decimalValue < 0) {
      //空值丶传入值小于0默认设置为0
      decimalValue = 0;
    }
    textView.setText(Integer.toString(decimalValue));
    int finalDecimalValue = decimalValue;
    AsyncTask.THREAD_POOL_EXECUTOR.execute(
        () -> {
          SysConfigManager.getInstance().updateConfig(id, Integer.toString(finalDecimalValue));
          EventMessage eventMessage =
              new EventMessage(1120, "修改面积");
          eventMessage.setData(Integer.toString(finalDecimalValue));
          EventBus.getDefault().post(eventMessage);
        });
    UploadLogUtil.MZBehaviorLog(
        AccumulateSettingActivity.this, "更新公共参数", "修改字段" + id + "修改值为" + decimalValue);
  }

  /**
   * Shows the value in the TextView that matches the key and persists it in the background. An
   * unknown key is still persisted, but no view is updated. Unlike onAddValue and onSubValue, it
   * sends no event.
   */
  private void saveMianJi(String id, String decimalValue) {
    switch (id) {
      case "xuJiDecimal":
        tvXuJiDecimal.setText(decimalValue);
        break;
      case "tanChuLiangDecimal":
        tvTanChuLiangDecimal.setText(decimalValue);
        break;
      case "mianJiDecimal":
        tvMianjiDecimal.setText(decimalValue);
        break;
      default:
        break;
    }
    AsyncTask.THREAD_POOL_EXECUTOR.execute(
        () -> {
          SysConfigManager.getInstance().updateConfig(id, decimalValue);
        });
  }

  /** 径阶范围设置的回调，显示并保存所选范围 */
  private SettingJingJieFragment.JingJieScopeListener jingJieScopeListener =
      new SettingJingJieFragment.JingJieScopeListener() {
        @Override
        public void setJingJieScope(String minJingJie, String maxJingJie) {
          // The chosen range is shown at once. The shared JingJieScopeBean from SysConfigManager
          // is updated in memory first, so later reads of that bean see the new range before the
          // background write finishes.
          tvJingJie.setText(minJingJie + "—" + maxJingJie);
          SysConfigManager sysConfigManager = SysConfigManager.getInstance();
          JingJieScopeBean jingJieScopeBean = sysConfigManager.getJingJieScopeBean();
          jingJieScopeBean.setMinJingJie(minJingJie);
          jingJieScopeBean.setMaxJingJie(maxJingJie);
          AsyncTask.THREAD_POOL_EXECUTOR.execute(
              new Runnable() {
                @Override
                public void run() {
                  // The range is stored under "DBH_RANGE" as the bean's joined string; initData
                  // parses that key back into the bean with parseJingJieScope.
                  sysConfigManager.updateConfig(
                      "DBH_RANGE", jingJieScopeBean.getJoinJingJieScope());
                }
              });

          UploadLogUtil.MZBehaviorLog(
              AccumulateSettingActivity.this, "更新公共参数", "修改径阶范围为" + minJingJie + "—" + maxJingJie);
        }
      };

  /**
   * Stores zqCode under "zqCode" before the task starts. Through ProgressTask, doingOperate
   * reloads the configuration with ConfigManager and resultOperate opens the parameter screen for
   * the region.
   */
  public void skipAreaCeSuanCanShuActivity(final String zqCode) {
    AppApplication.getInstance().getConfigParamSharedPre().setString("zqCode", zqCode);
    new ProgressTask(
            AccumulateSettingActivity.this,
            "地区模型加载中...",
            new TaskCallback() {

              @Override
              public boolean resultOperate(Context context, Object data) throws Exception {
                // 打开参数的Activity界面
                switch (zqCode) {
                    // 辽宁走自定义界面
                  case "21":
                    {
                      Intent intent =
                          new Intent(
                              AccumulateSettingActivity.this.getApplicationContext(),
                              CeSuanCanShuActivityLiaoNing.class);
                      intent.putExtra("ZQCODE", zqCode);
                      intent.putExtra("SELECT_AREA_MODEL_M_ID", CalcManager.getInstance().getCurrentVolModel().getM_ID());
                      startActivity(intent);
                      break;
                    }
                  default:
                    Intent intent = new Intent(getApplicationContext(), CeSuanCanShuActivity.class);
                    intent.putExtra("SELECT_AREA_MODEL_BEAN", CalcManager.getInstance().getCurrentVolModel());
                    startActivity(intent);
                }
                return false;
              }

              @Override
              public void resultCancel(Context context) throws Exception {}

              @Override
              public Object doingOperate() throws Exception {
                ConfigManager.getInstance().loadConfig(AccumulateSettingActivity.this);
                return null;
              }
            })
        .execute();
  }

  /** 初始化数据 */
  private void initData() {
    AsyncTask.THREAD_POOL_EXECUTOR.execute(
        (Runnable)
            () -> {
              // Plot mode hides the model, unit and volume and carbon decimal rows. The unit comes
              // from the plot record when one exists for id; otherwise the stored "mianJiUnitNew"
              // is used.
              if (fromPlot) {
                SubCompartmentPlot subCompartmentPlot =
                    DBManager.getInstance().getSubCompartmentPlotDao().getPlotTreesByPlotID(id);
                //面积单位
                ConfigParamSharedPre configSP =
                    AppApplication.getInstance().getConfigParamSharedPre();
                runOnUiThread(
                    () -> {
                      linearAreaSetting.setVisibility(View.GONE);
                      llMianJi.setVisibility(View.GONE);
                      llXuJiDecimal.setVisibility(View.GONE);
                      llTanChuLiangDecimal.setVisibility(View.GONE);
                      if (subCompartmentPlot != null) {
                        setCheckedAreaUnitNew(subCompartmentPlot.getAREA_UNIT());
                      } else {
                        String mianjiUnitNew = configSP.getString("mianJiUnitNew");
                        setCheckedAreaUnitNew(mianjiUnitNew);
                      }

                      //面积小数位数
                      String mianjiDecimal = configSP.getString("mianJiDecimal");
                      tvMianjiDecimal.setText(mianjiDecimal);

                      addCheckListener();
                    });
              } else {
                // 当前区域编码
                String zqCode = "";
                String zqMid = AppSettings.getInstance().getString3("CREATE_ZQ_MID");
                // The region code is the text before the first underscore of CREATE_ZQ_MID. For
                // example, "21_x" gives "21". A value without an underscore, or an empty one,
                // leaves the code empty.
                if (!TextUtils.isEmpty(zqMid) && zqMid.contains("_")) {
                  String[] strings = zqMid.split("_");
                  zqCode = strings[0];
                }
                final String zqCodeU = zqCode;

                //当前使用的模型
                String currentUsedModelName = getCurrentUsedModelName();
                //面积单位
                ConfigParamSharedPre configSP =
                    AppApplication.getInstance().getConfigParamSharedPre();
                String areaUnit = configSP.getString("mianJiUnit");
                String areaUnitNew = configSP.getString("mianJiUnitNew");
                //径阶范围
                JingJieScopeBean scopeBean = SysConfigManager.getInstance().getJingJieScopeBean();
                // Reloads the shared bean from "DBH_RANGE" each time, so the label below reflects
                // the stored range rather than any earlier in-memory value.
                scopeBean.parseJingJieScope(configSP.getString("DBH_RANGE"));
                //语音播报
                String isVoiceBroadcast = configSP.getString("IS_VOICED");
                //模型列表
                List areaList = AreaUtils.getAreaList();
                runOnUiThread(
                    () -> {
                      tvCurrentUsedAreaModel.setText("当前使用模型：" + currentUsedModelName);
                      setCheckedAreaUnit(areaUnit);
                      setCheckedAreaUnitNew(areaUnitNew);
                      //面积小数位数
                      Logger.log("设置单位-init" + configSP.getString("mianJiDecimal"));
                      tvMianjiDecimal.setText(
                          configSP.getString("mianJiDecimal"));
                      tvXuJiDecimal.setText(
                          configSP.getString("xuJiDecimal"));
                      tvTanChuLiangDecimal.setText(
                          configSP.getString("tanChuLiangDecimal"));
                      //径阶范围
                      tvJingJie.setText(
                          scopeBean.getMinJingJie() + "—" + scopeBean.getMaxJingJie());

                      //语音播报
                      boolean isVoiceBroadcast_ = !isVoiceBroadcast.equalsIgnoreCase("0");
                      btnSwitchYuYin.setChecked(isVoiceBroadcast_);
                      //模型列表
                      areaModelAdapter =
                          new AreaModelAdapter(
                              AccumulateSettingActivity.this,
                              areaList,
                              zqCodeU);
                      areaModelListView.setAdapter(areaModelAdapter);

                      addCheckListener();
                    });
              }
            });
  }
}
