/*
 * Full-screen host with a dark status bar that reuses the login layout and fills its
 * code_login_fragment container with a new DeviceBindFragment.
 */
package cn.dradavo.mapzone.login.activity;

import android.os.Bundle;

import cn.dradavo.mapzone.login.fragment.DeviceBindFragment;
import cn.dradavo.mapzoneloginmodule.R;

import com.calvira.dradavo.base.MzTryActivity;

public class DeviceBindActivity extends MzTryActivity {

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);

        setContentView(R.layout.activity_login);

        DeviceBindFragment DeviceBindFragment = new DeviceBindFragment();
        // commitAllowingStateLoss lets the swap go through even after state has been saved, at the
        // cost of losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.code_login_fragment, DeviceBindFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean isFullScreen() {//全屏显示的话
        return true;
    }

    @Override
    public boolean isShowDarkStatusBar() {

        return true;
    }

}
