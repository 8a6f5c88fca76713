/*
 * Links two rule lists built from comma-separated cell keys. evaluate passes only when both lists
 * evaluate true against the model. matches accepts a cell whose key appears in either list.
 * applyValues switches error mode on or off for every cell named in the second key string.
 */
package app.relate;

import android.text.TextUtils;

import app.cell.NamedCell;
import app.cell.SheetModel;

import java.util.ArrayList;

public class DualCondition {

    private RuleList first = null;
    private RuleList second = null;
    private String firstKeys;
    private String secondKeys;

    public DualCondition(String ifMatch, String firstKeys, String thenMatch, String secondKeys) {
        first = new RuleList(ifMatch, firstKeys);
        second = new RuleList(thenMatch, secondKeys);
        this.firstKeys = firstKeys;
        this.secondKeys = secondKeys;
    }

    public void applyValues(SheetModel model, boolean isError) {
        String[] names = secondKeys.split(",");
        for (int i = 0; i < names.length; i++) {
            // Each key is trimmed and read as RuleList reads it: "#A-b-3" is cell ("#A-b", 3), "#A-b"
            // is ("#A-b", 0).
            String[] parts = names[i].trim().split("-");
            NamedCell cell = model.findCell(parts[0] + "-" + parts[1], parts.length <= 2 || !TextUtils.isDigitsOnly(parts[2]) ? 0 : Integer.parseInt(parts[2]));
            model.setErrorMode(cell, isError);
        }
    }

    public ArrayList<String> getNames() {
        ArrayList<String> verifyNames = new ArrayList<>();

        String[] names = firstKeys.split(",");
        for (int i = 0; i < names.length; i++) {
            verifyNames.add(names[i]);
        }
        names = secondKeys.split(",");
        for (int i = 0; i < names.length; i++) {
            verifyNames.add(names[i]);
        }

        return verifyNames;
    }

    public boolean matches(NamedCell cell) {
        // For group "A", name "b" and index 2 this gives "#A-b-2", so rule entries must include
        // the leading '#' to match.
        String key = "#" + cell.getGroupKey() + "-" + cell.getCellName() + "-" + cell.getIndex();

        return first.matchesKey(key) || second.matchesKey(key);
    }

    public boolean evaluate(SheetModel model) {
        // The && short-circuits, so the second list is never looked up when the first fails.
        return first.evaluate(model) && second.evaluate(model);
    }
}
