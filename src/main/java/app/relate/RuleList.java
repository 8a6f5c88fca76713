/*
 * Holds a template string and a trimmed list of comma-separated names. matchesKey compares a cell
 * key with each name, padding a missing index with "-0". evaluate looks up each name's value in
 * the model and substitutes the values into the template as plain text, in list order. It then
 * asks the model whether the resulting string is a known name.
 */
package app.relate;

import android.text.TextUtils;

import app.cell.SheetModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RuleList {

    private List<String> names = new ArrayList<>();
    private String template;

    public RuleList(String temp, String subset) {
        // A null subset skips the trim but then throws NullPointerException at split.
        if (subset != null) subset = subset.trim();
        String[] names = subset.split(",");
        trimAll(names);
        // Arrays.asList gives a fixed-size list, so names cannot be added or removed afterwards.
        this.names = Arrays.asList(names);

        template = temp;
    }

    private void trimAll(String[] names) {
        if (names == null || names.length == 0) {
            return;
        }
        for (int i = 0; i < names.length; i++) {
            names[i] = names[i].trim();
        }
    }

    public boolean matchesKey(String key) {
        for (int i = 0; i < names.size(); i++) {
            String item = names.get(i);
            String[] names = item.split("-");
            // entries without an index default to index 0
            if (names.length < 3) {
                // For example "#A-b" becomes "#A-b-0" and then matches key "#A-b-0"; the
                // comparison ignores case.
                item += "-0";
            }

            if (item.equalsIgnoreCase(key)) {
                return true;
            }
        }

        return false;
    }

    public boolean evaluate(SheetModel model) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            String[] sub_names = names.get(i).split("-");
            trimAll(sub_names);

            // The index is the third dash part when present and digits-only, otherwise 0: "#A-b-3"
            // looks up ("#A-b", 3), while "#A-b" or "#A-b-x" looks up ("#A-b", 0).
            String value = model.lookupValue(sub_names[0] + "-" + sub_names[1], sub_names.length <= 2 || !TextUtils.isDigitsOnly(sub_names[2]) ? 0 : Integer.parseInt(sub_names[2]));
            values.add(value);
        }

        String result = "";
        for (int i = 0; i < names.size(); i++) {
            // The template is copied in on the first pass; with an empty name list result stays ""
            // and that is what isKnownName receives.
            if (result.equals("")) {
                result = template;
            }
            // replace swaps every occurrence of the name, and replacements are applied in list
            // order on the text built so far.
            result = result.replace(names.get(i), values.get(i));
        }

        return model.isKnownName(result);
    }
}
