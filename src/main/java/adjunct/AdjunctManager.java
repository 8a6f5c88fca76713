/*
 * Reads and deletes the rows of the attachment table (FS_DOCUMENT) of the open project, through
 * its active connection. A query runs off the main thread and hands the matching rows to its
 * callback on the main thread; a deletion (execute, or enqueue to run it off the main thread)
 * removes the matching rows and tells the listeners that the table changed. reset drops the
 * instance when another project opens.
 */
package adjunct;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.data.DataProvider;
import data.DataManager;
import data.DataRow;
import data.RowSet;

public class AdjunctManager {
    private static final String TABLE = "FS_DOCUMENT";
    private static AdjunctManager instance;

    private final List<DataListener> listeners = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private SchemaManager adjunctOption;

    public interface QueryCallback {
        void onQueryFinished(ArrayList<AdjunctItem> result, Object tag);
    }

    public static synchronized AdjunctManager getInstance() {
        if (instance == null) {
            instance = new AdjunctManager();
        }
        return instance;
    }

    public static synchronized void reset() {
        if (instance != null) {
            instance.worker.shutdown();
        }
        instance = null;
    }

    public SchemaManager getAdjunctOption() {
        return adjunctOption;
    }

    public void setAdjunctOption(SchemaManager adjunctOption) {
        this.adjunctOption = adjunctOption;
    }

    public synchronized void addListener(DataListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(DataListener listener) {
        listeners.remove(listener);
    }

    public void query(final AdjunctOperation operation, final QueryCallback callback, final Object tag) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<AdjunctItem> result = select(operation);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onQueryFinished(result, tag);
                        }
                    }
                });
            }
        });
    }

    /** Deletes the matching rows now. */
    public void execute(AdjunctOperation operation) {
        delete(operation);
    }

    /** Deletes the matching rows off the main thread. */
    public void enqueue(final AdjunctOperation operation) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                delete(operation);
            }
        });
    }

    private ArrayList<AdjunctItem> select(AdjunctOperation operation) {
        ArrayList<AdjunctItem> items = new ArrayList<>();
        DataProvider db = DataManager.getInstance().getActiveConnection();
        if (db == null) {
            return items;
        }
        try {
            RowSet rows = db.query(TABLE, "*", operation.getCondition(), "ADJUNCT_TIME", null);
            for (int i = 0; rows != null && i < rows.getRowCount(); i++) {
                AdjunctItem item = toItem(rows.getRow(i));
                if (operation.matches(item)) {
                    items.add(item);
                    if (operation.getLimit() > 0 && items.size() >= operation.getLimit()) {
                        break;
                    }
                }
            }
        } catch (RuntimeException e) {
            Log.e("AdjunctManager", "query", e);
        }
        return items;
    }

    private void delete(AdjunctOperation operation) {
        DataProvider db = DataManager.getInstance().getActiveConnection();
        if (db == null) {
            return;
        }
        RowSet rows = db.query(TABLE, "*", operation.getCondition(), null, null);
        boolean changed = false;
        for (int i = 0; rows != null && i < rows.getRowCount(); i++) {
            DataRow row = rows.getRow(i);
            if (operation.matches(toItem(row))) {
                db.delete(TABLE, row);
                changed = true;
            }
        }
        if (changed) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    List<DataListener> copy;
                    synchronized (AdjunctManager.this) {
                        copy = new ArrayList<>(listeners);
                    }
                    for (DataListener listener : copy) {
                        listener.onDataChanged();
                    }
                }
            });
        }
    }

    private static AdjunctItem toItem(DataRow row) {
        AdjunctItem item = new AdjunctItem();
        item.setType(number(row.getValue("ADJUNCT_TYPE")));
        item.setAuth(row.getValue("ADJUNCT_AUTH"));
        item.setInfo(row.getValue("ADJUNCT_INFO"));
        item.setLatitude(row.getDouble("ADJUNCT_LAT"));
        item.setLongitude(row.getDouble("ADJUNCT_LON"));
        item.setFileName(row.getValue("ADJUNCT_NAME"));
        item.setNameFormat(row.getValue("ADJUNCT_NAME_FORMAT"));
        item.setFolderName(row.getValue("ADJUNCT_PATH"));
        item.setTime(row.getValue("ADJUNCT_TIME"));
        item.setMainBodyGuid(row.getValue("MAIN_BODY_GUID"));
        item.setMainBodyTableId(row.getValue("MAIN_BODY_TABLE_ID"));
        item.setMzGuid(row.getValue("MZGUID"));
        item.setPkUid(number(row.getValue("PK_UID")));
        item.setProjectId(row.getValue("PROJECT_ID"));
        item.setProjectName(row.getValue("PROJECT_NAME"));
        return item;
    }

    private static int number(String value) {
        try {
            return value == null ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
