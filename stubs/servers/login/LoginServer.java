/*
 * Stand-in for the sign-in services the app talks to, run on this machine (a plain stand-in: it
 * keeps accounts in memory and checks nothing beyond what is written here).
 * - The platform account (cn.dradavo.mapzone.login.module.LoginModule, base address
 *   ServerConfig.getBaseUrl(), set by app_settings.conf's "platform_service_url"): POST JSON to
 *   /user/*, /sms/*, /wx/*, /device/*; answer {"code":"200","msg":"","data":...}, other codes as
 *   LoginModule reads them ("106" token no longer valid, "1104" wrong verification code).
 *   An SMS code is made by sms/send and printed here (no SMS is sent); loginByCode takes that code
 *   and opens the account if the phone has none. loginByPassword takes any registered phone: the
 *   client encrypts the password with the service's public key, whose private half is not here.
 *   WeChat sign-in can't be had here and is refused. No account has paid rights: userRightsJson
 *   holds one right, the free registered user's, which needs no pay and has no expiry.
 *   POST /sso-service/app/access with the account's token (app.backup2.UserUsageUploader): the
 *   times the account entered the app, kept per user; answers {"code":"1000"}.
 * - The tile-service account (cn.dradavo.mapzone.login.module.TileLoginModule, base address
 *   ServerConfig.getMspUrl(), set by "msp_service_url"): POST JSON to <prefix>login,
 *   <prefix>sms/send, <prefix>loginByCode, same answer form.
 */
package servers.login;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import servers.Exchanges;

public class LoginServer {
    /** Unbinding a device is allowed this many times per account. */
    static final int MAX_UNBIND = 3;

    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();          // phone -> user
    private final Map<String, String> tokens = new ConcurrentHashMap<>();             // token -> phone
    private final Map<String, String> codes = new ConcurrentHashMap<>();              // phone -> sms code
    private final Map<String, Map<String, JsonObject>> devices = new ConcurrentHashMap<>();
    private final Map<String, Integer> unbinds = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> tileUsers = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> entries = new ConcurrentHashMap<>();         // user id -> times
    private final SecureRandom random = new SecureRandom();
    private final String mspPrefix;
    private final String zoneCode;

    /**
     * @param mspPrefix the path the tile-service account answers under, e.g. "/lcszdt/msp/"
     * @param zoneCode  the administrative area a tile-service account belongs to (zqcode)
     */
    public LoginServer(String mspPrefix, String zoneCode) {
        this.mspPrefix = mspPrefix.endsWith("/") ? mspPrefix : mspPrefix + "/";
        this.zoneCode = zoneCode == null ? "" : zoneCode;
    }

    public void mount(HttpServer server) {
        for (String path : new String[]{"/user/", "/sms/", "/wx/", "/device/"}) {
            server.createContext(path, this::platform);
        }
        server.createContext(mspPrefix, this::tile);
        server.createContext("/sso-service/app/access", this::access);
    }

    /** Whether a token belongs to a signed-in platform account. */
    public boolean isSignedIn(String token) {
        return token != null && tokens.containsKey(token);
    }

    /** Whether a token belongs to a signed-in tile-service account. */
    public boolean isTileSignedIn(String token) {
        for (JsonObject user : tileUsers.values()) {
            if (user.has("token") && user.get("token").getAsString().equals(token)) return true;
        }
        return false;
    }

