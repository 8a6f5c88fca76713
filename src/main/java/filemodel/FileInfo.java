/*
 * Contract for a file record: read access to its fields and identity, with setters only for size,
 * location, classification entry and extras.
 */
package filemodel;

import java.util.HashMap;

public interface FileInfo {
    String getTitle();

    String getName();

    FileType getType();

    String getPath();

    void setSize(long size);

    void setLocation(GeoPoint location);

    void setClassifyEntry(Classification.Entry classifyEntry);


    long getSize();

    /**
     * When the file was taken, in epoch milliseconds; 0 when unknown.
     */
    default long getTime() {
        return 0;
    }

    String getSummary();


    void setExtras(HashMap<String, String> extras);

    HashMap<String, String> getExtras();

    String getThumbnail();

    String getParentDir();

    GeoPoint getLocation();

    Classification.Entry getClassifyEntry();

    String getRemark();

    /**
     * FileItem bases equals and hashCode on this value alone.
     */
    String getUuid();


}
