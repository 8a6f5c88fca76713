/*
 * Provides an on-screen numeric keypad panel whose keys edit the panel's string value. keyListener
 * handles control keys, appends digits, tidies the result with normalizeNumber and stores it
 * through updateValue, which mirrors it into the EditText. The system soft keyboard is suppressed
 * so that only the keypad edits the field. panelType decides whether the decimal point key works.
 * The first digit typed replaces the value the panel opened with.
 */
package app.dialog3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draderio.R;

import java.lang.reflect.Method;

public class NumberPanel extends PanelFragment {
    private EditText inputView;

    /**
     * Type 1 allows a decimal point; any other value, including the default 2, disables it. It
     * must be set before initContent, because bindKeys reads it.
     */
    private int panelType = 2;

    /**
     * Stays true until the first digit or point key, so the first typed digit replaces the opening
     * value. Backspace and the sign key edit the existing value and leave the flag set.
     */
    private boolean replaceOnNextInput = true;

    private View.OnClickListener keyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            vibrate();
            String currentValue = getValue();
            String digit;
            int viewId = v.getId();
            // Control keys are matched by id and return early. Only the remaining keys are cast to
            // Button, and their text is appended.
            if (viewId == R.id.edit_sure) {
                confirmAndDismiss();
                return;
            }
            if (viewId == R.id.btn_number_next) {
                goNext();
                return;
            }
            if (viewId == R.id.posi_nega) {
                toggleSign(currentValue);
                return;
            }
            if (viewId == R.id.backspace) {
                if (!currentValue.isEmpty()) {
                    updateValue(currentValue.substring(0,
                            currentValue.length() - 1));
                }
                return;
            }
            Button keyButton = (Button) v;
            digit = keyButton.getText().toString();
            // A second point is rejected. The check runs against the value before replacement, so
            // with an opening value of "1.5" the first point press is ignored.
            if (digit.equals(".") && currentValue.contains(digit)) {
                return;
            }
            if (replaceOnNextInput) {
                replaceOnNextInput = false;
                currentValue = "";
            }
            // Example: "0" plus "7" gives "07", which becomes "7". "-" plus "." becomes "-0.".
            String appended = currentValue + digit;
            String normalized = normalizeNumber(appended);
            updateValue(normalized);
        }
    };

    /**
     * 初始化View
     */
    private void initView() {
        inputView = (EditText) contentGroup
                .findViewById(R.id.tv_input_view_number_panel);

        // Suppresses the system keyboard before focus is requested below.
        hideSoftKeyboard(getContext(), inputView);

        setSaveVisibility(View.VISIBLE);
        updateValue(value);
        inputView.setText(value);
        inputView.setSelection(value.length());
        bindKeys();
        inputView.requestFocus();
    }

    /**
     * Strips the sign and puts a 0 before a leading point. It then removes leading zeros while
     * keeping a lone "0" or a "0." prefix, and restores the sign. Examples: "-007.5" becomes
     * "-7.5", "00" becomes "0", ".5" becomes "0.5".
     */
    private String normalizeNumber(String value) {
        String absolute = value;
        boolean negative = false;
        if (value.startsWith("-")) {
            negative = true;
            absolute = value.substring(1);
        }
        if (absolute.startsWith(".")) {
            absolute = "0" + absolute;
        }
        while (absolute.startsWith("0") && absolute.length() > 1
                && !absolute.startsWith("0.")) {
            absolute = absolute.substring(1);
        }
        absolute = negative ? "-" + absolute : absolute;
        return absolute;
    }


    /**
     * Calls setShowSoftInputOnFocus(false) reflectively so that focusing the field does not open
     * the input method. A failure is only printed. The method then hides any keyboard already open
     * for the field's window.
     */
    public static void hideSoftKeyboard(Context context, EditText editText) {
        try {
            Class<EditText> cls = EditText.class;
            Method method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, false);//true 弹出
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0) ;
    }

    /**
     * 更新下一项按钮的状态
     */
    private void updateNextButton() {
        // The next button is disabled only when a callback exists and reports records.
        if (callback == null || !callback.hasRecords()) {
            return;
        }
        TextView btnNext = (TextView) contentGroup
                .findViewById(R.id.btn_number_next);
        btnNext.setFocusable(false);
        btnNext.setEnabled(false);
    }

    /**
     * On an empty value the result is "-".
     */
    private void toggleSign(String currentValue) {
        String newValue = currentValue.startsWith("-")
                ? currentValue.substring(1)
                : ("-" + currentValue);
        updateValue(newValue);
    }


    /**
     * Trims a trailing point through isInputValid, then closes through super.close() and returns
     * that result.
     */
    @Override
    public boolean isShown() {
        isInputValid();
        return super.close();
    }

    @Override
    public void goNext() {
        // When changed is false, the value is validated first. changed is reset only when the
        // value is valid, so after a failed check the next call goes straight to super.goNext().
        if (changed) {
            super.goNext();
        } else {
            changed = true;
            if (isInputValid()) {
                changed = false;
                super.goNext();
            }
        }
    }


    @Override
    public void initContent(ViewGroup parent) {
        inflateContent(R.layout.panel_layout_number_fragment);
        initView();
    }

    @Override
    public boolean isInputValid() {
        String current = getValue();
        // A trailing point is dropped before the base check, so "12." is stored as "12".
        if (current.endsWith(".")) {
            current = current.substring(0, current.length() - 1);
            updateValue(current);
        }
        return super.isInputValid();
    }

    @Override
    public boolean updateValue(String value) {
        boolean changed = super.updateValue(value);
        // The EditText is rewritten only when the base class reports a change, and the cursor is
        // moved to the end.
        if (changed) {
            inputView.setText(value);
            inputView.setSelection(value.length());
        }
        return changed;
    }

    public void bindKeys() {
        int[] numberIds = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6
                , R.id.num7, R.id.num8, R.id.num9, R.id.double_zero,
                R.id.backspace, R.id.edit_sure, R.id.btn_number_next,
                R.id.posi_nega};
        bindClickListeners(contentGroup, numberIds, keyListener);
        updateNextButton();
        TextView pointButton = (TextView) contentGroup
                .findViewById(R.id.point);
        // When decimals are off, the point key gets no listener, so a tap on it does nothing; only
        // its background is changed.
        if (allowsDecimal()) {
            pointButton.setOnClickListener(keyListener);
        } else {
            pointButton.setBackgroundResource(R.drawable.shape_panel_button_selector);
        }
        setClearVisibility(View.VISIBLE);
        // Runs after initView made the save button visible, so it ends up hidden.
        setSaveVisibility(View.GONE);
    }

    private boolean allowsDecimal() {
        return panelType == 1;
    }

    @Override
    protected void onClear() {
        // Empties the value without resetting replaceOnNextInput.
        updateValue("");
    }

    public void setPanelType(int panelType) {
        this.panelType = panelType;
    }
}
