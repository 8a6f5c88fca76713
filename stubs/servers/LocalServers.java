/*
 * Starts every stand-in server of stubs/servers on this machine at once (the outside servers the
 * app talks to; each file says what it stands in for):
 *   http://127.0.0.1:<servers.port, 8090>  update (servers.update), sign-in (servers.login), data
 *        transfer (servers.transfer), administrative areas (servers.zones), tiles (servers.tiles),
 *        image classification (servers.recognition), volume-model files (servers.volmodels), log
 *        upload (servers.feedback), membership store (servers.pay, answers unpaid)
 *   https://127.0.0.1:<licence.port, 8443> licence (servers.licence, always refuses)
 *   smtp 127.0.0.1:<mail.port, 2525>       mail receiver (servers.feedback.MailReceiver)
 *   http://127.0.0.1:<qr.port, 8091>       QR transfer station (servers.qr)
 *   http://127.0.0.1:<places.port, 8092>   place search (servers.places)
 *   and on the http port: forest/grass analysis (servers.analysis; its submissions in analysis.json)
 * The app's app_settings.conf points it at these addresses. Data folders: the system property
 * "servers.dir" (default ./server-data) holds update-release/, pay-products.json, tiles/,
 * zones.json, places.json, transfer/, feedback/, mail/ and qr/; each can be set on its own by the
 * property the server's file names. The licence key store is "licence.keystore" (default
 * stubs/servers/licence/licence.p12) and the volume-model files "volmodels.dir" (default the data
 * set stubs/servers/volmodels/data), so run it from the checkout.
 * Run: java -cp <classes and class path> servers.LocalServers
 */
package servers;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.InetSocketAddress;

import servers.analysis.AnalysisServer;
import servers.feedback.FeedbackServer;
import servers.feedback.MailReceiver;
import servers.licence.LicenceServer;
import servers.login.LoginServer;
import servers.pay.PayServer;
import servers.places.PlaceServer;
import servers.qr.QrTransferStation;
import servers.recognition.RecognitionServer;
import servers.tiles.TileServer;
import servers.transfer.TransferServer;
import servers.update.UpdateServer;
import servers.volmodels.VolumeModelServer;
import servers.zones.ZoneServer;

public class LocalServers {
    static final String ACCUMULATION = "/accumulation/";

    public HttpServer http;
    public HttpsServer https;
    public LoginServer login;
    public MailReceiver mail;
    public QrTransferStation qr;
    public PlaceServer places;

    public static void main(String[] args) throws Exception {
        LocalServers servers = new LocalServers();
        servers.start(new File(System.getProperty("servers.dir", "server-data")));
        System.out.println("stand-in servers on 127.0.0.1: http " + servers.http.getAddress().getPort()
                + ", licence https " + servers.https.getAddress().getPort() + ", smtp "
                + System.getProperty("mail.port", "2525") + ", QR station code " + servers.qr.qrContent(true));
    }

    public void start(File root) throws Exception {
        int port = Integer.parseInt(System.getProperty("servers.port", "8090"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        new UpdateServer(port, dir("update.dir", root, "update-release")).mount(http);
        new PayServer(port, dir("pay.products", root, "pay-products.json")).mount(http);
        ZoneServer zones = new ZoneServer(dir("zones.file", root, "zones.json"));
        zones.mount(http, System.getProperty("zones.path", ""));
        login = new LoginServer("/lcszdt/msp/", zones.rootCode());
        login.mount(http);
        TransferServer transfer = new TransferServer(dir("transfer.dir", root, "transfer"), login::isSignedIn);
        TileServer tiles = new TileServer(dir("tiles.dir", root, "tiles"), login::isTileSignedIn);
        tiles.mount(http);
        // Every path no other stand-in holds: the data service's calls under the service's prefix.
        // The stand-volume module's base (app_settings.conf's accumulation_service_url) is
        // /accumulation/ here, since it joins some paths with a doubled slash, which this server
        // can't take at the start of a path: its calls, and any other path with doubled slashes,
        // are sent on (308) to the same path at the root with single slashes, where the pay, log
        // and other stand-ins answer.
        http.createContext("/", ex -> {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith(ACCUMULATION) || path.contains("//")) {
                String query = ex.getRequestURI().getRawQuery();
                String target = path.startsWith(ACCUMULATION) ? path.substring(ACCUMULATION.length() - 1) : path;
                ex.getResponseHeaders().set("Location", target.replaceAll("/{2,}", "/") + (query == null ? "" : "?" + query));
                ex.sendResponseHeaders(308, -1);
                ex.close();
            } else if (path.contains("/geoLocation/rest/zq/queryAddressAll/")) {
                zones.addressAll(ex);
            } else if (path.contains("/geoLocation/rest/zq/")) {
                zones.zone(ex);
            } else if (path.endsWith(TileServer.ONLINE_LAYERS)) {
                tiles.onlineLayers(ex);
            } else {
                transfer.handle(ex);
            }
        });
        new RecognitionServer().mount(http);
        new VolumeModelServer(new File(System.getProperty("volmodels.dir", VolumeModelServer.DATA))).mount(http);
        new FeedbackServer(dir("feedback.dir", root, "feedback")).mount(http);
        new AnalysisServer(dir("analysis.file", root, "analysis.json")).mount(http);
        http.start();

        File keyStore = new File(System.getProperty("licence.keystore", "stubs/servers/licence/licence.p12"));
        https = LicenceServer.https(Integer.parseInt(System.getProperty("licence.port", "8443")), keyStore, "changeit".toCharArray());
        new LicenceServer("/dlxkpt/license/").mount(https);
        https.start();

        mail = new MailReceiver(Integer.parseInt(System.getProperty("mail.port", "2525")), dir("mail.dir", root, "mail"));
        mail.start();
        qr = new QrTransferStation(Integer.parseInt(System.getProperty("qr.port", "8091")), dir("qr.dir", root, "qr"));
        qr.start();
        places = new PlaceServer(dir("places.file", root, "places.json"));
        places.start(Integer.parseInt(System.getProperty("places.port", "8092")));
    }

    public void stop() throws Exception {
        http.stop(0);
        https.stop(0);
        mail.stop();
        qr.stop();
        places.stop();
    }

    private static File dir(String property, File root, String name) {
        return new File(System.getProperty(property, new File(root, name).getPath()));
    }
}
