/*
 * Saves a log text into the app's log folder and uploads it to a configured server, either as that
 * single file or as a zip of the whole folder. saveAndUploadLog drives the flow. It writes the
 * file, optionally zips the folder, calls loadUserInfo to fill the user fields from stored
 * settings, and passes everything to uploadLogFile for a blocking multipart POST. The static
 * uploadUrl is read on every upload, so it must be set first. After an upload, a success or
 * failure toast is posted through the given Activity and the same boolean is returned.
 */
package app.log2;

import app.util.AppSettings;
import app.util.DictSession;
import app.util.Logger;
import app.util.TimeUtil;
import cn.dradavo.mapzone.login.utils.DESedeUtil;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploader {
    /**
     * Read fresh by every upload. With the empty default, OkHttp rejects the URL while building
     * the request, the exception is caught and the upload reports false.
     */
    public static String uploadUrl = "";
    public static String cacheDir = "";
    /**
     * These user fields are filled by loadUserInfo and sent as form fields. A key absent from the
     * stored JSON keeps the field's previous value, which starts as the empty string.
     */
    private String userName = "";
    private String zqInfo = "";
    private String phone = "";
    private String userId = "";
    public final String userInfoKey = "user_info";
    public final String lastLoginPhoneKey = "last_login_phone";
    /**
     * Set on each saveAndUploadLog call. The toast code casts it to Activity, so it must be one.
     */
    public Context context;

    /**
     * Sends one file plus the user and system fields as a multipart form. Returns true only when
     * the server answers HTTP 200 with a JSON body whose "success" is true and whose "code" is
     * 1000. Any other status or body shape is logged and yields false, and so is any thrown
     * exception (connection, timeout, JSON parsing). The call blocks the calling thread until the
     * response arrives.
     */
    private boolean uploadLogFile(String phone, File zipFile, String token, String userId, String userName, String logContent, String adjunctName, String systemCode) {
        String uploadUrl = LogUploader.uploadUrl;
        boolean success = false;
        try {
            // Only the connect timeout is set (3000 ms); read and write timeouts keep the OkHttp
            // defaults.
            OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                .build();
            // The file part uses the file's own name and is always sent as
            // application/octet-stream, whether it is the text file or the zip.
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            bodyBuilder.setType(MultipartBody.FORM)
                .addFormDataPart("systemCode", systemCode)
                .addFormDataPart("token", token)
                .addFormDataPart("userId", userId)
                .addFormDataPart("userName", userName)
                .addFormDataPart("userPhone", phone)
                .addFormDataPart("logContent", logContent)
                .addFormDataPart("adjunctName", adjunctName)
                .addFormDataPart("file", zipFile.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), zipFile));
            // The token travels twice: as a form field and as a request header.
            Request request = new Request.Builder()
                .url(uploadUrl)
                .post(bodyBuilder.build())
                .addHeader("mapzonetoken", token)
                .build();
            Response response = client.newCall(request).execute();
            int statusCode = response.code();
            if (statusCode == 200) {
                // The body can be read only once, so the same string is both parsed and logged on
                // failure.
                String responseBody = response.body().string();
                JSONObject jsonResponse = new JSONObject(responseBody);
                // Both keys must be present. A 200 reply missing either one counts as a failure,
                // and the raw body is logged.
                if (jsonResponse.has("success") && jsonResponse.has("code")) {
                    boolean isSuccess = jsonResponse.getBoolean("success");
                    int code = jsonResponse.getInt("code");
                    if (isSuccess && code == 1000) {
                        success = true;
                        Logger.info("uploadBkFile 上传日志文件成功");
                    } else {
                        Logger.info("uploadBkFile 上传日志文件失败 string：" + responseBody);
                    }
                } else {
                    Logger.info("uploadBkFile 上传日志文件失败string：" + responseBody);
                }
            } else {
                Logger.info("uploadBkFile 上传日志文件失败 code ：" + statusCode);
                response.close();
            }
        } catch (Exception e) {
            // The URL is logged with the stack trace so that an unset or wrong endpoint shows up
            // in the log.
            Logger.error("url = " + uploadUrl);
            Logger.logStackTrace(e);
        }
        return success;
    }

    /**
     * Refreshes userName, userId, zqInfo and phone from the stored login JSON. If the stored value
     * is empty, nothing changes. On a JSONException the trace is printed; fields assigned before
     * the failure keep their new values and the rest keep their old ones.
     */
    public void loadUserInfo() {
        AppSettings appSettings = AppSettings.getInstance();
        String userInfoJson = appSettings.getString3("LOGIN_USER_INFO_JSON_2");
        if (!TextUtils.isEmpty(userInfoJson)) {
            try {
                // The stored value is not plain JSON; it must be decrypted before parsing.
                userInfoJson = DESedeUtil.getDe3DesString(userInfoJson);
                JSONObject userInfo = new JSONObject(userInfoJson);
                if (userInfo.has("userName")) {
                    userName = userInfo.getString("userName");
                }
                if (userInfo.has("userID")) {
                    userId = userInfo.getString("userID");
                }
                if (userInfo.has("zqInfo")) {
                    zqInfo = userInfo.getString("zqInfo");
                }
                if (userInfo.has("phone")) {
                    phone = userInfo.getString("phone");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes logContent to a new file under the root's log folder. Then it uploads either that
     * file alone (readyZip false) or a zip of the whole folder (readyZip true), and returns the
     * upload result. Every Exception is caught and turned into false. For example, a missing log
     * folder makes createNewFile throw. The network call runs on the calling thread and only the
     * toast is posted to the UI thread. On the main thread Android throws
     * NetworkOnMainThreadException, which is caught, and the result is false.
     */
    public boolean saveAndUploadLog(boolean readyZip, String logContent, Context context) throws Exception {
        this.context = context;
        try {
            String adjunctName = TimeUtil.getAdjunctName();
            long currentTime = System.currentTimeMillis();
            String nowtime = "崩溃日志";
            // The name is the current millis plus a fixed label and ".txt". For example, millis
            // 12345 gives "12345崩溃日志.txt", so each millisecond produces a different name.
            String fileName = currentTime + nowtime + ".txt";
            String filePath = AppSettings.getInstance().getRootDir() + "/日志/" + fileName;
            File logFile = new File(filePath);
            // A same-named file is removed so that createNewFile below creates it anew. When
            // createNewFile returns false, nothing is written and the flow still continues.
            if (logFile.exists()) {
                logFile.delete();
            }
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.createNewFile()) {
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        // getBytes uses the platform default charset, which is UTF-8 on Android.
                        byte[] bytes = logContent.getBytes();
                        fos.write(bytes, 0, bytes.length);
                    } finally {
                        fos.close();
                    }
                }
            } else {
                return false;
            }
            if (readyZip) {
                String logDirPath = AppSettings.getInstance().getRootDir() + "/日志";
                if (!TextUtils.isEmpty(logDirPath)) {
                    // Any earlier archive is deleted first so zipDirectory writes a fresh one. The
                    // zip lies beside the log folder, not inside it, so it is not packed into
                    // itself.
                    File zipOldFile = new File(AppSettings.getInstance().getRootDir() + "/日志.zip");
                    if (zipOldFile.exists()) {
                        zipOldFile.delete();
                    }
                    File logDirFile = new File(logDirPath);
                    // 压缩日志文件夹
                    if (DictSession.zipDirectory(logDirFile.getPath(), AppSettings.getInstance().getRootDir() + "/日志.zip")) {
                        File zipFile = new File(AppSettings.getInstance().getRootDir() + "/日志.zip");
                        if (zipFile.exists()) {
                            // User fields are reloaded right before the upload so the current
                            // stored login is sent.
                            loadUserInfo();
                            String token = AppSettings.getInstance().getLoginToken();
                            String phone = this.phone;
                            String systemCode = AppSettings.getInstance().getSystemCode();
                            String logInfo = "上传日志";
                            boolean success = uploadLogFile(phone, zipFile, token, userId, userName, logInfo, adjunctName, systemCode);
                            if (success) {
                                // After a successful upload, the zip is removed and every entry in
                                // the log folder whose name lacks this tag is deleted; entries
                                // containing the tag are kept. Errors while deleting are only
                                // logged and do not change the returned true.
                                String todayTag = TimeUtil.getFileTag(1);
                                try {
                                    zipFile.delete();
                                    if (logDirFile.exists() && logDirFile.isDirectory()) {
                                        File[] files = logDirFile.listFiles();
                                        List<File> fileList = new ArrayList<>();
                                        // listFiles returns null when the folder cannot be listed,
                                        // and then nothing is deleted.
                                        if (null != files) {
                                            for (int i = 0; i < files.length; i++) {
                                                File file = files[i];
                                                if (!file.getName().contains(todayTag)) {
                                                    fileList.add(file);
                                                }
                                            }
                                            if (fileList.size() > 0) {
                                                for (File file : fileList) {
                                                    if (file.exists()) {
                                                        file.delete();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    Logger.info("OBS Exception：" + e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (success) {
                                        Toast.makeText(context, "日志提交成功", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, "日志提交失败", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                            return success;
                        }
                    }
                }
            } else {
                // Without zipping, the freshly written text file is uploaded directly and left on
                // disk whatever the result.
                try {
                    File crashFile = logFile;
                    if (crashFile.exists()) {
                        loadUserInfo();
                        String token = AppSettings.getInstance().getLoginToken();
                        String systemCode = AppSettings.getInstance().getSystemCode();
                        String logInfo = "上传日志";
                        // phone here is the field just refreshed by loadUserInfo.
                        boolean success = uploadLogFile(phone, logFile, token, userId, userName, logInfo, adjunctName, systemCode);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (success) {
                                    Toast.makeText(context, "日志提交成功", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(context, "日志提交失败", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        return success;
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached on the zip path when zipping fails or no zip file exists.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
