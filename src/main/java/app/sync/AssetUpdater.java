/*
 * Copies files bundled in the app's assets onto external storage when the bundled version number
 * is newer than the stored one, then initializes the data manager. prepareAndUpdate checks its
 * arguments and creates the target directory. updateFiles compares the version read from the
 * stored file with the version read from assets. copyFiles replaces each listed file and then the
 * version file. The single instance keeps the Context from its first creation and uses it for
 * asset access, toasts and data-manager setup.
 */
package app.sync;

import app.backup2.FileUtils2;
import app.backup2.ServerConfig;
import app.util.Logger;
import data.DataManager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUpdater {
    private static AssetUpdater instance;
    private Context context;

    private AssetUpdater(Context context) {
        this.context = context;
    }

    /**
     * The Context passed on the first call is kept for the life of the process, and contexts
     * passed on later calls are ignored. synchronized stops two threads from creating two
     * instances.
     */
    public static synchronized AssetUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new AssetUpdater(context);
        }
        return instance;
    }

    /**
     * 拷贝文件到SD卡
     *
     * @param assetSubPath          源文件相对于assets文件夹的路径
     * @param sdcardPath            保存到SD卡指定路径
     * @param sdCardFileNewFileName 保存到SD卡指定路径，修改成新文件名
     * @param jarFileName           assets文件夹下面的jar文件
     */
    private void copyFiles(String assetSubPath, String sdcardPath, String sdCardFileNewFileName, String[] jarFileName) {
        Logger.log("");
        // Each existing destination is deleted before copying so that a fresh copy replaces it. A
        // failed copy is logged and shown in a toast, but the loop goes on to the next name.
        for (int x = 0; x < jarFileName.length; x++) {
            String jarDestPath = sdcardPath + File.separator + jarFileName[x];
            File f = new File(jarDestPath);
            if (f.exists()) {
                f.delete();
            }
            boolean isCopy = FileUtils2.copyAssetFile(context, assetSubPath + jarFileName[x], jarDestPath);
            if (!isCopy) {
                Logger.log("" + jarFileName[x] + "");
                Toast.makeText(context, "", Toast.LENGTH_LONG).show();
            }

        }

        // The version file is copied last, after every listed file has been attempted, so the
        // stored version is written whether or not the individual copies succeeded.
        String versionJarFileNewFileName = sdcardPath + File.separator + sdCardFileNewFileName;
        File f = new File(versionJarFileNewFileName);
        if (f.exists()) {
            f.delete();
        }
        FileUtils2.copyAssetFile(context, assetSubPath + sdCardFileNewFileName, versionJarFileNewFileName);
    }

    /**
     * 从assets包中的版本文件中获取当前安装包的产品版本信息（取最后一行非空内容）
     */
    private int readVersionFromAssets(String assetSubPath, String jarVersionFileName) {
        // Stays -1 when the asset cannot be opened or has no non-empty line.
        int version = -1;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = context.getAssets().open(assetSubPath + jarVersionFileName);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            // Each non-empty line overwrites version, so the last one wins: lines "3", "", "5"
            // give 5.
            while ((line = bufferedReader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    version = Integer.parseInt(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    /**
     * 从SD卡上的版本文件中获取版本信息（取第一行非空内容）
     */
    private int readVersionFromFile(String sdCardPath, String fileName) {
        // A missing file gives -1, which is lower than any non-negative asset version and so
        // forces a copy.
        int version = -1;
        File f = new File(sdCardPath + ServerConfig.pathSeparator + fileName);
        if (!f.exists()) {
            return version;
        }
        FileInputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = new FileInputStream(f);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            // Stops at the first non-empty line: lines "", "4", "7" give 4.
            while ((line = bufferedReader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    version = Integer.parseInt(line);
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return version;
    }

    /**
     * 步骤1：确定目录， 步骤2：比较版本，如果SD卡上version低，则删除sd卡上已经存在的jar文件和txt。然后将assets中Jar文件拷贝大sd上。
     */
    public void prepareAndUpdate(String jarPath, String[] m_arrJARFile) {
        // Returns silently, doing neither step, when the path is empty or the file list is null or
        // empty.
        if (TextUtils.isEmpty(jarPath) || m_arrJARFile == null || m_arrJARFile.length == 0) {
            return;
        }

        // 步骤1
        ensureDirectory(jarPath);

        // 步骤2
        updateFiles(jarPath, m_arrJARFile);
    }

    private void ensureDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories.
            file.mkdirs();
        }
    }

    public void updateFiles(String jarFilePath, String[] jarFileName) {
        int fileVersion = readVersionFromFile(jarFilePath, "");
        int assetsVersion = readVersionFromAssets("", "");
        // Copies only when the stored version is strictly lower: stored 3 and bundled 5 copy,
        // while equal values, including both -1, do not.
        if (fileVersion < assetsVersion) {
            copyFiles("", jarFilePath, "", jarFileName);
        }
        // Runs whether or not a copy happened.
        DataManager.getInstance().init(context);
    }
}
