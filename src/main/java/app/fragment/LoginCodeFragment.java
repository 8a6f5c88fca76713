/*
 * Provides a login screen with two modes, SMS-code login and account/password login, switched by
 * the passwordMode flag. One click listener routes the button taps. Requesting a code and both
 * kinds of login run as ProgressTasks: doingOperate calls LoginSet.tileLogin off the UI, and
 * resultOperate handles the returned value. Errors reported through loginResultListener appear as
 * a dialog on the activity that is currently shown. A successful login sets a result on the host
 * activity and finishes it. After a code is sent, a 60-second countdown keeps the get-code view
 * disabled; onDestroy cancels it.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.dialog.Dialogs;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.login.bean.LoginResultInfo;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.listener.LoginResultListener;
import cn.dradavo.mapzone.login.utils.LoginUtils;

import app.util.AppSettings;

import task.ProgressTask;
import task.TaskCallback;

public class LoginCodeFragment extends Fragment {

    private View rootView;
    private Button loginTypeButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView userAgreementView;
    private TextView privacyPolicyView;
    private FrameLayout checkLayout;
    private TextView getCodeView;
    private Button loginButton;
    private CountDownTimer countDownTimer;
    private LinearLayout passwordLayout;
    private EditText accountEdit;
    private EditText passwordEdit;
    private ImageView passwordEyeView;
    private LinearLayout codeLayout;

    /**
     * false shows the code-login layout and true shows the password layout. The login-type button
     * flips it, and both showLoginType and the login button branch read it.
     */
    private boolean passwordMode = false;

    /**
     * This listener is handed to the login calls made inside doingOperate, which is why the dialog
     * is posted with runOnUiThread. Error code -1 also clears the saved encrypted login JSON and
     * the in-memory login info. Codes -1 and 0 close any dialog and show the failure message; any
     * other code shows nothing.
     */
    LoginResultListener loginResultListener = new LoginResultListener() {
        @Override
        public void onLoginResult(int errorCode, String errorMessage) {
            if (errorCode == -1) {//清除已保存的登录信息
                AppSettings.getInstance().setString(LoginSet.tileLogin.LOGININFO_ENCRYPT_JSON, "");
                LoginSet.tileLogin.setLoginInfo(null);
            }
            if (errorCode == -1 || errorCode == 0) {
                final Activity activity = MapzoneApplication.getInstance().getShowActivity();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Dialogs.getInstance();
                        Dialogs.showTitledText(
                                activity,
                                getString(R.string.app_name),
                                "登录失败：" + errorMessage);
                    }
                });
            }
        }
    };


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.tv_login_type) {
                passwordMode = !passwordMode;
                showLoginType();
            } else if (id == R.id.btn_get_code) {
                // The number is checked first for being empty and then for its format. Each
                // failure shows a toast and returns before any request is sent.
                String phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!LoginUtils.isMobile(phone)) {
                    Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (LoginUtils.isMobile(phone)) {
                    getCode(phone);
                }
            } else if (id == R.id.iv_password_eye) {
                // The view's selected state records whether the password is shown. When it is not
                // selected, the text is revealed and the view is marked selected; when it is
                // selected, the text is masked again. The cursor is then moved back to the end of
                // the text.
                if (!v.isSelected()) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                v.setSelected(!v.isSelected());
                passwordEdit.setSelection(passwordEdit.getText().length());

            } else if (id == R.id.btn_login) {
                if (!passwordMode) {
                    codeLogin();
                } else {
                    passwordLogin();
                }
            }

        }
    };

    /**
     * resultOperate expects doingOperate to return a Boolean. When it is true, a success toast is
     * shown, result code 6522 is set on the host activity and the activity finishes. When it is
     * false, nothing happens here, and any failure dialog comes from loginResultListener.
     */
    private void loginWithAccount(String account, String password) {
        new ProgressTask(getActivity(), "登录中……", new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                return LoginSet.tileLogin.getPublicKeyNotOpenThread(account, password, loginResultListener);
            }

            @Override
            public boolean resultOperate(Context activity, Object userInfo) throws Exception {
                if ((boolean) userInfo) {
                    Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
                    getActivity().setResult(6522);
                    getActivity().finish();
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }
        }).execute();
    }

    /**
     * Only checks that the phone number and code are not empty. Unlike the get-code branch, it
     * does not check the number's format.
     */
    private void codeLogin() {
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        codeLogin(phone, code, null);
    }

    /**
     * 获取短信验证码
     */
    private void getCode(final String phone) {
        // On success, the get-code view is disabled, its colour changes and the countdown starts.
        // On failure, the error text is matched by substring: a socket timeout, an unknown host,
        // or the server's sending-too-often message each get a fixed message. Any other error
        // shows only its first line.
        new ProgressTask(getActivity(), "发送中……", new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                return LoginSet.tileLogin.getVerifyCode(phone);
            }

            @Override
            public boolean resultOperate(Context activity, Object userInfo) throws Exception {
                LoginResultInfo loginResultInfo = (LoginResultInfo) userInfo;
                if (loginResultInfo.isSuccess()) {
                    Toast.makeText(getContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                    getCodeView.setEnabled(false);
                    getCodeView.setTextColor(getResources().getColor(cn.dradavo.mapzoneloginmodule.R.color.blue_700));
                    //显示倒计时时间
                    requestSendSms();
                } else {
                    if (loginResultInfo.getErrorMsg().contains("SocketTimeoutException")) {
                        Dialogs.showMessage(getContext(), "网络连接超时，请检查网络连接！");
                    } else if (loginResultInfo.getErrorMsg().contains("UnknownHostException")) {
                        Dialogs.showMessage(getContext(), "无网络，请检查网络是否连接！");
                    } else if (loginResultInfo.getErrorMsg().contains("发送频繁")) {
                        Dialogs.showMessage(getContext(), "验证码发送频繁，请稍后再试！");
                    } else {
                        Dialogs.showMessage(getActivity(), loginResultInfo.getErrorMsg().split("\n")[0]);
                    }
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }
        }).execute();

    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        // All click targets share clickListener, which dispatches on the view id. The back button
        // has its own listener that finishes the host activity.
        loginTypeButton = (Button) view.findViewById(R.id.tv_login_type);
        phoneEdit = (EditText) view.findViewById(R.id.edt_code_phone);
        codeEdit = (EditText) view.findViewById(R.id.edt_code);
        userAgreementView = (TextView) view.findViewById(R.id.tv_user_xieyi);
        privacyPolicyView = (TextView) view.findViewById(R.id.tv_yinsi_xieyi);
        checkLayout = (FrameLayout) view.findViewById(R.id.fl_check);
        getCodeView = (TextView) view.findViewById(R.id.btn_get_code);
        loginButton = (Button) view.findViewById(R.id.btn_login);
        passwordLayout = (LinearLayout) view.findViewById(R.id.linear_psw_login);
        passwordEdit = (EditText) view.findViewById(R.id.edt_password);
        passwordEyeView = (ImageView) view.findViewById(R.id.iv_password_eye);
        accountEdit = (EditText) view.findViewById(R.id.edt_psw_phone);
        codeLayout = (LinearLayout) view.findViewById(R.id.linear_code_login);
        //logo图片
        view.findViewById(R.id.im_logo_login_activity).setOnClickListener(clickListener);
        loginTypeButton.setOnClickListener(clickListener);
        userAgreementView.setOnClickListener(clickListener);
        privacyPolicyView.setOnClickListener(clickListener);
        getCodeView.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        checkLayout.setOnClickListener(clickListener);
        passwordEyeView.setOnClickListener(clickListener);
        //返回按钮，需退出登录界面
        View btnBack = view.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


        // Called last, once every view is bound, so the first layout matches passwordMode, which
        // starts in code-login mode.
        showLoginType();


    }

    /**
     * Reads the account field, not the phone field used for code login, and only checks that both
     * entries are not empty.
     */
    private void passwordLogin() {
        String phone = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getContext(), "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        loginWithAccount(phone, password);
    }

    /**
     * 请求发送短信倒计时
     */
    private void requestSendSms() {
        // Prevents a second countdown while one is running. onFinish resets the field to null, so
        // the next successful send can start a new timer.
        if (countDownTimer != null) {
            return;
        }
        // The timer runs 60000 ms with a tick every 1000 ms, so the label updates about once a
        // second. When it finishes, the view is enabled again and its colour and text are
        // restored.
        countDownTimer = new CountDownTimer(60000, 1000) {
            //CountDownTimer类的参数是（总时长，计时间隔）
            @SuppressLint("ResourceAsColor")
            @Override
            public void onFinish() {
                countDownTimer = null;
                getCodeView.setEnabled(true);
                getCodeView.setTextColor(getResources().getColor(R.color.login_btn_blue));
                getCodeView.setText("获取验证码");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                //可以通过millisUntilFinished（停止之前剩余的毫秒长度）来确定要在计时期间执行的间歇
                getCodeView.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            }
        }.start();
    }

    /**
     * 显示登录类型
     */
    private void showLoginType() {
        // In each mode the toggle button is labelled with the other mode and kept visible. Only
        // one of the two input layouts is visible at a time.
        if (passwordMode) {
            loginTypeButton.setText("手机号登录");
            passwordLayout.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.GONE);
            loginTypeButton.setVisibility(View.VISIBLE);
        } else {
            loginTypeButton.setText("密码登录");
            passwordLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);
            loginTypeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tile_login_code, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps onTick and onFinish from touching views after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Works like loginWithAccount, but calls phoneLoginNotOpenThread with the phone number and
     * code. The same Boolean result handling applies.
     */
    private void codeLogin(final String phone, final String code, String s) {
        new ProgressTask(getActivity(), "登录中……", new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                return LoginSet.tileLogin.phoneLoginNotOpenThread(phone, code, loginResultListener);
            }

            @Override
            public boolean resultOperate(Context activity, Object userInfo) throws Exception {
                if ((boolean) userInfo) {
                    Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
                    getActivity().setResult(6522);
                    getActivity().finish();
                }

                return false;
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }
        }).execute();
    }
}
