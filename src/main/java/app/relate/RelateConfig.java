/*
 * Pairs a condition RuleList, built from ifMatch and firstKeys, with a RelateAction of the given
 * type, built from thenMatch and secondKeys. run evaluates the condition and executes the action
 * only when it passes, returning whether the action ran. matches tests a cell key against the
 * condition alone. getNames gathers both key lists and, for yes/no relations, the name part of
 * each action target.
 */
package app.relate;

import app.cell.NamedCell;
import app.cell.SheetModel;

import java.util.ArrayList;

public class RelateConfig {
    private RuleList condition = null;
    private RelateAction action = null;
    public RelateType type;
    private String firstKeys;
    private String secondKeys;

    public RelateConfig(RelateType type, String ifMatch, String firstKeys, String thenMatch, String secondKeys) {
        this.type = type;
        condition = new RuleList(ifMatch, firstKeys);
        // thenMatch becomes the action's targets and secondKeys its source names.
        action = new RelateAction(type, thenMatch, secondKeys);
        this.firstKeys = firstKeys;
        this.secondKeys = secondKeys;
    }

    public boolean run(SheetModel model) {
        if (!check(model)) {
            return false;
        }
        // execute also refreshes the whole model after the action.
        action.execute(model);

        return true;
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

        if (type == RelateType.UniRelateInputYN) {
            names = action.targets.split(",");
            for (int i = 0; i < names.length; i++) {
                String[] fields = names[i].split("-");
                // The second dash part is taken, e.g. "#A-b-2-Y" yields "b"; a target with no dash
                // would throw here.
                verifyNames.add(fields[1]);
            }
        }

        return verifyNames;
    }

    private boolean check(SheetModel model) {
        return condition.evaluate(model);
    }

    public boolean matches(NamedCell cell) {
        String key = "#" + cell.getGroupKey() + "-" + cell.getCellName() + "-" + cell.getIndex();
        return condition.matchesKey(key);
    }
}
