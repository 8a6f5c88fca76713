package accum;

import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.dictionary.DictionaryManager;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import app.backup2.ServerConfig;
import cn.dradavo.mapzone.login.bean.LoginSet;
import servers.volmodels.VolumeModelServer;

/**
 * A signed-in user's module as after login: the volume-model server stand-in serves its data set,
 * login's "initMzDir" makes the module fetch the parameter file and open its databases. With
 * modelChosen, the area model 1401 (山西省, 14) is the one chosen on an earlier run, else none.
 */
final class VolumeModels {
    private VolumeModels() {
    }

    static HttpServer signIn(AppApplication app, boolean modelChosen) throws Exception {
        return signIn(app, modelChosen, new File(VolumeModelServer.DATA));
    }

    /** As above, the stand-in serving the parameter files of the folder models. */
    static HttpServer signIn(AppApplication app, boolean modelChosen, File models) throws Exception {
        app.initThirdPartySdks(); // as the start does
        LoginSet.userInfo.setToken("t");
        LoginSet.userInfo.setUserID("1001");
        LoginSet.userInfo.setUser("13800000000");
        LoginSet.userInfo.setUserName("张三");
        app.getConfigParamSharedPre().setString("zqCode", modelChosen ? "14" : "");
        app.getConfigParamSharedPre().setString("m_id", modelChosen ? "1401" : "");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        new VolumeModelServer(models).mount(http);
        http.start();
        ServerConfig.volumeModelUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        app.onEventMainThread("initMzDir"); // login's event, to this Application
        waitFor(() -> DBManager.getInstance().isUserBaseOpen()
                && (!modelChosen || DictionaryManager.getInstance().getDictionary("SPECIES") != null));
        return http;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }
}
