/*
 * Deletes an attachment shown in the preview, for hosts that hand one in instead of an
 * ItemManager; the callback receives whether it was deleted.
 */
package preview;

import android.app.Activity;

import com.calvira.dradavo.listen.StatusCallback;

import filemodel.FileInfo;

public interface AdjunctDeleter {
    void delete(Activity activity, FileInfo adjunct, StatusCallback<Boolean> callback);
}
