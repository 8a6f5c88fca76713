/*
 * Counts of an attachment upload: how many packages in all, how many went up and how many failed.
 */
package app.model;

public class UploadProgress {
    private final int totalCount;
    private final int successCount;
    private final int failureCount;

    public UploadProgress(int totalCount, int successCount, int failureCount) {
        this.totalCount = totalCount;
        this.successCount = successCount;
        this.failureCount = failureCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getFailureCount() {
        return failureCount;
    }
}
