package com.dradavo.accumulation.base.utils;

import android.text.TextUtils;

import app.util.AppSettings;

import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.config.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

/**
 * 文件与数值转换工具：测蓄积模块的目录、文件读写，以及字符串与数值之间的转换（转换失败时取 0）。
 */
public class FileUtil {

    /**
     * 目录不存在时创建
     */
    public static void notExistMkdirs(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 文件不存在时创建（连同父目录）
     */
    public static boolean createFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    public static boolean copyFile(String srcPath, String destPath) {
        File src = new File(srcPath);
        if (!src.isFile()) {
            return false;
        }
        createFile(destPath);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 将 json 文本写入 dir 下的 fileName
     */
    public static boolean saveFileFromJSON(String json, String dir, String fileName) {
        notExistMkdirs(dir);
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 本地参数库（材积模型参数文件）是否已存在
     */
    public static boolean existLocalParamDB() {
        String fileName = AppSettings.getInstance().getString3(Constants.CAL_PARAM_CFG_FILE_NAME);
        String dir = AppApplication.getInstance().getPhoneDir();
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(dir)) {
            return false;
        }
        return new File(dir, fileName).isFile();
    }

    public static boolean isInt(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            Integer.parseInt(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int convertStringToInt(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(str.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static double convertStringToDouble(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 按 decimal 位小数四舍五入成文本；stripZeros 为 true 时去掉末尾的 0
     */
    public static String doubleToString(double value, int decimal, boolean stripZeros) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        BigDecimal result = new BigDecimal(Double.toString(value)).setScale(Math.max(decimal, 0), RoundingMode.HALF_UP);
        if (stripZeros) {
            result = result.stripTrailingZeros();
            if (result.scale() < 0) {
                result = result.setScale(0);
            }
        }
        return result.toPlainString();
    }
}
