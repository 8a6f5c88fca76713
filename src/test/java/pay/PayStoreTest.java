package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.pay.PayActivity;
import com.dradavo.pay.bean.QueryOrderResp;
import com.dradavo.pay.commodity.CommodityActivity;
import com.dradavo.pay.constant.Constant;
import com.dradavo.pay.model.PayModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import servers.pay.PayServer;

/**
 * The membership store against the pay server stand-in on this machine: the products of the
 * app's product name are listed, paying places an order and opens the payment screen for it, and
 * the server answers the order's status with unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayStoreTest {
    private PayServer server;

    @Before
    public void setUp() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        File products = Files.createTempFile("products", ".json").toFile();
        Files.write(products.toPath(), ("[{\"id\":7,\"businessId\":16,\"productName\":\"林业调查\","
                + "\"rightsName\":\"年度会员\",\"rightsDescribe\":\"全部功能\","
                + "\"rightsPriceList\":[{\"price\":\"199\",\"discountPrice\":\"99\",\"periodType\":\"4\"}],"
                + "\"productFunctionList\":[{\"functionName\":\"导出\",\"functionDescribe\":\"导出数据\","
                + "\"totalNumber\":100,\"unit\":\"次\"}]}]").getBytes(StandardCharsets.UTF_8));
        server = new PayServer(port, products);
        server.start();
        Constant.getInstance().setBaseUrl("http://127.0.0.1:" + port + "/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsProductsPlacesOrderAndStaysUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CommodityActivity.class);
        intent.putExtra("token", "token-1");
        intent.putExtra("userId", "u1");
        intent.putExtra("userName", "测试用户");
        intent.putExtra("vipDate", "还没有开通会员");
        intent.putExtra("productName", "林业调查");
        CommodityActivity store = Robolectric.buildActivity(CommodityActivity.class, intent).setup().get();

        RecyclerView products = store.findViewById(com.dradavo.pay.R.id.rcv_product_info);
        waitFor(() -> products.getAdapter().getItemCount() == 1);

        store.findViewById(com.dradavo.pay.R.id.cb_check).performClick();
        store.findViewById(com.dradavo.pay.R.id.pay_btn).performClick();
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor(() -> {
            Intent next = Shadows.shadowOf(store).getNextStartedActivity();
            if (next != null) started.set(next);
            return started.get() != null;
        });
        Intent pay = started.get();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        String order = pay.getStringExtra("orderNumber");
        assertNotNull(order);

        PayModel model = new PayModel();
        AtomicReference<QueryOrderResp> answer = new AtomicReference<>();
        model.getQueryOrderResp().observeForever(answer::set);
        model.queryOrder(order, "token-1");
        waitFor(() -> answer.get() != null);
        assertEquals(order, answer.get().tradeCode);
        assertEquals("99", answer.get().amount);
        assertEquals(0, answer.get().payStatus);
    }
}
