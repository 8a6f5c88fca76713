/*
 * Collects device details as strings and serializes them into two JSON shapes. createDiviceJson
 * dumps every stored field. createDiviceAliasJson combines the stored brand with app name,
 * version, system code and Android build values read at call time. createUUid derives uuid from
 * androidId plus the first two MAC groups. For that value to appear, androidId and mac must be set
 * first, and createUUid must run before createDiviceJson.
 */
package cn.dradavo.mapzone.bean;

import android.content.Context;
import android.os.Build;

import cn.dradavo.mapzone.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
	/**
	 * android id
	 */
	private String androidId;
	/**
	 * 设备序列号
	 */
	private String serial;
	/**
	 * 设备主板
	 */
	private String board;
	/**
	 * 品牌
	 */
	private String brand;
	/**
	 * 设备名
	 */
	private String device;
	/**
	 * 设备显示的版本
	 */
	private String display;
	/**
	 * 设备硬件
	 */
	private String hardware;
	/**
	 * 硬件生产商
	 */
	private String manufacturer;
	/**
	 * 设备设辨率比例
	 */
	private String density;
	/**
	 * 设备设辨率DPI
	 */
	private String densityDpi;
	/**
	 * CPU
	 */
	private String processors_count;
	/**
	 * MAC 地址
	 */
	private String mac;
	
	/**
	 * No constructor sets this; it comes from createUUid or setUuid.
	 */
	private String uuid;
	
	private String widthPixels;//宽
	private String heightPixels;//高

	/**
	 * Sets eleven fields. mac, uuid and the pixel sizes stay null until their setters or
	 * createUUid run.
	 */
	public DeviceInfo(String androidId, String serial, String board, String brand, String device,

					  String display, String hardware, String manufacturer,

					  String density, String densityDpi, String processors_count) {
	   this.androidId=androidId;
	   this.serial=serial;
	   this.board=board;
	   this.brand=brand;
	   this.device=device;
	   this.display=display;
	   this.hardware=hardware;
	   this.manufacturer=manufacturer;
	   this.density=density;
	   this.densityDpi=densityDpi;
	   this.processors_count=processors_count;
	}

	/**
	 * Reads app name, version and system code from resources on every call, so it needs a live
	 * Context; only brand comes from this object.
	 */
	public JSONObject createDiviceAliasJson(Context mContext) {
		JSONObject json = new JSONObject();
		try {
			json.put("AppName", mContext.getString(R.string.app_name));
			json.put("AppVersion", mContext.getString(R.string.app_version));
			// Gives the release string followed by SDK_INT in brackets.
			json.put("AndroidVersion", Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
			json.put("DeviceType", Build.MODEL);
			json.put("Brand", brand);
			json.put("systemCode", ""+mContext.getResources().getString(R.string.secondary_mapzone_id));
		} catch(JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public JSONObject createDiviceJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("androidId", androidId);
			json.put("serial", serial);
			json.put("board", board);
			json.put("brand", brand);
			json.put("device", device);
			json.put("display", display);
			json.put("hardware", hardware);
			json.put("manufacturer", manufacturer);
			json.put("density", density);
			json.put("densityDpi", densityDpi);
			json.put("processors_count", processors_count);

			// JSONObject.put with a null value removes the key, so fields never set, such as uuid
			// before createUUid, are absent from the output.
			json.put("uuid", uuid);
			json.put("widthPixels", widthPixels);
			json.put("heightPixels", heightPixels);
		} catch(JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public void createUUid(){
		StringBuilder devIDStr = new StringBuilder();
		// A null androidId is appended as the text null.
		devIDStr.append(androidId);
		try {
			// For mac "ab:cd:ef" this appends ab then cd. If mac has a single group "ab", ab is
			// appended before the index error. A null mac appends nothing. In both cases the
			// exception is swallowed and uuid is still assigned.
			String[] macStrings = mac.split(":");
			devIDStr.append(macStrings[0]);
			devIDStr.append(macStrings[1]);
		}catch (Exception e){
		}
		uuid = devIDStr.toString();
	}
	
	/**
	 * 创建一个空的 DeviceInfo
	 */
	public DeviceInfo() {
		
	}

	public String getAndroidId() {
		return androidId;
	}

	public String getBoard() {
		return board;
	}

	public String getBrand() {
		return brand;
	}

	public String getDensity() {
		return density;
	}

	public String getDensityDpi() {
		return densityDpi;
	}

	public String getDevice() {
		return device;
	}

	public String getDisplay() {
		return display;
	}

	public String getHardware() {
		return hardware;
	}

	public String getHeightPixels() {
		return heightPixels;
	}

	public String getMac() {
		return mac;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getProcessors_count() {
		return processors_count;
	}

	public String getSerial() {
		return serial;
	}

	public String getUuid() {
		return uuid;
	}

	public String getWidthPixels() {
		return widthPixels;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public void setBoard(String board) {
		this.board = board;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setDensity(String density) {
		this.density = density;
	}

	public void setDensityDpi(String densityDpi) {
		this.densityDpi = densityDpi;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public void setHardware(String hardware) {
		this.hardware = hardware;
	}

	public void setHeightPixels(String heightPixels) {
		this.heightPixels = heightPixels;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setProcessors_count(String processors_count) {
		this.processors_count = processors_count;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setWidthPixels(String widthPixels) {
		this.widthPixels = widthPixels;
	}
	

}
