/*
 * Drives a registration screen: it collects account, user name, phone, SMS code and a password,
 * checks them locally, then sends a RegisterBean through LoginModule. The get-code button
 * validates the phone and requests an SMS code in a ProgressTask. On success the button disables
 * itself and starts a 60-second countdown that re-enables it. The agreement links open bundled
 * HTML pages in WebViewMainActivity, unless LoginModule has an agreement callback, which then
 * receives 1 for the user agreement and 2 for privacy. A successful registration just closes the
 * activity.
 */
package cn.dradavo.mapzone.login.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.dialog.Dialogs;

import cn.dradavo.mapzone.login.activity.WebViewMainActivity;
import cn.dradavo.mapzone.login.bean.LoginResultInfo;
import cn.dradavo.mapzone.login.bean.RegisterBean;
import cn.dradavo.mapzone.login.module.LoginModule;
import cn.dradavo.mapzone.login.utils.LoginUtils;
import cn.dradavo.mapzoneloginmodule.R;

import com.evvinor.basic.view.ColorImageView;

import task.ProgressTask;
import task.TaskCallback;

public class RegisterLoginFragment extends Fragment {

    private EditText edtTelNum;
    private EditText edtPsw;
    private TextView btnGetCode;
    private EditText edtCode;
    private EditText edtUser;
    private EditText edtUserName;
    private EditText edtQRPsw;
    private TextView tvUserXieyi;
    private Button loginRegist;
    private TextView tvYinsiXieyi;
    private CheckBox check_box; // 选择
    private TextView error_text; // 错误文案提示
    private FrameLayout fl_checkbox;
    private ColorImageView ivPswEye;

    private ImageView imLogoLoginActivity;

    /**
     * Non-null while a countdown runs; requestSendSms uses it as a guard, and onFinish resets it
     * to null.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Mirrors check_box; clicks on the surrounding FrameLayout flip this flag and push it into the
     * box.
     */
    private boolean checkState = false; // FrameLayout选择状态

