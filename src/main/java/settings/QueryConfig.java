/*
 * The query service interfaces that app_settings.conf names: the one that fetches a record's
 * details and the one that queries by point.
 */
package settings;

public class QueryConfig {
    public static class QueryInterfaces {
        public static String dataDetailsInterface = "";
        public static String pointInterface = "";
    }
}
