/*
 * Lists the tiles an offline download task needs and inserts each one as a (level, column, row)
 * row with state 0 into TASK_DOWNLOAD_TITLE through the shared TileDatabaseHelper. run_try walks
 * the task's tile ranges from last to first. A range of under 16 tiles is inserted whole. For a
 * larger range, the task's region is projected onto a pixel grid where one pixel is one tile,
 * filled onto an ALPHA_8 bitmap, and only tiles under a nonzero pixel are inserted. When every
 * range is stored, the callback, if set, receives the table's total row count.
 */
package tile.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import com.lorvetec.api.geometry.mzMultiPolygon;
import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.geometry.mzRing;
import com.calvira.dradavo.error.ContextTask;

import app.map.render.MapGeometryUtils;
import app.map.tile.TileMatrix;
import app.map.tile.TileRange;
import app.geometry.Geometry2;
import app.geometry.MultiPolygonGeometry;
import app.geometry.PolygonGeometry;
import app.offline3.OfflineTileTask;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 下载离线数据的任务
 */
public class TileDownloadTask extends ContextTask{
    /**
     * Supplies the tile ranges, the region geometry and the tiling scheme; run_try reads all
     * three.
     */
    private final OfflineTileTask task;
    /**
     * May be null, in which case run_try finishes without counting the rows.
     */
    private TaskResultListener callback;
    private final TileDatabaseHelper dbHelper;

    public TileDownloadTask(OfflineTileTask t, TileDatabaseHelper db, TaskResultListener callback) {
        super(null);
        task = t;
        this.dbHelper = db;
        this.callback = callback;
    }

    /**
     * Gets the resolution for the zoom level and passes it with a factor of 1.0 to the
     * MapGeometryUtils extract call that matches a polygon or a multipolygon; for any other
     * geometry type, no call is made.
     */
    private static void fillGeometry(TileMatrix tc, Geometry2 projected, int zoom)
    {
        double res = tc.getResolution(zoom);
        switch (projected.getGeometryType())
        {
            case GeometryTypePolygon:
                MapGeometryUtils.extractPolygon(projected, res, 1.0);
                break;
            case GeometryTypeMultiPolygon:
                MapGeometryUtils.extractMultiPolygon(projected, res, 1.0);
                break;
        }
    }

    /**
     * Merges the exterior and inner rings of one polygon, or of every member of a multipolygon,
     * into one Path in tile-grid coordinates. If the wrapper or its native object is not of the
     * expected type, the Path stays empty, so rasterize returns all zeros and saveMaskTiles
     * inserts nothing.
     */
    private static Path buildPath(Geometry2 projected, TileMatrix toplogical, int level, int cornerX, int cornerY)
    {
        Path result = new Path();
        if (projected instanceof PolygonGeometry)
        {
            Object polygon = ((PolygonGeometry) projected).getNativeGeometry();
            if (polygon instanceof mzPolygon)
                addPolygonPath((mzPolygon)polygon, toplogical, level, result, cornerX, cornerY);
        }
        else if (projected instanceof MultiPolygonGeometry)
        {
            Object multi = ((MultiPolygonGeometry) projected).getNativeGeometry();
            if (multi instanceof mzMultiPolygon)
            {
                int count = ((mzMultiPolygon) multi).getPolygonCount();
                for (int i = 0; i < count; ++i)
                    addPolygonPath(((mzMultiPolygon) multi).getPolygon(i), toplogical, level, result, cornerX, cornerY);
            }
        }
        return result;
    }