    /** The last SMS code made for a phone (what the user would read on the phone). */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    private void platform(HttpExchange ex) throws IOException {
        Exchanges.Request r = Exchanges.read(ex);
        String path = ex.getRequestURI().getPath().substring(1);
        String token = nonNull(ex.getRequestHeaders().getFirst("mapzonetoken"));
        if (token.isEmpty()) token = r.get("token");
        String phone = tokens.get(token);
        JsonObject user = phone == null ? null : users.get(phone);
        JsonObject out;
        switch (path) {
            case "sms/send":
                out = sendCode(r.get("phone"));
                break;
            case "sms/check":
                out = checkCode(r.get("phone"), r.get("code")) ? ok(new JsonPrimitive(true)) : fail("1104", "验证码错误");
                break;
            case "user/checkPhone":
                out = ok(new JsonPrimitive(users.containsKey(r.get("phone"))));
                break;
            case "user/loginByCode":
                if (!checkCode(r.get("phone"), r.get("code"))) {
                    out = fail("1104", "验证码错误");
                } else {
                    out = ok(signIn(users.computeIfAbsent(r.get("phone"), p -> newUser(p, p))));
                }
                break;
            case "user/loginByPassword": {
                JsonObject found = users.get(r.get("phone"));
                out = found == null ? fail("1002", "账号不存在") : ok(signIn(found));
                break;
            }
            case "user/register":
                if (!checkCode(r.get("phone"), r.get("code"))) {
                    out = fail("1104", "验证码错误");
                } else if (users.containsKey(r.get("phone"))) {
                    out = fail("1003", "该手机号已注册");
                } else {
                    JsonObject created = newUser(r.get("phone"), r.get("user").isEmpty() ? r.get("phone") : r.get("user"));
                    if (!r.get("userName").isEmpty()) created.addProperty("userName", r.get("userName"));
                    users.put(r.get("phone"), created);
                    out = ok(JsonNull.INSTANCE);
                }
                break;
            case "user/resetPassword":
                out = checkCode(r.get("phone"), r.get("code")) ? ok(JsonNull.INSTANCE) : fail("1104", "验证码错误");
                break;
            case "wx/tokenKey":
                out = ok(new JsonPrimitive(UUID.randomUUID().toString()));
                break;
            case "wx/login":
                out = fail("1005", "微信登录不可用");
                break;
            default:
                out = user == null ? fail("106", "登录已失效，请重新登录") : signedIn(path, r, token, phone, user);
        }
        Exchanges.reply(ex, out);
    }

