/*
 * One release as the update server describes it: version name and code, the lowest version code
 * that may still run without updating, the release notes (HTML) and the package's download address.
 */
package app.update;

import org.json.JSONObject;

public class UpdateInfo {
    private String version;
    private long versionCode;
    private long minVersion;
    private String content;
    private String url;

    public static UpdateInfo fromJson(JSONObject jo) {
        UpdateInfo info = new UpdateInfo();
        info.version = jo.optString("version");
        info.versionCode = jo.optLong("versionCode");
        info.minVersion = jo.optLong("minVersion");
        info.content = jo.optString("content");
        info.url = jo.optString("url");
        return info;
    }

    public String getVersion() {
        return version;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public long getMinVersion() {
        return minVersion;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
