/*
 * Lets the user pick a regional volume model and, for four specific species, whether volume comes
 * from a formula or a table lookup, then recalculates the stored plot data that uses the current
 * model. onCreate reads the intent extras, builds the views, and starts initData, which loads
 * configuration and then fills the model grid, the common-species text and the radio groups.
 * Choosing a grid item stores its M_ID, reloads the same state in an AsyncTask and refreshes the
 * views. Tapping a species radio button opens a confirmation dialog. Cancel restores the cached
 * previous method; confirm saves the new method and recomputes every plot record sharing the
 * model. The shared fields mId, currentVolModle, currentVolSpeciesCalMethod and the cached method
 * strings connect these steps, so loading must finish before a change can be saved.
 */
package com.dradavo.accumulation.base.activity;

import app.util.TimeUtil;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.Dialogs;
import task.ProgressTask;
import task.TaskCallback;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.calc.areacalculate.CalResultUtilsLiaoNing;
import com.dradavo.accumulation.base.calc.biz.CalcManager;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.dictionary.Dictionary;
import com.dradavo.accumulation.base.db.dictionary.DictionaryItem;
import com.dradavo.accumulation.base.db.dictionary.DictionaryManager;
import com.dradavo.accumulation.base.db.entity.PlotRecord;
import com.dradavo.accumulation.base.db.entity.PlotTree;
import com.dradavo.accumulation.base.db.entity.Species;
import com.dradavo.accumulation.base.db.entity.VolModle;
import com.dradavo.accumulation.base.event.EventMessage;
import com.dradavo.accumulation.base.interfaces.ISelectListen;
import com.dradavo.accumulation.base.manager.CommonSpeciesManager;
import com.dradavo.accumulation.base.manager.ConfigManager;
import com.dradavo.accumulation.base.manager.VolCalMethodManager;
import com.dradavo.accumulation.base.utils.ConfigParamSharedPre;
import com.dradavo.accumulation.base.utils.UploadLogUtil;
import com.dradavo.accumulation.base.view.GridSpacingItemDecoration;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 测算参数辽宁地区
 *
 */

public class CeSuanCanShuActivityLiaoNing extends BaseActivity {

    private LinearLayout llRemind, llShuZhong;
    private TextView tvShuZhong, tvOtherSZDefaultCalMethod;
    /**
     * Filled from the intent extras in initSharedPreferenceData, and written to the "zqCode" and
     * "m_id" preferences by initData.
     */
    private String selectZQCode, selectMID;
    /**
     * M_ID of the model whose species methods are shown; while empty, both the save step and the
     * recalculation return without doing anything.
     */
    private String mId;
    /**
     * Set from CalcManager after each configuration load, so it reflects the loaded model rather
     * than only the tapped item.
     */
    public VolModle currentVolModle;
    private GridViewCanShuAdapter adapter;
    private RecyclerView recycle_view;
    private RadioGroup rgZhangZiSong, rgYangShu, rgYuShu, rgLiuShu;
    //缓存变动之前的蓄积计算方式
    public String zhangZiSongCalType, yangShuCalType, yuShuCalType, liuShuCalType;
    /**
     * Keyed by species code "141", "611", "441" and "541"; the radio groups are set from it only
     * when it holds exactly four entries.
     */
    public Map<String, String> currentVolSpeciesCalMethod;//特定树种的蓄积计算方式

