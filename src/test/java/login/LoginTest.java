package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import app.backup2.ServerConfig;
import app.fieldcheck.LoginHelper;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.login.activity.LoginActivity;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.bean.RegisterBean;
import cn.dradavo.mapzone.login.module.LoginModule;
import servers.login.LoginServer;

/**
 * SMS-code login on the login screen against the sign-in stand-in on this machine (pointed at by
 * the platform address setting): the token and user are stored and the screen ends with 4657.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static final String PHONE = "13800000001";
    private HttpServer http;
    private LoginServer server;

    @Before
    public void setUp() throws Exception {
        // what the start runs before any screen after it (StartActivity.onFirstOpenAccepted)
        ((MapzoneApplication) RuntimeEnvironment.getApplication()).initThirdPartySdks();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server = new LoginServer("/lcszdt/msp/", "");
        server.mount(http);
        http.start();
        ServerConfig.platformUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        LoginHelper.initLoginService(RuntimeEnvironment.getApplication());
        LoginModule.getInstance().clearLoginInfo();
        // an account for the phone
        LoginModule.getInstance().getVerifyCode(PHONE);
        assertTrue(LoginModule.getInstance().register(new RegisterBean(PHONE, server.lastCode(PHONE), "", "", "")).isSuccess());
    }

    @After
    public void tearDown() {
        http.stop(0);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private Activity typeCodeAndLogin(boolean rightCode) throws Exception {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_code_phone)).setText(PHONE);
        activity.findViewById(R.id.btn_get_code).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.lastCode(PHONE);
        ((EditText) activity.findViewById(R.id.edt_code)).setText(rightCode ? code : "x" + code);
        activity.findViewById(R.id.fl_check).performClick();
        activity.findViewById(R.id.btn_login).performClick();
        await(() -> activity.isFinishing() || "验证码不正确！".equals(ShadowToast.getTextOfLatestToast()));
        return activity;
    }

    @Test
    public void smsLoginStoresTokenAndReturns4657() throws Exception {
        Activity activity = typeCodeAndLogin(true);
        assertTrue(activity.isFinishing());
        assertEquals(4657, shadowOf(activity).getResultCode());
        assertTrue(LoginSet.userInfo.isLogin());
        assertTrue(server.isSignedIn(LoginSet.userInfo.getToken()));
        // the stored login is what the next start reads back
        LoginSet.userInfo.clear();
        assertEquals(1, LoginModule.getInstance().loadUserInfo());
        assertTrue(server.isSignedIn(LoginSet.userInfo.getToken()));
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        Activity activity = typeCodeAndLogin(false);
        assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(LoginSet.userInfo.isLogin());
    }
}
