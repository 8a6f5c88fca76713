/*
 * Supplies the fallback results that BaseFormAdapter uses. These are state 0, editable for every
 * pid, never dirty, and validation reported as false. The bind, init-view, refresh and attach
 * hooks are empty. Every method ignores its adapter argument, so the results are identical for
 * every adapter.
 */
package app.form2;

import android.content.Context;
import android.view.View;

import com.calvira.dradavo.listen.StatusCallback;

import java.util.List;

import records.Record;
import filemodel.FileInfo;

public final class FormAdapterDefaults {

    public static int defaultState(FormAdapter adapter) {
        return 0;
    }

    public static void defaultValidate(FormAdapter adapter, Context context, Record record, List<FileInfo> files, StatusCallback<Boolean> callback) {
        // The callback is invoked synchronously, so a null callback throws a NullPointerException.
        callback.dispatchResult(0, "", false);
    }

    public static boolean defaultIsEditable(FormAdapter adapter, String pid) {
        return true;
    }

    public static boolean defaultIsDirty(FormAdapter adapter) {
        return false;
    }

    public static void defaultBind(FormAdapter adapter, Record info, FileInfo value) {

    }

    public static void defaultInitView(FormAdapter adapter, Context context, FileInfo info, Record item) {

    }

    public static void defaultRefresh(FormAdapter adapter, Context context, Record info, List<FileInfo> childFiles) {

    }

    public static void defaultAttach(FormAdapter adapter, View v) {

    }
}
