/*
 * Describes one table column: its name, alias, data type, code-table link, relation group and
 * display flags. Instances are built either from a metadata row by fromRecord, which maps the
 * stored type text to a FieldType/DbFieldType pair, or by the three-argument constructor from a
 * DbFieldType. Display code then asks isNumeric, isTextLike, getUniFormat and formatValue how to
 * show and round values. getStoredValue/setStoredValue keep a per-field value in preferences, and
 * saveToDatabase writes the editable parts back to the metadata table. All instances share one
 * static DecimalFormat and the static defaultLevel.
 */
package data;

import android.text.TextUtils;

import dictionary.CodeEntry;
import app.data.DataProvider;
import app.ranking.SystemTables;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class FieldDef implements Cloneable, Serializable {
    public String tableId;
    public String fieldName;
    public boolean canShow;
    public String aliasName;
    boolean enabled;
    public boolean isKey;
    public boolean allowNull;
    public boolean readOnly;
    public boolean required;
    public String defaultValue;
    public boolean selectable;
    String label;
    String unit;
    /**
     * A non-empty value makes hasCodeTable true and isNumeric false; it is also written back as
     * S_CODETABLEPK.
     */
    public String codeTablePk;
    public String codeTableWhere;
    /**
     * Makes hasCodeTable true even with no codeTablePk, but unlike codeTablePk it does not stop
     * isNumeric from returning true.
     */
    public boolean forceDictionary;
    public String mask;
    String prefix;
    String suffix;
    String pattern;
    public String controlType;
    String relationGroup;
    String caption;
    private boolean searchable;
    private boolean sortable;
    private String rawDefault;
    private String rawText;
    public String tableName;
    /**
     * Free note and display format of the field; neither is stored by saveToDatabase.
     */
    public String remark = "";
    public String displayFormat = "";
    /**
     * Neither the no-argument constructor nor the field defaults set this, so it is null until
     * fromRecord or the three-argument constructor runs; switching on it in getUniFormat,
     * isTextLike or isNumeric needs it set first.
     */
    public FieldType fieldType;
    /**
     * Stays 0 unless the metadata row carries I_MAXLEN; saved back as I_MAXLEN.
     */
    public int maxLength;
    /**
     * formatValue rounds to this many fraction digits; with the default 0, "2.5" on a numeric
     * field is formatted as "3".
     */
    public int decimalDigits;
    public DbFieldType dbFieldType;
    public int sequence;
    public boolean storable;
    public boolean locked;
    public boolean visible;
    public boolean modified;
    public ValueFormat valueFormat;
    public InputType inputType;
    public boolean editEnabled;
    /**
     * Position within relationGroup; TableQuery.expandFieldList adds every group member whose
     * index is at or below the requested field's index.
     */
    public int relationIndex;
    private int sortIndex;
    /**
     * Set to 1 by the static block and copied into levelIndex at construction, so changing it
     * affects only objects created afterwards.
     */
    public static int defaultLevel;
    private int levelIndex;
    /**
     * One formatter for all instances; formatDouble changes its fraction-digit settings, and those
     * settings persist into later calls.
     */
    private static DecimalFormat numberFormat;

    /**
     * isKey and readOnly start true here; fromRecord later clears isKey only for a matching marker
     * and recomputes readOnly from the row.
     */
    public FieldDef() {
        this.tableId = "";
        this.fieldName = "";
        this.canShow = true;
        this.aliasName = "";
        this.enabled = true;
        this.isKey = true;
        this.allowNull = true;
        this.readOnly = true;
        this.required = false;
        this.defaultValue = "";
        this.selectable = false;
        this.label = "";
        this.unit = "";
        this.codeTablePk = "";
        this.codeTableWhere = "";
        this.forceDictionary = false;
        this.mask = "";
        this.prefix = "";
        this.suffix = "";
        this.pattern = "";
        this.controlType = "";
        this.relationGroup = "";
        this.caption = "";
        this.searchable = true;
        this.sortable = true;
        this.rawDefault = "";
        this.rawText = "";
        this.tableName = "";
        this.dbFieldType = DbFieldType.DB_FIELDTYPE_STRING;
        this.sequence = 0;
        this.storable = true;
        this.locked = false;
        this.visible = true;
        this.modified = false;
        this.valueFormat = ValueFormat.UIValueFormatNull;
        this.inputType = InputType.UIValueInputNull;
        this.editEnabled = true;
        this.sortIndex = -1;
        this.levelIndex = FieldDef.defaultLevel;
    }

    /**
     * With decimals 1, 1234567.891 gives "1234567.9" (no grouping, half-up). Passing -1 skips the
     * digit settings, so whatever the previous call left on the shared formatter applies.
     */
    public String formatDouble(final double value, final int decimals) {
        if (-1 != decimals) {
            FieldDef.numberFormat.setMinimumFractionDigits(decimals);
            FieldDef.numberFormat.setMaximumFractionDigits(decimals);
        }
        return FieldDef.numberFormat.format(value);
    }

    /**
     * Reads one metadata row into a new object. fieldName and controlType are lower-cased so later
     * lookups need not care about case; numeric columns are parsed only when non-empty, and
     * non-numeric text there makes parseInt or valueOf throw out of this method.
     */
    public static FieldDef fromRecord(final DataRow row) {
        final FieldDef def = new FieldDef();
        def.tableId = row.getValue("s_tableid").toString();
        def.fieldName = row.getValue("s_fieldname").toString().toLowerCase();
        def.codeTablePk = row.getValue("s_codetablepk").toString();
        def.codeTableWhere = row.getValue("s_codetablewhere").toString();
        def.aliasName = row.getValue("s_fieldaliasname").toString();
        def.relationGroup = row.getValue("s_relationgroup").toString();
        def.controlType = row.getValue("s_controltype").toString().toLowerCase();
        // An empty value leaves relationIndex at 0.
        final String relationIndex = row.getValue("i_relationindex").toString();
        if (!TextUtils.isEmpty(relationIndex)) {
            def.relationIndex = Integer.valueOf(relationIndex);
        }
        final String decimalDigits = row.getValue("I_DECIMALDIGITS");
        if (!TextUtils.isEmpty(decimalDigits)) {
            def.decimalDigits = Integer.parseInt(decimalDigits);
        }
        final String maxLen = row.getValue("I_MAXLEN");
        if (!TextUtils.isEmpty(maxLen)) {
            def.maxLength = Integer.parseInt(maxLen);
        }
        def.allowNull = readFlag(row, "s_allownull");
        def.readOnly = readFlag(row, "s_readonly");
        // Matching is on the upper-cased text, so "int64" and "Int64" both become integer.
        final String upperType = row.getValue("s_datatype").toString().toUpperCase();
        switch (upperType) {
            case "DOUBLE":
            case "FLOAT": {
                def.fieldType = FieldType.FIELD_TYPE_DOUBLE;
                def.dbFieldType = DbFieldType.DB_FIELDTYPE_DOUBLE;
                break;
            }
            case "INTEGER":
            case "INT":
            case "INT16":
            case "INT32":
            case "INT64": {
                def.fieldType = FieldType.FIELD_TYPE_INTEGER;
                def.dbFieldType = DbFieldType.DB_FIELDTYPE_INTEGER;
                break;
            }
            case "VARCHAR":
            case "TEXT":
            case "STRING": {
                def.fieldType = FieldType.FIELD_TYPE_STRING;
                def.dbFieldType = DbFieldType.DB_FIELDTYPE_STRING;
                break;
            }
            case "DATE": {
                def.fieldType = FieldType.FIELD_TYPE_DATE;
                def.dbFieldType = DbFieldType.DB_FIELDTYPE_DATE;
                break;
            }
            case "TIME": {
                def.fieldType = FieldType.FIELD_TYPE_TIME;
                def.dbFieldType = DbFieldType.DB_FIELDTYPE_TIME;
                break;
            }
            case "DATETIME": {
                def.fieldType = FieldType.FIELD_TYPE_DATE_AND_TIME;
                def.dbFieldType = DbFieldType.DB_FIELDTYPE_DATETIME;
                break;
            }
            // Any unlisted type, including "BLOB", becomes a string here, unlike the
            // three-argument constructor, which keeps BLOB.
            default: {
                def.fieldType = FieldType.FIELD_TYPE_STRING;
                def.dbFieldType = DbFieldType.DB_FIELDTYPE_STRING;
                break;
            }
        }
        // canShow and isKey start true and are cleared only when the trimmed value equals this
        // fixed marker string; empty or any other text keeps them true.
        final String canShow = row.getValue("s_canshow").toString();
        if (!TextUtils.isEmpty(canShow) && canShow.trim().equals("\u5426")) {
            def.canShow = false;
        }
        final String isKey = row.getValue("s_iskey").toString();
        if (!TextUtils.isEmpty(isKey) && isKey.trim().equals("\u5426")) {
            def.isKey = false;
        }
        return def;
    }

    /**
     * True for the fixed marker string, "true" in any case, or "1", all after trimming; anything
     * else, such as "yes" or "0", is false.
     */
    private static boolean readFlag(final DataRow row, final String field) {
        final String value = row.getValue(field).trim();
        return value.equals("\u662f") || value.equalsIgnoreCase("true") || value.equals("1");
    }

    // The level decides which parts are shown and in which order.
    public static String joinByLevel(final int level, final String className, final String alias) {
        // With className "Oak" and alias "03": level 1 gives "Oak-03", 2 gives "03-Oak", 3 gives
        // "Oak", 4 gives "03"; any other level, such as 0 or 5, falls back to the level 1 form.
        String label = null;
        switch (level) {
            case 1: {
                label = className + "-" + alias;
                break;
            }
            case 2: {
                label = alias + "-" + className;
                break;
            }
            case 3: {
                label = className;
                break;
            }
            case 4: {
                label = alias;
                break;
            }
            default: {
                label = className + "-" + alias;
                break;
            }
        }
        return label;
    }

    /**
     * Builds a short description of the code-table filter; returns "" when there is no code table
     * or where text. For "s_type='x' AND i_jb=2" the text is upper-cased and split on "AND": the
     * first part's value after "=" loses its quotes, giving "X", and the second part has I_JB
     * replaced by a fixed label. That yields "X" followed by a space, the label and "=2". Parts
     * after the second are ignored.
     */
    public String getFilterText() {
        if (!this.hasCodeTable()) {
            return "";
        }
        final String where = this.codeTableWhere.trim();
        String text = "";
        if (!TextUtils.isEmpty(where)) {
            final String[] items = where.toUpperCase().split("\\bAND\\b");
            if (items.length > 0) {
                final String[] parts = items[0].trim().split("=");
                if (parts.length > 1) {
                    text = parts[1].replace("'", "");
                }
            }
            if (items.length > 1) {
                text = text + " " + items[1].trim().replace("I_JB", "\u7ea7\u522b");
            }
        }
        return text;
    }

    /**
     * Inverse of the fromRecord type mapping used when saving. Every integer variant is written as
     * "INT32", so "INT64" reads back as integer but not as the same text; "BLOB" is written here
     * but fromRecord reads it back as a string. An unmatched enum gives "".
     */
    public String getDbTypeName() {
        final DbFieldType s = this.dbFieldType;
        String name = null;
        switch (s) {
            case DB_FIELDTYPE_INTEGER: {
                name = "INT32";
                break;
            }
            case DB_FIELDTYPE_DOUBLE: {
                name = "DOUBLE";
                break;
            }
            case DB_FIELDTYPE_STRING: {
                name = "STRING";
                break;
            }
            case DB_FIELDTYPE_DATETIME: {
                name = "DATETIME";
                break;
            }
            case DB_FIELDTYPE_DATE: {
                name = "DATE";
                break;
            }
            case DB_FIELDTYPE_TIME: {
                name = "TIME";
                break;
            }
            case DB_FIELDTYPE_BLOB: {
                name = "BLOB";
                break;
            }
        }
        if (name == null) {
            name = "";
        }
        return name;
    }

    /**
     * Returns "" for empty input or on any parse error. Non-numeric fields return the text
     * unchanged. Numeric text loses a trailing dot and is rounded only when it has more fraction
     * digits than decimalDigits. With decimalDigits 2: "3." gives "3", "1.2" stays "1.2" (no
     * padding), and "1.2345" becomes "1.23".
     */
    public String formatValue(final String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            if (this.isNumeric()) {
                String text = value;
                if (value.endsWith(".")) {
                    text = value.substring(0, value.length() - 1);
                }
                // The fraction length is the number of characters after position dot; a value with
                // no dot is returned as is.
                final int dot = text.indexOf(46);
                if (dot != -1 && text.length() - (dot + 1) > this.decimalDigits) {
                    return this.formatDouble(Double.parseDouble(text), this.decimalDigits);
                }
                return text;
            }
            return value;
        }
        catch (Exception ex) {
            return "";
        }
    }

    /**
     * Code-table fields get the level-dictionary format unless their type is tree category or
     * their toString contains a fixed text, in which case they get the tree format. Other fields
     * map by fieldType, and types not listed, such as BLOB, keep the text default.
     */
    public app.cell.ValueFormat getUniFormat() {
        if (this.hasCodeTable()) {
            if (this.fieldType != FieldType.FIELD_TYPE_TREE_CATEGORY && !this.toString().contains("\u6811\u79cd\u7ec4\u6210")) {
                return app.cell.ValueFormat.UniValueFormatLevelDictionary;
            }
            return app.cell.ValueFormat.UniValueFormatTreeCategorg;
        }
        else {
            app.cell.ValueFormat format = app.cell.ValueFormat.UniValueFormatText;
            final FieldType fieldType = this.fieldType;
            switch (fieldType) {
                case FIELD_TYPE_STRING: {
                    format = app.cell.ValueFormat.UniValueFormatText;
                    break;
                }
                case FIELD_TYPE_TREE_CATEGORY: {
                    format = app.cell.ValueFormat.UniValueFormatTreeCategorg;
                    break;
                }
                case FIELD_TYPE_INTEGER: {
                    format = app.cell.ValueFormat.UniValueFormatInt;
                    break;
                }
                case FIELD_TYPE_DOUBLE: {
                    format = app.cell.ValueFormat.UniValueFormatDouble;
                    break;
                }
                case FIELD_TYPE_DATE_AND_TIME: {
                    format = app.cell.ValueFormat.UniValueFormatDateAndTime;
                    break;
                }
                case FIELD_TYPE_DATE: {
                    format = app.cell.ValueFormat.UniValueFormatDate;
                    break;
                }
                case FIELD_TYPE_TIME: {
                    format = app.cell.ValueFormat.UniValueFormatTime;
                    break;
                }
                case FIELD_TYPE_GPS_DATE: {
                    format = app.cell.ValueFormat.UniValueFormatGPSTime;
                    break;
                }
                case FIELD_TYPE_GPSX: {
                    format = app.cell.ValueFormat.UniValueFormatGPSX;
                    break;
                }
                case FIELD_TYPE_GPSY: {
                    format = app.cell.ValueFormat.UniValueFormatGPSY;
                    break;
                }
                case FIELD_TYPE_GPSZ: {
                    format = app.cell.ValueFormat.UniValueFormatGPSZ;
                    break;
                }
                case FIELD_TYPE_DICLAYOUT: {
                    format = app.cell.ValueFormat.UniValueFormatLayoutDictionary;
                    break;
                }
                case FIELD_TYPE_GPSX80: {
                    format = app.cell.ValueFormat.UniValueFormatGPSX80;
                    break;
                }
                case FIELD_TYPE_GPSY80: {
                    format = app.cell.ValueFormat.UniValueFormatGPSY80;
                    break;
                }
            }
            return format;
        }
    }

    /**
     * Ignores any code table and looks only at fieldType; GPS coordinates, BLOB, integer and
     * double are not text-like.
     */
    public boolean isTextLike() {
        final FieldType fieldType = this.fieldType;
        switch (fieldType) {
            case FIELD_TYPE_STRING:
            case FIELD_TYPE_DATE_AND_TIME:
            case FIELD_TYPE_DATE:
            case FIELD_TYPE_TIME:
            case FIELD_TYPE_GPS_DATE:
            case FIELD_TYPE_DICLAYOUT:
            case FIELD_TYPE_TREE_CATEGORY: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Only a non-empty codeTablePk blocks a numeric result, so coded integer fields keep their
     * codes untouched in formatValue, while forceDictionary alone does not.
     */
    public boolean isNumeric() {
        if (!TextUtils.isEmpty(this.codeTablePk)) {
            return false;
        }
        final FieldType fieldType = this.fieldType;
        switch (fieldType) {
            case FIELD_TYPE_INTEGER:
            case FIELD_TYPE_DOUBLE:
            case FIELD_TYPE_GPSX:
            case FIELD_TYPE_GPSY:
            case FIELD_TYPE_GPSZ:
            case FIELD_TYPE_GPSX80:
            case FIELD_TYPE_GPSY80: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * The preference key is toString(), meaning the alias when set, otherwise the field name.
     * Fields sharing an alias share a value, and changing the alias leaves the old value under the
     * old key.
     */
    public String getStoredValue() {
        return DataManager.getInstance().getPrefs().getString(this.toString(), "");
    }

    public String getTypeDisplayName() {
        return getTypeLabel(this.dbFieldType);
    }

    /**
     * Used both for display and as the preference key in getStoredValue and setStoredValue.
     */
    @Override
    public String toString() {
        if (TextUtils.isEmpty(this.aliasName)) {
            return this.fieldName;
        }
        return this.aliasName;
    }

    public void setStoredValue(final String value) {
        DataManager.getInstance().getPrefs().putString(this.toString(), value);
    }

    // Doubles single quotes so a value cannot end its SQL string literal.
    private static String quoteText(final String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns false only for a null db; otherwise it returns true after executeSql, whatever that
     * call does. The row is matched case-insensitively on tableName and fieldName. fromRecord
     * fills tableId but not tableName, so tableName must be set before saving.
     */
    public boolean saveToDatabase(final DataProvider db) {
        if (db == null) {
            return false;
        }
        // This rewrite stays on the field: doubled single quotes become single. The where text
        // then goes inside a double-quoted literal, so only its double quotes are doubled, while
        // the other text values are single-quoted through quoteText.
        this.codeTableWhere = this.codeTableWhere.replace("''", "'");
        String sql = "UPDATE " + SystemTables.TABLE_METADATA_NAME + " SET " + "S_FIELDALIASNAME" + "='" + quoteText(this.aliasName) + "',I_MAXLEN=" + this.maxLength + ",I_DECIMALDIGITS=" + this.decimalDigits + "," + "S_CODETABLEPK" + "='" + quoteText(this.codeTablePk) + "'," + "S_CODETABLEWHERE" + "=\"" + this.codeTableWhere.replace("\"", "\"\"") + "\"," + "S_DATATYPE" + "='" + this.getDbTypeName() + "'";
        // Relation columns are written only when a group is set, so clearing the group never
        // clears the stored group or index.
        if (!TextUtils.isEmpty(this.getRelationGroup())) {
            sql = sql + ",S_RELATIONGROUP" + "='" + quoteText(this.getRelationGroup()) + "'";
            sql = sql + ",I_RELATIONINDEX" + "=" + this.relationIndex;
        }
        sql = sql + " WHERE upper(" + "S_TABLEID" + ")='" + quoteText(this.tableName.toUpperCase()) + "' AND upper(" + "S_FIELDNAME" + ")='" + quoteText(this.fieldName.toUpperCase()) + "'";
        db.executeSql(sql);
        return true;
    }

    /**
     * Same defaults as the no-argument constructor, then the name is lower-cased and fieldType is
     * derived from dbFieldType. BLOB maps to FIELD_TYPE_BLOB here, which fromRecord never
     * produces.
     */
    public FieldDef(final String fieldName, final String aliasName, final DbFieldType dbFieldType) {
        this.tableId = "";
        this.fieldName = "";
        this.canShow = true;
        this.aliasName = "";
        this.enabled = true;
        this.isKey = true;
        this.allowNull = true;
        this.readOnly = true;
        this.required = false;
        this.defaultValue = "";
        this.selectable = false;
        this.label = "";
        this.unit = "";
        this.codeTablePk = "";
        this.codeTableWhere = "";
        this.forceDictionary = false;
        this.mask = "";
        this.prefix = "";
        this.suffix = "";
        this.pattern = "";
        this.controlType = "";
        this.relationGroup = "";
        this.caption = "";
        this.searchable = true;
        this.sortable = true;
        this.rawDefault = "";
        this.rawText = "";
        this.tableName = "";
        this.dbFieldType = DbFieldType.DB_FIELDTYPE_STRING;
        this.sequence = 0;
        this.storable = true;
        this.locked = false;
        this.visible = true;
        this.modified = false;
        this.valueFormat = ValueFormat.UIValueFormatNull;
        this.inputType = InputType.UIValueInputNull;
        this.editEnabled = true;
        this.sortIndex = -1;
        this.levelIndex = FieldDef.defaultLevel;
        this.fieldName = fieldName.toLowerCase();
        this.aliasName = aliasName;
        this.dbFieldType = dbFieldType;
        switch (dbFieldType) {
            case DB_FIELDTYPE_INTEGER: {
                this.fieldType = FieldType.FIELD_TYPE_INTEGER;
                break;
            }
            case DB_FIELDTYPE_DOUBLE: {
                this.fieldType = FieldType.FIELD_TYPE_DOUBLE;
                break;
            }
            case DB_FIELDTYPE_STRING: {
                this.fieldType = FieldType.FIELD_TYPE_STRING;
                break;
            }
            case DB_FIELDTYPE_DATETIME: {
                this.fieldType = FieldType.FIELD_TYPE_DATE_AND_TIME;
                break;
            }
            case DB_FIELDTYPE_DATE: {
                this.fieldType = FieldType.FIELD_TYPE_DATE;
                break;
            }
            case DB_FIELDTYPE_TIME: {
                this.fieldType = FieldType.FIELD_TYPE_TIME;
                break;
            }
            case DB_FIELDTYPE_BLOB: {
                this.fieldType = FieldType.FIELD_TYPE_BLOB;
                break;
            }
            default: {
                this.fieldType = FieldType.FIELD_TYPE_STRING;
                break;
            }
        }
    }

    /**
     * Returns a fixed display label per type; types not listed fall back to the string label.
     */
    public static String getTypeLabel(final DbFieldType dbFieldType) {
        String label = "文本型";
        switch (dbFieldType) {
            case DB_FIELDTYPE_INTEGER: {
                label = "整型";
                break;
            }
            case DB_FIELDTYPE_DOUBLE: {
                label = "双精度型";
                break;
            }
            case DB_FIELDTYPE_STRING: {
                label = "文本型";
                break;
            }
            case DB_FIELDTYPE_DATETIME: {
                label = "日期时间";
                break;
            }
            case DB_FIELDTYPE_DATE: {
                label = "日期型";
                break;
            }
            case DB_FIELDTYPE_TIME: {
                label = "时间型";
                break;
            }
            case DB_FIELDTYPE_BLOB: {
                label = "二进制";
                break;
            }
        }
        return label;
    }

    /**
     * Passes the entry's name as the first part and its code as the second, so level 1 gives
     * "name-code". The level is given explicitly, whereas buildName uses this object's levelIndex.
     */
    public static String buildLevelName(final int levelIndex, final CodeEntry codeEntry) {
        return joinByLevel(levelIndex, codeEntry.name, codeEntry.code);
    }

    /**
     * Object.clone makes a field-by-field copy that shares the same String and enum references;
     * reassigning a field on the copy leaves the original unchanged.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * True when a code-table key is present or forceDictionary is set; gates getFilterText and the
     * dictionary branch of getUniFormat.
     */
    public boolean hasCodeTable() {
        return !TextUtils.isEmpty(this.codeTablePk) || this.forceDictionary;
    }

    public void setRelationGroup(final String relationGroup) {
        this.relationGroup = relationGroup;
    }

    public void setRelationIndex(final int relationIndex) {
        this.relationIndex = relationIndex;
    }

    public String getRelationGroup() {
        return this.relationGroup;
    }

    public int getLevelIndex() {
        return this.levelIndex;
    }

    public String buildName(final CodeEntry codeEntry) {
        return joinByLevel(this.levelIndex, codeEntry.name, codeEntry.code);
    }

    static {
        // Runs once at class load: instances start at level 1, and the shared formatter prints
        // without grouping separators and rounds halves up.
        FieldDef.defaultLevel = 1;
        FieldDef.numberFormat = new DecimalFormat();
        FieldDef.numberFormat.setGroupingUsed(false);
        FieldDef.numberFormat.setRoundingMode(RoundingMode.HALF_UP);
    }
}
