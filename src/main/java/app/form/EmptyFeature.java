/*
 * A FileInfo that holds no data. Every getter returns null, except getSize, which returns 0. The
 * classification and extras setters ignore their argument. Only setLocation and setSize do
 * anything, and both hand this object to FileItemUtils.
 */
package app.form;

import java.util.HashMap;

import filemodel.Classification.Entry;
import filemodel.FileInfo;
import filemodel.FileItemUtils;
import filemodel.FileType;
import filemodel.GeoPoint;

public class EmptyFeature implements FileInfo {
    @Override
    public String getUuid() {
        return null;
    }

    @Override
    public FileType getType() {
        return null;
    }

    @Override
    public String getParentDir() {
        return null;
    }

    @Override
    public void setLocation(GeoPoint geoPoint) {
        // FileItemUtils receives this object, but getLocation here always returns null, so nothing
        // set through this call can be read back from this class.
        FileItemUtils.setLocation(this, geoPoint);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public String getRemark() {
        return null;
    }

    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public void setSize(long size) {
        FileItemUtils.setSize(this, size);
    }

    @Override
    public GeoPoint getLocation() {
        return null;
    }

    @Override
    public String getThumbnail() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public Entry getClassifyEntry() {
        return null;
    }

    @Override
    public void setClassifyEntry(Entry entry) {

    }

    @Override
    public HashMap<String, String> getExtras() {
        return null;
    }

    @Override
    public void setExtras(HashMap<String, String> hashMap) {

    }
}