    /**
     * 当蓄积计算方式发生改变时,重新计算所有蓄积
     */
    private void againCalXuJi() {
        // Without a model id there is no set of plots to look up, so nothing is recalculated.
        if (TextUtils.isEmpty(mId)) {
            return;
        }
        // Every plot record that shares model mId is recalculated, not only the one the user last
        // opened.
        List<PlotRecord> sameVolModelPlotRecords = DBManager.getInstance().getPlotRecordDao().getSameVolModelPlotRecords(mId);
        if (sameVolModelPlotRecords == null || sameVolModelPlotRecords.isEmpty()) {
            return;
        }
        for (PlotRecord plotRecord : sameVolModelPlotRecords) {
            String plotID = plotRecord.getPLOT_ID();
            if (TextUtils.isEmpty(plotID)) {
                continue;
            }
            // Each tree's unary volume is recomputed, flagged as modified, stamped with the
            // current time and saved one row at a time, before any plot-level step runs.
            List<PlotTree> list = DBManager.getInstance().getPlotTreeDao().queryPlotTreeListNoEmptyField(plotID);
            if (!list.isEmpty() && list.size() > 0) {
                for (PlotTree plotTree : list) {
                    plotTree.setVOL_UNARY(CalResultUtilsLiaoNing.calYiYuanXuJi(plotTree));
                    plotTree.setIS_MODIFIED("1");
                    plotTree.setUPDATE_TIME(TimeUtil.now());
                    DBManager.getInstance().getPlotTreeDao().update(plotTree);
                }
            }
            // Plot-level steps run in this order: binary volume by plot id, then the result
            // summary from the trees just updated in memory, then the record itself is saved.
            CalResultUtilsLiaoNing.calErYuanXuJi(plotID);
            CalResultUtilsLiaoNing.calJieGuoResult(list, plotRecord, false);
            DBManager.getInstance().getPlotRecordDao().update(plotRecord);
        }
    }

    /**
     * 获得常用树种
     */
    private static String getCommonSpecies() {
        // Stays empty when there are no common species, which updateShuZhong shows as blank text.
        String commonSpecies = "";
        List<Species> commonUsedSpeciesList = CommonSpeciesManager
                .getInstance().getCommonUsedSpeciesList();
        if (commonUsedSpeciesList != null && commonUsedSpeciesList.size() > 0) {
            final StringBuffer sb = new StringBuffer();
            List<String> commonSZList = new ArrayList<>();
            // Names are joined with commas and no trailing comma: a list of three species A, B, C
            // gives "A,B,C", while a single species gives just its name.
            for (int i = 0; i < commonUsedSpeciesList.size(); i++) {
                String sz = commonUsedSpeciesList.get(i).getNAME();
                commonSZList.add(i, sz);
                if (i == commonUsedSpeciesList.size() - 1) {
                    sb.append(sz);
                } else {
                    sb.append(sz);
                    sb.append(",");
                }
            }
            commonSpecies = sb.toString();
        }
        return commonSpecies;
    }

    private void initData() {
        // The load and the view updates are split across the task callbacks: doingOperate sets the
        // shared fields and resultOperate applies them to views built by initView.
        new ProgressTask(this, "地区模型加载中...", new TaskCallback() {

            List<VolModle> volModles = null;
            private String commonSpecies;

            @Override
            public Object doingOperate() throws Exception {
                //将选中的地区code,m_id存放到SharedPreferences
                ConfigParamSharedPre instance = AppApplication.getInstance().getConfigParamSharedPre();
                // The stored m_id is the value selectListener later compares against to ignore a
                // tap on the model that is already selected.
                instance.setString("zqCode", selectZQCode);
                instance.setString("m_id", selectMID);
                ConfigManager.getInstance().loadConfig(CeSuanCanShuActivityLiaoNing.this);
                // Read only after loadConfig has run with this activity.
                currentVolModle = CalcManager.getInstance().getCurrentVolModel();
                volModles = initMenuData();
                commonSpecies = getCommonSpecies();
                // Taken from the intent extra here, whereas selectListener takes it from the
                // reloaded model.
                mId = selectMID;//当前VolModel的M_ID
                currentVolSpeciesCalMethod = VolCalMethodManager
                        .getInstance().getSpeciesCalMethod(mId);
                return null;
            }

            @Override
            public boolean resultOperate(Context context, Object result)
                    throws Exception {
                // Views are filled only after the load, from the values doingOperate stored in
                // this callback and in the activity fields.
                updateShuZhong(tvShuZhong, commonSpecies);
                adapter.setData(volModles);
                //特定单树种选择项
                initSpecificSpeciesSelected();
                //特定单树种以外的默认计算方式
                initOtherSZData();
                return false;
            }

            @Override
            public void resultCancel(Context con) throws Exception {

            }
        }).execute();
    }

