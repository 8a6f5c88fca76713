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
        String substr1 = sConnectionStr.substring(0,sConnectionStr.indexOf(";"));
        String substr2 = substr1.substring(substr1.indexOf("=") + 1);
        // Lower-cases the value, swaps %bin% for folder and strips backslashes:
        // "Path=%BIN%/a.db;x=1" with folder "/sd" gives "/sd/a.db". The string needs a ';', or
        // substring throws.
        String substr3 = substr2.toLowerCase().replace("%bin%", folder).replace("\\", "");
        return new ConnectionInfo(d.getValue("s_connectionid").toString(),substr3,StorageType.SQLite);
    }
}
