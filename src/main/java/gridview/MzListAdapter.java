/*
 * Base of the adapters that an MzListView shows: a list adapter whose rows are rows of cells
 * (ListCell). The view hands itself in as the GridCallback and passes on the CellActionListener;
 * it asks the adapter for the title row, the cells' views and texts, and to reload. The split
 * line under the title is 1 px of light grey unless a subclass says otherwise.
 */
package gridview;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.dradavo.listen.SafeViewClickListener;

import app.grid.CellActionListener;
import app.grid.CellRange;
import app.grid.GridCallback;

public abstract class MzListAdapter extends BaseAdapter {
    protected GridCallback gridCallback;
    protected CellActionListener cellActionListener;
    protected ListCell currentCell;

    public void setGridCallback(GridCallback gridCallback) {
        this.gridCallback = gridCallback;
    }

    public void setCellActionListener(CellActionListener cellActionListener) {
        this.cellActionListener = cellActionListener;
    }

    public void setCurrentCell(ListCell currentCell) {
        this.currentCell = currentCell;
    }

    public int getSplitLineHeight() {
        return 1;
    }

    public int getSplitLineColor() {
        return 0xFFDDDDDD;
    }

    /** Fills the title row; each title cell carries its column index as an Integer tag. */
    public abstract void buildTitleViews(LinearLayout titleLayout, SafeViewClickListener listener);

    public abstract void resetCellSizes(ListCell cell);

    public abstract View getCellView(CellRange cell);

    public abstract void bindFocusView(TextView focusView, CellRange cell);

    public abstract void refreshData();

    public abstract float getItemHeight();

    public abstract String getItemText(CellRange cell);

    public abstract void setItemText(CellRange cell, String text);

    public abstract void clearItem(CellRange cell);
}
