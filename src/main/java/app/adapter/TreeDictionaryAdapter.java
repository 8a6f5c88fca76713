/*
 * Shows a code dictionary tree as a flat list. visibleItems holds the nodes in display order;
 * flatten builds it from the roots given to setData, optionally after expandAll. Row taps expand
 * or collapse a node by splicing its children into or out of that list in place. Each row shows
 * the node's level and a level name from FieldDef. In display mode 1 each row also queries the
 * metadata table, using the dictionary's relation group and the current table id, to mark levels
 * already used by a field, and one row can be checked. Row positions reach the click handlers
 * through view tags, so the tags are refreshed on every bind.
 */
package app.adapter;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import com.calvira.dradavo.listen.SafeViewClickListener;
import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import dictionary.CodeEntry;
import dictionary.Dictionary2;

import java.util.ArrayList;
import java.util.List;

/**
 * 字典树适配器，可直接用在ListView上，便于绑定数据。
 */
public class TreeDictionaryAdapter extends BaseAdapter
{
    // 元数据表名称
    public String metadataTable = "FL_SYS_TABLEMETADATA";
    // 元数据表记录关联组字段
    public String relationGroupColumn = "s_relationgroup";
    // 元数据表关联组查询条件
    public String codeTableWhere = "s_codetablewhere";

    /**
     * 此处使用Context主要方便获取上下文相关信息，比如：屏幕像素密度，文字的颜色等等
     */
    private Context context;
    /**
     * 字典树事件监听 {@link TreeDictionaryAdapter.TreeItemListener}
     */
    private TreeItemListener listener;
    /**
     * 树的数据源
     */
    private ArrayList<CodeEntry> treeData;
    /**
     * 控件元数据，表示用来显示那一列树，{@link FieldDef}
     */
    private FieldDef currentField;
    /**
     * 字典信息字段，{@link Dictionary2}
     */
    private Dictionary2 dictionaryInfo;
    /**
     * 用于显示的数据源，树的数据源treeData解析展开之后存入此表中包括显示在树上的节点
     */
    private List<CodeEntry> visibleItems = new ArrayList<CodeEntry>();

    /**
     * 每一行的高度，在构造方法中由dp转换成像素
     */
    private int rowHeight;

    /**
     * 每一级别树的缩进宽度，同{@link TreeDictionaryAdapter#rowHeight}
     */
    private int indentWidth;

    /**
     * 表示当前节点
     */
    private CodeEntry selectedNode;

    /**
     * 当前层级
     */
    private int currentLevel;

    /**
     * 是否有菜单项
     */
    private boolean menuEnabled = false;

    /**
     * 0 shows the plain tree and 1 shows used markers and checkboxes; getView treats any value
     * other than 1 like 0.
     */
    private int displayMode = 0;

    // 是否关闭小图标
    private boolean hideIcons = false;

    /**
     * menuButton stays null unless menus were enabled when the row was inflated.
     */
    public static class TreeViewHolder
    {
        public TextView valueText;
        public TextView usedText;
        public ImageView icon;
        public ViewGroup menuButton;
        public ImageView selectedIcon;
        public CheckBox checkBox;
    }

    /**
     * 树事件监听接口，控件树的各种点击事件在此处监听。
     */
    public interface TreeItemListener
    {

        /**
         * 折展代码之前的监听，返回true表示不执行内部实现
         * 
         * @param ent
         * @return 布尔值 返回true表示不执行内部实现
         */
        public boolean onBeforeExpand(CodeEntry ent);

        /**
         * 点击了menu按钮时触发。
         * 
         * @param v
         *            触发的按钮所在view
         * @param ent
         *            触发的对象
         */
        public boolean onMenuClick(View v, CodeEntry ent);
    }

