/*
 * Drives a list screen over one table. A subclass supplies a config and a settings key;
 * onCreate_try copies the config into fields, loads stored settings and widens them with values
 * queried from the table, then adds a list fragment built from a clone of the config. Four
 * title-bar buttons share one listener that dispatches on the button text, either switching the
 * fragment between modes 0, 1 and 2 or opening the settings dialog. Saving in that dialog replaces
 * the shared settings field and pushes it into the fragment, while choosing values in it deletes
 * the matching rows for the current key value.
 */
package com.draderio.mapzone.mzlistview_new.jianchi2;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.draderio.R;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

import dictionary.CodeTable;
import data.DataManager;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;
import dialog.SettingsDialog;
import jianchi.JianChiAdapter2;
import jianchi.JianChiConfig;
import jianchi.JianChiFragment;
import app.data.DataProvider;
import settings.JianChiSettings;

public abstract class BaseJianChiActivity extends MzTitleBarActivity {
    /**
     * 列表表名
     */
    private String tableName;
    /**
     * 码值字段名称
     */
    private String columnName;
    /**
     * 分组字段
     */
    private String groupKey;

    /**
     * 关键字字段名
     */
    private String keyColumn;
    /**
     * 关键字值
     */
    private String keyValue;

    private Vibrator vibrator;
    private JianChiSettings settings;
    private JianChiFragment listFragment;
    /**
     * Replaced in createListFragment by the object returned from clone(), which is the one handed
     * to the fragment.
     */
    private JianChiConfig config;
    private JianChiAdapter2 adapter;

    public abstract JianChiConfig getConfig();

