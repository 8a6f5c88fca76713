/*
 * Stand-in for the pay server of the membership store (com.dradavo.pay), run on this machine: a
 * small HTTP server on 127.0.0.1 whose port comes from the system property "pay.port" (default
 * 8090, the port that app_settings.conf's user_service_ip names). It is a billing stand-in: orders
 * are placed, and every order stays unpaid.
 *   POST /foss/foss-service/product/getProductRightsInfo  {productName}
 *        -> {"code":"1000","data":{"productRightsList":[...]}}, the products of that name
 *   POST /foss/foss-service/product/addProductOrder       the order's fields
 *        -> {"code":"1000","data":{"tradeCode":...}}
 *   POST /foss/foss-service/product/getPayData            {orderCode, totalAmount}
 *        -> {"code":"1000","data":{"orderInfo":...}}, the order string for the pay client
 *   POST /foss/foss-service/product/queryOrderTrading     {orderCode}
 *        -> {"code":"1000","data":{"tradeCode","amount","tradingStatus":0,...}} (0: unpaid)
 *   POST /foss/foss-service/product/closeOrderTrading     {orderCode} -> {"code":"1000"}
 * The products it lists are the ones in the JSON file given by "pay.products" (default
 * ./pay-products.json): an array of products (id, businessId, productName, rightsName,
 * rightsDescribe, rightsPriceList, productFunctionList); with no file there is nothing to sell.
 * Requests without the user's token header are refused. Orders are kept in memory.
 * Run: java -cp <classes> servers.pay.PayServer
 */
package servers.pay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PayServer {
    private static final String PATH = "/foss/foss-service/product/";
    private static final int UNPAID = 0;
    private static final int CLOSED = 1;

    private final File productsFile;
    private final int port;
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private HttpServer server;

    public PayServer(int port, File productsFile) {
        this.port = port;
        this.productsFile = productsFile;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("pay.port", "8090"));
        File products = new File(System.getProperty("pay.products", "pay-products.json"));
        new PayServer(port, products).start();
        System.out.println("pay server on 127.0.0.1:" + port + ", products in " + products.getAbsolutePath());
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mount(server);
        server.start();
    }

    // Adds the pay answers to a server, so that one server on the port can carry other stand-ins'
    // paths too.
    public void mount(HttpServer server) {
        server.createContext(PATH + "getProductRightsInfo", ex -> reply(ex, products(ex, body(ex))));
        server.createContext(PATH + "addProductOrder", ex -> reply(ex, addOrder(ex, body(ex))));
        server.createContext(PATH + "getPayData", ex -> reply(ex, payData(ex, body(ex))));
        server.createContext(PATH + "queryOrderTrading", ex -> reply(ex, queryOrder(ex, body(ex))));
        server.createContext(PATH + "closeOrderTrading", ex -> reply(ex, closeOrder(ex, body(ex))));
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject products(HttpExchange ex, JsonObject f) throws IOException {
        if (!hasToken(ex)) return result("1042", "未登录");
        String name = text(f, "productName");
        JsonArray list = new JsonArray();
        if (productsFile.isFile()) {
            JsonArray all = JsonParser.parseString(new String(Files.readAllBytes(productsFile.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonArray();
            for (JsonElement e : all) {
                JsonObject product = e.getAsJsonObject();
                if (name.isEmpty() || name.equals(text(product, "productName"))) {
                    list.add(product);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("productRightsList", list);
        JsonObject out = result("1000", "");
        out.add("data", data);
        return out;
    }

    private JsonObject addOrder(HttpExchange ex, JsonObject f) {
        if (!hasToken(ex)) return result("1042", "未登录");
        if (text(f, "actualPrice").isEmpty()) return result("2001", "订单缺少金额");
        String code = UUID.randomUUID().toString().replace("-", "");
        JsonObject order = new JsonObject();
        order.addProperty("tradeCode", code);
        order.addProperty("amount", text(f, "actualPrice"));
        order.addProperty("tradeName", text(f, "name"));
        order.addProperty("tradingStatus", UNPAID);
        order.addProperty("expirationTime", System.currentTimeMillis() + 30 * 60 * 1000L);
        orders.put(code, order);
        JsonObject data = new JsonObject();
        data.addProperty("tradeCode", code);
        JsonObject out = result("1000", "");
        out.add("data", data);
        return out;
    }

    private JsonObject payData(HttpExchange ex, JsonObject f) {
        if (!hasToken(ex)) return result("1042", "未登录");
        JsonObject order = orders.get(text(f, "orderCode"));
        if (order == null) return result("2002", "订单不存在");
        if (order.get("tradingStatus").getAsInt() == CLOSED) return result("2003", "订单已关闭");
        JsonObject data = new JsonObject();
        data.addProperty("orderInfo", "out_trade_no=" + order.get("tradeCode").getAsString()
                + "&total_amount=" + text(f, "totalAmount")
                + "&subject=" + order.get("tradeName").getAsString());
        JsonObject out = result("1000", "");
        out.add("data", data);
        return out;
    }

    private JsonObject queryOrder(HttpExchange ex, JsonObject f) {
        if (!hasToken(ex)) return result("1042", "未登录");
        JsonObject order = orders.get(text(f, "orderCode"));
        if (order == null) return result("2002", "订单不存在");
        JsonObject out = result("1000", "");
        out.add("data", order.deepCopy());
        return out;
    }

    private JsonObject closeOrder(HttpExchange ex, JsonObject f) {
        if (!hasToken(ex)) return result("1042", "未登录");
        JsonObject order = orders.get(text(f, "orderCode"));
        if (order == null) return result("2002", "订单不存在");
        order.addProperty("tradingStatus", CLOSED);
        return result("1000", "");
    }

    private static boolean hasToken(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("token");
        return token != null && !token.isEmpty();
    }

    private static String text(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject result(String code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", message);
        out.addProperty("errorMsg", message);
        return out;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (body.trim().isEmpty()) return new JsonObject();
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private static void reply(HttpExchange ex, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
