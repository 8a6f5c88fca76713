/*
 * The adjunct (attachment) download option that app_settings.conf's "adjunctSetting" gives:
 * whether attachments may be downloaded, the service address they come from, their path relative
 * to it and the download mode. APPSettingsReflection builds it and hands it to AdjunctManager, and
 * moves it to a new address when the login service address changes.
 */
package adjunct;

public class SchemaManager {
    private final boolean allowedDownload;
    private String serviceAddress;
    private final String relativePath;
    private final int downloadMode;

    public SchemaManager(boolean allowedDownload, String serviceAddress, String relativePath, int downloadMode) {
        this.allowedDownload = allowedDownload;
        this.serviceAddress = serviceAddress;
        this.relativePath = relativePath;
        this.downloadMode = downloadMode;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }
}
