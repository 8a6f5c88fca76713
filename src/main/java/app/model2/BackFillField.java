/*
 * Describes one calculated value to write back: its key in the result JSON, a title, a target
 * column, and the decimal scale used to reformat numeric text.
 */
package app.model2;

import app.util.ParseUtils;

public class BackFillField {
    private String title, key;
    private int scale;//小数位数
    private String suffix;
    private String column;

    public BackFillField(){}

    /**
     * The column starts empty, so the field stays unmapped until setColumn sets one.
     */
    public BackFillField(BackFillColumn col){
        this.title = col.getName();
        this.key = col.getKey();
        this.scale = col.getDecimals();

        this.suffix = "";
        this.column = "";
    }

    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    public String formatValue(String value) {
        if (!isNumeric(value)) {
            return value;
        }
        double dn = ParseUtils.parseDouble(value);
        // A negative scale, -1 by default, returns the text unchanged. Non-numeric text such as
        // "1e3" is returned at the check above and is never parsed.
        return scale>=0?ParseUtils.formatDouble(dn, scale):value;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getColumn() {
        return column;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

}
