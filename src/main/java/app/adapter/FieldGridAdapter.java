/*
 * Shows every option of a query field in a grid: each "key-label" string becomes one cell, on the
 * selected background when its key is in the comma list that QueryFieldAdapter.conditionValues
 * holds for the field. setData swaps the items and field without refreshing.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

import data.FieldDef;

public class FieldGridAdapter extends GridAdapter {

    private FieldDef column;

    public FieldGridAdapter(Context context, ArrayList<String> items, FieldDef column) {
        super(context, items);
        this.column = column;
    }

    public void setData(ArrayList<String> items, FieldDef column) {
        this.items = items;
        this.column = column;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = items.get(position);
        String key = item.split("-")[0];
        String values = QueryFieldAdapter.conditionValues.get(column.fieldName);
        boolean checked = !TextUtils.isEmpty(values) && Arrays.asList(values.split(",")).contains(key);
        return createCell(item, checked);
    }
}
