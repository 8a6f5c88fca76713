/*
 * Checks, confirms and writes one form field's value into the bound data row. The base editor is
 * bound to a field, a row and an optional rule. It then validates input against the rule and the
 * field's length and decimal limits, and shows an info, alert or force-save dialog. The behaviour
 * depends on the auto-sync setting. Subclasses implement commitValue, which calls confirmSave
 * first and then saveValue; saveValue keeps the row, the selectable stored value and the input
 * history in step. The dialog field guards against stacking a second warning dialog while one is
 * showing.
 */
package app.form.cell;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.cell.CellStore;
import app.cell.NamedCell;
import app.cell.SheetModel;
import app.cell.ValueFormat;

import app.domain.DataRowSource;

import app.dialog.DialogBuilder;
import app.dialog.Dialogs;

import app.dialog3.NumberPanel;
import app.dialog3.PanelHost;
import app.dialog3.PanelManager;
import app.dialog3.RecordHost;

import app.panel2.HistoryStore;

import app.rules.Rule;

import app.util.AppSettings;
import app.util.Logger;

import com.draderio.mapzone.mzform.view.CellEditText;

import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataRow;
import data.FieldDef;

public abstract class BaseFieldEditor implements RecordHost {
    protected Context context;
    // 当前字段元数据
    protected FieldDef fieldInfo;
    // 当前编辑的数据行访问器
    protected RowAccessor rowAccessor;
    // 当前字段值修改规则验证器
    protected Rule valueValidator;
    // 属性字段值是否修改
    protected boolean modified = false;

    /**
     * Holds the info dialog currently shown by saveAndShow or confirmSave. It is reset to null on
     * dismiss, so at most one such warning is open at a time.
     */
    private AlertDialog dialog;


    public BaseFieldEditor(Context context) {
        this.context = context;
    }

    /**
     * Implemented by subclasses. With show true, it is expected to run confirmSave first;
     * showConfirmSave calls it with show false so the checks are not repeated after the user
     * forces the save.
     */
    protected abstract boolean commitValue(String saveText, String displayText, boolean show);

    public abstract TextView getEditView();

    /**
     * 绑定规则
     *
     * @param fieldInfo
     * @param currentRow
     */
    public void bind(FieldDef fieldInfo, DataRow currentRow, Rule rule) {
        this.fieldInfo = fieldInfo;
        this.rowAccessor = new RowAccessor(currentRow);
        this.valueValidator = rule;
        // Dropping the dialog reference means a warning left over from a previous binding no
        // longer suppresses warnings for the new field.
        dialog = null;
    }



    /**
     * 判断是否超过小数位数
     *
     * @param value
     * @return
     */
    private boolean exceedsDecimalPlaces(String value) {
        int dotIndex = value.lastIndexOf('.');
        if (dotIndex != -1) {
            // Counts the characters after the last dot; for "12.345" the dot is at index 2, giving
            // 6 - 3 = 3 digits, which exceeds a decimalDigits of 2.
            int actualDecimalDigits = value.length() - (dotIndex + 1);
            return actualDecimalDigits > fieldInfo.decimalDigits;
        }
        return false;
    }

    /**
     * 对空数据继承原有数据值
     *
     * @param value
     * @return
     */
    private String fallbackValue(String value) {
        // Only empty input is replaced. A selectable field takes its last stored value, otherwise
        // a required field takes its default. Any other field keeps the empty string.
        if (value.isEmpty()) {
            if (fieldInfo.selectable) {
                value = fieldInfo.getStoredValue();
            } else if (fieldInfo.required) {
                value = fieldInfo.defaultValue;
            }
        }
        return value;
    }

    /**
     * 对关联码表的字段值添加到history记录
     *
     * @param valueView
     * @param inputText 没有转换过的输入原始值
     */
    private void cacheInputHistory(TextView valueView, String inputText) {
        if (valueView == null) return;

        // History is cached only for fields that CodeValueChecker recognises for this table. The
        // key has the form "table-field", matching the field name that CellViewFactory passes to
        // initHistory.
        if (CodeValueChecker.isKnownValue(fieldInfo.tableName, fieldInfo.fieldName)) {
            //存储规则：表名-字段名
            String fieldKey = fieldInfo.tableName + "-" + fieldInfo.fieldName;
            //保存输入历史
            HistoryStore.getInstance().addHistory(fieldKey, inputText);

            // Only CellEditText views show history, so only they are told to reload it.
            if (valueView instanceof CellEditText) {
                ((CellEditText) valueView).refreshHistoryIcon();
            }
        }
    }

    /**
     * 是否数值字段
     *
     * @param fieldMetadata
     * @return
     */
    private boolean isNumericFormat(FieldDef fieldMetadata) {
        ValueFormat format = fieldMetadata.getUniFormat();
        return format == ValueFormat.UniValueFormatDouble || format == ValueFormat.UniValueFormatInt;
    }

