/*
 * Shows the registration fragment in the code_login_fragment container of the shared login layout;
 * the layout's other containers get no fragment here.
 */
package cn.dradavo.mapzone.login.activity;

import android.os.Bundle;

import cn.dradavo.mapzone.login.fragment.RegisterLoginFragment;
import cn.dradavo.mapzoneloginmodule.R;

import com.calvira.dradavo.base.MzTryActivity;

public class RegistLoginActivity extends MzTryActivity {

    private void initLogin() {
        RegisterLoginFragment registerLoginFragment = new RegisterLoginFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.code_login_fragment, registerLoginFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initLogin();
    }

    private void initView() {
        setTitle("注册");
    }
}
