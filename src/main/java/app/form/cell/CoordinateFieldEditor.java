/*
 * Field editor for form cells that also handles GPS coordinate fields. bindCell resolves the row
 * from the cell's owner store and the rule from RuleRegistry. saveRecord then either splits an
 * "X-Y-Z" reading and saves the component matching the field type, or commits an ordinary value
 * through confirmSave and saveValue. Saved values are also written into the cell store. An
 * optional RecordActionListener can veto a save via canRemove and is told of saved values via
 * onRemarkSaved. Navigation follows a chain of next-cell tags and skips read-only cells.
 */
package app.form.cell;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import app.cell.NamedCell;
import app.cell.SheetCell;

import app.checkrule.widget.RecordActionListener;

import app.dialog3.PanelHost;

import app.rules.Rule;
import app.rules.RuleRegistry;

import com.draderio.R;

import data.DataRow;
import data.FieldDef;
import data.FieldType;

/**
 * 坐标要素编辑器-继承自BaseFieldEditor
 * 负责坐标值的解析、保存和显示
 */
public class CoordinateFieldEditor extends BaseFieldEditor {

    private NamedCell cell;              // 当前编辑的单元格
    private TextView editView;              // 编辑视图控件
    private RecordActionListener changeTracker;
    private OnCellActionListener listener;


    /**
     * 构造函数
     *
     * @param context 上下文环境
     */
    public CoordinateFieldEditor(Context context, OnCellActionListener listenr) {
        super(context);
        this.listener = listenr;

    }

    /**
     * 绑定要素编辑器到指定的编辑视图
     *
     * @param editView   编辑显示视图
     * @param namedCell  命名单元格（包含分组信息）
     * @param fieldInfo  字段元数据
     */
    public void bindCell(TextView editView, NamedCell namedCell, FieldDef fieldInfo) {
        this.editView = editView;
        this.cell = namedCell;
        // The data row is looked up by the cell's group key and index in its owning store, and the
        // rule by table and field name.
        DataRow currentRow = namedCell.getOwner().getCell(this.cell.getGroupKey(), this.cell.getIndex());
        Rule validator = RuleRegistry.getInstance().findRule(fieldInfo.tableName, fieldInfo.fieldName);
        super.bind(fieldInfo, currentRow, validator);
    }


    /**
     * 释放绑定的视图、单元格、字段和规则
     */
    public void release() {
        editView = null;
        cell = null;
        this.fieldInfo = null;
        valueValidator = null;
    }


    /**
     * 解析坐标值字符串
     * 坐标格式：X-Y-Z，例如：123-456-789
     * @param valueString 坐标字符串
     */
    private boolean parseCoordinates(String valueString) {
        // The reading must split into exactly three parts on a '-' that follows a digit, so a
        // minus sign stays with its value. Otherwise a "coordinate failed" alert is shown and
        // nothing is saved.
        String[] xyz = valueString.split("(?<=\\d)-");
        if (xyz == null || xyz.length != 3) {
            showAlert("坐标获取失败", "");
            return false;
        }
        String x = xyz[0];
        String y = xyz[1];
        String z = xyz[2];


        FieldType fieldType = this.fieldInfo.fieldType;
        if (fieldType == FieldType.FIELD_TYPE_GPSX || fieldType == FieldType.FIELD_TYPE_GPSY) {
            // The field's own axis is saved; the other two values become the tag. For
            // "123-456-789" a Y field saves 456 with tag "123-789".
            String val = fieldType == FieldType.FIELD_TYPE_GPSX ? x : y;
            String tagVal1, tagVal2;
            if (fieldType == FieldType.FIELD_TYPE_GPSX) {
                tagVal1 = y;
                tagVal2 = z;
            } else {
                tagVal1 = x;
                tagVal2 = z;
            }

            int checkRes = confirmSave(val, val);
            if (checkRes == -1) {
                return false;
            }

            // A result of 1 means the warning was only informational and the value is forced
            // through, so it is cut to the field length first.
            String saveVal = checkRes == 1 ? truncateToMaxLength(val) : val;
            saveCoordinate(saveVal, tagVal1, tagVal2);

        } else if (fieldType == FieldType.FIELD_TYPE_GPSZ) {
            // The Z value goes through commitValue with checks enabled, so it is confirmed and
            // displayed like an ordinary field.
            commitValue(z, z, true);
        }
        return true;
    }

    /**
     * 保存坐标要素
     *
     * @param value
     * @param tagVal1 另一轴坐标值（X字段为Y，Y字段为X）
     * @param tagVal2 Z坐标值
     */
    private void saveCoordinate(String value, String tagVal1, String tagVal2) {
        // The tracker can veto the save; in that case neither the value nor the tag is stored.
        boolean isRemove = changeTracker != null && changeTracker.canRemove(cell, value);
        if (isRemove) {
            return;
        }

        saveValue(value, value);
        // 保存坐标值

        if (changeTracker != null) {
            // The tag is reported even when saveValue found the value unchanged and wrote nothing.
            String tag = tagVal1 + "-" + tagVal2;
            changeTracker.onRemarkSaved(cell, tag);
        }
    }

