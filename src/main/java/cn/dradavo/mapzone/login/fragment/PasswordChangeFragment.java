/*
 * Lets a user set a new password, given a phone number and current password supplied by the host,
 * and then logs in with it. A click on the change button checks the new and confirmation fields
 * locally. exChange then runs the change request in a ProgressTask, and on success calls login
 * with the new password and no puzzle token. If login answers with body code "1101", blockPuzzle
 * shows a BlockPuzzleDialog and retries login with the token it returns, so login and blockPuzzle
 * can repeat until the server accepts. setTel and setPassword must be called before the button is
 * used, because exChange reads those fields and not the on-screen text.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog.Dialogs;

import cn.dradavo.mapzone.login.activity.LoginActivity;
import cn.dradavo.mapzone.login.bean.LoginResultInfo;
import cn.dradavo.mapzone.login.module.LoginBusinessManager;
import cn.dradavo.mapzone.login.module.LoginModule;
import cn.dradavo.mapzone.verification.widget.BlockPuzzleDialog;
import cn.dradavo.mapzoneloginmodule.R;

import com.calvira.dradavo.listen.SafeViewClickListener;
import com.evvinor.basic.view.ColorImageView;

import task.ProgressTask;
import task.TaskCallback;

public class PasswordChangeFragment extends Fragment {

    private EditText tv_tel_num;
    private EditText edit_old_password;
    private EditText edit_qr_password;
    private EditText edit_new_password;
    private ColorImageView ivPswEye;
    private TextView error_text;

    private View contentView;

    /**
     * 手机号码
     */
    private String tel = "";
    /**
     * 密码
     */
    private String password = "";


    /**
     * SafeViewClickListener calls onClick_try; one handler serves both the eye icon and the change
     * button, told apart by view id.
     */
    View.OnClickListener viewListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) throws Exception {
            int i = view.getId();
            if (i == R.id.iv_password_eye) {
                // The eye's selected state tracks visibility: unselected means the text is masked,
                // so the first click reveals plain text and the flag is flipped afterwards.
                if (!view.isSelected()) {
                    edit_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    edit_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                view.setSelected(!view.isSelected());
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                edit_new_password.setSelection(edit_new_password.getText().length());
            } else if (i == R.id.btn_change_password) {
                // 新密码
                String new_psw = edit_new_password.getText().toString();
                String new_qr_psw = edit_qr_password.getText().toString();
                // Emptiness is checked before equality, so two empty fields get the "enter a new
                // password" message instead of passing the match test.
                if (TextUtils.isEmpty(new_psw) || TextUtils.isEmpty(new_qr_psw)) {
                    error_text.setText("请输入新密码");
                    return;
                } else if (!new_psw.equals(new_qr_psw)) {
                    error_text.setText("输入的新密码与确认密码不一致");
                    return;
                }
                // grade gives one point for each of three rules, and all three must hold: at least
                // one digit, both a lowercase and an uppercase ASCII letter, and a length of 8 to
                // 16. For example "abcdEFGH" scores 2 (no digit) and is rejected, while "abcdEF12"
                // scores 3 and is sent.
                int grade = 0;
                if (new_psw.matches(".*\\d.*")) {
                    grade++;
                }
                if (new_psw.matches(".*[a-z].*") && new_psw.matches(".*[A-Z].*")) {
                    grade++;
                }
                if (new_psw.length() >= 8 && new_psw.length() <= 16) {
                    grade++;
                }
                if (grade < 3) {
                    error_text.setText("密码必须为8-16位，其中至少有1个大写字母，1个小写字母和1个数字");
                } else {
                    // Clears any earlier error before the request starts.
                    error_text.setText("");
                    exChange(tel, password, new_psw);
                }
            }
        }
    };

    /**
     * 登陆，判断后进行校验码验证
     *
     * @param tel      手机号码
     * @param password 密码
     */
    private void blockPuzzle(final String tel, final String password) {
        // Each call builds a new dialog; the listener dismisses it before calling login, so a
        // further "1101" reply opens a fresh dialog instead of reusing this one.
        BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(getActivity());
        blockPuzzleDialog.setResultListener(new BlockPuzzleDialog.ResultListener() {

            @Override
            public void onResultsClick(final String blockPuzzleToken) {
                blockPuzzleDialog.dismiss();
                login(tel, password, blockPuzzleToken);
            }
        });

        blockPuzzleDialog.show();
    }


    private void initView(View view) {
        tv_tel_num = (EditText) view.findViewById(R.id.tv_tel_num);
        edit_old_password = (EditText) view.findViewById(R.id.edit_old_password);
        edit_qr_password = (EditText) view.findViewById(R.id.edit_qr_password);
        edit_new_password = (EditText) view.findViewById(R.id.edit_new_password);
        ivPswEye = (ColorImageView)view.findViewById(R.id.iv_password_eye);
        error_text = (TextView) view.findViewById(R.id.error_text);

        view.findViewById(R.id.btn_change_password).setOnClickListener(viewListener);
        ivPswEye.setOnClickListener(viewListener);
        TextView tvLoginVersion = view.findViewById(R.id.tv_login_version);
        tvLoginVersion.setText("版本："+getResources().getString(R.string.app_version));
    }

    /**
     * key is the puzzle token: exChange passes null on the first attempt, and blockPuzzle supplies
     * one on retries. doingOperate runs passWordLogin, and resultOperate branches on the
     * LoginResultInfo it returns.
     */
    private void login(final String tel, final String password, final String key) {
        new ProgressTask(getActivity(), "登录中……", new TaskCallback() {


            @Override
            public boolean resultOperate(Context mContext, Object result) throws Exception {
                LoginResultInfo loginResultInfo = (LoginResultInfo) result;
                if (!loginResultInfo.isSuccess()) {
                    // "1101" is the only failure answered with a retry, showing the puzzle with
                    // the same credentials; any other failure just shows the server's message.
                    if ("1101".equals(loginResultInfo.getBodyCode())) {
                        blockPuzzle(tel, password);
                    } else {
                        Dialogs.showMessage(getActivity(), loginResultInfo.getErrorMsg());
                    }
                } else {
                    final FragmentActivity activity = getActivity();
                    loginSuccessful(activity);
                }
                return false;
            }

            @Override
            public Object doingOperate() throws Exception {
                return LoginModule.getInstance().passWordLogin(tel, password, key);
            }

            @Override
            public void resultCancel(Context mContext) throws Exception {

            }
        }).execute();
    }

    protected void exChange(final String tel, final String password, final String new_psd) {
        new ProgressTask(getActivity(), "修改中……", new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                return LoginModule.getInstance().exchange(tel, password, new_psd);
            }

            @Override
            public boolean resultOperate(Context mContext, Object result) throws Exception {
                LoginResultInfo loginResultInfo = (LoginResultInfo) result;
                if (loginResultInfo.isSuccess()) {
                    //修改密码成功之后登录
                    login(tel, new_psd, null);
                } else {
                    // Only the first line of the error message is shown, so a multi-line server
                    // message is cut to its first line.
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
     * Finishes the host activity with result code 4657 unless a registered login listener returns
     * true from onLoginSuccessful, in which case the activity is left open.
     */
    public void loginSuccessful(Activity activity) {
        Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
        if (LoginBusinessManager.getInstance().getLoginListen() != null) {
            if (!LoginBusinessManager.getInstance().getLoginListen().onLoginSuccessful(this.getActivity())) {
                activity.setResult(LoginActivity.RESULT_CODE_SUCCESS, new Intent());
                activity.finish();
            }
        } else {
            activity.setResult(LoginActivity.RESULT_CODE_SUCCESS, new Intent());
            activity.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Fragment加载的view
        contentView = inflater.inflate(getLayoutId(), container, false);
        initView(contentView);
        return contentView;
    }

    /**
     * Copies tel and password into the phone and old-password fields; it needs the views from
     * initView, so call it only after onCreateView.
     */
    public void refView() {
        tv_tel_num.setText(tel);
        edit_old_password.setText(password);
    }

    /**
     * Subclasses can override this to inflate another layout, which must still contain every id
     * initView looks up.
     */
    protected int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
