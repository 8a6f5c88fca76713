/*
 * Hosts a grid screen whose layout comes from a cell configuration looked up by the intent's
 * "excel_id" extra. onCreate reads that configuration and, for type 1 grids, the stored gauge
 * settings, then adds the menu and finds the ExcelView. Every onResume reloads rows through the
 * subclass's loadRows on a background thread and then rebuilds the adapter. createAdapter picks a
 * JcExcelAdapter for type 1 and a ListExcelAdapter for types 2 and 3. The row loader and the
 * settings dialog both end in bindAdapter, which always replaces the adapter instead of updating
 * it.
 */
package com.lorvetec.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorvetec.common.R;
import com.lorvetec.common.excel.view.ExcelListener;
import com.lorvetec.common.excel.view.ExcelView;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import json.JsonMap;
import app.dialog.Dialogs;
import app.form.RecordSource;
import dictionary.Dictionary2;
import exceladapter.ExcelAdapter;
import exceladapter.JcExcelAdapter;
import exceladapter.ListExcelAdapter;
import gauge.setting.GaugeSettingDialog;
import cell.CellContext;
import cell.ExcelCellContext;
import cell.ExcelConfigManager;
import config.GaugeConfig;
import cell.ListCellContext;
import parentfield.DictionarySource;
import menu.MenuItem2;

/**
 * 基础表格界面
 */
