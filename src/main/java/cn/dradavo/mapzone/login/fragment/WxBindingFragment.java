/*
 * Logs in through WeChat while tying the account to a phone number: the user first requests an SMS
 * code, then the bind button sends a WeChat authorization request through WXApiManager. The public
 * bindPhone takes an authorization code, re-reads the phone and SMS code, and bindingPhone then
 * checks the SMS code, fetches a token key and calls wxLogin inside one ProgressTask. Success goes
 * through the same device-binding and activity-finishing steps as the password screen. A 60-second
 * CountDownTimer keeps the get-code control disabled after a successful send, and wxLock is shared
 * with callers through getWxLock.
 */
package cn.dradavo.mapzone.login.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog.Dialogs;

import cn.dradavo.mapzone.login.activity.DeviceUnBindActivity;
import cn.dradavo.mapzone.login.activity.LoginActivity;
import cn.dradavo.mapzone.login.bean.LoginResultInfo;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.module.BindDeviceModule;
import cn.dradavo.mapzone.login.module.LoginBusinessManager;
import cn.dradavo.mapzone.login.module.LoginModule;
import cn.dradavo.mapzone.login.utils.LoginUtils;
import cn.dradavo.mapzoneloginmodule.R;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import wechat.WXApiManager;

import java.util.concurrent.atomic.AtomicBoolean;

import task.ProgressTask;
import task.TaskCallback;

public class WxBindingFragment extends Fragment {


    private View contentView;
    private EditText edtPhone;
    private EditText edtCode;
    private TextView textGetCode;
    private Button btnBinding;
    /**
     * Non-null while a countdown runs; requestSendSms uses it as a guard so a repeated successful
     * send cannot start a second timer, and onFinish sets it back to null.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Set back to false each time an authorization request is sent; because it is an
     * AtomicBoolean, holders obtained through getWxLock can test and set it from other threads.
     */
    private final AtomicBoolean wxLock = new AtomicBoolean(false);

