/*
 * A hook that a customising module may register with the application (MapzoneApplication.
 * setChildTableListen) to take over the child-table actions of the form screens: adding a child
 * record, a record just created, opening a record's child tables and the form's "more" tools.
 * Each boolean method returns true when it has handled the action, and the screen then stops.
 */
package listen;

import android.app.Activity;

import java.util.List;

import data.DataRow;
import data.TableJoin;

public interface ChildTableListen {

    boolean onAddClick(Activity activity, String tableName, String keyFields, String keyValues);

    void onRecordCreated(String tableName, DataRow record);

    boolean onChildTableClick(Activity activity, String tableName, DataRow record, List<TableJoin> relations);

    boolean handleMoreTools(Activity activity, String tableName, String recordGuid);
}
