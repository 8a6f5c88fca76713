/*
 * Applies a relation's effect to a SheetModel, with the type choosing the branch. The yes/no
 * branch sets states on target cells. The subset branch copies the target text into one cell's
 * comment. The calc branch substitutes source values into an expression and stores the translated
 * result. Both strings are parsed afresh on each call, and execute refreshes the model after any
 * branch.
 */
package app.relate;

import android.text.TextUtils;

import java.util.Arrays;

import app.cell.NamedCell;
import app.cell.SheetCell;
import app.cell.SheetModel;

public class RelateAction {
    private RelateType type;
    /**
     * Public so RelateConfig.getNames can read the yes/no targets.
     */
    public String targets;
    private String sourceNames;

    public RelateAction(RelateType type, String targets, String sourceNames) {
        this.type = type;
        this.targets = targets;
        this.sourceNames = sourceNames;
    }

    public void execute(SheetModel model) {
        switch (type) {
            case UniRelateInputYN:
                applyYesNo(model);
                break;
            case UniRelateDictioarySubset:
                assign(model);
                break;
            case UniRelateCalcValue:
                calculate(model);
                break;
            default:
                break;
        }
        // Runs after every branch, including a type with no matching case.
        model.refreshAll();
    }

    public void calculate(SheetModel model) {
        String[] names = sourceNames.split(",");

        // targets is the expression; e.g. targets "#A-x+#A-y" with sources "#A-x,#A-y" whose first
        // values are 2 and 3 becomes "2+3" before translate.
        String express = targets;
        // Longer names are substituted first so a name that is a prefix of another stays intact.
        String[] ordered = names.clone();
        Arrays.sort(ordered, (a, b) -> b.length() - a.length());
        for (int i = 0; i < ordered.length; i++) {
            String value = model.lookupFirstValue(ordered[i]);
            express = express.replace(ordered[i], value);
        }

        String sum = model.translate(express);
        // The first source name is also the destination, written at index 0.
        NamedCell cell = model.findCell(names[0], 0);
        model.setCellValue(cell, sum);
    }

    public void assign(SheetModel model) {
        // The whole sourceNames string is used as one cell name, and the targets text becomes its
        // comment.
        NamedCell cell = model.findCell(sourceNames, 0);
        cell.setComment(targets);
    }

    public void applyYesNo(SheetModel model) {
        String[] targets = this.targets.split(",");
        for (int i = 0; i < targets.length; i++) {
            // target format: group-name[-index][-state]
            String[] items = targets[i].split("-");
            // "#A-b-2-Y" addresses cell ("#A-b", 2); "#A-b-Y" addresses ("#A-b", 0) because the
            // third part is not digits.
            NamedCell cell = model.findCell(items[0] + "-" + items[1], items.length <= 2 || !TextUtils.isDigitsOnly(items[2]) ? 0 : Integer.parseInt(items[2]));
            // Targets whose cell is not found are skipped.
            if (cell != null) {
                String state;
                // The state is the fourth part if present; with exactly three parts, the third
                // part if it is not digits ("#A-b-N" gives N). Otherwise it is "nochange"
                // ("#A-b-2").
                if (items.length > 3) {
                    state = items[3];
                } else {
                    state = "nochange";
                    if (items.length == 3 && !TextUtils.isDigitsOnly(items[2])) {
                        state = items[2];
                    }
                }
                // Any state not listed, including "nochange", leaves the cell as it is.
                switch (state) {
                    case "Y":
                        model.setYesNoState(cell, SheetCell.YesNoState.CellYNStateY);
                        break;
                    case "N":
                        model.setYesNoState(cell, SheetCell.YesNoState.CellYNStateN);
                        break;
                    case "A":
                        model.setYesNoState(cell, SheetCell.YesNoState.CellYNStateA);
                        break;
                    case "R":
                        model.setYesNoState(cell, SheetCell.YesNoState.CellYNStateR);
                        break;
                    case "YC":
                        model.setYesNoState(cell, SheetCell.YesNoState.CellYNStateYC);
                        break;
                    case "NC":
                        model.setYesNoState(cell, SheetCell.YesNoState.CellYNStateNC);
                        break;
                    case "AC":
                        model.setYesNoState(cell, SheetCell.YesNoState.CellYNStateAC);
                        break;
                    case "RC":
                        model.setYesNoState(cell, SheetCell.YesNoState.CellYNStateRC);
                        break;
                }
            }
        }
    }
}
