/*
 * The tally list of one plot: its trees (the rows of the config's table whose key column holds
 * the key value) counted by column code and diameter class, in a grid that JianChiAdapter2 draws
 * (its own one unless setAdapter gives one). A tapped cell acts by the mode: 0 adds a tree with
 * the cell's code and class, 1 removes one, 2 asks for the count and adds or removes trees to
 * reach it. A tree's class is the one nearest its diameter. refresh reads the trees again.
 */
package jianchi;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import data.DataManager;
import data.DataRow;
import data.RowSet;
import data.TableQuery;
import settings.JianChiSettings;

public class JianChiFragment extends Fragment {
    private JianChiConfig config;
    private JianChiSettings settings;
    private JianChiAdapter2 adapter;
    private RecyclerView gridView;
    private int mode;
    private final List<Integer> classes = new ArrayList<>();
    private final List<String> codes = new ArrayList<>();
    private List<DataRow>[][] trees;

    public static JianChiFragment newInstance(JianChiConfig config, JianChiSettings settings) {
        JianChiFragment fragment = new JianChiFragment();
        Bundle args = new Bundle();
        args.putSerializable("jcConfig", config);
        args.putSerializable("jcSettings", settings);
        fragment.setArguments(args);
        return fragment;
    }

    public void setAdapter(JianChiAdapter2 adapter) {
        this.adapter = adapter;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void applySettings(JianChiSettings settings) {
        this.settings = settings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        config = (JianChiConfig) getArguments().getSerializable("jcConfig");
        if (settings == null) {
            settings = (JianChiSettings) getArguments().getSerializable("jcSettings");
        }
        if (adapter == null) {
            adapter = new JianChiAdapter2(inflater.getContext());
        }
        adapter.setCellListener(this::onCellClick);
        gridView = new RecyclerView(inflater.getContext());
        gridView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 1));
        gridView.setAdapter(adapter);
        refresh();
        return gridView;
    }

    private static String quoteLiteral(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    private int classOf(DataRow row) {
        String value = row.getValue(config.getGroupField());
        if (value == null || value.isEmpty()) return -1;
        double d = row.getDouble(config.getGroupField());
        int best = -1;
        for (int i = 0; i < classes.size(); i++) {
            if (best < 0 || Math.abs(classes.get(i) - d) < Math.abs(classes.get(best) - d)) best = i;
        }
        return best;
    }

    @SuppressWarnings("unchecked")
    public void refresh() {
        if (gridView == null || config == null) return;
        classes.clear();
        codes.clear();
        if (settings != null && !settings.isEmpty()) {
            int low = Math.min(settings.getStartValue(), settings.getEndValue());
            int high = Math.max(settings.getStartValue(), settings.getEndValue());
            for (int v = low; v <= high; v += settings.getStep()) classes.add(v);
            codes.addAll(Arrays.asList(settings.getValueList().split(",")));
        }
        trees = new List[classes.size()][codes.size()];
        for (List<DataRow>[] line : trees) {
            for (int c = 0; c < line.length; c++) line[c] = new ArrayList<>();
        }
        TableQuery tab = DataManager.getInstance().getTableByName(config.getTableName());
        RowSet rs = tab == null ? null : tab.queryRows("*", config.getKeyColumn() + "=" + quoteLiteral(config.getKeyValue()));
        for (int i = 0; rs != null && i < rs.getRowCount(); i++) {
            DataRow row = rs.getRow(i);
            int r = classOf(row);
            int c = codes.indexOf(row.getValue(config.getColumnName()));
            if (r >= 0 && c >= 0) trees[r][c].add(row);
        }
        List<String> rowLabels = new ArrayList<>();
        for (Integer v : classes) rowLabels.add(String.valueOf(v));
        int[][] counts = new int[classes.size()][codes.size()];
        for (int r = 0; r < classes.size(); r++) {
            for (int c = 0; c < codes.size(); c++) counts[r][c] = trees[r][c].size();
        }
        ((GridLayoutManager) gridView.getLayoutManager()).setSpanCount(codes.size() + 1);
        adapter.setGrid(rowLabels, new ArrayList<>(codes), counts);
    }

    private void addTree(int row, int column) {
        DataRow tree = new DataRow(config.getTableName());
        tree.setValue(config.getKeyColumn(), config.getKeyValue());
        tree.setValue(config.getColumnName(), codes.get(column));
        tree.setValue(config.getGroupField(), String.valueOf(classes.get(row)));
        tree.save();
    }

    private void removeTree(DataRow tree) {
        TableQuery tab = DataManager.getInstance().getTableByName(config.getTableName());
        if (tab != null) tab.getDataLayer().delete(config.getTableName(), tree);
    }

    private void setCount(int row, int column, int count) {
        List<DataRow> cell = trees[row][column];
        for (int i = cell.size(); i < count; i++) addTree(row, column);
        for (int i = cell.size() - 1; i >= count && i >= 0; i--) removeTree(cell.get(i));
    }

    private void onCellClick(final int row, final int column) {
        List<DataRow> cell = trees[row][column];
        if (mode == 0) {
            addTree(row, column);
        } else if (mode == 1) {
            if (!cell.isEmpty()) removeTree(cell.get(cell.size() - 1));
        } else if (mode == 2) {
            final EditText input = new EditText(getContext());
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setText(String.valueOf(cell.size()));
            new AlertDialog.Builder(getContext()).setTitle(classes.get(row) + " / " + codes.get(column)).setView(input)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        String text = input.getText().toString().trim();
                        if (!text.isEmpty()) {
                            setCount(row, column, Integer.parseInt(text));
                            refresh();
                        }
                    }).show();
            return;
        }
        refresh();
    }
}
