/*
 * A photo or video attached to a record: its file's name, path and folder, where and when it was
 * taken and by whom, the record's guid, its extra values (EXIF-like key and value pairs), its id,
 * and the label of the group (day or name) it is listed under.
 */
package attachment;

import java.io.File;
import java.util.HashMap;

public abstract class AttachmentFile implements java.io.Serializable {
    private int id;
    private String name;
    private String path;
    private String directory;
    private double longitude;
    private double latitude;
    private long timeMillis;
    private String author;
    private String mzguid;
    private String groupLabel;
    private HashMap<String, String> extras = new HashMap<>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getMzguid() {
        return mzguid;
    }

    public void setMzguid(String mzguid) {
        this.mzguid = mzguid;
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public void setGroupLabel(String groupLabel) {
        this.groupLabel = groupLabel;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras == null ? new HashMap<String, String>() : extras;
    }

    /** The size of the file in bytes, 0 when it is missing. */
    public long getSize() {
        return path == null ? 0 : new File(path).length();
    }

    /** The image that a list shows for this attachment. */
    public String getThumbnail() {
        return path;
    }

    /** Two attachments are the same when they name the same file. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AttachmentFile) || path == null) {
            return false;
        }
        return new File(path).getAbsolutePath().equals(new File(((AttachmentFile) o).path == null ? "" : ((AttachmentFile) o).path).getAbsolutePath());
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : new File(path).getAbsolutePath().hashCode();
    }
}
