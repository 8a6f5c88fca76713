/*
 * Lets the user bind each back-fill row of one table to a field of that table, then saves the
 * bindings and either returns the current record's remapped values or applies the results to every
 * record. onCreate_try must run initData, initView and loadData in that order: the view needs the
 * helper and alias, and loading needs the adapter. Every exit path (back key, toolbar back, title
 * button, menu save) goes through the confirm and save dialogs, which share the saveType field
 * with saveBackFill.
 */
package cn.dradavo.mapzone.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BackFillAdapter;
import app.model2.BackFillField;
import app.model2.BackFillHelper;
import app.dialog4.BottomSelectDialog;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.FieldDef;
import data.TableQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import task.ProgressTask;
import task.TaskCallback;

public class BackFillSettingActivity extends MzTitleBarActivity {

    private RecyclerView recyclerView;
    private BackFillAdapter adapter;
    /**
     * Created in initData and used for loading columns, querying values, saving and applying
     * results.
     */
    private BackFillHelper backFillManager;
    private String tableName;
    private String tableAlias;
    private String dataId;
    /**
     * Values of the record named by dataId, loaded once in loadData and remapped on a
     * current-record save.
     */
    private JSONObject backFillValues;
    /**
     * Starts at 0 (current record) and keeps the last radio choice across openings of the save
     * dialog; 1 means every record.
     */
    private int saveType = 0;

    private BottomSelectDialog.OnSelectListener rowBindListener = new BottomSelectDialog.OnSelectListener() {
        @Override
        public void onSelect(BackFillField row, FieldDef field) {
            // A null field clears the row's binding, so both column and suffix become empty rather
            // than keeping the old field.
            if (field == null) {
                row.setColumn("");
                row.setSuffix("");
                adapter.notifyDataSetChanged();
                return;
            }
            row.setColumn(field.fieldName);
            row.setSuffix(field.aliasName);
            adapter.notifyDataSetChanged();
        }
    };

    private void loadData() {
        // Rows come from the saved column bindings, and the adapter also gets the record's values
        // so it can show them beside each row.
        List<BackFillField> list = backFillManager.loadColumns(tableName);
        backFillValues = backFillManager.queryCalcJson(tableName, dataId);
        adapter.setList(list);
        adapter.setDetails(backFillValues);
        adapter.notifyDataSetChanged();
    }

    private void saveBackFill(int saveType) {
        List<BackFillField> list = adapter.getList();
        // The bindings are stored for both save types before anything else happens.
        backFillManager.saveColumns(tableName, list);
        if (saveType == 0) {
            // Only the current record is handled here: its values are remapped to the new bindings
            // and handed back to the caller as a JSON string under "backFillValues".
            JSONObject newValues = backFillManager.remapJson(backFillValues, list);
            Intent intent = new Intent();
            intent.putExtra("backFillValues", newValues.toString());
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Applying results to all records runs in doingOperate off the UI thread; the activity
        // closes only in resultOperate, after that work ends. No result intent is set on this
        // path.
        new ProgressTask(BackFillSettingActivity.this, "", new TaskCallback() {

            @Override
            public boolean resultOperate(Context contenxt, Object obj) throws Exception {
                BackFillSettingActivity.this.finish();
                return false;
            }

            @Override
            public Object doingOperate() throws Exception {
                backFillManager.applyCalcResults(tableName);
                return null;
            }

            @Override
            public void resultCancel(Context contenxt) throws Exception {
            }
        }).execute();
    }

    @Override
    protected boolean keycodeBack() {
        // The back key opens the unsaved-changes prompt instead of closing at once.
        showExitConfirmDialog();
        return true;
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setActionInfo("回填设置");
        setContentView(R.layout.activity_backfill_setting_layout);
        setTitle("回填设置");
        // initData must come first because initView reads tableAlias and backFillManager.
        initData();
        initView();
        loadData();
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showExitConfirmDialog();
        }
    };

    private void showExitConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The negative button closes without saving; the positive one opens the save-type dialog.
        builder.setTitle("提示")
                .setMessage("回填设置数据未保存，是否保存？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showSaveDialog();
                    }
                });
        builder.show();
    }

    private void showSaveDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_backfillseting_save_layout, null);
        RadioGroup typeGroup = view.findViewById(R.id.save_type_group);
        TextView tvWarning = view.findViewById(R.id.tv_warning);
        // The placeholder in the layout's warning text is swapped for the table's display name.
        tvWarning.setText(tvWarning.getText().toString().replace("【采伐小班】", "【" + tableAlias + "】"));
        AlertDialog dlg = dialog.create();
        // This must be requested before show(), or the window feature cannot be changed.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏title
        dlg.show();
        // The custom view replaces the whole window content after show(), with the padding and
        // background cleared so only the layout is drawn.
        dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.getWindow().setContentView(view);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        // Width is 90% of the display, e.g. 1080 px gives 972 px.
        lp.width = (int) (dlg.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9); // 设置宽度
        dlg.getWindow().setAttributes(lp);
        // Clearing this flag lets the soft keyboard appear for any input in the custom view.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing all records shows the warning; choosing the current record hides it
                // while keeping its space.
                if (checkedId == R.id.radio_type_all) {
                    saveType = 1;
                    tvWarning.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radio_type_current) {
                    saveType = 0;
                    tvWarning.setVisibility(View.INVISIBLE);
                }
            }
        });
        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves with whatever type is held in the field at click time, then closes the
                // dialog.
                saveBackFill(saveType);
                dlg.dismiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        // The table's fields feed the adapter's selection list, and rowBindListener receives each
        // pick.
        ArrayList<FieldDef> fields = backFillManager.getLayerItems(tableName);
        adapter = new BackFillAdapter(context, fields, tableAlias);
        adapter.setSelectListener(rowBindListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        addMenuButton("保存", new SafeViewClickListener() {
            @SuppressLint("MissingInflatedId")
            @Override
            public void onClick_try(View v) throws Exception {
                showSaveDialog();
            }
        });
        TextView tableNameTv = findViewById(R.id.tv_table_name);
        TextView tvMessage = findViewById(R.id.tv_message);
        tableNameTv.setText(tableAlias);
        // Same placeholder swap as the save dialog's warning, applied to the page message.
        tvMessage.setText(tvMessage.getText().toString().replace("【采伐小班】", "【" + tableAlias + "】"));
        findViewById(R.id.tool_bar_back).setOnClickListener(backClickListener);
        findViewById(R.id.btn_title_base_activity).setOnClickListener(backClickListener);
    }

    public void initData() {
        Intent intent = getIntent();
        // Without an intent, tableName, dataId and tableAlias stay null; tableAlias also stays
        // null when no table matches the name.
        if (intent != null) {
            tableName = intent.getStringExtra("tableName");
            dataId = intent.getStringExtra("dataId");
            TableQuery table = DataManager.getInstance().getTableByName(tableName);
            if (table != null) {
                tableAlias = table.getDisplayName();
            }
        }
        backFillManager = new BackFillHelper(BackFillSettingActivity.this);
    }
}