    /** The calls that need a signed-in account. */
    private JsonObject signedIn(String path, Exchanges.Request r, String token, String phone, JsonObject user) {
        Map<String, JsonObject> bound = devices.computeIfAbsent(phone, p -> new LinkedHashMap<>());
        switch (path) {
            case "user/detail":
                return ok(user);
            case "user/replaceToken":
                tokens.remove(token);
                return ok(signIn(user));
            case "user/changePassword":
                return ok(JsonNull.INSTANCE);
            case "user/update":
                for (String key : new String[]{"userName", "sex", "headAddr", "birthday", "weChatAccount", "user"}) {
                    if (!r.get(key).isEmpty()) user.addProperty(key, r.get(key));
                }
                // the profile screen sends the new name as "realname"
                if (!r.get("realname").isEmpty()) user.addProperty("userName", r.get("realname"));
                if (!r.get("phone").isEmpty() && !r.get("phone").equals(phone)) {
                    users.remove(phone);
                    user.addProperty("phone", r.get("phone"));
                    users.put(r.get("phone"), user);
                    tokens.replaceAll((t, p) -> p.equals(phone) ? r.get("phone") : p);
                    devices.put(r.get("phone"), devices.remove(phone));
                }
                return ok(JsonNull.INSTANCE);
            case "user/cancel":
                users.remove(phone);
                devices.remove(phone);
                tokens.values().removeIf(phone::equals);
                return ok(JsonNull.INSTANCE);
            case "device/list": {
                JsonArray list = new JsonArray();
                bound.values().forEach(list::add);
                return ok(list);
            }
            case "device/count": {
                JsonObject count = new JsonObject();
                count.addProperty("maxCount", MAX_UNBIND);
                count.addProperty("availableCount", MAX_UNBIND - unbinds.getOrDefault(phone, 0));
                return ok(count);
            }
            case "device/bind": {
                JsonObject device = new JsonObject();
                device.addProperty("deviceCode", r.get("deviceCode"));
                device.addProperty("deviceName", r.get("deviceName"));
                device.addProperty("lastLoginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                bound.put(r.get("deviceCode"), device);
                user.addProperty("isBindDevice", true);
                return ok(JsonNull.INSTANCE);
            }
            case "device/unbind":
                if (unbinds.getOrDefault(phone, 0) >= MAX_UNBIND) return fail("1006", "解绑次数已用完");
                if (bound.remove(r.get("deviceCode")) == null) return fail("1007", "设备未绑定");
                unbinds.merge(phone, 1, Integer::sum);
                user.addProperty("isBindDevice", !bound.isEmpty());
                return ok(JsonNull.INSTANCE);
            case "device/check":
                return ok(new JsonPrimitive(bound.containsKey(r.get("deviceCode"))));
            default:
                return fail("404", "未知接口：" + path);
        }
    }

    /** The entries into the app, [{userId, operatedTime:[...]}], added to each user's list. */
    private void access(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (tokens.get(nonNull(ex.getRequestHeaders().getFirst("Mapzonetoken"))) == null) {
            Exchanges.reply(ex, fail("106", "登录已失效，请重新登录"));
            return;
        }
        for (JsonElement record : JsonParser.parseString(body).getAsJsonArray()) {
            JsonObject r = record.getAsJsonObject();
            entries.computeIfAbsent(r.get("userId").getAsString(), u -> new JsonArray()).addAll(r.getAsJsonArray("operatedTime"));
        }
        Exchanges.reply(ex, fail("1000", ""));
    }

    private void tile(HttpExchange ex) throws IOException {
        Exchanges.Request r = Exchanges.read(ex);
        String path = ex.getRequestURI().getPath().substring(mspPrefix.length());
        JsonObject out;
        switch (path) {
            case "sms/send":
                out = sendCode(r.get("phone"));
                break;
            case "loginByCode":
                out = checkCode(r.get("phone"), r.get("code")) ? ok(tileUser(r.get("phone"))) : fail("1104", "验证码错误");
                break;
            case "login":
                out = r.get("user").isEmpty() ? fail("1002", "账号不存在") : ok(tileUser(r.get("user")));
                break;
            default:
                out = fail("404", "未知接口：" + path);
        }
        Exchanges.reply(ex, out);
    }

    private JsonObject tileUser(String account) {
        JsonObject user = tileUsers.computeIfAbsent(account, a -> {
            JsonObject created = new JsonObject();
            created.addProperty("userID", UUID.randomUUID().toString());
            created.addProperty("userName", a);
            created.addProperty("userTel", a);
            created.addProperty("zqcode", zoneCode);
            created.addProperty("zqInfo", "");
            created.addProperty("actionData", "");
            created.addProperty("user_type", "1");
            return created;
        });
        user.addProperty("token", UUID.randomUUID().toString());
        return user;
    }

    private JsonObject sendCode(String phone) {
        if (phone.isEmpty()) return fail("1001", "手机号为空");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("login server: SMS code for " + phone + " is " + code);
        return ok(JsonNull.INSTANCE);
    }

    private boolean checkCode(String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone));
    }

    private JsonObject newUser(String phone, String account) {
        JsonObject user = new JsonObject();
        user.addProperty("userID", String.valueOf(1 + random.nextInt(Integer.MAX_VALUE - 1))); // the app reads it as an int
        user.addProperty("user", account);
        user.addProperty("userName", account);
        user.addProperty("phone", phone);
        user.addProperty("ticket", "");
        user.addProperty("sex", "");
        user.addProperty("weChatAccount", "");
        user.addProperty("headAddr", "");
        user.addProperty("birthday", "");
        user.addProperty("userInfoJson", "");
        JsonObject free = new JsonObject();
        free.addProperty("rightsId", 1);
        free.addProperty("rightsName", "注册用户(免费)");
        free.addProperty("needPay", 0);
        free.add("expirationDate", JsonNull.INSTANCE);
        JsonArray rights = new JsonArray();
        rights.add(free);
        user.addProperty("userRightsJson", rights.toString());
        user.addProperty("isBindDevice", false);
        return user;
    }

    private JsonObject signIn(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("phone").getAsString());
        user.addProperty("token", token);
        return user;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", "200");
        out.addProperty("msg", "");
        out.add("data", data);
        return out;
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return out;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
