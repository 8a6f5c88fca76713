/*
 * Shows a tree of CodeEntry nodes as a flat list, where visibleItems holds the nodes now on screen
 * in depth-first order. setItems or setItemsOptionalExpand store the roots, can mark every branch
 * expanded, and flatten the tree by walking only into expanded nodes. A row click records the
 * selection and lets the listener veto. Otherwise it collapses or expands the node by removing
 * entries from visibleItems or inserting them, then refreshes. getView reads each row's position
 * from view tags, indents the row by depth and applies the highlight style chosen by displayMode.
 */
package com.draderio.mapzone.mzform.panel;

import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draderio.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

import data.FieldDef;

import dictionary.CodeEntry;

public class TreeDicListAdapter extends BaseAdapter {
    private Context context;
    private TreeDicListener listener;
    private int indentPadding;
    private int itemHeight;
    private boolean showMenuButton = false;
    private List<CodeEntry> visibleItems = new ArrayList<>();
    private int valueType;
    private CodeEntry selectedItem;
    private ArrayList<CodeEntry> rootItems;
    private boolean hideArrow = false;
    private ArrayList<CodeEntry> checkedItems = new ArrayList<>();
    //样式为1，选中项突出显示
    //样式为3，已勾选的项改变背景色
    private int displayMode = 0;

