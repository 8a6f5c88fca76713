/*
 * JSON field names shared by the license request, the validation report and the parsing of the
 * server's reply, so building and parsing use the same spelling.
 */
package license;

public class LicenseKeys {
	/**
	 * These are public, static and not final, so any code can reassign them and change every later
	 * request and parse.
	 */
	public static String dataKey = "data";
	public static String resultKey = "result";
	public static String messageKey = "message";
	public static String successKey = "success";
	
	public static String versionKey = "version";
	public static String deviceIdKey = "deviceId";
	public static String serialNumKey = "serialNum";
	public static String productIdKey = "productId";
	public static String platformTypeKey = "platformType";
	public static String phoneNoKey = "phoneNo";
	public static String locationKey = "location";
	public static String remarkKey = "remark";
	
	public static String validateKey = "validate";
	public static String reasonsKey = "reasons";
}
