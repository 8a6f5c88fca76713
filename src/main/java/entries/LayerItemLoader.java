/*
 * Finds the local imagery under the image folder (AppSettings.getImageDir()). A folder that holds
 * a .zti database or a TileMetaData.txt is one data set, named after the folder; a folder that
 * holds no data set itself but has such folders inside is a group. Only data sets whose spatial
 * reference is the map's projection are listed, since only those can be drawn on the map.
 */
package entries;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.map.tile.LocalTileSchema;
import app.map.tile.TileDataLoader;
import app.map.tile.TileDatabase;
import app.util.AppSettings;
import layer.Projection;

public class LayerItemLoader {

    public ArrayList<LayerEntry> loadLayers(Projection projection, Context context) {
        ArrayList<LayerEntry> result = new ArrayList<>();
        for (File dir : listDirs(new File(AppSettings.getInstance().getImageDir()))) {
            LayerEntry entry = readEntry(dir, projection, context);
            if (entry != null) {
                result.add(entry);
            }
        }
        return result;
    }

    public ArrayList<GroupEntry> loadGroups(Projection projection, Context context) {
        ArrayList<GroupEntry> result = new ArrayList<>();
        for (File dir : listDirs(new File(AppSettings.getInstance().getImageDir()))) {
            if (findStore(dir) != null) {
                continue;
            }
            ArrayList<LayerEntry> entries = new ArrayList<>();
            for (File child : listDirs(dir)) {
                LayerEntry entry = readEntry(child, projection, context);
                if (entry != null) {
                    entries.add(entry);
                }
            }
            if (!entries.isEmpty()) {
                result.add(new GroupEntry(dir.getName(), entries));
            }
        }
        return result;
    }

    private static File[] listDirs(File dir) {
        File[] dirs = dir.listFiles(File::isDirectory);
        if (dirs == null) {
            return new File[0];
        }
        Arrays.sort(dirs);
        return dirs;
    }

    /** The .zti database or TileMetaData.txt in the folder, or null. */
    private static File findStore(File dir) {
        File[] files = dir.listFiles(File::isFile);
        if (files == null) {
            return null;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (name.endsWith(".zti") || name.equals("tilemetadata.txt")) {
                return file;
            }
        }
        return null;
    }

    private static LayerEntry readEntry(File dir, Projection projection, Context context) {
        File store = findStore(dir);
        if (store == null) {
            return null;
        }
        LocalTileSchema schema;
        int type;
        try {
            if (store.getName().toLowerCase().endsWith(".zti")) {
                type = LayerEntry.TYPE_ZTI;
                TileDatabase tileDB = new TileDatabase(context, store.getAbsolutePath(), null, 1);
                try {
                    schema = tileDB.loadLayerInfo();
                } finally {
                    tileDB.close();
                }
            } else {
                type = LayerEntry.TYPE_TILE_DATA;
                schema = new TileDataLoader(context, store).readSchema();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (schema == null || (projection != null && !projection.equals(schema.getSpatialRef()))) {
            return null;
        }
        return new LayerEntry(dir.getName(), store, new LayerEntry.Source(type));
    }
}
