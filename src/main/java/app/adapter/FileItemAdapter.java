/*
 * List adapter for file entries, where each entry is a map with an icon resource id under "icon"
 * and a display name under "name". Callers append entries through addItems, which triggers a
 * redraw. getView inflates a row only when none is recycled, and keeps the row's child views in a
 * holder stored in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileItemAdapter extends BaseAdapter {
   private final List<Map<String, Object>> items = new ArrayList<>();
   private final Context context;

   public FileItemAdapter(Context context) {
      this.context = context;
   }

   /**
    * Appends rather than replaces, so passing the same list twice shows every entry twice. The
    * entries are copied into the adapter's own list.
    */
   public void addItems(List<Map<String, Object>> items) {
      this.items.addAll(items);
      this.notifyDataSetChanged();
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      final FileViewHolder holder;
      View view;
      if (convertView == null) {
         holder = new FileViewHolder();
         view = LayoutInflater.from(this.context).inflate(R.layout.file_item, (ViewGroup) null);
         holder.icon = (ImageView) view.findViewById(R.id.file_item_icon);
         holder.name = (TextView) view.findViewById(R.id.file_item_name);
         view.setTag(holder);
      } else {
         // A recycled row already carries the holder set when it was inflated, so the findViewById
         // lookups are skipped.
         holder = (FileViewHolder) convertView.getTag();
         view = convertView;
      }

      // The "icon" value must be a non-null Integer; a null fails when it is unboxed for
      // setImageResource.
      holder.icon.setImageResource((Integer) this.items.get(position).get("icon"));
      holder.name.setText((String) this.items.get(position).get("name"));
      return view;
   }

   @Override
   public int getCount() {
      return this.items.size();
   }

   @Override
   public Object getItem(int position) {
      return position;
   }

   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   public class FileViewHolder {
      public ImageView icon;
      public TextView name;
   }
}