    private static void addPolygonPath(mzPolygon polygon, TileMatrix toplogical, int level, Path result, int cornerX, int cornerY)
    {
        mzRing ring = polygon.getExteriorRing();
        result.addPath(ringToPath(ring, toplogical, level, cornerX, cornerY));
        // Inner rings are added for indices 0 up to, but not including, getMaxRingIndex().
        for (int i = 0; i < polygon.getMaxRingIndex(); ++i)
        {
            result.addPath(ringToPath(polygon.getInnerRing(i), toplogical, level, cornerX, cornerY));
        }
    }
    /**
     * Draws the path with fill, a 1-pixel stroke and anti-aliasing, so tiles that are only partly
     * covered along the boundary also get a nonzero byte. Each byte of the ALPHA_8 bitmap is the
     * coverage of one tile.
     */
    private static ByteBuffer rasterize(Path path, int width, int height)
    {
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setAntiAlias(true);
        p.setStrokeWidth(1);
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bm);
        canvas.drawPath(path, p);
        ByteBuffer buf = ByteBuffer.allocate(bm.getByteCount());
        // The copy leaves the buffer's position at its end; saveMaskTiles reads it with absolute
        // get(index), so that position is never used.
        bm.copyPixelsToBuffer(buf);
        // Only the copied bytes are needed after this, so the bitmap is released at once.
        bm.recycle();
        return buf;
    }

    /**
     * Turns one ring into grid cells: a map coordinate minus the origin, divided by the value
     * levelSpan returns for this level and the tile size, then truncated to int. For example, with
     * originX 0, a span of 100, x0 = 550 and cornerX 2: (int)5.5 = 5, minus cornerX gives
     * column 3 of the grid.
     */
    private static Path ringToPath(mzRing ring, TileMatrix tc, int level, int cornerX, int cornerY)
    {
        Path path = new Path();

        double[] coords = ring.getPoints();
        double originX = tc.getOriginX();
        double originY = tc.getOriginY();
        double resolution = tc.levelSpan(level, tc.getTileSize());
        boolean rev = tc.isReversed();
        float prevX = -1;
        float prevY = -1;
        for (int i = 0; i < coords.length / 2; ++i) {
            double x0 = coords[i * 2];
            double y0 = coords[i * 2 + 1];
            float x = (float)(int)((x0 - originX) / resolution) - cornerX;
            // When isReversed is true, rows count upward from originY; otherwise they count
            // downward from it. The int cast truncates toward zero, so -0.5 becomes 0, not -1.
            float y = rev ? (float)(int)((y0 - originY) / resolution) - cornerY :
                            (float) (int) ((originY - y0) / resolution) - cornerY;

            // A vertex that lands in the same cell as the last kept vertex is dropped, so runs of
            // dense vertices inside one tile become a single point.
            if (x != prevX || y != prevY)
            {
                if (i == 0)
                    path.moveTo(x, y);
                else
                    path.lineTo(x, y);

                prevX = x;
                prevY = y;
            }
        }

        // Closing joins the last kept cell back to the first, so filling the path covers the
        // ring's interior.
        path.close();
        return path;
    }
    /**
     * 当瓦片范围很少的时候，直接将其保存
     */
    private void saveTileRange(TileRange range){
        // Inserts every cell of the range, rows in the outer loop and columns in the inner loop,
        // inside one transaction with one compiled statement. For example, columns 3..5 and rows
        // 7..8 give 6 inserts that commit together.
        int levelId = range.level;
        long startTime = System.currentTimeMillis();

        SQLiteDatabase sql = dbHelper.getWritableDatabase();

        sql.beginTransaction(); // 手动设置开始事务
        // The null first value lets AUTOINCREMENT assign ID. Level, column and row are bound, and
        // STATE starts at 0.
        String createSQL = "INSERT OR IGNORE INTO TASK_DOWNLOAD_TITLE  VALUES(null,?,?,?,0)";
        SQLiteStatement stt = sql.compileStatement(createSQL);
        try {


        for (int y = range.minRow; y <= range.maxRow; y++){
            for (int x = range.minCol; x <= range.maxCol; x++){
                stt.bindLong(1,levelId);
                stt.bindLong(2, x);
                stt.bindLong(3, y);
                stt.executeInsert();
            }
        }

        // Without this call, endTransaction rolls back every insert above.
        sql.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
        } finally {
            stt.close();
            sql.endTransaction(); //处理完成
        }

        long usedTime = System.currentTimeMillis() - startTime;
        Log.i("TAG", "保存瓦片" + range.getTileCount() + "张  耗时:" + usedTime);
    }
    /**
     * 将瓦片的掩码保存到存储设备中
     */
    private void saveMaskTiles(ByteBuffer mask, int width, int height, int level, int cornerX, int cornerY){
        // Scans the mask row by row and inserts only tiles whose byte is nonzero. It maps pixel
        // (j, i) to column j + cornerX and row i + cornerY. For example, with cornerX 9 and
        // cornerY 4, pixel (2, 0) becomes tile (11, 4).
        long st = System.currentTimeMillis();

        SQLiteDatabase sql = dbHelper.getWritableDatabase();
        sql.beginTransaction(); // 手动设置开始事务
        String createSQL = "INSERT OR IGNORE INTO TASK_DOWNLOAD_TITLE  VALUES(null,?,?,?,0)";
        SQLiteStatement stt = sql.compileStatement(createSQL);
        try {

        for (int i = 0; i <height; ++i)
        {
            int offset = i * width;
            int ymat = i + cornerY;
            for (int j = 0; j < width; ++j)
            {
                if (mask.get(offset + j) != 0)
                {
                    stt.bindLong(1,level);
                    stt.bindLong(2, j + cornerX);
                    stt.bindLong(3, ymat);
                    stt.executeInsert();
                }
            }
        }
        sql.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
        } finally {
            stt.close();
            sql.endTransaction(); //处理完成
        }
        long lst = System.currentTimeMillis();
        Log.i("TAG", "保存瓦片" + (width * height) + "张  耗时:"+(lst-st));
    }
    /**
     * 统计任务表中瓦片的个数
     */
    public long countTiles(){
        // Counts every row in TASK_DOWNLOAD_TITLE, not only the rows written by this task, and
        // returns 0 for an empty table. It closes the database it got from the helper once the
        // cursor is closed.
        SQLiteDatabase sql = dbHelper.getWritableDatabase();
        String selectSQL = "SELECT count(*) FROM TASK_DOWNLOAD_TITLE";
        Cursor cursor = sql.rawQuery(selectSQL,null);
        long tileCount = 0;
        if (cursor.moveToNext()) {
            tileCount = cursor.getLong(0);
        }
        cursor.close();
        sql.close();
        return tileCount;
    }

    /**
     * Reads the ranges, the region and the tiling scheme from the task once, then handles every
     * range before it reports the count.
     */
    @Override
    public void run_try(Context context) throws Exception {
        List<TileRange> ranges = task.getTiles();
        Geometry2 boundary = task.getRegion();
        TileMatrix toplogical = task.getTileSource();

        for (int i = ranges.size()-1; i >=0; i--){
            TileRange range = ranges.get(i);
            // The threshold decides the path: a 3×5 range of 15 tiles is inserted cell by cell,
            // while a 4×4 range of 16 goes through rasterising.
            if (range.getTileCount() < 16){
                saveTileRange(range);
            }
            else {
                // The grid starts one column and one row before the range (cornerX = minCol - 1)
                // and is one wider and one taller than getColCount and getRowCount. For example,
                // minCol 10 gives cornerX 9, so pixel column j is tile column j + 9.
                int width = range.getColCount() + 1;
                int height = range.getRowCount() + 1;
                int cornerX = range.minCol - 1;
                int cornerY = range.minRow - 1;
                Log.i("TAG", "width="+range.getColCount()+", height="+range.getRowCount());
                // fillGeometry runs again for each range with that range's level, before buildPath
                // projects the same region.
                fillGeometry(toplogical, boundary, range.level); //将其填充
                Path path = buildPath(boundary, toplogical, range.level, cornerX, cornerY);
                ByteBuffer bitmap = rasterize(path, width, height);
                saveMaskTiles(bitmap, width, height, range.level, cornerX, cornerY);
            }
        }

        if (callback != null){
            callback.onResult(countTiles());
        }
    }
}
