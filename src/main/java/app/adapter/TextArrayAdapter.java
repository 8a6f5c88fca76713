/*
 * List adapter for strings, each optionally shown with an icon resource at the same index. There
 * are two row layouts. The array layout forces each row to the touch-target height computed at
 * construction. The default layout draws a divider under every row except the last. Rows are
 * recycled through an ItemHolder kept in the view tag.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.paths.UiDimens;
import cn.dradavo.mapzone.R;

import java.util.ArrayList;

public class TextArrayAdapter extends BaseAdapter {
   /**
    * Comes from UiDimens.getTouchTargetSize. The constructor casts context to Activity, so any
    * other kind of context throws ClassCastException.
    */
   private int itemHeight;
   private Context context;
   private ArrayList<String> items;
   /**
    * Icon resource ids matched to items by position.
    */
   public ArrayList<Integer> icons;
   /**
    * Read when a row is inflated, to choose its layout, and again on every bind. It should be set
    * before the first getView so that recycled rows and their holders match it.
    */
   private boolean useArrayLayout;

   public TextArrayAdapter(Context context, ArrayList<Integer> icons, ArrayList<String> items) {
      this.context = context;
      this.icons = icons;
      this.items = items;
      this.itemHeight = UiDimens.getTouchTargetSize((Activity)context);
   }

   @Override
   public int getCount() {
      return this.items == null ? 0 : this.items.size();
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ItemHolder holder;
      if (convertView == null) {
         int layoutId = this.useArrayLayout ? R.layout.item_textview_array_adapter : R.layout.item_textview_downward_adapter;
         // Inflating against the parent with attachToRoot false gives the row
         // AbsListView.LayoutParams, which the height override below casts to.
         convertView = LayoutInflater.from(this.context).inflate(layoutId, parent, false);
         holder = new ItemHolder();
         holder.icon = (ImageView)convertView.findViewById(R.id.pop_iv);
         holder.text = (TextView)convertView.findViewById(R.id.pop_text);
         if (!this.useArrayLayout) {
            holder.divider = convertView.findViewById(R.id.bottom_line);
         } else {
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)convertView.getLayoutParams();
            layoutParams.height = this.itemHeight;
            convertView.setLayoutParams(layoutParams);
         }

         convertView.setTag(holder);
      } else {
         holder = (ItemHolder)convertView.getTag();
      }

      if (!this.useArrayLayout) {
         // Only the last row hides its divider; with 3 items, position 2 has none. Every bind sets
         // the visibility again, because a recycled row may have been the last one before.
         if (position == this.items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
         } else {
            holder.divider.setVisibility(View.VISIBLE);
         }
      }

      // A null icon list removes the icon column entirely (GONE). A list shorter than the items,
      // or a null or non-positive entry, keeps the space but leaves it blank (INVISIBLE).
      if (this.icons != null) {
         if (position >= this.icons.size()) {
            holder.icon.setVisibility(View.INVISIBLE);
         } else {
            Integer icon = this.icons.get(position);
            if (icon != null && icon > 0) {
               holder.icon.setVisibility(View.VISIBLE);
               holder.icon.setImageResource(icon);
               // Removes any color filter from the drawable just set.
               holder.icon.getDrawable().clearColorFilter();
            } else {
               holder.icon.setVisibility(View.INVISIBLE);
            }
         }
      } else {
         holder.icon.setVisibility(View.GONE);
      }

      holder.text.setText(this.items.get(position));
      return convertView;
   }

   public void setArrayLayout(boolean arrayLayout) {
      this.useArrayLayout = arrayLayout;
   }

   @Override
   public Object getItem(int index) {
      return this.items.get(index);
   }

   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   protected class ItemHolder {
      public ImageView icon;
      public TextView text;
      public View divider;
   }
}