    protected abstract String getSettingsKey();

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_bzdjian_chi_single_tab);
        // initData must run first, because the title lookup and the fragment creation in initView
        // read tableName, config and settings set there.
        initData();
        initView();
    }

    private void initData() {
        config = getConfig();
        tableName = config.getTableName();
        columnName = config.getColumnName();;
        groupKey = config.getGroupKey();
        keyColumn = config.getKeyColumn();
        keyValue = config.getKeyValue();
        settings = loadSettings();
    }

    private void initTitle() {
        TableQuery tab = DataManager.getInstance().getTableByName(tableName);
        if (tab != null) {
            setTitle(tab.toString());
        }
    }



    private void initView() {
        initTitle();
        addMenuButtons();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // listFragment is still null at this point, so only the button highlight changes, marking
        // add mode (0) as the starting mode.
        switchMode(0);

        listFragment = createListFragment();
        if (listFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_mei_mu_jian_chi_frame_layout, listFragment)
                    .commitAllowingStateLoss();
        }
    }

    private JianChiFragment createListFragment() {
        if (config == null) {
            return null;
        }
        config = config.clone();
        JianChiFragment fragment = JianChiFragment.newInstance(config, settings);
        fragment.setAdapter(adapter);
        return fragment;
    }

    private JianChiSettings loadSettings() {
        JianChiSettings settings = JianChiSettings.fromKey(getSettingsKey());
        // Argument order matters: the stored end value goes in as softStart and the stored start
        // value as deviation.
        JianChiSettings calculated = calculateSoftValues(settings.getEndValue(),
                settings.getStartValue(), settings.getStep());
        // The calculated settings are used unless they report empty, in which case the stored ones
        // are kept.
        return calculated.isEmpty() ? settings : calculated;
    }

    /**
     * 按 KeyColumn 为字符串类型计算各尺寸
     */
    private JianChiSettings calculateSoftValues(int softStart, int deviation, int step) {
        // 1.计算期数，受 keyColumn 影响
        String table = tableName;
        // Despite its name, keyCol holds columnName, so the distinct values come from that column,
        // filtered by keyColumn equal to keyValue.
        String keyCol = columnName;
        String groupColumn = config.getGroupField();
        JianChiSettings settings = new JianChiSettings();

        TableQuery tab = DataManager.getInstance().getOrFindTable(table);
        ArrayList<String> qsValues = tab.queryDistinctSorted(keyCol, keyColumn + "=" + quoteLiteral(keyValue));
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        // Empty strings are skipped and the rest are joined with commas, so "", "2", "4" become
        // "2,4". If nothing remains, the fresh settings are returned before any start, end or step
        // is set.
        for (String qs : qsValues) {
            if (qs.isEmpty()) {
                continue;
            }
            if (isFirst) {
                isFirst = false;
            } else {
                sb.append(",");
            }
            sb.append(qs);
        }
        String strQsList = sb.toString();
        if (strQsList.isEmpty()) {
            return settings;
        }
        settings.setValueList(strQsList);

        //2.计算最大最小值的 softValue
        DataProvider dp = tab.getDataLayer();
        // MAX and MIN of the group field are read over the same key filter; when no row comes
        // back, the value stays 0.
        String sql = "SELECT MAX(" + groupColumn + ") AS MAX FROM " + table +
                " WHERE " + keyColumn + "=" + quoteLiteral(keyValue);
        int softMax = 0, softMin = 0;
        RowSet rs = dp.queryAll(sql);
        if (rs != null && rs.getRowCount() > 0) {
            softMax = (int) rs.getRow(0).getDouble("MAX");
        }
        sql = "SELECT MIN(" + groupColumn + ") AS MIN FROM " + table +
                " WHERE " + keyColumn + "=" + quoteLiteral(keyValue);
        rs = dp.queryAll(sql);
        if (rs != null && rs.getRowCount() > 0) {
            softMin = (int) rs.getRow(0).getDouble("MIN");
        }
        // Start becomes the larger of the table maximum and the stored start: stored start 10 with
        // MAX 24 gives 24, and with no rows softMax is 0, so 10 is kept.
        int dev = Math.max(softMax, deviation);
        settings.setStartValue(dev);
        // End takes the smaller of the table minimum and the stored end only when the minimum is
        // positive: MIN 8 with stored end 6 gives 6, and MIN 0 keeps the stored end.
        dev = softMin > 0 ? Math.min(softMin, softStart) : softStart;
        settings.setEndValue(dev);
        settings.setStep(step);
        return settings;
    }

    /**
     * Wraps the value in single quotes and doubles any inner quote, so a'b becomes 'a''b'. A null
     * value becomes the text 'null' through String.valueOf.
     */
    private static String quoteLiteral(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    @Override
    protected void onResume_try() {
        // The dialog opens on every resume while no usable settings exist, so the user is prompted
        // until something is saved.
        if (settings == null || settings.isEmpty()) {
            showSettingsDialog();
        }
    }

    /**
     * The labels double as dispatch keys: onMenuItemClick, switchMode and the highlight methods
     * look buttons up by these exact strings, so renaming one means changing all of them.
     */
    protected void addMenuButtons() {
        addMenuButton("减株", menuClickListener);
        addMenuButton("加株", menuClickListener);
        addMenuButton("输入", menuClickListener);
        addMenuButton("检尺设置", menuClickListener);
    }

    /**
     * As a field initializer, the listener exists before onCreate_try calls addMenuButtons. The
     * cast expects each menu view to be a TextView, and any exception from a click is printed
     * rather than thrown.
     */
    private SafeViewClickListener menuClickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) {
            try {
                onMenuItemClick((TextView) v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns the code table for the column's field, fetched with an empty second argument, or
     * null when the table is unknown; the settings dialog receives whichever of these it gets.
     */
    protected CodeTable createFilter(String table, String column) {
        TableQuery tab = DataManager.getInstance().getTableByName(table);
        if (tab != null) {
            FieldDef fd = tab.findField(column);
            return DataManager.getInstance().getFileSourceFor(fd, "");
        }
        return null;
    }

    @Override
    protected boolean keycodeBack() {
        return false;
    }

    protected void onMenuItemClick(TextView view) {
        // Vibrator.vibrate takes milliseconds, so each press gives a 40 ms pulse, even for a label
        // that no case matches.
        vibrator.vibrate(40);
        switch (view.getText().toString()) {
            case "减株":
                switchMode(1);
                break;
            case "加株":
                switchMode(0);
                break;
            case "输入":
                switchMode(2);
                break;
            case "检尺设置":
                showSettingsDialog();
                break;
        }
    }

    /**
     * A selected button is drawn green at size 16, and resetMenuButton restores white at size 14.
     * Both do nothing when getMenuView finds no view.
     */
    private void highlightMenuButton(String text) {
        TextView view = (TextView) getMenuView(text);
        if (view != null) {
            view.setTextColor(Color.GREEN);
            view.setTextSize(16);
        }
    }

    private void resetMenuButton(String text) {
        TextView view = (TextView) getMenuView(text);
        if (view != null) {
            view.setTextColor(Color.WHITE);
            view.setTextSize(14);
        }
    }

    /**
     * All three mode buttons are reset before one is highlighted, so exactly one is marked for
     * modes 0 to 2 and none for any other value. The settings button is never touched.
     */
    protected void switchMode(int mode) {
        if (listFragment != null) {
            listFragment.setMode(mode);
        }
        // 重置每个按钮的状态
        resetMenuButton("输入");
        resetMenuButton("加株");
        resetMenuButton("减株");
        // 根据mode设置选中项：0 加株，1 减株，2 输入
        switch (mode) {
            case 0:
                highlightMenuButton("加株");
                break;
            case 1:
                highlightMenuButton("减株");
                break;
            case 2:
                highlightMenuButton("输入");
                break;
        }
    }

    public void showSettingsDialog() {
        CodeTable filter = createFilter(tableName, columnName);
        SettingsDialog dialog = new SettingsDialog(BaseJianChiActivity.this, filter, settings);
        dialog.setListener(new SettingsDialog.SettingsListener() {

            @Override
            public void onSettingsSaved(JianChiSettings settings) {
                settings.setKey(getSettingsKey());
                // The parameter shadows the field, hence the qualified assignment. onResume_try
                // reads this field to decide whether to prompt again.
                BaseJianChiActivity.this.settings = settings;
                if (listFragment != null) {
                    // The fragment's argument bundle is also updated under "jcSettings", so its
                    // arguments no longer hold the settings it was created with.
                    listFragment.getArguments().putSerializable("jcSettings",settings);
                    listFragment.applySettings(settings);
                    listFragment.refresh();
                }
            }

            @Override
            public void onValuesSelected(List<String> values) {
                // A null or empty selection deletes nothing.
                String query = "";
                if (values != null && values.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for(String value:values) {
                        sb.append(",");
                        sb.append(quoteLiteral(value));
                    }
                    // Each value is prefixed with a comma and the first comma is then cut off:
                    // values 3 and 5 give ",'3','5'" and then "'3','5'".
                    String ids = sb.toString().substring(1);

                    // Rows are removed only within the current key value, limited to the chosen
                    // values of the code column.
                    query = "DELETE FROM " + tableName + " WHERE " + keyColumn + "=" + quoteLiteral(keyValue) +
                            " AND " + columnName + " in (" + ids + ")";
                    // The table's own data layer is preferred; when the table lookup fails, the
                    // statement runs on the meta connection.
                    DataProvider provider = null;
                    TableQuery tq = DataManager.getInstance().getTableByName(tableName);
                    if (tq != null) {
                        provider = tq.getDataLayer();
                    } else {
                        provider = DataManager.getInstance().getMetaConnection();
                    }

                    provider.executeSql(query);
                }
            }
        });
        dialog.show();
    }

}
