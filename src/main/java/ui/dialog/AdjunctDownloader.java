/*
 * Fetches an attachment whose file is not on this device from the data service: a POST of the
 * attachment's guid, folder and file name to the service's downloadAdjunct.do (the counterpart of
 * the uploadAdjunct.do that sends attachments up), written to the attachment's local path. The
 * download runs on a worker thread; progress, errors and the result reach the listeners on the
 * main thread. Without a configured service address nothing is requested and the error is
 * "No address".
 */
package ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import adjunct.AdjunctItem;
import app.backup2.ServerConfig;
import app.util.AppSettings;
import app.util.HttpDownloader;
import attachment.AttachmentFile;
import cn.dradavo.mapzone.login.bean.LoginSet;
import filemodel.FileInfo;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AdjunctDownloader {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ProgressListener {
        /** Bytes in all (0 when the server doesn't say) and bytes so far. */
        void onProgress(float total, float current);

        void onError(String msg);
    }

    /** Told how the download or the loading of an attachment ended; each listener takes its own. */
    public interface DownloadListener {
        default void onDownloadFinish(AdjunctItem adjunct) {
        }

        default void onLoadSucceeded(FileInfo adjunct) {
        }

        default void onLoadFailed(int position, String message, FileInfo adjunct) {
        }
    }

    public interface DownloadCallback {
        void onSuccess(AdjunctItem adjunct);
    }

    public interface ItemCallback {
        void onDownloaded(AdjunctItem adjunct);
    }

    public interface AttachmentCallback {
        void onDownloaded(AttachmentFile file);
    }

    /** What to do on the main thread once the file is in place. */
    private interface Done {
        void run();
    }

    public static void startDownload(Activity activity, final AdjunctItem adjunct, String path,
                                     final DownloadListener listener, ProgressListener progress) {
        fetch(adjunct.getMzGuid(), adjunct.getFolderName(), adjunct.getFileName(), path, progress, new Done() {
            @Override
            public void run() {
                listener.onDownloadFinish(adjunct);
            }
        });
    }

    public static void download(Context context, final AdjunctItem adjunct, String path,
                                final DownloadCallback callback, ProgressListener progress) {
        fetch(adjunct.getMzGuid(), adjunct.getFolderName(), adjunct.getFileName(), path, progress, new Done() {
            @Override
            public void run() {
                callback.onSuccess(adjunct);
            }
        });
    }

    /** Downloads to the path that the attachment views read the item's file from. */
    public static void download(Context context, final AdjunctItem adjunct, final ItemCallback callback) {
        fetch(adjunct.getMzGuid(), adjunct.getFolderName(), adjunct.getFileName(), localPath(context, adjunct), null,
                new Done() {
                    @Override
                    public void run() {
                        callback.onDownloaded(adjunct);
                    }
                });
    }

    public static void download(Context context, final AttachmentFile file, final AttachmentCallback callback) {
        fetch(file.getMzguid(), file.getDirectory(), file.getName(), file.getPath(), null, new Done() {
            @Override
            public void run() {
                callback.onDownloaded(file);
            }
        });
    }

    /**
     * The folder of a custom photo path setting under the project, else the attachment folder's
     * photos when no map key prefix is set, else the project's attachment folder and the item's
     * folder.
     */
    private static String localPath(Context context, AdjunctItem adjunct) {
        AppSettings settings = AppSettings.getInstance();
        SharedPreferences preferences = context.getSharedPreferences("MAPZONE_3_SETTING", Context.MODE_PRIVATE);
        String customPath = preferences.getString("CUSTOMPHOTOPATH", "");
        if (!TextUtils.isEmpty(customPath)) {
            return settings.getProjectDir() + File.separator + customPath + File.separator
                    + adjunct.getFolderName() + "/" + adjunct.getFileName();
        }
        if (TextUtils.isEmpty(settings.getMapKeyPrefix())) {
            return settings.getAttachmentDir() + "/照片/" + "/" + adjunct.getFileName();
        }
        return settings.getProjectDir() + File.separator + "附件" + File.separator
                + adjunct.getFolderName() + "/" + adjunct.getFileName();
    }

    private static void fetch(final String guid, final String folder, final String name, final String path,
                              final ProgressListener progress, final Done done) {
        if (TextUtils.isEmpty(ServerConfig.getServerAddress())) {
            error(progress, "No address");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(guid, folder, name, new File(path), progress);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            done.run();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    error(progress, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    private static void download(String guid, String folder, String name, File target,
                                 final ProgressListener progress) throws IOException {
        FormBody body = new FormBody.Builder()
                .add("mzguid", guid == null ? "" : guid)
                .add("folder", folder == null ? "" : folder)
                .add("name", name == null ? "" : name)
                .build();
        Request.Builder builder = new Request.Builder()
                .url(ServerConfig.buildServiceUrl() + "downloadAdjunct.do")
                .post(body);
        String token = LoginSet.userInfo.getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", token);
        }
        try (Response response = HttpDownloader.getHttpClient().newCall(builder.build()).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                throw new IOException("HTTP " + response.code());
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            final float total = responseBody.contentLength();
            File part = new File(target.getPath() + ".part");
            long done = 0;
            try (InputStream in = responseBody.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (progress != null) {
                        final float current = done;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progress.onProgress(total > 0 ? total : current, current);
                            }
                        });
                    }
                }
            }
            if (!part.renameTo(target)) {
                throw new IOException("Cannot write " + target);
            }
        }
    }

    private static void error(final ProgressListener progress, final String message) {
        if (progress == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progress.onError(message);
            }
        });
    }
}
