package project;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.RuntimeEnvironment;

import app.backup2.ServerConfig;
import app.fieldcheck.LoginHelper;
import cn.dradavo.mapzone.login.module.LoginModule;
import config.AppConfig;
import servers.LocalServers;

/**
 * The server stand-ins (servers.LocalServers) on free ports of this machine, with their data in a
 * temporary folder: two schemes, each with a province and its two counties as scopes and the default
 * project as package, and the areas of those two provinces and four counties.
 */
public final class StandInServers {
    public final LocalServers servers = new LocalServers();
    public final File dir;

    public StandInServers() throws Exception {
        dir = Files.createTempDirectory("servers").toFile();
        StringBuilder zones = new StringBuilder();
        StringBuilder schemes = new StringBuilder();
        String[][] provinces = {{"14", "山西省", "140105", "小店区", "140106", "迎泽区", "112"}, {"62", "甘肃省", "620102", "城关区", "620103", "七里河区", "103"}};
        for (String[] p : provinces) {
            int id = Integer.parseInt(p[0]);
            double x = Double.parseDouble(p[6]);
            zones.append(zone(id, 0, p[0], p[1], 1, x, 35, 2)).append(zone(id * 10 + 1, id, p[2], p[3], 3, x, 36, 0.2))
                    .append(zone(id * 10 + 2, id, p[4], p[5], 3, x + 0.5, 36, 0.2));
            schemes.append(",{\"schemeID\":\"").append(id).append("\",\"schemeName\":\"").append(p[1]).append("森林资源调查\",\"createTime\":\"2024-03-01 09:00:00\",\"package\":\"")
                    .append(id).append(".zip\",\"topScopeCodes\":[{\"lableName\":\"行政区\",\"subScopes\":[").append(scope(p[0], p[1], scope(p[2], p[3], "")
                    + "," + scope(p[4], p[5], ""))).append("]}]}");
            pack(new File(dir, "transfer/schemes/" + id + ".zip"));
        }
        write(new File(dir, "zones.json"), "{\"downloadLevels\":[1,3],\"zones\":[" + zones.substring(1) + "]}");
        write(new File(dir, "transfer/schemes.json"), "[" + schemes.substring(1) + "]");
        for (String port : new String[]{"servers.port", "licence.port", "mail.port", "qr.port", "places.port"}) System.setProperty(port, "0");
        servers.start(dir);
    }

    private static String zone(int id, int pid, String code, String name, int level, double x, double y, double size) {
        return ",{\"id\":" + id + ",\"pid\":" + pid + ",\"code\":\"" + code + "\",\"name\":\"" + name + "\",\"level\":" + level
                + ",\"shape\":\"POLYGON ((" + x + " " + y + ", " + (x + size) + " " + y + ", " + (x + size) + " " + (y + size) + ", "
                + x + " " + y + "))\"}";
    }

    private static String scope(String code, String name, String children) {
        return "{\"scopeCode\":\"" + code + "\",\"scopeID\":\"" + code + "\",\"scopeName\":\"" + name + "\",\"subScopes\":[" + children + "]}";
    }

    private static void pack(File zip) throws Exception {
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"LDT.zdb", "默认工程.mzmap"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(Files.readAllBytes(new File("src/main/assets/默认工程/" + name).toPath()));
            }
        }
    }

    static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** After the start has read app_settings.conf: the app is pointed at these servers. */
    public void point() {
        String address = "127.0.0.1:" + servers.http.getAddress().getPort();
        ServerConfig.setServerAddress(address);
        AppConfig.getInstance().setServerAddress(address);
        ServerConfig.platformUrl = "http://" + address;
    }

    /** Pointed at these servers and signed in with the phone's SMS code. */
    public void signIn(String phone) {
        point();
        LoginHelper.initLoginService(RuntimeEnvironment.getApplication());
        LoginModule.getInstance().getVerifyCode(phone);
        LoginModule.getInstance().phoneLogin(phone, servers.login.lastCode(phone), null);
    }

    public void stop() throws Exception {
        servers.stop();
    }
}