    /**
     * Copies the map values in the LinkedHashMap's iteration order, so the grid shows models in
     * the order they were inserted; an empty map gives an empty list.
     */
    private List<VolModle> initMenuData() {
        List<VolModle> datas = new ArrayList<VolModle>();
        LinkedHashMap<String, VolModle> volModelMap = CalcManager.getInstance().getVolModelMap();
        if (volModelMap.isEmpty()) {
            return datas;
        }
        Collection<VolModle> values = volModelMap.values();
        for (VolModle volModle : values) {
            datas.add(volModle);
        }
        return datas;
    }

    private void initOtherSZData() {
        // The "OTHER_SZ" value is shown in parentheses, for example "X" becomes "(X)"; an empty
        // value clears the text, and without a preferences object the text is left unchanged.
        ConfigParamSharedPre configParamSharedPre = AppApplication.getInstance().getConfigParamSharedPre();
        if (configParamSharedPre != null) {
            String otherSZ = configParamSharedPre.getString("OTHER_SZ", "");
            tvOtherSZDefaultCalMethod.setText(TextUtils.isEmpty(otherSZ) ? "" : "(" + otherSZ + ")");
        }
    }

    /**
     * 获得参数
     */
    private void initSharedPreferenceData() {
        // Missing extras leave the fields null, and initData then stores those values as-is.
        Intent intent = getIntent();
        selectZQCode = intent.getStringExtra("ZQCODE");
        selectMID = intent.getStringExtra("SELECT_AREA_MODEL_M_ID");
    }

