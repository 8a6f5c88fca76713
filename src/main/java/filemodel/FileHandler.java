/*
 * Contract for a file handler looked up by name in HandlerRegistry. It decides whether it can take
 * an item, checks items, handles raw bytes and creates new items. It also receives activity
 * lifecycle changes and result data.
 */
package filemodel;

import android.app.Activity;
import android.content.Context;

import records.MapDataStore;
import records.Record;

public interface FileHandler {
    public boolean canHandle(Record type, Classification config, FileInfo item);

    void setConfig(Classification config);

    Classification getConfig();

    void setType(Record type);

    Record getType();

    boolean handleBytes(Context ctx, byte[] bytes, Classification config, FileInfo item, Record param);

    boolean checkItem(Context ctx, Record type, Classification config, FileInfo item);

    void reset();

    FileInfo createItem(Record layer, Classification.Entry entry, FileType type);

    void onActivityChanged(Activity activity, boolean created);

    void handleResult(MapDataStore data);
}
