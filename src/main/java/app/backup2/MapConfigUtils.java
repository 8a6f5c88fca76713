/*
 * Reads map configuration in two ways. exportMzMapFromZmp opens the zmp database, reads the mzmap
 * column of the first row only, and writes that text as a file. It closes the cursor and database
 * before reporting whether the write succeeded. parseMapConfig walks such XML with a pull parser
 * and stores each recognised setting's text at a fixed list index, so callers read settings by
 * position rather than by element name.
 */
package app.backup2;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Xml;

import app.charset.DatabaseHelper;
import app.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class MapConfigUtils {
    /**
     * 从ZMP中解析出mzmap配置文件数据
     * @param zmpPath zmp路径
     * @param mzPath mzmap文件输出路径
     * */
    public static boolean exportMzMapFromZmp(String zmpPath, String mzPath) {
        Logger.log("zmpPath = " + zmpPath + " , mzPath = " + mzPath);
        DatabaseHelper databaseHelper = new DatabaseHelper(zmpPath);
        boolean isSuccess = false;
        // A database without the table returns false at once. The database is closed here because
        // the cleanup at the end of the method is never reached on this path.
        if (!databaseHelper.tableExists("TB_SYS_MZMAP")) {
            databaseHelper.closeDatabase();
            return false;
        }

        Cursor cursor = databaseHelper.rawQuery("SELECT [mzmap] FROM [TB_SYS_MZMAP];");
        // Only the first row is read and any further rows are ignored. An empty result, or a null
        // or empty mzmap value, leaves isSuccess false, but the cursor and database are still
        // closed below.
        if (cursor.moveToNext()) {
            String mzmapContent = cursor.getString(0);
            if (!TextUtils.isEmpty(mzmapContent)){
                FileOutputStream fileOutputStream = null;
                try {
                    // 输出xml文件
                    File mzMapFile = new File(mzPath);;
                    if (!mzMapFile.exists()) {
                        // An existing file is kept here. The FileOutputStream below opens it in
                        // overwrite mode, so old content is replaced rather than appended.
                        mzMapFile.createNewFile();
                    }
                    fileOutputStream = new FileOutputStream(mzPath);
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    fileOutputStream.write(mzmapContent.getBytes());
                    fileOutputStream.flush();
                    // This is set only after write and flush both return, so any IOException above
                    // leaves the result false.
                    isSuccess = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        cursor.close();
        databaseHelper.closeDatabase();
        return isSuccess;
    }

    /**
     * 解析配置文件的数据
     * @param inputStream 文件输入流
     * */
    public ArrayList<String> parseMapConfig(InputStream inputStream) throws Exception {
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(inputStream, "UTF-8");
        // The list is created on START_DOCUMENT, which is the first event the loop sees. It
        // therefore exists before any START_TAG is handled.
        ArrayList<String> configList = null;
        // Pull解析
        int eventType = pullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    configList = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    if (pullParser.getName().equals("map")) {
                        // map and config are container elements. The parser only steps past their
                        // start tag, and the loop's own next() call continues into their children.
                        pullParser.next();
                    } else if (pullParser.getName().equals("config")) {
                        pullParser.next();
                    } else if (pullParser.getName().equals("showStatus")) {
                        pullParser.next();
                        // Each setting element is advanced once to its text, and that text is
                        // stored at a fixed slot: 0 for showStatus through 12 for
                        // APPONLINEAUTOMATIONUPDATE. putAt pads the list with null up to that
                        // slot, so the slots line up in any element order, and a setting that
                        // is missing leaves its slot null.
                        putAt(configList, 0, pullParser.getText());
                    } else if (pullParser.getName().equals("CompassColor")) {
                        pullParser.next();
                        putAt(configList, 1, pullParser.getText());
                    } else if (pullParser.getName().equals("CompassBackGroundColor")) {
                        pullParser.next();
                        putAt(configList, 2, pullParser.getText());
                    } else if (pullParser.getName().equals("transparentStatus")) {
                        pullParser.next();
                        putAt(configList, 3, pullParser.getText());
                    }else if (pullParser.getName().equals("debugshowStatus")){
                        pullParser.next();
                        putAt(configList, 4, pullParser.getText());
                    } else if (pullParser.getName().equals("trackFrequency")) {
                        pullParser.next();
                        putAt(configList, 5, pullParser.getText());
                    } else if (pullParser.getName().equals("trackStepDistance")) {
                        pullParser.next();
                        putAt(configList, 6, pullParser.getText());
                    } else if (pullParser.getName().equals("TrackLineWidth")) {
                        pullParser.next();
                        // 轨迹线宽
                        putAt(configList, 7, pullParser.getText());
                    } else if (pullParser.getName().equals("TrackCurrentColor")) {
                        pullParser.next();
                        // 轨迹当前颜色
                        putAt(configList, 8, pullParser.getText());
                    } else if (pullParser.getName().equals("TrackHistoryColor")) {
                        pullParser.next();
                        // 轨迹历史颜色
                        putAt(configList, 9, pullParser.getText());
                    }else if (pullParser.getName().equals("OnLineTileIsUseCache")) {
                        pullParser.next();
                        // 在线瓦片使用缓存
                        putAt(configList, 10, pullParser.getText());
                    }else if (pullParser.getName().equals("OnLineTileUploadIsOnlyWIFI")) {
                        pullParser.next();
                        //在线瓦片是否只在WIFI下上传
                        putAt(configList, 11, pullParser.getText());
                    } else if (pullParser.getName().equals("APPONLINEAUTOMATIONUPDATE")) {
                        pullParser.next();
                        //App在线是否自动更新
                        putAt(configList, 12, pullParser.getText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (pullParser.getName().equals("config")) {

                    }
                    break;
                default:
                    break;
            }
            // When a setting's text was consumed by next() above, this call moves on to that
            // element's end tag. The end tag is then handled by the END_TAG case.
            eventType = pullParser.next();
        }
        return configList;
    }

    private static void putAt(ArrayList<String> list, int index, String value) {
        while (list.size() <= index) {
            list.add(null);
        }
        list.set(index, value);
    }
}
