/*
 * Shows a numeric keypad in a panel that edits the text of a caller-supplied TextView. The
 * constructor snapshots that TextView's trimmed text as originalValue, onRootViewCreated inflates
 * the keypad into the shared content area, and bindViews routes every key to keypadListener. Each
 * key press reads the EditText into currentValue, edits the EditText, then copies the result back
 * into targetView and calls notifyChanged, so the target mirrors the input live. The Callback2
 * listener gets onAttached on resume, and onValueChanged plus onFinished after every key press and
 * again when the panel is destroyed.
 */
package app.panel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draderio.R;

import com.calvira.dradavo.listen.SafeViewClickListener;

import java.math.BigDecimal;

public class NumberPanel extends FloatingFragment
{
    private TextView titleView;
    private EditText inputField;
    private String title;
    private TextView targetView;
    private Context context;
    /**
     * Set to true only when one of the two closing keys runs, and passed to onFinished as its last
     * argument.
     */
    private boolean changed;
    /**
     * Trimmed target text taken at construction; notifyChanged compares against it, and the digit
     * branch uses it to detect the first press.
     */
    private String originalValue;
    /**
     * Refreshed from the EditText at the start and again at the end of every key press, so it
     * never lags the field for long.
     */
    private String currentValue;
    private Callback2 listener;
    /**
     * Digit cap: with formatOnConfirm the sign and point are not counted, otherwise the whole
     * string length is compared.
     */
    private int maxLength = 32;
    /**
     * Switches the digit branch to sign- and point-free counting and makes both closing keys
     * normalise the text through BigDecimal.
     */
    private boolean formatOnConfirm = false;
    private boolean showHeader = true;
    private boolean allowPoint = true;
    /**
     * When false, bindViews blanks the field even though originalValue still holds the old text.
     */
    private boolean keepInput = true;
    private int selectedIndex = -1;
    /**
     * Stays true until the first digit is accepted; while true and the field still equals
     * originalValue, a digit replaces the text instead of appending.
     */
    private boolean freshInput = true;

    /**
     * Reads targetView's text immediately, so targetView must be non-null and already hold its
     * value when the panel is built.
     */
    public NumberPanel(Context context, String title, TextView targetView, boolean allowPoint) {
        super(context);
        this.context = context;
        this.title = title;
        this.targetView = targetView;
        this.originalValue = targetView.getText().toString().trim();
        this.currentValue = this.originalValue;
        this.allowPoint = allowPoint;
    }

    /**
     * Builds the modified flag and fires both callbacks; it does nothing while no listener is set.
     */
    private void notifyChanged() {
        if (this.listener != null) {
            // Modified means non-empty and different from the original, or emptied when the
            // original had text. Examples: original "12", current "" gives true; original "",
            // current "" gives false; original "12", current "12" gives false.
            boolean modified = !TextUtils.isEmpty(this.currentValue) && !this.currentValue.equals(this.originalValue) || TextUtils.isEmpty(this.currentValue) && !TextUtils.isEmpty(this.originalValue);
            this.listener.onValueChanged(this, modified, this.currentValue);
            // onFinished fires on every call, not only on close, so listeners must use the last
            // flag to tell a closing key from an ordinary key press.
            this.listener.onFinished(this, modified, this.currentValue, this.changed);
        }
    }

    @Override
    protected void onRootViewCreated(View rootview) {
        if (rootview == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        } else {
            this.rootView = rootview;
            LinearLayout content = (LinearLayout)rootview.findViewById(R.id.uni_panel_common_content);
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // Inflated without attaching and then added by hand; bindViews must run only after
            // addView, because it looks the keys up through rootView.
            View panel = inflater.inflate(R.layout.number_panel_layout, content, false);
            content.addView(panel);
            this.bindViews();
        }
    }

    @Override
    public void onResume_try() {
        // The listener is optional here; without one the panel still works but reports nothing.
        if (this.listener != null) {
            this.listener.onAttached(this);
        }

    }

