/*
 * Second step of a password change: it takes a new password, checks it locally and submits it
 * along with the phone number and verification code passed in through refView. Back swaps the host
 * activity's two containers, the eye button toggles masking, and confirm validates the password
 * and calls exChange. exChange runs the request in a ProgressTask; a reply with body code 1101
 * opens a slide puzzle, whose answer is used for a second exChange call.
 */
package cn.dradavo.mapzone.login.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.dialog.Dialogs;

import cn.dradavo.mapzone.login.bean.LoginResultInfo;
import cn.dradavo.mapzone.login.module.LoginModule;
import cn.dradavo.mapzone.verification.widget.BlockPuzzleDialog;
import cn.dradavo.mapzoneloginmodule.R;

import com.evvinor.basic.view.ColorImageView;

import task.ProgressTask;
import task.TaskCallback;

public class ModifyPasswordFragment extends Fragment {

    private ColorImageView btnBack;
    private EditText edtPsw;
    private Button loginSure;
    private TextView tvTip, error_text;
    private ColorImageView ivPswEye;

    private View contentView;

    private String tel;
    private String code;

    /**
     * One listener serves all three clickable views, which it tells apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View v) {
            int i = v.getId();
            // Back does not pop a fragment; it only flips the visibility of the two containers in
            // the host activity.
            if (i == R.id.btn_back) {
                getActivity().findViewById(R.id.check_code_fragment).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.edit_password_fragment).setVisibility(View.GONE);

            } else if (i == R.id.iv_password_eye) {
                // The eye view's selected state records whether the text is shown in plain form,
                // so the first click reveals it and the state is then flipped.
                if (!v.isSelected()) {
                    edtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                v.setSelected(!v.isSelected());
                edtPsw.setSelection(edtPsw.getText().length());

            } else if (i == R.id.edit_password_button) {
                String newPassword = edtPsw.getText().toString();
                if (TextUtils.isEmpty(newPassword)) {
                    Toast.makeText(getContext(), "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 需同时满足：含数字、含大小写字母、长度8-16位
                int count = 0;
                // Each test adds one to count, and all three are needed. For example, "abcDEF12"
                // has a digit, both cases and length 8, so count is 3 and it passes; "abcdefg1"
                // has no uppercase letter, so count is 2 and the rule message is shown.
                if (newPassword.matches(".*\\d.*")) {
                    count++;
                }
                if (newPassword.matches(".*[a-z].*") && newPassword.matches(".*[A-Z].*")) {
                    count++;
                }
                if (newPassword.length() >= 8 && newPassword.length() <= 16) {
                    count++;
                }
                if (count < 3) {
                    error_text.setText("密码必须为8-16位，其中至少有1个大写字母，1个小写字母和1个数字");
                    return;
                }
                // Clears any earlier rule message before submitting.
                error_text.setText("");

                // The first attempt sends no captcha answer; blockPuzzle supplies one if the
                // server asks for it.
                exChange(tel, code, newPassword, null);
            }
        }
    };

    //修改密码
    private void exChange(String tel, String code, String psw, String captchaVerification) {
        // doingOperate performs the request, and the object it returns is handed to resultOperate,
        // which casts it to LoginResultInfo.
        new ProgressTask(getActivity(), "修改中……", new TaskCallback() {
            @Override
            public boolean resultOperate(Context context, Object response) throws Exception {
                LoginResultInfo loginResultInfo = (LoginResultInfo) response;
                if (loginResultInfo.isSuccess()) {
                    Toast.makeText(getContext(), "密码修改成功", Toast.LENGTH_SHORT).show();
                    // On success the whole host activity is closed, which ends the flow.
                    getActivity().finish();
                } else {
                    // Body code 1101 opens the slide puzzle; there is no return, so the generic
                    // line below also shows the first line of the error message.
                    if ("1101".equals(loginResultInfo.getBodyCode())) {
                        blockPuzzle(tel, code, psw);
                    } else if (loginResultInfo.getErrorMsg().contains("SocketTimeoutException")) {
                        Dialogs.showMessage(getContext(), "网络连接超时，请检查网络连接！");
                        return false;
                    } else if (loginResultInfo.getErrorMsg().contains("UnknownHostException")) {
                        Dialogs.showMessage(getContext(), "无网络，请检查网络是否连接！");
                        return false;
                    } else if (loginResultInfo.getErrorMsg().contains("发送频繁")) {
                        Dialogs.showMessage(getContext(), "验证码发送频繁，请稍后再试！");
                        return false;
                    }
                    Dialogs.showMessage(getActivity(), loginResultInfo.getErrorMsg().split("\n")[0]);
                }
                return false;
            }

            @Override
            public Object doingOperate() throws Exception {
                return LoginModule.getInstance().exchangePhone(tel, code, psw, captchaVerification);
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }
        }).execute();
    }

    /**
     * Retries with the same tel, code and password and passes the puzzle dialog's string as
     * captchaVerification; another 1101 reply opens a new puzzle.
     */
    private void blockPuzzle(String tel, String code, String psw) {
        //滑动验证
        BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(getActivity());
        blockPuzzleDialog.setResultListener(new BlockPuzzleDialog.ResultListener() {
            @Override
            public void onResultsClick(String success) {
                blockPuzzleDialog.dismiss();
                exChange(tel, code, psw, success);
            }
        });
        blockPuzzleDialog.show();
    }

    private void initView(View view) {
        btnBack = (ColorImageView) view.findViewById(R.id.btn_back);
        edtPsw = (EditText) view.findViewById(R.id.edt_psw);
        loginSure = (Button) view.findViewById(R.id.edit_password_button);
        ivPswEye = (ColorImageView) view.findViewById(R.id.iv_password_eye);

        tvTip = (TextView) view.findViewById(R.id.tv_verify_phone_tip);
        error_text = (TextView) view.findViewById(R.id.error_text);

        btnBack.setOnClickListener(onClickListener);
        loginSure.setOnClickListener(onClickListener);
        ivPswEye.setOnClickListener(onClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        initView(contentView);
        return contentView;
    }

    /**
     * The verify step calls this after the code passes. It stores what exChange will send, puts
     * the number in the tip and clears any earlier entry. tvTip and edtPsw are set in
     * onCreateView, so that must have run first.
     */
    public void refView(String changePassword, String verifyCode) {
        tel = changePassword;
        code = verifyCode;

        tvTip.setText(changePassword + "，验证通过，请设置新密码!");
        edtPsw.setText("");
    }

    protected int getLayoutId() {
        return R.layout.fragment_modify_psw;
    }

    /**
     * Requires contentView, so call this only after onCreateView.
     */
    public void setBackground(int color) {
        contentView.setBackgroundColor(color);
    }
}
