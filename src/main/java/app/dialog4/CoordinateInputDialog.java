/*
 * Collects a coordinate pair typed as two numbers separated by a comma and passes it to an
 * InputListener once it is valid. onCreateView inflates the layout, wires the buttons, and asks
 * SoftInputHelper to open the keyboard on the field after a delay. Confirm runs its checks in
 * order: non-empty text, a comma, exactly two parts, and both parts numeric. The first failure
 * shows a toast and keeps the dialog open. On success it hides the keyboard, notifies the listener
 * and dismisses; cancel hides the keyboard and dismisses without notifying. setInputListener must
 * be called before a valid confirm, because the listener is used without a null check.
 */
package app.dialog4;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.dradavo.mapzone.R;

import app.backup2.SoftInputHelper;

import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoordinateInputDialog extends DialogFragment {

    private View rootView;
    private Button sureButton;
    private Button cancelButton;
    private EditText inputEdit;

    private InputListener listener;

    private void initView() {
        sureButton = rootView.findViewById(R.id.bt_sure);
        sureButton.setOnClickListener(clickListener);
        cancelButton = rootView.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(clickListener);
        inputEdit = rootView.findViewById(R.id.et_dir_name);
    }

    private final SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            int i = v.getId();
            if (i == R.id.bt_sure) {
                // 确定按钮点击事件
                String inputString = inputEdit.getText().toString();
                if (TextUtils.isEmpty(inputString)) {
                    Toast.makeText(getActivity(), "请输入坐标值后点击确认", Toast.LENGTH_LONG).show();
                    return;
                }

                // Both the ASCII comma and the full-width comma are accepted as the separator.
                if (!inputString.contains(",") && !inputString.contains("，")) {
                    Toast.makeText(getActivity(), "请将输入正确的经纬度值并使用逗号分隔后点击确认", Toast.LENGTH_LONG).show();
                    return;
                }

                // When the text contains a full-width comma, that split replaces the ASCII one.
                // For example, "1,2，3" becomes "1,2" and "3", and the first part then fails
                // isNumeric. split drops trailing empty parts, so "116.3," yields one part and is
                // rejected, as is "1,2,3" with three.
                String[] inputStringArray = inputString.split(",");
                if (inputString.contains("，")) {
                    inputStringArray = inputString.split("，");
                }
                if (inputStringArray.length != 2) {
                    Toast.makeText(getActivity(), "请将输入正确的经纬度值并使用逗号分隔后点击确认", Toast.LENGTH_LONG).show();
                    return;
                }

                // Spaces are not trimmed, so "116.3, 39.9" fails here because " 39.9" starts with
                // a space.
                if (!isNumeric(inputStringArray[0]) || !isNumeric(inputStringArray[1])) {
                    Toast.makeText(getActivity(), "请将输入正确的经纬度值并使用逗号分隔后点击确认", Toast.LENGTH_LONG).show();
                    return;
                }


                // The keyboard is hidden before dismiss(), while inputEdit is still attached and
                // has a window token.
                hideKeyboard();
                // The whole validated text, separator included, goes in the second argument; the
                // first argument is a constant.
                listener.onInputConfirm("", inputString);
                dismiss();


            } else if (i == R.id.bt_cancel) {
                // 取消按钮点击事件
                hideKeyboardAndDismiss(); // 隐藏键盘并关闭弹窗

            }
        }
    };

    /**
     * 隐藏键盘并关闭弹窗
     */
    private void hideKeyboardAndDismiss() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        dismiss();
    }

    /**
     * 仅隐藏键盘（确认时用）
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    /**
     * 判断是否为数字
     */
    private boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Accepts an optional sign, at least one digit, an optional point and further digits.
        // "12", "-3.5" and "12." match, while ".5", "1e3" and "1.2.3" do not. The pattern is
        // compiled again on every call.
        Pattern pattern = Pattern.compile("^[+-]?\\d+\\.?\\d*$");
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_number_input, container, false);
        // 初始化控件
        initView();
        // Scheduled after initView, which is where inputEdit is looked up.
        new SoftInputHelper().showSoftInputDelayed(getActivity(), inputEdit);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 背景透明

        window.setDimAmount(0.2f); // 透明度
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window fills the screen width, wraps its content's height, stays centered and keeps
        // a light dim behind it.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

    }

    /**
     * 设置输入确认监听器
     */
    public void setInputListener(InputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * 输入确认接口
     */
    public interface InputListener {
        void onInputConfirm(String latitude, String longitude);

    }
}
