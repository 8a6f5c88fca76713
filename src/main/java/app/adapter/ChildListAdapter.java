/*
 * Lists rows of a table in a swipeable list, showing up to four chosen columns per row and an
 * optional slide-out delete action. Columns come from setColumns, and rows from the constructor or
 * setRecords. The selected row is read from a SidebarChildListFragment or a
 * ChildSelectionListener, whichever is set. Deleting asks for confirmation and reverts the row. It
 * then deletes matching rows from every related child table with SQL, removes the row from the
 * list and clears the selection.
 */
package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.backup2.ConfigHolder;
import app.dialog.Dialogs;
import app.fragment.SidebarChildListFragment;
import app.util.Logger;
import cn.dradavo.mapzone.R;
import com.draderio.mapzone.swipelistview.SlideBaseAdapter;
import config.ConfigProvider;
import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.TableJoin;
import data.TableQuery;
import menu.MenuItem2;

import java.util.ArrayList;
import java.util.List;

public class ChildListAdapter extends SlideBaseAdapter {

    private Context activity;
    private SidebarChildListFragment selectionHolder;
    private ChildSelectionListener selectionListener;
    private List<DataRow> records;
    private List<FieldDef> columns;
    private TableQuery table;

    /**
     * Tables found for this table's code when the adapter is built; a delete cascades into each of
     * them.
     */
    private ArrayList<TableQuery> childTables = new ArrayList<TableQuery>();
    /**
     * Swipe menu entries. The entry with id 1 is the delete action that onMenuItemClick handles.
     */
    private ArrayList<MenuItem2> menuItems = new ArrayList<MenuItem2>();

    public ChildListAdapter(Activity context, TableQuery currentTable) {
        this(context, new ArrayList<DataRow>(), currentTable);
    }

    public ChildListAdapter(Activity context, List<DataRow> records, TableQuery currentTable) {
        super(context);
        activity = context;
        this.records = records;
        table = currentTable;
        columns = new ArrayList<FieldDef>();
        childTables = DataManager.getInstance().findTablesByTableName(currentTable.getTableCode());
        // The two- and three-argument constructors always offer delete.
        menuItems.add(new MenuItem2(1, "删除", -1, 0xFFFF3B30));
    }

    public ChildListAdapter(Activity context, List<DataRow> records, TableQuery currentTable, boolean deleteRalation) {
        super(context);
        activity = context;
        this.records = records;
        table = currentTable;
        columns = new ArrayList<FieldDef>();
        childTables = DataManager.getInstance().findTablesByTableName(currentTable.getTableCode());
        // This constructor offers delete only when deleteRalation is true; otherwise the swipe
        // menu stays empty.
        if (deleteRalation) {
            menuItems.add(new MenuItem2(1, "删除", -1, 0xFFFF3B30));
        }

    }

    private boolean isSelected(int position) {
        // The holder fragment is checked first; the listener only decides when the holder does not
        // match.
        if (this.selectionHolder != null && position == this.selectionHolder.getPosition()) {
            return true;
        }

        if (this.selectionListener != null && position == this.selectionListener.getPosition()) {
            return true;
        }

        return false;
    }

    @Override
    protected View createContentView(int position, View convertView, ViewGroup container) {
        // Only a null convertView gets a new view. A recycled view keeps its holder tag, and its
        // texts are overwritten below. showTextViews runs only when a view is created, so columns
        // should be set before the first rows are built.
        if (convertView == null) {
            convertView = createChildView();
        }
        ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
        DataRow record = this.records.get(position);

        // Column i fills the holder's text view i. Columns must number at most four, matching the
        // holder's array.
        for (int i = 0; i < this.columns.size(); i++) {
            FieldDef field = this.columns.get(i);

            if (field.hasCodeTable()) {
                holder.textViews[i].setText(record.getFormattedValue(field.fieldName));
            } else {
                holder.textViews[i].setText(record.getValue(field.fieldName));
            }
        }

        // Even and odd rows get alternating background selectors.
        if (position % 2 == 0) {
            holder.container.setBackgroundResource(R.drawable.query_result_selector1);
        } else {
            holder.container.setBackgroundResource(R.drawable.query_result_selector2);
        }

        holder.setSelected(isSelected(position));

        return convertView;
    }

    @Override
    protected ArrayList<MenuItem2> getMenuItems() {
        return menuItems;
    }

