/*
 * Bottom panel for typing a number into a form cell (MzNumberView): a display line and a keypad of
 * digits, point, sign, backspace and clear, built into panel_number_panel_layout. Integer cells
 * (number type 2) get no point key. On confirm the text must parse as a number, keep within the
 * maximum length and pass the range rule; a value outside the range is refused only when the rule
 * may not be saved (save mode 0), otherwise its message is shown and the value kept. The value,
 * rounded to the shown decimals, then goes to the input listener: execute first, executeAlt when
 * execute does not take it, and the panel closes.
 */
package app.panel2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvetec.common.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.rules.RangeRule;
import app.rules.Rule;

public class NumberDialog extends BasePanelDialog {

    private static final String[] KEYS = {"7", "8", "9", "⌫", "4", "5", "6", "C", "1", "2", "3", "-", "0", "."};

    private final TextView inputView;

    private String dataKey;

    private int showDecimals = -1;

    private int maxLength;

    private RangeRule rangeRule;

    private String errorHandling;

    private int numberType;

    public NumberDialog(Context context, String title, String value, String hint) {
        super(context);
        setTitleText(title);
        setContentView(R.layout.panel_number_panel_layout);
        ViewGroup contentLayout = (ViewGroup) findViewById(R.id.fl_content_layout_base_panel);
        LinearLayout content = (LinearLayout) contentLayout.getChildAt(contentLayout.getChildCount() - 1);
        inputView = new TextView(context);
        inputView.setTextSize(22);
        inputView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        inputView.setText(value == null ? "" : value);
        inputView.setHint(hint);
        content.addView(inputView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GridLayout keypad = new GridLayout(context);
        keypad.setColumnCount(4);
        for (String key : KEYS) {
            TextView keyView = new TextView(context);
            keyView.setText(key);
            keyView.setTag(key);
            keyView.setTextSize(20);
            keyView.setGravity(Gravity.CENTER);
            keyView.setOnClickListener(clickListener);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            keypad.addView(keyView, params);
        }
        content.addView(keypad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public void setShowDecimals(int showDecimals) {
        this.showDecimals = showDecimals;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setRangeRule(RangeRule rangeRule) {
        this.rangeRule = rangeRule;
    }

    public void setErrorHandling(String errorHandling) {
        this.errorHandling = errorHandling;
    }

    /**
     * Type 2 is an integer cell, which has no point key.
     */
    public void setNumberType(int numberType) {
        this.numberType = numberType;
    }

    /** Whether the display line takes focus; the keys type into it either way. */
    public void setFocusable(boolean focusable) {
        inputView.setFocusable(focusable);
    }

    public void setInputListener(ActionHandler listener) {
        setCallback(listener);
    }

    @Override
    protected void onOtherClick(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof String)) {
            return;
        }
        String key = (String) tag;
        String text = inputView.getText().toString();
        switch (key) {
            case "⌫":
                text = text.isEmpty() ? text : text.substring(0, text.length() - 1);
                break;
            case "C":
                text = "";
                break;
            case "-":
                text = text.startsWith("-") ? text.substring(1) : "-" + text;
                break;
            case ".":
                if (numberType == 2 || text.contains(".")) {
                    return;
                }
                text = text.isEmpty() || text.equals("-") ? text + "0." : text + ".";
                break;
            default:
                if (maxLength > 0 && text.replace("-", "").replace(".", "").length() >= maxLength) {
                    return;
                }
                text = text + key;
                break;
        }
        inputView.setText(text);
    }

    @Override
    public boolean onConfirmClick() {
        String text = inputView.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            BigDecimal number;
            try {
                number = new BigDecimal(text);
            } catch (NumberFormatException e) {
                Toast.makeText(getContext(), "请输入数字", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (rangeRule != null) {
                Rule.Result2 result = rangeRule.check(null, text);
                if (result.isFailed()) {
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    if (rangeRule.getSaveMode() == 0) {
                        return false;
                    }
                }
            }
            if (numberType != 2 && showDecimals >= 0) {
                text = number.setScale(showDecimals, RoundingMode.HALF_UP).toPlainString();
            }
        }
        if (callback != null && !callback.tryExecute(dataKey, text)) {
            callback.tryExecuteAlt(dataKey, text);
        }
        dismiss();
        return true;
    }
}
