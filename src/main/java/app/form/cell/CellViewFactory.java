/*
 * Builds the TextView kinds used for form cells: plain labels, tap-to-edit value fields and blank
 * placeholders. Value fields never accept direct typing. A tap goes to the click listener, and
 * input history is enabled when CodeValueChecker recognises the cell's group and name.
 */
package app.form.cell;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.TextView;

import app.cell.DataCell;
import app.cell.NamedCell;

import com.draderio.mapzone.mzform.view.CellEditText;

import com.calvira.dradavo.listen.SafeViewClickListener;

/**
 * 单元格视图构建器
 * 负责创建并配置表格中各类型单元格的UI组件（编辑框、文本框、占位符等）
 */
public class CellViewFactory {


    /**
     * Drops the first character and everything from the last '-' onward; a name "#AREA-3" yields
     * "AREA". The name must contain a '-' after its first character.
     */
    private String extractFieldName(NamedCell namedCell) {
        String key = namedCell.getName();
        // 去掉首字符，截取到最后一个'-'之前
        return key.substring(1, key.lastIndexOf('-'));
    }


    /**
     * 创建文本单元格视图
     * 用于显示固定文本内容
     *
     * @param context 上下文环境
     * @param cell 数据单元格对象
     * @param listener 点击事件监听器
     * @return 配置好的TextView
     */
    public TextView createTextView(Context context, DataCell cell, SafeViewClickListener listener) {
        TextView textView = new TextView(context);
        textView.setSingleLine();                      // 单行显示
        textView.setEllipsize(TextUtils.TruncateAt.END); // 末尾显示省略号
        textView.setText(cell.getKey());               // 设置显示内容
        textView.setBackgroundColor(cell.style.getBackground()); // 设置背景色
        textView.setOnClickListener(listener);         // 添加点击监听
        return textView;
    }

    /**
     * 创建编辑文本框单元格
     * 用于数据输入和编辑
     *
     * @param context 上下文环境
     * @param namedCell 命名单元格对象（包含样式和数据）
     * @param clickListener 点击事件监听器
     * @param cancelListener 附加的点击监听器
     * @return 配置好的CellEditText
     */
    public TextView createEditText(Context context, NamedCell namedCell,
                                   SafeViewClickListener clickListener, SafeViewClickListener cancelListener) {
        CellEditText editText = new CellEditText(context);

        // 设置输入属性（只读模式，通过弹窗输入）
        editText.clearFocus();                         // 清除焦点
        // With no input type and no focus, a tap cannot raise the soft keyboard, so editing
        // happens only through clickListener.
        editText.setInputType(InputType.TYPE_NULL);    // 关闭软键盘输入
        editText.setFocusable(false);                  // 禁止获取焦点
        editText.setFocusableInTouchMode(false);       // 禁止触摸模式获取焦点

        editText.setOnClickListener(clickListener);    // 设置点击监听
        // History is offered only for cells whose group key and cell name pass CodeValueChecker.
        editText.setShowHistory(CodeValueChecker.isKnownValue(namedCell.getGroupKey(), namedCell.getCellName()));
        String fieldName = extractFieldName(namedCell);
        // cancelListener is handed to the history setup together with the field name derived from
        // the cell's name.
        editText.bindHistory(fieldName, cancelListener);
        return editText;
    }

    /**
     * 创建空白占位视图
     * 用于没有数据或不需要显示的单元格
     *
     * @param context 上下文环境
     * @return 空白TextView
     */
    public TextView createEmptyView(Context context) {
        return  new TextView(context);
    }
}
