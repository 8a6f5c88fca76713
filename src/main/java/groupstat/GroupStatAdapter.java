/*
 * Renders each GroupTable as one list item: a horizontal row whose first cell spans the whole
 * group, followed by one column per remaining field. A single-row group gets one cell per column.
 * A multi-row group gets a vertical stack per column built from GroupTable.getSpans, each cell
 * rowHeight times its span count high. setData must run before rows are drawn, since it sets the
 * column count and summary threshold and clears the cached params and drawable. When reuseViews is
 * on, TextViews from cleared items are pooled in recycledViews and handed out again.
 */
package groupstat;

import app.util.Logger;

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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import app.form.cell.RoundRectDrawable;

import data.DataRow;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 分组统计适配器，主要用来处理分组内部的合并行，每一个分组为一条Item
 *
 */
public class GroupStatAdapter extends BaseAdapter {
    private DecimalFormat decimalFormat;
    private DataRow dataSource;
    private Context context;
    private LayoutInflater inflater;
    private GroupResult data = new GroupResult();
    private RoundRectDrawable totalDrawable;
    private float rowHeight;
    private int padding;
    private int dividerPx;
    /**
     * Levels at or beyond columnCount - summaryCount use single-row height and a shared
     * background. setData sets this to the number of sum columns plus 1.
     */
    private int summaryCount = 2;

    /**
     * One instance shared by every cell at the summary levels, created lazily and reset by
     * setData.
     */
    protected LinearLayout.LayoutParams totalParams;
    private LinearLayout.LayoutParams columnParams;
    private int columnCount;// 列数
    /**
     * When false, clearGroupView only removes children and obtainTextView always creates new
     * views.
     */
    private boolean reuseViews = false;// 是否开启视图复用
    private ArrayList<TextView> recycledViews = new ArrayList<>();

    public GroupStatAdapter(Context c){
        context = c;
        inflater = LayoutInflater.from(c);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels. At density 3.0 this gives rowHeight 108px and padding 12px.
        rowHeight = 36 * density;
        padding = (int) (4 * density);
        dividerPx = (int) (density * 0.2);
    }
    
    private void recycleChildren(ViewGroup child){
        Logger.log("");
        // Walks from the end so removeViewAt does not shift the children still to be visited. The
        // cast assumes column layouts hold only TextViews.
        for(int i=child.getChildCount() - 1; i>=0; i--){
            TextView removed = (TextView) child.getChildAt(i);
            recycledViews.add(removed);
            child.removeViewAt(i);
        }
    }

