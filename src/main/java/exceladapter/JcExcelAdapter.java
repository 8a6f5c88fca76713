/*
 * The tally grid: a row for each diameter class (left ticks), a column for each species code (top
 * ticks), and in each cell how many rows have that species and a diameter nearest that class.
 * A tapped cell goes first to the host (onExcelCellClick with column, row and count); when the
 * host leaves it, the mode that selectCheck set acts on it: 0 adds a tree (a row that the host
 * builds from the cell's class and code), 1 removes one, 2 asks for the count and adds or
 * removes trees to reach it. The tapped cell is outlined.
 */
package exceladapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvetec.common.excel.view.BorderDrawable;
import com.lorvetec.common.excel.view.GridDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.form.RecordSource;
import cell.ExcelCellContext;

public class JcExcelAdapter extends ExcelAdapter {
    private final Context context;
    private final ExcelCellContext cellContext;
    private List<String> leftTicks = new ArrayList<>();
    private List<String> topTicks = new ArrayList<>();
    private int mode;
    private int selectedPosition = -1;
    private RecyclerView.Adapter<CellHolder> gridAdapter;

    public JcExcelAdapter(Context context, ExcelCellContext cellContext) {
        this.context = context;
        this.cellContext = cellContext;
    }

    public void setLeftTicks(List<String> leftTicks) {
        this.leftTicks = leftTicks == null ? new ArrayList<String>() : leftTicks;
    }

    public void setTopTicks(List<String> topTicks) {
        this.topTicks = topTicks == null ? new ArrayList<String>() : topTicks;
    }

    public void selectCheck(int mode) {
        this.mode = mode;
    }

    private int spanCount() {
        return topTicks.size() + 1;
    }

    /** The class of a diameter: the left tick nearest to it. */
    private int classOf(String value) {
        if (TextUtils.isEmpty(value)) return -1;
        double d;
        try {
            d = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return -1;
        }
        int best = -1;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < leftTicks.size(); i++) {
            try {
                double distance = Math.abs(Double.parseDouble(leftTicks.get(i)) - d);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = i;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return best;
    }

    private List<RecordSource> treesOf(int row, int column) {
        List<RecordSource> trees = new ArrayList<>();
        if (data == null) return trees;
        String code = topTicks.get(column);
        for (RecordSource record : data) {
            if (TextUtils.equals(record.getValue(cellContext.getColumnField().getName()), code)
                    && classOf(record.getValue(cellContext.getRowField().getName())) == row) {
                trees.add(record);
            }
        }
        return trees;
    }

    private void addTree(int row, int column) {
        if (excelListener == null) return;
        HashMap<String, String> values = new HashMap<>();
        values.put(cellContext.getRowField().getName(), leftTicks.get(row));
        values.put(cellContext.getColumnField().getName(), topTicks.get(column));
        RecordSource record = excelListener.buildCellInfo(cellContext, values);
        if (record != null) {
            if (data == null) data = new ArrayList<>();
            data.add(record);
        }
    }

    private void setCount(int row, int column, int count) {
        List<RecordSource> trees = treesOf(row, column);
        for (int i = trees.size(); i < count; i++) {
            addTree(row, column);
        }
        for (int i = trees.size() - 1; i >= count && i >= 0; i--) {
            data.remove(trees.get(i));
        }
    }

    private void onCellClick(View view, final int position) {
        final int row = position / spanCount();
        final int column = position % spanCount() - 1;
        List<RecordSource> trees = treesOf(row, column);
        int old = selectedPosition;
        selectedPosition = position;
        gridAdapter.notifyItemChanged(old);
        gridAdapter.notifyItemChanged(position);
        if (excelListener != null && excelListener.onExcelCellClick(view, column, row, trees.size())) {
            return;
        }
        if (mode == 0) {
            addTree(row, column);
        } else if (mode == 1) {
            if (!trees.isEmpty()) data.remove(trees.get(trees.size() - 1));
        } else if (mode == 2) {
            final EditText input = new EditText(context);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setText(String.valueOf(trees.size()));
            new AlertDialog.Builder(context).setTitle(leftTicks.get(row) + " / " + labelOf(cellContext.getColumnField().getKey(), topTicks.get(column)))
                    .setView(input).setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        String text = input.getText().toString().trim();
                        if (!text.isEmpty()) {
                            int count;
                            try {
                                count = Integer.parseInt(text);
                            } catch (NumberFormatException e) {
                                return;
                            }
                            setCount(row, column, count);
                            gridAdapter.notifyItemChanged(position);
                        }
                    }).show();
            return;
        }
        gridAdapter.notifyItemChanged(position);
    }

    @Override
    public View createTitleView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.addView(createCell(context, cellContext.getRowField().getTitle(), true));
        for (String code : topTicks) {
            layout.addView(createCell(context, labelOf(cellContext.getColumnField().getKey(), code), true));
        }
        return layout;
    }

    @Override
    public void bindRecyclerView(final Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount()));
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new GridDividerDecoration(leftTicks.size() * spanCount(), spanCount(), 0xFFCCCCCC, 1));
        gridAdapter = new RecyclerView.Adapter<CellHolder>() {
            @NonNull
            @Override
            public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new CellHolder(createCell(context, "", viewType == 0));
            }

            @Override
            public int getItemViewType(int position) {
                return position % spanCount() == 0 ? 0 : 1;
            }

            @Override
            public void onBindViewHolder(@NonNull CellHolder holder, final int position) {
                int row = position / spanCount();
                int column = position % spanCount() - 1;
                if (column < 0) {
                    holder.text.setText(leftTicks.get(row));
                    return;
                }
                int count = treesOf(row, column).size();
                holder.text.setText(count == 0 ? "" : String.valueOf(count));
                BorderDrawable background = new BorderDrawable(Color.WHITE);
                background.setHighlighted(position == selectedPosition);
                holder.text.setBackground(background);
                holder.text.setOnClickListener(v -> onCellClick(v, position));
            }

            @Override
            public int getItemCount() {
                return leftTicks.size() * spanCount();
            }
        };
        recyclerView.setAdapter(gridAdapter);
    }
}
