/*
 * Deletes an offline task's tile files that lie inside the task's region. run_try walks the task's
 * tile ranges. Small ranges are wiped outright. Larger ones get a mask bitmap with one pixel per
 * tile: the region's polygon rings become a Path (buildPath, ringToPath), renderMask fills it, and
 * deleteMaskTiles deletes the tile file of every non-zero pixel. The cancelled flag set by cancel
 * is polled between steps and per pixel, and its final value is passed to the callback.
 */
package offline.tile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import app.geometry.Geometry2;
import app.geometry.GeometryType;
import app.geometry.MultiPolygonGeometry;
import app.geometry.PolygonGeometry;
import app.map.render.MapGeometryUtils;
import app.map.tile.TileMatrix;
import app.map.tile.TileRange;
import app.offline3.OfflineTileTask;

import com.lorvetec.api.geometry.mzMultiPolygon;
import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.geometry.mzRing;
import com.calvira.dradavo.error.ContextTask;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * 按多边形区域删除离线瓦片的任务
 * 
 * @ClassName: MaskTileTask
 */
public class MaskTileTask extends ContextTask {

    /** 离线瓦片任务 */
    private final OfflineTileTask task;

    /** 离线瓦片下载目录名字 */
    private final String dir;

    /** 当前任务是否被中断 */
    private volatile boolean cancelled;

    /** 回调 */
    private Callback2 callback;

    /**
     * The directory prefix is the map name plus a separator, so every tilePath result starts with
     * that name; the callback may be null and is checked before use.
     */
    public MaskTileTask(OfflineTileTask task, Callback2 callback) {
        super(null);
        this.task = task;
        this.dir = task.getMapName() + File.separator;
        this.callback = callback;
    }

    // 删除范围内的所有瓦片文件
    private void deleteTiles(TileRange r) {
        // Deletes every existing file in the inclusive row and column span; unlike deleteMaskTiles
        // it never polls cancelled, so a range it starts is always finished.
        int level = r.level;
        long st = System.currentTimeMillis();
        for (int row = r.minRow; row <= r.maxRow; row++) {
            for (int col = r.minCol; col <= r.maxCol; col++) {

                String path = tilePath(col, row, level);
                File f = new File(path);
                if (f.exists()) {
                    f.delete();
                }
            }
        }

        long used = System.currentTimeMillis() - st;
        Log.i("TAG", "保存瓦片" + r.getTileCount() + "张  耗时:" + used);
    }

    // 按掩膜位图删除瓦片文件
    private void deleteMaskTiles(ByteBuffer mask, int width, int height, int level, int leftCol, int topRow) {
        long st = System.currentTimeMillis();
        // The mask is read row-major with stride width through absolute get calls, so the position
        // copyPixelsToBuffer left does not matter; the labeled break exits both loops at once on
        // cancel.
        outer:
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {

                if (cancelled) {
                    break outer;
                }

                // 非零表示该瓦片位于多边形内
                byte mark = mask.get(offset + x);
                if (mark != 0) {
                    // Pixel (x, y) is tile (leftCol + x, topRow + y); for example, leftCol 9 and x
                    // 3 give column 12.
                    int col = leftCol + x;
                    int row = topRow + y;
                    String path = tilePath(col, row, level);
                    File f = new File(path);
                    if (f.exists()) {
                        f.delete();
                    }
                }
            }
        }

