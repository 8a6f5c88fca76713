package cn.dradavo.mapzone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.cell.ValueFormat;
import cn.dradavo.mapzone.databinding.ActivityMultipleChoiceFieldBinding;
import data.DataManager;
import data.FieldDef;
import data.TableQuery;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图层高级设置“可多选字段”：勾选表中字典字段，确定时以广播“可多选字段”交回
 * （INTENTLAYERADVANCESEVALUE 为逗号分隔的字段名，MULTIPLECHOICEFIELD 为字段名列表）
 */
public class MultipleChoiceFieldActivity extends MzTitleBarActivity {

    private ActivityMultipleChoiceFieldBinding binding;
    private final List<FieldDef> fields = new ArrayList<>();

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        binding = ActivityMultipleChoiceFieldBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String title = getIntent().getStringExtra("INTENTLAYERADVANCESETITLE");
        setTitle(TextUtils.isEmpty(title) ? "可多选字段" : title);

        TableQuery table = DataManager.getInstance().getTableByName(getIntent().getStringExtra("TableName"));
        if (table != null && table.getFieldDefs() != null) {
            for (FieldDef field : table.getFieldDefs()) {
                ValueFormat format = field.getUniFormat();
                if (format == ValueFormat.UniValueFormatLevelDictionary || format == ValueFormat.UniValueFormatNoLevelDictionary) {
                    fields.add(field);
                }
            }
        }
        List<String> names = new ArrayList<>();
        for (FieldDef field : fields) {
            names.add(TextUtils.isEmpty(field.aliasName) ? field.fieldName : field.aliasName + "(" + field.fieldName + ")");
        }
        ListView listView = binding.fieldlistview;
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));

        String value = getIntent().getStringExtra("INTENTLAYERADVANCESEVALUE");
        List<String> selected = TextUtils.isEmpty(value) ? new ArrayList<>() : Arrays.asList(value.split(","));
        for (int i = 0; i < fields.size(); i++) {
            listView.setItemChecked(i, selected.contains(fields.get(i).fieldName));
        }
        listView.setOnItemClickListener((parent, view, position, id) -> showValue());
        binding.cleanvalue.setOnClickListener(v -> {
            listView.clearChoices();
            listView.invalidateViews();
            showValue();
        });
        showValue();

        addMenuButton("确定", new SafeViewClickListener() {
            @Override
            public void onClick_try(View view) {
                ArrayList<CharSequence> names = selectedNames();
                Intent intent = new Intent("可多选字段");
                intent.putExtra("INTENTLAYERADVANCESEVALUE", TextUtils.join(",", names));
                intent.putCharSequenceArrayListExtra("MULTIPLECHOICEFIELD", names);
                LocalBroadcastManager.getInstance(MultipleChoiceFieldActivity.this).sendBroadcast(intent);
                finish();
            }
        });
    }

    private ArrayList<CharSequence> selectedNames() {
        ArrayList<CharSequence> names = new ArrayList<>();
        SparseBooleanArray checked = binding.fieldlistview.getCheckedItemPositions();
        for (int i = 0; i < fields.size(); i++) {
            if (checked != null && checked.get(i)) {
                names.add(fields.get(i).fieldName);
            }
        }
        return names;
    }

    private void showValue() {
        binding.valuetext.setText(TextUtils.join(",", selectedNames()));
    }
}
