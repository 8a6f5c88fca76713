/*
 * Lists back-fill fields in a RecyclerView. Each row shows a title, a suffix and, when present, a
 * value looked up in a JSON details object. The list starts empty and is replaced through setList.
 * Call setDetails and setSelectListener before rows bind or are clicked, because bind reads
 * details and the click handler passes selectListener on to the dialog. A row click reads the
 * row's position from its view tag and opens a BottomSelectDialog for that field. The dialog
 * offers fieldList and uses sourceName as its keyword.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog4.BottomSelectDialog;
import app.model2.BackFillField;
import app.util.Logger;
import cn.dradavo.mapzone.activity.BackFillSettingActivity;

import com.calvira.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.FieldDef;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BackFillAdapter extends RecyclerView.Adapter<BackFillAdapter.BackFillViewHolder> {

    private final Context context;
    private List<BackFillField> items;
    private String emptyText = "";
    private JSONObject details;
    private BottomSelectDialog.OnSelectListener selectListener;

    private ArrayList<FieldDef> fieldList;
    private String sourceName;

    public BackFillAdapter(Context context, ArrayList<FieldDef> fieldList, String sourceName) {
        this.context = context;
        this.items = new ArrayList<>();
        this.fieldList = fieldList;
        this.sourceName = sourceName;
    }

    public void setDetails(JSONObject details) {
        this.details = details;
    }

    public void setSelectListener(BottomSelectDialog.OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public BackFillViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(cn.dradavo.mapzone.R.layout.item_backfillsetting_layout, viewGroup, false);
        // One shared listener serves every row and tells rows apart by the position tag set in
        // onBindViewHolder.
        view.setOnClickListener(clickListener);
        return new BackFillViewHolder(view);
    }

    private final SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            int position = (int) v.getTag(R.dimen.item_position);
            BackFillField field = items.get(position);
            BottomSelectDialog dialog = BottomSelectDialog.newInstance(field, field.getColumn());
            // The context must be a BackFillSettingActivity, or this cast throws before the dialog
            // is shown.
            FragmentActivity activity = (BackFillSettingActivity) context;
            dialog.setData("选择回填字段", true, fieldList, selectListener);
            dialog.setKeyword(sourceName);
            dialog.show(activity.getSupportFragmentManager(), "BottomPopDialog");
        }
    };

    @Override
    public void onBindViewHolder(BackFillViewHolder backFillViewHolder, int position) {
        backFillViewHolder.bind(position, items.get(position));
        // The tag is rewritten on every bind, so a recycled row view always reports the position
        // it currently shows.
        backFillViewHolder.itemView.setTag(R.dimen.item_position, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class BackFillViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView, valueView, calcView;

        public BackFillViewHolder(View v) {
            super(v);
            this.nameView = (TextView) v.findViewById(cn.dradavo.mapzone.R.id.tv_name);
            this.valueView = (TextView) v.findViewById(cn.dradavo.mapzone.R.id.tv_value);
            this.calcView = (TextView) v.findViewById(cn.dradavo.mapzone.R.id.tv_calc_value);
        }

        public void bind(int position, BackFillField data) {
            nameView.setText(data.getTitle()+"");
            valueView.setText(data.getSuffix()+"");
            try {
                // getString throws when details is null or lacks the key. The catch logs the
                // exception and hides calcView, so a recycled row shows no stale value. An
                // empty value hides calcView instead of showing a blank formatted
                // value.
                String text = details.getString(data.getKey());
                calcView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                calcView.setText(data.formatValue(text));
            } catch (Exception e) {
                calcView.setVisibility(View.GONE);
                Logger.debug(e);
            }
        }
    }

    public List<BackFillField> getList() {
        return items;
    }

    public void setList(List<BackFillField> items) {
        this.items = items;
    }
}
