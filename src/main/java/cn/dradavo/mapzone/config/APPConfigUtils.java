/*
 * Supplies the file access and error reporting that APPConfigReflection builds on. Config text is
 * read either from assets or from a file under the configured directory. Both paths go through
 * inputStreamToString, which drops blank lines and "//" comment lines so the rest can be parsed as
 * JSON. getJsonVersion reads the "version" value as an int, copyAPPConfig puts a copy of an asset
 * in the config directory, and showDialog reports failures in a non-cancelable dialog whose only
 * button ends the process.
 */
package cn.dradavo.mapzone.config;

import app.util.AppSettings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.TextUtils;

import app.backup2.FileUtils2;

import cn.dradavo.mapzone.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import constants.AppConstants;

public class APPConfigUtils {

    //功能清单版本
    public static final String APP_CONFIG_VERSION_KEY = "version";

    /**
     * Must be set before any asset or dialog method runs, since it supplies the AssetManager and
     * hosts the dialog.
     */
    public Context context;

    //功能清单校验失败是否弹框提示
    public boolean isShowErrorMessage = true;

    private String inputStreamToString(InputStream is) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            // UTF-8 is given explicitly, so decoding of non-ASCII values does not depend on the
            // platform's default charset.
            bufferedReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String temp = null;
            while ((temp = bufferedReader.readLine()) != null) {
                //带有注释的  彻底排除   在代码中还要去掉所有//开头的注释
                String trimTemp = temp.trim();
                // Lines are trimmed, empty and "//" lines are dropped, and the rest are joined
                // with no separator. Example: "{", "// note", "\"version\":\"1002\"", "}" yields
                // {"version":"1002"}. A "//" after other text on the same line is kept.
                if (TextUtils.isEmpty(trimTemp) || trimTemp.startsWith("//")) continue;
                sb.append(trimTemp);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // On a read error, whatever text was gathered before it is returned.
        return sb.toString();
    }

    /**
     * 拷贝功能清单文件到功能清单存储目录下
     */
    public boolean copyAPPConfig(String fileName) {
        // getConfigPath() and fileName are joined with no separator added.
        String targetFile = getConfigPath() + fileName;
        // Deleting first means an older copy is replaced; the returned result comes only from
        // copyAssetFile.
        FileUtils2.deleteFile(targetFile);
        return FileUtils2.copyAssetFile(context, fileName, targetFile);
    }

    public String getAPPConfigJson(String appConfigName) {
        // A "/" is inserted between the directory and the file name here.
        return getLocalFileJson(getConfigPath() + "/" + appConfigName);
    }

    /**
     * 读取assets文件内容
     */
    public List<String> getAssetsContent(String fileName) {
        // Unlike inputStreamToString, lines are kept untrimmed and "//" lines are kept; only empty
        // lines are skipped.
        List<String> cacheList = new ArrayList<String>();
        InputStream is = null;
        BufferedReader bufferedReader = null;
        try {
            is = context.getAssets().open(fileName);
            bufferedReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String temp = null;
            while ((temp = bufferedReader.readLine()) != null) {
                if (TextUtils.isEmpty(temp))
                    continue;
                cacheList.add(temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed only when the stream was opened.
            if (is != null) {
                try {
                    is.close();
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cacheList;
    }

    /**
     * 用完关闭流
     */
    public String getAssetsJson(String fileName) {
        //判断Assets目录有没有功能清单文件
        String json = "";
        // Checking the asset listing first makes a missing asset return "" without any exception.
        boolean isHadFile = isFileExists(fileName);
        if (!isHadFile)
            return json;
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            json = inputStreamToString(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return json;
    }

    /**
     * 获取json中的版本号
     */
    public int getJsonVersion(String json) {
        // Returns -1 for empty text, invalid JSON or a missing "version" key, and -1 is also
        // passed as parseIntOrDefault's fallback. Example: {"version":"1002"} gives 1002.
        int versionCode = -1;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String versionName = jsonObject.getString(APP_CONFIG_VERSION_KEY);
                versionCode = FileUtils2.parseIntOrDefault(versionName, -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    /**
     * 从指定的目录读取功能清单json文件内容
     */
    public String getLocalFileJson(String path) {
        String json = "";
        File file = new File(path);
        // A missing file returns "" without a stream being opened.
        if (!file.exists())
            return json;
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            json = inputStreamToString(is);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return json;
    }

    /**
     * 判断Assets目录中是否有这个文件
     */
    public boolean isFileExists(String fileName) {
        AssetManager assetManager = context.getAssets();
        String fileList[] = null;
        try {
            // Only the root of assets is listed, so fileName must be a bare name; it is trimmed
            // before comparing, but the listed names are not.
            fileList = assetManager.list("");
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].equals(fileName.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void showDialog(String message) {
        // When isShowErrorMessage is false the message is dropped and nothing else happens, though
        // the caller still returns false.
        if (isShowErrorMessage) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.SplashErrorDialogTheme);
            builder.setTitle(AppConstants.appName);
            builder.setCancelable(false);//点击对话框以外的区域是否让对话框消失
            builder.setMessage(message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming ends the process, so a failed configuration load never goes on
                    // into the app.
                    dialog.dismiss();
                    //关闭虚拟机
                    System.exit(1);
                    //杀死该应用进程
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            AlertDialog alertDialog = builder.create();
            // The positive button is fetched only after show(), since getButton returns the
            // buttons only once the dialog has been created.
            alertDialog.show();
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundResource(R.drawable.dialog_btn_bg);//需要设置一个shape资源背景才会显示背景色
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);//确定按钮文字颜色
        }
    }

    /**
     * 获取功能清单存储路径
     */
    public String getConfigPath() {
        // Every config path built in this class starts from this directory.
        return AppSettings.getInstance().getConfigDir();
    }
}
