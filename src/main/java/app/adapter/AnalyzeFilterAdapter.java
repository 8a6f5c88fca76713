/*
 * Recycler adapter that lists analysis condition fields by alias, looked up in the table whose
 * name is passed as filter. Clicking an entry removes it, writes the shortened list back to the
 * template bean when one is present, and asks the owning fragment to refresh its views. setData
 * replaces all three inputs and resolves the table again.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.AnalyzeContentFragment;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.TemplateAnalyzeBean;
import data.DataManager;
import data.FieldDef;
import data.TableQuery;

import java.util.List;

public class AnalyzeFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   private String filter = "";
   private List<String> items;
   private TableQuery table;
   private Activity activity;
   private AnalyzeContentFragment listener;
   private TemplateAnalyzeBean bean;

   public AnalyzeFilterAdapter(Activity activity, List<String> items, String filter, TemplateAnalyzeBean bean, AnalyzeContentFragment listener) {
      this.activity = activity;
      this.listener = listener;
      this.setData(items, filter, bean);
   }

   /**
    * The list is kept, not copied, so removals by click also change the caller's list. setData
    * does not notify the adapter itself.
    */
   public void setData(List<String> items, String filter, TemplateAnalyzeBean bean) {
      this.items = items;
      this.filter = filter;
      this.bean = bean;
      // The filter string is used directly as a table name.
      this.table = DataManager.getInstance().getTableByName(filter);
   }

   @Override
   public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof FilterViewHolder) {
         FilterViewHolder h = (FilterViewHolder)holder;
         // The remove click reads the position from this tag.
         h.textView.setTag(position);
         String tableName = this.items.get(position);
         FieldDef df = this.table.findField(tableName);
         // Names with no matching field get neither text nor a click handler here.
         if (df != null) {
            h.textView.setText(df.aliasName);
            h.textView.setOnClickListener(new RemoveClickListener());
         } else {
            h.textView.setText("");
            h.textView.setOnClickListener(null);
         }
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(this.activity).inflate(R.layout.item_analyze_filter_or_field, (ViewGroup)null);
      return new FilterViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.items == null ? 0 : this.items.size();
   }

   @Override
   public long getItemId(int position) {
      return 0L;
   }

   class FilterViewHolder extends RecyclerView.ViewHolder {
      TextView textView;

      public FilterViewHolder(View itemView) {
         super(itemView);
         this.textView = (TextView)itemView.findViewById(R.id.analyze_filter_or_field_tv);
      }
   }

   class RemoveClickListener implements View.OnClickListener {
      @Override
      public void onClick(View v) {
         // The tag is unboxed to int, so List.remove(int) removes by index rather than by value;
         // tag 1 on [a, b, c] leaves [a, c]. The full rebind that follows gives the remaining rows
         // their new position tags.
         int tag = (Integer)v.getTag();
         AnalyzeFilterAdapter.this.items.remove(tag);
         if (AnalyzeFilterAdapter.this.bean != null) {
            AnalyzeFilterAdapter.this.bean.setAnalyzeConditions(AnalyzeFilterAdapter.this.items);
         }

         AnalyzeFilterAdapter.this.notifyDataSetChanged();
         AnalyzeFilterAdapter.this.listener.refreshViews();
      }
   }
}
