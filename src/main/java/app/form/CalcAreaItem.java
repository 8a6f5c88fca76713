/*
 * An area-calculation action (code 1, matching CALCAREA in BaseItem) that carries a unit code and
 * a display precision. parseUnitCode maps text to the unit code, and getUnitName maps it back to a
 * display name.
 */
package app.form;

import android.text.TextUtils;

public class CalcAreaItem extends BaseItem {

    private int unitCode;
    private int precision;
    /**
     * Case-insensitive: "mu" gives 1 and "Ha" gives 2. Empty, null or any other text gives -1.
     */
    public static int parseUnitCode(String unitName) {
        if (TextUtils.isEmpty(unitName)) {
            return -1;
        }
        String unit = unitName.toUpperCase();
        switch (unit) {
            case "MU":
                return 1;
            case "HA":
                return 2;
        }
        return -1;
    }

    public CalcAreaItem(String name, int unit, int precision) {
        super(name, 1);
        this.unitCode = unit;
        this.precision = precision;
    }

    public String getUnitName() {
        switch (unitCode) {
            case 1:
                return "亩";
            case 2:
                return "公顷";
        }
        // Code -1 and any other unknown code fall back to square metres.
        return "平方米";
    }

    public int getPrecision() {
        return precision;
    }
}
