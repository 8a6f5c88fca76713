/*
 * One local imagery data set under the image folder (AppSettings.getImageDir()): its name (the
 * folder that holds it), the file that opens it (a .zti database or a TileMetaData.txt) and its
 * source, whose type tells the two kinds of store apart.
 */
package entries;

import java.io.File;

public class LayerEntry {

    public static final int TYPE_ZTI = 1;
    public static final int TYPE_TILE_DATA = 2;

    /**
     * Where the tiles of an entry come from: the kind of store.
     */
    public static class Source {
        private final int type;

        public Source(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private final String name;
    private final File file;
    private final Source source;

    public LayerEntry(String name, File file, Source source) {
        this.name = name;
        this.file = file;
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }

    public Source getSource() {
        return source;
    }
}
