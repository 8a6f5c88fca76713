/*
 * Collects hardware and system identifiers into a DeviceInfo2, compares them with the record
 * stored in the uid file, and decides the device uid. The constructor may move AuthUtils.rootPath
 * on API 30 and above, then runs initUid. initUid fills newInfo and currentInfo, writes diagnostic
 * logs, and sets uid only when no stored record exists or the stored one matches this device.
 * applyNewInfo and rebuildUidFile let a caller replace the stored record with freshly collected
 * data, and getUid stays null after a mismatch.
 */
package license;

import app.util.Logger;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

import device.DeviceInfo2;
import authutil.AuthUtils;
import authutil.TextUtil;
import com.calvira.dradavo.error.SafeRunnable;

public class DeviceInfoManager {
	
	private Context context;
	private DeviceInfo2 newInfo;
	private DeviceInfo2 currentInfo;
	private String uid;
	
	public DeviceInfoManager(Context context) {
		this.context = context;
		// On Android 11 and above, the root folder becomes a hashed subfolder of external storage.
		// This is set before initUid so the uid file is read and written there. The folder name is
		// md5Short of a fixed seed, so it is the same on every run.
		if(Build.VERSION.SDK_INT >= 30){
			AuthUtils.rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + md5Short("rootPath_device_info");
		}
		initUid();
	}
	/*
	 * 初始化设备信息
	 */
	private void collectDeviceInfo(SafeRunnable safeRunnable) {
		// The action info is updated before each read, recording which step of the collection is
		// running.
		String serial = "";
		String androidIdString = Settings.System.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A serial reported as unknown or empty is stored as an empty string, so both cases
		// compare equal.
		if("unknown".equalsIgnoreCase(Build.SERIAL) || TextUtils.isEmpty(Build.SERIAL)){
			serial = "";
		}else{
			serial = Build.SERIAL;
		}
		safeRunnable.setActionInfo("授权获取mac地址");
		String mac = getMacAddress("wlan0");
		safeRunnable.setActionInfo("授权获取主板信息");
		String boardString = Build.BOARD;
		safeRunnable.setActionInfo("授权获取系统定制商");
		String brandString = Build.BRAND;
		safeRunnable.setActionInfo("授权获取设备参数");
		String deviceString = Build.DEVICE;
		safeRunnable.setActionInfo("授权获取显示屏参数");
		String displayString = Build.DISPLAY;
		safeRunnable.setActionInfo("授权获取硬件名称");
		String hardwareString = Build.HARDWARE;
		safeRunnable.setActionInfo("授权获取硬件制造商");
		String manufacturerString = Build.MANUFACTURER;

		// 获取屏幕信息
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		safeRunnable.setActionInfo("授权屏幕密度");
		// Numbers are kept as strings: density 2.75 becomes "2.75" and densityDpi 440 becomes
		// "440".
		String density = displayMetrics.density + "";// 屏幕密度
		String densityDpi = displayMetrics.densityDpi + "";// 屏幕密度
		String processorsString = Runtime.getRuntime().availableProcessors() + "";

		newInfo = new DeviceInfo2(androidIdString, serial, mac,
				boardString, brandString, deviceString, displayString,
				hardwareString, manufacturerString,
				density, densityDpi, processorsString);
	}
	
	/*
	 * 初始化uid文件
	 */
	public void initUid(){
		new SafeRunnable(context) {
			@Override
			public void run_try(Context context) {
				// uid is cleared first, so it stays null unless one of the branches at the end
				// sets it.
				uid = null;
				setActionInfo("生成uid文件");
				collectDeviceInfo(this);
				currentInfo = AuthUtils.readUidFile(this);
				WifiManager wifiMgr = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifiMgr.getConnectionInfo();
				Logger.log("本机:" + TextUtil.encode(newInfo.toJson().toString()));
				// The stored record is logged only when a uid file could be read.
				if(currentInfo != null){
					Logger.log("文件:" + TextUtil.encode(currentInfo.toJson().toString()));
					AuthUtils.writeLog("文件:" + currentInfo.toJson().toString());
				}
				Logger.log("wifi状况:" + info.toString());
				String sysVersion = Build.VERSION.RELEASE;
				Logger.log("andorid版本:" + sysVersion);

				setActionInfo("生成授权日志");
				AuthUtils.writeLog("本机:" + newInfo.toJson().toString());
				AuthUtils.writeLog("wifi状况:" + info.toString());
				AuthUtils.writeLog("andorid版本:" + sysVersion);
				setActionInfo("检查lic文件");
				AuthUtils.checkLicFiles();
				setActionInfo("生成uid文件种子");
				// With no stored record, this device's info becomes current, gets a fresh uuid and
				// is written out, after which currentInfo and newInfo are the same object. With a
				// record from another device, uid stays null and currentInfo keeps the old record,
				// so callers can compare it with getNewInfo and then call applyNewInfo.
				if(currentInfo == null){
					currentInfo = newInfo;
					currentInfo.buildUuid();
					AuthUtils.writeUidFile(currentInfo);
					uid = currentInfo.getUuid();
				}else{
					if(AuthUtils.isSameDevice(currentInfo, newInfo)){
						uid = currentInfo.getUuid();
					}
				}
			}
		};
	}
	
