/*
 * A DataStore that also exposes identifiers, an ItemManager, value names and JSON output.
 */
package records;

import org.json.JSONObject;

import filemodel.ItemManager;

public interface Record extends DataStore {

    ItemManager getAdjunctModel();

    String getId();
    String getTableId();

    String getValueName(String name);
    JSONObject toJsonObject();
}
