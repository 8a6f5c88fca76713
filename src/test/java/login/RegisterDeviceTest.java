package login;

import static login.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.List;

import app.backup2.ServerConfig;
import app.fieldcheck.LoginHelper;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.login.activity.DeviceBindActivity;
import cn.dradavo.mapzone.login.activity.DeviceUnBindActivity;
import cn.dradavo.mapzone.login.activity.EditInforActivity;
import cn.dradavo.mapzone.login.activity.LoginActivity;
import cn.dradavo.mapzone.login.activity.RegistLoginActivity;
import cn.dradavo.mapzone.login.bean.DeviceBindInfo;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.module.LoginModule;
import servers.login.LoginServer;

/**
 * Registering an account on the registration screen (the login screen's 注册), and the device
 * binding of an account that the sign-in stand-in asks to bind: from the profile's 设备绑定,
 * unbinding another device to bind this one.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterDeviceTest {
    static final String PHONE = "13800000002";
    private HttpServer http;
    private LoginServer server;

    @Before
    public void setUp() throws Exception {
        ((MapzoneApplication) RuntimeEnvironment.getApplication()).initThirdPartySdks();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server = new LoginServer("/lcszdt/msp/", "");
        server.mount(http);
        http.start();
        ServerConfig.platformUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        LoginHelper.initLoginService(RuntimeEnvironment.getApplication());
        LoginModule.getInstance().clearLoginInfo();
    }

    @After
    public void tearDown() {
        http.stop(0);
    }

    private Activity fillRegistration(String psw, String confirm) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_regist).performClick(); // 注册
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistLoginActivity.class.getName(), open.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(RegistLoginActivity.class, open).setup().get();
        ((EditText) activity.findViewById(R.id.edt_tel_num)).setText(PHONE);
        activity.findViewById(R.id.btn_get_code).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.edt_code)).setText(server.lastCode(PHONE));
        ((EditText) activity.findViewById(R.id.edt_user)).setText("surveyor2");
        ((EditText) activity.findViewById(R.id.edt_username)).setText("Surveyor");
        ((EditText) activity.findViewById(R.id.edt_psw)).setText(psw);
        ((EditText) activity.findViewById(R.id.edt_qr_psw)).setText(confirm);
        activity.findViewById(R.id.fl_check).performClick();
        activity.findViewById(R.id.login_regist).performClick();
        return activity;
    }

    @Test
    public void registerMakesTheAccount() throws Exception {
        Activity activity = fillRegistration("Passw0rd", "Passw0rd");
        await(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Boolean.TRUE, LoginModule.getInstance().checkPhone(PHONE).getDatas());
    }

    @Test
    public void registrationRefusesWeakOrUnconfirmedPasswords() throws Exception {
        Activity weak = fillRegistration("password1", "password1");
        assertEquals("密码必须为8-16位，其中至少有1个大写字母，1个小写字母和1个数字",
                ((TextView) weak.findViewById(R.id.error_text)).getText().toString());
        Activity mismatch = fillRegistration("Passw0rd", "Passw0rd2");
        assertEquals("输入的新密码与确认密码不一致", ((TextView) mismatch.findViewById(R.id.error_text)).getText().toString());
        assertEquals(Boolean.FALSE, LoginModule.getInstance().checkPhone(PHONE).getDatas());
    }

    @Test
    public void unbindAnotherDeviceToBindThisOne() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // the account is in use on another device, which the server then asks every device to bind
        LoginModule.getInstance().getVerifyCode(PHONE);
        assertTrue(LoginModule.getInstance().phoneLogin(PHONE, server.lastCode(PHONE), null).isSuccess());
        assertTrue(LoginModule.getInstance().bindDevice("OTHERDEVICE000000000", null).isSuccess());
        LoginModule.getInstance().queryUserDetail(LoginSet.userInfo.getToken());

        // the profile's 设备绑定, then 选择设备
        Activity profile = Robolectric.buildActivity(EditInforActivity.class).setup().get();
        profile.findViewById(R.id.tv_device_bind).performClick();
        Activity binding = Robolectric.buildActivity(DeviceBindActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        binding.findViewById(R.id.btn_choice_device).performClick();
        Intent unbind = shadowOf(binding).getNextStartedActivity();
        assertEquals(DeviceUnBindActivity.class.getName(), unbind.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(DeviceUnBindActivity.class, unbind).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        activity.findViewById(R.id.btn_sure).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.calvira.R.id.dialog_sure).performClick();
        await(activity::isFinishing);
        assertEquals(4657, shadowOf(activity).getResultCode());

        List<DeviceBindInfo> bound = (List<DeviceBindInfo>) LoginModule.getInstance().getBindList().getDatas();
        assertEquals(1, bound.size());
        assertEquals("a1b2c3d4e5f60718", bound.get(0).getDeviceCode());
        assertEquals(2, ((int[]) LoginModule.getInstance().getDeviceOperationCount().getDatas())[1]);
        assertFalse(LoginSet.userInfo.getToken().isEmpty());

        // the allowance screen shows the server's counts
        Activity counts = Robolectric.buildActivity(DeviceBindActivity.class).setup().get();
        TextView used = counts.findViewById(R.id.tv_used_count);
        await(() -> used.getText().length() > 0);
        assertEquals("每月可免费解绑 3 次。", ((TextView) counts.findViewById(R.id.tv_unbind_count)).getText().toString());
        assertEquals("您本月已经执行解绑操作 1 次。", used.getText().toString());
    }
}
