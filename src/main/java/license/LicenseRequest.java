/*
 * Holds the parameters for one license request and turns them into URLs whose single data query
 * parameter carries URL-encoded JSON. The constructor derives the target .lic path from filePath
 * and loads that file's text as the device id. findUidFile can later point filePath at the first
 * .uid file in the same folder and recompute both. buildLicenseUrl and buildValidateUrl read this
 * shared state, so setTestMode, setRemark and findUidFile must be called before a URL is built to
 * affect it.
 */
package license;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.backup2.ServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class LicenseRequest {
	private String filePath;
	private String phoneNumber;
	private String version;
	private String productId;
	private String serialNumber;
	private String platformType;
	private JSONObject remark;

	private String licenseFileName;
	private String licenseContent;
	private boolean testMode = false;
	private String location;

	public LicenseRequest(Context context, String filePath, String phoneNumber,
						  String version, String productId, String serialNumber,
						  String longitude) {
		this.filePath = filePath;
		this.phoneNumber = phoneNumber;
		this.version = version;
		this.productId = productId;
		this.serialNumber = serialNumber;
		platformType = "1";
		// Strips the last extension and appends product id and serial. For example,
		// /sdcard/a/dev.uid with product 7 and serial S1 gives /sdcard/a/dev_7_S1.lic. A path with
		// no dot makes lastIndexOf return -1, and substring then throws.
		licenseFileName = filePath
				.substring(0, filePath.lastIndexOf('.'));
		licenseFileName += "_" + productId + "_" + serialNumber+".lic";
		// The file's whole text, not its name, becomes the deviceId sent to the server. A file
		// that cannot be read yields an empty string.
		licenseContent = readLicenseFile();
		remark = new JSONObject();
	}

	/**
	 * Returns the full request URL, or an empty string if building the JSON or encoding it fails.
	 * The endpoint is chosen by testMode at the moment of the call.
	 */
	public String buildLicenseUrl() {
		String urlStr = "";
		if (testMode) {
			urlStr = ServerConfig.licenseTestUrl + "get-license.do";
		} else {
			urlStr = ServerConfig.licenseUrl + "get-license.do";
		}
		JSONObject json = new JSONObject();
		try {
			json.put(LicenseKeys.versionKey, version);
			json.put(LicenseKeys.deviceIdKey, licenseContent);
			json.put(LicenseKeys.serialNumKey, serialNumber);
			json.put(LicenseKeys.productIdKey, productId);
			json.put(LicenseKeys.platformTypeKey, platformType);
			json.put(LicenseKeys.phoneNoKey, phoneNumber);
			json.put(LicenseKeys.locationKey, location);
			json.put(LicenseKeys.remarkKey, remark.toString());
			// The JSON is URL-encoded as UTF-8 so braces, quotes and non-ASCII text all travel as
			// one query value.
			return String.format("%s?%s=%s", urlStr, "data",
					URLEncoder.encode(json.toString(), "UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * Builds the URL that reports a check outcome. validate is the status code passed by the
	 * caller and reasons is a free-text cause, sent with the same device, serial and product
	 * fields as the request.
	 */
	public String buildValidateUrl(String validate,String reasons){
		
		String urlStr = "";
		if (testMode) {
			urlStr = ServerConfig.licenseTestUrl + "get-license.do";
		} else {
			urlStr = ServerConfig.licenseUrl + "validate.do";
		}
		JSONObject json = new JSONObject();
		try {
			json.put(LicenseKeys.deviceIdKey, licenseContent);
			json.put(LicenseKeys.serialNumKey, serialNumber);
			json.put(LicenseKeys.productIdKey, productId);
			json.put(LicenseKeys.validateKey, validate);
			json.put(LicenseKeys.reasonsKey, reasons);
			return String.format("%s?%s=%s", urlStr, "data",
					URLEncoder.encode(json.toString(), "UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

	// 读取文件内容
	public String readLicenseFile() {
		// Line breaks are dropped because readLine strips terminators and lines are appended
		// directly, so a multi-line file becomes one string. Any failure returns an empty string.
		try {
			File file = new File(filePath);
			BufferedReader reader = new BufferedReader(new FileReader(file));
			StringBuffer content = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null) {
				content.append(line);
			}
			reader.close();
			return content.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// 查找uid文件
	public void findUidFile() {
		// Only the parent folder of the current filePath is searched. If no .uid file exists,
		// files is empty and indexing it throws. listFiles gives no defined order, so with several
		// .uid files the choice among them is arbitrary.
		File folder = new File(filePath);
		File parentFolder = folder.getParentFile();
		File[] files = parentFolder.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				// The match is case-sensitive. A name without a dot gives lastIndexOf -1, so the
				// whole name is compared against uid.
				String extension = name.substring(name.lastIndexOf(".") + 1);
				if (extension.equals("uid")) {
					return true;
				} else {
					return false;
				}
			}
		});
		filePath = files[0].getAbsolutePath();
		// Same derivation as in the constructor, now based on the .uid file that was found.
		licenseFileName = filePath.substring(0, filePath.lastIndexOf('.'));
		licenseFileName += "_" + productId + "_" + serialNumber+".lic";
		licenseContent = readLicenseFile();
	}

	public String getLicenseFileName() {
		return licenseFileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setRemark(JSONObject remark) {
		this.remark = remark;
	}

	public boolean isTestMode() {
		return testMode;
	}

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}
}
