/*
 * The grid of a tally list: a header row of column labels, then for each row its label and the
 * counts of its cells (blank for none). A tapped count cell goes to the CellListener as its row
 * and column.
 */
package jianchi;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class JianChiAdapter2 extends RecyclerView.Adapter<JianChiAdapter2.CellHolder> {

    public interface CellListener {
        void onCellClick(int row, int column);
    }

    private final Context context;
    private List<String> rowLabels = new ArrayList<>();
    private List<String> columnLabels = new ArrayList<>();
    private int[][] counts = new int[0][0];
    private CellListener listener;

    public JianChiAdapter2(Context context) {
        this.context = context;
    }

    public void setCellListener(CellListener listener) {
        this.listener = listener;
    }

    public void setGrid(List<String> rowLabels, List<String> columnLabels, int[][] counts) {
        this.rowLabels = rowLabels;
        this.columnLabels = columnLabels;
        this.counts = counts;
        notifyDataSetChanged();
    }

    public int getSpanCount() {
        return columnLabels.size() + 1;
    }

    @NonNull
    @Override
    public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (40 * context.getResources().getDisplayMetrics().density)));
        view.setGravity(Gravity.CENTER);
        return new CellHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CellHolder holder, int position) {
        final int row = position / getSpanCount() - 1;
        final int column = position % getSpanCount() - 1;
        boolean head = row < 0 || column < 0;
        holder.text.setTextColor(head ? Color.WHITE : Color.BLACK);
        holder.text.setBackgroundColor(head ? 0xFF3F7F5F : Color.WHITE);
        holder.text.setOnClickListener(null);
        if (row < 0) {
            holder.text.setText(column < 0 ? "" : columnLabels.get(column));
        } else if (column < 0) {
            holder.text.setText(rowLabels.get(row));
        } else {
            holder.text.setText(counts[row][column] == 0 ? "" : String.valueOf(counts[row][column]));
            holder.text.setOnClickListener(v -> {
                if (listener != null) listener.onCellClick(row, column);
            });
        }
    }

    @Override
    public int getItemCount() {
        return (rowLabels.size() + 1) * getSpanCount();
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final TextView text;

        CellHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