    public void bindViews() {
        this.titleView = (TextView)this.rootView.findViewById(R.id.uni_common_title_tv);
        this.inputField = (EditText)this.rootView.findViewById(R.id.new_word_value);
        this.inputField.setMaxLines(2);
        this.titleView.setText(this.title);
        // An empty original leaves the EditText as inflated.
        if (!this.originalValue.isEmpty()) {
            this.inputField.setText(this.originalValue);
        }

        // The confirm row is hidden, so the cancel-icon row below is the visible closing control,
        // and its handler runs the same normalise-and-close steps as confirm.
        this.rootView.findViewById(R.id.ll_btn_common_sure).setVisibility(View.GONE);
        ImageView cancelIcon = (ImageView)this.rootView.findViewById(R.id.btn_common_clear);
        cancelIcon.setImageResource(R.drawable.panelcancel);
        this.rootView.findViewById(R.id.ll_btn_common_clear).setOnClickListener(this.keypadListener);
        ((Button)this.rootView.findViewById(R.id.num0)).setOnClickListener(this.keypadListener);
        ((Button)this.rootView.findViewById(R.id.num1)).setOnClickListener(this.keypadListener);
        ((Button)this.rootView.findViewById(R.id.num2)).setOnClickListener(this.keypadListener);
        ((Button)this.rootView.findViewById(R.id.num3)).setOnClickListener(this.keypadListener);
        ((Button)this.rootView.findViewById(R.id.num4)).setOnClickListener(this.keypadListener);
        ((Button)this.rootView.findViewById(R.id.num5)).setOnClickListener(this.keypadListener);
        ((Button)this.rootView.findViewById(R.id.num6)).setOnClickListener(this.keypadListener);
        ((Button)this.rootView.findViewById(R.id.num7)).setOnClickListener(this.keypadListener);
        ((Button)this.rootView.findViewById(R.id.num8)).setOnClickListener(this.keypadListener);
        ((Button)this.rootView.findViewById(R.id.num9)).setOnClickListener(this.keypadListener);
        ((Button)this.rootView.findViewById(R.id.double_zero)).setOnClickListener(this.keypadListener);
        Button pointButton = (Button)this.rootView.findViewById(R.id.point);
        pointButton.setOnClickListener(this.keypadListener);
        ((Button)this.rootView.findViewById(R.id.backspace)).setOnClickListener(this.keypadListener);
        Button clearButton = (Button)this.rootView.findViewById(R.id.clear_edit);
        clearButton.setOnClickListener(this.keypadListener);
        // The clear key's label is set in code, which overrides whatever the layout gives it.
        clearButton.setText("清除");
        ((Button)this.rootView.findViewById(R.id.posi_nega)).setOnClickListener(this.keypadListener);
        // With points disallowed the point key is disabled and blanked, so a decimal point can
        // only arrive by typing into the field.
        if (!this.isPointEnabled()) {
            pointButton.setEnabled(false);
            pointButton.setText("");
        } else {
            pointButton.setEnabled(true);
            pointButton.setText(".");
        }

        if (!this.isKeepInput()) {
            // Only the field is blanked here; originalValue is kept, so the next notifyChanged
            // still compares against the old text.
            this.inputField.setText("");
        }

    }