    /**
     * 特定树种选择状况
     */
    private void initSpecificSpeciesSelected() {
        //初始化选中状态
        if (currentVolSpeciesCalMethod != null && currentVolSpeciesCalMethod.size() == 4) {
            //对应SPECIES code：樟子松141、杨树611、榆树441、柳树541
            zhangZiSongCalType = currentVolSpeciesCalMethod.get("141");
            // Only an exact "计算公式" selects the formula button; any other value, including null
            // when a code is absent, selects the table-lookup button. The same rule is applied to
            // each of the four species below.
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

    private void initView() {
        llRemind = findViewById(R.id.linear_remind);
        llShuZhong = findViewById(R.id.linear_setting_sz);
        tvShuZhong = findViewById(R.id.tv_shuzhong);

        llShuZhong.setOnClickListener(onClickListen);

        recycle_view = findViewById(R.id.recycle_view);
        // Three columns; the spacing decoration below uses the same count so the gaps line up.
        GridLayoutManager gridLayout = new GridLayoutManager(
                getApplicationContext(), 3);
        recycle_view.setLayoutManager(gridLayout);
        adapter = new GridViewCanShuAdapter(getApplicationContext());
        //设置项间隔
        if (recycle_view.getItemDecorationCount() == 0) {
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 20, false);
            recycle_view.addItemDecoration(decoration);
        }
        recycle_view.setAdapter(adapter);
        // Grid taps go to selectListener, which switches the active model.
        adapter.setSelectListener(selectListener);
        //特定树种选择单选按钮
        rgZhangZiSong = findViewById(R.id.rg_zhang_zi_song);
        rgYangShu = findViewById(R.id.rg_yang_shu);
        rgYuShu = findViewById(R.id.rg_yu_shu);
        rgLiuShu = findViewById(R.id.rg_liu_shu);
        //特定单树种以外的默认选择方式
        tvOtherSZDefaultCalMethod = findViewById(R.id.other_sz_default_cal_method);
    }

    /**
     * Re-checks the button matching oldCalType for the given species, using the same "计算公式" rule
     * as initSpecificSpeciesSelected; an unknown code changes nothing.
     */
    private void resetSpeciesCheckedStatus(String szCode, String oldCalType) {
        switch (szCode) {
            case "141": {//樟子松
                if ("计算公式".equalsIgnoreCase(oldCalType)) {
                    rgZhangZiSong.check(R.id.rb_zhang_zi_song_formula);
                } else {
                    rgZhangZiSong.check(R.id.rb_zhang_zi_song_query_cai_ji_table);
                }
            }
            break;
            case "611": {//杨树
                if ("计算公式".equalsIgnoreCase(oldCalType)) {
                    rgYangShu.check(R.id.rb_yang_shu_formula);
                } else {
                    rgYangShu.check(R.id.rb_yang_shu_query_cai_ji_table);
                }
            }
            break;
            case "441": {//榆树
                if ("计算公式".equalsIgnoreCase(oldCalType)) {
                    rgYuShu.check(R.id.rb_yu_shu_formula);
                } else {
                    rgYuShu.check(R.id.rb_yu_shu_query_cai_ji_table);
                }
            }
            break;
            case "541": {//柳树
                if ("计算公式".equalsIgnoreCase(oldCalType)) {
                    rgLiuShu.check(R.id.rb_liu_shu_formula);
                } else {
                    rgLiuShu.check(R.id.rb_liu_shu_query_cai_ji_table);
                }
            }
            break;
        }
    }

    private void showDialogSpeicesCalTypeChanged(final String szCode, final String oldCalType, final String newCalType) {
        // Falls back to an empty name when no model is loaded.
        String currentModelName = currentVolModle == null ? "" : currentVolModle.getNAME();
        String szCalType = "您修改了" + currentModelName + "的测算参数,系统将对所有使用“" + currentModelName + "”的地块自动重新计算,请确认!";
        Dialogs.showChoiceMessage(this, "修改提示", szCalType, false,
                new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View view, Dialog dialog) throws Exception {
                        // The dialog is closed before either branch runs, so the choice is final
                        // once made.
                        dialog.dismiss();
                        // Only the library's cancel button reverts the radio group; any other
                        // button confirms the change.
                        if (view.getId() == com.calvira.R.id.dialog_cancel) {
                            resetSpeciesCheckedStatus(szCode, oldCalType);
                        } else {
                            updateVolSpeciesAndReCalXuJi(szCode, newCalType);
                        }
                    }
                });
    }

    /**
     * Saves one species method in three places: the in-memory map, the SPECIES dictionary item,
     * and the per-model configuration through VolCalMethodManager.
     */
    private void updateCurrentVolSpeciesCalMethod(String key, String value) {
        // Any missing piece of loaded state (model id, model, or method map) makes the change a
        // no-op, so radio buttons tapped before loading finishes are not saved.
        if (TextUtils.isEmpty(mId)) {
            return;
        }
        if (currentVolModle == null) {
            return;
        }
        if (currentVolSpeciesCalMethod == null || currentVolSpeciesCalMethod.isEmpty()) {
            return;
        }
        currentVolSpeciesCalMethod.put(key, value);
        //同步缓存的计算方式
        switch (key) {
            case "141":
                zhangZiSongCalType = value;
                break;
            case "611":
                yangShuCalType = value;
                break;
            case "441":
                yuShuCalType = value;
                break;
            case "541":
                liuShuCalType = value;
                break;
        }
        //修改树种字典中对应项的计算方式
        Dictionary species = DictionaryManager.getInstance().getDictionary("SPECIES");
        if (species != null) {
            // A species code missing from the dictionary skips the dictionary update but still
            // updates the map and the model configuration.
            DictionaryItem item = species.find(key);
            if (item != null) {
                item.setCalMethod(value);
            }
        }
        //更新m_id对应的特定树种的计算方式
        VolCalMethodManager.getInstance().updateSpecialShuZhongConfig(currentVolModle, currentVolSpeciesCalMethod);
    }

    /**
     * Both the save and the full recalculation run inside one progress task, and the recalculation
     * starts only after the new method has been stored.
     */
    private void updateVolSpeciesAndReCalXuJi(final String szCode, final String changeValue) {
        new ProgressTask(context, "正在重新计算", new TaskCallback() {

            @Override
            public Object doingOperate() throws Exception {
                updateCurrentVolSpeciesCalMethod(szCode, changeValue);
                //当蓄积计算方式改变时，重新计算
                againCalXuJi();
                return 1;
            }

            @Override
            public boolean resultOperate(Context context, Object result) throws Exception {
                return false;
            }

            @Override
            public void resultCancel(Context con) throws Exception {

            }
        }).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cesuan_canshu_liao_ning);
        setTitle("参数设置");
        UploadLogUtil.MZBehaviorLog(this, "进入辽宁地区", "进入辽宁地区");
        // Must run before initData, which writes selectZQCode and selectMID into preferences.
        initSharedPreferenceData();

        // Registered here and unregistered in onDestroy so type-1113 events refresh the species
        // text only while the screen exists.
        EventBus.getDefault().register(this);
        // Views must exist before initData's result callback fills the adapter, text views and
        // radio groups.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private ISelectListen<VolModle> selectListener = new ISelectListen<VolModle>() {
        @Override
        public boolean onSelectItem(Context context, VolModle volModle) {
            if (volModle != null) {
                ConfigParamSharedPre instance = AppApplication.getInstance().getConfigParamSharedPre();
                String m_id = instance.getString("m_id");
                // A tap on the model already stored in preferences returns at once without
                // reloading.
                if (m_id.equalsIgnoreCase(volModle.getM_ID())) {
                    return false;
                }
                // The new M_ID is stored before the background reload so the repeat check above
                // sees it on the next tap.
                instance.setString("m_id", volModle.getM_ID());
                currentVolModle = volModle;
                new AsyncTask<Void, Void, Void>() {
                    private String commonSpecies;

                    @Override
                    protected Void doInBackground(Void... params) {
                        UploadLogUtil.MZBehaviorLog(CeSuanCanShuActivityLiaoNing.this, "辽宁切换测算参数", "辽宁切换测算参数地区为：" + currentVolModle.getNAME());
                        ConfigManager.getInstance().loadConfig(CeSuanCanShuActivityLiaoNing.this);
                        // Replaces the tapped item with the model CalcManager reports after
                        // loading, and mId is taken from that model.
                        currentVolModle = CalcManager.getInstance().getCurrentVolModel();
                        commonSpecies = getCommonSpecies();
                        mId = currentVolModle.getM_ID();
                        currentVolSpeciesCalMethod = VolCalMethodManager
                                .getInstance().getSpeciesCalMethod(mId);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        updateShuZhong(tvShuZhong, commonSpecies);
                        // Redraws the grid from the existing adapter data; the list itself is not
                        // reloaded.
                        adapter.notifyDataSetChanged();
                        //特定树种选择状况
                        initSpecificSpeciesSelected();
                        //特定树种以外的默认计算方式
                        initOtherSZData();
                    }
                }.execute();
            }
            // Always returns false, whether or not a reload was started.
            return false;
        }
    };

    /**
     * 选择单选按钮
     */
    public void radioOnClick(View view) {
        int currentRbId = view.getId();
        int checkRbId;
        // Table-lookup label; every other method is stored as "计算公式".
        String queryTableCalType = "查蓄积表";
        if (currentRbId == R.id.rb_zhang_zi_song_formula || currentRbId == R.id.rb_zhang_zi_song_query_cai_ji_table) {
            //樟子松
            checkRbId = rgZhangZiSong.getCheckedRadioButtonId();
            String calType = queryTableCalType;
            if (checkRbId == R.id.rb_zhang_zi_song_formula) {
                calType = "计算公式";
            } else if (checkRbId == R.id.rb_zhang_zi_song_query_cai_ji_table) {
                calType = queryTableCalType;
            } else {
                calType = "计算公式";
            }
            UploadLogUtil.MZBehaviorLog(this, "樟子松更改蓄积计算方式", "樟子松更改蓄积计算方式");
            showDialogSpeicesCalTypeChanged("141", zhangZiSongCalType, calType);
        } else if (currentRbId == R.id.rb_yang_shu_formula || currentRbId == R.id.rb_yang_shu_query_cai_ji_table) {
            //杨树
            checkRbId = rgYangShu.getCheckedRadioButtonId();
            String calType = queryTableCalType;
            if (checkRbId == R.id.rb_yang_shu_formula) {
                calType = "计算公式";
            } else if (checkRbId == R.id.rb_yang_shu_query_cai_ji_table) {
                calType = queryTableCalType;
            } else {
                calType = "计算公式";
            }
            UploadLogUtil.MZBehaviorLog(this, "杨树更改蓄积计算方式", "杨树更改蓄积计算方式");
            showDialogSpeicesCalTypeChanged("611", yangShuCalType, calType);
        } else if (currentRbId == R.id.rb_yu_shu_formula || currentRbId == R.id.rb_yu_shu_query_cai_ji_table) {
            //榆树
            checkRbId = rgYuShu.getCheckedRadioButtonId();
            String calType = queryTableCalType;
            if (checkRbId == R.id.rb_yu_shu_formula) {
                calType = "计算公式";
            } else if (checkRbId == R.id.rb_yu_shu_query_cai_ji_table) {
                calType = queryTableCalType;
            } else {
                calType = "计算公式";
            }
            UploadLogUtil.MZBehaviorLog(this, "榆树更改蓄积计算方式", "榆树更改蓄积计算方式");
            showDialogSpeicesCalTypeChanged("441", yuShuCalType, calType);
        } else if (currentRbId == R.id.rb_liu_shu_formula || currentRbId == R.id.rb_liu_shu_query_cai_ji_table) {
            //柳树
            checkRbId = rgLiuShu.getCheckedRadioButtonId();
            String calType = queryTableCalType;
            if (checkRbId == R.id.rb_liu_shu_formula) {
                calType = "计算公式";
            } else if (checkRbId == R.id.rb_liu_shu_query_cai_ji_table) {
                calType = queryTableCalType;
            } else {
                calType = "计算公式";
            }
            UploadLogUtil.MZBehaviorLog(this, "柳树更改蓄积计算方式", "柳树更改蓄积计算方式");
            showDialogSpeicesCalTypeChanged("541", liuShuCalType, calType);
        }
    }

    /**
     * The only handled view is the species settings row, which opens SettingShuZhongActivity.
     */
    private SafeViewClickListener onClickListen = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) {
            if (view.getId() == R.id.linear_setting_sz) {
                Intent intent = new Intent(getApplicationContext(),
                        SettingShuZhongActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Null or empty text is shown as blank.
     */
    private void updateShuZhong(TextView tvShuZhong, String commonSpecies) {
        String sz = TextUtils.isEmpty(commonSpecies) ? "" : commonSpecies;
        tvShuZhong.setText(sz);
    }

    /**
     * Delivered on the main thread; only type 1113 is handled, and it re-reads the common species
     * list and refreshes its text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventMessage event) {
        new SafeRunnable(this) {

            @Override
            public void run_try(Context con) throws Exception {
                switch (event.getType()) {
                    case 1113://选择树种
                        String commonSpecies = getCommonSpecies();
                        updateShuZhong(tvShuZhong, commonSpecies);
                        break;
                }
            }
        };
    }

}
