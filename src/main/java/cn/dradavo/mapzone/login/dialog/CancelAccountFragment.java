/*
 * Confirmation dialog for cancelling an account. It shows a warning that greets the current user
 * by name, with the final confirmation sentence in bold, and offers cancel and confirm buttons.
 * Confirm calls the registered CancelAccountListener and then dismisses; cancel only dismisses.
 * Views are wired in onCreateView, and the window is styled in onStart, once the dialog exists.
 */
package cn.dradavo.mapzone.login.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzoneloginmodule.R;

import com.calvira.dradavo.listen.SafeViewClickListener;

public class CancelAccountFragment extends DialogFragment {

    private TextView cancelAccountText;
    /**
     * Set through setListener before showing. When it is null, the confirm button does nothing and
     * the dialog stays open.
     */
    private CancelAccountListener listener;

    /**
     * SafeViewClickListener routes each click into onClick_try.
     */
    private SafeViewClickListener onClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            int id = v.getId();
            if (id == R.id.btn_cancel) {
                dismiss();
            } else if (id == R.id.btn_sure && listener != null) {
                listener.cancelAccount();
                dismiss();
            }
        }
    };


    private void initData() {
        // Reads LoginSet.userInfo, so a user must be signed in before the view is created.
        String tipStr1 = "尊敬的用户 " + LoginSet.userInfo.getUserName() + "，";
        String tipStr2 = "\n您正在申请注销您的账号。注销账号将是一个不可逆的过程，这将导致以下后果：";
        String tipStr3 = "\n\n    您将无法再使用该账号登录我们的应用。\n    您账号中的所有信息和数据将被永久删除。\n    您将无法恢复任何已购买的服务或商品。\n\n";
        String tipStr4 = "请再次确认您希望注销账号。";
        String m = tipStr1 + tipStr2 + tipStr3 + tipStr4;
        SpannableStringBuilder f = new SpannableStringBuilder(m);
        // tipStr4 ends m, so s equals m.length() minus its length. The bounds check keeps setSpan
        // inside the text.
        int s = m.indexOf(tipStr4);
        if (s >= 0 && s + tipStr4.length() <= m.length()){
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold style from spreading to text inserted at
            // either edge.
            f.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), s, s + tipStr4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        cancelAccountText.setText(f);
    }

    private void initView(View root) {
        cancelAccountText = root.findViewById(R.id.cancel_account_text);
        root.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        root.findViewById(R.id.btn_sure).setOnClickListener(onClickListener);
    }

    // 设置窗口参数
    private void initWindowParams() {

        // getDialog() is available only after the dialog is created, which is why this runs from
        // onStart rather than onCreateView.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0); //消除边距
        // A transparent background with zero decor padding leaves the layout's own background as
        // the visible shape.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setDimAmount(0.2f);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        getResources().getDisplayMetrics();
        // Only the height is changed; the width keeps the window's default.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        //外层不可关闭
        getDialog().setCanceledOnTouchOutside(false);

        // Edits to layoutParams take effect only when they are written back here.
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
        View root = inflater.inflate(R.layout.cancel_account_fragment, container, false);

        initView(root);
        // initView must run first, because initData writes into cancelAccountText.
        initData();

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        initWindowParams();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setListener(CancelAccountListener listener){
        this.listener = listener;
    }

    public interface CancelAccountListener{
        void cancelAccount();
    }

}
