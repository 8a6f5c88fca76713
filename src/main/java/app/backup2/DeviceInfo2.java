/*
 * Reads device facts: brand, model and Android release from Build, and whether the system reports
 * itself as Harmony along with its platform version. The last two are found by reflection, so a
 * missing class or method gives false or the given default instead of throwing.
 */
package app.backup2;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class DeviceInfo2 {
    /**
     * 获取品牌名
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取型号名
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取安卓系统版本号
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 判断是否为鸿蒙系统
     */
    public static boolean isHarmonyOs() {
        try {
            // Any failure here, including the class being absent or the brand being null, is
            // caught below and answered with false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }


    /**
     * 获取系统参数
     */
    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            String value = (String) method.invoke(spClz, key);
            // An empty or null property value also falls back to the default, so getHarmonyVersion
            // returns "" when the property is unset.
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            return value;
        } catch (Throwable e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 读取 hw_sc.build.platform.version 参数，获取鸿蒙版本号
     */
    public static String getHarmonyVersion() {
        return getSystemProperty("hw_sc.build.platform.version", "");
    }

}
