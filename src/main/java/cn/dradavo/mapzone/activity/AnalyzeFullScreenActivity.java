package cn.dradavo.mapzone.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.backup2.AnalyzeHistoryCache;
import cn.dradavo.mapzone.bean.TemplateAnalyzeBean;
import cn.dradavo.mapzone.databinding.LiebiaoAnalyzeContentFullScreenFgBinding;
import data.DataManager;
import data.DataRow;
import data.RowSet;
import data.TableQuery;

import com.calvira.dradavo.base.MzTryActivity;

/**
 * 叠加分析结果全屏显示：按 ANALYZE_FILTER（分析记录串：目标表*分析条件;分析字段;是否合计;结果表）
 * 把结果表中相交的图斑按分析条件分组、分析字段求和列成表，选了合计时末行为合计
 */
public class AnalyzeFullScreenActivity extends MzTryActivity {

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        LiebiaoAnalyzeContentFullScreenFgBinding binding = LiebiaoAnalyzeContentFullScreenFgBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.analyzeFullScreenBack.setOnClickListener(v -> finish());
        TemplateAnalyzeBean template = AnalyzeHistoryCache.getInstance().parseAnalyzeBean(getIntent().getStringExtra("ANALYZE_FILTER"));
        binding.analyzeFullScreenTitle.setText(template == null || TextUtils.isEmpty(template.getAnalyzeName()) ? "分析结果" : template.getAnalyzeName());
        TableQuery result = template == null ? null : DataManager.getInstance().getTableByName(template.getAnalyzeName());
        if (result == null) {
            return;
        }
        List<String> groups = template.getAnalyzeConditions();
        List<String> sums = new ArrayList<>();
        for (String field : template.getAnalyzeFields()) {
            sums.add("SUM(" + field + ")");
        }
        TableLayout table = new TableLayout(this);
        List<String> header = new ArrayList<>(groups);
        header.addAll(template.getAnalyzeFields());
        addRow(table, header);
        String from = " FROM " + template.getAnalyzeName();
        String select = "SELECT " + TextUtils.join(",", groups) + (groups.isEmpty() ? "" : ",") + TextUtils.join(",", sums) + from;
        addRows(table, result.getDataLayer().queryAll(groups.isEmpty() ? select : select + " GROUP BY " + TextUtils.join(",", groups)), 0);
        if ("是".equals(template.getIsShowTotal())) {
            addRows(table, result.getDataLayer().queryAll("SELECT " + TextUtils.join(",", sums) + from), groups.size());
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(table);
        binding.analyzeFullScreenContent.addView(scroll);
    }

    /** Adds each row of the query; a total row fills the group columns with its label and blanks. */
    private void addRows(TableLayout table, RowSet rows, int groupColumns) {
        for (int i = 0; rows != null && i < rows.getRowCount(); i++) {
            DataRow row = rows.getRow(i);
            List<String> cells = new ArrayList<>();
            for (int col = 0; col < groupColumns; col++) {
                cells.add(col == 0 ? "合计" : "");
            }
            for (int col = 0; col < row.getFieldCount(); col++) {
                cells.add(row.getValueAt(col));
            }
            addRow(table, cells);
        }
    }

    private void addRow(TableLayout table, List<String> cells) {
        TableRow row = new TableRow(this);
        for (String cell : cells) {
            TextView text = new TextView(this);
            text.setPadding(12, 6, 12, 6);
            text.setText(cell);
            row.addView(text);
        }
        table.addView(row);
    }
}