    /**
     * Every branch falls through to the tail that copies the field into targetView and notifies,
     * except the increment and decrement keys, which return early without notifying when the text
     * is not an integer.
     */
    public SafeViewClickListener keypadListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) throws Exception {
            // Reads the field first so each branch works on the live text, including anything
            // typed directly into the EditText.
            NumberPanel.this.currentValue = NumberPanel.this.inputField.getText().toString();
            int number = -1;

            int id = v.getId();
            // Integer increment: "41" becomes "42"; non-integer text such as "1.5" or "" throws
            // NumberFormatException and the press is dropped.
            if (id == R.id.numjia) {
                try {
                    number = Integer.parseInt(NumberPanel.this.currentValue) + 1;
                    NumberPanel.this.inputField.setText("" + number);
                } catch (Exception e) {
                    return;
                }
            } else {
                if (id == R.id.numjian) {
                    try {
                        number = Integer.parseInt(NumberPanel.this.currentValue) - 1;
                        // A decrement never goes below zero: "0" would give -1, so the field stays
                        // "0".
                        if (number >= 0) {
                            NumberPanel.this.inputField.setText("" + number);
                        }
                    } catch (Exception e) {
                        return;
                    }
                } else if (id != R.id.num0 && id != R.id.num1 && id != R.id.num2 && id != R.id.num3 && id != R.id.num4 && id != R.id.num5 && id != R.id.num6 && id != R.id.num7 && id != R.id.num8 && id != R.id.num9 && id != R.id.double_zero) {
                    if (id == R.id.point) {
                        // Empty text becomes "0."; text that already has a point is left alone.
                        if (NumberPanel.this.currentValue.equals("")) {
                            NumberPanel.this.inputField.setText("0.");
                        } else if (!NumberPanel.this.currentValue.contains(".")) {
                            int length = NumberPanel.this.currentValue.length();
                            // The minus sign is not counted, so with a cap of 32, "-123" counts 3
                            // and gets its point.
                            if (NumberPanel.this.currentValue.contains("-")) {
                                --length;
                            }

                            if (length < NumberPanel.this.getMaxLength()) {
                                NumberPanel.this.inputField.append(".");
                            }
                        }
                    } else if (id == R.id.backspace) {
                        // Backspace on one character or on empty text clears the field.
                        if (NumberPanel.this.currentValue.length() <= 1) {
                            NumberPanel.this.inputField.setText("");
                        } else if (!NumberPanel.this.currentValue.equals("")) {
                            // "-0." goes straight to "0", and a sign plus one digit such as "-5"
                            // clears the field instead of leaving a bare "-".
                            if (NumberPanel.this.currentValue.equals("-0.")) {
                                NumberPanel.this.inputField.setText("0");
                            } else if (NumberPanel.this.currentValue.contains("-") && NumberPanel.this.currentValue.length() == 2) {
                                NumberPanel.this.inputField.setText("");
                            } else {
                                NumberPanel.this.inputField.setText(NumberPanel.this.currentValue.substring(0, NumberPanel.this.currentValue.length() - 1));
                            }
                        } else {
                            NumberPanel.this.inputField.setText("");
                        }
                    } else if (id == R.id.clear_edit) {
                        NumberPanel.this.inputField.setText("");
                    } else if (id == R.id.ll_btn_common_sure) {
                        // Normalisation strips trailing zeros: "12.500" becomes "12.5", and
                        // toPlainString keeps "100" from turning into "1E+2". Text that is zero or
                        // fails to parse, such as "-", is forced to "0" in the field.
                        if (NumberPanel.this.isFormatOnConfirm() && !NumberPanel.this.currentValue.equals("") && !NumberPanel.this.currentValue.equals(".")) {
                            double value;
                            try {
                                NumberPanel.this.currentValue = (new BigDecimal(NumberPanel.this.currentValue)).stripTrailingZeros().toPlainString();
                                value = Double.valueOf(NumberPanel.this.currentValue);
                            } catch (Exception e) {
                                e.printStackTrace();
                                value = 0.0D;
                            }

                            if (value == 0.0D) {
                                NumberPanel.this.inputField.setText("0");
                                NumberPanel.this.currentValue = "0";
                            }
                        }

                        // Drop a dangling decimal point before closing
                        if (NumberPanel.this.currentValue.endsWith(".")) {
                            NumberPanel.this.currentValue = NumberPanel.this.currentValue.substring(0, NumberPanel.this.currentValue.length() - 1);
                        }

                        NumberPanel.this.inputField.setText(NumberPanel.this.currentValue);
                        // The panel is closed before changed is set.
                        NumberPanel.this.dismissPanel();
                        NumberPanel.this.changed = true;
                    } else if (id == R.id.posi_nega) {
                        if (!NumberPanel.this.currentValue.equals("")) {
                            String text;
                            // A trailing point gets a "0" only for parsing; the field keeps the
                            // user's text.
                            if (NumberPanel.this.currentValue.endsWith(".")) {
                                text = NumberPanel.this.currentValue + "0";
                            } else {
                                text = NumberPanel.this.currentValue;
                            }

                            double value;
                            try {
                                value = Double.valueOf(text);
                            } catch (Exception e) {
                                e.printStackTrace();
                                value = 0.0D;
                            }

                            // A positive value gets a leading minus, so "5" becomes "-5". Signed
                            // text loses its first character, so "-5" becomes "5". Zero or
                            // unparsable unsigned text such as "0" is rewritten unchanged.
                            if (value > 0.0D) {
                                NumberPanel.this.inputField.setText("-" + NumberPanel.this.currentValue);
                            } else if (NumberPanel.this.currentValue.contains("-")) {
                                NumberPanel.this.inputField.setText(NumberPanel.this.currentValue.substring(1));
                            } else {
                                NumberPanel.this.inputField.setText(NumberPanel.this.currentValue);
                            }
                        }
                    } else if (id == R.id.ll_btn_common_clear) {
                        // This cancel-icon row runs the same BigDecimal normalisation and
                        // zero-forcing as the hidden confirm key, then closes the panel and sets
                        // changed.
                        if (NumberPanel.this.isFormatOnConfirm() && !NumberPanel.this.currentValue.equals("") && !NumberPanel.this.currentValue.equals(".")) {
                            double value;
                            try {
                                NumberPanel.this.currentValue = (new BigDecimal(NumberPanel.this.currentValue)).stripTrailingZeros().toPlainString();
                                value = Double.valueOf(NumberPanel.this.currentValue);
                            } catch (Exception e) {
                                e.printStackTrace();
                                value = 0.0D;
                            }

                            if (value == 0.0D) {
                                NumberPanel.this.inputField.setText("0");
                                NumberPanel.this.currentValue = "0";
                            }
                        }

                        // Drop a dangling decimal point before closing
                        if (NumberPanel.this.currentValue.endsWith(".")) {
                            NumberPanel.this.currentValue = NumberPanel.this.currentValue.substring(0, NumberPanel.this.currentValue.length() - 1);
                        }

                        NumberPanel.this.inputField.setText(NumberPanel.this.currentValue);
                        NumberPanel.this.dismissPanel();
                        NumberPanel.this.changed = true;
                    }
                } else {
                    // Digit keys: the first key press replaces the original value
                    if (NumberPanel.this.currentValue.equals(NumberPanel.this.originalValue) && NumberPanel.this.freshInput) {
                        // Example: original "42", first press of 7 gives "7" rather than "427".
                        NumberPanel.this.inputField.setText("");
                        NumberPanel.this.currentValue = "";
                    }

                    // The key's label is the text inserted, so double_zero inserts "00".
                    String digit = ((Button)v).getText().toString();
                    if (NumberPanel.this.isFormatOnConfirm()) {
                        // A lone "0" is replaced by the pressed digit, with "00" collapsing to
                        // "0", so no leading zeros like "05" appear.
                        if (NumberPanel.this.currentValue.equals("0")) {
                            if (digit.equals("00")) {
                                digit = "0";
                            }

                            NumberPanel.this.inputField.setText(digit);
                        } else {
                            // Only digits are counted: "-12.3" counts 3 against the cap.
                            number = NumberPanel.this.currentValue.length();
                            if (NumberPanel.this.currentValue.contains(".")) {
                                --number;
                            }

                            if (NumberPanel.this.currentValue.contains("-")) {
                                --number;
                            }

                            if (number < NumberPanel.this.getMaxLength()) {
                                NumberPanel.this.inputField.append(digit);
                                NumberPanel.this.freshInput = false;
                            }
                        }
                    } else if (NumberPanel.this.currentValue.length() < NumberPanel.this.getMaxLength()) {
                        NumberPanel.this.currentValue = NumberPanel.this.inputField.getText().toString();
                        if (NumberPanel.this.currentValue.equals("0")) {
                            if (digit.equals("00")) {
                                digit = "0";
                            }

                            NumberPanel.this.inputField.setText(digit);
                        } else if (TextUtils.isEmpty(NumberPanel.this.currentValue)) {
                            if (digit.equals("00")) {
                                digit = "0";
                            }

                            NumberPanel.this.inputField.append(digit);
                        } else if (!NumberPanel.this.currentValue.contains(".")) {
                            double value = 0.0D;

                            try {
                                value = Double.parseDouble(NumberPanel.this.currentValue);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (value != 0.0D) {
                                NumberPanel.this.inputField.append(digit);
                            }
                        } else {
                            // Text with a point always accepts the digit: "0.5" becomes "0.57".
                            NumberPanel.this.inputField.append(digit);
                        }

                        NumberPanel.this.freshInput = false;
                    }

                    NumberPanel.this.currentValue = NumberPanel.this.inputField.getText().toString().trim();
                }
            }

            // Final re-read so targetView and the listener get exactly what the field shows.
            NumberPanel.this.currentValue = NumberPanel.this.inputField.getText().toString();
            NumberPanel.this.targetView.setText(NumberPanel.this.currentValue);
            NumberPanel.this.notifyChanged();
        }
    };

    private int getMaxLength() {
        return this.maxLength;
    }

    private boolean isKeepInput() {
        return this.keepInput;
    }

    private boolean isFormatOnConfirm() {
        return this.formatOnConfirm;
    }

    private boolean isPointEnabled() {
        return this.allowPoint;
    }

    /**
     * Closes through the base panel's close.
     */
    public void dismissPanel() {
        this.close();
    }

    @Override
    public void onDestroy_try() {
        // Sends a final notification on teardown, with changed reporting whether a closing key
        // ran.
        this.notifyChanged();
    }

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    public void hidePanel() {
        this.dismissPanel();
    }

    /**
     * Only onValueChanged must be overridden; onAttached and onFinished default to no-ops.
     */
    public abstract static class Callback2 {
        public void onAttached(NumberPanel panel) {
        }

        public abstract void onValueChanged(NumberPanel panel, boolean changed, String newText);

        public void onFinished(NumberPanel panel, boolean changed, String newText, boolean confirmed) {
        }
    }
}
