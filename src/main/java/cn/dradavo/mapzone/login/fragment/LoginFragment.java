/*
 * Runs a login screen that offers SMS-code login, password login and WeChat authorization, where
 * one shared login button takes the code path or the password path depending on isPswLogin. Input
 * is checked on the UI thread first. Network calls then run in ProgressTask callbacks:
 * doingOperate does the background work and resultOperate handles the LoginResultInfo on the UI
 * side. A successful login stores the phone number, optionally runs device binding through
 * bindDevice, and ends in loginSuccessful, which records the login mode so the next launch opens
 * the same form. Server reply codes can detour through a slider puzzle, a password-change prompt,
 * a device-unbind screen or sibling fragments of the host activity.
 */
package cn.dradavo.mapzone.login.fragment;

import app.util.AppSettings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Process;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog.Dialogs;

import cn.dradavo.mapzone.login.activity.DeviceUnBindActivity;
import cn.dradavo.mapzone.login.activity.EditInforActivity;
import cn.dradavo.mapzone.login.activity.LoginActivity;
import cn.dradavo.mapzone.login.activity.ModifyPasswordActivity;
import cn.dradavo.mapzone.login.activity.RegistLoginActivity;
import cn.dradavo.mapzone.login.activity.WebViewMainActivity;
import cn.dradavo.mapzone.login.bean.LoginResultInfo;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.module.BindDeviceModule;
import cn.dradavo.mapzone.login.module.LoginBusinessManager;
import cn.dradavo.mapzone.login.module.LoginModule;
import cn.dradavo.mapzone.login.utils.LoginUtils;
import cn.dradavo.mapzone.verification.widget.BlockPuzzleDialog;
import cn.dradavo.mapzoneloginmodule.R;

import com.calvira.dradavo.listen.SafeDialogClickListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import wechat.WXApiManager;

import java.util.concurrent.atomic.AtomicBoolean;

import task.ProgressTask;
import task.TaskCallback;

public class LoginFragment extends Fragment {
    private TextView tvUserXieYi, tvYinSi, tvLoginType,tvVersion;
    private EditText edtCodePhone, edtCode;
    private EditText edtPswPhone, edtPassword;//密码登录的输入框
    private CheckBox check_box;
    private TextView btnGetCode;
    private Button btnLogin;
    private FrameLayout fl_checkbox;
    private ImageView ivPswEye;
    private TextView tvForgetPsw;

    private LinearLayout llPswLogin;//密码登录界面控件
    private LinearLayout llCodeLogin;//验证码登录界面控件

    private View contentView;
    //短信验证码倒计时
    private CountDownTimer mCountDownTimer;
    private LinearLayout llWXLogin;//微信登录
    private LinearLayout llBottomLayout;
    private ImageView ivWeiXin;//微信登录
    /**
     * Mirrors the agreement checkbox. Only clicks on the surrounding fl_check frame change it, and
     * each change is pushed to check_box, so the two stay equal.
     */
    private boolean checkState = false; // 初始状态：未选中
    /**
     * Chooses which form showLoginType displays and which login path the login button runs.
     * initView restores it from LOGIN_SUC_TYPE, which loginSuccessful writes.
     */
    private boolean isPswLogin = false;
	/**
	 * Counts logo taps for the hidden mode switch. It only goes back to zero on the seventh tap
	 * and otherwise lives as long as the fragment.
	 */
	private int clickTimes = 0;// logo点击次数
    public LoginFragment() {
    }

    /**
     * Settings key for the last phone number that logged in successfully. initData reads it to
     * prefill both phone fields.
     */
    public static final String SP_KEY_MOBILE = "mobile";
    public static final String SP_KEY_IS_CONSENT = "consent";

    /**
     * Reset to false on every WeChat button press before the auth request is sent. getWxLock hands
     * the same instance to other code.
     */
    private final AtomicBoolean wxLock = new AtomicBoolean(false);

    public AtomicBoolean getWxLock() {
        return wxLock;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // The layout holds both the code form and the password form. showLoginType toggles between
        // them instead of inflating a second layout.
        View view = inflater.inflate(R.layout.fragment_login_code, container, false);
        contentView = view;
        // initView must run before the view is returned, because it wires every listener and
        // restores the saved login mode.
        initView(view);
        return contentView;
    }