    public WxBindingFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_wx_binding, container, false);
        initView(contentView);
        return contentView;

    }

    private void initView(View contentView) {
        edtPhone = contentView.findViewById(R.id.edt_phone);
        edtCode = contentView.findViewById(R.id.edt_code);
        textGetCode = contentView.findViewById(R.id.btn_get_code);
        btnBinding = contentView.findViewById(R.id.btn_binding);


        // One listener serves both controls and branches on the clicked view's id.
        textGetCode.setOnClickListener(onClickListen);
        btnBinding.setOnClickListener(onClickListen);
    }


    private View.OnClickListener onClickListen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_get_code) {
                String phone = edtPhone.getText().toString();
                // Emptiness is checked before the number format so each case gets its own toast.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!LoginUtils.isMobile(phone)) {
                    Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (LoginUtils.isMobile(phone)) {
                    getCode(phone);
                }
            } else if (id == R.id.btn_binding) {
                String tvPhone = edtPhone.getText().toString();
                String code = edtCode.getText().toString();
                if (TextUtils.isEmpty(tvPhone)) {
                    Toast.makeText(getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    // The flag is reset before the client check, so it is false even when no
                    // request ends up being sent.
                    wxLock.set(false);
                    IWXAPI iwxapi = WXApiManager.getInstance().getApi();
                    // Checked before the request is built, so nothing is sent when the WeChat
                    // client is absent.
                    if (!LoginUtils.isWeChatInstalled(getActivity())) {
                        Toast.makeText(getActivity(), "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // state is returned by WeChat together with the authorization response, so it
                    // lets the response be matched to this request.
                    SendAuth.Req req = new SendAuth.Req();
                    //授权读取用户信息
                    req.scope = "snsapi_userinfo";
                    //自定义信息
                    req.state = "app_wechat";
                    //向微信发送请求
                    iwxapi.sendReq(req);
                }
            }
        }
    };

    /**
     * 验证码重新获取倒计时
     */
    private void requestSendSms() {
        // A 60-second countdown with a one-second tick.
        int MILLISINFUTURE = 60 * 1000;
        if (mCountDownTimer != null) {
            return;
        }
        mCountDownTimer = new CountDownTimer(MILLISINFUTURE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division turns remaining milliseconds into whole seconds: 59,950 ms
                // shows 59 and 999 ms shows 0.
                textGetCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onFinish() {
                // Cleared first so the next successful send can start a fresh countdown.
                mCountDownTimer = null;
                textGetCode.setEnabled(true);
                // Restores the enabled color that getCode replaced with blue_700 when the send
                // succeeded.
                textGetCode.setTextColor(getResources().getColor(R.color.login_btn_blue));
                textGetCode.setText("获取验证码");
            }
        }.start();
    }

    /**
     * 获取验证码
     */
    private void getCode(String tvTelNum) {
        ProgressTask task = new ProgressTask(getActivity(), "发送中……", new TaskCallback() {
            @Override
            public boolean resultOperate(Context context, Object resultObject) throws Exception {
                LoginResultInfo resultInfo = (LoginResultInfo) resultObject;
                if (resultInfo.isSuccess()) {
                    Toast.makeText(getContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                    // The control is disabled only after the server confirms the send; the
                    // countdown's onFinish enables it again.
                    textGetCode.setEnabled(false);
                    textGetCode.setTextColor(getResources().getColor(R.color.blue_700));
                    requestSendSms();

                } else {
                    if (resultInfo.getErrorMsg().contains("SocketTimeoutException")) {
                        Dialogs.showMessage(getContext(), "网络连接超时，请检查网络连接！");
                    } else if (resultInfo.getErrorMsg().contains("UnknownHostException")) {
                        Dialogs.showMessage(getContext(), "无网络，请检查网络是否连接！");
                    } else if (resultInfo.getErrorMsg().contains("发送频繁")) {
                        Dialogs.showMessage(getContext(), "验证码发送频繁，请稍后再试！");
                    } else {
                        Dialogs.showMessage(getActivity(), resultInfo.getErrorMsg().split("\n")[0]);
                    }
                }
                return false;
            }

            @Override
            public Object doingOperate() throws Exception {
                LoginResultInfo resultInfo = LoginModule.getInstance().getVerifyCode(tvTelNum);
                return resultInfo;
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }
        });
        task.execute();
    }


    /**
     * code is forwarded to wxLogin; the phone and SMS code are read from the fields at call time,
     * and an empty value stops with a toast before any request is made.
     */
    public void bindPhone(String code) {
        String phone = edtPhone.getText().toString();
        String verificationCode = edtCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(verificationCode)) {
            Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            bindingPhone(phone, verificationCode, code);

        }
    }

    /**
     * 绑定手机
     */
    private void bindingPhone(String tel, String phoneCode, String code) {
        ProgressTask task = new ProgressTask(getActivity(), "绑定中……", new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                // 检测验证码是否正确
                LoginResultInfo resultInfo = LoginModule.getInstance().checkVerifyCode(tel, phoneCode);
                // Each step runs only when the previous one succeeded, so the result returned is
                // from the first failing call, or from wxLogin when all succeed.
                if (resultInfo.isSuccess()) {
                    // 获取登录token
                    resultInfo = LoginModule.getInstance().getWxTokenKey();
                    if (resultInfo.isSuccess()) {
                        // getDatas is cast to String, so a successful token-key call must carry a
                        // String payload or this throws.
                        String tokenKey = (String) resultInfo.getDatas();
                        // 微信登录
                        resultInfo = LoginModule.getInstance().wxLogin(tokenKey, code, tel, 1);
                    }
                }
                return resultInfo;
            }

            @Override
            public boolean resultOperate(Context context, Object resultObject) throws Exception {
                LoginResultInfo resultInfo = (LoginResultInfo) resultObject;
                if (resultInfo.isSuccess()) {
                    // A successful response is not enough: the shared LoginSet.userInfo must also
                    // report a login, otherwise the response's error message is shown.
                    if (LoginSet.userInfo.isLogin()) {
                        FragmentActivity activity = getActivity();
                        if (BindDeviceModule.getInstance().isBindingDevice()) {
                            bindDevice();
                        } else {
                            loginSuccessful(activity);
                        }
                    } else {
                        Dialogs.showMessage(getActivity(), resultInfo.getErrorMsg().split("\n")[0]);
                    }
                } else {
                    if (resultInfo.getErrorMsg().contains("SocketTimeoutException")) {
                        Dialogs.showMessage(getActivity(), "网络连接超时，请检查网络连接！");
                    } else if (resultInfo.getErrorMsg().contains("UnknownHostException")) {
                        Dialogs.showMessage(getActivity(), "无网络，请检查网络是否连接！");
                    } else {
                        Dialogs.showMessage(getActivity(), resultInfo.getErrorMsg().split("\n")[0]);
                    }
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) throws Exception {
            }
        });
        task.execute();
    }

    /**
     * 绑定设备
     */
    private void bindDevice() {
        ProgressTask task2 = new ProgressTask(getActivity(), "检查绑定中……", new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                // Same binding check as on the password screen; the code returned selects a
                // branch, and unlisted codes do nothing.
                return BindDeviceModule.getInstance().bindDeviceIntegration(getActivity());
            }

            @Override
            public boolean resultOperate(Context context, Object resultObject) throws Exception {

                LoginResultInfo resultInfo = (LoginResultInfo) resultObject;
                switch (resultInfo.getCode()) {
                    case -1:
                        Dialogs.showMessage(getActivity(), resultInfo.getErrorMsg().split("\n")[0]);
                        break;
                    case -2:
                        Dialogs.showMessage(getActivity(), "当前设备未绑定且本月解绑次数已耗尽，无法使用本设备");
                        break;
                    case -3:
                        // Opens the unbind screen with ISCLOSE false and finishes the current
                        // activity without setting a result code.
                        Intent intent = new Intent(getActivity(), DeviceUnBindActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(LoginActivity.ISCLOSE, false);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                        break;
                    case 1:
                    case 2:
                        loginSuccessful(getActivity());
                        break;
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }
        });
        task2.execute();
    }

    /**
     * 登录成功
     */
    public void loginSuccessful(Activity activity) {
        // Finishes the activity with result code 4657 unless a registered login listener returns
        // true from onLoginSuccessful.
        Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
        if (LoginBusinessManager.getInstance().getLoginListen() != null) {
            if (!LoginBusinessManager.getInstance().getLoginListen().onLoginSuccessful(getActivity())) {
                activity.setResult(LoginActivity.RESULT_CODE_SUCCESS, new Intent());
                activity.finish();
            }
        } else {
            activity.setResult(LoginActivity.RESULT_CODE_SUCCESS, new Intent());
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops a running countdown so onTick and onFinish no longer touch textGetCode or call
        // getResources once the view is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Returns the same instance on every call, so callers and this fragment share one flag.
     */
    public AtomicBoolean getWxLock() {
        return wxLock;
    }
}
