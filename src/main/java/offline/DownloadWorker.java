/*
 * Background producer that keeps claiming batches of pending tiles from a DownloadDao and offering
 * them to a TileBatchQueue while its task stays queued. It registers with the DAO on construction
 * and deregisters when the run ends. It then lets the DAO close its connection if no other worker
 * is registered.
 */
package offline;

import android.content.Context;

import app.offline3.OfflineTileTask;
import app.offline3.TileBatchQueue;
import app.offline3.TileKey;

import com.calvira.dradavo.error.ContextTask;

import java.util.List;

public class DownloadWorker extends ContextTask {
    private final int batchSize;
    private OfflineTileTask task;

    private TileBatchQueue callback;

    private DownloadDao dao;

    public DownloadWorker(TileBatchQueue callback, DownloadDao dao, OfflineTileTask offlineTileTask, int batchSize) {
        super(null);
        this.callback = callback;
        this.batchSize = batchSize;
        this.dao = dao;
        dao.acquire();
        this.task = offlineTileTask;
    }

    @Override
    public void run_try(Context context) throws Exception {
        while(task.isQueued()) {
            List<TileKey> tileList = dao.fetchPending(batchSize);
            // 没有更多数据
            if (tileList.isEmpty()) {
                // An empty batch means no pending rows remain, so the loop ends.
                break;
            }
            // 尝试队列放入数据
            boolean res = callback.offerBatch(tileList);
            // Offers the same batch again without pausing until the queue accepts it or the task
            // leaves the queued state.
            while(!res && task.isQueued()) {
                res = callback.offerBatch(tileList);
            }
        }
        // The queue is closed when the run ends unless the task was stopped.
        if(!task.isStopped()){
            callback.close();
        }
        finish();
    }


    private void finish() {
        dao.release();
        dao.closeIfIdle();
    }
}
