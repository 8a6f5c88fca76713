/*
 * Lists the attribute auto-fill settings for one table. Each row shows the field alias, a readable
 * form of the value to fill, the fill type name and a delete button. The constructor resolves the
 * table definition once, and each bind turns a FieldValueConfig into text by its type, looking up
 * aliases, code table names and layer names through DataManager and the map. When a source field
 * cannot be found, the value text is empty and a message is kept, then shown in a dialog at most
 * once per adapter. The delete button carries its row position as a tag and passes it to
 * AttributeAutoFillActivity.confirmDelete.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AttributeAutoFillActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;

import app.util.AppSettings;
import app.util.Logger;
import app.dialog.Dialogs;
import app.ranking.FieldValueConfig;
import app.ranking.FixedValue;
import app.ranking.AttributeRuleValue;
import app.ranking.JsonEntity;
import app.ranking.PresetValue;
import app.layer.Layer;
import data.DataManager;
import data.TableInfo;
import data.TableQuery;
import data.FieldDef;
import dictionary.CodeTable;
import dictionary.CodeEntry;
import com.calvira.dradavo.listen.SafeViewClickListener;
import com.calvira.dradavo.error.SafeRunnable;

import java.util.ArrayList;
import java.util.List;

public class AttributeAutoFillAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount is 0 until setItems supplies data.
     */
    private List<FieldValueConfig> items = new ArrayList<>(); // 你的数据源
    private Context context; // 上下文参数

    /**
     * Returns "值" for a null or empty config, for unlisted types, and when the value source is not
     * the class the type expects. Type 4 shows the preset's field name, type 2 shows the fixed
     * value mapped to a label or code name, and type 1 shows the source layer and field alias.
     */
    public String getValueText(TableInfo table, FieldValueConfig item) {
        String textValue = "值";
        if (item == null || item.isEmpty()) {
            return textValue;
        }
        JsonEntity entity = item.getValueSource();
        switch (item.getType()) {
            case 4:
                if (entity instanceof PresetValue) {
                    PresetValue value = (PresetValue) entity;
                    textValue = value.getFieldName();
                }
                break;
            case 2:
                if (entity instanceof FixedValue) {
                    FixedValue value = (FixedValue) entity;
                    textValue = resolveCodeValue(table, item.getName(), value);
                }
                break;
            case 1:
                if (entity instanceof AttributeRuleValue) {
                    AttributeRuleValue value = (AttributeRuleValue) entity;
                    textValue = buildValueText(value);
                }
                break;
        }
        return textValue;
    }

    /**
     * If the table or field name is missing, or the table is not found, it returns "layer【field】"
     * with raw names. Only when the table exists but lacks the field does it store a message and
     * return "", which bindView detects as empty text. Example: layer name L with a field whose
     * alias is A gives "L【A】".
     */
    private String buildValueText(AttributeRuleValue value) {
        String source = value.getTableName();
        String sourceName = getLayerName(source);
        String fieldName = value.getFieldName();
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(fieldName)) {
            return sourceName + "【" + fieldName + "】";
        }
        TableQuery query = DataManager.getInstance().getOrFindTable(source);
        if (query == null) {
            return sourceName + "【" + fieldName + "】";
        }
        FieldDef field = query.findField(fieldName);
        if (field == null) {
            String msg = fieldName + "在 " + query.toString() + " 没有找到";
            pendingMessage = msg;
            return "";
        }
        return sourceName + "【" + field.aliasName + "】";
    }

    /**
     * Holds the most recent not-found message until showPendingMessage displays it and clears it.
     */
    private String pendingMessage;
    /**
     * Once true, no further dialogs appear for this adapter, even for later missing fields.
     */
    private boolean messageShown = false;

    /**
     * Returns "字段" when there is no field name, no layer, or no matching field; otherwise it
     * returns the field's aliasName.
     */
    public static String getFieldAlias(TableInfo layer, String fieldName) {
        String aliasName = "字段";
        if (TextUtils.isEmpty(fieldName)) {
            return aliasName;
        }
        if (layer == null) {
            return aliasName;
        }
        FieldDef field = layer.getField(fieldName);
        if (field != null) {
            aliasName = field.aliasName;
        }
        return aliasName;
    }

    /**
     * A fixed value of type 1 is mapped through FixedValue.getOptionLabel. For other types with a
     * field name, the stored code is mapped to its display name through the field's code table.
     * Any missing link in that chain (layer, field, code table or entry) returns the raw value
     * unchanged, as does an empty field name.
     */
    private String resolveCodeValue(TableInfo layer, String fieldName, FixedValue value) {
        String fixedValue = value.getFixedValue();
        if (value.getType() == 1) {
            fixedValue = FixedValue.getOptionLabel(fixedValue);
        } else if (!TextUtils.isEmpty(fieldName)) {
            if (layer == null) {
                return fixedValue;
            }
            FieldDef field = layer.getField(fieldName);
            if (field == null) {
                return fixedValue;
            }
            if (field.hasCodeTable()) {
                CodeTable source = DataManager.getInstance().getFileSource(field);
                if (source == null) {
                    return fixedValue;
                }
                CodeEntry it = source.getEntry(fixedValue);
                if (it == null) {
                    return fixedValue;
                }
                fixedValue = it.getName();
            }
        }
        return fixedValue;
    }

    /**
     * Prefers the map layer's display name, falls back to the table name itself, and returns ""
     * when there is no table name.
     */
    private String getLayerName(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return "";
        }
        Layer it = MapzoneApplication.getInstance().getGeoMap().findLayerByName(tableName);
        if (it != null) {
            return it.getName();
        }
        return tableName;
    }

    private class FillViewHolder {
        public FrameLayout actionLayout;
        public ImageView actionIcon;
        public TextView nameView;
        public TextView valueView;
        public TextView typeView;
    }

    private TableInfo layer;
    /**
     * layer stays null when the table is not found; alias and code lookups then fall back to raw
     * text.
     */
    public AttributeAutoFillAdapter(Context context, String layerDef) {
        this.context = context;
        TableQuery query = DataManager.getInstance().getOrFindTable(layerDef);
        if (query != null) {
            this.layer = query.getLayerDef();
        }
        Logger.log("AttributeAutoFillAdapter，属性自动填写");
    }

    private View createView(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(R.layout.item_layout_attribute_auto_fill, container, false);

        FillViewHolder viewHolder = new FillViewHolder();
        viewHolder.nameView = convertView.findViewById(R.id.tv_field_name_attribute_auto_fill);
        viewHolder.valueView = convertView.findViewById(R.id.tv_field_value_attribute_auto_fill);
        viewHolder.typeView = convertView.findViewById(R.id.tv_fill_type_attribute_auto_fill);
        viewHolder.actionIcon = convertView.findViewById(R.id.im_action_button_attribute_auto_fill);
        viewHolder.actionLayout = convertView.findViewById(R.id.fl_btn_action_attribute_auto_fill);
        // Attached once per created view; bindView sets the position tag that identifies the row.
        viewHolder.actionLayout.setOnClickListener(clickListener);

        convertView.setTag(viewHolder);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = createView(parent);
        }
        FillViewHolder viewHolder = (FillViewHolder) convertView.getTag();
        bindView(position, viewHolder);
        return convertView;
    }

    private SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            Object object = v.getTag();
            // Only an Integer tag is acted on. The cast requires the view's context to be an
            // AttributeAutoFillActivity.
            if(object != null && object instanceof Integer) {
                setActionInfo("删除设置的属性自动填写项");
                int position = ((Integer) object).intValue();
                ((AttributeAutoFillActivity)v.getContext()).confirmDelete(position);
            }
        }
    };

    /**
     * The position is ignored, so every row gets the same delete drawable.
     */
    private int getDeleteIcon(int position) {
        return R.drawable.ic_query_condition_delete;
    }

    private void bindView(int position, FillViewHolder viewHolder) {
        // The binding work runs inside a SafeRunnable built with the adapter's context.
        new SafeRunnable(context) {
            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("执行显示属性自动填写值");
                FieldValueConfig item = getItem(position);
                String fieldName = getFieldAlias(layer, item.getName());
                viewHolder.nameView.setText(fieldName);
                String valueText = getValueText(layer, item);
                viewHolder.valueView.setText(valueText);
                viewHolder.typeView.setText(item.getTypeName());

                // 设置Tag，此处为位置参数
                viewHolder.actionIcon.setBackgroundResource(getDeleteIcon(position));
                viewHolder.actionLayout.setTag(position);
                // 有信息弹出
                if (TextUtils.isEmpty(valueText)) {
                    showPendingMessage();
                }
            }
        };
    }

    /**
     * The dialog title is the base map name from AppSettings.
     */
    private void showPendingMessage() {
        if (messageShown || TextUtils.isEmpty(pendingMessage)) {
            return;
        }
        String title = AppSettings.getInstance().getBaseMapName();
        Dialogs.getInstance();
        Dialogs.showTitledText(context, title, pendingMessage);
        pendingMessage = "";
        messageShown = true;
    }

    @Override
    public FieldValueConfig getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 可选：提供一个方法来设置数据源
    public void setItems(List<FieldValueConfig> items) {
        this.items = items;
    }
}