    private void clearGroupView(ViewGroup group) {
        // 遍历所有直接孩子
        if (reuseViews) {
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                // Only the multi-row columns, which are LinearLayouts, have their cells pooled.
                // Single cells that sit directly in the item are simply dropped.
                if (child instanceof LinearLayout) {
                    recycleChildren((ViewGroup) child);
                }
            }
        }
        group.removeAllViews();
    }

    /**
     * 把连续相同的数据跨度聚集在一起
     * @param context 上下文
     * @param source 分组数据
     * @param level 当前横向的层级，从1开始
     * @param field 字段名
     * @param isNumber 是不是要显示成数字
     * @return
     */
    private View buildRow(Context context, GroupTable source, int level, String field, boolean isNumber){
        Logger.log("");
        LinearLayout row = createRowLayout(context);// 每个分组一个纵向的列
        
        // 每一层的跨度信息
        ArrayList<GroupSpan> spans = source.getSpans(level);
        
        int count = spans.size();
        for(int i=0; i<count; i++){
            GroupSpan span = spans.get(i);
            TextView cell = obtainTextView(context);
            cell.setBackgroundDrawable(getCellBackground(level, span.getCount()));
            if(isNumber){
                cell.setText(formatNumber(span.getValue()));
            }
            else{
                cell.setText(source.formatValue(field, span.getValue()));
            }
            // 合并纵向单元格
            LinearLayout.LayoutParams cellParams = getCellParams(level, span.getCount(), (LinearLayout.LayoutParams) cell.getLayoutParams());
            // The last cell drops its fixed height and takes weight 1, so the stack fills the
            // item's full height exactly.
            if(i == count -1){
                cellParams.height = 0;
                cellParams.weight = 1;
            }
            row.addView(cell, cellParams);
        }
        return row;
    }
    
    /**
     * 创建自定义的分组统计视图
     * @param parent 父级布局
     * @return 分组视图根布局，是一个横向的行
     */
    private LinearLayout inflateRow(ViewGroup parent){
        LinearLayout row = (LinearLayout) inflater.inflate(R.layout.item_listview_grouping_statistics, parent, false);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    /**
     * 获取单元格的边框背景，最后几层共用同一个
     * @param level
     * @param span 
     * @return
     */
    private RoundRectDrawable getCellBackground(int level, int span) {
        // For example, with 3 group fields and 1 sum, columnCount is 4 and summaryCount is 2, so
        // levels 2 and 3 share totalDrawable.
        if (level + summaryCount >= columnCount) {
            if (totalDrawable == null) {
                totalDrawable = new RoundRectDrawable(Color.BLACK, Color.TRANSPARENT, dividerPx, 0);
            }
            return totalDrawable;
        }
        return new RoundRectDrawable(Color.BLACK, Color.TRANSPARENT, dividerPx, 0);
    }

    /**
     * Rounds half-up to 5 decimals, then reparses, so Double.toString drops the trailing zeros.
     * For example "12.345678" gives "12.34568" and "3" gives "3.0". Commas are stripped before the
     * reparse. Empty or unparsable input returns "".
     */
    private String formatNumber(String source){
        Logger.log("");
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        if(decimalFormat == null){
            decimalFormat = new DecimalFormat();
            decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
            decimalFormat.setMinimumFractionDigits(5);
            decimalFormat.setMaximumFractionDigits(5);
            decimalFormat.setGroupingUsed(false);
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        }
        try {
            double dd = Double.parseDouble(source);
            String formatted = decimalFormat.format(dd).replaceAll(",","");
            return Double.toString(Double.parseDouble(formatted));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取指定层级指定列数的格式布局参数
     * @param level 当前层级、从1开始
     * @param span 纵向，当前源数据跨度、计算纵向合并后总高度
     * @return
     */
    private LinearLayout.LayoutParams getCellParams(int level, int span, LinearLayout.LayoutParams old) {
        // 最后几层使用单行高度
        if (level + summaryCount >= columnCount) {
            if (totalParams == null) {
                totalParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) rowHeight);
            }
            return totalParams;
        }
        if(old != null){
            old.height = (int) (rowHeight * span);
            return old;
        }
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (rowHeight * span));
    }
    
    private LinearLayout createRowLayout(Context c){
        LinearLayout row = new LinearLayout(c);
        row.setOrientation(LinearLayout.VERTICAL);
        return row;
    }

    /**
     * A pooled view is returned with whatever text, background and params it last had. Callers
     * reset text and background and pass new params when adding it.
     */
    private TextView obtainTextView(Context c) {
        if (reuseViews && recycledViews.size() > 0) {
            return recycledViews.remove(0);
        }
        TextView tv = new TextView(c);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(c.getResources().getColor(R.color.default_text_color2));
        tv.setPadding(padding, 0, 0, 0);
        return tv;
    }

    /**
     * Fills one item. The text of column 0 comes from row 0, because every row of a group shares
     * its first group value.
     */
    private void populateGroup(ViewGroup parent, GroupTable source){
        Logger.log("");
        Context c = parent.getContext();
        // With one row, spans add nothing, so each column is a single cell holding that row's
        // value.
        boolean singleLine = source.getSourceCount() == 1;
        
        // 第一个合计列总是直接单个单元格
        TextView cell = obtainTextView(c);
        cell.setBackgroundDrawable(getCellBackground(0, source.getSourceCount()));
        cell.setText(source.getSourceDisplay(0, data.getColumnName(0)));
        parent.addView(cell, getColumnParams(0));

        for(int i=1; i<columnCount; i++){
            String field = data.getColumnName(i);
            boolean isNumber = data.isSumColumn(field);
            View cellGroup = null;
            // 单条数据、直接对齐各个单元格
            if(singleLine){
                cell = obtainTextView(c);
                cellGroup = cell;
                cell.setBackgroundDrawable(getCellBackground(i, source.getSourceCount()));
                if(isNumber){
                    cell.setText(formatNumber(source.getSourceValue(0, field)));
                }
                else{
                    cell.setText(source.getSourceDisplay(0, field));
                }
            }
            // 多条数据按跨度合并单元格
            else{
                cellGroup = buildRow(c, source, i, field, isNumber);
            }
            parent.addView(cellGroup, getColumnParams(i));
        }
    }
    
    /**
     * One shared params object with width 0 and weight 1, so every column gets an equal share of
     * the item's width.
     */
    public LinearLayout.LayoutParams getColumnParams(int column){
        if(columnParams == null){
            columnParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            columnParams.weight = 1;
        }
        return columnParams;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View row = null;
        
        // 第一次生成
        if(convertView == null){
            row = inflateRow(parent);
        }
        else{
            row = convertView;
            // 移除所有孩子
            clearGroupView((ViewGroup) row);
        }

        GroupTable group = getItem(index);
        // 直接Item本身高度、包括其孩子
        row.getLayoutParams().height = (int) (rowHeight * group.getSourceCount());
        populateGroup((ViewGroup) row, group);
        return row;
    }
    
    public void setData(GroupResult data){
        this.data = data;
        columnCount = data.getColumnCount();
        dataSource = new DataRow(data.getTableName());
        columnParams = null;
        totalParams = null;
        totalDrawable = null;
        // The extra 1 counts the last group field, whose cells are one per row, as shown in
        // GroupTable.getSpans.
        summaryCount = data.getSumColumns().size() + 1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.getGroupCount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public GroupTable getItem(int position) {
        return data.getGroup(position);
    }
}
