/*
 * A list grid: a row for each record and a column for each configured field, showing the
 * dictionary label of a coded value. It shows pageSize rows at first and a page more each time
 * its last shown row comes into view. The header is columnNames, or the fields' titles without
 * them. A tapped cell goes to the host as (column, row, 0).
 */
package exceladapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvetec.common.excel.view.GridDividerDecoration;

import java.util.List;

import app.form.RecordSource;
import cell.CellField;
import cell.ListCellContext;

public class ListExcelAdapter extends ExcelAdapter {
    private final ListCellContext cellContext;
    private final int pageSize;
    private final List<String> columnNames;
    private int shownRows;

    public ListExcelAdapter(Context context, ListCellContext cellContext, int pageSize, List<String> columnNames) {
        this.cellContext = cellContext;
        this.pageSize = pageSize;
        this.columnNames = columnNames;
        this.shownRows = pageSize;
    }

    private int columnCount() {
        return Math.max(1, cellContext.getColumns().size());
    }

    @Override
    public View createTitleView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        List<CellField> columns = cellContext.getColumns();
        for (int i = 0; i < columns.size(); i++) {
            String title = columnNames != null && i < columnNames.size() ? columnNames.get(i) : columns.get(i).getTitle();
            layout.addView(createCell(context, title, true));
        }
        return layout;
    }

    @Override
    public void bindRecyclerView(final Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount()));
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new GridDividerDecoration(rowCount() * columnCount(), columnCount(), 0xFFCCCCCC, 1));
        recyclerView.setAdapter(new RecyclerView.Adapter<CellHolder>() {
            @NonNull
            @Override
            public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new CellHolder(createCell(context, "", false));
            }

            @Override
            public void onBindViewHolder(@NonNull CellHolder holder, int position) {
                final int row = position / columnCount();
                final int column = position % columnCount();
                CellField field = cellContext.getColumns().get(column);
                RecordSource record = data.get(row);
                holder.text.setText(labelOf(field.getKey(), record.getValue(field.getName())));
                holder.text.setOnClickListener(v -> {
                    if (excelListener != null) {
                        excelListener.onExcelCellClick(v, column, row, 0);
                    }
                });
                if (row == rowCount() - 1 && shownRows < data.size()) {
                    final RecyclerView.Adapter<?> adapter = this;
                    holder.itemView.post(() -> {
                        if (row != rowCount() - 1 || shownRows >= data.size()) {
                            return;
                        }
                        int before = rowCount() * columnCount();
                        shownRows += pageSize;
                        adapter.notifyItemRangeInserted(before, rowCount() * columnCount() - before);
                    });
                }
            }

            @Override
            public int getItemCount() {
                return cellContext.getColumns().isEmpty() ? 0 : rowCount() * columnCount();
            }
        });
    }

    private int rowCount() {
        return data == null ? 0 : Math.min(shownRows, data.size());
    }
}
