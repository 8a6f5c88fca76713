/*
 * Writes form beans as JSON files into the app's config directory on a background thread, one file
 * per bean named form_id.json. enableSaveFile checks whether such a file already exists.
 */
package cn.dradavo.mapzone.bussiness.Databasetojson;

import app.util.AppSettings;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import app.backup2.FileUtils2;

public class DatabaseToJsonForFile {
    /**
     * Read once when the class is initialized, so a later change to the config directory is not
     * seen here.
     */
    private static final String configPath = AppSettings.getInstance().getConfigDir();

    public static final void saveJson2File(final List<DatabaseToJsonBean> databaseListBean) {
        if (databaseListBean == null || databaseListBean.isEmpty()) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                if (databaseListBean != null) {

                    for (DatabaseToJsonBean bean : databaseListBean) {

                        String json = new Gson().toJson(bean);

                        // Example: form_id "T1" gives T1.json, and a null form_id gives null.json.
                        String fileName = bean.getForm_id() + ".json";

                        Log.d("存储路径:", "完整路径:" + configPath + fileName);
                        // 参数：文件内容、目标目录、文件名（含扩展名）
                        boolean saveResult = FileUtils2.writeTextFile(json, new File(configPath), fileName);
                        Log.d("存储路径:", "保存结果:" + (saveResult ? "成功" : "失败"));

                    }
                }
            }
        }).start();
    }


    /**
     * 判断配置目录中是否还没有该文件
     *
     * @return true 文件不存在，可以保存 false 文件已存在
     */
    public static final boolean enableSaveFile(String fileName) {
        // Returns true when no file of that name exists in the config directory; a name such as
        // T1.json matches what saveJson2File writes.
        File targetFile = new File(configPath, fileName);
        return !targetFile.exists();
    }

}
