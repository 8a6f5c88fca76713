/*
 * Adapts an AttachmentFile to FileInfo. Most getters read straight through to the wrapped source.
 * The media type is fixed at construction from the source's class, while the classification entry
 * and base path are kept here. getPath is the only getter that tolerates a null source. Equality
 * is by path against any FileInfo, and getRemark builds a display path from basePath, the source's
 * relative directory and its name.
 */
package app.form;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

import filemodel.Classification.Entry;
import filemodel.FileInfo;
import filemodel.FileItemUtils;
import filemodel.FileType;
import filemodel.GeoPoint;
import attachment.AttachmentFile;
import attachment.PhotoItem;
import attachment.VideoInfo;

public class FileFeature implements FileInfo {
    // 源数据
    private AttachmentFile source;

    // 基础路径
    private String basePath;

    // 类别
    private Entry category;
    private FileType mediaType;

    /**
     * PhotoItem is checked first. Any other source, including null, leaves mediaType null, and
     * getType then returns null.
     */
    public FileFeature(AttachmentFile info) {
        this.source = info;
        if (info instanceof PhotoItem) {
            mediaType = FileType.PICTURE;
        } else if (info instanceof VideoInfo) {
            mediaType = FileType.VIDEO;
        }
    }

    @Override
    public String getPath() {
        if (null != source) {
            return source.getPath();
        }

        // A null source yields "", so two features without a source compare equal in equals.
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Any FileInfo implementation can match, not only FileFeature, as long as getPath returns
        // an equal string.
        if (obj == null || !(obj instanceof FileInfo)) {
            return false;
        }

        final FileInfo other = (FileInfo) obj;
        return Objects.equals(getPath(), other.getPath());
    }

    @Override
    public GeoPoint getLocation() {
        double lat = source.getLatitude();
        double lon = source.getLongitude();
        // Builds a fresh GeoPoint on each call, so changing the returned object does not change
        // the source.
        return new GeoPoint(lat, lon);
    }

    @Override
    public String getParentDir() {
        String path = source.getPath();
        // File.getParent returns null when the path has no separator, for example a bare "a.jpg".
        return new File(path).getParent();
    }

    @Override
    public String getRemark() {
        // Expects setBasePath to have been called first, because an unset basePath is concatenated
        // as the text "null". Example: basePath "/data/", relative dir "photos" and name "a.jpg"
        // give "/data/photos" plus the separator plus "a.jpg".
        String remark = this.basePath + source.getDirectory();
        if (!remark.endsWith("/") && !remark.endsWith("\\")) {
            remark += File.separator;
        }

        remark += getName();
        return remark;
    }

    @Override
    public HashMap<String, String> getExtras() {
        return source.getExtras();
    }

    @Override
    public String getThumbnail() {
        return source.getThumbnail();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void setLocation(GeoPoint geoPoint) {
        FileItemUtils.setLocation(this, geoPoint);
    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getPath());
    }

    @Override
    public long getSize() {
        return source.getSize();
    }

    @Override
    public long getTime() {
        return source.getTimeMillis();
    }

    @Override
    public FileType getType() {
        return this.mediaType;
    }

    @Override
    public String getName() {
        return source.getName();
    }

    @Override
    public void setSize(long size) {
        FileItemUtils.setSize(this, size);
    }

    @Override
    public String getUuid() {
        return source.getMzguid();
    }

    @Override
    public void setExtras(HashMap<String, String> hashMap) {
        // Writes into the wrapped source, so getExtras on this object and on the source both show
        // the new map.
        source.setExtras(hashMap);
    }

    @Override
    public Entry getClassifyEntry() {
        return this.category;
    }

    @Override
    public void setClassifyEntry(Entry entry) {
        this.category = entry;
    }

    public void setBasePath(String baseFilePath) {
        this.basePath = baseFilePath;
    }
}