public abstract class BaseExcelActivity extends MzTitleBarActivity implements DictionarySource, ExcelListener {
    /**
     * 表单配置数据.
     */
    private CellContext tableConfig;
    /**
     * 检尺设置数据
     */
    private GaugeConfig jcSetting;
    /**
     * Replaced on every bindAdapter call, so the menu and the save listener check its runtime type
     * before acting on it.
     */
    private ExcelAdapter adapter;
    private ExcelView excelView;
    private String dataParams;
    private List<String> headers;
    private String excelId;
    /**
     * 列表模型一页显示数据的条数
     */
    private int pageSize = 50;
    /**
     * 是否设置过检尺
     */
    private boolean settingSaved = false;
    /**
     * Null until the first background load finishes; createJcAdapter sets no ticks while it is
     * null.
     */
    private List<RecordSource> dataList;
    /**
     * Runs on an AsyncTask worker thread, so implementations must not touch views; the returned
     * list becomes dataList as it is.
     */
    protected abstract List<RecordSource> loadRows(CellContext config, String dataParams);
    /**
     * On save the settings are stored and marked as user-set, so the rebuilt gauge adapter takes
     * its ticks from them and not from the rows.
     */
    private GaugeSettingDialog.SaveListener settingListener = new GaugeSettingDialog.SaveListener() {

        @Override
        public boolean shouldIntercept(GaugeConfig data) {
            return false;
        }

        @Override
        public void onSaved(GaugeConfig data) {
            saveJcSetting(data);
            settingSaved = true;
            jcSetting = data;
            // Only a gauge grid depends on these settings, so an adapter of any other type is left
            // in place.
            if (adapter instanceof JcExcelAdapter) {
                bindAdapter();
            }
        }
    };
    /**
     * 检尺菜单
     */
    private SafeViewClickListener menuListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View view) throws Exception {
            // The tag holds the MenuItem2 built in addMenuItems; the view is disabled while the
            // action runs so a second tap is ignored.
            MenuItem2 item = (MenuItem2) view.getTag();
            view.setEnabled(false);
            switch (item.getId()) {
                // 100000 is the settings item; 100001 to 100003 pass 0, 1 and 2 to selectCheck for
                // the add, remove and input items.
                case 100000:
                    showJcSettingDialog();
                    break;
                case 100001:
                    if (adapter instanceof JcExcelAdapter)
                        ((JcExcelAdapter) adapter).selectCheck(0);
                    break;
                case 100002:
                    if (adapter instanceof JcExcelAdapter)
                        ((JcExcelAdapter) adapter).selectCheck(1);
                    break;
                case 100003:
                    if (adapter instanceof JcExcelAdapter)
                        ((JcExcelAdapter) adapter).selectCheck(2);
                    break;
            }
            view.setEnabled(true);
        }
    };

    /**
     * Parses the field as a double and casts it, which truncates toward zero: "12.8" gives 12 and
     * "-3.9" gives -3. Empty or unparsable values give 0.
     */
    private int getIntValue(RecordSource row, String field) {
        String value = row.getValue(field);
        if (!TextUtils.isEmpty(value)) {
            try {
                return (int) Double.parseDouble(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Steps by 2 from the smallest to the largest row value of the row field. Example: values
     * 11.7, 14 and 15 become 11, 14 and 15, giving labels 11, 13, 15; with min 10 and max 15 the
     * labels stop at 14. Null or empty rows, or a config that is not an ExcelCellContext, fall
     * back to the stored settings' labels.
     */
    private List<String> buildTickLabels(List<RecordSource> rows) {
        List<String> ticks = new ArrayList<>();
        if (rows == null || rows.isEmpty() || !(tableConfig instanceof ExcelCellContext)) {
            ticks = jcSetting.getTickLabels();
        } else {
            String tickField = ((ExcelCellContext) tableConfig).getRowField().getName();
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;
            for (RecordSource row : rows) {
                int mm = getIntValue(row, tickField);
                if (mm < min) min = mm;
                if (mm > max) max = mm;
            }
            // 以2为间隔生成刻度
            for (; min <= max; min += 2) {
                ticks.add(Integer.toString(min));
            }
        }
        return ticks;
    }

    /**
     * Collects distinct column-field values in first-seen order, so rows A, B, A give [A, B].
     * Returns null when there is no column field name, or when there are no rows and the settings
     * are empty; with no rows but stored settings it returns their code list.
     */
    private List<String> getColumnValues(List<RecordSource> rows, GaugeConfig jc) {
        List<String> tickColumns = new ArrayList<>();
        if (rows != null && !rows.isEmpty()) {
            String tickField = null;
            if (tableConfig instanceof ExcelCellContext) {
                tickField = ((ExcelCellContext) tableConfig).getColumnField().getName();
            }
            if (TextUtils.isEmpty(tickField)) {
                return null;
            }
            for (RecordSource row : rows) {
                String value = row.getValue(tickField);
                if (!tickColumns.contains(value)) {
                    tickColumns.add(value);
                }
            }
        } else {
            // 没有数据，读取检尺设置
            if (jc.isEmpty()) return null;
            tickColumns = jc.getCodeList();
        }
        return tickColumns;
    }

    /**
     * 加载数据列表
     */
    private void loadData() {
        // doInBackground runs on a worker thread and onPostExecute on the UI thread, so dataList
        // and the view change only on the UI thread.
        new AsyncTask<Object, Object, List<RecordSource>>() {

            @Override
            protected List<RecordSource> doInBackground(Object... params) {
                return loadRows(tableConfig, dataParams);
            }

            @Override
            protected void onPostExecute(List<RecordSource> rows) {
                dataList = rows;
                bindAdapter();
            }
        }.execute();
    }

    private void bindAdapter() {
        adapter = createAdapter(this);
        // createAdapter returns null for any type other than 1, 2 or 3.
        if (adapter == null) {
            showToast("表格配置错误：请检查表格类型配置是否正确。");
            return;
        }
        adapter.setExcelListener(this);
        adapter.setDictionarySource(this);
        // Before the first load completes dataList is null and the adapter is attached without
        // rows.
        if (dataList != null)
            adapter.setData(dataList);
        excelView.setAdapter(adapter);
    }

    /**
     * Only an ExcelCellContext has a column field, so other configs open no dialog; that field's
     * key selects the dictionary handed to the dialog with the current settings.
     */
    private void showJcSettingDialog() {
        if (!(tableConfig instanceof ExcelCellContext)) return;
        ExcelCellContext ex = (ExcelCellContext) tableConfig;
        String title = ex.getColumnField().getKey();
        Dictionary2 dictionary = findDictionary(title, "");
        GaugeSettingDialog dialog = new GaugeSettingDialog(this, dictionary, jcSetting);
        dialog.setSaveListener(settingListener);
        dialog.show();
    }

    /**
     * Ticks come, in order, from settings saved in this session, then from the rows, and otherwise
     * the settings dialog opens. With loaded but empty rows and stored settings, getColumnValues
     * returns the stored codes and buildTickLabels the stored labels, so no dialog opens.
     */
    protected JcExcelAdapter createJcAdapter(Context context, ExcelCellContext ex) {
        JcExcelAdapter adapter = new JcExcelAdapter(context, ex);
        // 如果用户手动设置过检尺表头
        if (settingSaved) {
            adapter.setLeftTicks(jcSetting.getTickLabels());
            adapter.setTopTicks(jcSetting.getCodeList());
        } else {
            // 优先根据模板数据设置检尺坐标
            if (dataList != null) {
                List<String> tickColumns = getColumnValues(dataList, jcSetting);
                if (tickColumns != null && !tickColumns.isEmpty()) {
                    adapter.setLeftTicks(buildTickLabels(dataList));
                    adapter.setTopTicks(tickColumns);
                } else {// 模板数据为空时提示输入检尺设置
                    showJcSettingDialog();
                }
            }
        }
        return adapter;
    }

    protected ExcelAdapter createListAdapter(Context context) {
        List<String> columnNames = getHeaders();
        // Treats any type 2 or 3 config as a ListCellContext and passes 50 rows per page.
        return new ListExcelAdapter(context, (ListCellContext) tableConfig, pageSize, columnNames);
    }

    public ExcelAdapter createAdapter(Context context) {
        int type = tableConfig.getType();
        switch (type) {
            case 2:
                return createListAdapter(context);
            case 3:
                return createListAdapter(context);
            case 1:
                return createJcAdapter(context, (ExcelCellContext) tableConfig);
        }
        return null;
    }

    /**
     * Returns an empty GaugeConfig unless the stored JSON has min_jj, max_jj and spacing all above
     * zero and a non-empty codes string, which is split on commas: "a,b" gives [a, b]. Any parse
     * failure also yields the empty config.
     */
    protected GaugeConfig loadJcSetting() {
        GaugeConfig config = new GaugeConfig();
        try {
            SharedPreferences spf = this.getSharedPreferences("data", Context.MODE_PRIVATE);
            String jsonData = spf.getString("jcSetting", "");
            if (!TextUtils.isEmpty(jsonData)) {
                JSONObject jo = new JSONObject(jsonData);
                JsonMap jh = new JsonMap(jo);
                int minJj = jh.optInt("min_jj", 0);
                int maxJj = jh.optInt("max_jj", 0);
                int spacing = jh.optInt("spacing", 0);
                String codes = jh.optString("codes", "");
                if (maxJj > 0 && minJj > 0 && spacing > 0 && !TextUtils.isEmpty(codes)) {
                    ArrayList<String> codeList = new ArrayList<>(Arrays.asList(codes.split(",")));
                    config = new GaugeConfig(minJj, maxJj, spacing, codeList);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return config;
    }

    /**
     * Only type 1 grids get these four items, whose ids are the ones menuListener switches on.
     */
    protected void addMenuItems() {
        // 检尺录入按钮
        if (tableConfig != null && tableConfig.getType() == 1) {
            List<MenuItem2> items = new ArrayList<>();
            items.add(new MenuItem2(100000, "检尺设置", menuListener));
            items.add(new MenuItem2(100001, "加株", menuListener));
            items.add(new MenuItem2(100002, "减株", menuListener));
            items.add(new MenuItem2(100003, "输入", menuListener));
            addMenus(items);
        }
    }

    /**
     * Writes under "jcSetting" in the "data" preferences, where loadJcSetting reads, with commit
     * writing synchronously. Returns true only when no exception was thrown; onSaved ignores the
     * result.
     */
    protected boolean saveJcSetting(GaugeConfig data) {
        boolean refreshView = false;
        try {
            JSONObject jo = new JSONObject();
            jo.put("min_jj", data.getMin());
            jo.put("max_jj", data.getMax());
            jo.put("spacing", data.getStep());
            jo.put("codes", data.getCodes());
            // 将Json对象保存到SharedPreferences
            String jsonData = jo.toString();
            SharedPreferences spf = this.getSharedPreferences("data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = spf.edit();
            editor.putString("jcSetting", jsonData);
            editor.commit();
            refreshView = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return refreshView;
    }

    @Override
    protected boolean keycodeBack() {
        return false;
    }

    /**
     * Without an intent or a matching config, tableConfig stays null, which initView and onResume
     * check. jcSetting is loaded only for type 1 and stays null otherwise.
     */
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        excelId = intent.getStringExtra("excel_id");
        dataParams = intent.getStringExtra("dataParams");
        tableConfig = ExcelConfigManager.getInstance().getCellContext(excelId);
        if (tableConfig == null) return;
        if (tableConfig.getType() == 1) {
            jcSetting = loadJcSetting();
        }
        setTitle(tableConfig.getTitle());
    }

    protected void initView() {
        if (tableConfig == null) {
            showToast("表格初始化失败：未获取到表格配置文件。");
            return;
        }
        excelView = findViewById(R.id.excel_view);
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        // initData must come before addMenuItems, which reads tableConfig's type; initView must
        // follow setContentView so findViewById finds the ExcelView.
        initData();
        setContentView(R.layout.activity_excel);
        addMenuItems();
        initView();
    }

    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        // Each resume starts a new load, so returning to this screen rebuilds the grid from
        // freshly loaded rows.
        if (tableConfig != null) {
            loadData();
        }
    }

    private void showToast(String msg) {
        Dialogs.showMessage(this, msg);
    }

    public List<String> getHeaders() {
        return headers;
    }
}
