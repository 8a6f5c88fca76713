/*
 * Default FileInfo implementation holding a file's type, name, path, size, location, thumbnail,
 * classification entry and extra key-value data. Identity comes from a uuid string: equals and
 * hashCode use only it, so two items with the same path but different uuids are distinct. Items
 * get a random uuid unless the seven-argument constructor is given one. The parent directory is
 * worked out once from the path at construction.
 */
package filemodel;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

public class FileItem implements FileInfo {
    protected FileType type;
    protected long size;
    protected String name;
    protected String path;

    protected String parentDir;
    protected String uuid;
    protected GeoPoint location;
    protected String thumbnail;
    protected Classification.Entry classifyEntry;
    protected HashMap<String, String> extras;
    private String title;
    private String remark;
    private String summary;
    protected boolean flagged = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because classes must match exactly, a subclass instance never equals a plain FileItem,
        // even when the uuids match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FileItem fileItem = (FileItem) o;
        return Objects.equals(uuid, fileItem.uuid);
    }

    public FileItem() {
        uuid = UUID.randomUUID().toString();
    }

    public FileItem(FileType type, String name, String path, long size, GeoPoint location, String thumbnail) {
        // Delegates with a fresh random uuid, so every call yields a distinct item.
        this(type, name, path, size, location, thumbnail, UUID.randomUUID().toString());
    }

    public FileItem(FileType type, String name, String path, long size, GeoPoint location, String thumbnail, String uuid) {
        this.type = type;
        this.name = name;
        this.path = path;
        this.size = size;
        this.location = location;
        this.thumbnail = thumbnail;
        // File.getParent returns null when the path has no directory part, as for "a.jpg", and
        // that case is stored as an empty string; "dir/a.jpg" gives "dir". The path must not be
        // null, because new File(null) throws.
        String dir = new File(path).getParent();
        parentDir = dir != null ? dir : "";
        this.uuid = uuid;
    }

    @Override
    public String getParentDir() {
        return parentDir;
    }


    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid);
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public GeoPoint getLocation() {
        return location;
    }

    @Override
    public FileType getType() {
        return type;
    }


    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public HashMap<String, String> getExtras() {
        return extras;
    }


    @Override
    public void setLocation(GeoPoint location) {
        this.location = location;
    }

    @Override
    public void setClassifyEntry(Classification.Entry classifyEntry) {
        this.classifyEntry = classifyEntry;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }


    @Override
    public Classification.Entry getClassifyEntry() {
        return classifyEntry;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
