/*
 * Describes one table column: its title, field code, format key, relative width, display mode, and
 * the styles for its header and its cells.
 */
package app.domain;

import android.text.TextUtils;

import data.DataManager;
import data.FieldDef;

public class ColumnDef {
    private CellStyle2 cellStyle;
    private int displayMode;
    private String fieldCode;
    private CellStyle2 headerStyle;
    private String hint;
    private String format;
    private int span;
    private String title;
    private float weight = 0.0F;
    private float width = 1.0F;

    public ColumnDef(String title, String fieldCode, String format, float width) {
        this(title, fieldCode, format, width, 0);
    }

    /**
     * Looks up fieldName in the table named tableName through DataManager and uses the field's
     * toString; an empty table name or an unknown field falls back to fieldName.
     */
    private String resolveTitle(String tableName, String fieldName) {
        if (TextUtils.isEmpty(tableName)){
            return fieldName;
        }
        FieldDef field = DataManager.getInstance().getOrFindTable(tableName).getField(fieldName);
        if (field != null) {
            return field.toString();
        }
        return fieldName;
    }

    public ColumnDef(String title, String fieldCode, String format, float width, int displayMode) {
        this.cellStyle = CellStyle2.DEFAULT_CELL_STYLE;
        this.displayMode = 0;
        this.title = title;
        // An empty title is filled in by resolveTitle, which receives fieldCode as the table name
        // and format as the field name.
        if (TextUtils.isEmpty(title)) {
            this.title = resolveTitle(fieldCode, format);
        }
        this.fieldCode = fieldCode;
        this.format = format;
        this.displayMode = displayMode;
        this.width = width;
        this.headerStyle = CellStyle2.DEFAULT_HEADER_STYLE;
    }

    public String getFieldCode() {
        return fieldCode;
    }

    public String getFormat() {
        return format;
    }

    public String getTitle() {
        return title;
    }

    public int getSpan() {
        return this.span;
    }

    public String getHint() {
        return this.hint;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    /**
     * Null is ignored here and in setCellStyle, so both styles stay non-null; when
     * SheetLoader.createCellStyle returns null, the default is kept.
     */
    public void setHeaderStyle(CellStyle2 style) {
        if (style != null) {
            this.headerStyle = style;
        }
    }

    public void setCellStyle(CellStyle2 style) {
        if (style != null) {
            this.cellStyle = style;
        }
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
}
