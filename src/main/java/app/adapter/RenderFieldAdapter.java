/*
 * Lists a renderer's items, each a symbol paired with a value. The user can open the symbol
 * editor, delete one item from a popup menu, or delete several checked items after confirming. The
 * constructor sorts the list returned by getItems in place by display name, and deletions go
 * through the renderer's removeItems followed by notifyDataSetChanged. Every deletion also saves
 * the map document in the background. The host context must be a FeatureLayerRendererActivity,
 * because editing and bulk deletion cast to it.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.FeatureLayerRendererActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.view.ListAdapterPopup;
import cn.dradavo.mapzone.view.RenderTestView;

import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import constants.AppConstants;
import app.dialog.Dialogs;
import app.project.MapDocumentManager;
import render.LayerRenderer;
import render.RenderItem;
import data.FieldDef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RenderFieldAdapter extends SelectableListAdapter<RenderItem> {
    /**
     * The renderer whose items are displayed; single-item deletion removes from it.
     */
    private LayerRenderer dataSource;
    private Context hostContext;
    /**
     * Read by getCount, getItem and bindItemView. The base class got its own getItems result in
     * the super call, and onItemClick reads that one.
     */
    private List<RenderItem> renderItems;
    /**
     * Field definition. When it names a code table, rows show display names instead of raw values.
     * It stays null until setRenderConfig is called.
     */
    private FieldDef renderConfig;

    public RenderFieldAdapter(Context context, LayerRenderer source) {
        super(context, source.getItems());

        hostContext = context;
        dataSource = source;
        renderItems = source.getItems();
        showDetailButton = true;

        // Reorders the list object that getItems returned, in place, using String.compareTo. For
        // example, display names "b" and "a" end up as "a" then "b", and uppercase letters sort
        // before lowercase ones. A null display name throws NullPointerException.
        Collections.sort(this.renderItems, new Comparator<RenderItem>() {

            @Override
            public int compare(RenderItem first, RenderItem second) {
                return first.getDisplayName().compareTo(second.getDisplayName());
            }
        });

    }

    static class RenderFieldHolder {
        TextView valueView;
        TextView nameView;
        RenderTestView renderView;
    }

    /**
     * Builds a one-entry popup with a delete icon and label. Choosing entry 0 wraps the item in a
     * list for removeItems, refreshes, then saves the map asynchronously. Inside the listener,
     * position is the menu index, not the row position.
     */
    private void showDeleteMenu(final View view, final int position, final RenderItem item) {
        ArrayList<Integer> iconList = new ArrayList<Integer>();
        iconList.add(R.drawable.ic_delete_black);

        ArrayList<String> textList = new ArrayList<String>();
        textList.add("删 除");

        new ListAdapterPopup(hostContext, view, iconList, textList, true,
                new SafeItemClickListener() {

                    @Override
                    public void onItemClick_try(AdapterView<?> parent, View v, int position, long id) {
                        if (0 == position) {
                            ArrayList<RenderItem> deleteList = new ArrayList<>();
                            deleteList.add(item);
                            dataSource.removeItems(deleteList);

                            notifyDataSetChanged();

                            MapDocumentManager.getInstance(hostContext).saveMapToDefaultPathAsync(MapzoneApplication.getInstance().getMainMapControl());
                        }

                    }

                });

    }

    @Override
    protected View bindItemView(final int position, View convertView, ViewGroup parent) {
        RenderFieldHolder holder;
        if (null == convertView) {

            convertView = inflater.inflate(R.layout.other_render_adapter, parent, false);
            holder = new RenderFieldHolder();
            holder.valueView = (TextView) convertView.findViewById(R.id.render_field_value);
            holder.nameView = (TextView) convertView.findViewById(R.id.render_field_name);
            holder.renderView = (RenderTestView) convertView
                    .findViewById(R.id.render_field_render);

            convertView.setTag(holder);
        } else {
            holder = (RenderFieldHolder) convertView.getTag();
        }

        final RenderItem item = renderItems.get(position);

        holder.renderView.setiSymbol(item.getSymbol());

        // TODO:如果有对应的码表就优先显示对应的码表,没有则显示Value值
        if (null != renderConfig && !TextUtils.isEmpty(renderConfig.codeTablePk)) {
            holder.valueView.setText(item.getDisplayName());
        } else {
            holder.valueView.setText(item.getValue());

        }
        holder.nameView.setText(item.getValue());

        // Tapping the symbol preview opens the activity's editor for this item, passing false as
        // the second argument.
        holder.renderView.setOnClickListener(new SafeViewClickListener() {

            @Override
            public void onClick_try(View v) throws Exception {

                ((FeatureLayerRendererActivity) hostContext).openEditor(item, false);
            }
        });

        return convertView;
    }

    public void setRenderConfig(FieldDef renderConfig) {
        this.renderConfig = renderConfig;
    }

    @Override
    public int getCount() {
        return renderItems.size();
    }

    @Override
    public RenderItem getItem(int position) {
        return renderItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void onItemClick(View view, int position) {
        // Records the tapped row in the base-class field before showing the delete menu anchored
        // to that row.
        lastClickPosition = position;

        showDeleteMenu(view, position, items.get(position));
    }

    @Override
    protected void onItemAction(View view, int position) {
        // Looks up mlist_item_cb inside the row view passed in. The row must contain that
        // checkbox, or cb is null and toggle throws.
        CheckBox cb = (CheckBox) view.findViewById(R.id.mlist_item_cb);
        cb.toggle();
    }

    /**
     * With nothing checked, only a message is shown. After the user confirms, the checked items
     * are removed through the activity's renderer, checkedStates is cleared, the map is saved in
     * the background and select mode is reset to 0. listener is then called with a null view
     * before the redraw, so listener must not be null. Cancel just dismisses.
     */
    public void deleteSelected(final View.OnClickListener listener) {
        if (checkedStates.size() == 0) {
            Dialogs.getInstance();
            Dialogs.showAppMessage(hostContext, "请先选择删除项。");
            return;
        }

        Dialogs.getInstance();
        Dialogs.showChoiceMessage(hostContext, AppConstants.appName, "是否删除？", false,
                new Dialogs.SafeClickListener() {

                    @Override
                    public void onClickListener_try(View v, Dialog dialog) {
                        dialog.dismiss();
                        if (v.getId() == R.id.dialog_cancel)
                            return;

                        ArrayList<RenderItem> deleteList = getCheckedItems();
                        ((FeatureLayerRendererActivity) hostContext).getRenderer().removeItems(deleteList);
                        // Checked positions refer to the old order. If they were kept after the
                        // list shrinks, they would mark different items.
                        checkedStates.clear();
                        MapDocumentManager.getInstance(hostContext).saveMapToDefaultPathAsync(MapzoneApplication.getInstance().getMainMapControl());
                        setSelectMode(0);
                        listener.onClick(null);
                        notifyDataSetChanged();
                    }

                });
    }
}
