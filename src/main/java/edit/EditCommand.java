/*
 * Told about a delete of selected features: onDeleting with the row before it is deleted, and
 * onDeleted after the list, undo stack and map have been updated (DeleteLayerPopup). The
 * commands are held in MainPageState's selected-feature list.
 */
package edit;

import data.DataRow;

public interface EditCommand {
    void onDeleting(DataRow row);

    void onDeleted();
}
