/*
 * Reads a tiled map stored as an existing SQLite database plus separate image files. loadLayerInfo
 * turns the layer, spatial-reference and level tables into a LocalTileSchema. loadTile finds one
 * tile's file, byte offset and size in a per-level table, then decodes those bytes into a Bitmap.
 * The tile files live in a folder named after the database path without its .zti extension, and
 * resolved files are cached per file id for the life of this object.
 */
package app.map.tile;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import layer.Projection;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 本地瓦片数据库访问
 */
public class TileDatabase extends SQLiteOpenHelper
{
    public TileDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version)
    {
        super(context, name, factory, version);
    }

    /**
     * Left empty because the database is expected to exist with its tables already filled, so
     * nothing is created or migrated.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    /**
     * Only the first tblayerinfo row is used. The chain srid → l_levelid → tblevelinfo must
     * resolve, and null is returned as soon as any query finds no row.
     */
    public LocalTileSchema loadLayerInfo()
    {
        SQLiteDatabase db = getReadableDatabase();

        // 读取图层属性
        Cursor cur = db.rawQuery("select * from tblayerinfo", null);
        cur.moveToFirst();
        if (cur.isAfterLast())
        {
            cur.close();
            return null;
        }
        String layerName = cur.getString(cur.getColumnIndex("c_layername"));
        int srid = cur.getInt(cur.getColumnIndex("l_srid"));
        double originX = cur.getDouble(cur.getColumnIndex("l_originx"));
        double originY = cur.getDouble(cur.getColumnIndex("l_originy"));
        double x1 = cur.getDouble(cur.getColumnIndex("l_xmin"));
        double x2 = cur.getDouble(cur.getColumnIndex("l_xmax"));
        // The corners are normalised, so the stored min and max may be in either order.
        double minX = Math.min(x1, x2);
        double maxX = Math.max(x1, x2);
        double y1 = cur.getDouble(cur.getColumnIndex("l_ymin"));
        double y2 = cur.getDouble(cur.getColumnIndex("l_ymax"));
        double minY = Math.min(y1, y2);
        double maxY = Math.max(y1, y2);
        int level0 = cur.getInt(cur.getColumnIndex("l_toplevel"));
        int level1 = cur.getInt(cur.getColumnIndex("l_bottomlevel"));
        cur.close();

        cur = db.rawQuery("select l_levelid from tbspatialreference where l_srid = " + srid, null);
        cur.moveToFirst();
        if (cur.isAfterLast())
        {
            cur.close();
            return null;
        }
        int levelId = cur.getInt(0);
        cur.close();

        cur = db.rawQuery("select l_level,  l_resolution from tblevelinfo where l_levelid = " + levelId + " order by l_level", null);
        cur.moveToFirst();
        // Resolutions are stored by row position in l_level order, so entry i is the i-th stored
        // level rather than the value of l_level.
        double[] resolutions = new double[cur.getCount()];
        if (cur.isAfterLast())
        {
            cur.close();
            return null;
        }
        for (int i = 0; i < resolutions.length; i++)
        {
            resolutions[i] = cur.getDouble(1);
            cur.moveToNext();
        }
        cur.close();
        Projection wkid = Projection.fromCode(srid);
        return new LocalTileSchema(wkid, originX ,originY , level0,  level1,  resolutions,  minX,  maxX,  minY,  maxY,  layerName);
    }

    /**
     * Maps l_fileid to its resolved file; only files that passed isInsideFolder are added, so
     * rejected names are looked up again on each call.
     */
    Map<Integer, File> fileCache = new HashMap<Integer, File>();
    /**
     * Returns null when the tile row, the file row or the folder check is missing or fails, or on
     * an IOException. The tile table is named layerName_level, e.g. roads_12.
     */
    public Bitmap loadTile(String layerName, int col, int row, int level)
    {
        String tableName = layerName + "_" + level;
        SQLiteDatabase db = getReadableDatabase();

        // 读出该瓦片信息
        String command = String.format(
                "select l_fileid, l_offset, l_size from [%s] where l_row = %d and l_col = %d",
                tableName, row, col);
        Cursor cur = db.rawQuery(command, null);
        cur.moveToFirst();
        if (cur.isAfterLast())
        {
            cur.close();
            return null;
        }
        int fileId = cur.getInt(cur.getColumnIndex("l_fileid"));
        long offset = cur.getLong(cur.getColumnIndex("l_offset"));
        int size = cur.getInt(cur.getColumnIndex("l_size"));
        cur.close();

        File file;
        if (fileCache.containsKey(fileId))
        {
            file = fileCache.get(fileId);
        }
        else
        {
            // 读取该瓦片图片所在文件名称
            command = "select c_filename from tbtilefiles where l_fileid = " + fileId;
            cur = db.rawQuery(command, null);
            cur.moveToFirst();
            if (cur.isAfterLast())
            {
                cur.close();
                return null;
            }
            String fileName = cur.getString(0);
            cur.close();

            // 得到该瓦片图片所在文件的路径
            String path = db.getPath();
            // The database path must contain .zti; e.g. /maps/area.zti gives the folder /maps/area
            // and the file /maps/area/<c_filename>.
            int splitIndex = path.lastIndexOf(".zti");
            String folderPath = path.substring(0, splitIndex);
            path = folderPath + "/" + fileName;
            file = new File(path);
            if (!isInsideFolder(new File(folderPath), file))
            {
                return null;
            }
            fileCache.put(fileId, file);
        }

        // 读取该瓦片图片
        InputStream inStream = null;
        try
        {
            inStream = new FileInputStream(file);
            // Tile images are packed into shared files, so a tile is read as size bytes starting
            // at offset.
            inStream.skip(offset);
            
            byte[] bytes = new byte[size];
            inStream.read(bytes, 0, size);
            inStream.close();

            // BitmapFactory returns null when the bytes are not a decodable image.
            return BitmapFactory.decodeByteArray(bytes, 0, size);
        } catch (IOException e)
        {
            MapControl.logException(e);
            return null;
        } finally
        {
            if (inStream != null)
            {
                try
                {
                    inStream.close();
                } catch (IOException ignored)
                {
                }
            }
        } 
    }

    /**
     * Compares canonical paths so that .. segments and links are resolved first; the trailing
     * separator stops a sibling such as /maps/area2 from matching /maps/area.
     */
    private static boolean isInsideFolder(File folder, File file)
    {
        try
        {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e)
        {
            // Any failure to resolve a path counts as outside the folder.
            MapControl.logException(e);
            return false;
        }
    }
}
