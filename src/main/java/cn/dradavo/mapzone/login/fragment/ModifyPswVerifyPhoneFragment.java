/*
 * First step of a password change: it takes a phone number, requests an SMS code for it and checks
 * the entered code with the server. When isEditPhone is false, the number field is locked and
 * filled from the current user's stored phone. A successful send disables the get-code button and
 * starts a one-minute countdown that enables it again. A successful check hides this step's
 * container, shows the new-password container and passes the number and code to the activity's
 * ModifyPasswordFragment. Every server call runs in a ProgressTask, whose doingOperate result
 * reaches resultOperate as a LoginResultInfo.
 */
package cn.dradavo.mapzone.login.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.dialog.Dialogs;

import cn.dradavo.mapzone.login.activity.ModifyPasswordActivity;
import cn.dradavo.mapzone.login.bean.LoginResultInfo;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.module.LoginModule;
import cn.dradavo.mapzone.login.utils.LoginUtils;
import cn.dradavo.mapzoneloginmodule.R;

import com.evvinor.basic.view.ColorImageView;

import task.ProgressTask;
import task.TaskCallback;

public class ModifyPswVerifyPhoneFragment extends Fragment {

    private ColorImageView btnBack;
    private TextView btnGetCode;
    private EditText edtCode;
    private EditText edtTelNum;
    private Button loginSure;

    private CountDownTimer mCountDownTimer;

    private View contentView;

    // true:手机号可编辑,false:使用当前用户手机号且不可编辑
    private boolean isEditPhone;

    /**
     * The no-argument constructor lets the fragment manager recreate the fragment; the flag is
     * then restored from the saved state.
     */
    public ModifyPswVerifyPhoneFragment() {
    }

    /**
     * The flag is set through this constructor or restored from saved state, and is read in
     * initView.
     */
    public ModifyPswVerifyPhoneFragment(boolean isEditPhone) {
        this.isEditPhone = isEditPhone;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View v) {
            // Back closes the host activity, because this is the first step of the flow.
            int i = v.getId();
            if (i == R.id.btn_back) {
                getActivity().finish();
            } else if (i == R.id.btn_get_code) {
                String tvTelNum = edtTelNum.getText().toString();

                // A code is requested only for a non-empty number that LoginUtils.isMobile
                // accepts; the last branch repeats that test, so every non-empty input takes one
                // of the two later branches.
                if (TextUtils.isEmpty(tvTelNum)) {
                    Toast.makeText(getContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!LoginUtils.isMobile(tvTelNum)) {
                    Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else if (LoginUtils.isMobile(tvTelNum)) {
                    getCode(tvTelNum);
                }

            } else if (i == R.id.btn_next) {
                String tvTelNum = edtTelNum.getText().toString();
                String code = edtCode.getText().toString();

                // Next only checks that both fields are non-empty; whether the code is correct is
                // left to the server.
                if (TextUtils.isEmpty(tvTelNum)) {
                    Toast.makeText(getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    checkVerifyCode(tvTelNum, code);
                }

            }
        }
    };

    private void checkVerifyCode(String tel, String code) {
        new ProgressTask(getActivity(), "检查中……", new TaskCallback() {
            @Override
            public boolean resultOperate(Context context, Object response) throws Exception {
                LoginResultInfo loginResultInfo = (LoginResultInfo) response;
                // Passing needs both isSuccess and a data value of Boolean true; a success whose
                // data is false goes to the error branch.
                if (loginResultInfo.isSuccess() && (Boolean) loginResultInfo.getDatas()) {
                    getActivity().findViewById(R.id.check_code_fragment).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.edit_password_fragment).setVisibility(View.VISIBLE);
                    // The hand-off happens only when the host is ModifyPasswordActivity; with any
                    // other host the containers still swap, but the next fragment gets no tel or
                    // code.
                    if (getActivity() instanceof ModifyPasswordActivity) {
                        ModifyPasswordFragment modifyPasswordFragment = ((ModifyPasswordActivity) getActivity()).getModifyPasswordFragment();
                        modifyPasswordFragment.refView(tel, code);
                    }
                } else {
                    // This uses the same error mapping as the other requests: fixed messages for
                    // timeout, no host and too-frequent sends, and otherwise the first line of the
                    // error message.
                    if (loginResultInfo.getErrorMsg().contains("SocketTimeoutException")) {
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
                return LoginModule.getInstance().checkVerifyCode(tel, code);
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }
        }).execute();
    }

    // 发送验证码
    private void getCode(String tvTelNum) {
        new ProgressTask(getActivity(), "发送中……", new TaskCallback() {
            @Override
            public boolean resultOperate(Context context, Object response) throws Exception {
                LoginResultInfo loginResultInfo = (LoginResultInfo) response;
                if (loginResultInfo.isSuccess()) {
                    Toast.makeText(getContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                    // Disabling the button blocks repeat sends until the countdown's onFinish
                    // enables it again.
                    btnGetCode.setEnabled(false);
                    btnGetCode.setTextColor(getResources().getColor(R.color.blue_700));
                    requestSendSms();
                } else {
                    if (loginResultInfo.getErrorMsg().contains("SocketTimeoutException")) {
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
                return LoginModule.getInstance().getVerifyCode(tvTelNum);
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }
        }).execute();
    }

    private void initView(View view) {
        btnBack = (ColorImageView) view.findViewById(R.id.btn_back);
        edtTelNum = (EditText) view.findViewById(R.id.edt_tel_num);
        edtCode = (EditText) view.findViewById(R.id.edt_code);
        btnGetCode = (TextView) view.findViewById(R.id.btn_get_code);
        loginSure = (Button) view.findViewById(R.id.btn_next);

        btnBack.setOnClickListener(onClickListener);
        btnGetCode.setOnClickListener(onClickListener);
        loginSure.setOnClickListener(onClickListener);

        if (!isEditPhone) {
            edtTelNum.setFocusableInTouchMode(false);
            edtTelNum.setClickable(false);
            edtTelNum.setFocusable(false);
            // Reads the stored user's phone, and string concatenation turns the value into text
            // for the field.
            String phone = LoginSet.userInfo.getPhone();
            edtTelNum.setText("" + phone);
        }
    }

    //启动计时器
    private void requestSendSms() {
        // At most one timer runs; a call made while one is active leaves the existing countdown as
        // it is.
        if (mCountDownTimer != null) {
            return;
        }
        //一分钟倒计时
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onFinish() {
                // Clearing the field lets the next successful send start a fresh timer.
                mCountDownTimer = null;
                btnGetCode.setEnabled(true);
                btnGetCode.setTextColor(getResources().getColor(R.color.login_btn_blue));
                btnGetCode.setText("获取验证码");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            }
        }.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            isEditPhone = savedInstanceState.getBoolean("isEditPhone", isEditPhone);
        }
        contentView = inflater.inflate(getLayoutId(), container, false);
        initView(contentView);
        return contentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isEditPhone", isEditPhone);
    }

    @Override
    public void onDestroy() {
        // Cancels a running countdown so its callbacks do not touch the button after the fragment
        // is destroyed.
        if (null != mCountDownTimer) mCountDownTimer.cancel();
        super.onDestroy();
    }

    protected int getLayoutId() {
        return R.layout.fragment_modify_psw_verify_phone;
    }

    /**
     * Needs contentView, so call this only after onCreateView.
     */
    public void setBackground(int color) {
        contentView.setBackgroundColor(color);
    }
}
