/*
 * Shows the field names chosen for an analysis, displaying each field's alias from the table named
 * in setup. Tapping a name removes it from the names list and copies the list into the template.
 * It then refreshes both this adapter and the owning AnalyzeContentFragment. setup can be called
 * again to point the adapter at new data, but it does not notify the list.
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

public class AnalyzeFieldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   // 分析字段名称
   List<String> names;

   private Activity activity;
   // 数据源
   private TableQuery dataSource;
   private String tableName = "";
   // 模板
   private TemplateAnalyzeBean template;
   // 回调
   private AnalyzeContentFragment callback;

   public AnalyzeFieldAdapter(Activity activity, List<String> names, String tableName,
           TemplateAnalyzeBean template, AnalyzeContentFragment callback) {
      this.activity = activity;
      this.callback = callback;
      setup(names, tableName, template);
   }

   public void setup(List<String> names, String tableName, TemplateAnalyzeBean template) {
      this.names = names;
      this.tableName = tableName;
      this.template = template;
      // Does not notify, so a caller reusing the adapter must refresh it afterwards.
      dataSource = DataManager.getInstance().getTableByName(tableName);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof FieldViewHolder) {
         FieldViewHolder modelHolder = (FieldViewHolder) holder;
         // The position is stored on the text view because DeleteClickListener reads it from
         // there.
         modelHolder.nameView.setTag(position);
         String fieldName = names.get(position);
         FieldDef fd = dataSource.findField(fieldName);
         // A field missing from the table gets no text and no listener. A recycled row has the
         // text and listener from its previous binding cleared.
         if (fd != null) {
            modelHolder.nameView.setText(fd.aliasName);
            modelHolder.nameView.setOnClickListener(new DeleteClickListener());
         } else {
            modelHolder.nameView.setText("");
            modelHolder.nameView.setOnClickListener(null);
         }

      }
   }

   @Override
   public long getItemId(int position) {
      // Returns 0 for every row, so item ids cannot tell rows apart.
      return 0L;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated with no parent, so the root layout params in the item layout are ignored.
      View v = LayoutInflater.from(activity).inflate(R.layout.item_analyze_filter_or_field, null);
      return new FieldViewHolder(v);
   }

   @Override
   public int getItemCount() {
      return this.names == null ? 0 : names.size();
   }

   class FieldViewHolder extends RecyclerView.ViewHolder {
      TextView nameView;

      public FieldViewHolder(View itemView) {
         super(itemView);
         nameView = (TextView) itemView.findViewById(R.id.analyze_filter_or_field_tv);
      }
   }

   /**
    * 点击单个字段文本，触发此点击事件，删除这个字段
    */
   class DeleteClickListener implements View.OnClickListener {

      @Override
      public void onClick(View v) {
         // Removes the item from the same list object the adapter was given, so that list must be
         // mutable and the caller sees the change. After that the template gets the shortened list
         // and the whole adapter is rebound, which refreshes every row's tag. The fragment is
         // refreshed last.
         int position = (int) v.getTag();
         names.remove(position);
         if (template != null) {
            template.setAnalyzeFields(names);
         }
         notifyDataSetChanged();
         callback.refreshViews();

      }
   }
}