        long used = System.currentTimeMillis() - st;
        Log.i("TAG", "保存瓦片" + width * height + "张  耗时:" + used);
    }

    // region 生成掩膜

    /**
     * 按当前级别的分辨率处理几何数据
     */
    private static void applyStyle(TileMatrix matrix, Geometry2 geo, int level) {
        // Only polygon and multipolygon types are passed on, with this level's resolution and a
        // fixed 1.0; every other type falls through unchanged.
        double res = matrix.getResolution(level);
        GeometryType type = geo.getGeometryType();

        switch (type) {
        case GeometryTypePolygon:
            MapGeometryUtils.extractPolygon(geo, res, 1.0);
            break;

        case GeometryTypeMultiPolygon:
            MapGeometryUtils.extractMultiPolygon(geo, res, 1.0);
            break;

        default:
            break;
        }
    }

    // 生成多边形或者多重多边形的路径对象
    private static Path buildPath(Geometry2 geo, TileMatrix matrix, int level, int col0, int row0) {
        // If geo is neither wrapper class, or its native object has another type, the path stays
        // empty, the mask is all zero and nothing in that range is deleted.
        Path path = new Path();
        if (geo instanceof PolygonGeometry) {
            Object obj = ((PolygonGeometry) geo).getNativeGeometry();
            if (obj instanceof mzPolygon) {
                mzPolygon polygon = (mzPolygon) obj;
                addPolygonPath(polygon, matrix, level, path, col0, row0);
            }
        } else if (geo instanceof MultiPolygonGeometry) {
            Object obj = ((MultiPolygonGeometry) geo).getNativeGeometry();
            if (obj instanceof mzMultiPolygon) {
                mzMultiPolygon polygon = (mzMultiPolygon) obj;
                int len = polygon.getPolygonCount();
                for (int i = 0; i < len; i++) {
                    addPolygonPath(polygon.getPolygon(i), matrix, level, path, col0, row0);
                }
            }
        }
        return path;
    }

    /**
     * The exterior ring comes first, then inner rings 0 to getMaxRingIndex() - 1, all as closed
     * subpaths in the same pixel frame set by col0 and row0.
     */
    private static void addPolygonPath(mzPolygon geo, TileMatrix matrix, int level, Path path, int col0, int row0) {
        Path rp = ringToPath(geo.getExteriorRing(), matrix, level, col0, row0);
        path.addPath(rp);
        int n = geo.getMaxRingIndex();
        for (int i = 0; i < n; i++) {
            rp = ringToPath(geo.getInnerRing(i), matrix, level, col0, row0);
            path.addPath(rp);
        }
    }

    // 渲染掩膜位图
    private static ByteBuffer renderMask(Path path, int width, int height) {
        // Anti-aliasing into an ALPHA_8 bitmap gives a non-zero alpha to every pixel that the fill
        // or its 1-pixel stroke partly covers, so tiles the boundary only touches are deleted too.
        Paint paint = new Paint();
        paint.setColor(0xFF000000); // 黑色
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bmp);
        canvas.drawPath(path, paint);
        // ALPHA_8 holds one byte per pixel, which is the layout deleteMaskTiles indexes; the
        // bitmap is recycled because only the copied buffer is returned.
        ByteBuffer buff = ByteBuffer.allocate(bmp.getByteCount());
        bmp.copyPixelsToBuffer(buff);
        bmp.recycle();
        return buff;
    }

    /**
     * Maps coordinates to mask pixels, using the levelSpan value as the size of one pixel. x
     * becomes (int)((x - x0) / res) - col0. y is measured downward from the origin (or upward
     * when isReversed), then divided, truncated and shifted by row0. Example: x0 0, res 256, col0
     * 4 and x 1300 give 5 - 4 = 1.
     */
    private static Path ringToPath(mzRing ring, TileMatrix matrix, int level, int col0, int row0) {
        Path path = new Path();
        double[] pts = ring.getPoints();
        double x0 = matrix.getOriginX();
        double y0 = matrix.getOriginY();
        double res = matrix.levelSpan(level, matrix.getTileSize());
        boolean reverse = matrix.isReversed();

        float px = -1, py = -1;
        for (int i = 0, len = pts.length / 2; i < len; i++) {
            double x = pts[i * 2];
            double y = pts[i * 2 + 1];

            // 屏幕x像素
            x = (int) ((x - x0) / res) - col0;

            // 屏幕y像素
            y = reverse ? y - y0 : y0 - y;
            y = (int) (y / res);
            y -= row0;

            // A point that lands on the same pixel as the previous one is dropped; the first point
            // opens the subpath, and close joins the last point back to it.
            if (x != px || y != py) {
                px = (float) x;
                py = (float) y;
                if (i == 0)
                    path.moveTo(px, py);
                else
                    path.lineTo(px, py);
            }
        }
        path.close();
        return path;
    }

    // endregion

    // region Utils

    /**
     * 获取瓦片路径
     * 
     * @param col 瓦片列号
     * @param row 瓦片行号
     * @param level 地图级别
     * @return 瓦片文件的路径
     */
    @SuppressLint("DefaultLocale")
    public String tilePath(int col, int row, int level) {
        final String EXT = ".mzt";
        // Tiles sit in 128-by-128 buckets: col 300, row 5, level 12 give dir +
        // "12/x2y0/x44y5.mzt", since 300 / 128 = 2 and 300 % 128 = 44.
        String path = String.format("%d/x%dy%d/x%dy%d%s", level, col / 128, row / 128, col % 128, row % 128, EXT);
        return dir + path;
    }

    // endregion

    /**
     * 开始执行任务
     * 
     * @param context Android 上下文对象
     * @throws Exception 操作异常
     */
    @Override
    public void run_try(Context context) throws Exception {
        // Reset so the same object can run again after an earlier cancel.
        cancelled = false;

        List<TileRange> tiles = task.getTiles();

        Geometry2 geo = task.getRegion();
        TileMatrix matrix = task.getTileSource();

        // 逐层渲染掩膜位图
        for (int i = tiles.size() - 1; i >= 0; i--) {

            if (cancelled) {
                break;
            }

            TileRange tr = tiles.get(i);

            // Ranges under 4 tiles skip rendering and are deleted whole, whatever part of them the
            // region covers.
            if (tr.getTileCount() < 4) {
                this.deleteTiles(tr);
                continue;
            }

            // One extra pixel, plus a corner moved up and left by one, adds a border: minCol 10
            // gives leftCol 9, so pixel 0 is column 9, and a range of 10 columns makes an
            // 11-pixel-wide mask.
            int width = tr.getColCount() + 1; // 加一个像素的边框
            int height = tr.getRowCount() + 1;
            int leftCol = tr.minCol - 1; // 减一是为了加一个像素的边框
            int topRow = tr.minRow - 1;

            Log.i("TAG", "width=" + tr.getColCount() + ", height=" + tr.getRowCount());

            // 按级别分辨率处理几何数据
            applyStyle(matrix, geo, tr.level);

            // 生成多边形的路径对象
            Path path = buildPath(geo, matrix, tr.level, leftCol, topRow);
            // Checked after each costly step so that a stop takes effect before the next step
            // begins.
            if (cancelled) {
                break;
            }

            // 渲染掩膜位图
            ByteBuffer mask = renderMask(path, width, height);
            if (cancelled) {
                break;
            }

            deleteMaskTiles(mask, width, height, tr.level, leftCol, topRow);
        }

        if (callback != null) {
            callback.onFinished(task, cancelled);
        }
    }

    /**
     * 中断任务执行。
     */
    public void cancel() {
        // Only raises the flag; work stops at the next check in run_try or deleteMaskTiles, not
        // inside deleteTiles.
        cancelled = true;
    }

    /**
     * 任务完成回调
     * 
     * @ClassName: Callback2
     */
    public interface Callback2 {
        /**
         * 任务执行完成
         * 
         * @param task 离线瓦片任务
         * @param cancelled 是否被取消
         */
        void onFinished(OfflineTileTask task, boolean cancelled);
    }
}
