/*
 * Lets the user type x, y and optionally a height in a centred dialog, then passes them to a
 * GpsCallback as doubles. initViews binds the inputs and the clear and close buttons.
 * onConfirmClick validates the text and converts it, and the callback's boolean result decides
 * whether the dialog closes.
 */
package app.panel2;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorvetec.common.R;

public class GpsEditPanel extends BasePanelDialog {
    private EditText xValueInput;
    private EditText yValueInput;
    private EditText heightValueInput;
    private boolean showHeight;
    private ImageView closeButton;
    private GpsCallback listener;
    public GpsEditPanel(Context context, String panelTitle, boolean showHeight) {
        super(context);
        this.showHeight = showHeight;
        // The height title and input are made visible only when showHeight is true; otherwise they
        // stay as the layout defines them.
        if(showHeight) {
            findViewById(R.id.tv_h_title_gps_panel).setVisibility(View.VISIBLE);
            heightValueInput.setVisibility(View.VISIBLE);
        }
        setTitleText(panelTitle);
    }

    /**
     * Any parse failure, including text such as "12a" or a null string, prints the stack trace and
     * yields 0, so callers always get a number.
     */
    private double parseDoubleSafe(String text) {
        double value;
        try {
            value = Double.parseDouble(text);
        } catch (Exception e) {
            e.printStackTrace();
            value = 0;
        }
        return value;
    }

    public void setValues(String x, String y, String height) {
        xValueInput.setText(x);
        yValueInput.setText(y);
        heightValueInput.setText(height);
    }

    @Override
    protected void initViews() {
        bindTitle();
        bindButtons();
        xValueInput = findViewById(R.id.et_x_value_gps_panel);
        yValueInput = findViewById(R.id.et_y_value_gps_panel);
        heightValueInput = findViewById(R.id.et_h_value_gps_panel);
        closeButton = findViewById(R.id.iv_close);

        setCancelText("关闭");
        setConfirmText("保存");

        // Empties all three fields without calling the listener or closing.
        findViewById(R.id.gps_btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xValueInput.setText("");
                yValueInput.setText("");
                heightValueInput.setText("");
            }
        });
        // The close icon dismisses without validating or calling the listener.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void applyLayoutParams(DisplayMetrics metrics) {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = window.getAttributes();

        float density = getContext()
                .getResources()
                .getDisplayMetrics()
                .density;

        int screenWidth = getContext()
                .getResources()
                .getDisplayMetrics()
                .widthPixels;

        // The 24dp is subtracted from the full width once, so the dialog is the screen width minus
        // 24dp in total; at density 2 and a width of 1080px that is 1080 - 48 = 1032px.
        float margin = 24f * density;

        params.width = (int) (screenWidth - margin);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        // Tapping outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 确认按钮点击动作
     */
    @Override
    public boolean onConfirmClick() {
        // Without a listener the dialog closes at once, with no validation.
        if (listener != null) {
            String x = xValueInput.getText().toString();
            String y = yValueInput.getText().toString();
            String height = heightValueInput.getText().toString();
            if (TextUtils.isEmpty(x)) {
                showToast("请填写横坐标。");
                return false;
            }
            if (TextUtils.isEmpty(y)) {
                showToast("请填写纵坐标。");
                return false;
            }
            try {
                Double.parseDouble(x);
                Double.parseDouble(y);
            } catch (NumberFormatException e) {
                showToast("请填写有效的坐标。");
                return false;
            }
            // An empty height is sent as 0, and non-numeric height text also becomes 0
            // through parseDoubleSafe; x and y must be valid numbers.
            if (TextUtils.isEmpty(height)) {
                height = "0";
            }
            // A true result keeps the dialog open and makes this method return false.
            boolean stop = listener.onLocationConfirmed(parseDoubleSafe(x), parseDoubleSafe(y), parseDoubleSafe(height));
            if (!stop) {
                dismiss();
            } else { // 不关闭
                return false;
            }
        } else {
            dismiss();
        }
        return true;
    }



    private void showToast(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

    public void setListener(GpsCallback cb) {
        listener = cb;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.panel_edit_gps_panel_layout;
    }
}