    /**
     * getView stores the row position as an Integer tag on the menu button, so the entry is looked
     * up in visibleItems when the button is clicked.
     */
    private SafeViewClickListener menuClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            if (tag instanceof Integer) {
                int position = (Integer) tag;
                if (listener != null) {
                    listener.onMenuClick(v, visibleItems.get(position));
                }
            }
        }
    };

    private SafeViewClickListener itemClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            vibrate();
            // 位置保存在键为 134217728 的标签中
            int position = (Integer) v.getTag(134217728);
            CodeEntry item = visibleItems.get(position);
            // The selection is recorded before the listener is asked, so it changes even when the
            // listener stops expansion.
            selectedItem = item;
            if (null != listener && listener.onItemClick(item)) {
                //不允许展开/折叠
                return;
            }
            // Collapsing removes every following entry that is deeper than the clicked one.
            // nextPosition never advances, because each removal shifts the next entry into it.
            // Example: a level 1 entry followed by levels 2, 3, 2, 1 loses the three deeper
            // entries, and the loop stops at the level 1 entry or at the end of the list.
            int nextPosition = position + 1;
            if (item.isExpanded()) {
                item.setExpanded(false);
                int startLevel = item.getLevel();
                if (nextPosition < getCount()) {
                    do {
                        CodeEntry tempItem = visibleItems.get(nextPosition);
                        if (startLevel >= tempItem.getLevel()) {
                            break;
                        }
                        //保证每个展开的item都设置为折叠
                        tempItem = visibleItems.remove(nextPosition);
                        // Expanding later inserts only direct children, so a descendant left
                        // marked expanded would show an open arrow with nothing under it.
                        tempItem.setExpanded(false);

                    } while (nextPosition != getCount());
                }
            } else {
                item.setExpanded(true);
                // Only direct children are inserted, right after the clicked entry and in their
                // own order, which matches the collapsed flags that were set on deeper entries.
                List<CodeEntry> children = item.getChildren();
                if (nextPosition == getCount()) {
                    visibleItems.addAll(children);
                } else {

                    for (int i = 0, len = children.size(); i < len; i++) {
                        visibleItems.add(nextPosition + i, children.get(i));
                    }

                }
            }
            notifyDataSetChanged();
        }
    };

    /**
     * Appends the entry, and recurses into its children only when it is expanded. Leaves and
     * collapsed branches therefore appear as single rows.
     */
    private void addItemRecursive(List<CodeEntry> visibleItems,
                                  CodeEntry codeEntry) {
        boolean hasChildren = codeEntry.hasChildren();
        if (hasChildren) {
            visibleItems.add(codeEntry);
            if (codeEntry.isExpanded()) {
                for (CodeEntry temp : codeEntry.getChildren()) {
                    addItemRecursive(visibleItems, temp);
                }
            }
        } else {
            visibleItems.add(codeEntry);
        }
    }

    /**
     * Replaces the visibleItems field with a fresh list and returns that same list.
     */
    private List<CodeEntry> buildVisibleItems(ArrayList<CodeEntry> items) {
        this.visibleItems = new ArrayList<CodeEntry>();
        for (CodeEntry item : items) {
            addItemRecursive(visibleItems, item);
        }
        return this.visibleItems;
    }

    private void expandAll(ArrayList<CodeEntry> items) {
        for (CodeEntry codeTable : items) {
            if (codeTable.hasChildren()) {
                codeTable.setExpanded(true);
                expandAll(codeTable.getChildren());
            }
        }
    }

    private Vibrator vibrator;

    public interface TreeDicListener {
        boolean onMenuClick(View v, CodeEntry item);

        boolean onItemClick(CodeEntry item);
    }

    public static class ViewHolder {
        public TextView valueText;
        public ImageView icon;
        public ImageView selectedIcon;
        public ViewGroup menuButton;
    }

    /**
     * The defaults are a 36 dp row height, no menu button and a 12 dp indent per level.
     */
    public TreeDicListAdapter(Context context, TreeDicListener listener) {
        this(context, listener, 36, false, 12);
    }

    public TreeDicListAdapter(Context context, TreeDicListener listener,
                              int itemHeight, boolean showMenuButton, int indentPadding) {
        this.context = context;
        this.listener = listener;
        // Sizes given in dp are converted to pixels once; at density 2.0 the default row is 72 px
        // high and each level indents 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        this.indentPadding = (int) (indentPadding * density);
        this.itemHeight = (int) (itemHeight * density);
        this.showMenuButton = showMenuButton;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public CodeEntry getItem(int position) {
        return this.visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return this.visibleItems.size();
    }

    public void setSelectedItem(CodeEntry selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Rebuilds from the expansion flags already on the entries, so branches expanded earlier stay
     * open even when isExpand is false.
     */
    public void setItemsOptionalExpand(ArrayList<CodeEntry> items, boolean isExpand) {
        this.rootItems = items;
        if (isExpand) {
            expandAll(items);
        }
        this.visibleItems = buildVisibleItems(items);
        notifyDataSetChanged();
    }

    public void setCheckedItems(ArrayList<CodeEntry> checkedItems) {
        this.checkedItems = checkedItems;
        notifyDataSetChanged();
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<CodeEntry> items) {
        setItemsOptionalExpand(items, false);
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the change shows only on the next
     * refresh.
     */
    public void setVisibleItems(List<CodeEntry> visibleItems) {
        this.visibleItems = visibleItems;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder and the listeners are attached only when a row is inflated; a recycled row
        // has just its tags and contents refreshed below.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.item_list_tree_dic_panel, parent, false);
            holder = new ViewHolder();

            ViewGroup.LayoutParams lp = convertView.getLayoutParams();
            lp.height = this.itemHeight;
            holder.valueText = convertView.findViewById(R.id.buss_tree_item_value);
            holder.icon = convertView.findViewById(R.id.buss_tree_item_icon);
            holder.selectedIcon = convertView.findViewById(R.id.iv_selected);

            if (this.showMenuButton) {
                ViewGroup menuButton = convertView
                        .findViewById(R.id.fl_btn_menu_tree_dic_item);
                menuButton.setVisibility(View.VISIBLE);
                menuButton.setOnClickListener(this.menuClickListener);
                holder.menuButton = menuButton;
            }
            convertView.setTag(holder);
            convertView.setOnClickListener(this.itemClickListener);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CodeEntry item = getItem(position);
        convertView.setTag(134217728, position);
        if (holder.menuButton != null) {
            holder.menuButton.setTag(position);
        }
        holder.valueText.setText(FieldDef.buildLevelName(valueType, item));

        if (this.hideArrow) {
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            // Top-level entries (depth 1) get no indent, and each deeper level adds indentPadding
            // pixels on the left.
            convertView.setPadding(this.indentPadding * (item.getLevel() - 1), 0, 0, 0);
            if (item.hasChildren()) {
                if (item.isExpanded()) {
                    holder.icon.setImageResource(R.drawable.ic_dic_zhankai);
                } else {
                    holder.icon.setImageResource(R.drawable.ic_dic_shouqi);
                }
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.INVISIBLE);
            }
            // The default background is reset on every bind, so a recycled row does not keep the
            // checked color of its previous entry.
            convertView.setBackgroundResource(R.drawable.panel_btn_list_item);
            if (1 == this.displayMode) {
                // Selection is matched by the id field, not by object identity.
                if (null != selectedItem && item.id == selectedItem.id) {
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                    holder.valueText.setTextColor(context.getResources().getColor(R.color.theme_color));
                } else {
                    holder.selectedIcon.setVisibility(View.GONE);
                    holder.valueText.setTextColor(context.getResources().getColor(R.color.black));
                }
            } else if (3 == this.displayMode) {
                // Checked rows are found with List.contains, which depends on CodeEntry equality.
                if (checkedItems.contains(item)) {
                    convertView.setBackgroundColor(0x8800CCFF);
                    holder.selectedIcon.setVisibility(View.GONE);
                    holder.valueText.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
        }
        return convertView;
    }

    public void vibrate() {
        // Vibrates for 40 ms as click feedback, using the service fetched in the constructor.
        this.vibrator.vibrate(40);
    }
}