    public TreeDictionaryAdapter(Context ctx, TreeItemListener listen, int rowHeightDP,
            boolean menuEnable, int indentWidthDP)
    {
        this.context = ctx;
        this.listener = listen;

        // Pixel sizes are dp times density, truncated by the int cast; for example, 48 dp at
        // density 2.0 gives 96 px.
        float scale = this.context.getResources().getDisplayMetrics().density;

        this.indentWidth = (int) (indentWidthDP * scale);
        this.rowHeight = (int) (rowHeightDP * scale);

        this.menuEnabled = menuEnable;

        // The vibrator is obtained here because vibrate() uses it on every row tap.
        vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * 菜单按钮点击监听，位置保存在按钮的tag中
     */
    private SafeViewClickListener onMenuClickListener = new SafeViewClickListener()
    {

        @Override
        public void onClick_try(View v)
        {
            Object tagObj = v.getTag();
            // The menu button's plain tag holds the row position written in getView; any other tag
            // is ignored.
            if (tagObj == null || !(tagObj instanceof Integer))
                return;

            int pos = (int) tagObj;

            if (listener != null)
            {
                listener.onMenuClick(v, visibleItems.get(pos));
            }
        }
    };

    /**
     * 将节点及其已展开的子节点加入集合
     * 
     * @param ls
     * @param ent
     */
    private void collectVisible(List<CodeEntry> ls, CodeEntry ent)
    {
        // Both branches add the node itself. Children are visited depth-first only when the node
        // has children and is expanded, so a child always follows its parent and comes before the
        // parent's next sibling.
        if (ent.hasChildren())
        {
            ls.add(ent);
            if (ent.isExpanded())
            {
                for (CodeEntry dbd : ent.getChildren())
                {
                    collectVisible(ls, dbd);
                }
            }
        } else
        {
            ls.add(ent);
        }
    }

    /**
     * 将树展开为用于显示的列表
     * 
     * @param ls
     * @return
     */
    private List<CodeEntry> flatten(ArrayList<CodeEntry> ls)
    {
        // A new list replaces visibleItems on each call, so positions from before a setData no
        // longer apply.
        visibleItems = new ArrayList<CodeEntry>();

        for (CodeEntry dbd : ls)
        {
            collectVisible(visibleItems, dbd);
        }

        return visibleItems;
    }

    /**
     * 展开所有含子节点的节点
     * 
     * @param ls
     */
    private void expandAll(ArrayList<CodeEntry> ls)
    {
        // Only nodes that have children are flagged expanded, recursing until no node with
        // children is left.
        for (CodeEntry ent : ls)
        {
            if (ent.hasChildren())
            {
                ent.setExpanded(true);

                expandAll(ent.getChildren());
            }
        }
    }

    /**
     * 树条目点击监听，点击展开，再点折叠，保存选中信息
     */
    private SafeViewClickListener onRowClickListener = new SafeViewClickListener()
    {
        @Override
        public void onClick_try(View v)
        {
            vibrate();
            // The row position is read from the keyed tag written in getView, because the plain
            // tag holds the view holder.
            int pos = (int) v.getTag(0x08000000);

            CodeEntry ent = visibleItems.get(pos);
            // The node counts as selected even when the listener then cancels the expand.
            selectedNode = ent;

            if (listener != null)
            {
                if (listener.onBeforeExpand(ent) == true)
                    return;
            }

            int curPos = pos + 1;
            int count;
            boolean expand = ent.isExpanded();

            // Collapsing removes every following row deeper than this node and stops at the first
            // row of equal or shallower depth. Example: a node at position 2 with depth 1, rows 3
            // and 4 at depth 2 and row 5 at depth 1; rows 3 and 4 are removed, and the old row 5,
            // now at 3, ends the loop.
            if (expand)
            {
                // Collapse an expanded item
                ent.setExpanded(false);
                int childLvl = ent.getLevel();
                if (curPos < getCount())
                {
                    while (true)
                    {
                        if (childLvl >= visibleItems.get(curPos).getLevel())
                            break;

                        CodeEntry itm = visibleItems.remove(curPos);
                        // Removed descendants are also marked collapsed, so a later expand, which
                        // inserts only direct children, agrees with their flags.
                        itm.setExpanded(false);
                        // Stops once removal has reached the end of the list, where
                        // visibleItems.get(curPos) would be out of range.
                        if (curPos == getCount())
                        {
                            break;
                        }
                    }
                }
            } else
            {
                // Expand a collapsed item
                ent.setExpanded(true);
                // Only direct children are inserted, in order, starting right after the tapped
                // row.
                List<CodeEntry> children = ent.getChildren();

                if (curPos == getCount())
                {
                    // At the end of the list, appending gives the same result as inserting at
                    // curPos.
                    visibleItems.addAll(children);
                } else
                {
                    for (count = 0; count < children.size(); count++)
                    {
                        visibleItems.add(curPos + count, children.get(count));
                    }
                }
            }

            notifyDataSetChanged();
        }
    };

    @Override
    public View getView(int i, View view, ViewGroup parent)
    {
        TreeViewHolder viewHolder = null;
        if (view == null)
        {

            view = LayoutInflater.from(context).inflate(R.layout.item_tree_dictionary,
                    parent, false);

            viewHolder = new TreeViewHolder();

            // The layout params exist because the row was inflated against its parent, so the
            // fixed pixel height can be set before the row is shown.
            view.getLayoutParams().height = rowHeight;

            viewHolder.valueText = (TextView) view.findViewById(R.id.buss_tree_item_value);
            viewHolder.icon = (ImageView) view.findViewById(R.id.buss_tree_item_icon);
            viewHolder.selectedIcon = (ImageView) view.findViewById(R.id.iv_selected);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.cb_select_jb);
            viewHolder.usedText = (TextView) view.findViewById(R.id.tv_used);

            // The menu button is wired only when menus are enabled at inflation; recycled rows
            // keep whatever was set then.
            if (menuEnabled)
            {
                ViewGroup menubtn = (ViewGroup) view
                        .findViewById(R.id.fl_btn_menu_tree_dic_item);
                menubtn.setVisibility(View.VISIBLE);
                menubtn.setOnClickListener(onMenuClickListener);
                viewHolder.menuButton = menubtn;
            }

            view.setTag(viewHolder);
            view.setOnClickListener(onRowClickListener);
        } else
        {
            viewHolder = (TreeViewHolder) view.getTag();
        }

        final CodeEntry ent = getItem(i);

        // Position tags are rewritten on every bind because recycled views move between positions.
        view.setTag(0x08000000, i);
        if (viewHolder.menuButton != null)
        {
            viewHolder.menuButton.setTag(i);
        }
        if (displayMode == 1)
        {

            // 单引号转义，防止拼接的值破坏查询语句
            String sql = "SELECT * FROM " + metadataTable + " where " + relationGroupColumn + " = '"
                    + String.valueOf(dictionaryInfo.getName()).replace("'", "''")
                    + "' and s_tableid = '" + String.valueOf(tableId).replace("'", "''") + "'";
            // One query runs for each bound row, with the relation group and table id inlined as
            // quoted literals.
            RowSet rsUsed = DataManager.getInstance().getActiveConnection().queryAll(sql);
            // 已经使用
            boolean isUsed = false;
            String usedName = "";
            viewHolder.valueText.setTextColor(context.getResources().getColor(R.color.black));
            if (rsUsed.getRowCount() > 0)
            {
                ArrayList<DataRow> rows = rsUsed.getRows();
                for (int c = 0; c < rows.size(); c++)
                {
                    DataRow row = rows.get(c);
                    String codeTabelWhere = row.getValue(codeTableWhere);
                    // A metadata row marks this level as used when its code table condition
                    // contains I_JB= followed by the node's level, e.g. I_JB=2 for a level 2 node;
                    // the first match wins and supplies the field name.
                    if (codeTabelWhere.contains("I_JB=" + ent.level))
                    {
                        isUsed = true;
                        usedName = row.getValue("s_fieldname");
                        break;
                    }
                }
                if (isUsed)
                {
                    viewHolder.usedText.setVisibility(View.VISIBLE);
                    viewHolder.checkBox.setVisibility(View.GONE);
                    viewHolder.valueText.setTextColor(context.getResources().getColor(R.color.grey_bg3));
                    viewHolder.usedText
                            .setTextColor(context.getResources().getColor(R.color.theme_color));
                    viewHolder.usedText.setText("(" + usedName + ")" + "已使用");
                    // The row reads 正在使用 instead when this level equals currentJb and the field
                    // using it is the current field.
                    if (ent.level == this.currentJb && currentField != null
                            && currentField.fieldName.equals(usedName))
                    {
                        viewHolder.usedText.setText("正在使用");
                    } else
                    {
                        viewHolder.usedText.setText("(" + usedName + ")" + "已使用");
                    }
                } else
                {
                    viewHolder.usedText.setVisibility(View.GONE);
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                }
            } else
            {

                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.usedText.setVisibility(View.GONE);
            }
            // Only the row whose position was last checked through the click handler shows as
            // checked.
            if (i == checkedPosition)
            {
                viewHolder.checkBox.setChecked(true);
            } else
            {
                viewHolder.checkBox.setChecked(false);
            }
        } else
        {
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.usedText.setVisibility(View.GONE);
            viewHolder.valueText.setTextColor(context.getResources().getColor(R.color.black));
        }
        // Example: a level 2 node shows 2级别 followed by the FieldDef level name in parentheses.
        viewHolder.valueText.setText(ent.level + "级别" + "(" + FieldDef.buildLevelName(currentLevel, ent)
                + ")");

        // With icons hidden, the row returns here, before the selection styling and the click
        // handler below are applied.
        if (hideIcons)
        {
            viewHolder.icon.setVisibility(View.INVISIBLE);
            return view;
        } else
        {
            view.setBackgroundResource(R.drawable.panel_btn_list_item);
        }

        // In state 1 the selected node is matched by id, not by reference; in state 3, rows found
        // in checkedItems get a tinted background.
        if (1 == state)
        {
            if ((selectedNode != null) && (ent.id == selectedNode.id))
            {
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                viewHolder.valueText
                        .setTextColor(context.getResources().getColor(R.color.theme_color));
            } else
            {
                viewHolder.selectedIcon.setVisibility(View.GONE);
                viewHolder.valueText.setTextColor(context.getResources().getColor(R.color.black));
            }
        } else if (3 == state)
        {
            if (checkedItems.contains(ent))
            {
                view.setBackgroundColor(0x8800CCFF);
                viewHolder.selectedIcon.setVisibility(View.GONE);
                viewHolder.valueText.setTextColor(context.getResources().getColor(R.color.black));
            }
        }

        if (displayMode != 1)
        {
            view.setOnClickListener(onRowClickListener);
            return view;
        }

        final TreeViewHolder viewHolder2 = viewHolder;
        // Every bind that reaches this point replaces the onRowClickListener set at inflation, so
        // such rows toggle the checkbox instead of expanding or collapsing.
        view.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // A change to checked records the node's level and position and redraws, which
                // unchecks the previously checked row on rebind; unchecking clears them.
                viewHolder2.checkBox.setChecked(!viewHolder2.checkBox.isChecked());
                if (viewHolder2.checkBox.isChecked())
                {
                    selectedItemId = ent.level;
                    checkedPosition = i;
                    notifyDataSetChanged();
                } else
                {
                    selectedItemId = -1;
                    checkedPosition = -1;
                }
            }
        });
        return view;
    }

    /**
     * The tree, dictionary and table id all have to be set before display mode 1 binds rows, since
     * getView uses the last two in its query.
     */
    public void setData(ArrayList<CodeEntry> data, boolean expandAll, Dictionary2 dic, String tableId)
    {
        this.treeData = data;

        if (expandAll)
        {
            expandAll(data);
        }

        visibleItems = flatten(data);
        this.tableId = tableId;
        this.dictionaryInfo = dic;

        notifyDataSetChanged();
    }

    // 选择状态，1：单选，3：多选
    private int state = 0;

    /**
     * Any non-zero value maps to display mode 1; unlike setDisplayMode, this does not redraw.
     */
    public void setCheckMode(int pCheckMode)
    {
        if (pCheckMode == 0)
        {
            this.displayMode = 0;
        } else
        {
            this.displayMode = 1;
        }
    }

    public void setDisplayMode(int pCheckMode)
    {
        this.displayMode = pCheckMode;
        notifyDataSetChanged();
    }

    private ArrayList<CodeEntry> checkedItems = new ArrayList<>();

    private int checkedPosition = -1;
    private int selectedItemId = -1;
    private String tableId = "";

    private int currentJb = -1;

    /**
     * An empty or null value resets to -1; any other value must parse as an int, or
     * Integer.parseInt throws NumberFormatException.
     */
    public void setCurrentJb(String value) {
        if (TextUtils.isEmpty(value)) {
            currentJb = -1;
        } else {
            currentJb = Integer.parseInt(value);
        }
    }

    /**
     * Returns the level of the last checked row, not its position, or -1 if no row has been
     * checked.
     */
    public int getSelectedPosition()
    {
        return selectedItemId;
    }

    @Override
    public int getCount()
    {
        return visibleItems.size();
    }

    @Override
    public long getItemId(int i)
    {
        // Ids are positions in visibleItems, so they change as nodes expand and collapse.
        return i;
    }

    @Override
    public CodeEntry getItem(int position)
    {
        return visibleItems.get(position);
    }

    public int getDisplayMode()
    {
        return displayMode;
    }

    public void setCurrentField(FieldDef field)
    {
        currentField = field;
    }

    private Vibrator vibrator;

    /**
     * Buzzes for 40 ms on each row tap.
     */
    public void vibrate()
    {
        // 设置手机震动来提醒用户
        vibrator.vibrate(40);
    }
}
