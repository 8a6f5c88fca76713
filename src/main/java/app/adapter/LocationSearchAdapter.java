/*
 * Lists place search results, showing each one's name and address. Tapping a row reads the place's
 * comma-separated coordinate string and posts a MapShowGeomEvent built from the two numbers. It
 * then closes the hosting SearchActivity. One click listener is shared by every row, and it finds
 * its item through the position stored in the row's tag when the row is bound.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.activity.SearchActivity;
import cn.dradavo.mapzone.bean.LocationSearchResp;
import cn.dradavo.mapzone.bean.MapShowGeomEvent;

import com.calvira.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.List;

/**
 * 模块名：搜索适配器
 */
public class LocationSearchAdapter extends RecyclerView.Adapter<LocationSearchAdapter.LocationViewHolder> {

   private Context context;
   private List<LocationSearchResp.PoisDTO> items;


   public LocationSearchAdapter(Context context, List<LocationSearchResp.PoisDTO> list) {
      this.context = context;
      this.items = list;
   }

   @Override
   public void onBindViewHolder(
           LocationViewHolder holder, int position) {
      LocationSearchResp.PoisDTO item = items.get(position);
      holder.bind(item);
      // The shared listener has no holder, so this tag is the only way it can map a tapped view
      // back to its item.
      holder.itemView.setTag(R.dimen.item_position, position);
   }

   @Override
   public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View convertView =
              LayoutInflater.from(context).inflate(cn.dradavo.mapzone.R.layout.item_search_connective, parent, false);
      // The same listener instance is set on every row.
      convertView.setOnClickListener(itemClickListener);

      return new LocationViewHolder(convertView);
   }

   public List<LocationSearchResp.PoisDTO> getData() {
      return this.items;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   /**
    * Does not call notify, so the caller must refresh the list after replacing the data.
    */
   public void setData(List<LocationSearchResp.PoisDTO> poiData) {
        this.items = poiData;
   }

   public class LocationViewHolder extends RecyclerView.ViewHolder {

      private final TextView nameView;
      private final TextView timeView;

      public LocationViewHolder(View itemView) {
         super(itemView);

         nameView = itemView.findViewById(cn.dradavo.mapzone.R.id.tv_name);
         timeView = itemView.findViewById(cn.dradavo.mapzone.R.id.tv_time);

      }

      public void bind(LocationSearchResp.PoisDTO item) {
         nameView.setText(item.getName());
         timeView.setText(item.getAddress());

      }
   }
      /**
       * Runs for every row. For example, "116.4,39.9" adds 116.4 and then 39.9 in split order. A
       * string without a comma, or with fewer than two parts, does nothing. A non-numeric part
       * throws from parseDouble.
       */
      private final SafeViewClickListener itemClickListener = new SafeViewClickListener() {

      @Override
      public void onClick_try(View view) {

         view.setBackgroundColor(0xFF000000 | 4940235);
         int position = (int) view.getTag(R.dimen.item_position);
         LocationSearchResp.PoisDTO item = items.get(position);
         if (!TextUtils.isEmpty(item.getLonlat()) && item.getLonlat().contains(",")) {
            String[] split = item.getLonlat().split(",");
            if (split.length < 2) {
               return;
            }
            com.google.gson.JsonArray jsonArray = new com.google.gson.JsonArray();
            jsonArray.add(Double.parseDouble(split[0]));
            jsonArray.add(Double.parseDouble(split[1]));
            //根据坐标移动地图
            org.greenrobot.eventbus.EventBus.getDefault().post(new MapShowGeomEvent("Location", jsonArray));
            ((SearchActivity)context).finish();
         }
      }
   };

}
