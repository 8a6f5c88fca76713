/*
 * Selectable list of service tile layers. In mode 0 each row shows a check box, and a row click
 * toggles that layer in selectedItems. In mode 1 each row shows a remove icon, and clicking it
 * drops the layer from items. Both paths then pass the position to the OnItemActionListener. Icons
 * come from the application delegate or a title lookup, and titles are greyed when the tile login
 * is inactive.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import constants.AppConstants;
import app.fieldcheck.ComponentRegistry;
import app.layer.Layer;
import app.map.tile.ServiceTileLayer;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.ApplicationDelegate;
import cn.dradavo.mapzone.login.bean.LoginSet;

import com.evvinor.basic.view.list.MzListView;
import com.evvinor.basic.view.list.SelectableAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VectorDataListAdapter extends SelectableAdapter<VectorDataListAdapter.VectorViewHolder> {
   /**
    * The adapter's own copy of the layers passed to the constructor. getItems returns this list
    * object itself, so changes made through it reach the adapter.
    */
   private List<ServiceTileLayer> items = new ArrayList<>();
   /**
    * Membership is tested with contains, so equality decides selection. setSelectedItems replaces
    * this list object, and getSelectedItems hands out the live list.
    */
   private ArrayList<ServiceTileLayer> selectedItems = new ArrayList<>();
   private Context context;
   private OnItemActionListener listener;
   // 0: selection with check boxes, 1: removal of items
   private int mode = 0;
   public View.OnClickListener clickHandler = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         // The position comes from the tag set in onBindViewHolder.
         int position = (Integer)v.getTag();
         if (VectorDataListAdapter.this.mode == 1) {
            // Removing an item shifts later rows up. notifyDataSetChanged rebinds them so their
            // tags match the new positions.
            VectorDataListAdapter.this.items.remove(position);
            VectorDataListAdapter.this.notifyDataSetChanged();
         } else {
            ServiceTileLayer layer = VectorDataListAdapter.this.items.get(position);
            // In selection mode only the list changes here; a check box shows the new state once
            // its row is rebound.
            if (VectorDataListAdapter.this.selectedItems.contains(layer)) {
               VectorDataListAdapter.this.selectedItems.remove(layer);
            } else {
               VectorDataListAdapter.this.selectedItems.add(layer);
            }
         }

         // Called on every click, so setListener must have been called before the first click.
         VectorDataListAdapter.this.listener.onItemAction(position);
      }
   };

   public VectorDataListAdapter(Context context, List<ServiceTileLayer> items) {
      this.context = context;
      this.items.clear();
      this.items.addAll(items);
   }

   /**
    * Uses a non-zero code from the application delegate in ComponentRegistry when one is
    * registered. Otherwise it looks up the layer title in AppConstants.layerIcons and falls back
    * to a default image when the title is not there.
    */
   private int resolveIcon(Layer layer) {
      String title = layer.getTitle();
      ApplicationDelegate delegate = ComponentRegistry.getInstance().getApplication();
      if (delegate != null) {
         int code = delegate.resolveCode(layer);
         if (code != 0) {
            return code;
         }
      }

      int iconRes = R.drawable.img_yingxiang;
      Map<String, Integer> imgmap = AppConstants.layerIcons;
      return imgmap.containsKey(title) ? imgmap.get(title) : iconRes;
   }

   /**
    * The tag and click handler go only on the view the current mode uses. In mode 0 the check box
    * is always reset from selectedItems, because a recycled holder still shows the previous row's
    * state.
    */
   @Override
   public void onBindViewHolder(VectorViewHolder holder, int position) {
      Layer layer = this.items.get(position);
      holder.icon.setBackgroundResource(this.resolveIcon(layer));
      if (this.mode == 0) {
         if (this.selectedItems.contains(layer)) {
            holder.checkBox.setChecked(true);
         } else {
            holder.checkBox.setChecked(false);
         }

         holder.itemView.setTag(position);
         holder.itemView.setOnClickListener(this.clickHandler);
      } else if (this.mode == 1) {
         holder.actionIcon.setTag(position);
         holder.actionIcon.setOnClickListener(this.clickHandler);
      }

      holder.title.setText(layer.getName());
      // The color reflects the tile login state at bind time; rows already on screen keep their
      // color until they are rebound.
      if (LoginSet.tileLogin.isLogin()) {
         holder.title.setTextColor(this.context.getResources().getColor(R.color.black));
      } else {
         holder.title.setTextColor(this.context.getResources().getColor(R.color.gray_unusable));
      }

   }

   @Override
   public VectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(this.context).inflate(R.layout.item_local_vector_data_layout, parent, false);
      return new VectorViewHolder(view);
   }

   @Override
   public ServiceTileLayer getItem(int position) {
      return this.items.get(position);
   }

   public ArrayList<ServiceTileLayer> getSelectedItems() {
      return this.selectedItems;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public int getSelectLayoutId() {
      return R.layout.item_list_select_view;
   }

   public List<ServiceTileLayer> getItems() {
      return this.items;
   }

   public void setListener(OnItemActionListener listener) {
      this.listener = listener;
   }

   public void setSelectedItems(ArrayList<ServiceTileLayer> selectedItems) {
      this.selectedItems = selectedItems;
   }

   public interface OnItemActionListener {
      void onItemAction(int position);
   }

   /**
    * Whether the row shows the check box or the remove icon is fixed when the holder is created,
    * from the mode at that moment.
    */
   public class VectorViewHolder extends MzListView.BaseViewHolder {
      ImageView icon;
      TextView title;
      ImageView actionIcon;
      private final CheckBox checkBox;

      public VectorViewHolder(View itemView) {
         super(itemView);
         this.icon = (ImageView)itemView.findViewById(R.id.iv_type);
         this.title = (TextView)itemView.findViewById(R.id.tv_type_name);
         this.actionIcon = (ImageView)itemView.findViewById(R.id.iv_attribute_table);
         this.checkBox = (CheckBox)itemView.findViewById(R.id.cb_select_all);
         if (VectorDataListAdapter.this.mode == 0) {
            this.actionIcon.setVisibility(View.GONE);
            this.checkBox.setVisibility(View.VISIBLE);
         } else {
            this.actionIcon.setVisibility(View.VISIBLE);
            this.actionIcon.setBackgroundResource(R.drawable.btn_yichu);
            this.checkBox.setVisibility(View.GONE);
         }

      }
   }
}
