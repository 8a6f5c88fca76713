/*
 * Provides one shared OkHttp client, a connectivity check, and a helper that streams a response
 * body to disk while reporting byte progress. writeResponseToFile is package-private, so only code
 * in app.util calls it. Its I/O errors are printed and rethrown to the caller.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import rf.ProgressListener;

public class HttpDownloader {

    private static OkHttpClient httpClient;

    /**
     * Built once under the class lock and reused, so all callers share one client and its
     * connection pool. Connect, read and write each get a 90-second timeout, and failed
     * connections are retried.
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(90, TimeUnit.SECONDS)
                    .readTimeout(90, TimeUnit.SECONDS)
                    .writeTimeout(90, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return httpClient;
    }
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself available; this does not
        // prove a remote host can be reached.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }
    /**
     * 把 ResponseBody 写入到 savePath
     */
    static void writeResponseToFile(ResponseBody body, String savePath, ProgressListener<String> listener) throws IOException {
        // OkHttp reports -1 when the length is unknown, so progress then reads like "16384/-1".
        long total = body.contentLength();

        InputStream is = body.byteStream();
        File file = new File(savePath);
        File parent = file.getParentFile();

        // Missing parent folders are created first so FileOutputStream can open the file.
        if(!parent.exists()){
            parent.mkdirs();
        }
        FileOutputStream os = null;

        try {
            os = new FileOutputStream(file);
            byte[] buffer = new byte[1024*16];
            int len;
            long written = 0;
            // Progress is sent on the calling thread after every chunk of up to 16 KiB, e.g.
            // "16384/100000" after the first full read.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                written += len;
                // 回调 更新进度
                listener.onProgress(written + "/" + total);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
