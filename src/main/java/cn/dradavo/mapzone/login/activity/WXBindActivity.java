/*
 * Binds a phone number to a WeChat account and then logs in with WeChat. The bind button checks
 * the phone and SMS code and sends a WeChat authorization request, and the resulting code arrives
 * on the "authlogin" broadcast. The isBind flag routes that first code to bindingPhone, which
 * checks the SMS code, fetches a token key and calls wxLogin with the phone, then sends a second
 * authorization request. The code from that second request goes to wxLogin, which finishes the
 * activity on success. wxLock admits one code per request, and the get-code button starts a
 * 60-second resend countdown.
 */
package cn.dradavo.mapzone.login.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.dialog.Dialogs;

import cn.dradavo.mapzone.login.bean.LoginResultInfo;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.module.LoginModule;
import cn.dradavo.mapzone.login.utils.LoginUtils;
import cn.dradavo.mapzoneloginmodule.R;

import com.calvira.dradavo.base.MzTryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.concurrent.atomic.AtomicBoolean;

import task.ProgressTask;
import task.TaskCallback;
import wechat.WXApiManager;

public class WXBindActivity extends MzTryActivity {

    private EditText edtPhone;
    private EditText edtCode;
    private TextView textGetCode;
    private Button btnBinding;

    /**
     * Cleared just before each authorization request and set by the receiver on the first code it
     * takes, so a duplicate broadcast for the same request is ignored.
     */
    private final AtomicBoolean wxLock = new AtomicBoolean(false);

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isShowDarkStatusBar() {
        return true;
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_wx_binding);
        initView();
    }

    /**
     * Non-null exactly while a countdown is running.
     */
    private CountDownTimer mCountDownTimer;// 获取验证码计时器

    @Override
    protected void onDestroy_try() throws Exception {
        // Cancelling stops onTick and onFinish from touching the views of a destroyed activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy_try();
        unregisterReceiver(receiveBroadCast);
    }


    private ReceiveBroadCast receiveBroadCast;

    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        // register only once; onDestroy_try unregisters this single receiver
        if (receiveBroadCast != null) {
            return;
        }
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("authlogin");
        ContextCompat.registerReceiver(this, receiveBroadCast, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wxLock.compareAndSet(false, true)) {
                String code = intent.getStringExtra("code");
                // isBind stays false until bindingPhone succeeds, so the first code binds the
                // phone and the code from the follow-up request logs in. Each bind click resets
                // isLogin together with isBind.
                if (!isBind) {
                    bindPhone(code);
                } else if (!isLogin) {
                    wxLogin(code);
                }
            }
        }
    }

    private void initView() {
        edtPhone = findViewById(R.id.edt_phone);
        // The phone field is prefilled from the shared LoginSet.userInfo.
        edtPhone.setText(LoginSet.userInfo.getPhone());
        edtCode = findViewById(R.id.edt_code);
        textGetCode = findViewById(R.id.btn_get_code);
        btnBinding = findViewById(R.id.btn_binding);
        textGetCode.setOnClickListener(onClickListen);
        btnBinding.setOnClickListener(onClickListen);
    }

    private void requestSendSms() {
        // A running countdown blocks a second one; onFinish clears the field so the next
        // successful send can start a new timer.
        if (mCountDownTimer != null) {
            return;
        }
        // Runs 60 seconds in total and ticks every second; the get-code view stays disabled until
        // onFinish re-enables it and restores its colour and text.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onFinish() {
                mCountDownTimer = null;
                textGetCode.setEnabled(true);
                textGetCode.setTextColor(getResources().getColor(R.color.login_btn_blue));
                textGetCode.setText("获取验证码");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining time, e.g. 59999 ms gives 59.
                textGetCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            }
        };
        mCountDownTimer.start();
    }

    public void bindPhone(String code) {
        String tel = edtPhone.getText().toString();
        String phoneCode = edtCode.getText().toString();
        // Both fields are read again because the code arrives asynchronously after the click; an
        // empty field stops the flow with a toast.
        if (TextUtils.isEmpty(tel)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phoneCode)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        bindingPhone(tel, phoneCode, code);
    }

    private void bindingPhone(final String tel, final String phoneCode, final String code) {

        ProgressTask wxLogin = new ProgressTask(this, "绑定中……", new TaskCallback() {

            @Override
            public Object doingOperate() throws Exception {
                // Each step runs only if the previous one succeeded, and the first failing result
                // is returned, so resultOperate shows that step's error.
                LoginResultInfo resultInfo = LoginModule.getInstance().checkVerifyCode(tel, phoneCode);
                if (resultInfo.isSuccess()) {
                    resultInfo = LoginModule.getInstance().getWxTokenKey();
                    if (resultInfo.isSuccess()) {
                        String state = (String) resultInfo.getDatas();
                        // The token key from getWxTokenKey becomes the state argument. This call
                        // passes the phone and 2, while the plain login in wxLogin passes null and
                        // 1.
                        resultInfo = LoginModule.getInstance().wxLogin(state, code, tel, 2);
                    }
                }
                return resultInfo;
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }

            @Override
            public boolean resultOperate(Context context, Object object) throws Exception {
                LoginResultInfo resultInfo = (LoginResultInfo) object;
                if (resultInfo.isSuccess()) {
                    // Marking the account bound before the new request sends the next broadcast
                    // code to wxLogin; clearing wxLock lets the receiver accept that code.
                    isBind = true;

                    wxLock.set(false);
                    IWXAPI mWxApi = WXApiManager.getInstance().getApi();
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "app_wechat";
                    mWxApi.sendReq(req);
                } else {
                    // Failures are recognised by exception names inside the error text: timeouts
                    // and unknown hosts get network hints, and any other message is shown as is.
                    if (resultInfo.getErrorMsg().contains("SocketTimeoutException")) {
                        Dialogs.showMessage(WXBindActivity.this, "网络连接超时，请检查网络连接！");
                    } else if (resultInfo.getErrorMsg().contains("UnknownHostException")) {
                        Dialogs.showMessage(WXBindActivity.this, "无网络，请检查网络是否连接！");
                    } else {
                        Dialogs.showMessage(WXBindActivity.this, resultInfo.getErrorMsg());
                    }
                }
                return false;
            }

        });
        wxLogin.execute();
    }

    private void getCode(String tvTelNum) {
        ProgressTask getCode = new ProgressTask(this, "发送中……", new TaskCallback() {

            @Override
            public Object doingOperate() throws Exception {
                return LoginModule.getInstance().getVerifyCode(tvTelNum);
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }

            @Override
            public boolean resultOperate(Context context, Object object) throws Exception {
                LoginResultInfo resultInfo = (LoginResultInfo) object;
                if (resultInfo.isSuccess()) {
                    Toast.makeText(WXBindActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();

                    // The get-code view is disabled and recoloured only after the server confirms
                    // the send; the countdown then re-enables it when it ends.
                    textGetCode.setEnabled(false);
                    textGetCode.setTextColor(getResources().getColor(R.color.blue_700));

                    requestSendSms();
                } else {
                    if (resultInfo.getErrorMsg().contains("SocketTimeoutException")) {
                        Dialogs.showMessage(WXBindActivity.this, "网络连接超时，请检查网络连接！");
                    } else if (resultInfo.getErrorMsg().contains("UnknownHostException")) {
                        Dialogs.showMessage(WXBindActivity.this, "无网络，请检查网络是否连接！");
                    } else if (resultInfo.getErrorMsg().contains("发送频繁")) {
                        Dialogs.showMessage(WXBindActivity.this, "验证码发送频繁，请稍后再试！");
                    } else {
                        Dialogs.showMessage(WXBindActivity.this, resultInfo.getErrorMsg().split("\n")[0]);
                    }
                }
                return false;
            }

        });
        getCode.execute();
    }

    private boolean isBind = false;
    private boolean isLogin = false;

    private View.OnClickListener onClickListen = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // A request is made only for a non-empty number that LoginUtils.isMobile accepts.
            if (id == R.id.btn_get_code) {
                String tvTelNum = edtPhone.getText().toString();
                if (TextUtils.isEmpty(tvTelNum)) {
                    Toast.makeText(WXBindActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!LoginUtils.isMobile(tvTelNum)) {
                    Toast.makeText(WXBindActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (LoginUtils.isMobile(tvTelNum)) {
                    getCode(tvTelNum);
                }
            } else if (id == R.id.btn_binding) {
                // Each bind click restarts the flow: both flags are reset so the next code goes to
                // bindPhone.
                isBind = false;
                isLogin = false;
                String phone = edtPhone.getText().toString();
                String code = edtCode.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(WXBindActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(code)) {
                    Toast.makeText(WXBindActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The lock is cleared before the WeChat install check, so it is reset even when no
                // request is sent.
                wxLock.set(false);
                IWXAPI mWxApi = WXApiManager.getInstance().getApi();

                if (!LoginUtils.isWeChatInstalled(WXBindActivity.this)) {
                    Toast.makeText(WXBindActivity.this, "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // Same scope and state as the follow-up request in bindingPhone; the receiver
                // cannot tell the two apart and relies on isBind instead.
                req.state = "app_wechat";
                mWxApi.sendReq(req);
            }
        }
    };

    /**
     * Fetches a fresh token key and logs in with the code and no phone. Success finishes the
     * activity; failure shows the same network-aware messages as binding.
     */
    public synchronized void wxLogin(String code) {
        ProgressTask wxLogin = new ProgressTask(this, "重新登录……", new TaskCallback() {
            String state;

            @Override
            public Object doingOperate() throws Exception {
                LoginResultInfo resultInfo = LoginModule.getInstance().getWxTokenKey();
                if (resultInfo.isSuccess()) {
                    state = (String) resultInfo.getDatas();
                    resultInfo = LoginModule.getInstance().wxLogin(state, code, null, 1);
                }
                return resultInfo;
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }

            @Override
            public boolean resultOperate(Context context, Object object) throws Exception {
                LoginResultInfo resultInfo = (LoginResultInfo) object;
                if (resultInfo.isSuccess()) {
                    finish();
                } else {
                    if (resultInfo.getErrorMsg().contains("SocketTimeoutException")) {
                        Dialogs.showMessage(WXBindActivity.this, "网络连接超时，请检查网络连接！");
                    } else if (resultInfo.getErrorMsg().contains("UnknownHostException")) {
                        Dialogs.showMessage(WXBindActivity.this, "无网络，请检查网络是否连接！");
                    } else {
                        Dialogs.showMessage(WXBindActivity.this, resultInfo.getErrorMsg());
                    }
                }
                return false;
            }

        });
        wxLogin.execute();
    }
}
