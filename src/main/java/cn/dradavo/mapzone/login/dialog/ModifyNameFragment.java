/*
 * Dialog for editing a name. setName preloads the text field; confirm passes the edited text to
 * ModifyNameListener and closes; the close icon and cancel just close. Both setters must be called
 * before the view is created, because the name is copied into the field once in onCreateView.
 * Window size, focus and keyboard behaviour are applied in onStart.
 */
package cn.dradavo.mapzone.login.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.dradavo.mapzoneloginmodule.R;

import com.calvira.dradavo.listen.SafeViewClickListener;

/**
 * 修改当前用户名
 */
public class ModifyNameFragment extends DialogFragment {

    /**
     * Copied into edtName only once, in initData; later calls do not update a dialog already on
     * screen.
     */
    private String name;
    private EditText edtName;
    private Button btnSure;
    private Button btnCancel;
    private ImageView ivClose;
    private ModifyNameListener listener;

    private SafeViewClickListener onClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            int id = v.getId();
            if (id == R.id.iv_close || id == R.id.btn_cancel) {
                dismiss();
            } else if (id == R.id.btn_sure && listener != null) {
                // Passes the raw text, including an empty string, without trimming or checking it.
                listener.setName(edtName.getText().toString());
                dismiss();
            }
        }
    };


    private void initView(View root) {
        ivClose = root.findViewById(R.id.iv_close);
        edtName = root.findViewById(R.id.edt_name);
        btnCancel = root.findViewById(R.id.btn_cancel);
        btnSure = root.findViewById(R.id.btn_sure);
        btnCancel.setOnClickListener(onClickListener);
        btnSure.setOnClickListener(onClickListener);
        ivClose.setOnClickListener(onClickListener);
    }

    // 设置窗口参数
    private void initWindowParams() {

        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0); //消除边距
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setDimAmount(0.2f);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        //宽度至少320dp，高度自适应
        layoutParams.width = Math.max((int) (320 * metrics.density), metrics.widthPixels / 2);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        //外层不可关闭
        getDialog().setCanceledOnTouchOutside(false);

        // Applies the width and height. The flag changes below then make the window focusable and
        // let it show the soft keyboard for edtName.
        window.setAttributes(layoutParams);

        //使对话框可获取焦点
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        //使对话框可与输入法交互
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //显示软键盘
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_modify_name, container, false);

        initView(root);
        initData();

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        initWindowParams();
    }

    private void initData() {
        // A null name leaves the field empty.
        edtName.setText(name);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setListener(ModifyNameListener listener){
        this.listener = listener;
    }

    public void setName(String name) {
        this.name = name;
    }

    public interface ModifyNameListener{
        void setName(String s);
    }

}