    @Override
    protected void onMenuItemClick(final int position, MenuItem2 menuItem) {
        DataRow record = this.records.get(position);

        // Rows that the config marks read-only ignore the delete. With no config loaded, every row
        // may be deleted.
        boolean readonly = false;
        ConfigProvider config = ConfigHolder.getInstance().getConfig();
        if (config != null) {
            readonly = config.isReadOnly(record);
        }
        if (menuItem.getId() == 1 && !readonly) {
            Dialogs.getInstance();
            Dialogs.showChoiceMessage(activity, activity.getResources().getString(R.string.app_name), "确定要删除吗?", false, new Dialogs.SafeClickListener() {

                @Override
                public void onClickListener_try(View v, Dialog dialog) {
                    switch (v.getId()) {
                        case R.id.dialog_sure:
                            Logger.log("ChildListAdapterdapter，执行级联删除关系表记录");
                            // Child rows are removed only when revert() reports success; otherwise
                            // the list and selection stay as they were.
                            if (records.get(position).revert()) {
                                DataRow row = records.get(position);
                                for (TableQuery childtable : childTables) {
                                    // The relation is looked up by 'parentCode-childCode'. Its
                                    // right fields and this row's left values are comma lists
                                    // matched by position. Example: fields 'a,b' with values
                                    // "1,x'y" give a='1' and b='x''y'.
                                    TableJoin tablerelation =
                                            DataManager.getInstance().getRelation(table.getTableCode() + "-" + childtable.getTableCode());
                                    //下面要拼接删除语句
                                    String joinField1value = tablerelation.getLeftValues(row);
                                    String joinField2 = tablerelation.getRightFields();
                                    String[] splitjoinField2 = joinField2.split(",");
                                    String[] split2 = joinField1value.split(",", -1);
                                    if (split2.length != splitjoinField2.length) {
                                        continue;
                                    }
                                    String whereStr = "";
                                    for (int i = 0; i < splitjoinField2.length; i++) {
                                        String joinValue = split2[i].replace("'", "''");
                                        if (i == splitjoinField2.length - 1) {
                                            whereStr += splitjoinField2[i] + "=" + "'" + joinValue + "'";
                                        } else {
                                            whereStr += splitjoinField2[i] + "=" + "'" + joinValue + "'" + " and ";
                                        }
                                    }
                                    //确定了Where，需要传入表名，执行sql删除语句可以了
                                    String tableName = childtable.getTableName();
                                    // The child table name is put in single quotes in the DELETE
                                    // statement.
                                    String sql = "DELETE FROM '" + tableName + "'" + " WHERE " + whereStr;
                                    childtable.getDataLayer().executeSql(sql);
                                }
                                // Removing by position shifts later rows up, so the selection is
                                // reset to -1 rather than kept.
                                records.remove(position);
                                if (selectionHolder != null) {
                                    selectionHolder.clearChildFragments();
                                    selectionHolder.setSelectedIndex(-1);
                                } else if (selectionListener != null) {
                                    selectionListener.clearSelection();
                                    selectionListener.setPosition(-1);
                                }
                                notifyDataSetChanged();
                            }
                            break;
                    }
                    // The dialog closes for any button; on confirm it closes after the delete has
                    // run.
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Lets an owner that is not the sidebar fragment track and reset the selected position.
     */
    public interface ChildSelectionListener {
        void setPosition(int position);

        int getPosition();

        void clearSelection();

    }

    public void setSelectionListener(ChildSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged.
     */
    public void setRecords(List<DataRow> records) {
        this.records = records;
    }

    public void setSelectionHolder(SidebarChildListFragment selectionHolder) {
        this.selectionHolder = selectionHolder;
    }

    /**
     * Sets which fields are shown, at most four; does not refresh rows that are already built.
     */
    public void setColumns(List<FieldDef> columns) {
        this.columns = columns;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    private class ChildViewHolder {
        public ViewGroup container;
        /**
         * Fixed at four slots, which caps how many columns a row can show.
         */
        public TextView[] textViews = new TextView[4];
        public View spaceSelect;
        public View spaceNormal;

        /**
         * Shows one of the two spacer views to mark selection and hides the other.
         */
        public void setSelected(boolean selected) {
            if (selected) {
                this.spaceSelect.setVisibility(View.VISIBLE);
                this.spaceNormal.setVisibility(View.GONE);
            } else {
                this.spaceSelect.setVisibility(View.GONE);
                this.spaceNormal.setVisibility(View.VISIBLE);
            }
        }

        public void showTextViews(int count) {
            // Only turns views visible, capped at four. Any hiding is left to the layout.
            int m = Math.min(4, count);
            for (int i = 0; i < m; i++) {
                this.textViews[i].setVisibility(View.VISIBLE);
            }
        }
    }

    private View createChildView() {
        View view = View.inflate(activity, R.layout.child_list_adapter_item, null);

        ChildViewHolder holder = new ChildViewHolder();
        holder.textViews[0] = (TextView) view.findViewById(R.id.child_list_lv_tv1);
        holder.textViews[1] = (TextView) view.findViewById(R.id.child_list_lv_tv2);
        holder.textViews[2] = (TextView) view.findViewById(R.id.child_list_lv_tv3);
        holder.textViews[3] = (TextView) view.findViewById(R.id.child_list_lv_tv4);

        holder.container = (ViewGroup) view.findViewById(R.id.child_list_lv_ll);
        holder.spaceSelect = view.findViewById(R.id.query_content_lv_space_select);
        holder.spaceNormal = view.findViewById(R.id.query_content_lv_space);

        holder.showTextViews(columns.size());

        view.setTag(holder);
        return view;
    }

    /**
     * Returns the live list, which a delete changes in place.
     */
    public List<DataRow> getRecords() {
        return records;
    }
}
