/*
 * Contract for managing the file items of a record. Checks and per-entry verification are
 * synchronous, while add, delete and load report their outcomes through StatusCallback. It also
 * exposes the items grouped under string keys.
 */
package filemodel;

import android.content.Context;

import com.calvira.dradavo.listen.StatusCallback;

import records.Record;

import result.ApiResult;

import java.util.List;
import java.util.Map;

public interface ItemManager {
    boolean checkItems(Context ctx, Record type, List<FileInfo> items);

    ApiResult<Boolean> verifyItem(Record type, Classification.Entry entry, FileInfo item);

    void addItems(Context ctx, Record type, List<FileInfo> items, StatusCallback<Boolean> callback);

    void deleteItems(Context ctx, Record type, List<FileInfo> items, StatusCallback<Boolean> callback);

    void loadItems(Record type, Classification.Entry entry, StatusCallback<List<FileInfo>> callback);

    Map<String, List<FileInfo>> getGroups();
}
