/*
 * Adapts popup menu entries for a ListView-style list, giving each row an optional icon and a
 * title. Disabled entries get a flat grey icon filter and a grey text colour. setArrayMode chooses
 * between two row layouts. The choice only takes effect when rows are inflated, so it must be set
 * before the list first asks for views. The divider is looked up and toggled only in the non-array
 * layout, where it is hidden under the last row.
 */
package app.adapter;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import java.util.ArrayList;

public class PopupTextAdapter extends BaseAdapter {
   private ArrayList<cn.dradavo.mapzone.view.ListAdapterPopup2.PopupItem> items;
   private Context context;
   private boolean arrayMode;
   /**
    * A 4x5 ColorMatrix. Its rows set red, green and blue to the constant 205 and keep alpha, so a
    * disabled icon becomes a single flat tone in its own shape.
    */
   private float[] grayMatrix;
   /**
    * Both colours are resolved once in the constructor, so later theme changes are not picked up.
    */
   private final int normalColor;
   private final int greyColor;

   public PopupTextAdapter(Context context,
           ArrayList<cn.dradavo.mapzone.view.ListAdapterPopup2.PopupItem> items) {
      super();
      this.grayMatrix = new float[]{0, 0, 0, 0, 205.0F, 0, 0, 0, 0, 205.0F, 0, 0, 0, 0, 205.0F, 0,
              0, 0, 1, 0};
      this.context = context;
      this.items = items;
      this.normalColor = context.getResources().getColor(R.color.text_normal);
      this.greyColor = context.getResources().getColor(R.color.grey_c);
   }

   @Override
   public int getCount() {
      return this.items == null ? 0 : this.items.size();
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      PopupTextAdapter.PopupViewHolder holder;
      // The layout is chosen only when a row is first inflated. Recycled views keep whatever
      // layout they were created with.
      if (convertView == null) {
         // 选择布局
         int layoutRs =
                 this.arrayMode ? R.layout.item_textview_array_adapter
                         : R.layout.item_textview_downward_adapter;
         convertView = LayoutInflater.from(context).inflate(layoutRs, parent, false);
         holder = new PopupTextAdapter.PopupViewHolder();
         holder.icon = (ImageView) convertView.findViewById(R.id.pop_iv);
         holder.label = (TextView) convertView.findViewById(R.id.pop_text);
         if (!this.arrayMode) {
            // Only the non-array layout is searched for a divider. In array mode it stays null and
            // is never touched below.
            holder.divider = convertView.findViewById(R.id.bottom_line);
         }

         convertView.setTag(holder);
      } else {
         holder = (PopupTextAdapter.PopupViewHolder) convertView.getTag();

      }

      cn.dradavo.mapzone.view.ListAdapterPopup2.PopupItem itemData = this.getItem(position);
      if (!this.arrayMode) {
         // Hides the divider under the last entry only. For a list of 3, position 2 hides it and
         // positions 0 and 1 show it.
         if (position == this.items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
         } else {
            holder.divider.setVisibility(View.VISIBLE);

         }

      }

      if (itemData.code > 0) {
         holder.icon.setVisibility(View.VISIBLE);
         holder.icon.setImageResource(itemData.code);
         if (itemData.enabled) {
            // The filter must be cleared explicitly, because a recycled row may still carry the
            // grey filter from a disabled entry.
            holder.icon.getDrawable().mutate().clearColorFilter();
         } else {
            holder.icon.getDrawable().mutate()
                    .setColorFilter(new ColorMatrixColorFilter(this.grayMatrix));
         }

      } else {
         // INVISIBLE rather than GONE keeps the icon's space, so titles line up whether or not an
         // entry has an icon.
         holder.icon.setVisibility(View.INVISIBLE);

      }

      holder.label.setText(itemData.text);
      if (itemData.enabled) {
         holder.label.setTextColor(this.normalColor);
      } else {
         holder.label.setTextColor(this.greyColor);
      }

      return convertView;
   }

   @Override
   public cn.dradavo.mapzone.view.ListAdapterPopup2.PopupItem getItem(int position) {
      // Unlike getCount, this does not guard a null list.
      return this.items.get(position);
   }

   public void setArrayMode(boolean isArrayMode) {
      this.arrayMode = isArrayMode;
   }

   protected class PopupViewHolder {
      public ImageView icon;
      public TextView label;
      public View divider;
   }
}
