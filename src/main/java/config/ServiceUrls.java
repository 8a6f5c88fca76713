/*
 * Addresses of the platform services that the point query and the usage reporter call. The
 * point query's defaults are paths that TileQueryClient completes with the configured service
 * address (USER_SERVICE_TRANSPORT_PROTOCOL and GET_SERVICE_IP) when a layer names none.
 */
package config;

import app.backup2.ServerConfig;

public class ServiceUrls {

    public static class Defaults {
        /** A table's metadata (its fields) for the point query. */
        public static final String META_URL = "/data/get_data_details.do";
        /** The features of a table at a point. */
        public static final String QUERY_URL = "/geodata/queryByPoint.do";
    }

    /** Where the use of a function is counted. */
    public static String getUsageUrl() {
        return ServerConfig.getFossUrl() + "usercenter/mobile/functionUsage";
    }

    /** Where the user's rights to a product's function are asked for. */
    public static String getRightsUrl() {
        return ServerConfig.getFossUrl() + "usercenter/mobile/rights";
    }
}
