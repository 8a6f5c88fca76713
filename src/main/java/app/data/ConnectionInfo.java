/*
 * Holds a connection's id, database path and engine; parse builds one from a connection-definition
 * row, always with the SQLite engine.
 */
package app.data;

import data.DataRow;
import data.StorageType;

public class ConnectionInfo {
    public String id;
    public String path;
    public data.StorageType engine;

    public ConnectionInfo(String s_connectionid, String path, StorageType engine) {
        this.id = s_connectionid;
        this.path = path;
        this.engine = engine;
    }

    public static ConnectionInfo parse(DataRow d, String folder) {
        // the database path is the value of the first "key=value;" pair of the connection string
        String sConnectionStr = d.getValue("s_connectionstr").toString();
        String firstPair = sConnectionStr.substring(0,sConnectionStr.indexOf(";"));
        String pairValue = firstPair.substring(firstPair.indexOf("=") + 1);
        // Lower-cases the value, swaps %bin% for folder and strips backslashes:
        // "Path=%BIN%/a.db;x=1" with folder "/sd" gives "/sd/a.db". The string needs a ';', or
        // substring throws.
        String dbPath = pairValue.toLowerCase().replace("%bin%", folder).replace("\\", "");
        return new ConnectionInfo(d.getValue("s_connectionid").toString(),dbPath,StorageType.SQLite);
    }
}
