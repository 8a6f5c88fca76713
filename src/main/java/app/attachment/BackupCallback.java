/*
 * Hears the end of a data backup: onSuccess once it is done, or onFailure with a negative code and
 * a message.
 */
package app.attachment;

public interface BackupCallback {
    void onFailure(int code, String message);

    void onSuccess();
}
