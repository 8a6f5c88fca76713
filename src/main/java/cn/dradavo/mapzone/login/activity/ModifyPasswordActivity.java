/*
 * Runs a two-step password change with a phone verification fragment and a new-password fragment
 * in separate containers. Container visibility, not the back stack, decides which step is shown.
 * The isEditPhone extra (false when absent) is handed to the verification fragment when it is
 * built. The getters let code holding the activity reach either fragment.
 */
package cn.dradavo.mapzone.login.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.dradavo.mapzone.login.fragment.ModifyPasswordFragment;
import cn.dradavo.mapzone.login.fragment.ModifyPswVerifyPhoneFragment;
import cn.dradavo.mapzoneloginmodule.R;

import com.calvira.dradavo.base.MzTryActivity;

public class ModifyPasswordActivity extends MzTryActivity {

    ModifyPswVerifyPhoneFragment modifyPasswordPhoneFragment;
    ModifyPasswordFragment modifyPasswordFragment;
    boolean isEditPhone;

    @Override
    public boolean isFullScreen() {
        return true;
    }

    private void initLogin() {
        // isEditPhone must already be read when this runs, which onCreate_try ensures by calling
        // initLogin last.
        modifyPasswordPhoneFragment = new ModifyPswVerifyPhoneFragment(isEditPhone);
        modifyPasswordFragment = new ModifyPasswordFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.check_code_fragment, modifyPasswordPhoneFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().replace(R.id.edit_password_fragment, modifyPasswordFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                // Back from the password step returns to verification by swapping visibility and
                // consuming the key. Back from the verification step closes the activity as usual.
                if (findViewById(R.id.edit_password_fragment).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.check_code_fragment).setVisibility(View.VISIBLE);
                    findViewById(R.id.edit_password_fragment).setVisibility(View.GONE);
                    return true;
                } else {
                    return super.dispatchKeyEvent(event);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        isEditPhone = getIntent().getBooleanExtra("isEditPhone", false);
        initView();
        initLogin();
    }

    private void initView() {
        setTitle("修改密码");
    }

    public ModifyPasswordFragment getModifyPasswordFragment() {
        return modifyPasswordFragment;
    }

    public ModifyPswVerifyPhoneFragment getModifyPasswordPhoneFragment() {
        return modifyPasswordPhoneFragment;
    }
}
