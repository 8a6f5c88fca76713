package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.pay.PayActivity;
import com.dradavo.pay.bean.CreateOrderReq;
import com.dradavo.pay.commodity.AddProductOrderTask;
import com.dradavo.pay.commodity.CommodityActivity;
import com.dradavo.pay.commodity.CommodityModel;
import com.dradavo.pay.constant.Constant;
import com.dradavo.pay.widget.TitleBar;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.backup2.ServerConfig;
import app.fieldcheck.LoginHelper;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.MineActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.module.LoginModule;
import servers.login.LoginServer;
import servers.pay.PayServer;

/**
 * The membership store, entered from 我的 by a user signed in through the sign-in stand-in (whose
 * only right is the free one), against the pay stand-in on this machine: the products of the app's
 * name are listed, paying with the chosen 支付宝支付 places an order and opens the payment screen for
 * it, titled, with its pay way and 确认支付 in sight, and its confirm shows the server's answer,
 * unpaid, as a failed payment with 查询支付结果 in sight.
 */
@RunWith(RobolectricTestRunner.class)
public class PayStoreTest {
    private static final String PHONE = "13800000021";
    private HttpServer http;

    @Before
    public void setUp() throws Exception {
        ((MapzoneApplication) RuntimeEnvironment.getApplication()).initThirdPartySdks();
        File products = Files.createTempFile("products", ".json").toFile();
        Files.write(products.toPath(), ("[{\"id\":7,\"businessId\":16,\"productName\":\""
                + RuntimeEnvironment.getApplication().getString(R.string.app_name) + "\","
                + "\"rightsName\":\"年度会员\",\"rightsDescribe\":\"全部功能\","
                + "\"rightsPriceList\":[{\"price\":\"199\",\"discountPrice\":\"99\",\"periodType\":\"4\"}],"
                + "\"productFunctionList\":[{\"functionName\":\"导出\",\"functionDescribe\":\"导出数据\","
                + "\"totalNumber\":100,\"unit\":\"次\"}]}]").getBytes(StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        LoginServer login = new LoginServer("/lcszdt/msp/", "");
        login.mount(http);
        new PayServer(0, products).mount(http);
        http.start();
        ServerConfig.platformUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        ServerConfig.setServerAddress("127.0.0.1:" + http.getAddress().getPort());
        LoginHelper.initLoginService(RuntimeEnvironment.getApplication());
        LoginModule.getInstance().getVerifyCode(PHONE);
        assertTrue(LoginModule.getInstance().phoneLogin(PHONE, login.lastCode(PHONE), null).isSuccess());
    }

    @After
    public void tearDown() {
        http.stop(0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Intent started(Activity from) throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> next.get() != null || next.getAndSet(Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return next.get();
    }

    @Test
    public void listsProductsPlacesOrderAndShowsItUnpaid() throws Exception {
        Activity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("注册用户(免费)", ((TextView) mine.findViewById(R.id.tv_userright)).getText().toString());
        mine.findViewById(R.id.ll_vip_detail).performClick();
        Intent toStore = started(mine);
        assertEquals(CommodityActivity.class.getName(), toStore.getComponent().getClassName());
        CommodityActivity store = Robolectric.buildActivity(CommodityActivity.class, toStore).setup().get();

        RecyclerView products = store.findViewById(com.dradavo.pay.R.id.rcv_product_info);
        waitFor(() -> products.getAdapter().getItemCount() == 1);
        store.findViewById(com.dradavo.pay.R.id.pay_layout).performClick(); // 支付宝支付
        store.findViewById(com.dradavo.pay.R.id.cb_check).performClick();
        store.findViewById(com.dradavo.pay.R.id.pay_btn).performClick();
        Intent toPay = started(store);
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
        assertEquals(toPay.getStringExtra("orderNumber"), ((TextView) pay.findViewById(com.dradavo.pay.R.id.order_number)).getText().toString());
        assertEquals("支付", ((TitleBar) pay.findViewById(com.dradavo.pay.R.id.title_bar)).getTvTitle().getText().toString());
        assertShown(pay, com.dradavo.pay.R.id.alipay);
        assertShown(pay, com.dradavo.pay.R.id.tv_pay_confirm);
        pay.findViewById(com.dradavo.pay.R.id.tv_pay_confirm).performClick();
        TextView result = pay.findViewById(com.dradavo.pay.R.id.tv_pay_result_desc);
        waitFor(() -> "支付失败".equals(result.getText().toString()));
        assertShown(pay, com.dradavo.pay.R.id.tv_pay_status_confirm);
    }

    @Test
    public void paymentScreenOpenedOfflineAnswersOnceOnline() throws Exception {
        String token = LoginSet.userInfo.getToken();
        Constant.getInstance().setBaseUrl("http://" + ServerConfig.getServerAddress() + "/"); // as opening the store does
        CreateOrderReq req = new CreateOrderReq();
        req.setName("年度会员");
        req.setActualPrice("99");
        CommodityModel store = new CommodityModel();
        new AddProductOrderTask(token, req, store).invoke(); // the order that the store places
        waitFor(() -> store.getAddProductOrderLiveData().getValue() != null);
        Intent toPay = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("orderNumber", store.getAddProductOrderLiveData().getValue().getTradeCode())
                .putExtra("payType", 0).putExtra("payParam", req).putExtra("token", token);

        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = Shadows.shadowOf(connectivity);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
        network.setActiveNetworkInfo(online);
        pay.findViewById(com.dradavo.pay.R.id.tv_pay_confirm).performClick();
        TextView result = pay.findViewById(com.dradavo.pay.R.id.tv_pay_result_desc);
        waitFor(() -> "支付失败".equals(result.getText().toString()));
    }

    private static void assertShown(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && (!(view instanceof TextView) || ((TextView) view).length() > 0));
    }
}
