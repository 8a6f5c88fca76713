/*
 * Carries one serializable record with a key, title, kind, level, source, remark, timestamp and
 * owner. All of these are set once in the constructor and read only through getters, so an
 * instance never changes after it is built.
 */
package app.model;

import java.io.Serializable;

public class SyncRecord implements Serializable {
    private int kind;
    private int level;
    private String owner;
    private String remark;
    private String source;
    private String key;
    private String title;
    private long timestamp;

    /**
     * The parameter names differ from the fields: fid becomes key, explain becomes title, t
     * becomes kind, l becomes level, img becomes source, desc becomes remark and user becomes
     * owner.
     */
    public SyncRecord(String fid, String explain, int t, int l, String img, String desc, long timestamp, String user) {
        this.key = fid;
        this.title = explain;
        this.kind = t;
        this.level = l;
        this.source = img;
        this.remark = desc;
        this.timestamp = timestamp;
        this.owner = user;
    }

    public String getKey() {
        return this.key;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSource() {
        return this.source;
    }

    public String getRemark() {
        return this.remark;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getOwner() {
        return this.owner;
    }

    public int getKind() {
        return this.kind;
    }

    public int getLevel() {
        return this.level;
    }
}
