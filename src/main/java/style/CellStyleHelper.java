/*
 * Gives a default form cell the app's form colours (AppConfig): a disabled (read-only) cell gets
 * the read-only background and value colour, any other cell the normal ones.
 */
package style;

import app.form.FormCell;
import config.AppConfig;

public class CellStyleHelper {

    public static void applyStyle(FormCell cell) {
        if (cell.isDisabled()) {
            cell.setBgColor(AppConfig.readOnlyBackgroundColor);
            cell.setTextColor(AppConfig.readOnlyValueColor);
        } else {
            cell.setBgColor(AppConfig.backgroundColor);
            cell.setTextColor(AppConfig.valueColor);
        }
    }
}
