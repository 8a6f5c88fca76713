/*
 * Shows template layers as rows of a geometry icon plus a name, using the context, items and
 * bindItemView/onItemClick/onItemAction hooks of SelectableListAdapter. A row tap opens a
 * one-entry popup. Its delete choice leads to a confirmation dialog, and only the confirm button
 * removes the layer from items and refreshes the list. The action hook can also launch layer
 * creation, but only when openCreateLayer is set.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.backup2.DialogWindowUtils;
import constants.AppConstants;
import app.dialog.Dialogs;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.CreateLayerActivity;
import cn.dradavo.mapzone.view.ListAdapterPopup;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import maptemplate.LayerInfo;

import java.util.ArrayList;
import java.util.List;

public class LayerPopAdapter extends SelectableListAdapter<LayerInfo> {

    /**
     * While false, onItemAction does nothing; callers set it to true so the row action opens the
     * layer creation screen.
     */
    public boolean openCreateLayer = false;

    public LayerPopAdapter(Context context, List<LayerInfo> items) {
        super(context, items);
        // Turned on here by default; ChoiceListAdapter turns it off again for the instance it
        // builds.
        this.showDetailButton = true;
    }

    @Override
    protected View bindItemView(int i, View view, ViewGroup viewGroup) {
        // 显示模板图层信息

        PopViewHolder viewHolder = null;
        // Inflates only when no recycled view is given. A recycled view carries its PopViewHolder
        // in its tag, so the findViewById lookups run once per row view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_textview_array_adapter, viewGroup, false);


            viewHolder = new PopViewHolder();
            viewHolder.iconView = view.findViewById(R.id.pop_iv);
            viewHolder.nameText = view.findViewById(R.id.pop_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PopViewHolder) view.getTag();
        }

        LayerInfo info = items.get(i);

        viewHolder.nameText.setText(info.getName());
        // The icon resource is chosen from the layer's geometry type by
        // DialogWindowUtils.getGeometryIcon.
        viewHolder.iconView.setImageResource(DialogWindowUtils.getGeometryIcon(info.getGeometryType()));

        return view;
    }

    @Override
    protected void onItemAction(View view, int position) {
        // The context is cast to MzTitleBarActivity, so the adapter must be built with such an
        // activity whenever openCreateLayer is true. The result returns to that activity under
        // request code 12.
        if (openCreateLayer) {
            Intent intent = new Intent(context, CreateLayerActivity.class);
            ((MzTitleBarActivity) context).startActivityForResult(intent, 12);
        }
    }

    @Override
    protected void onItemClick(View view, int position) {

        ArrayList<Integer> listIcon = new ArrayList<Integer>();
        listIcon.add(R.drawable.ic_sketch_delete_pressed);
        ArrayList<String> listName = new ArrayList<>();
        listName.add("删除");
        // The popup has a single entry, delete, at index 0. The listener keeps this adapter and
        // the tapped row index.
        new ListAdapterPopup(context, view, listIcon,
                listName, true, new LayerDeleteListener(this, position));
    }


    class LayerDeleteListener extends SafeItemClickListener {

        final int position;
        final LayerPopAdapter adapter;

        LayerDeleteListener(LayerPopAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
            // Index 0 is the delete entry. The row to delete is this.position, captured when the
            // menu opened, not the popup's own position parameter.
            if (position == 0) {

                String text = "是否删除图层：" + adapter.items.get(this.position).getName();

                Dialogs.getInstance().showChoiceMessage(adapter.context, AppConstants.appName, text, false,
                        new LayerDeleteConfirm(this));
            }
        }

        class LayerDeleteConfirm extends Dialogs.SafeClickListener {
            final LayerDeleteListener listener;
            LayerDeleteConfirm(LayerDeleteListener listener) {
                this.listener = listener;
            }
            @Override
            public void onClickListener_try(View v, Dialog dialog) {
                dialog.dismiss();
                // Both buttons dismiss the dialog; only a button other than dialog_cancel goes on
                // to delete.
                if (v.getId() == R.id.dialog_cancel) {
                    return;
                }

                // Here position resolves to the enclosing LayerDeleteListener's row index.
                // Removing it shifts later rows up, and notifyDataSetChanged rebinds them.
                listener.adapter.items.remove(position);
                listener.adapter.notifyDataSetChanged();
            }
        }
    }





    private class PopViewHolder{

        ImageView iconView;
        TextView nameText;
    }

}
