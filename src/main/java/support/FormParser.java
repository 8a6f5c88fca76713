/*
 * Reads a form configuration (the JSON that DatabaseToJsonBean describes: form_id, form_name,
 * form_type, version and views, each view a tab with its widgets and their groups) into a
 * FormModel. A form that can't be read gives null, and the reason is added to the registry when
 * there is one.
 */
package support;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.form.FormCell;
import app.form.FormDefinition;
import app.form.FormModel;
import app.form.FormSubItem;
import app.form3.TaskRegistry;

public class FormParser {

    /**
     * The form of the JSON text; basePath is the folder the form's file lies in (empty for forms
     * from the assets or from memory).
     */
    public static FormModel parse(Context context, String fileName, String json,
            TaskRegistry registry, String basePath) {
        try {
            JSONObject root = new JSONObject(json);
            String formId = root.optString("form_id");
            if (TextUtils.isEmpty(formId)) {
                throw new JSONException("form_id 为空");
            }
            int mode = "multi_page".equals(root.optString("form_type")) ? 2 : 1;
            // Keyed by form_id (the table), as DatabaseToJson's forms are; form_name is the title.
            FormModel form = new FormModel(mode, formId, root.optString("form_name", formId), 1,
                    parseInt(root.optString("version"), 0));
            JSONArray views = root.optJSONArray("views");
            for (int i = 0; views != null && i < views.length(); i++) {
                JSONObject view = views.getJSONObject(i);
                List<FormCell> cells = new ArrayList<>();
                JSONArray widgets = view.optJSONArray("widgets");
                for (int j = 0; widgets != null && j < widgets.length(); j++) {
                    cells.add(parseCell(widgets.getJSONObject(j)));
                }
                form.addChild(new FormDefinition(view.optString("tab_name"),
                        view.optString("tab_id"), formId, cells));
            }
            return form;
        } catch (JSONException | RuntimeException e) {
            if (registry != null) {
                registry.addRunning(fileName, -1, "表单配置解析失败：" + fileName + "，" + e.getMessage());
            }
            return null;
        }
    }

    private static FormCell parseCell(JSONObject widget) throws JSONException {
        FormCell cell = new FormCell(parseInt(widget.optString("type"), 0),
                parseInt(widget.optString("style"), 1), widget.optString("title"),
                widget.optString("hint"), parseInt(widget.optString("state"), 0),
                widget.optString("data_key"));
        cell.setDataKey2(widget.optString("data_key2", null));
        cell.setDataKey3(widget.optString("data_key3", null));
        if (cell.isSelectType()) {
            cell.setDisplayKey(widget.optString("data_key"));
        }
        cell.setDictionaryKey(widget.optString("dictionary_key", null));
        cell.setDecimalPlaces(widget.optInt("decimal_digits", 0));
        cell.setMaxLen(widget.optInt("max_len", 0));
        cell.setOnValue(widget.optString("on_value", null));
        cell.setOffValue(widget.optString("off_value", null));
        cell.setContent(widget.optString("content", null));
        cell.setCount(widget.optInt("count", 0));
        cell.setUnit(widget.optString("unit", null));
        cell.setSrid(widget.optString("srid", null));
        cell.setSaveFormat(widget.optString("save_format", null));
        cell.setShowFormat(widget.optString("show_format", null));
        int height = parseInt(widget.optString("height"), 0);
        if (height > 0) {
            cell.setHeight(height);
        }
        int textSize = parseInt(widget.optString("text_size"), 0);
        if (textSize > 0) {
            cell.setTextSize(textSize);
        }
        if (!TextUtils.isEmpty(widget.optString("text_color"))) {
            cell.setTextColor(Color.parseColor(widget.optString("text_color")));
        }
        if (!TextUtils.isEmpty(widget.optString("bg_color"))) {
            cell.setBgColor(Color.parseColor(widget.optString("bg_color")));
        }
        if (widget.has("show_title")) {
            cell.setShowTitle(!"false".equalsIgnoreCase(widget.optString("show_title")));
        }
        JSONArray group = widget.optJSONArray("group");
        if (group != null) {
            List<FormSubItem> items = new ArrayList<>();
            for (int i = 0; i < group.length(); i++) {
                JSONObject item = group.getJSONObject(i);
                items.add(new FormSubItem(item.optString("title"), item.optString("data_key"),
                        item.optString("data_key")));
            }
            cell.setSubItems(items);
        }
        return cell;
    }

    private static int parseInt(String text, int fallback) {
        try {
            return TextUtils.isEmpty(text) ? fallback : (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
