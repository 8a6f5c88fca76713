/*
 * One row of the attachment table (FS_DOCUMENT): the attachment's type (2 for a video, else a
 * photo), its file name, name format and folder, when, where and by whom it was taken, its extra
 * information, its own guid and id, the guid and table of the record it belongs to, and the
 * project it was taken in.
 */
package adjunct;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AdjunctItem implements Serializable {
    private Integer pkUid;
    private int type;
    private String fileName;
    private String nameFormat;
    private String folderName;
    private String time;
    private double longitude;
    private double latitude;
    private String auth;
    private String info;
    private String mzGuid;
    private String mainBodyGuid;
    private String mainBodyTableId;
    private String projectId;
    private String projectName;

    public Integer getId() {
        return pkUid;
    }

    public void setPkUid(int pkUid) {
        this.pkUid = pkUid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getNameFormat() {
        return nameFormat;
    }

    public void setNameFormat(String nameFormat) {
        this.nameFormat = nameFormat;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /** The time as stored, yyyyMMddHHmmss. */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** The time in epoch milliseconds, 0 when it is missing or unreadable. */
    public long getTimeMillis() {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /** The longitude as text. */
    public String getX() {
        return String.valueOf(longitude);
    }

    /** The latitude as text. */
    public String getY() {
        return String.valueOf(latitude);
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMzGuid() {
        return mzGuid;
    }

    public void setMzGuid(String mzGuid) {
        this.mzGuid = mzGuid;
    }

    public String getMainBodyGuid() {
        return mainBodyGuid;
    }

    public void setMainBodyGuid(String mainBodyGuid) {
        this.mainBodyGuid = mainBodyGuid;
    }

    public String getMainBodyTableId() {
        return mainBodyTableId;
    }

    public void setMainBodyTableId(String mainBodyTableId) {
        this.mainBodyTableId = mainBodyTableId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
