/*
 * Describes one offline map tile download: its area as a geometry, the zoom levels in tileIds, the
 * tile matrix, an integer state code and progress counts. During construction, loadProgress opens
 * the task's database file in the shared offline folder to restore completedTiles and
 * progressCounter. If that file is missing, empty or unreadable, progress is reset and the state
 * becomes 7. getTiles turns the area's bounding box into one TileRange per zoom level. The is*
 * methods only group state codes and never change the state.
 */
package app.offline3;

import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.map.tile.TileMatrix;
import app.map.tile.TileRange;
import app.util.AppSettings;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import offline.DownloadDao;

public class OfflineTileTask {
    long taskId;//任务id，也是作为数据库的Id
    /**
     * The is* methods define which codes count as which group, and some codes fall in two groups:
     * 5 is both queued and downloading, and 7 is both downloading and stopped.
     */
    int state;
    String cachePath;
    String taskName;
    String baseDir;
    String layerName;
    String mapName;
    /**
     * Zoom levels to fetch; buildTilePoints yields one TileRange for each entry.
     */
    int[] tileIds;
    TileMatrix tileSource;
    Geometry2 region;
    long createTime;
    /**
     * Never survives construction: loadProgress always replaces it, either with the database row
     * count or with 0.
     */
    long completedTiles;
    /**
     * Not computed here; it stays 0 until setTotalTiles is called.
     */
    private long totalTiles;
    /**
     * Kept apart from state, and no state code reflects it.
     */
    private boolean paused = false;
    /**
     * Shared atomic count that callers can advance concurrently; getProgressCounter hands out this
     * same instance.
     */
    private AtomicInteger progressCounter;

    public OfflineTileTask(String taskName, String baseDir, String layerName, String mapName, int[] tileIds, TileMatrix tileSource, Geometry2 region) {
        // New tasks start with id -1 and state 6, so construction looks for TaskTilesInfo_-1.zdb.
        // If that file is absent, the state becomes 7 at once.
        this(-1L, taskName, baseDir, layerName, mapName, tileIds, tileSource, region, System.currentTimeMillis(), -1L, 6);
    }

    private void resetProgress() {
        this.completedTiles = 0L;
        this.progressCounter = new AtomicInteger(0);
        // This overrides whatever state the constructor received.
        this.state = 7;
    }

    private boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Uses only the envelope of region, so tiles inside the bounding box but outside an irregular
     * shape are included. For example, tileIds {10, 12} gives two ranges, in that order. A null
     * region throws NullPointerException.
     */
    public static List<TileRange> buildTilePoints(Geometry2 region, int[] tileIds, TileMatrix source) {
        List<TileRange> indices = new ArrayList();
        Envelope envelope = region.getEnvelope();
        double left = envelope.getMinX();
        double right = envelope.getMaxX();
        double bottom = envelope.getMinY();
        double top = envelope.getMaxY();

        for (int zoom : tileIds) {
            // The bounds are passed as the x range, then the y range.
            indices.add(source.getTileRange(zoom, left, right, bottom, top));
        }

        return indices;
    }

