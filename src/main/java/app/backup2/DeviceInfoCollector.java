/*
 * Gathers the device identifier, build details, display metrics and processor count into one
 * DeviceInfo, turning the numbers into strings.
 */
package app.backup2;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.dradavo.mapzone.bean.DeviceInfo;

public class DeviceInfoCollector {

    public static DeviceInfo collect(Context context) {
        String deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String systemSerial = Build.SERIAL;
        // Both the value "unknown" (in any case) and an empty serial are stored as an empty
        // string.
        if ("unknown".equalsIgnoreCase(systemSerial) || TextUtils.isEmpty(systemSerial)) {
            systemSerial = "";
        }
        String systemBoard = Build.BOARD;
        String systemBrand = Build.BRAND;
        String systemDevice = Build.DEVICE;
        String systemDisplay = Build.DISPLAY;
        String systemHardware = Build.HARDWARE;
        String systemManufacturer = Build.MANUFACTURER;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Kept as strings, so a density of 2.75 becomes "2.75" and a dpi of 440 becomes "440".
        String density = "" + metrics.density;
        String densityDpi = "" + metrics.densityDpi;
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        // This is the number of processors available to the runtime right now, which can be lower
        // than the physical core count.
        String coreNum="" + Runtime.getRuntime().availableProcessors();
        DeviceInfo deviceInfo = new DeviceInfo(deviceId, systemSerial, systemBoard, systemBrand, systemDevice, systemDisplay, systemHardware, systemManufacturer, density, densityDpi, coreNum);
        // Width and height are set after construction because the constructor takes no size
        // arguments.
        deviceInfo.setWidthPixels("" + widthPixels);
        deviceInfo.setHeightPixels("" + heightPixels);
        return deviceInfo;

    }
}