    private void initView(View view) {
        tvLoginType = (TextView) view.findViewById(R.id.tv_login_type);
        edtCodePhone = (EditText) view.findViewById(R.id.edt_code_phone);
        edtCode = (EditText) view.findViewById(R.id.edt_code);
        tvUserXieYi = (TextView) view.findViewById(R.id.tv_user_xieyi);
        tvYinSi = (TextView) view.findViewById(R.id.tv_yinsi_xieyi);
        tvVersion = (TextView) view.findViewById(R.id.tv_login_version);
        check_box = (CheckBox) view.findViewById(R.id.check_box);
        fl_checkbox = (FrameLayout) view.findViewById(R.id.fl_check);
        btnGetCode = (TextView) view.findViewById(R.id.btn_get_code);
        btnLogin = (Button) view.findViewById(R.id.btn_login);
        llPswLogin = (LinearLayout) view.findViewById(R.id.linear_psw_login);
        edtPassword = (EditText) view.findViewById(R.id.edt_password);
        ivPswEye = (ImageView) view.findViewById(R.id.iv_password_eye);
        edtPswPhone = (EditText) view.findViewById(R.id.edt_psw_phone);
        tvForgetPsw = (TextView) view.findViewById(R.id.tv_forget_psw);
        llCodeLogin = (LinearLayout) view.findViewById(R.id.linear_code_login);
        llWXLogin = (LinearLayout) view.findViewById(R.id.linear_weixin_login);
        llBottomLayout = (LinearLayout) view.findViewById(R.id.linear_bottom);
        ivWeiXin = (ImageView) view.findViewById(R.id.iv_weiXin);
        View btnInforEdit = view.findViewById(R.id.btn_mine);
        btnInforEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), EditInforActivity.class));
            }
        });
        // The logo shares the common click listener, where repeated taps lead to switchShareModel.
        View logo = view.findViewById(R.id.im_logo_login_activity);
        logo.setOnClickListener(onClickListen);

        tvLoginType.setOnClickListener(onClickListen);
        tvUserXieYi.setOnClickListener(onClickListen);
        tvYinSi.setOnClickListener(onClickListen);
        btnGetCode.setOnClickListener(onClickListen);
        btnLogin.setOnClickListener(onClickListen);
        fl_checkbox.setOnClickListener(onClickListen);
        ivPswEye.setOnClickListener(onClickListen);
        tvForgetPsw.setOnClickListener(onClickListen);
        ivWeiXin.setOnClickListener(onClickListen);
        view.findViewById(R.id.tv_login_regist).setOnClickListener(onClickListen);

        // SWITCHMODEL defaults to "official". Only the exact value "test" adds the test-mode
        // marker to the version label.
        if (AppSettings.getInstance().getString2("SWITCHMODEL", "official").equals("test")) {
            tvVersion.setText(getResources().getString(R.string.app_version) + "(测试模式)");
        } else {
            tvVersion.setText("版本：" + getResources().getString(R.string.app_version));
        }
        // INVISIBLE, unlike GONE, keeps the icon's space, so the bottom layout does not shift when
        // WeChat is disabled.
        if (WXApiManager.getInstance().isWeChatEnabled()) {
            ivWeiXin.setVisibility(View.VISIBLE);
        } else {
            ivWeiXin.setVisibility(View.INVISIBLE);
        }


        // isPswLogin has to be restored before showLoginType runs, because that method reads it to
        // pick the visible form. initData then fills both phone fields.
        isPswLogin = AppSettings.getInstance().getBoolean2("LOGIN_SUC_TYPE", false);
        showLoginType();
        initData();
    }

    /**
     * 处理界面上控件的点击事件
     */
    private View.OnClickListener onClickListen = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // The frame, not the checkbox, receives the tap. The flag is flipped and copied to the
            // box so that codeLogin, which reads checkState, and passwordLogin, which reads
            // check_box, see the same value.
            if (id == R.id.fl_check) {
                checkState = !checkState; // 切换状态
                check_box.setChecked(checkState);
            } else if (id == R.id.tv_login_type) {
			    // Flipping the mode changes only which form is visible. Text typed in either form
			    // stays in place.
			    isPswLogin = !isPswLogin;
				showLoginType();
			} else if (id == R.id.btn_get_code) {
				// An empty number and a malformed number each return early with their own toast,
				// so getCode only ever receives a number that passed LoginUtils.isMobile.
				String tvTelNum = edtCodePhone.getText().toString();
				if (TextUtils.isEmpty(tvTelNum)) {
					Toast.makeText(getContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
					return;
				} else if (!LoginUtils.isMobile(tvTelNum)) {
					Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				// 获取验证码
				if (LoginUtils.isMobile(tvTelNum)) {
					getCode(tvTelNum);
				}
			} else if (id == R.id.iv_password_eye) {
				// The icon's selected state means the password is currently shown in plain text.
				// An unselected icon switches to plain text, a selected one back to masking, and
				// the state is then flipped to match.
				if (!v.isSelected()) {
					edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				v.setSelected(!v.isSelected());
				// Changing the transformation method moves the cursor, so it is placed back at the
				// end of the existing text.
				edtPassword.setSelection(edtPassword.getText().length());
			} else if (id == R.id.tv_forget_psw) { // 忘记密码

                // isEditPhone=true is passed only from here. The password-change dialogs in
                // passwordLogin open ModifyPasswordActivity without it.
                Intent intent = new Intent(getActivity(), ModifyPasswordActivity.class);
                intent.putExtra("isEditPhone", true);
                startActivity(intent);
            } else if (id == R.id.iv_weiXin) { // 微信登录
				// 判断是否勾协议
				if (!checkState) {
					Toast.makeText(getContext(), "请先阅读并同意《用户协议》和《隐私协议》", Toast.LENGTH_SHORT).show();
					return;
				}

                // The lock is cleared before each new request so a fresh authorization can be
                // handled.
                wxLock.set(false);
				// 微信登陆
                wxLogin();
			} else if (id == R.id.tv_yinsi_xieyi) { // 隐私协议
				// With no agreement callback registered, the bundled asset page opens in
				// WebViewMainActivity. Otherwise the callback receives 2 for the privacy
				// agreement, while the user agreement below passes 1.
				if (LoginModule.getInstance().getOpenAgreementCallBack() == null) {
					startActivity(WebViewMainActivity.newIntent(getContext(), "file:///android_asset/web/yinsizhengce.html",
                            "隐私协议"));
				} else {
					LoginModule.getInstance().getOpenAgreementCallBack().openAgreement(2);
				}
			} else if (id == R.id.tv_user_xieyi) { // 用户协议
				if (LoginModule.getInstance().getOpenAgreementCallBack() == null) {
					startActivity(WebViewMainActivity.newIntent(getContext(), "file:///android_asset/web/user_protocol.html",
                            "用户协议"));
				} else {
					LoginModule.getInstance().getOpenAgreementCallBack().openAgreement(1);
				}
			} else if (id == R.id.btn_login) {
				// 验证验证码登录信息
				if (!isPswLogin) {
					codeLogin();
				} else {
					// 密码登录
					passwordLogin();
				}
			} else if (id == R.id.im_logo_login_activity) {
                // Example: taps 4, 5 and 6 show toasts with 3, 2 and 1 taps remaining. The seventh
                // tap resets the count to 0 and calls switchShareModel. Taps 1 to 3 give no
                // feedback.
                clickTimes++;
                if (clickTimes == 7) {
                    clickTimes = 0;
                    switchShareModel();
                } else if (clickTimes >= 4) {
                    String currentModel = AppSettings.getInstance().getString2("SWITCHMODEL", "official");
                    // The toast names the mode that will be entered, which is the opposite of the
                    // current one.
                    String switchModel = (currentModel.equals("test")) ? "正式模式" : "测试模式";
                    Context context = v.getContext();
                    int lastTimes = 7 - clickTimes;
                    Toast.makeText(context, "再点击" + lastTimes + "次切换" + switchModel + "。", Toast.LENGTH_SHORT).show();
                }
			} else if (id == R.id.tv_login_regist) { // 注册
				startActivity(new Intent(getActivity(), RegistLoginActivity.class));
			}
		}
	};

    /**
     * getString3 returns the stored number. The same value goes into both forms so switching modes
     * keeps the number.
     */
    private void initData() {
        //密码登录页面手机号\验证码登录页面手机号
        String mobile = AppSettings.getInstance().getString3(SP_KEY_MOBILE);
        edtCodePhone.setText(mobile);
        edtPswPhone.setText(mobile);
    }

    /**
     * Checks the phone, then the code, then agreement consent, stopping at the first failure. The
     * first attempt sends no puzzle token, so null is passed.
     */
    private void codeLogin() {
        String tel = edtCodePhone.getText().toString();
        String code = edtCode.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            Toast.makeText(getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // 判断是否勾协议
        if (!checkState) {
            Toast.makeText(getContext(), "请先阅读并同意《用户协议》和《隐私协议》", Toast.LENGTH_SHORT).show();
            return;
        }
        codeLogin(tel, code,null);
    }

    /**
     * Same order of checks as codeLogin, but agreement consent is read from check_box, which the
     * fl_check handler keeps in step with checkState.
     */
    private void passwordLogin() {
        String tel = edtPswPhone.getText().toString();
        String password = edtPassword.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            Toast.makeText(getContext(), "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // 判断是否勾协议
        if (!check_box.isChecked()) {
            Toast.makeText(getContext(), "请先阅读并同意《用户协议》和《隐私协议》", Toast.LENGTH_SHORT).show();
            return;
        }
        passwordLogin(tel, password,null);
    }

    /**
     * The toggle label always names the other mode, which is the one a tap would switch to. Both
     * branches hide the llWXLogin row; the WeChat icon's visibility is set separately in initView.
     */
    private void showLoginType() {
        if (isPswLogin) {
            tvLoginType.setText("验证码登录");
            btnLogin.setText("登录");
            llPswLogin.setVisibility(View.VISIBLE);
            llCodeLogin.setVisibility(View.GONE);
            llBottomLayout.setVisibility(View.VISIBLE);
            llWXLogin.setVisibility(View.GONE);
			tvLoginType.setVisibility(View.VISIBLE);
		} else {
			tvLoginType.setText("密码登录");
			btnLogin.setText("登录");
            llPswLogin.setVisibility(View.GONE);
            llCodeLogin.setVisibility(View.VISIBLE);
            llBottomLayout.setVisibility(View.VISIBLE);
            llWXLogin.setVisibility(View.GONE);
			tvLoginType.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * logo连续点击七次 切换测试与正式分享模式
	 */
	private void switchShareModel() {
		// A missing value defaults to "official", and an empty string is treated the same way. The
		// new mode is written before the dialog appears, so it is stored even if the user never
		// confirms. A value other than "official", empty or "test" changes nothing.
		String useModel = AppSettings.getInstance().getString2("SWITCHMODEL", "official");
		if (useModel.equals("official") || TextUtils.isEmpty(useModel)) {

			AppSettings.getInstance().setString("SWITCHMODEL", "test");
			Dialogs.showMessageWithListener(getActivity(), "模式切换", "正式模式已关闭,进入测试模式,程序即将关闭，重启程序后生效。", new SafeDialogClickListener(getActivity()) {
				@Override
                public void onClick_try(DialogInterface dialog, int which) throws Exception {
					// The login listener gets the first chance to handle the exit. Only when it
					// returns false does the process terminate so the new mode applies on the next
					// start.
					if (!LoginBusinessManager.getInstance().getLoginListen().onLoginActivityExit(getActivity())) {
						System.exit(1);
						Process.killProcess(Process.myPid());
					}
				}
			});
		} else if (useModel.equals("test")) {
			AppSettings.getInstance().setString("SWITCHMODEL", "official");
			Dialogs.showMessageWithListener(getActivity(), "模式切换", "测试模式已关闭,进入正式模式,程序即将关闭，重启程序后生效。", new SafeDialogClickListener(getActivity()) {
				@Override
                public void onClick_try(DialogInterface dialog, int which) throws Exception {
					if (!LoginBusinessManager.getInstance().getLoginListen().onLoginActivityExit(getActivity())) {
						System.exit(1);
						Process.killProcess(Process.myPid());
					}
				}
			});
		}
	}

    /**
     * The verify-code request runs in the background. On success the button is disabled and the
     * countdown starts. On failure, known substrings of the error text (socket timeout, unknown
     * host, the "too frequent" text) map to friendly messages, and any other error shows only its
     * first line.
     */
    private void getCode(final String tvTelNum) {
        // 获取验证码
        new ProgressTask(getActivity(), "发送中……", new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                return LoginModule.getInstance().getVerifyCode(tvTelNum);
            }

            @Override
            public boolean resultOperate(Context context, Object resultObject) throws Exception {
                LoginResultInfo result = (LoginResultInfo) resultObject;
                if (result.isSuccess()) {
                    Toast.makeText(getContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                    // The button stays disabled until the countdown's onFinish enables it again,
                    // which limits how often a code can be requested.
                    btnGetCode.setEnabled(false);
                    btnGetCode.setTextColor(getResources().getColor(R.color.blue_700));
                    requestSendSms();
                } else {
                    if (result.getErrorMsg().contains("SocketTimeoutException")) {
                        Dialogs.showMessage(getContext(), "网络连接超时，请检查网络连接！");
                    } else if (result.getErrorMsg().contains("UnknownHostException")) {
                        Dialogs.showMessage(getContext(), "无网络，请检查网络是否连接！");
                    } else if (result.getErrorMsg().contains("发送频繁")) {
                        Dialogs.showMessage(getContext(), "验证码发送频繁，请稍后再试！");
                    } else {
                        Dialogs.showMessage(getActivity(), result.getErrorMsg().split("\n")[0]);
                    }
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }
        }).execute();
    }

    @SuppressLint("ResourceAsColor")
    private void requestSendSms() {
        // A running countdown is never restarted, so a second success while one is active leaves
        // the current timer in place.
        if (mCountDownTimer != null) {
            return;
        }
        //发送验证码后，1分钟倒计时
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                mCountDownTimer = null;
                btnGetCode.setEnabled(true);
                btnGetCode.setTextColor(getResources().getColor(R.color.login_btn_blue));
                btnGetCode.setText("获取验证码");
            }
        }.start();
    }

    /**
     * 验证码登录
     */
    private void codeLogin(final String tel, final String code, final String blockPuzzle) {

        new ProgressTask(getActivity(), "登录中……", new TaskCallback() {
            // Set in the background step and read in resultOperate. This is safe because each
            // ProgressTask gets its own callback instance.
            boolean isNotRegister = false;

            @Override
            public Object doingOperate() throws Exception {
                LoginResultInfo result = LoginModule.getInstance().checkPhone(tel);
                if (result.isSuccess()) {
                    isNotRegister = (Boolean) result.getDatas();
                    result = LoginModule.getInstance().phoneLogin(tel, code,blockPuzzle);
                }
                return result;
            }

            @Override
            public boolean resultOperate(Context context, Object resultObject) throws Exception {
                LoginResultInfo result = (LoginResultInfo) resultObject;
                if (result.isSuccess()) {
                    // The number is read from the field again rather than taken from tel, so the
                    // stored value is whatever the field holds now.
                    AppSettings.getInstance().setString(SP_KEY_MOBILE, edtCodePhone.getText().toString());
                    FragmentActivity activity = getActivity();
                    // When the checkPhone payload is true, the flow goes straight to binding or
                    // finishing. When it is false and the host is LoginActivity, the code and
                    // WeChat fragments are hidden and the name/password settings fragment is shown
                    // and refreshed. Other hosts go to binding or finishing.
                    if (isNotRegister) {
                        if (BindDeviceModule.getInstance().isBindingDevice()) bindDevice();
                        else loginSuccessful(activity);
                    } else {
                        if (activity instanceof LoginActivity) {
                            activity.findViewById(R.id.code_login_fragment).setVisibility(View.GONE);
                            activity.findViewById(R.id.wx_binding_fragment).setVisibility(View.GONE);
                            activity.findViewById(R.id.setting_name_psw_fragment).setVisibility(View.VISIBLE);
                            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.setting_name_psw_fragment);
                            if (fragment instanceof SettingNamePswFragment) {
                                ((SettingNamePswFragment) fragment).refView();
                            }
                        } else if (BindDeviceModule.getInstance().isBindingDevice()) bindDevice();
                        else loginSuccessful(activity);
                    }
                }else {
                    // Body code "1101" opens the slider puzzle, which calls this method again with
                    // a token. "1104" shows a short toast. Both return before the generic error
                    // messages.
                    if ("1101".equals(result.getBodyCode())) {
                        blockPuzzle(tel, code);
                        return false;
                    }
                    if ("1104".equals(result.getBodyCode())) {
                        Toast.makeText(getContext(), "验证码不正确！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    if (result.getErrorMsg().contains("SocketTimeoutException")) {
                        Dialogs.showMessage(getContext(), "网络连接超时，请检查网络连接！");
                    } else if (result.getErrorMsg().contains("UnknownHostException")) {
                        Dialogs.showMessage(getContext(), "无网络，请检查网络是否连接！");
                    } else if (result.getErrorMsg().contains("发送频繁")) {
                        Dialogs.showMessage(getContext(), "验证码发送频繁，请稍后再试！");
                    } else {
                        Dialogs.showMessage(getActivity(), result.getErrorMsg().split("\n")[0]);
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
     * 密码登录
     */
    private void passwordLogin(final String tel, final String password,final String blockPuzzle) {

        new ProgressTask(getActivity(), "登录中……", new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                return LoginModule.getInstance().passWordLogin(tel, password,blockPuzzle);
            }

            @Override
            public boolean resultOperate(Context context, Object resultObject) throws Exception {
                LoginResultInfo result = (LoginResultInfo) resultObject;
                if (result.isSuccess()) {
                    AppSettings.getInstance().setString(SP_KEY_MOBILE, edtPswPhone.getText().toString());
                    FragmentActivity activity = getActivity();
                    // Password login does not check registration and always goes to binding or
                    // finishing on success.
                    if (BindDeviceModule.getInstance().isBindingDevice()) bindDevice();
                    else loginSuccessful(activity);
                } else {
                    // "1101" opens the slider puzzle. "1106" and "1103" each show a choice dialog
                    // whose confirm button opens ModifyPasswordActivity. Any other failure falls
                    // through to the generic network and first-line messages.
                    if ("1101".equals(result.getBodyCode())) {
                        blockPuzzle(tel, password);
                    }else if ("1106".equals(result.getBodyCode())) {
                        Dialogs.getInstance().showChoiceMessage(context,AppSettings.getInstance().getBaseMapName(), "初始密码需要进行修改", true, new Dialogs.SafeClickListener() {
                            @Override
                            public void onClickListener_try(View v, Dialog dialog) throws Exception {
                                startActivity(new Intent(getActivity(), ModifyPasswordActivity.class));
                                dialog.dismiss();
                            }
                        });
                    }else if ("1103".equals(result.getBodyCode())) {
                        Dialogs.getInstance().showChoiceMessage(context,AppSettings.getInstance().getBaseMapName(), "密码长时间未修改，为了保证账户安全，请修改密码", true, new Dialogs.SafeClickListener() {
                            @Override
                            public void onClickListener_try(View v, Dialog dialog) throws Exception {
                                startActivity(new Intent(getActivity(), ModifyPasswordActivity.class));
                                dialog.dismiss();
                            }
                        });
                    }  else {
                        if (result.getErrorMsg().contains("SocketTimeoutException")) {
                            Dialogs.showMessage(getContext(), "网络连接超时，请检查网络连接！");
                        } else if (result.getErrorMsg().contains("UnknownHostException")) {
                            Dialogs.showMessage(getContext(), "无网络，请检查网络是否连接！");
                        } else {
                            Dialogs.showMessage(getActivity(), result.getErrorMsg().split("\n")[0]);
                        }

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
     * 滑块验证
     */
    private void blockPuzzle(final String tel, final String code) {
        final BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(getActivity());
        blockPuzzleDialog.setResultListener(new BlockPuzzleDialog.ResultListener() {
            @Override
            public void onResultsClick(String blockPuzzleToken) {
                blockPuzzleDialog.dismiss();
                if (isPswLogin) {
                    passwordLogin(tel, code,blockPuzzleToken);
                }else {
                    codeLogin(tel, code,blockPuzzleToken);
                }
            }
        });
        blockPuzzleDialog.show();
    }


    /**
     * 微信登录
     */
    private void wxLogin() {
        // The API object is fetched before the install check and is used only when the WeChat
        // client is present.
        final IWXAPI api = WXApiManager.getInstance().getApi();

        if (!LoginUtils.isWeChatInstalled(getActivity())) {
            Toast.makeText(getActivity(), "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Sends an authorization request with the snsapi_userinfo scope and a fixed state string.
        // The response does not come back to this method; the resulting code is passed to
        // wxLogin(String).
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat";
        api.sendReq(req);
    }


    /**
     * 微信登录
     */
    public synchronized void wxLogin(final String wxCode) {
        new ProgressTask(getActivity(), "登录中……", new TaskCallback() {
            String state;

            @Override
            public Object doingOperate() throws Exception {
                LoginResultInfo result = LoginModule.getInstance().getWxTokenKey();
                if (result.isSuccess()) {
                    state = (String) result.getDatas();
                    result = LoginModule.getInstance().wxLogin(state, wxCode, null, 1);
                }
                return result;
            }

            @Override
            public boolean resultOperate(Context context, Object resultObject) throws Exception {
                LoginResultInfo result = (LoginResultInfo) resultObject;
                if (result.isSuccess()) {
                    Activity activity = getActivity();
                    // A logged-in user after the exchange goes to binding or finishing. Otherwise
                    // the WeChat binding fragment is shown. Unlike codeLogin there is no host-type
                    // check, so the host layout must contain all three fragment ids.
                    if (LoginSet.userInfo.isLogin()) {
                        if (BindDeviceModule.getInstance().isBindingDevice()) bindDevice();
                        else loginSuccessful(activity);
                    } else {
                        activity.findViewById(R.id.code_login_fragment).setVisibility(View.GONE);
                        activity.findViewById(R.id.setting_name_psw_fragment).setVisibility(View.GONE);
                        activity.findViewById(R.id.wx_binding_fragment).setVisibility(View.VISIBLE);
                    }
                } else {
                    if (result.getErrorMsg().contains("SocketTimeoutException")) {
                        Dialogs.showMessage(getActivity(), "网络连接超时，请检查网络连接！");
                    } else if (result.getErrorMsg().contains("UnknownHostException")) {
                        Dialogs.showMessage(getActivity(), "无网络，请检查网络是否连接！");
                    } else {
                        // Unlike the other paths, the full error message is shown here, not just
                        // its first line.
                        Dialogs.showMessage(getActivity(), result.getErrorMsg());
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
     * The current isPswLogin is saved as LOGIN_SUC_TYPE, so the form used last is restored next
     * time; WeChat logins save whichever form is showing. The activity is finished with result
     * 4657 when there is no listener or the listener returns false. A listener returning true
     * keeps the activity open.
     */
    public void loginSuccessful(Activity activity) {
        AppSettings.getInstance().setBoolean("LOGIN_SUC_TYPE", isPswLogin);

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

    private void bindDevice() {

        // bindDeviceIntegration runs in the background and its code picks the outcome. -1 shows
        // the first line of the error. -2 shows a fixed message. -3 opens DeviceUnBindActivity
        // with ISCLOSE=false and finishes this activity. 1 and 2 complete the login. Any other
        // code does nothing and leaves the user on the login screen.
        new ProgressTask(getActivity(), "检查绑定中……", new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                return BindDeviceModule.getInstance().bindDeviceIntegration(getActivity());
            }
            @Override
            public boolean resultOperate(Context context, Object resultObject) throws Exception {
                LoginResultInfo result = (LoginResultInfo) resultObject;
                switch (result.getCode()) {
                    case -1:
                        Dialogs.showMessage(getActivity(),result.getErrorMsg().split("\n")[0]);
                        break;
                    case -2:
                        Dialogs.showMessage(getActivity(),"当前设备未绑定且本月解绑次数已耗尽，无法使用本设备");
                        break;
                    case -3://跳转到设备解绑界面
                        Intent intent2 = new Intent(getActivity(), DeviceUnBindActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putBoolean(LoginActivity.ISCLOSE, false);
                        intent2.putExtras(bundle2);
                        getActivity().startActivity(intent2);
                        // Finishing here means login is not completed. The user continues in the
                        // unbind screen.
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
        }).execute();
    }


    @Override
    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise update
        // btnGetCode and call getResources after the fragment is gone.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        super.onDestroy();
    }

}
