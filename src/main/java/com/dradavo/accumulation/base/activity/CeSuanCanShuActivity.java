/*
 * Shows the parameter settings screen for a volume model passed in the launching intent. The
 * task's doingOperate callback saves the model's area code and model id to the config shared
 * preferences, looks up the area, reloads configuration and builds the common species text. Its
 * resultOperate callback then writes the model name and species text into the views. onCreate must
 * read the intent and bind the views before it starts that task, because the task uses both.
 * Tapping the species row opens SettingShuZhongActivity. While registered on EventBus, the screen
 * rebuilds the species text whenever an event of type 1113 arrives.
 */
package com.dradavo.accumulation.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils;
import com.dradavo.accumulation.base.db.entity.AreaBean;
import com.dradavo.accumulation.base.db.entity.Species;
import com.dradavo.accumulation.base.db.entity.VolModle;
import com.dradavo.accumulation.base.event.EventMessage;
import com.dradavo.accumulation.base.manager.CommonSpeciesManager;
import com.dradavo.accumulation.base.manager.ConfigManager;
import com.dradavo.accumulation.base.utils.ConfigParamSharedPre;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import task.ProgressTask;
import task.TaskCallback;

public class CeSuanCanShuActivity extends BaseActivity {

    /**
     * Copied from the intent's model and left null when no model was passed.
     */
    private String selectZQCode;
    private String selectMID;
    private VolModle currentVolModle;
    private TextView currentUsedModelName;
    private LinearLayout llShuZhong;
    private TextView tvShuZhong;
    /**
     * Only the species row is handled; taps on any other view do nothing.
     */
    private SafeViewClickListener onClickListen = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            if (v.getId() == R.id.linear_setting_sz) {
                Intent intent = new Intent(getApplicationContext(), SettingShuZhongActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Joins the names of the common species with commas, so A, B, C become "A,B,C". A null or
     * empty list gives "". A null name is appended as the text "null" by StringBuffer.
     */
    private static String getCommonSpecies() {
        String commonSpecies = "";
        List<Species> species = CommonSpeciesManager.getInstance().getCommonUsedSpeciesList();
        if (species != null && species.size() > 0) {
            StringBuffer str = new StringBuffer();
            List<String> speciesNames = new ArrayList<>();
            for (int i = 0; i < species.size(); i++) {
                String name = species.get(i).getNAME();
                speciesNames.add(i, name);
                // The last name gets no trailing comma.
                if (i == species.size() - 1) {
                    str.append(name);
                } else {
                    str.append(name);
                    str.append(",");
                }
            }
            commonSpecies = str.toString();
        }
        return commonSpecies;
    }

    private void initData() {
        new ProgressTask(this,
                "地区模型加载中...", new TaskCallback() {
            private String zqName;
            private String commonSpecies;
            List<VolModle> volModles = null;

            @Override
            public Object doingOperate() throws Exception {
                ConfigParamSharedPre configParamSharedPre = AppApplication.getInstance().getConfigParamSharedPre();
                // The selected area code and model id are saved under the keys zqCode and m_id.
                configParamSharedPre.setString("zqCode", selectZQCode);
                configParamSharedPre.setString("m_id", selectMID);

                AreaBean area = AreaUtils.getAreaByZQCode(selectZQCode);
                // An unknown area code gives an empty name instead of null.
                zqName = area == null ? "" : area.getZQNAME();

                ConfigManager.getInstance().loadConfig(CeSuanCanShuActivity.this);
                commonSpecies = getCommonSpecies(); //获取常用树种列表，多个树种以逗号分隔

                return null;
            }

            @Override
            public boolean resultOperate(Context context, Object dataObject) throws Exception {
                // Needs a model in the launching intent, because currentVolModle is read here
                // without a null check.
                currentUsedModelName.setText("当前设置模型：" + currentVolModle.getNAME());
                updateShuZhong(tvShuZhong, commonSpecies);
                return false;
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }
        }).execute(new Void[0]);
    }

    private void initSharedPreferenceData() {
        Intent intent = getIntent();
        // The model arrives as a Serializable under the key SELECT_AREA_MODEL_BEAN.
        VolModle volModle = (VolModle) intent.getSerializableExtra("SELECT_AREA_MODEL_BEAN");
        currentVolModle = volModle;
        if (volModle != null) {
            selectZQCode = volModle.getZQCODE();
            selectMID = volModle.getM_ID();
        }
    }

    private void initView() {
        currentUsedModelName = (TextView) findViewById(R.id.tv_current_used_model_name);
        llShuZhong = (LinearLayout) findViewById(R.id.linear_setting_sz);
        tvShuZhong = (TextView) findViewById(R.id.tv_shuzhong);
        llShuZhong.setOnClickListener(onClickListen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cesuan_canshu_fu_jian);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A single-space title hides the toolbar's own title, so the centered tv_title carries the
        // visible text.
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        // The toolbar becomes the action bar only after setContentView, so BaseActivity's
        // back-arrow setup could not reach it and it is enabled again here.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv_title = findViewById(R.id.tv_title);
        // The cast only holds if tv_title is a direct child of the Toolbar.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) tv_title.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        tv_title.setText("参数设置");

        initSharedPreferenceData();
        // Registered before the load starts and unregistered in onDestroy, so events reach this
        // screen only while it exists.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void updateShuZhong(TextView textView, String shuZhong) {
        // TextUtils.isEmpty also returns true for null, so a null value is shown as empty text.
        if (TextUtils.isEmpty(shuZhong)) {
            shuZhong = "";
        }
        textView.setText(shuZhong);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        new SafeRunnable(this) {
            @Override
            public void run_try(Context context) throws Exception {
                switch (event.getType()) {
                    // 1113 is the only event type handled; it rebuilds the species text from the
                    // species manager and shows it. Other event types are ignored.
                    case 1113:
                        String commonSpecies = getCommonSpecies();
                        updateShuZhong(tvShuZhong, commonSpecies);
                        break;
                }
            }
        };
    }
}
