/*
 * Exposes the table-metadata table name as a mutable static string; init does nothing.
 */
package app.ranking;

public class SystemTables {
    public static String TABLE_METADATA_NAME = "FL_SYS_TABLEMETADATA";

    public static void init() {

    }
}