    @Override
    public boolean saveRecord(String input, String saveValue) {
        String value = TextUtils.isEmpty(saveValue) ? input : saveValue;
        boolean isFinish = false;

        // For coordinate fields, input is parsed as "X-Y-Z" and false is returned whatever the parse
        // outcome; other fields return commitValue's result.
        if (isCoordinateField()) {
            parseCoordinates(input);
        } else {
            isFinish = commitValue(input, value, true);
        }

        return isFinish;
    }

    @Override
    public boolean commitValue(String inputText, String saveText, boolean show) {
        // Returns true when the save was stopped (by confirmSave or the tracker veto) and false
        // once saveValue has run.
        if (show) {
            int result = confirmSave(inputText, saveText);
            if (result == -1) {
                return true;
            }
            if (result == 1) {
                // A code-table pick shows a name other than the saved code; only the value itself is cut.
                saveText = saveText.equals(inputText) ? truncateToMaxLength(saveText) : saveText;
                inputText = truncateToMaxLength(inputText);
            }
        }

        boolean isRemove = changeTracker != null && changeTracker.canRemove(cell, inputText);
        if (isRemove) {
            return true;
        }

        String realValue = saveValue(inputText, saveText);
        // A null result means the value was unchanged. The view text is refreshed only for fields
        // without a code table.
        if (realValue == null) {
            if (!this.fieldInfo.hasCodeTable()) {
                editView.setText(saveText);
            }
        } else {
            editView.setText(saveText);
        }

        // The tracker is informed only of a real change, and it receives the value actually
        // written, which may be a fallback.
        if (realValue != null && changeTracker != null) {
            changeTracker.onRemarkSaved(cell, realValue);
        }
        return false;
    }

    @Override
    public void next() {
        TextView nextCell = findNextEditable(editView);
        if (nextCell == null) {
        } else {
            // Clicking the next editable cell opens its editor in turn; at the end of the chain
            // nothing happens.
            nextCell.performClick();
        }
    }

    @Override
    public String saveValue(String value, String saveValue) {
        String realValue = super.saveValue(value, saveValue);
        if (realValue == null) {
            return null;
        }
        // 写入单元格存储并更新相关单元格
        this.applyValidator(cell, value);
        return realValue;
    }

    /**
     * 单元格是否可编辑
     * @param editView
     * @return
     */
    protected boolean isEditable(TextView editView) {
        // Every view in the chain must carry its NamedCell as its plain tag.
        NamedCell nextCell1 = (NamedCell) editView.getTag();
        SheetCell.YesNoState yesNostate = nextCell1.yesNoState;
        // 可编辑判断
        boolean isEditable = yesNostate != SheetCell.YesNoState.CellYNStateR &&
                yesNostate != SheetCell.YesNoState.CellYNStateRC &&
                yesNostate != SheetCell.YesNoState.CellYNStateN &&
                yesNostate != SheetCell.YesNoState.CellYNStateNC;
        return isEditable;
    }

    /**
     * 寻找元素下一个可输入的单元格
     * @param currentNumberField
     * @return
     */
    protected EditText findNextEditable(TextView currentNumberField) {
        TextView nextNumberField = currentNumberField;

        // Follows the next-cell tag from view to view until an editable cell is found. The chain
        // ends when a view has no tag or the tag is not an EditText.
        while (nextNumberField != null) {
            Object next = nextNumberField.getTag(R.string.tag_next_edit_cell);
            if (next != null && next instanceof EditText) {
                nextNumberField = (EditText) next;
            } else {
                nextNumberField = null;
                break;
            }

            if(isEditable(nextNumberField)){
                return (EditText) nextNumberField;
            }
        }

        return null;
    }

    /**
     * 判断当前字段是否为坐标字段（X、Y或Z）
     *
     * @return true表示坐标字段，false表示普通字段
     */
    private boolean isCoordinateField() {
        FieldType fieldType = fieldInfo.fieldType;
        return fieldType == FieldType.FIELD_TYPE_GPSX ||
                fieldType == FieldType.FIELD_TYPE_GPSY ||
                fieldType == FieldType.FIELD_TYPE_GPSZ;
    }

    /**
     * 设置外部变更跟踪器
     *
     * @param tracker 变更跟踪器
     */
    public void setChangeTracker(RecordActionListener tracker) {
        this.changeTracker = tracker;
    }

    @Override
    public TextView getEditView() {
        return editView;
    }

    @Override
    public void setRange(int start, int end) {
        // The range is forwarded unchanged to the listener given at construction, which must not
        // be null.
        listener.onCellMoved(start, end);
    }

    @Override
    public boolean hasRecords() {
        // Returns true only when no editable cell follows the current one.
        TextView nextCell = findNextEditable(editView);

        return nextCell == null;
    }

    @Override
    public int getRecordCount() {
        // The field's maximum length is reported as the record count.
        return fieldInfo.maxLength;
    }

    @Override
    public boolean showRecord(PanelHost host, String value) {
        return false;
    }
}