    /**
     * 中间保存分为两个操作，应用属性
     */
    @Override
    public boolean saveAndShow(PanelHost host, String originalValue, String processedValue) {
        // The rule failure message, when there is one, replaces the length or decimal warning, so
        // only one message is shown.
        String msg = buildInputWarning(processedValue);

        // 验证当前字段值
        if (valueValidator != null && !TextUtils.isEmpty(processedValue)) {
            Rule.Result2 result = valueValidator.check(rowAccessor.getRow(), processedValue);
            if (result.isFailed()) {
                msg = result.getMessage();
            }
        }

        if (AppSettings.getInstance().isAutoSync()) {
            // In auto-sync mode any message blocks the save (returns false). If a warning dialog
            // is already open, no second one is shown.
            if (!TextUtils.isEmpty(msg)) {
                // 弹出窗口
                if (dialog != null) {
                    return TextUtils.isEmpty(msg);
                }
                String baseMapName = AppSettings.getInstance().getBaseMapName();
                dialog = Dialogs.showInfo(context, baseMapName, msg);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialog = null;
                    }
                });

            }

            return TextUtils.isEmpty(msg);
        } else {
            // Without auto-sync the message, possibly empty, is shown only as the panel subtitle,
            // and the value is always accepted.
            host.setSubtitle(msg);
        }

        return true;
    }

    /**
     * 将值写入单元格所属存储，并更新相关单元格
     *
     * @param sheetCell
     * @param saveText
     */
    public void applyValidator(NamedCell sheetCell, String saveText) {
        // Nothing is written for a cell that has no sheet. For a SheetModel owner, dependent cells
        // are recomputed after the value is set.
        if (sheetCell.getSheet() != null) {
            CellStore cellStore = sheetCell.getOwner();
            cellStore.setValue(sheetCell, saveText);
            if (cellStore instanceof SheetModel) {
                ((SheetModel) cellStore).updateRelatedCells(sheetCell);
            }
        }
    }

    /**
     * 构造输入提醒通知
     *
     * @param inputText 输入原始值
     * @return
     */
    public String buildInputWarning(String inputText) {
        String msg = "";
        boolean autoSync = AppSettings.getInstance().isAutoSync();

        // 0、是否超过字段值设置最大长度
        // 文本字段限制最大长度
        int maxLength = fieldInfo.maxLength;
        // An over-long text returns at once, so the decimal-places check is skipped. With
        // maxLength 10 and 12 input characters, only the length message is produced. A maxLength
        // of 0 or less disables this check.
        if (maxLength > 0 && inputText.length() > maxLength) {
            msg = "输入内容长度超出字段限制长度(" + maxLength + ")";
            // The suffix differs by mode: in auto-sync the excess will be cut off, otherwise the
            // warning says the over-long value may affect storage and upload.
            msg += autoSync
                    ? "，超出部分无法录入。"
                    : "，有可能影响数据入库、上传。";
            return msg;
        }


        // 3、是否超过字段小数位数限制
        if (fieldInfo.getUniFormat() == ValueFormat.UniValueFormatDouble
                && exceedsDecimalPlaces(inputText)) {
            msg = "【" + fieldInfo.toString() + "】字段最多可录入" + fieldInfo.decimalDigits + "位小数";

            msg += autoSync
                    ? "，超出部分无法录入。"
                    : "，有可能会影响字段值的显示和数据入库、上传。";

        }

        // An empty string means the input passed both checks; callers test for emptiness, not
        // null.
        return msg;
    }

    /**
     * 确认是否合法性，提示保存
     *
     * @param inputText 录入值
     * @param saveText  保存值
     * @return -1 取消，0 通过，1 强制通过
     */
    public int confirmSave(String inputText, String saveText) {

        // 1、值是否满足验证规则
        if (valueValidator != null && !TextUtils.isEmpty(inputText)) {
            Rule.Result2 result = valueValidator.check(rowAccessor.getRow(), inputText);
            // A failed rule blocks the save unless its save mode is 2. Mode 2 lets the value
            // continue to the length and decimal warnings.
            if (result.isFailed() && result.getRule().getSaveMode() != 2) {
                // The dialogs are asynchronous, so -1 here means "not saved now"; a forced save
                // happens later from the confirm dialog's OK button.
                showValidationError(result.getRule(), inputText, saveText);
                return -1;
            }
        }


        String msg = buildInputWarning(inputText);
        if (!msg.isEmpty()) {
            // In auto-sync mode the warning is informational and the value is still forced through
            // with 1. The caller then truncates it with truncateToMaxLength.
            if (AppSettings.getInstance().isAutoSync()) {
                if (dialog != null) {
                    return 1;
                }
                String baseMapName = AppSettings.getInstance().getBaseMapName();
                dialog = Dialogs.showInfo(context, baseMapName, msg);

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialog = null;
                    }
                });

                return 1;
            } else {
                // Without auto-sync the user must confirm. Returning -1 stops the caller, and the
                // OK button commits the value itself.
                showConfirmSave(msg + "\n 是否需要强制保存当前的值？", inputText, saveText);
                return -1;
            }
        }

        return 0;
    }


    /**
     * 规则检查失败处理逻辑
     *
     * @param rule 失败的规则
     */
    public void showValidationError(Rule rule, String inputText, String saveText) {
        // Save mode 0 only informs the user that the value cannot be saved. Any other mode
        // reaching here offers a forced save.
        if (rule.getSaveMode() == 0) {
            showAlert(rule.getMessage() + "\n 当前字段值不允许保存!", saveText);
        } else {
            showConfirmSave(rule.getMessage() + "\n 是否需要强制保存当前的值？", inputText, saveText);
        }
    }

    /**
     * 显示不可取消的提示对话框
     */
    public void showAlert(String msg, String saveText) {
        String baseMapName = AppSettings.getInstance().getBaseMapName();

        // The final constructor argument differs from showConfirmSave, which passes 0.
        DialogBuilder builder = new DialogBuilder(context, baseMapName, 1);
        builder.setMessage(msg).setCancelable(false);
        // This local dialog shadows the field, so alerts are not tracked by the single-warning
        // guard used by saveAndShow and confirmSave.
        AlertDialog dialog = builder.create();

        builder.setButtonsListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 显示规则修改对话框
     *
     * @param message
     * @param inputText
     * @param saveText
     */
    public void showConfirmSave(String message, String inputText, String saveText) {
        String baseMapName = AppSettings.getInstance().getBaseMapName();
        DialogBuilder builder = new DialogBuilder(context, baseMapName, 0);
        builder.setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The order matters: commit without re-checking, then advance a changed
                        // number panel to its next entry, and finally close the current panel.
                        arg0.dismiss();
                        commitValue(inputText, saveText, false);
                        PanelHost host = PanelManager.getCurrent();
                        if (host instanceof NumberPanel) {
                            NumberPanel panel = (NumberPanel) host;
                            if (panel.isChanged()) {
                                panel.goNext();
                            }
                        }
                        PanelManager.close();
                    }
                }).setCancelable(false);

        AlertDialog cdialog = builder.create();
        cdialog.setCanceledOnTouchOutside(false);
        cdialog.show();
    }

    /**
     * 是否截取最大长度的值: 文本字段
     *
     * @param inputText
     * @return
     */
    public String truncateToMaxLength(String inputText) {
        // Numeric fields are returned unchanged; text fields are cut to exactly maxLength
        // characters.
        return isNumericFormat(fieldInfo) ? inputText : inputText.substring(0, fieldInfo.maxLength);
    }


    /**
     * 保存过程中：对无值、继承原有数据值等问题处理了
     *
     * @param value     原始值
     * @param saveValue 保存编辑值
     * @return 返回保存的值
     */
    public String saveValue(String value, String saveValue) {
        DataRow currentRow = rowAccessor.getRow();
        // 无值 -> 继承原数值或者默认值
        value = fallbackValue(value);
        // 判断值是否更改
        if (value.equals(currentRow.getValue(fieldInfo.fieldName))) {
            return null;
        }

        // 修改属性
        Logger.log("data保存，[" + fieldInfo.fieldName + "],录入属性值：" + value);
        // Only a real change marks the editor as modified, which isModified reports.
        modified = true;
        currentRow.setValue(fieldInfo.fieldName, value);
        currentRow.saveField(fieldInfo.fieldName);
        if (currentRow.containsField(fieldInfo.fieldName)) {
            currentRow.revert();
        }

        // 更新可选字段的存储值
        if (fieldInfo.selectable) {
            // Remembering the value here is what fallbackValue returns for the next empty entry on
            // a selectable field.
            fieldInfo.setStoredValue(value);
        }

        /** history功能，兼容码表功能*/
        TextView valueView = getEditView();
        // History stores saveValue, the caller's unconverted text, not the value written to the
        // row.
        cacheInputHistory(valueView, saveValue);

        return value;
    }


    /**
     * Row访问器
     */
    protected class RowAccessor {
        private DataRow row;
        private DataRowSource source;
        private int rowIndex;

        public RowAccessor(DataRow row) {
            this.row = row;
        }

        public DataRow getRow() {
            // Returns the row given at bind time. When that is null, it falls back to asking
            // source for the row at rowIndex.
            return row == null ? source.getDataRow(rowIndex) : row;
        }

    }


    public boolean isModified() {
        return modified;
    }
}
