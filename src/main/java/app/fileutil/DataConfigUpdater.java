/*
 * Fetches the platform's data-config update package for this app (StartActivity's automatic
 * download): in the background it asks the app's service (ServerConfig.buildServiceUrl, which the
 * settings point at) for dataconfig/<configName>.zip and keeps the answer as
 * <dataDir>/数据更新/<configName>.zip, where DataUpdater applies it when a project opens. Without
 * a network, or when the service has no package, nothing is kept.
 */
package app.fileutil;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.backup2.ServerConfig;
import app.util.HttpDownloader;
import app.util.Logger;
import okhttp3.Request;
import okhttp3.Response;

public class DataConfigUpdater {
    private final String configName;
    private final String dataDir;
    private final Context context;

    public DataConfigUpdater(String configName, String dataDir, Context context) {
        this.configName = configName;
        this.dataDir = dataDir;
        this.context = context;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "数据配置下载").start();
    }

    /** Returns true when a package was received and kept. */
    boolean download() {
        if (!HttpDownloader.isNetworkAvailable(context)) {
            Logger.log("数据配置下载：网络不可用");
            return false;
        }
        File dir = new File(dataDir, DataUpdater.UPDATE_DIR);
        File target = new File(dir, configName + ".zip");
        File part = new File(dir, configName + ".zip.part");
        try {
            String url = ServerConfig.buildServiceUrl() + "dataconfig/" + configName + ".zip";
            Request request = new Request.Builder().url(url).build();
            try (Response response = HttpDownloader.getHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    Logger.log("数据配置下载：没有可用的配置，" + response.code());
                    return false;
                }
                dir.mkdirs();
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            if (target.exists()) {
                target.delete();
            }
            return part.renameTo(target);
        } catch (Exception e) {
            Logger.log("数据配置下载失败：" + e);
            part.delete();
            return false;
        }
    }
}
