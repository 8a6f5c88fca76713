package login;

import static login.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

import app.backup2.ServerConfig;
import app.fieldcheck.LoginHelper;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.login.activity.EditInforActivity;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.module.LoginModule;
import servers.login.LoginServer;

/** A signed-in user renames the account on the profile screen; the sign-in stand-in keeps it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @Test
    public void renameIsSavedOnTheServerAndShown() throws Exception {
        ((MapzoneApplication) RuntimeEnvironment.getApplication()).initThirdPartySdks();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        LoginServer server = new LoginServer("/lcszdt/msp/", "");
        server.mount(http);
        http.start();
        try {
            ServerConfig.platformUrl = "http://127.0.0.1:" + http.getAddress().getPort();
            LoginHelper.initLoginService(RuntimeEnvironment.getApplication());
            LoginModule.getInstance().getVerifyCode("13800000004");
            assertTrue(LoginModule.getInstance().phoneLogin("13800000004", server.lastCode("13800000004"), null).isSuccess());

            FragmentActivity activity = Robolectric.buildActivity(EditInforActivity.class).setup().get();
            assertEquals("13800000004", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
            activity.findViewById(R.id.ll_modify_name).performClick();
            activity.getSupportFragmentManager().executePendingTransactions();
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ModifyNameFragment");
            ((EditText) dialog.getDialog().findViewById(R.id.edt_name)).setText("林业调查员");
            dialog.getDialog().findViewById(R.id.btn_sure).performClick();
            TextView name = activity.findViewById(R.id.tv_name);
            await(() -> "林业调查员".equals(name.getText().toString()));
            assertEquals("林业调查员", name.getText().toString());

            LoginSet.userInfo.clear();
            LoginModule.getInstance().loadUserInfo();
            assertEquals("林业调查员", LoginSet.userInfo.getUserName());
        } finally {
            http.stop(0);
        }
    }
}