    private void loadProgress() {
        // getOfflineDir already ends with '/', and the file name depends on the current taskId.
        String dbPath = this.getOfflineDir() + this.getDatabaseName();
        if (fileExists(dbPath)) {
            try {
                DownloadDao downloadDao = new DownloadDao(dbPath);
                // completedTiles counts every row, while progressCounter below takes only
                // countFinished, so the two can differ.
                this.completedTiles = downloadDao.countAll();
                // An existing but empty database is handled like a missing one.
                if (this.completedTiles == 0L) {
                    downloadDao.closeIfIdle();
                    resetProgress();
                } else {
                    // The long count is narrowed to int and wraps beyond Integer.MAX_VALUE.
                    this.progressCounter = new AtomicInteger((int) downloadDao.countFinished());
                    downloadDao.closeIfIdle();
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.resetProgress();
            }
        } else {
            this.resetProgress();
        }

    }

    /**
     * Codes 5, 6 and 7 all collapse to 7, and every other code, including failed or cancelled,
     * becomes 2.
     */
    public void refreshState() {
        if (this.isDownloading()) {
            this.state = 7;
        } else {
            this.state = 2;
        }

    }

    public boolean isQueued() {
        return this.state == 1 || this.state == 5;
    }

    public boolean isCancelled() {
        return this.state == 8;
    }

    public boolean isStopped() {
        return this.state == 2 || this.state == 7;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isFailed() {
        return this.state == 9;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by taskId alone, so two unsaved tasks that both have id -1 compare equal.
        return o instanceof OfflineTileTask ? ((OfflineTileTask) o).taskId == this.taskId : false;
    }

    public int getTaskIndex() {
        if (this.taskName.contains("任务")) {
            // Takes the text between the first 任务 and the next ')'. For example, "下载(任务3)" splits
            // into "3)", then "3", and gives 3; a non-numeric piece is printed and gives 0.
            String numStr = this.taskName.split("任务")[1].split("\\)")[0];

            try {
                return Integer.parseInt(numStr);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * For example, {10, 12, 14} becomes "10,12,14", and an empty array gives "".
     */
    public String joinTileIds() {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        int[] ids = this.tileIds;
        int count = ids.length;

        for (int idx = 0; idx < count; ++idx) {
            int id = ids[idx];
            if (first) {
                first = false;
            } else {
                builder.append(",");
            }

            builder.append(Integer.toString(id));
        }

        return builder.toString();
    }

    public String formatCreateTime() {
        // A new formatter is built on every call, using the default time zone, so no instance is
        // shared between callers.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(this.createTime));
    }

    public OfflineTileTask(long taskId, String taskName, String baseDir, String layerName, String mapName, int[] tileIds, TileMatrix tileSource, Geometry2 region, long createTime, long completedTiles, int state) {
        this.taskId = taskId;
        this.state = state;
        this.cachePath = "";
        this.taskName = taskName;
        this.baseDir = baseDir;
        this.layerName = layerName;
        this.mapName = mapName;
        this.tileIds = tileIds;
        this.tileSource = tileSource;
        this.region = region;
        this.createTime = createTime;
        this.completedTiles = completedTiles;
        this.progressCounter = new AtomicInteger(0);
        // Runs last because it reads taskId and overwrites completedTiles, progressCounter and
        // possibly state set above.
        this.loadProgress();
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setTotalTiles(long totalTiles) {
        this.totalTiles = totalTiles;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCompletedTiles(long completedTiles) {
        this.completedTiles = completedTiles;
    }

    public byte[] getRegionData() {
        return this.region != null ? this.region.toBytes() : null;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public List<TileRange> getTiles() {
        // Recomputed on every call; nothing is cached.
        return buildTilePoints(this.region, this.tileIds, this.tileSource);
    }

    public AtomicInteger getProgressCounter() {
        return this.progressCounter;
    }

    public String getMapName() {
        return this.mapName;
    }

    public Geometry2 getRegion() {
        return this.region;
    }

    public String getCachePath() {
        return this.cachePath;
    }

    public long getTaskId() {
        return this.taskId;
    }

    public int getNotificationId() {
        // Adds 100023 to the id and narrows it to int, so a task with id -1 gets 100022.
        return (int) (this.taskId + 100023L);
    }

    public TileMatrix getTileSource() {
        return this.tileSource;
    }

    public String getLayerName() {
        return this.layerName;
    }

    public long getTotalTiles() {
        return this.totalTiles;
    }

    public int getState() {
        return this.state;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public long getCompletedTiles() {
        return this.completedTiles;
    }

    public String getBaseDir() {
        return this.baseDir;
    }

    public String getOfflineDir() {
        // Every task uses the same folder, built from the app root path.
        return AppSettings.getInstance().getRootDir() + "/" + "离线地图" + "/";
    }

    public String getDatabaseName() {
        // Changing taskId later changes this name, but loadProgress has already read the file for
        // the old id.
        return "TaskTilesInfo_" + this.taskId + ".zdb";
    }

    public boolean isDownloading() {
        return this.state == 6 || this.state == 5 || this.state == 7;
    }

    public boolean isPreparing() {
        return this.state == 3;
    }
}