	/*
	 * 按本机信息重新生成uid文件
	 */
	public void rebuildUidFile(){
		// Repeats the collection in collectDeviceInfo without action labels and writes a uid file
		// with a newly built uuid. It leaves newInfo, currentInfo and uid unchanged.
		String androidIdString = Settings.System.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String serial = "";
		if("unknown".equalsIgnoreCase(Build.SERIAL) || TextUtils.isEmpty(Build.SERIAL)){
			serial = "";
		}else{
			serial = Build.SERIAL;
		}
		String mac = getMacAddress("wlan0");
		String boardString = Build.BOARD;
		String brandString = Build.BRAND;
		String deviceString = Build.DEVICE;
		String displayString = Build.DISPLAY;
		String hardwareString = Build.HARDWARE;
		String manufacturerString = Build.MANUFACTURER;
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		String density = displayMetrics.density + "";
		String densityDpi = displayMetrics.densityDpi + "";
		String processorsString = Runtime.getRuntime().availableProcessors() + "";

		DeviceInfo2 info = new DeviceInfo2(androidIdString, serial, mac,
				boardString, brandString, deviceString, displayString,
				hardwareString, manufacturerString,
				density, densityDpi, processorsString);
		info.buildUuid();
		AuthUtils.writeUidFile(info);
	}
	
	/*
	 * 更新uid文件
	 */
	public void applyNewInfo(){
		// Needs initUid to have filled newInfo first. Writes newInfo without calling buildUuid, so
		// uid becomes whatever uuid newInfo already holds.
		currentInfo = newInfo;
		AuthUtils.writeUidFile(currentInfo);
		uid = currentInfo.getUuid();
	}
	
	/*
	 * 丢弃本机信息, 下次initUid重新采集
	 */
	public void discardNewInfo(){
		newInfo = null;
	}
	
	public DeviceInfo2 getCurrentInfo(){
		return currentInfo;
	}
	
	public DeviceInfo2 getNewInfo(){
		return newInfo;
	}
	
	public String getUid(){
		return uid;
	}
	
	/**
	 * Returns 16 hex characters, taken from index 8 to 24 of the 32-character MD5 hex string. Each
	 * byte is lifted into 0..255 and zero-padded, so byte -1 prints ff and byte 10 prints 0a. The
	 * input is encoded with the platform default charset.
	 */
	public String md5Short(String string) {
		MessageDigest md = null;
		StringBuffer sb = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.update(string.getBytes());
			byte[] digest = md.digest();
			sb = new StringBuffer("");
			for (int i = 0; i < digest.length; i++) {
				int c = digest[i];
				if (c < 0)
					c += 256;
				if (c < 16)
					sb.append("0");
				sb.append(Integer.toHexString(c));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return sb.toString().substring(8, 24);
	}
	@SuppressWarnings("deprecation")
	private String getMacAddress(String name){
		// On API 30 and above the MAC field is always an empty string.
		if (Build.VERSION.SDK_INT >= 30) {      //android 11 及以上不遍历网卡获取地址
		    return getMacAddressAndroid11(name);
		}else{   //android 11 之前 使用遍历网卡地址方式获取wifi地址
		    String wifiaddress = "";
		    try {
				List<NetworkInterface> nilist = Collections.list(NetworkInterface.getNetworkInterfaces());
				for (NetworkInterface ni : nilist) {
					if (ni.getName().equalsIgnoreCase(name)) {
						byte[] macBytes = ni.getHardwareAddress();
						if (macBytes == null) {
							return "";
						}
			
						StringBuilder res1 = new StringBuilder();
						// Bytes are written as upper-case hex pairs followed by colons, so bytes
						// 0x0A and 0xFF give 0A:FF: before the trim below.
						for (byte b : macBytes) {
							res1.append(String.format("%02X:", b));
						}
			
						// Removes the trailing colon. An empty address array leaves an empty
						// string, as do a missing interface and any exception.
						if (res1.length() > 0) {
							res1.deleteCharAt(res1.length() - 1);
						}
						return res1.toString();
					}
				}
		    } catch (Exception ex) {
		        ex.printStackTrace();
		    }
		    return wifiaddress;
		}
	}
	// android 11 及以上不返回mac地址
	private String getMacAddressAndroid11(String name){
		ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return "";
	}
}
