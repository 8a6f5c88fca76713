package cn.dradavo.mapzone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.adapter.ChildListAdapter;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.databinding.ActivityChildTableListDataBinding;
import cn.dradavo.mapzone.databinding.FragmentSidebarListLayoutBinding;
import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.TableQuery;

import com.calvira.dradavo.base.MzTitleBarActivity;

/**
 * 子表记录列表：子表（tableName）中关联字段（relationField，逗号分隔）等于父记录值（relationValue）的
 * 记录，列出表的前四个字段。新增的记录带上关联字段的值（和 mzguid），保存后打开；点一条记录在该表的
 * 详情界面里编辑，回到列表时重新读取。
 */
public class ChildListActivity extends MzTitleBarActivity implements ChildListAdapter.ChildSelectionListener {
    private TableQuery table;
    private String[] fields;
    private String[] values;
    private ChildListAdapter adapter;
    private int position = -1;

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        ActivityChildTableListDataBinding binding = ActivityChildTableListDataBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        table = DataManager.getInstance().getOrFindTable(getIntent().getStringExtra("tableName"));
        fields = getIntent().getStringExtra("relationField").split(",");
        values = getIntent().getStringExtra("relationValue").split(",", -1);
        setTitle(table.toString());
        FragmentSidebarListLayoutBinding list = FragmentSidebarListLayoutBinding.inflate(getLayoutInflater(), binding.flLayoutChildTableActivity, true);
        list.tvTitleSidebarList.setText(table.toString());
        list.flButtonBackSidebarForm.setOnClickListener(v -> finish());
        list.flButtonSidebarAdd.setOnClickListener(v -> addRecord());
        List<FieldDef> fieldDefs = table.getDataFields();
        List<FieldDef> columns = new ArrayList<>(fieldDefs.subList(0, Math.min(4, fieldDefs.size())));
        TextView[] titles = {list.flSidebarListviewTitleV1, list.flSidebarListviewTitleV2, list.flSidebarListviewTitleV3, list.flSidebarListviewTitleV4};
        for (int i = 0; i < columns.size(); i++) {
            titles[i].setVisibility(View.VISIBLE);
            titles[i].setText(columns.get(i).toString());
        }
        adapter = new ChildListAdapter(this, new ArrayList<DataRow>(), table, true);
        adapter.setColumns(columns);
        adapter.setSelectionListener(this);
        list.flSidebarListview.setAdapter(adapter);
        list.flSidebarListview.setOnItemClickListener((parent, view, index, id) -> open((DataRow) adapter.getItem(index)));
    }

    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        List<DataRow> rows = new ArrayList<>();
        for (DataRow row : table.queryRows("*", null).getRows()) {
            if (isChild(row)) {
                rows.add(row);
            }
        }
        adapter.setRecords(rows);
        adapter.notifyDataSetChanged();
    }

    private boolean isChild(DataRow row) {
        for (int i = 0; i < fields.length; i++) {
            if (!TextUtils.equals(row.getValue(fields[i]), values[i])) {
                return false;
            }
        }
        return true;
    }

    private void addRecord() {
        DataRow row = new DataRow(table.getTableName());
        for (int i = 0; i < fields.length; i++) {
            row.setValue(fields[i], values[i]);
        }
        if (table.findField("mzguid") != null) {
            row.setValue("mzguid", UUID.randomUUID().toString());
        }
        if (row.save()) {
            open(row);
        }
    }

    private void open(DataRow row) {
        Intent intent = new Intent(this, APPConfiguration.DetailSettings.getActivityClass(table.getTableName()));
        intent.putExtra("tableName", table.getTableName());
        intent.putExtra("PRIMARY_KEY", row.getPrimaryKeyValue());
        startActivity(intent);
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void clearSelection() {
    }
}