    private View contentView;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View v) {
            int i = v.getId();
            // Back simply finishes the host activity; the entered fields are not kept.
            if (i == R.id.btn_back) {
                getActivity().finish();
            } else if (i == R.id.fl_check) {
                checkState = !checkState;
                check_box.setChecked(checkState);
            } else if (i == R.id.btn_get_code) {
                // The phone is checked for emptiness and then with LoginUtils.isMobile before any
                // request; each failure is shown as a short toast, not in error_text.
                String tel = edtTelNum.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!LoginUtils.isMobile(tel)) {
                    Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                getCode(tel);
            } else if (i == R.id.iv_password_eye) {
                // Same eye toggle as on the password-change screen: unselected means masked, so
                // the first click shows the password. Only edtPsw is toggled, not the confirmation
                // field.
                if (!v.isSelected()) {
                    edtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    edtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                v.setSelected(!v.isSelected());
                edtPsw.setSelection(edtPsw.getText().length());
            } else if (i == R.id.tv_yinsi_xieyi) {
                if (LoginModule.getInstance().getOpenAgreementCallBack() == null) {
                    // Fallback used when no agreement callback is registered; the page is loaded
                    // from the app's assets folder.
                    startActivity(WebViewMainActivity.newIntent(getContext(), "file:///android_asset/web/yinsizhengce.html", "隐私协议"));
                } else {
                    LoginModule.getInstance().getOpenAgreementCallBack().openAgreement(2);
                }
            } else if (i == R.id.tv_user_xieyi) {
                if (LoginModule.getInstance().getOpenAgreementCallBack() == null) {
                    startActivity(WebViewMainActivity.newIntent(getContext(), "file:///android_asset/web/user_protocol.html", "用户协议"));
                } else {
                    LoginModule.getInstance().getOpenAgreementCallBack().openAgreement(1);
                }
            } else if (i == R.id.login_regist) {

                // Checks run in a fixed order and stop at the first failure, each writing one
                // message to error_text: account, password, user name, phone, code, phone format,
                // password strength, confirmation match, then the agreement box.
                String tel = edtTelNum.getText().toString();
                String code = edtCode.getText().toString();
                String psw = edtPsw.getText().toString();
                String psqdQR = edtQRPsw.getText().toString();
                String user = edtUser.getText().toString(); // 账号
                String userName = edtUserName.getText().toString(); // 用户名

                if (TextUtils.isEmpty(user)) {
                    error_text.setText("请输入账号");
                    return;
                }
                if (TextUtils.isEmpty(psw)) {
                    error_text.setText("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(userName)) {
                    error_text.setText("请输入用户名");
                    return;
                }
                if (TextUtils.isEmpty(tel)) {
                    error_text.setText("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    error_text.setText("请输入验证码");
                    return;
                }
                if (!LoginUtils.isMobile(tel)) {
                    error_text.setText("请输入正确的手机号码");
                    return;
                }
                // Same three-point strength score as on password change: a digit, both letter
                // cases, and a length of 8 to 16, with all three required. For example "Passw0rd"
                // scores 3 and passes, while "password1" scores 2 (no uppercase) and is rejected.
                int grade = 0;
                if (psw.matches(".*\\d.*")) {
                    grade++;
                }
                if (psw.matches(".*[a-z].*") && psw.matches(".*[A-Z].*")) {
                    grade++;
                }
                if (psw.length() >= 8 && psw.length() <= 16) {
                    grade++;
                }
                if (grade < 3) {
                    error_text.setText("密码必须为8-16位，其中至少有1个大写字母，1个小写字母和1个数字");
                    return;
                } else if (!psw.equals(psqdQR)) {
                    error_text.setText("输入的新密码与确认密码不一致");
                    return;
                }

                if (!check_box.isChecked()) {
                    error_text.setText("请先阅读并同意《用户协议》和《隐私协议》");
                    return;
                }

                // Clears the last error only once every check has passed, right before the
                // request.
                error_text.setText("");
                RegisterBean registerBean = new RegisterBean(tel, code, psw, user, userName);
                register(registerBean);
            }
        }
    };

    // 获取手机验证码
    private void getCode(final String tvTelNum) {
        // The button is locked and the countdown started only after the server reports success, so
        // a failed send leaves the button usable for another try.
        new ProgressTask(getActivity(), "发送中……", new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                return LoginModule.getInstance().getVerifyCode(tvTelNum);
            }

            @Override
            public boolean resultOperate(Context mContext, Object result) throws Exception {

                LoginResultInfo loginResultInfo = (LoginResultInfo) result;

                if (loginResultInfo.isSuccess()) {
                    Toast.makeText(getContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                    // Disabling the button blocks repeat requests until the countdown's onFinish
                    // enables it again.
                    btnGetCode.setEnabled(false);
                    btnGetCode.setTextColor(getResources().getColor(R.color.blue_700));
                    requestSendSms();
                } else {
                    Dialogs.showMessage(getActivity(), loginResultInfo.getErrorMsg());
                }
                return false;
            }

            @Override
            public void resultCancel(Context mContext) throws Exception {

            }
        }).execute();
    }

    private void initView(View view) {
        imLogoLoginActivity = (ImageView) view.findViewById(R.id.im_logo_login_activity);
        edtTelNum = (EditText) view.findViewById(R.id.edt_tel_num);
        edtPsw = (EditText) view.findViewById(R.id.edt_psw);
        edtQRPsw = (EditText) view.findViewById(R.id.edt_qr_psw);
        edtCode = (EditText) view.findViewById(R.id.edt_code);
        edtUser = (EditText) view.findViewById(R.id.edt_user);
        edtUserName = (EditText) view.findViewById(R.id.edt_username);
        error_text = (TextView) view.findViewById(R.id.error_text);
        btnGetCode = (TextView) view.findViewById(R.id.btn_get_code);
        tvUserXieyi = (TextView) view.findViewById(R.id.tv_user_xieyi);
        tvYinsiXieyi = (TextView) view.findViewById(R.id.tv_yinsi_xieyi);
        loginRegist = (Button) view.findViewById(R.id.login_regist);
        check_box = (CheckBox) view.findViewById(R.id.check_box);
        fl_checkbox = (FrameLayout) view.findViewById(R.id.fl_check);
        ivPswEye = (ColorImageView) view.findViewById(R.id.iv_password_eye);

        view.findViewById(R.id.btn_back).setOnClickListener(onClickListener);
        btnGetCode.setOnClickListener(onClickListener);
        loginRegist.setOnClickListener(onClickListener);
        tvUserXieyi.setOnClickListener(onClickListener);
        tvYinsiXieyi.setOnClickListener(onClickListener);
        ivPswEye.setOnClickListener(onClickListener);
        fl_checkbox.setOnClickListener(onClickListener);
    }

    /**
     * On success the activity is closed after a toast, and no login follows; on failure only the
     * first line of the error message is shown.
     */
    private void register(final RegisterBean registerBean) {
        new ProgressTask(getActivity(), "注册中……", new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                return LoginModule.getInstance().register(registerBean);
            }

            @Override
            public boolean resultOperate(Context mContext, Object result) throws Exception {
                LoginResultInfo loginResultInfo = (LoginResultInfo) result;
                if (loginResultInfo.isSuccess()) {
                    Toast.makeText(getContext(), "注册成功", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                } else {
                    Dialogs.showMessage(getActivity(), loginResultInfo.getErrorMsg().split("\n")[0]);
                }
                return false;
            }

            @Override
            public void resultCancel(Context mContext) throws Exception {

            }
        }).execute();
    }

    /**
     * The null check stops a second call from starting another timer while one is running; the
     * timer ticks once a second for 60 seconds.
     */
    private void requestSendSms() {
        if (mCountDownTimer != null) {
            return;
        }
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onFinish() {
                // Cleared first, so a later successful code request can start a new countdown.
                mCountDownTimer = null;
                btnGetCode.setEnabled(true);
                btnGetCode.setTextColor(getResources().getColor(R.color.login_btn_blue));
                btnGetCode.setText("获取验证码");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setText("重新获取(" + (millisUntilFinished / 1000) + "s)");
            }
        }.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Fragment加载的view
        contentView = inflater.inflate(getLayoutId(), container, false);
        initView(contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Cancels a running countdown so onTick and onFinish do not update btnGetCode after the
        // fragment is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Overridable layout hook; a replacement layout must keep every id initView looks up, or
     * findViewById returns null and attaching the listeners throws.
     */
    protected int getLayoutId() {
        return R.layout.fragment_login_regist;
    }

    /**
     * Uses contentView, so it only works after onCreateView has inflated the layout.
     */
    public void setBackground(int color) {
        contentView.setBackgroundColor(color);
    }
}
