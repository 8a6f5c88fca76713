/*
 * Lists the fields a grouping statistic may use and keeps which of them are chosen, in the order
 * they were chosen. setSelectedFields gives the list shown, setItems the fields already chosen,
 * and setMaxSelection caps how many may be chosen. toggleItem adds or removes the field at a
 * position and returns false, with nothing changed, when adding would pass the cap.
 */
package groupstat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import data.FieldDef;

import java.util.ArrayList;

public class FieldAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private ArrayList<FieldDef> fields = new ArrayList<>();
    private final ArrayList<FieldDef> chosen = new ArrayList<>();
    private int maxSelection = Integer.MAX_VALUE;

    public FieldAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedFields(ArrayList<FieldDef> fields) {
        this.fields = fields != null ? fields : new ArrayList<FieldDef>();
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<FieldDef> items) {
        chosen.clear();
        for (FieldDef item : items) {
            FieldDef field = find(item.fieldName);
            chosen.add(field != null ? field : item);
        }
        notifyDataSetChanged();
    }

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    public ArrayList<FieldDef> getSelectedFields() {
        return new ArrayList<>(chosen);
    }

    public boolean toggleItem(int index) {
        FieldDef field = fields.get(index);
        if (chosen.remove(field)) {
            notifyDataSetChanged();
            return true;
        }
        if (chosen.size() >= maxSelection) {
            return false;
        }
        chosen.add(field);
        notifyDataSetChanged();
        return true;
    }

    public void clear() {
        chosen.clear();
        notifyDataSetChanged();
    }

    private FieldDef find(String fieldName) {
        for (FieldDef field : fields) {
            if (field.fieldName.equalsIgnoreCase(fieldName)) {
                return field;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return fields.size();
    }

    @Override
    public Object getItem(int position) {
        return fields.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview_grouping_statistics_setting, parent, false);
        }
        FieldDef field = fields.get(position);
        ((TextView) convertView.findViewById(R.id.field_name)).setText(field.toString());
        ((ImageView) convertView.findViewById(R.id.ib_check_show_field)).setImageResource(
                chosen.contains(field) ? R.drawable.btn_checkbox_selected : R.drawable.btn_checkbox_normal);
        return convertView;
    }
}
