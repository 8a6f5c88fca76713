package data.source;

import data.DataRow;

/**
 * Per-table hook on a feature layer's attribute query: it may rewrite the requested field list
 * and say whether a fetched row is shown.
 */
public interface LayerSourceFactory {

    String resolveName(String tableName, String fieldNames);

    boolean isAvailable(String tableName, DataRow row);
}
