/*
 * Local files of the licence check: the stored device record (the uid file), the licence log,
 * the last time that a network or GPS clock confirmed, and the .lic files beside them, all in
 * rootPath. DeviceInfoManager reads and writes the device record; AuthorizationManager keeps the
 * confirmed time. The record read from disk is kept in memory until clearCache.
 */
package authutil;

import android.content.Context;
import android.os.Environment;

import com.calvira.dradavo.error.SafeRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import app.util.HttpDownloader;
import device.DeviceInfo2;

public class AuthUtils {
	public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

	private static final String UID_FILE = "device_info.uid";
	private static final String LOG_FILE = "auth.log";
	private static final String TIME_FILE = "auth_time";

	private static DeviceInfo2 cachedInfo;

	private static File file(String name) {
		File folder = new File(rootPath);
		folder.mkdirs();
		return new File(folder, name);
	}

	public static boolean isNetworkAvailable(Context context) {
		return HttpDownloader.isNetworkAvailable(context);
	}

	public static void clearCache() {
		cachedInfo = null;
	}

	public static DeviceInfo2 readUidFile(SafeRunnable safeRunnable) {
		if (cachedInfo != null) return cachedInfo;
		File f = file(UID_FILE);
		if (!f.exists()) return null;
		safeRunnable.setActionInfo("读取uid文件");
		try {
			JSONObject jo = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
			DeviceInfo2 info = new DeviceInfo2(jo.optString("androidId"), jo.optString("serial"), jo.optString("mac"),
					jo.optString("board"), jo.optString("brand"), jo.optString("device"), jo.optString("display"),
					jo.optString("hardware"), jo.optString("manufacturer"), jo.optString("density"),
					jo.optString("densityDpi"), jo.optString("processors_count"));
			info.setUuid(jo.optString("uuid", null));
			cachedInfo = info;
			return info;
		} catch (Exception e) {
			writeLog("uid文件读取失败:" + e);
			return null;
		}
	}

	public static void writeUidFile(DeviceInfo2 info) {
		try (FileOutputStream out = new FileOutputStream(file(UID_FILE))) {
			out.write(info.toJson().toString().getBytes(StandardCharsets.UTF_8));
			cachedInfo = info;
		} catch (IOException e) {
			writeLog("uid文件写入失败:" + e);
		}
	}

	// Same device: the values that the uuid is built from (android id and mac) and the serial agree.
	public static boolean isSameDevice(DeviceInfo2 saved, DeviceInfo2 current) {
		return eq(saved.getAndroidId(), current.getAndroidId()) && eq(saved.getMac(), current.getMac())
				&& eq(saved.getSerial(), current.getSerial());
	}

	private static boolean eq(String a, String b) {
		return (a == null ? "" : a).equals(b == null ? "" : b);
	}

	public static void writeLog(String text) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		try (FileWriter writer = new FileWriter(file(LOG_FILE), true)) {
			writer.write(time + " " + text + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Logs the licence files that lie in rootPath.
	public static void checkLicFiles() {
		File[] files = new File(rootPath).listFiles((dir, name) -> name.endsWith(".lic"));
		if (files == null || files.length == 0) {
			writeLog("lic文件:无");
			return;
		}
		for (File f : files) {
			writeLog("lic文件:" + f.getName() + " " + f.length());
		}
	}

	public static void saveLocalTime(long time) {
		try (FileOutputStream out = new FileOutputStream(file(TIME_FILE))) {
			out.write(String.valueOf(time).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			writeLog("时间保存失败:" + e);
		}
	}

	// The day (yyyyMMdd) of the last confirmed time, or null when none was saved: a device clock
	// before it can't be trusted.
	public static String getExpireDate() {
		File f = file(TIME_FILE);
		if (!f.exists()) return null;
		try {
			long time = Long.parseLong(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim());
			return new SimpleDateFormat("yyyyMMdd").format(new Date(time));
		} catch (Exception e) {
			return null;
		}
	}
}
