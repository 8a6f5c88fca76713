/*
 * Adapts a list of DataRow check results to a ListView whose rows are horizontal strips of
 * equal-width text cells, one per configured column. setColumns must be called before rows are
 * first created, because getView builds cells only when it inflates a new row and reuses them
 * afterwards. Each cell's text comes from a DataRow built for the rule's table, which converts a
 * raw value into its display form for that column.
 */
package app.checkrule.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draderio.R;

import app.geo.CheckRule;

import data.DataRow;

import java.util.ArrayList;

public class CheckErrorAdapter extends BaseAdapter {
	/**
	 * 数据检查结果集
	 */
	private ArrayList<DataRow> items = new ArrayList<DataRow>();
	/**
	 * 需要显示的字段名
	 */
	private String[] columns = {};
	/**
	 * Zero width with weight 1 gives every cell an equal share; with four columns each takes a
	 * quarter of the row.
	 */
	private LinearLayout.LayoutParams cellParams;

	private Context context;
	/**
	 * Created once for the rule's table and used only for getDisplayValue.
	 */
	private DataRow formatter;
	private String tableId;

	public CheckErrorAdapter(Context ctx, CheckRule checkRule) {
		context = ctx;
		tableId = checkRule.getTableName();
		formatter = new DataRow(tableId);
		cellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		cellParams.weight = 1;
	}

	private View createCell() {
		TextView cell = new TextView(context);
		cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		cell.setTextColor(Color.BLACK);
		cell.setMaxLines(1);
		cell.setEllipsize(TextUtils.TruncateAt.END);
		cell.setGravity(Gravity.CENTER);
		return cell;
	}

	private void addCells(LinearLayout cellsLayout) {
		for (String col : columns) {
			cellsLayout.addView(createCell(), cellParams);
		}
	}

	/**
	 * Fills only as many cells as both the columns array and the row have, so a recycled row built
	 * for fewer columns shows its first cells instead of failing.
	 */
	private void fillRow(LinearLayout row, DataRow rowData) {
		int count = Math.min(columns.length, row.getChildCount());
		for (int i = 0; i < count; i++) {
			TextView nameView = (TextView) row.getChildAt(i);
			String displayText = formatter.getDisplayValue(rowData.getValue(columns[i]), columns[i]);
			nameView.setText(displayText);
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Cells are added once per inflated row; a recycled row keeps the cells it already has.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_listview_check_rule_error_list, parent, false);
			LinearLayout cellsLayout = view.findViewById(R.id.ll_fields_check_error_item);
			addCells(cellsLayout);
		}
		DataRow data = items.get(position);
		LinearLayout cellsLayout = view.findViewById(R.id.ll_fields_check_error_item);
		fillRow(cellsLayout, data);
		return view;
	}

	public void setItems(ArrayList<DataRow> items) {
		this.items = items;
	}

	public void setColumns(String[] columns) {
		this.columns = columns;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
