/*
 * Lets the user set a display name and a password, checks the password on the device, then runs a
 * ProgressTask that changes the password through LoginModule.exchange and, only if that succeeds,
 * sends the name through updataUserInfo. onCreateView must bind the views in initView before
 * initData attaches the click listener to them. A successful update leads either to the
 * device-binding check in bindDevice or straight to loginSuccessful, which finishes the host
 * activity unless a listener registered with LoginBusinessManager keeps it open. Failures are
 * shown as dialogs built from the returned error message.
 */
package cn.dradavo.mapzone.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.dialog.Dialogs;

import cn.dradavo.mapzone.login.activity.DeviceUnBindActivity;
import cn.dradavo.mapzone.login.activity.LoginActivity;
import cn.dradavo.mapzone.login.bean.LoginResultInfo;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.module.BindDeviceModule;
import cn.dradavo.mapzone.login.module.LoginBusinessManager;
import cn.dradavo.mapzone.login.module.LoginModule;
import cn.dradavo.mapzoneloginmodule.R;

import java.util.HashMap;
import java.util.Map;

import task.ProgressTask;
import task.TaskCallback;

public class SettingNamePswFragment extends Fragment {

    private View contentView;
    private EditText edtName;
    private EditText edtPsw;
    private ImageView ivPswEye;
    private Button btnFinish;
    /**
     * Shows the password rule message; it is cleared once a password passes all three checks.
     */
    private TextView error_text;

    public SettingNamePswFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.activity_setting_name_psw_layout, container, false);
        // Views must be found before initData wires listeners, otherwise ivPswEye and btnFinish
        // would still be null there.
        initView(contentView);
        initData();
        return contentView;
    }

    private void initData() {
        ivPswEye.setOnClickListener(onClickListener);
        btnFinish.setOnClickListener(onClickListener);
    }

    private void initView(View contentView) {
        edtName = contentView.findViewById(R.id.edt_name);
        edtName.requestFocus();//手动获取获取焦点
        // Focus is requested first so the soft keyboard request targets the name field;
        // SHOW_IMPLICIT is only a request the system may ignore.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtName, InputMethodManager.SHOW_IMPLICIT);


        edtPsw = contentView.findViewById(R.id.edt_password);
        ivPswEye = contentView.findViewById(R.id.iv_password_eye);
        btnFinish = contentView.findViewById(R.id.btn_finish);
        error_text = contentView.findViewById(R.id.error_text);
    }

    /**
     * 刷新数据
     */
    public void refView() {
        // Fills the name field from the shared LoginSet.userInfo; it relies on edtName being set,
        // so it can only be called after onCreateView.
        edtName.setText(LoginSet.userInfo.getUserName());
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_password_eye) {
                // The icon's selected state tracks visibility: while unselected the password is
                // masked, so this click reveals it, and the state is flipped afterwards to match.
                if (!v.isSelected()) {
                    edtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                v.setSelected(!v.isSelected());
                // Puts the cursor after the last character so typing continues at the end after
                // the toggle.
                edtPsw.setSelection(edtPsw.getText().length());
            } else if (id == R.id.btn_finish) {
                String name = edtName.getText().toString();
                String psw = edtPsw.getText().toString();
                // The name is checked first; an empty name stops here before any password rule is
                // evaluated.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getActivity(), "请设置用户昵称", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(psw)) {
                    Toast.makeText(getActivity(), "请设置用户密码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // String.matches must match the whole string, hence the leading and trailing
                    // .* so each pattern only tests for one character of that class anywhere.
                    boolean isHaveFigure = psw.matches(".*\\d.*"); //是否有数字
                    boolean isHaveLetter = psw.matches(".*[a-z].*");// 是否有小写字母
                    boolean isHaveCapital = psw.matches(".*[A-Z].*");// 是否有大写字母
                    // level counts satisfied rules and each rule adds at most one, so only 3
                    // passes. Example: "Abcdefg1" scores 1+1+1=3 and passes; "abcdefg1" lacks a
                    // capital, scores 2 and is rejected; a 17-character "Abcdefgh12345678X" fails
                    // the length rule and is rejected.
                    int level = 0;
                    if (isHaveFigure) {
                        level += 1;
                    }
                    // 须同时包含大小写字母
                    if (isHaveLetter && isHaveCapital) {
                        level += 1;
                    }
                    // 密码长度须为8-16位
                    if (psw.length() >= 8 && psw.length() <= 16) {
                        level += 1;
                    }
                    // A rejected password keeps the user on this screen with the message, and no
                    // request is sent.
                    if (level < 3) {
                        error_text.setText("密码必须为8-16位，其中至少有1个大写字母，1个小写字母和1个数字");
                        return;
                    } else {
                        error_text.setText("");
                    }
                }
                // Reached only with a non-empty name and a password that scored 3.
                settingUserInfo(name, psw);
            }
        }
    };

    /**
     * Shows a toast, then lets a registered login listener decide: if it returns true the activity
     * stays open; if it returns false, or no listener is registered, the activity finishes with
     * result code 4657 and an empty Intent.
     */
    public void loginSuccessful(Activity activity) {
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


    /**
     * 修改用户信息
     */
    private void settingUserInfo(String name, String psw) {
        // doingOperate produces the result object that resultOperate later receives and casts back
        // to LoginResultInfo.
        ProgressTask task = new ProgressTask(getActivity(), "修改中……", new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {

                // The password exchange runs first, with a fixed literal as its second argument;
                // the name is sent only after a successful exchange, so a failed exchange's result
                // is what resultOperate sees.
                LoginResultInfo resultInfo = LoginModule.getInstance().exchange(LoginSet.userInfo.getUser(), "123456", psw);
                if (resultInfo.isSuccess()) {
                    Map<String, String> infoMap = new HashMap<>();
                    infoMap.put("realname", name);
                    // resultInfo is replaced, so the outcome reported is that of the name update,
                    // not the exchange.
                    resultInfo = LoginModule.getInstance().updataUserInfo(infoMap);
                }
                return resultInfo;
            }

            @Override
            public boolean resultOperate(Context context, Object resultObject) throws Exception {
                LoginResultInfo resultInfo = (LoginResultInfo) resultObject;
                if (resultInfo.isSuccess()) {
                    // 判断是否需要看是否需要绑定
                    if (BindDeviceModule.getInstance().isBindingDevice()) {
                        // 绑定设备
                        bindDevice();
                    } else {
                        // 登录成功返回
                        loginSuccessful(getActivity());
                    }

                } else {
                    // Error text is matched against exception class names for friendlier messages;
                    // in every other case only the first line is shown, so "a\nb" displays "a".
                    if(resultInfo.getErrorMsg().contains("SocketTimeoutException")) {
                        Dialogs.showMessage(getContext(), "网络连接超时，请检查网络连接！");
                    } else if (resultInfo.getErrorMsg().contains("UnknownHostException")) {
                        Dialogs.showMessage(getContext(),"无网络，请检查网络是否连接！");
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
                // The returned code picks a branch below; any code other than -1, -2, -3, 1 or 2
                // shows nothing and leaves the user on this screen.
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
                        // Opens the unbind screen with ISCLOSE set to false and finishes the
                        // current activity without setting a result code.
                        Intent intent = new Intent(getActivity(), DeviceUnBindActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(LoginActivity.ISCLOSE, false);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                        break;
                    // Both codes end the flow the same way as a login that needs no binding step.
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

}
