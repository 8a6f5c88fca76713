/*
 * Runs one worker thread of an offline tile download. It takes batches of tile keys from a shared
 * queue while the task stays queued, fetches each tile over OkHttp, and saves it as a WEBP file.
 * Outcomes are buffered and written to the DownloadDao as state 1 (success) or 3 (failure) after
 * each batch. The static activeWorkers counter tracks running workers, and the worker whose
 * decrement reaches zero reports the finished count through onStatusChanged. A listener must be
 * set before running, because onComplete, onError and onStatusChanged are called without a null
 * check.
 */
package cn.dradavo.mapzone.offline.download;

import app.map.tile.TileHttpClient;
import app.offline3.OfflineTileTask;
import app.offline3.TileBatchQueue;
import app.offline3.TileKey;
import app.util.ListUtils;
import app.util.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.TrafficStats;
import android.util.Log;

import com.calvira.dradavo.error.ContextTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import offline.DownloadDao;
import offline.tile.OfflineDownloadManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** 瓦片下载任务 */
public class TileDownloadWorker extends ContextTask {

  private final OfflineTileTask task;
  private final TileBatchQueue taskQueue;
  private final TileUrlProvider tilePaths;
  private final OkHttpClient httpClient;
  private final DownloadDao progressTracker;
  private Bitmap.CompressFormat compressFormat;
  private int quality;
  private DownloadCallback listener;
  /**
   * Shared by all workers and never assigned in this class, so it must be set before any worker
   * runs.
   */
  public static AtomicInteger activeWorkers;
  private List<TileKey> pendingSuccess;
  private List<TileKey> pendingFailure;

  private int batchSize;

  public TileDownloadWorker(
      TileBatchQueue taskQueue,
      OkHttpClient httpClient,
      OfflineTileTask task,
      DownloadDao progressTracker,
      int capacity) {
    super(null);
    this.taskQueue = taskQueue;
    this.httpClient = httpClient;
    this.progressTracker = progressTracker;
    // Paired with release() in finishBatch, so the DAO can close once no worker holds it.
    this.progressTracker.acquire();
    this.task = task;
    // Every tile is decoded and then re-encoded as WEBP at quality 78, whatever format the server
    // sent.
    this.compressFormat = Bitmap.CompressFormat.WEBP;
    this.quality = 78;
    this.tilePaths =
        new TileUrlProvider(
            task.getLayerName(), task.getBaseDir(), task.getMapName() + File.separator);
    this.pendingSuccess = new ArrayList<>(capacity);
    this.pendingFailure = new ArrayList<>(capacity);
    // Rounds completed / 50,000, for example 100,000 gives 2.5, which truncates to 2, and 10,000
    // gives 0.7, which truncates to 0; with 0, progress is reported after every successful tile.
    this.batchSize = (int) (task.getCompletedTiles() / 50000.0 + 0.5);
    if (this.batchSize < 0) {
      this.batchSize = 1;
    }
  }

  /**
   * Runs once at the end of run_try: it saves any leftover outcomes, lets the last active worker
   * report the DAO's finished count, and then gives up this worker's hold on the DAO.
   */
  private void finishBatch() {
    flushPending();
    if (activeWorkers.decrementAndGet() == 0) {
      listener.onStatusChanged(task, progressTracker.countFinished());
    }
    progressTracker.release();
    progressTracker.closeIfIdle();
  }

