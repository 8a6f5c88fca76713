/*
 * Builds styled TextViews for table cells and turns stored field values into display text,
 * expanding code-table entries into code and label.
 */
package app.domain;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.draderio.mapzone.mzform.view.CellEditText;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.cell.ValueFormat;
import data.DataRow;
import data.FieldDef;
import data.FieldType;
import dictionary.CodeEntry;
import dictionary.CodeTable;

public class CellViewFactory {
    /**
     * Input type TYPE_NULL and no focus let the EditText look like an edit cell without opening a
     * keyboard; taps reach it only through the click listener set in createClickableCell.
     */
    private static TextView createEditCell(Context context, CellStyle2 style) {
        EditText editText=new CellEditText(context);
        editText.clearFocus();
        editText.setInputType(InputType.TYPE_NULL);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setSingleLine(true);
        editText.setEllipsize(TextUtils.TruncateAt.END);
        applyStyle(editText, style);
        return editText;
    }

    private static TextView createLabelCell(Context context, CellStyle2 style) {
        TextView textView=new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        applyStyle(textView, style);
        return textView;
    }

    public static TextView createStyledTextView(Context context, CellStyle2 style) {
        TextView textView=new TextView(context);
        applyStyle(textView, style);
        return textView;
    }

    /**
     * A click listener gives the edit-styled cell and null gives a plain label; both are
     * single-line and end with an ellipsis.
     */
    public static TextView createClickableCell(Context context, CellStyle2 style,
                                               SafeViewClickListener click) {
        TextView textView;
        if (click != null) {
            textView=createEditCell(context, style);
            textView.setOnClickListener(click);
        } else {
            textView=createLabelCell(context, style);
        }
        return textView;
    }

    /**
     * State 0 and state 2 without focus share one colour, and states 1 and 3 share another; state
     * 2 with focus has its own colour, and any other state gives null.
     */
    public static Drawable getStateBackground(int state, boolean hasFocus) {
        return state != 0
                ? state != 1
                ? state != 2 ? state != 3 ? null : new ColorDrawable(-723463)
                : hasFocus ? new ColorDrawable(955056128) : new ColorDrawable(-1)
                : new ColorDrawable(-723463)
                : new ColorDrawable(-1);
    }

    public static String formatCellValue(DataRow dataRow, FieldDef column) {
        String value = dataRow.getValue(column.fieldName);
        if(column.isNumeric()){
            return column.formatValue(value);
        }

        // value must not be null here; an empty value, or a field with no code table, is shown as
        // stored.
        if (value.isEmpty()||!column.hasCodeTable()) {
            return value;
        }
        CodeTable codeTable = dataRow.loadOptions(column);
        if(codeTable==null){
            return value;
        }

        if(column.getUniFormat()== ValueFormat.UniValueFormatTreeCategorg){
            return !TextUtils.isEmpty(value) ? formatTreeValue(value, codeTable) : value;
        }
        // A value without commas is a single code. Code 01 with label Pine shows as 01-Pine;
        // tree-category fields show only the label. The value alone is shown when the label equals
        // it or the code is unknown.
        if (value.indexOf(",") < 0) {
            CodeEntry item = codeTable.getEntry(value);
            if (item == null) {
                return value;
            }
            String label = item.label;
            if (column.fieldType == FieldType.FIELD_TYPE_TREE_CATEGORY) {
                return label;
            }
            if (!value.equals(label)) {
                return value + "-" + label;
            }
            return value;
        }
        StringBuffer sb = new StringBuffer();
        String[] list = value.split(",");
        int listSize = list.length;
        // Each listed code that is found becomes code-label, and these are joined by commas; codes
        // not in the table are left out.
        for (int i = 0; i < listSize; i++) {
            CodeEntry item2 = codeTable.getEntry(list[i]);
            if (item2 != null) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(item2.code);
                sb.append("-");
                sb.append(item2.label);
            }
        }
        return sb.toString();
    }

    /**
     * Each comma-separated part must contain an underscore. The text after the first underscore is
     * looked up as a tree entry, and the text before it is followed directly by the entry's label,
     * with no separator between parts: A_12,B_7 gives A, the label of 12, B and the label of 7 run
     * together. Parts with no underscore or no matching entry are dropped.
     */
    public static String formatTreeValue(String value, CodeTable codeTable) {
        String[] split = value.split(",");
        StringBuilder sb = new StringBuilder();
        for (String v : split) {
            String[] vSplit = v.split("_");
            if (vSplit != null && vSplit.length > 1) {
                CodeEntry entry = codeTable.getTreeEntry(vSplit[1]);
                if (entry != null) {
                    sb.append(vSplit[0]);
                    sb.append(entry.label);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Every style value is applied as stored, including the background colour and the boldness
     * drawn through the paint's fake-bold flag.
     */
    private static void applyStyle(TextView textView, CellStyle2 style) {
        textView.setTextSize(style.getTextSize());
        textView.setTextColor(style.getTextColor());
        textView.getPaint().setFakeBoldText(style.getBold());
        textView.setGravity(style.getGravity());
        textView.setBackgroundColor(style.getBackgroundColor());
    }
}
