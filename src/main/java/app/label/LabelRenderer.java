/*
 * The label texts of one feature: setRow fills one text buffer per item of the cache with the
 * item's expression, each bracketed field name replaced by the row's display value for it (by
 * nothing while there is no row).
 */
package app.label;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import data.DataRow;

public class LabelRenderer {
    private final LabelCache cache;
    private final List<StringBuilder> textBuffers = new ArrayList<>();

    public LabelRenderer(LabelCache cache) {
        this.cache = cache;
    }

    public void setRow(DataRow row) {
        textBuffers.clear();
        for (LabelItem item : cache.getItems()) {
            StringBuilder text = new StringBuilder();
            String expression = item.getText() == null ? "" : item.getText();
            Matcher m = LabelItem.FIELD.matcher(expression);
            int end = 0;
            while (m.find()) {
                text.append(expression, end, m.start());
                if (row != null) {
                    text.append(row.getFormattedValue(m.group(1)));
                }
                end = m.end();
            }
            text.append(expression.substring(end));
            textBuffers.add(text);
        }
    }

    public List<StringBuilder> getTextBuffers() {
        return textBuffers;
    }

    CharSequence getText(LabelItem item) {
        int index = cache.indexOf(item);
        return index < 0 || index >= textBuffers.size() ? null : textBuffers.get(index);
    }
}