  /**
   * A response with no Content-Type is treated as an image; a lookup that throws counts as not an
   * image.
   */
  private boolean isImageResponse(Response response) {
    try {
      List<String> cts = response.headers("Content-Type");
      if (ListUtils.isEmpty(cts)) {
        return true;
      }
      String contentType = cts.get(0).toLowerCase();
      return contentType.contains("image/");
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  private void flushPending() {
    if (!pendingSuccess.isEmpty()) {
      progressTracker.updateState(pendingSuccess, 1);
      pendingSuccess.clear();
    }
    if (!pendingFailure.isEmpty()) {
      progressTracker.updateState(pendingFailure, 3);
      pendingFailure.clear();
    }
  }

  /**
   * Returns 0 for a saved tile, an existing file, or a "Can not find" body; -1 for an undecodable
   * body or an I/O error; -2 for a non-2xx status; -3 for connect or socket errors.
   */
  private int downloadTile(TileKey tileKey) {
    String url = tilePaths.buildUrl(tileKey);
    String tile_filePath = tilePaths.getTilePath(tileKey);
    int res = 0;
    File localFile = new File(tile_filePath);
    // An existing file counts as success without a request, so a resumed task skips tiles it has
    // already saved.
    if (localFile.exists()) {
      return res;
    }
    if (!localFile.getParentFile().exists()) {
      localFile.getParentFile().mkdirs();
    }
    Request request =
        new Request.Builder()
            .url(url)
            .addHeader("User-Agent", TileHttpClient.userAgent)
            .addHeader("Referer", TileHttpClient.referer)
            .build();
    Call call = httpClient.newCall(request);
    FileOutputStream fout = null;
    Response response = null;
    Bitmap bitmap = null;
    try {
      // Tags this thread's socket traffic so TrafficStats can attribute it.
      TrafficStats.setThreadStatsTag(13823);
      response = call.execute();
      ResponseBody body;
      if (!response.isSuccessful()) {
        res = -2;
        Logger.log("网络请求失败:\n http 返回码"+response.code()+"\n http 地址：" + url);
      } else {
        if (isImageResponse(response)) {
          body = response.body();
          // The whole tile is decoded in memory before it is compressed to the file; a null result
          // means the body was not a readable image.
          bitmap = BitmapFactory.decodeStream(body.byteStream(), null, null);
          if (bitmap == null) {
            String response2 = (body.string());
            if (!response2.contains("Can not find")) {
              res = -1;
            }
            Logger.log("获取瓦片失败:\n 返回信息" + response2+"\n http 地址：" + url);
          } else {
            fout = new FileOutputStream(localFile, false); // 不用追加
            if (!bitmap.compress(compressFormat, quality, fout)) {
              res = -1;
              localFile.delete();
            }
          }
        } else {
          String response2 = (response.body().string());
          if (!response2.contains("Can not find")) {
            res = -1;
          }
          Logger.log("获取瓦片失败:\n 返回信息" + response2+"\n http 地址：" + url);
        }
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      res = -1;
      Logger.log("下载瓦片失败:\n 错误信息："+Log.getStackTraceString(e)+"\n http 地址：" + url);
    } catch (ConnectException e) {
      res = -3;
      e.printStackTrace();
      Logger.log("下载瓦片失败:\n 错误信息："+Log.getStackTraceString(e)+"\n http 地址：" + url);
    } catch (SocketException e) {
      res = -3;
      e.printStackTrace();
      Logger.log("下载瓦片失败:\n 错误信息："+Log.getStackTraceString(e)+"\n http 地址：" + url);
    } catch (InterruptedIOException e) {
      res = -1;
      e.printStackTrace();
      Logger.log("下载瓦片失败:\n 错误信息："+Log.getStackTraceString(e)+"\n http 地址：" + url);
    } catch (IOException e) {
      res = -1;
      e.printStackTrace();
      Logger.log("下载瓦片失败:\n 错误信息："+Log.getStackTraceString(e)+"\n http 地址：" + url);
    } finally {
      // These steps run on every path, freeing the bitmap, the response and the file stream even
      // after an exception.
      if (bitmap != null) {
        bitmap.recycle();
      }
      if (response != null) {
        response.close();
      }
      if (fout != null) {
        try {
          fout.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return res;
  }

  @Override
  public void run_try(Context context) throws Exception {

    // Counted before the loop so the matching decrement in finishBatch sees every worker that
    // started.
    activeWorkers.getAndIncrement();

    int pendingCount = 0;
    int failCount = 0;

    // The loop stops when the task leaves the queued state or the queue returns null.
    while (task.isQueued()) {
      List<TileKey> batch = taskQueue.takeBatch();
      if (batch == null) {
        break;
      }
      int size = batch.size();
      for (int i = 0; i < size; i++) {
        TileKey tileKey = batch.get(i);

        if (!task.isQueued()) {
          break;
        }
        int downloadState = downloadTile(tileKey);
        if (downloadState != 0) {
          failCount++;
          // With a nonzero network status the tile is skipped without being recorded, and
          // onComplete stops the task.
          if (OfflineDownloadManager.getInstance().getNetworkStatus() != 0) {
            // 网络状态不为0时通知停止，不再重试该瓦片
            listener.onComplete(task);
            continue;
          } else {
            Log.e("TAG", "下载失败第" + failCount + "次");
            // The same tile is retried through i--: failCount reaches 1 to 5 on retries, and the
            // sixth failure records the tile as failed.
            if (failCount < 6) {
              // 重新请求当前瓦片
              i--;
              continue;
            } else {
              pendingFailure.add(tileKey);
              // Failures buffered in this batch are checked against 80% of its size, for example a
              // batch of 10 triggers onError at the ninth failure and the rest of the batch is
              // dropped.
              if (pendingFailure.size() > size * 0.8) {
                listener.onError(task);
                break;
              }
            }
          }
        } else {
          pendingSuccess.add(tileKey);
          pendingCount++;
          // Reports progress every batchSize successes; pendingCount lives outside the batch loop,
          // so a remainder carries into the next batch.
          if (pendingCount >= batchSize) {
            if (listener != null) {
              listener.onProgress(pendingCount);
            }
            pendingCount = 0;
          }
        }
        failCount = 0;
      }
      // Outcomes are written after each batch, so the stored state is never more than one batch
      // behind.
      flushPending();
    }
    finishBatch();
  }

  public void setListener(DownloadCallback listener) {
    this.listener = listener;
  }

  public interface DownloadCallback {
    void onProgress(long successes);

    void onError(OfflineTileTask task);

    void onComplete(OfflineTileTask task);

    void onStatusChanged(OfflineTileTask task, long finishCount);
  }
}
