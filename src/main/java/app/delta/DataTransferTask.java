/*
 * Moves delta packages between this device and a peer HTTP server named by a scanned payload.
 * uploadData and downloadData both split that payload, reject any format version other than 1, and
 * probe each listed address at /connectdone until one answers 200; every later request then goes
 * to that address. Uploading builds the package through the DeltaPackageBuilder, posts the zip and
 * polls until the server reports a result. Downloading fetches a JSON file description, streams
 * the zip, unpacks it and moves the newest unpacked directory into the user app directory.
 * Outcomes reach the TransferListener through reportProgress, where progress 0 also means failure.
 */
package app.delta;

import app.fileutil.FileUtils;
import app.charset.ReplicaUtils;
import app.charset.SyncConstants;
import app.util.AppSettings;

import android.text.TextUtils;

import com.lorvetec.api.replica.mzReplicaConnection;

import data.DataManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DataTransferTask {
    /**
     * Builds the delta package for a database and supplies the zip path that uploadFile sends and
     * markUploaded derives its directory from.
     */
    private DeltaPackageBuilder source;
    private OkHttpClient client;
    /**
     * The success paths in uploadData and downloadData call this without a null check, so
     * setListener has to run before either method succeeds.
     */
    private TransferListener listener;
    public DataTransferTask(DeltaPackageBuilder deltaPackageBuilder) {
        // These timeouts apply to every call, so they bound how long each address probe and each
        // status poll can block.
        client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        this.source = deltaPackageBuilder;
    }

    /**
     * Probes the server, builds the delta for db (type goes straight to generateForTables), sends
     * it and reports through the listener. Returns null only when no address answered; on a
     * version mismatch, a failure or success it returns an empty string, so the outcome has to be
     * read from the listener.
     */
    public String uploadData(String qrContent, String db, int type)
    {
        //content format: id-version-port-ip[:ip...]
        String timestamp = qrContent.split("-")[0];
        String mode = qrContent.split("-")[1]; //format version, only 1 is supported
        String port = qrContent.split("-")[2]; 
        String ipAddress = qrContent.split("-")[3]; 
        if (!"1".equals(mode)) { 
            reportProgress(0, "当前版本无法解析!");
            return "";
        }

        String serverAddress = null;
        boolean serverFound = false;
        // Addresses are tried in order and the loop stops at the first 200; a connection error
        // just moves on to the next one.
        for (String eachAddress : ipAddress.split(":")) {
            serverAddress = eachAddress;
            Request request = new Request.Builder()
                    .url("http://" + serverAddress + ":" + port + "/connectdone")
                    .build();     
            try {
                Response response = client.newCall(request).execute();
                response.close();
                // Only the status code is used, and it stays readable after the response is
                // closed.
                if (response.code() == 200) {
                    serverFound = true;
                    break;
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!serverFound) {
            reportProgress(0, "客户端连接失败! ip:" + ipAddress);
            return null;
        }

        //准备数据
        reportProgress(20, "");
        // The optional semicolon-separated table list from advanced settings narrows generation;
        // when it is empty, filterTables is passed as null.
        String tables = DataManager.getInstance().getAdvancedSettings().getGenerateDeltaTable();
        String[] filterTables = null;
        if(!TextUtils.isEmpty(tables))
            filterTables = tables.split(";");
        //生成数据
        int ret = source.generateForTables(db, filterTables, type);
        // generateForTables returns 0 on success or a negative code handled below. The replica
        // connection is opened for every result so each failure branch can mark tables editing
        // again; it may be null, hence the check in finally.
        mzReplicaConnection replicaConnection = ReplicaUtils.connectReplica(db, null);
        try {
            // Each non-zero case marks all tables editing again and reports its message at
            // progress 0, which the listener also gets as a failure. A code outside -6..0 matches
            // no case and reports nothing.
            switch (ret) {
                case -5:
                    ReplicaUtils.setAllTablesEditing(replicaConnection, null);
                    reportProgress(0, SyncConstants.dbOpenFailedMsg);
                    break;
                case -6:
                case -4:
                    ReplicaUtils.setAllTablesEditing(replicaConnection, null);
                    reportProgress(0, SyncConstants.copyBackTablesMissingMsg);
                    break;
                case -3:
                    ReplicaUtils.setAllTablesEditing(replicaConnection, null);
                    reportProgress(0, SyncConstants.deltaBuildFailedMsg);
                    break;
                case -2:
                    ReplicaUtils.setAllTablesEditing(replicaConnection, null);
                    reportProgress(0, SyncConstants.dbMissingMsg);
                    break;
                case -1:
                    ReplicaUtils.setAllTablesEditing(replicaConnection, null);
                    reportProgress(0, SyncConstants.noChangeMsg);
                    break;
                case 0:
                    //数据生成成功上传zip
                    reportProgress(50, "");
                    boolean uploadSucc = uploadFile(serverAddress, port, source.getZipPath());
                    if(uploadSucc) {
                        markUploaded();
                        listener.onSuccess("上传数据成功", null);
                    } else{
                        // uploadFile may already have sent its own onProgress message; this
                        // reportProgress(0) is what raises onFailure.
                        ReplicaUtils.setAllTablesEditing(replicaConnection, null);
                        reportProgress(0, "上传数据失败");
                    }
                    break;
            }
        } catch (IOException ex) {
            ReplicaUtils.setAllTablesEditing(replicaConnection, null);
            ex.printStackTrace();
            reportProgress(0, "上传数据失败");
        }
        finally {
            if(replicaConnection != null) {
                replicaConnection.close();
                replicaConnection.dispose();
            }
        }
        return "";
    }

    /**
     * Puts an is_uploaded.st marker in the directory whose path is the zip path without ".zip",
     * e.g. /data/pkg.zip gives /data/pkg/is_uploaded.st. If that directory is missing nothing is
     * written, and an existing marker is kept.
     */
    private void markUploaded() throws IOException {
        File uploadedZIPDir = new File(source.getZipPath().replace(".zip", ""));
        if (uploadedZIPDir.exists()) {
            File sentMark = new File(uploadedZIPDir.getAbsolutePath() + "/is_uploaded.st");
            if (!sentMark.exists()) {
                sentMark.createNewFile();
            }
        }
    }

    /**
     * Sequence is a multipart POST to /upload, then /uploaddone, then polling /uploadstatus.
     * Returns true only when the status body is "1"; a non-200 reply, any other status body, an
     * IOException or an interruption gives false.
     */
    private boolean uploadFile(String ip, String port, String filePath) {

        final File file = new File(filePath);
        final MediaType mediaType = MediaType.parse("application/octet-stream");

        // The form field name and the file name are both "file".
        RequestBody requestBody = RequestBody.create(mediaType, file);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "file", requestBody)
                .build();
        Request request = new Request.Builder()
                .url("http://" + ip + ":" + port + "/upload")
                .post(multipartBody)
                .build();

        try {

            Response response = client.newCall(request).execute();
            int code = response.code();
            // Without a 200 from the POST the server is never told /uploaddone.
            if(code != 200) {
                //Fail
                return false;
            }
            request = new Request.Builder()
                    .url("http://" + ip + ":" + port + "/uploaddone")
                    .build();
            client.newCall(request).execute().close();//不管结果

            reportProgress(60, "");

            //下面询问是否成功
            Request uploadStatusRequest = new Request.Builder()
                    .url("http://" + ip + ":" + port + "/uploadstatus")
                    .build();
            // There is no retry cap: polling continues, one second apart, for as long as the
            // server answers "0".
            while (true) {
                response = client.newCall(uploadStatusRequest).execute();
                if (response.code() != 200) {
                    // This calls onProgress directly, so onFailure is not raised here; uploadData
                    // raises it once this method returns false.
                    if (listener != null) listener.onProgress(0, "与服务端连接已断开 code:" + response.code(), null);
                    return false;
                }
                // The body is compared as-is, without trimming: "0" means still working, "1" means
                // done, anything else is failure.
                String result = response.body().string();
                if("0".equals(result)) {
                    Thread.sleep(1000); //休息一会再询问
                    continue;
                }
                else if("1".equals(result)) {
                    reportProgress(70, "");
                    request = new Request.Builder()
                            .url("http://" + ip + ":" + port + "/transformdone")
                            .build();
                    // The reply is ignored because the "1" status has already decided success.
                    client.newCall(request).execute();//不管结果

                    reportProgress(90, "");
                    return true; //success;
                }
                else {
                    if (listener != null) listener.onProgress(0, "上传失败", null);
                    // Leaving the loop falls through to the final return false.
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e)
        {
            // An interruption during the one-second sleep ends polling as a failure.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Parses the payload and probes addresses the same way as uploadData, then fetches
     * /downloadfileinfo, downloads and unpacks the zip it names and passes the final directory
     * path to listener.onSuccess. Returns null on every reported failure and an empty string on
     * success.
     */
    public String downloadData(String content) {
        //content format: id-version-port-ip[:ip...]
        String timestamp = content.split("-")[0];
        String mode = content.split("-")[1]; //format version, only 1 is supported
        String port = content.split("-")[2];
        String ipAddress = content.split("-")[3];
        if(!"1".equals(mode)) { //如果版本不受支持，则取消
            reportProgress(0, "当前版本无法解析!");
            return null;
        }

        boolean serverFound = false;
        String serverAddress = null;
        for (String eachAddress : ipAddress.split(":")) {
            serverAddress = eachAddress;
            Request request = new Request.Builder()
                    .url("http://" + serverAddress + ":" + port + "/connectdone") //看看ip是否对
                    .build();
            try {
                Response response = client.newCall(request).execute();
                response.close();
                if (response.code() == 200) {
                    serverFound = true;
                    break;
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!serverFound) {
            reportProgress(0, "客户端连接失败! ip:" + ipAddress);
            return null;
        }

        //获取文件信息
        Request request = new Request.Builder()
                .url("http://" + serverAddress + ":" + port + "/downloadfileinfo")
                .build();
        // Lines are concatenated without their breaks; that does not alter a JSON document, where
        // line breaks are only whitespace.
        StringBuilder jsonContent = new StringBuilder();
        try {
            Response response = client.newCall(request).execute();
            InputStream is = response.body().byteStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String str;
            while ((str = reader.readLine()) != null) {
                jsonContent.append(str);
            }
            reader.close();
            is.close();
        } catch (IOException e) {
            reportProgress(0, "获取文件信息失败! " + e.toString());
            e.printStackTrace();
            return null;
        }

        //download the delta zip described by the file info
        try {
            // A missing "fileid" throws JSONException, which ends with the file-info failure
            // message.
            JSONObject json = new JSONObject(jsonContent.toString());
            String fileID = json.getString("fileid");
            // downloadFile swallows network errors and may return a file that does not exist, so
            // the existence check below is the real success test.
            File deltaZip = downloadFile("http://" + serverAddress + ":" + port +"/download?fileid=" + fileID, json);
            if (!deltaZip.exists()) {
                reportProgress(0, "数据下载失败!");
                return null;
            }

            request = new Request.Builder()
                    .url("http://" + serverAddress + ":" + port + "/transformdone")
                    .build();
            // Sent once the zip is on disk and before unpacking; the reply is ignored and closed.
            client.newCall(request).execute().close();//不管结果


            //unzip后删除
            FileUtils.unzip(deltaZip, AppSettings.getInstance().getDataDir() + "/DataZDB");
            // Reached only when unzip returns normally. A ZipException is caught before
            // IOException, which it subclasses, so an unpack error gets its own message.
            deltaZip.delete();

            File lastTarget = null;
            // The child directory with the latest lastModified is taken as the unpacked result;
            // plain files are ignored, and on equal times the entry listed first wins.
            for (File child : new File(AppSettings.getInstance().getDataDir() + "/DataZDB").listFiles()) {
                if (child.isDirectory()) {
                    if (lastTarget == null)
                        lastTarget = child;
                    else if (lastTarget.lastModified() < child.lastModified())
                        lastTarget = child;
                }
            }

            if (lastTarget == null) {
                reportProgress(0, "解压数据失败!");
                return null;
            }

            long currentTimeMillis = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date(currentTimeMillis);
            // The name joins the user app directory string directly with the directory name and a
            // 14-digit yyyyMMddHHmmss stamp, so two downloads of the same package get different
            // names unless they land in the same second.
            File destFile = new File(AppSettings.getInstance().getUserAppDir() + lastTarget.getName() + simpleDateFormat.format(date));
            // renameTo signals failure by returning false rather than throwing, so its result must
            // be checked.
            if (!lastTarget.renameTo(destFile)) {
                reportProgress(0, "解压数据失败!");
                return null;
            }
            listener.onSuccess(destFile.getAbsolutePath(), null);

        } catch (JSONException e) {
            e.printStackTrace();
            reportProgress(0, "获取文件信息失败! " + e.toString());
            return null;
        } catch (ZipException e) {
            e.printStackTrace();
            reportProgress(0, "解压数据失败! " + e.toString());
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            reportProgress(0, "数据下载失败! " + e.toString());
            return null;
        }
        return "";
    }

    /**
     * Saves the download as <fileid>.zip in the user app directory and returns that File. The id
     * must be a bare file name: "abc" is accepted, while "a/b", "a\b" or "../abc" throw
     * JSONException.
     */
    private File downloadFile(String url, JSONObject openRet) throws JSONException {
        // get rather than getString, so a numeric id such as 42 becomes "42.zip".
        String fileID = openRet.get("fileid") + ".zip";
        if (!new File(fileID).getName().equals(fileID) || fileID.indexOf('/') >= 0 || fileID.indexOf('\\') >= 0) {
            throw new JSONException("invalid fileid: " + fileID);
        }
        String fileName = AppSettings.getInstance().getUserAppDir() + fileID;
        File deltaZip = new File(fileName);
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Response response = client.newCall(request).execute();
            InputStream is = null;
            byte[] buf = new byte[1024 * 1024];
            int len = 0;
            FileOutputStream fos = null;

            is = response.body().byteStream();
            long total = response.body().contentLength();
            long sum = 0;

            if (deltaZip.exists()) {
                deltaZip.delete();
            }

            fos = new FileOutputStream(deltaZip);
            // Both streams are closed in finally, whether the copy completes or throws.
            try {
                while ((len = is.read(buf)) != -1) {
                    sum += len;
                    // Percentage of bytes read so far over the Content-Length, e.g. 3 MiB of 12
                    // MiB gives 25. A value of 0 is not reported, because reportProgress treats 0
                    // as failure and the first chunks of a large file would otherwise raise
                    // onFailure.
                    int progress = (int) (sum * 100 / total);
                    // 下载中
                    if(progress != 0)
                        reportProgress(progress, SyncConstants.alreadyDownloadingMsg + progress + "%");
                    fos.write(buf, 0, len);
                }
                fos.flush();
            } finally {
                // 下载完成
                is.close();
                fos.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // The partial file is removed, and the returned File then fails the caller's exists()
            // check.
            deltaZip.delete();
        }
        return deltaZip;
    }

    public void setListener(TransferListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set nothing is reported. A progress of 0 is the failure signal and also
     * fires onFailure with the same message.
     */
    public void reportProgress(int progress, String msg) {
        if(listener != null) {
            listener.onProgress(progress, msg, null);
            if(progress == 0) {
                listener.onFailure(msg, null);
            }
        }
    }

}
