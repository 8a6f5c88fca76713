/*
 * Exchanges project data with a remote sync service over HTTP. In one direction it asks the server
 * to build a project, polls until the build finishes, then downloads and unpacks the result; in
 * the other it packs edited records into a delta database plus attachment zips and uploads them.
 * Public entry points run synchronously, block in three-second polling loops, and report through
 * notifyProgress or the DownloadCallback directly, so setProgressCallback must be called first.
 * retryCount, lastStateJson, lastPercent, cancelled and the static FileUtils.emptyPath carry state
 * between polls and their callers, so overlapping operations on one instance overwrite each
 * other's values.
 */
package app.download;

import app.util.AppSettings;
import app.util.BuildFlags;
import app.util.Logger;

import app.charset.DatabaseHelper;
import app.charset.DeltaSync;
import app.fileutil.FileUtils;
import app.charset.SyncConstants;

import app.data.CursorCallback;
import app.data.DataProvider;

import app.delta.SyncItem;

import app.business.DataOpener;

import app.model.SyncRecord;
import app.model.TagSet;
import app.model.UploadProgress;

import app.paths.DatabaseDecryptor;
import app.paths.WalSupport;

import cn.dradavo.mapzone.login.bean.LoginSet;

import com.lorvetec.api.replica.mzMCDBDataManager;
import com.lorvetec.api.replica.mzReplicaConnection;
import com.lorvetec.api.replica.mzReplicaFactory;
import com.draderio.mapzone.data.provider.UniNativeDBCursor;

import data.DataManager;
import data.DataRow;
import data.RowSet;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectDataSync {

	/**
	 * Root for upload output. uploadData keeps each project's numbered delta zips and attachment
	 * record files in a subfolder named after the project file. Attachment packages sit directly
	 * in this folder, and uploadData picks up every regular file here on each run.
	 */
	private String zipDir;
	private String workDir;
	private String baseDir;
	/**
	 * Holds downloaded project zips, one per local project name. The next download under the same
	 * name overwrites the file.
	 */
	private String cacheDir;
	private String backupDir;
	private DownloadCallback progressCallback;
	/**
	 * Sent as "version" in the dataSyncService request bodies; nothing in this class changes it
	 * from 0.
	 */
	private int version = 0;
	/**
	 * Parsed body of the last poll that reported a failed or finished state. Each poll clears it
	 * first, so a null value after a failed state means the failure came from the request or
	 * response handling rather than from a parsed failed state.
	 */
	private JSONObject lastStateJson;
	/**
	 * Static and therefore shared by all instances. createProjectByScheme copies its entries into
	 * the extendInfo form field, so callers fill it before that call.
	 */
	public static Map<String, String> extendInfo = new HashMap<String, String>();
	/**
	 * Read only between attachment packages. uploadAttachments resets it to false on entry, so a
	 * cancel must be requested while that loop is running.
	 */
	private boolean cancelled = false;
	private String lastError = "";
	/**
	 * Last generation percentage passed to notifyProgress, so repeated polls with the same value
	 * produce only one message. The create-by-mission and create-by-scheme entry points clear it.
	 */
	private String lastPercent = "";
	/**
	 * Shared by every retrying download and state poll: each failure increments it, and retries
	 * stop once it reaches 3. Entry points reset it to 0, and the create loops reset it after
	 * every poll so the next poll or the download starts with a full set of retries.
	 */
	private int retryCount = 0;
	/**
	 * Attachment upload format, read once from settings. "0" sends counted zip packages through
	 * uploadAttachmentZip, and "1" sends each attachment file through uploadAttachmentMultipart.
	 * Any other value makes every package fail with an error message.
	 */
	private String uploadMode = "0";
	/**
	 * One client serves all OkHttp requests, so the 60-second connect, read and write timeouts set
	 * in the constructor apply everywhere except checkFileUrl, which uses HttpURLConnection.
	 */
	private OkHttpClient client;
	/**
	 * Prepended with "://" to every service URL built here.
	 */
	private String serviceProtocol;

	/**
	 * Settings are read only here, so a changed upload mode or transport protocol takes effect
	 * only for new instances. The cache and zip folders are created before any method writes into
	 * them.
	 */
	public ProjectDataSync(String projectDirPath) {
		initDirectories(projectDirPath);
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS);
		builder.retryOnConnectionFailure(true);
		client = builder.build();
		uploadMode = AppSettings.getInstance().getString2(FileUtils.uploadFormatKey, "0");
		serviceProtocol = AppSettings.getInstance().getString3("USER_SERVICE_TRANSPORT_PROTOCOL");
	}

	/**
	 * Resolves each name against the folder that contains baseDirOriginal and returns the files in
	 * list order. As a side effect each file's FS_DOCUMENT rows go through resetAdjunctRecord, so
	 * building the list already touches the database.
	 */
	private File[] getFilesFromNames(List<String> fileNames, String baseDirOriginal) {
		File[] result = new File[fileNames.size()];
		String baseDir = new File(baseDirOriginal).getParent();
		for (int i = 0; i < fileNames.size(); i++) {
			String path = fileNames.get(i);
			File file = new File(baseDir + "/" + path);
			result[i] = file;
			resetAdjunctRecord(file);
		}
		return result;
	}

	/**
	 * Returns an empty list when the file is missing. On a read error it returns the lines
	 * gathered before the error.
	 */
	private List<String> readLines(String path) {
		List<String> lines = new ArrayList<>();
		File file = new File(path);
		if (!file.exists()) {
			return lines;
		}
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lines;
	}

	/**
	 * Sets the name to a different value and back, saving after each change. Each matching row
	 * ends with its original name but has been saved twice. The match is on the bare file name, so
	 * every row sharing that name is affected.
	 */
	private void resetAdjunctRecord(File file) {
		RowSet rs = DataManager.getInstance().getTableByName("FS_DOCUMENT").queryRows("*", "ADJUNCT_NAME='" + file.getName() + "'");
		for (DataRow row : rs.getRows()) {
			row.setValue("adjunct_name", file.getName() + "error");
			row.save();
			row.setValue("adjunct_name", file.getName());
			row.save();
		}
	}

	/**
	 * Collects the absolute attachment paths listed in the FS_DOCUMENT_A and FS_DOCUMENT_U tables
	 * of the database at dbPath. A missing table is skipped, and an attachment listed in both
	 * tables appears twice in the result.
	 */
	private List<String> collectAdjunctPaths(String dbPath, String projectPath) {
		List<String> result = new ArrayList<>();
		DatabaseHelper databaseHelper = new DatabaseHelper(dbPath);
		if (databaseHelper.tableExists("FS_DOCUMENT_A")) {
			Cursor cursor = databaseHelper.rawQuery("SELECT * FROM FS_DOCUMENT_A");
			StringBuilder pathsb = new StringBuilder();
			String[] colNames = cursor.getColumnNames();
			String pathColName = "";
			String nameColName = "";
			// Column names are matched case-insensitively, and the actual spelling is kept for
			// getColumnIndex.
			for (String name : colNames) {
				if (name.toUpperCase().equals("ADJUNCT_PATH")) {
					pathColName = name;
				}
				if (name.toUpperCase().equals("ADJUNCT_NAME")) {
					nameColName = name;
				}
			}
			while (cursor.moveToNext()) {
				pathsb.delete(0, pathsb.length());
				int pathIndex = cursor.getColumnIndex(pathColName);
				String path = cursor.getString(pathIndex);
				int nameIndex = cursor.getColumnIndex(nameColName);
				String name = cursor.getString(nameIndex);
				// Each entry is joined as path + "/" + name and made absolute. A relative stored
				// path photos with name a.jpg becomes photos/a.jpg, resolved against the process
				// working directory.
				pathsb.append("");
				pathsb.append(path);
				pathsb.append("/");
				pathsb.append(name);
				String aPath = new File(pathsb.toString()).getAbsolutePath();
				result.add(aPath);
			}
			cursor.close();
		}
		// The second table is read the same way, and its entries are appended after the first
		// table's.
		if (databaseHelper.tableExists("FS_DOCUMENT_U")) {
			Cursor cursor = databaseHelper.rawQuery("SELECT * FROM FS_DOCUMENT_U");
			StringBuilder pathsb = new StringBuilder();
			String[] colNames = cursor.getColumnNames();
			String pathColName = "";
			String nameColName = "";
			for (String name : colNames) {
				if (name.toUpperCase().equals("ADJUNCT_PATH")) {
					pathColName = name;
				}
				if (name.toUpperCase().equals("ADJUNCT_NAME")) {
					nameColName = name;
				}
			}
			while (cursor.moveToNext()) {
				pathsb.delete(0, pathsb.length());
				int pathIndex = cursor.getColumnIndex(pathColName);
				String path = cursor.getString(pathIndex);
				int nameIndex = cursor.getColumnIndex(nameColName);
				String name = cursor.getString(nameIndex);
				pathsb.append("");
				pathsb.append(path);
				pathsb.append("/");
				pathsb.append(name);
				String aPath = new File(pathsb.toString()).getAbsolutePath();
				result.add(aPath);
			}
			cursor.close();
		}
		databaseHelper.closeDatabase();
		return result;
	}

	/**
	 * Updates the "_M" change tables after a failed upload or before generating an increment. With
	 * a null map, every listed table's rows get RecordState 0. With a map from parseErrorItems,
	 * tables named in it get the statement built from their ids and then RecordState 0, while
	 * tables absent from it have their RecordState = 1 rows deleted, as after a full success.
	 */
	private void markRecordsSynced(Map<String, List<String>> record, String[] tableNameArray) {
		DataProvider dataProvider = DataManager.getInstance().getMetaConnection();
		if (record != null) {
			for (String tableName : tableNameArray) {
				// parseErrorItems lower-cases the map's keys, so the table name is lower-cased
				// before the lookup. The null branch below uses the names unchanged.
				tableName = tableName.toLowerCase();
				if (record.containsKey(tableName)) {
					// ids are collected per table
					String ids = "";
					List<String> list = record.get(tableName);
					// Builds a comma-separated list of quoted ids with no trailing comma: ["a",
					// "b'c"] becomes 'a','b''c'.
					for (int i = 0; i < list.size(); i++) {
						if (i == list.size() - 1) {
							ids = ids + quoteSqlLiteral(list.get(i));
						} else {
							ids = ids + quoteSqlLiteral(list.get(i)) + ",";
						}
					}
					String sql = "" + tableName + "" + ids + ")";
					dataProvider.executeSql(sql);
					dataProvider.executeSql("UPDATE [" + tableName + "_M] SET RecordState = 0");
				} else {
					dataProvider.executeSql("delete from [" + tableName + "_M] where RecordState = 1");
				}
			}
		} else {
			for (String tablename : tableNameArray) {
				StringBuilder builder = new StringBuilder();
				builder.append("UPDATE [");
				builder.append(tablename);
				builder.append("_M] SET RecordState = 0");
				dataProvider.executeSql(builder.toString());
			}
		}
	}

	/**
	 * Wraps the value in single quotes and doubles each quote inside it, so O'Neil becomes
	 * 'O''Neil'. A null value becomes the text 'null' through String.valueOf.
	 */
	private static String quoteSqlLiteral(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * Uploads one attachment zip in mode "0". The JSON parameter carries the token from
	 * item.getRemark(), the project id from item.getPath() and the zip's MD5. The result is an
	 * error description built from the status code, response body or exception plus the item name;
	 * uploadAttachments counts an empty result as success.
	 */
	private String uploadAttachmentZip(String zipPath, SyncItem item) {
		String error = "";
		JSONObject jsonObject = new JSONObject();
		File file = new File(zipPath);
		try {
			jsonObject.put("token", item.getRemark());
			jsonObject.put("projectId", item.getPath());
			JSONObject act = new JSONObject();
			act.put("fjHash", FileUtils.computeMd5Hex(zipPath));
			act.put("version", "1001");
			jsonObject.put("actionParam", act);
			JSONObject pro = new JSONObject();
			pro.put("version", "1001");
			jsonObject.put("projectParam", pro);
			String param = jsonObject.toString();
			MediaType mediaType = MediaType.parse("application/x-zip");
			RequestBody body = RequestBody.create(mediaType, file);
			String url = String.format("", item.getName(), "version",
				URLEncoder.encode("1001", "UTF-8"), "param", URLEncoder.encode(param, "UTF-8"));
			// Sends the whole zip as the request body with the login token as Authorization, and
			// blocks until the response arrives or a timeout expires.
			Request request = new Request.Builder().addHeader("Authorization", LoginSet.userInfo.getToken()).url(url).post(body).build();
			Response response = client.newCall(request).execute();
			if (response.code() != 200) {
				return "" + response.code() + "" + item.getName();
			}
			InputStream in = response.body().byteStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line;
			StringBuilder sb = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			in.close();
			error = sb.toString();
			// The first four characters of the response are dropped before JSON parsing. A shorter
			// response throws StringIndexOutOfBoundsException, which the final catch turns into an
			// error result.
			error = error.substring(4);
			jsonObject = new JSONObject(error);
			Logger.log("附件上传返回内容:" + error);
			// Only a status of "1" can lead to success; any other status returns the raw body with
			// the item name.
			if ("1".equals(jsonObject.getString("status"))) {
				if (error.contains("")) {
					Logger.log("附件上传成功");
					return "";
				}
				return "" + sb.toString() + "" + item.getName();
			}
			return "" + sb.toString() + "" + item.getName();
		} catch (JSONException e) {
			if (TextUtils.isEmpty(error)) {
				return "" + e.toString() + "" + item.getName();
			}
			return "" + error + "" + item.getName();
		} catch (UnsupportedEncodingException e) {
			return "" + e.toString() + "" + item.getName();
		} catch (IOException e) {
			return "" + e.toString() + "" + item.getName();
		} catch (Exception e) {
			return "" + e.toString() + "" + item.getName();
		}
	}

	/**
	 * Uploads a single attachment file in mode "1" as a multipart form with its MD5, the file, and
	 * the adjunct path looked up in FS_DOCUMENT by file name. Success requires both success ==
	 * true and code "1000" in the response. Every other outcome, including exceptions, returns a
	 * message that includes the target URL.
	 */
	private String uploadAttachmentMultipart(String zipPath, String baseUrl) {
		String error = "";
		File file = new File(zipPath);
		String target = serviceProtocol + "://" + baseUrl + "/uploadFile.do";
		JSONObject jsonObject;
		boolean status;
		String code;
		try {
			String md5 = FileUtils.computeMd5Hex(zipPath);
			MediaType mediaType = MediaType.parse("multipart/form-data");
			RequestBody body = RequestBody.create(mediaType, file);
			MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("fileHash", md5)
										.addFormDataPart("file", file.getName(), body)
										.addFormDataPart("adjunctPath", queryAdjunctPath(file)).build();
			Request request = new Request.Builder().addHeader("Authorization", LoginSet.userInfo.getToken()).url(target).post(requestBody)
									.build();
			Response response = client.newCall(request).execute();
			if (response.code() != 200) {
				return "" + response.code() + "" + target;
			}
			// body().string() reads the whole body into memory and closes it.
			error = response.body().string();
			jsonObject = new JSONObject(error);
			Logger.log("附件上传返回内容:" + error);
			// getBoolean and getString throw JSONException when a field is missing. A parsed but
			// incomplete answer therefore reaches the JSON catch, which returns the body text.
			status = jsonObject.getBoolean("success");
			code = jsonObject.getString("code");
			if (status && "1000".equals(code)) {
				Logger.log("附件上传成功");
				return "";
			}
			return "" + error + "" + target;
		} catch (JSONException e) {
			if (TextUtils.isEmpty(error)) {
				return "" + e.toString() + "" + target;
			}
			return "" + error + "" + target;
		} catch (UnsupportedEncodingException e) {
			return "" + e.toString() + "" + target;
		} catch (IOException e) {
			return "" + e.toString() + "" + target;
		} catch (Exception e) {
			return "" + e.toString() + "" + target;
		}
	}

	/**
	 * Uploads each package or file in order, tallying attachments rather than files, and reports
	 * progress as UploadProgress(total, succeeded, failed). failureMessage is an earlier error
	 * from uploadData; it is reported again after the attachment summary.
	 */
	private void uploadAttachments(File[] zipFiles, SyncItem syncItem, String baseUrl, String failureMessage) {
		cancelled = false;
		int zipTotal = 0;
		// In mode "1" each file counts as one attachment. Otherwise the count is the second
		// "_"-separated part of the file name, as written by zipAttachmentsInBatches:
		// proj!a_12_<uuid>.zip counts 12. Every file passed in must follow that naming, or parsing
		// throws.
		if ("1".equals(uploadMode)) {
			zipTotal = zipFiles.length;
		} else {
			// package names carry their attachment count after the first "_"
			for (File zipFile : zipFiles) {
				String[] parts = zipFile.getName().split("_");
				zipTotal = zipTotal + Integer.parseInt(parts[1]);
			}
		}
		// With nothing to upload, the method still sends the completion message at 100 and the
		// pending failureMessage, then returns.
		if (zipTotal == 0) {
			UploadProgress progress = new UploadProgress(0, 0, 0);
			progressCallback.onMessage(100, "\u6ca1\u6709\u9700\u8981\u4e0a\u4f20\u7684\u9644\u4ef6\u5305", progress);
			if (!TextUtils.isEmpty(failureMessage)) {
				progressCallback.onMessage(100, failureMessage, progress);
			}
			return;
		}
		int successCount = 0;
		int failCount = 0;
		// The cancel flag is checked before each package, so a package already being sent finishes
		// first.
		for (File zipFile : zipFiles) {
			if (cancelled) {
				break;
			}
			try {
				// A half-second pause precedes each request.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			String errorMessage;
			if ("0".equals(uploadMode)) {
				errorMessage = uploadAttachmentZip(zipFile.getAbsolutePath(), syncItem);
			} else if ("1".equals(uploadMode)) {
				errorMessage = uploadAttachmentMultipart(zipFile.getAbsolutePath(), baseUrl);
			} else {
				errorMessage = "\u9644\u4ef6\u4e0a\u4f20\u6a21\u5f0f\u9519\u8bef";
			}
			// The same per-file count as in the total is used, so successes and failures add up to
			// the total when the loop is not cut short.
			int size;
			if ("1".equals(uploadMode)) {
				size = 1;
			} else {
				String[] parts = zipFile.getName().split("_");
				size = Integer.parseInt(parts[1]);
			}
			if (TextUtils.isEmpty(errorMessage)) {
				successCount += size;
				// In mode "0" a sent package is deleted, because later runs upload every file left
				// in the folder and would otherwise send it again. In mode "1" the attachment's
				// FS_DOCUMENT_M rows are deleted instead.
				if (!"1".equals(uploadMode)) {
					zipFile.delete();
				} else if ("1".equals(uploadMode)) {
					deleteDocumentRecords(zipFile);
				}
			} else {
				// In mode "1" a failed file's FS_DOCUMENT rows are saved again through
				// resetAdjunctRecord.
				if ("1".equals(uploadMode)) {
					resetAdjunctRecord(zipFile);
				}
				if (errorMessage.equals(lastError)) {
					progressCallback.onFailure(errorMessage, null);
					break;
				}
				failCount += size;
				progressCallback.onMessage(-1, "" + zipFile.getName() + "\n" + errorMessage + "\n",
					new UploadProgress(zipTotal, successCount, failCount));
				Logger.log("" + zipFile.getName() + "" + errorMessage);
			}
			// Percentage of attachments handled so far: 40 in total with 25 sent and 5 failed
			// gives 75.0, reported as 75.
			double progressPercent = (double) (successCount + failCount) / zipTotal * 100.0;
			progressCallback.onMessage((int) progressPercent, "" + zipTotal + "" + successCount + "" + failCount + ")",
				new UploadProgress(zipTotal, successCount, failCount));
		}
		String statusString = "\u9644\u4ef6\u4e0a\u4f20\u5b8c\u6210\uff0c\u5171\u6709\u9644\u4ef6" + zipTotal
								+ "\u4e2a\uff0c\u4e0a\u4f20\u6210\u529f" + successCount + "" + failCount + "";
		if (failCount > 0) {
			statusString += "\r\n\u90e8\u5206\u9644\u4ef6\u4e0a\u4f20\u5931\u8d25\uff0c\u53ef\u80fd\u662f\u56e0\u4e3a\u7f51\u7edc\u4e0d\u7a33\u5b9a\u9020\u6210\u7684,\u8bf7\u5728\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u65b0\u6267\u884c\u4e0a\u4f20\u529f\u80fd\u3002";
		}
		UploadProgress progress = new UploadProgress(zipTotal, successCount, failCount);
		progressCallback.onMessage(100, statusString, progress);
		// In mode "0" failed packages stay in place. The extra message with code -10 is sent only
		// when something failed.
		if (failCount > 0) {
			if ("0".equals(uploadMode)) {
				progressCallback.onMessage(-10, "\u4e0a\u4f20\u5931\u8d25\u7684\u9644\u4ef6\u5728\"\u7a0b\u5e8f\u76ee\u5f55/DataUpZip/\u9644\u4ef6\"\u4e0b\uff0c\u5931\u8d25\u4fe1\u606f\u53ef\u4ee5\u4f7f\u7528\"\u6211\u7684\"\u754c\u9762\u4e2d\u7684\u95ee\u9898\u53cd\u9988\u529f\u80fd\u53d1\u9001\u81f3\u95ee\u9898\u53cd\u9988\u90ae\u7bb1", progress);
			} else {
				progressCallback.onMessage(-10, "", progress);
			}
		}
		if (!TextUtils.isEmpty(failureMessage)) {
			progressCallback.onMessage(100, failureMessage, null);
		}
	}

	/**
	 * Uploads the delta zip to the dataSyncService endpoint for the project and worker, then polls
	 * pollUploadState every three seconds until the server reports done or failed. Returns true
	 * only after a done state, at which point the uploaded RecordState = 1 rows are deleted. All
	 * other paths return false, most of them after reporting through notifyProgress(0, …).
	 */
	private boolean uploadIncrementData(String zipPath, String serviceBaseUrl, String projectId, String workerId, SyncItem syncItem, String projectPath, String[] ownTableNameArray) {
		String responseContent;
		String url = serviceProtocol + "://" + serviceBaseUrl + "/dataSyncService/projectdata/upload/" + projectId + "/" + workerId;
		JSONObject param = new JSONObject();
		try {
			param.put("version", version);
		} catch (JSONException e) {
			notifyProgress(0, "\u4e0a\u4f20\u6570\u636ejson\u9519\u8bef\uff1a" + e.toString());
			e.printStackTrace();
			return false;
		}
		String body = param.toString();
		try {
			// The JSON parameter travels URL-encoded in the msg_body query parameter. The zip goes
			// in the multipart body as part "file", named after the worker id.
			url += "?msg_body=" + URLEncoder.encode(body, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		MediaType mediaType = MediaType.parse("application/x-zip-compressed");
		RequestBody fileBody = RequestBody.create(mediaType, new File(zipPath));
		RequestBody requestBody = new MultipartBody.Builder().addFormDataPart("file", workerId, fileBody).build();
		Request request = new Request.Builder().url(url).post(requestBody).build();
		try {
			Response response = client.newCall(request).execute();
			if (response == null || response.code() != 200) {
				responseContent = "\u4e0a\u4f20\u6570\u636e\u5931\u8d25 code\uff1a" + response.code();
				responseContent += "";
				responseContent += url;
				responseContent += "";
				responseContent += workerId;
				notifyProgress(0, responseContent);
				return false;
			}
			InputStream in = response.body().byteStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line;
			StringBuilder sb = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			in.close();
			JSONObject resultJson = new JSONObject(sb.toString());
			String code = resultJson.getString("");
			Logger.log("\u6570\u636e\u5df2\u4e0a\u4f20\u670d\u52a1\u5668");
			// Only code "100" means the server accepted the package, and only then does polling
			// start. Any other code is reported together with the server's message.
			if ("100".equals(code)) {
				notifyProgress(70, "\u6570\u636e\u589e\u91cf\u5df2\u4e0a\u4f20\u670d\u52a1\u5668\uff0c\u7b49\u5f85\u670d\u52a1\u5668\u5904\u7406\u4e0a\u4f20\u7ed3\u679c");
				// The loop has no attempt limit: it ends only on a done or failed state or an
				// interrupt. pollUploadState returns failed on any HTTP or parsing error.
				while (true) {
					notifyProgress(70, "");
					Logger.log("");
					int status = pollUploadState(serviceBaseUrl, projectId, workerId);
					if (status == SyncConstants.stateDone) {
						deleteSyncedRecords(ownTableNameArray);
						progressCallback.onMessage(100, "\u6570\u636e\u589e\u91cf\u4e0a\u4f20\u5b8c\u6210", null);
						Logger.log("\u6570\u636e\u4e0a\u4f20\u6210\u529f \u5305\u540d" + zipPath);
						return true;
					} else if (status == SyncConstants.stateFailed) {
						// A null lastStateJson means the poll request itself failed, so every
						// table's change rows are reset to RecordState 0. Otherwise detailMessage
						// is parsed again as JSON. With partialSubmission true, the error items
						// pick per table whether rows are reset or deleted; with false, all tables
						// are reset.
						if (lastStateJson == null) {
							markRecordsSynced(null, ownTableNameArray);
						} else {
							JSONObject detailJson = new JSONObject(lastStateJson.getString("detailMessage"));
							boolean isPartial = detailJson.getBoolean("partialSubmission");
							if (isPartial) {
								if (TextUtils.isEmpty(lastStateJson.getString("detailMessage"))) {
									markRecordsSynced(null, ownTableNameArray);
								} else {
									Map<String, List<String>> errorMap = parseErrorItems(lastStateJson.getString("detailMessage"));
									markRecordsSynced(errorMap, ownTableNameArray);
								}
								Logger.log(lastStateJson.toString());
							} else {
								markRecordsSynced(null, ownTableNameArray);
							}
							responseContent = "";
							if (lastStateJson.has("detailMessage")) {
								responseContent = "detailMessage\uff1a" + lastStateJson.getString("detailMessage");
							}
							if (lastStateJson.has("message")) {
								responseContent += "  message\uff1a" + lastStateJson.getString("message");
							}
							notifyProgress(0, "" + responseContent + "" + workerId);
						}
						return false;
					} else {
						Thread.sleep(3000);
					}
				}

			} else {
				responseContent = "";
				responseContent += code;
				if (resultJson.has("message")) {
					responseContent += "  message\uff1a" + resultJson.getString("message");
				}
				notifyProgress(0, responseContent);
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			responseContent = "\u4e0a\u4f20\u6570\u636e\u5931\u8d25\uff1a" + e.toString();
			responseContent += "";
			responseContent += url;
			notifyProgress(0, responseContent);
		} catch (JSONException e) {
			e.printStackTrace();
			responseContent = "\u4e0a\u4f20\u6570\u636e\u5931\u8d25\uff1a" + e.toString();
			notifyProgress(0, responseContent);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Uploads the delta zip to the v1 upload endpoint with token, user id, project code and a
	 * CRC32 checksum, then polls pollIncrementProgress with the worker id the server returns.
	 * Outcomes mirror uploadIncrementData: true after a done state, with synced rows deleted, and
	 * false otherwise. On a failed state, the per-table handling is taken from the "data" object
	 * of the last poll.
	 */
	private boolean uploadIncrementZip(String zipPath, String baseUrl, SyncItem syncItem, String projectPath,
									   String[] ownTableNameArray, String projectCode) {
		long checksum = 0;
		// Computes CRC32 over the whole file in 1 KB reads. An unreadable file leaves the checksum
		// at 0, and the upload still goes ahead.
		try {
			InputStream reader = new BufferedInputStream(new FileInputStream(zipPath));
			CRC32 crc32 = new CRC32();
			int count = -1;
			byte[] bytes = new byte[1024];
			while ((count = reader.read(bytes)) != -1) {
				crc32.update(bytes, 0, count);
			}
			reader.close();
			checksum = crc32.getValue();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			checksum = 0;
		} catch (IOException e) {
			e.printStackTrace();
			checksum = 0;
		}
		MediaType mediaType = MediaType.parse("multipart/form-data");
		RequestBody fileBody = RequestBody.create(mediaType, new File(zipPath));
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token",
										LoginSet.userInfo.getToken()).addFormDataPart("user_id", LoginSet.userInfo.getUserID())
										.addFormDataPart("project_id", projectCode);
		String responseContent = "";
		builder.addFormDataPart("", "" + checksum);
		builder.addFormDataPart("file", "file", fileBody);
		RequestBody requestBody = builder.build();
		String url = serviceProtocol + "://" + baseUrl + "/v1/upload.do";
		Request request = new Request.Builder().addHeader("Authorization", LoginSet.userInfo.getToken()).url(url).post(requestBody)
											.build();
		try {
			Response response = client.newCall(request).execute();
			if (response == null || response.code() != 200) {
				notifyProgress(0, "\u4e0a\u4f20\u6570\u636e\u5931\u8d25 code\uff1a" + response.code() + "" + url);
				return false;
			}
			responseContent = response.body().string();
			JSONObject resultJson = new JSONObject(responseContent);
			String code = resultJson.getString("code");
			if (!"100".equals(code)) {
				String message = "";
				message += code;
				if (resultJson.has("message")) {
					message += "  \nmessage\uff1a" + resultJson.getString("message");
				}
				message += "" + url;
				notifyProgress(0, message);
				return false;
			}
			JSONObject dataJson = resultJson.getJSONObject("data");
			// The worker id to poll comes from the response, not from the caller.
			String workId = dataJson.getString("workerID");
			notifyProgress(70, "\u6570\u636e\u589e\u91cf\u5df2\u4e0a\u4f20\u670d\u52a1\u5668\uff0c\u7b49\u5f85\u670d\u52a1\u5668\u5904\u7406\u4e0a\u4f20\u7ed3\u679c  \nworkId:" + workId);
			// Polls every three seconds with no attempt limit, like uploadIncrementData.
			while (true) {
				notifyProgress(70, "");
				Logger.log("");
				int status = pollIncrementProgress(baseUrl, workId);
				if (status == SyncConstants.stateDone) {
					deleteSyncedRecords(ownTableNameArray);
					progressCallback.onMessage(100, "\u6570\u636e\u589e\u91cf\u4e0a\u4f20\u5b8c\u6210", null);
					Logger.log("\u6570\u636e\u4e0a\u4f20\u6210\u529f \u5305\u540d" + zipPath);
					return true;
				} else if (status == SyncConstants.stateFailed) {
					if (lastStateJson == null) {
						markRecordsSynced(null, ownTableNameArray);
					} else {
						JSONObject detailJson = new JSONObject(lastStateJson.getJSONObject("data").getString("detailMessage"));
						boolean isPartial = detailJson.getBoolean("partialSubmission");
						if (isPartial) {
							if (TextUtils.isEmpty(lastStateJson.getJSONObject("data").getString("detailMessage"))) {
								markRecordsSynced(null, ownTableNameArray);
							} else {
								Map<String, List<String>> errorMap = parseErrorItems(lastStateJson.getJSONObject("data")
																	.getString("detailMessage"));
								markRecordsSynced(errorMap, ownTableNameArray);
							}
							Logger.log(lastStateJson.toString());
						} else {
							markRecordsSynced(null, ownTableNameArray);
						}
						String message = "";
						if (lastStateJson.has("detailMessage")) {
							message += "detailMessage\uff1a" + lastStateJson.getString("detailMessage");
						}
						if (lastStateJson.has("message")) {
							message += lastStateJson.getString("message");
						}
						message = "";
						message += workId;
						message += "";
						message += lastStateJson;
						notifyProgress(0, message);
					}
					return false;
				} else {
					Thread.sleep(3000);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			notifyProgress(0, "\u4e0a\u4f20\u6570\u636e\u5931\u8d25\uff1a" + e.toString() + "" + url);
		} catch (JSONException e) {
			e.printStackTrace();
			notifyProgress(0, "" + e.toString() + " \njson:" + responseContent);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Writes the mission's fields as one JSON object, replacing the given file's contents. Only
	 * SyncRecord instances are written; any other object leaves the file untouched. A
	 * JSONException while filling the object still writes the fields set before it.
	 */
	private void writeMissionInfo(File missionFile, String projectId, Object missionObj) {
		if (missionObj instanceof SyncRecord) {
			SyncRecord mission = (SyncRecord) missionObj;
			JSONObject tempJson = new JSONObject();
			try {
				tempJson.put("", "\u9009\u62e9\u4efb\u52a1\u4e0b\u8f7d");
				tempJson.put("project_id", projectId);
				tempJson.put("mission_id", mission.getSource());
				tempJson.put("scheme_id", mission.getOwner());
				tempJson.put("mission_name", mission.getRemark());
				tempJson.put("create_time", mission.getKey());
				tempJson.put("create_user", mission.getTitle());
				tempJson.put("is_upload", mission.getLevel());
				tempJson.put("is_download", mission.getKind());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(missionFile, false)));
				writer.write(tempJson.toString());
				writer.flush();
				writer.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the scheme download parameters as one JSON object, replacing the file's contents. As
	 * in writeMissionInfo, a JSONException leaves a partial object that is still written.
	 */
	private void writeSchemeInfo(File outputFile, String projectId, String scopeMessage, String schemeId, String schemeName
									, String scopeJson, String projectName, String missionId) {
		JSONObject json = new JSONObject();
		try {
			json.put("", "\u9009\u62e9\u65b9\u6848\u8303\u56f4\u4e0b\u8f7d");
			json.put("project_id", projectId);
			json.put("scheme_id", schemeId);
			json.put("scheme_name", schemeName);
			json.put("scope_message", scopeMessage);
			json.put("scope_json", scopeJson);
			json.put("projcet_name", projectName);
			json.put("mission_id", missionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile, false)));
			writer.write(json.toString());
			writer.flush();
			writer.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes each line followed by the platform line separator, appending or replacing depending
	 * on append. An empty or null path does nothing, which is how reuploadAttachments skips
	 * keeping a record.
	 */
	private void writeLines(List<String> lines, String filePath, boolean append) {
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		File file = new File(filePath);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append)));
			for (String line : lines) {
				writer.write(line);
				writer.newLine();
			}
			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the cache and zip folders and the working folders under the project directory;
	 * backupDir is only computed here.
	 */
	private void initDirectories(String projectDirPath) {
		cacheDir = projectDirPath + "/CacheDown/";
		FileUtils.createDirs(cacheDir);
		zipDir = projectDirPath + "/DataUpZip/";
		FileUtils.createDirs(zipDir);
		workDir = projectDirPath + "";
		FileUtils.createDirs(workDir);
		baseDir = projectDirPath + "";
		backupDir = projectDirPath + "/Attchment_Backups/";
		FileUtils.createDirs(baseDir);
	}

	/**
	 * After a confirmed upload, removes every row with RecordState = 1 from each table's "_M"
	 * companion on the meta connection. The builder is cleared for each table.
	 */
	private void deleteSyncedRecords(String[] tableNames) {
		DataProvider dataProvider = DataManager.getInstance().getMetaConnection();
		StringBuilder sql = new StringBuilder();
		for (String tableName : tableNames) {
			sql.delete(0, sql.length());
			sql.append("delete from [");
			sql.append(tableName);
			sql.append("_M] where RecordState = 1");
			dataProvider.executeSql(sql.toString());
		}
	}

	/**
	 * Packs the files and checks the package by unzipping it into a scratch verificationZip
	 * folder, trying up to three times and deleting the broken package each time. If all three
	 * attempts fail, each file is packed on its own as <name>_<i>.zip next to the target. Files
	 * whose single package also fails are copied to errorPicPath and appended to
	 * FileUtils.emptyPath, which notifyProgress adds to the next failure message.
	 */
	private void zipWithVerification(File[] files, File zipPath, String password) {
		int maxRetry = 3;
		int retry = 0;
		// a package counts as valid once it can be unzipped again
		while (retry < maxRetry) {
			FileUtils.zipFilesWithPassword(files, zipPath, "");
			try {
				FileUtils.unzipFindZdbDir(zipPath, AppSettings.getInstance().getDataDir() + "/verificationZip/");
				FileUtils.deleteRecursive(AppSettings.getInstance().getDataDir() + "/verificationZip/");
				return;
			} catch (Exception e) {
				e.printStackTrace();
				FileUtils.deleteRecursive(zipPath.getAbsolutePath());
				FileUtils.deleteRecursive(AppSettings.getInstance().getDataDir() + "/verificationZip/");
				retry++;
			}
		}
		File errorDir = new File(AppSettings.getInstance().getDataDir() + "/errorPicPath/");
		if (!errorDir.exists()) {
			errorDir.mkdirs();
		}
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			File tempZip = new File(zipPath.getParent() + "/" + zipPath.getName().replace(".zip", "") + "_" + i + ".zip");
			FileUtils.zipFilesWithPassword(new File[]{file}, tempZip, "");
			try {
				FileUtils.unzipFindZdbDir(tempZip, AppSettings.getInstance().getDataDir() + "/verificationZip/");
				FileUtils.deleteRecursive(AppSettings.getInstance().getDataDir() + "/verificationZip/");
			} catch (Exception e) {
				e.printStackTrace();
				FileUtils.deleteRecursive(tempZip.getAbsolutePath());
				FileUtils.deleteRecursive(AppSettings.getInstance().getDataDir() + "/verificationZip/");
				try {
					FileUtils.copyFile(file.getAbsolutePath(), errorDir + "/" + file.getName());
				} catch (IOException copyError) {
					copyError.printStackTrace();
				}
				notifyProgress(50, "" + file.getAbsolutePath() + " \u751f\u6210\u4e0a\u4f20\u9644\u4ef6\u5305\u5931\u8d25");
				FileUtils.emptyPath += "";
				FileUtils.emptyPath += tempZip.getName();
				FileUtils.emptyPath += "";
				FileUtils.emptyPath += file.getAbsolutePath();
				FileUtils.emptyPath += "\n";
			}
		}
		Logger.log("" + FileUtils.emptyPath);
	}

	/**
	 * Creates FL_SYS_DATAREG in the delta database and inserts one row per table name. S_TABLEID
	 * and S_TABLENAME are both set to the name, and the other columns are left null.
	 */
	private void createRegisterTable(String dbPath, List<String> tableNames) {
		DatabaseHelper dbHelper = new DatabaseHelper(dbPath);
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE [FL_SYS_DATAREG]");
		sql.append("(OBJECTID INT64,");
		sql.append("I_GROUPNAME VARCHAR(50),");
		sql.append("I_VERSION INT64,");
		sql.append("S_TABLEID VARCHAR(50),");
		sql.append("S_TABLENAME VARCHAR(50),");
		sql.append("S_SERVICEID VARCHAR(50),");
		sql.append("S_CONNECTIONID VARCHAR(50),");
		sql.append("S_TABLEALIASNAME VARCHAR(50));");
		dbHelper.executeSql(sql.toString());
		for (String tableName : tableNames) {
			StringBuilder b = new StringBuilder();
			b.append("INSERT INTO [FL_SYS_DATAREG] (S_TABLEID,S_TABLENAME) VALUES ('");
			b.append(tableName);
			b.append("','");
			b.append(tableName);
			b.append("')");
			dbHelper.executeSql(b.toString());
		}
		dbHelper.closeDatabase();
	}

	/**
	 * Copies existing attachments from the folder of sourceDbFilePath into the folder of
	 * zdbFilePath, packs them once roughly 2 MB has gathered, and then packs any remainder.
	 * Package names are zipBaseName with "_" turned into "!", then the file count of the batch and
	 * a random UUID: base my_proj with 12 files gives my!proj_12_<uuid>.zip. The second "_" part
	 * is the count uploadAttachments reads. After each package, the batch's names are appended to
	 * recordPath.
	 */
	private void zipAttachmentsInBatches(List<String> attachList, String recordPath, String zipOutputPath,
										 String zipBaseName, String zdbFilePath, String sourceDbFilePath) {
		long total = 0;
		List<String> zippedNames = new ArrayList<>();
		String attachmentDirPath = new File(sourceDbFilePath).getParent();
		File targetDir = new File(new File(zdbFilePath).getParent());
		File zipDir = new File(zipOutputPath);
		if (!zipDir.exists()) {
			zipDir.mkdirs();
		}
		for (int i = 0; i < attachList.size(); i++) {
			final String fileName = attachList.get(i);
			File srcFile = new File(attachmentDirPath + "/" + fileName);
			File destFile = new File(targetDir.getAbsolutePath() + "/" + fileName);
			// Missing source files are skipped and not counted, so they appear in no package and
			// no record.
			if (srcFile.exists()) {
				FileUtils.copyFileOverwrite(srcFile, destFile, Boolean.TRUE);
				// Sizes are summed in whole kilobytes per file. A 700-byte file adds 0, and three
				// 1000 KB files reach 3000 KB and close a package.
				total += destFile.length() / 1024;
				zippedNames.add(fileName);
			}
			// close a package once about 2 MB have been collected
			if (total >= 2048) {
				String uuid = UUID.randomUUID().toString();
				File zipFile = new File(zipOutputPath + "/" + zipBaseName.replace("_", "!") + "_" + zippedNames.size() + "_" + uuid + ".zip");
				// Every file in the staging folder is packed, not only this batch's names, and the
				// folder is then deleted recursively.
				zipWithVerification(new File(targetDir.getAbsolutePath() + "").listFiles(), zipFile, "");
				FileUtils.deleteRecursive(targetDir.getAbsolutePath() + "");
				writeLines(zippedNames, recordPath, true);
				zippedNames.clear();
				total = 0;
			}
		}
		if (zippedNames.size() > 0) {
			String uuid = UUID.randomUUID().toString();
			File zipFile = new File(zipOutputPath + "/" + zipBaseName.replace("_", "!") + "_" + zippedNames.size() + "_" + uuid + ".zip");
			zipWithVerification(new File(targetDir.getAbsolutePath() + "").listFiles(), zipFile, "");
			FileUtils.deleteRecursive(targetDir.getAbsolutePath() + "");
			writeLines(zippedNames, recordPath, true);
			zippedNames.clear();
		}
	}

	/**
	 * For each FS_DOCUMENT row with this file name, deletes the matching row from FS_DOCUMENT_M by
	 * its mzguid value. Called after a mode "1" upload succeeds.
	 */
	private void deleteDocumentRecords(File file) {
		RowSet rs = DataManager.getInstance().getTableByName("FS_DOCUMENT").queryRows("*", "ADJUNCT_NAME='" + file.getName() + "'");
		DataProvider dataProvider = DataManager.getInstance().getMetaConnection();
		for (DataRow row : rs.getRows()) {
			StringBuilder sql = new StringBuilder();
			sql.append("delete from [");
			sql.append("FS_DOCUMENT");
			sql.append("_M] ");
			sql.append("where mzguid = '");
			sql.append(row.getValue(""));
			sql.append("'");
			dataProvider.executeSql(sql.toString());
		}
	}

	/**
	 * For each tagged table, deletes the tagged ids from the delta database and resets their
	 * RecordState to 0 in the table's "_M" companion on the meta connection. Each statement runs
	 * in its own try block with the exception ignored, so one failing statement does not stop the
	 * rest.
	 */
	private void deleteChangedRecords(List<TagSet> tagList, String dbPath) {
		DatabaseHelper databaseHelper = new DatabaseHelper(dbPath);
		DataProvider dataProvider = DataManager.getInstance().getMetaConnection();
		for (TagSet tag : tagList) {
			String ids = "";
			// Example: tags x and y give the list 'x','y'.
			for (int i = 0; i < tag.getTags().size(); i++) {
				String id = tag.getTags().get(i);
				if (i == tag.getTags().size() - 1) {
					ids = ids + "'" + id + "'";
				} else {
					ids = ids + "'" + id + "',";
				}
			}
			try {
				databaseHelper.executeSql("DELETE FROM '" + tag.getName() + "" + ids + ");");
			} catch (Exception e) {
			}
			try {
				databaseHelper.executeSql("DELETE FROM '" + tag.getName() + "" + ids + ");");
			} catch (Exception e) {
			}
			try {
				databaseHelper.executeSql("DELETE FROM '" + tag.getName() + "" + ids + ");");
			} catch (Exception e) {
			}
			try {
				dataProvider.executeSql("UPDATE [" + tag.getName() + "_M] SET RecordState = 0 where mzguid in(" + ids + ");");
			} catch (Exception e) {
			}
		}
		databaseHelper.closeDatabase();
	}

	/**
	 * Asks the replica data manager to put each listed table into its edit state on the given
	 * connection. uploadData does this before generating the increment.
	 */
	private void updateTableStates(mzReplicaConnection connection, String[] tableNames) {
		mzMCDBDataManager dataManagerAdapter = mzReplicaFactory.createDataManager();
		for (String tableName : tableNames) {
			dataManagerAdapter.upDateOneTableStateToEdit(connection, tableName);
		}
	}

	/**
	 * Downloads the finished dataSyncService package for the worker into the cache folder and
	 * unpacks it into the user app directory of type 1. It reports the project's name and path at
	 * 90 before the final 100.
	 */
	private void downloadProjectData(String projectName, String serviceBaseUrl, String projectId, String workerId) {
		notifyProgress(40, "\u6b63\u5728\u4e0b\u8f7d\u6570\u636e");
		String zipPath = cacheDir + "/" + projectName + ".zip";
		String url = serviceProtocol + "://" + serviceBaseUrl + "/dataSyncService/projectdata/download/" + projectId + "/"
						+ workerId;
		MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
		RequestBody body = RequestBody.create(mediaType, "");
		// Requesting the identity encoding keeps OkHttp from decompressing transparently, so
		// contentLength matches the bytes written and the percentage is meaningful.
		Request request = new Request.Builder().url(url).post(body).addHeader("Accept-Encoding", "identity").build();
		try {
			Response response = client.newCall(request).execute();
			if (response == null || response.code() != 200) {
				notifyProgress(0, "" + response.code() + "" + url + "" + workerId);
				return;
			}
			byte[] bytes = new byte[1024 * 1024];
			InputStream inputStream = response.body().byteStream();
			long sum = response.body().contentLength();
			long total = 0;
			File zipFile = new File(zipPath);
			FileOutputStream outputStream = new FileOutputStream(zipFile);
			int readLength = 0;
			int length;
			while ((length = inputStream.read(bytes)) != -1) {
				total += length;
				// Percent of the known length, reported only when it changes: 50 MB in total with
				// 10 MB read gives 20. When the length is unknown, contentLength is -1 and nothing
				// is reported.
				int progress = (int) (total * 100 / sum);
				if (progress != readLength) {
					if (sum != -1) {
						notifyProgress(80, "" + progress + "%");
					}
					readLength = progress;
				}
				outputStream.write(bytes, 0, length);
			}
			outputStream.flush();
			inputStream.close();
			outputStream.close();
		} catch (IOException e) {
			notifyProgress(0, "\u4e0b\u8f7d\u6570\u636e\u9519\u8bef\uff1a" + e.toString() + "" + url + "" + workerId);
			e.printStackTrace();
			return;
		}
		Logger.log("\u4e0b\u8f7d\u6570\u636e\u5b8c\u6210");
		String projectDir;
		try {
			projectDir = FileUtils.unzipFindZdbDir(new File(zipPath), AppSettings.getInstance().getUserAppDirByType(1));
		} catch (IOException e) {
			notifyProgress(0, "" + e.toString() + "" + workerId);
			e.printStackTrace();
			return;
		}
		notifyProgress(90, "" + new File(projectDir).getName());
		notifyProgress(90, "" + new File(projectDir).getAbsolutePath());
		notifyProgress(100, "");
	}

	/**
	 * Downloads the worker's package from the v1 endpoint, unpacks it, and writes the mission
	 * description into the project configuration file. It also copies attachments from an earlier
	 * project folder when one is recorded in settings. Failed attempts retry by calling this
	 * method again with the shared retryCount, so with the count at 0 on entry there are at most
	 * four attempts.
	 */
	private void downloadWorkerData(String projectName, String serviceBaseUrl, String workerId, String projectId, SyncRecord mission) {
		String zipPath = cacheDir + "/" + projectName + ".zip";
		String target = serviceProtocol + "://" + serviceBaseUrl + "/v1/download.do";
		FormBody body = new FormBody.Builder().add("token", LoginSet.userInfo.getToken()).add("user_id", LoginSet.userInfo.getUserID())
									.add("worker_id", workerId).build();
		Request request = new Request.Builder().url(target).post(body).addHeader("Authorization", LoginSet.userInfo.getToken())
							.addHeader("Accept-Encoding", "identity").addHeader("Connection", "close").build();
		notifyProgress(80, "\u6b63\u5728\u4e0b\u8f7d\u6570\u636e");
		File zipFile = new File(zipPath);
		Response response = null;
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			response = client.newCall(request).execute();
			// The partial zip is deleted first. Each retried attempt still reports through
			// notifyProgress(0, …), which the callback receives as onFailure before the retry
			// starts.
			if (response == null || response.code() != 200) {
				// retry the whole download up to three times
				if (retryCount >= 3) {
					notifyProgress(0, "" + response.code() + "" + target + "\nprojectID:" + projectId + " \nworkerID:" + workerId);
					return;
				}
				retryCount++;
				if (zipFile.exists()) {
					zipFile.delete();
				}
				notifyProgress(0, "" + response.code() + "" + target + "\nprojectID:" + projectId + " \nworkerID:" + workerId
						+ "\n\u6b63\u5728\u5c1d\u8bd5\u91cd\u65b0\u4e0b\u8f7d");
				downloadWorkerData(projectName, serviceBaseUrl, workerId, projectId, mission);
				return;
			}
			byte[] bytes = new byte[1024 * 1024];
			inputStream = response.body().byteStream();
			long sum = response.body().contentLength();
			long total = 0;
			outputStream = new FileOutputStream(zipFile);
			int readLength = 0;
			int length;
			while ((length = inputStream.read(bytes)) != -1) {
				total += length;
				int progress = (int) (total * 100 / sum);
				if (progress != readLength) {
					if (sum != -1) {
						notifyProgress(80, "" + progress + "%");
					}
					readLength = progress;
				}
				outputStream.write(bytes, 0, length);
			}
		} catch (IOException e) {
			if (retryCount < 3) {
				retryCount++;
				if (zipFile.exists()) {
					zipFile.delete();
				}
				notifyProgress(0, "\u4e0b\u8f7d\u6570\u636e\u9519\u8bef\uff1a" + e.toString() + "" + target + "\nprojectID:" + projectId
						+ " \nworkerID:" + workerId + "\n\u6b63\u5728\u5c1d\u8bd5\u91cd\u65b0\u4e0b\u8f7d");
				downloadWorkerData(projectName, serviceBaseUrl, workerId, projectId, mission);
			} else {
				notifyProgress(0, "\u4e0b\u8f7d\u6570\u636e\u9519\u8bef\uff1a" + e.toString() + "" + target + "\nprojectID:" + projectId
						+ " \nworkerID:" + workerId);
				e.printStackTrace();
			}
			return;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outputStream != null) {
				try {
					outputStream.flush();
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		String newZipPath;
		try {
			newZipPath = FileUtils.unzipFindZdbDir(new File(zipPath), AppSettings.getInstance().getUserAppDirByType(1));
		} catch (IOException e) {
			notifyProgress(0, "" + e.toString() + "\nprojectID:" + projectId + " \nworkerID:" + workerId);
			e.printStackTrace();
			return;
		}
		notifyProgress(90, "\u6b63\u5728\u751f\u6210\u5de5\u7a0b\u4fe1\u606f\u6587\u4ef6");
		File projectFile = new File(newZipPath + "/" + SyncConstants.projectConfigFileName);
		try {
			projectFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		writeMissionInfo(projectFile, projectId, mission);
		// When settings hold a deleteProjectPathKey path, every file in the folder containing it
		// is copied into the new project. An empty folder or a missing setting skips the copy.
		String targetFilePath = AppSettings.getInstance().getString2(SyncConstants.deleteProjectPathKey, "");
		if (!TextUtils.isEmpty(targetFilePath)) {
			File fileDir = new File(targetFilePath).getParentFile();
			File backupDirs = new File(fileDir + "");
			String[] fileNames = backupDirs.list();
			if (fileNames != null && fileNames.length > 0) {
				notifyProgress(90, "\u6b63\u5728\u62f7\u8d1d\u9644\u4ef6\u5230\u65b0\u5de5\u7a0b\u4e2d");
				File dstDir = new File(newZipPath);
				try {
					FileUtils.copyDirectory(backupDirs.getAbsolutePath(), dstDir.getAbsolutePath() + "", null);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		notifyProgress(90, "" + new File(newZipPath).getName());
		notifyProgress(90, "" + new File(newZipPath).getAbsolutePath());
		notifyProgress(100, "");
	}

	/**
	 * Same download, retry and unpack flow as downloadWorkerData against the same endpoint. It
	 * writes the scheme parameters and mission id into the configuration file instead.
	 */
	private void downloadSchemeData(String projectName, String serviceBaseUrl, String workerId, String projectId, String scopeMessage,
									String schemeId, String schemeName, String scopeJson, String missionId) {
		String zipPath = cacheDir + "/" + projectName + ".zip";
		String url = serviceProtocol + "://" + serviceBaseUrl + "/v1/download.do";
		FormBody body = new FormBody.Builder().add("token", LoginSet.userInfo.getToken()).add("user_id", LoginSet.userInfo.getUserID())
				.add("worker_id", workerId).build();
		Request request = new Request.Builder().url(url).post(body).addHeader("Authorization", LoginSet.userInfo.getToken())
				.addHeader("Accept-Encoding", "identity").addHeader("Connection", "close").build();
		notifyProgress(80, "\u6b63\u5728\u4e0b\u8f7d\u6570\u636e");
		File zipFile = new File(zipPath);
		Response response = null;
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			response = client.newCall(request).execute();
			if (response == null || response.code() != 200) {
				// retry the whole download up to three times
				if (retryCount >= 3) {
					notifyProgress(0, "" + response.code() + "" + url + "\nprojectID:" + projectId + " \nworkerID:" + workerId);
					return;
				}
				retryCount++;
				if (zipFile.exists()) {
					zipFile.delete();
				}
				notifyProgress(0, "" + response.code() + "" + url + "\nprojectID:" + projectId + " \nworkerID:" + workerId
						+ "\n\u6b63\u5728\u5c1d\u8bd5\u91cd\u65b0\u4e0b\u8f7d");
				downloadSchemeData(projectName, serviceBaseUrl, workerId, projectId, scopeMessage, schemeId, schemeName, scopeJson, missionId);
				return;
			}
			byte[] bytes = new byte[1024 * 1024];
			inputStream = response.body().byteStream();
			long sum = response.body().contentLength();
			long total = 0;
			outputStream = new FileOutputStream(zipFile);
			int readLength = 0;
			int length;
			while ((length = inputStream.read(bytes)) != -1) {
				// Unlike the other download loops, each chunk is written before the percentage is
				// computed; the reported values are the same.
				outputStream.write(bytes, 0, length);
				total += length;
				int progress = (int) (total * 100 / sum);
				if (progress != readLength) {
					if (sum != -1) {
						notifyProgress(80, "" + progress + "%");
					}
					readLength = progress;
				}
			}
		} catch (IOException e) {
			if (retryCount < 3) {
				retryCount++;
				if (zipFile.exists()) {
					zipFile.delete();
				}
				notifyProgress(0, "\u4e0b\u8f7d\u6570\u636e\u9519\u8bef\uff1a" + e.toString() + "" + url + "\nprojectID:" + projectId
						+ " \nworkerID:" + workerId + "\n\u6b63\u5728\u5c1d\u8bd5\u91cd\u65b0\u4e0b\u8f7d");
				downloadSchemeData(projectName, serviceBaseUrl, workerId, projectId, scopeMessage, schemeId, schemeName, scopeJson, missionId);
			} else {
				notifyProgress(0, "\u4e0b\u8f7d\u6570\u636e\u9519\u8bef\uff1a" + e.toString() + "" + url + "\nprojectID:" + projectId
						+ " \nworkerID:" + workerId);
				e.printStackTrace();
			}
			return;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outputStream != null) {
				try {
					outputStream.flush();
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		String path;
		try {
			path = FileUtils.unzipFindZdbDir(new File(zipPath), AppSettings.getInstance().getUserAppDirByType(1));
		} catch (IOException e) {
			notifyProgress(0, "" + e.toString() + "\nprojectID:" + projectId + " \nworkerID:" + workerId);
			e.printStackTrace();
			return;
		}
		notifyProgress(90, "\u6b63\u5728\u751f\u6210\u5de5\u7a0b\u4fe1\u606f\u6587\u4ef6");
		File projectFile = new File(path + "/" + SyncConstants.projectConfigFileName);
		try {
			projectFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		writeSchemeInfo(projectFile, projectId, scopeMessage, schemeId, schemeName, scopeJson, projectName, missionId);
		String targetFilePath = AppSettings.getInstance().getString2(SyncConstants.deleteProjectPathKey, "");
		if (!TextUtils.isEmpty(targetFilePath)) {
			File fileDir = new File(targetFilePath).getParentFile();
			File backupDirs = new File(fileDir + "");
			String[] fileNames = backupDirs.list();
			if (fileNames != null && fileNames.length > 0) {
				notifyProgress(90, "\u6b63\u5728\u62f7\u8d1d\u9644\u4ef6\u5230\u65b0\u5de5\u7a0b\u4e2d");
				File dstDir = new File(path);
				try {
					FileUtils.copyDirectory(backupDirs.getAbsolutePath(), dstDir.getAbsolutePath() + "", null);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		File newDataFile = new File(path);
		// In debug builds, or when DataOpener.mapzoneMode is set, the database file found in the
		// new project folder is passed to DatabaseDecryptor before the final messages.
		if (BuildFlags.debugMode || DataOpener.mapzoneMode) {
			DatabaseDecryptor.decryptDatabase(WalSupport.findDatabaseFile(newDataFile));
		}
		notifyProgress(90, "" + new File(path).getName());
		notifyProgress(90, "" + newDataFile.getAbsolutePath());
		notifyProgress(100, "");
	}

	/**
	 * Splits attachment packages of 10 MB or more in attachmentDir into packages of about 2 MB.
	 * Each large package is unpacked into editErrorFile, and its files are copied one by one into
	 * editErrorFile2. Each batch is zipped back into attachmentDir as <prefix>_<count>_<uuid>.zip,
	 * where prefix is the old name before its first "_", and the original is then deleted. Both
	 * scratch folders are emptied before and after.
	 */
	private void splitOversizedEditFiles(String attachmentDir) {
		File tempRoot = new File(AppSettings.getInstance().getDataDir() + "/editErrorFile");
		File tempRoot2 = new File(AppSettings.getInstance().getDataDir() + "/editErrorFile2");
		if (tempRoot.exists()) {
			FileUtils.deleteRecursive(tempRoot.getAbsolutePath());
		}
		if (tempRoot2.exists()) {
			FileUtils.deleteRecursive(tempRoot2.getAbsolutePath());
		}
		File uploadDir = new File(attachmentDir);
		if (!uploadDir.exists()) {
			return;
		}
		// The listing is taken once, so the smaller packages written during the loop are not
		// examined again.
		File[] files = uploadDir.listFiles();
		if (files == null || files.length == 0) {
			return;
		}
		for (File file : files) {
			// packages of 10 MB and more are split into smaller ones
			if (file.length() / 1024 < 10240) {
				continue;
			}
			String name = file.getName().split("_")[0];
			notifyProgress(50, "\u68c0\u6d4b\u5230\u9644\u4ef6\u5305\n" + file.getName()
					+ "\u8fc7\u5927\uff0c\u5f00\u59cb\u5bf9\u9644\u4ef6\u5305\n" + file.getName() + "");
			if (!tempRoot.exists()) {
				tempRoot.mkdirs();
			}
			if (!tempRoot2.exists()) {
				tempRoot2.mkdirs();
			}
			try {
				List<String> exportFiles = FileUtils.unzipAndList(file, tempRoot.getAbsolutePath());
				List<String> zippedNames = new ArrayList<>();
				long total = 0;
				for (String exportPath : exportFiles) {
					// The copy path swaps the scratch folder name in the extracted path, so
					// a/editErrorFile/x.jpg becomes a/editErrorFile2/x.jpg.
					String copyPath = exportPath.replace("editErrorFile", "editErrorFile2");
					File p = new File(copyPath);
					FileUtils.copyFileOverwrite(new File(exportPath), p, Boolean.TRUE);
					total += p.length() / 1024;
					zippedNames.add(copyPath);
					// A package of 50 photos of 500 KB each yields ten batches of five files (2500
					// KB each), zipped as prefix_5_<uuid>.zip.
					if (total >= 2048) {
						String uuid = UUID.randomUUID().toString();
						File zipFile = new File(attachmentDir + "/" + name + "_" + zippedNames.size() + "_" + uuid + ".zip");
						FileUtils.zipFilesWithPassword(tempRoot2.listFiles(), zipFile, "");
						zippedNames.clear();
						FileUtils.deleteRecursive(tempRoot2.getAbsolutePath());
						total = 0;
					}
				}
				if (zippedNames.size() > 0) {
					String uuid = UUID.randomUUID().toString();
					File zipFile = new File(attachmentDir + "/" + name + "_" + zippedNames.size() + "_" + uuid + ".zip");
					FileUtils.zipFilesWithPassword(tempRoot2.listFiles(), zipFile, "");
					zippedNames.clear();
				}
				// The original is deleted only after its contents were repacked without an
				// IOException; after an exception it stays.
				FileUtils.deleteRecursive(file.getAbsolutePath());
			} catch (IOException e) {
				e.printStackTrace();
			}
			FileUtils.deleteRecursive(tempRoot.getAbsolutePath());
			FileUtils.deleteRecursive(tempRoot2.getAbsolutePath());
		}
	}

	/**
	 * Returns true only when a GET for the file's URL answers 200. A connection error is reported
	 * at 10 percent and counts as absent, so reuploadAttachments queues the file. Only the
	 * six-second connect timeout is set.
	 */
	private boolean checkFileUrl(String pictureUrl, String relativePath) {
		long currentTime = System.currentTimeMillis();
		URL url = null;
		HttpURLConnection conn = null;
		int code = 0;
		try {
			url = new URL(FileUtils.encodeChineseUrl(pictureUrl));
			conn = (HttpURLConnection) url.openConnection();
			conn.setUseCaches(false);
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(6000);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setRequestProperty("Connection", "Keep-Alive");
			code = conn.getResponseCode();
		} catch (IOException e) {
			notifyProgress(10, "" + relativePath + "\u4ecefileservice\u4e2d\u83b7\u53d6\u6587\u4ef6\u5f02\u5e38" + e.toString() + "" + pictureUrl);
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		long realTime = System.currentTimeMillis();
		if (code == 200) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reads one string from each object in the array, in order. A non-object element throws
	 * JSONException to the caller.
	 */
	private List<String> parseNames(JSONArray jsonArray) throws JSONException {
		List<String> result = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject errInfo = jsonArray.getJSONObject(i);
			String name = errInfo.getString("");
			result.add(name);
		}
		return result;
	}

	/**
	 * Returns the adjunct_path of the first FS_DOCUMENT row with this file name, or an empty
	 * string when there is none. The result is sent as the adjunctPath form field.
	 */
	private String queryAdjunctPath(File file) {
		RowSet rs = DataManager.getInstance().getTableByName("FS_DOCUMENT").queryRows("*", "ADJUNCT_NAME='" + file.getName() + "'");
		if (rs != null && rs.getRowCount() > 0) {
			return rs.getRow(0).getValue("adjunct_path");
		}
		return "";
	}

	/**
	 * Lists the table names in the delta database and reduces each name whose last two characters
	 * pass the suffix test to the name without them. Each reduced name is kept once, in first-seen
	 * order, and names shorter than two characters are ignored. uploadData treats an empty result
	 * as having no increment.
	 */
	private List<String> collectTableNames(String dbPath) {
		DatabaseHelper ddh = new DatabaseHelper(dbPath);
		List<String> tableNames = new ArrayList<>();
		for (String tableName : ddh.getTableNames()) {
			if (tableName.length() < 2) {
				continue;
			}
			String st = tableName.substring(tableName.length() - 2);
			if (st.toUpperCase().equals("") || st.toUpperCase().equals("")
					|| st.toUpperCase().equals("")) {
				int end = tableName.length() - 2;
				String simpleName = tableName.substring(0, end);
				boolean contain = false;
				for (String st2 : tableNames) {
					if (st2.equals(simpleName)) {
						contain = true;
						break;
					}
				}
				if (!contain) {
					tableNames.add(simpleName);
				}
			}
		}
		ddh.closeDatabase();
		return tableNames;
	}

	/**
	 * Returns the highest index among this project's numbered .zip packages, or -1 when none
	 * match. The folder must exist, because listFiles returns null for a missing one; uploadData
	 * creates it first for this reason.
	 */
	private int findLastZipIndex(String baseName) {
		File targetDir = new File(zipDir + "/" + baseName + "/");
		FilenameFilter filter = new FilenameFilter() {
			@Override
			public boolean accept(File file, String s) {
				return s.endsWith(".zip");
			}
		};
		File[] files = targetDir.listFiles(filter);
		Pattern pattern = Pattern.compile(zipNamePattern());
		int maxIndex = -1;
		for (File file : files) {
			String fileName = file.getName();
			if (pattern.matcher(fileName).matches()) {
				// The index is the text between the prefix plus one character and the first dot of
				// the name.
				int currentIndex = Integer.parseInt(fileName.substring(SyncConstants.zipNamePrefix.length() + 1, fileName.indexOf(".")));
				if (currentIndex > maxIndex) {
					maxIndex = currentIndex;
				}
			}
		}
		return maxIndex;
	}

	/**
	 * Makes one state request for a dataSyncService worker and maps the answer to running, failed
	 * or done. An unrecognised state counts as running, and any HTTP error code counts as failed.
	 * An IOException retries through recursion until the shared retryCount reaches 3.
	 */
	private int pollCreateState(String host, String projectId, String workerId) {
		String url = serviceProtocol + "://" + host + "/dataSyncService/projectdata/getState/" + projectId + "/" + workerId;
		RequestBody body = new FormBody.Builder().build();
		Request request = new Request.Builder().url(url).post(body).build();
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			Response response = client.newCall(request).execute();
			if (response == null || response.code() != 200) {
				notifyProgress(0, "" + response.code() + "" + url + "" + workerId);
				return SyncConstants.stateFailed;
			}
			InputStream in = response.body().byteStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			in.close();
			JSONObject resultJsonObj = new JSONObject(sb.toString());
			String state = resultJsonObj.getString("state");
			if (state.toUpperCase().equals("")) {
				return SyncConstants.stateRunning;
			} else if (state.toUpperCase().equals("")) {
				notifyProgress(0, "" + resultJsonObj.toString() + "" + url + "" + workerId);
				return SyncConstants.stateFailed;
			} else if (state.toUpperCase().equals("")) {
				return SyncConstants.stateDone;
			} else {
				return SyncConstants.stateRunning;
			}
		} catch (IOException e) {
			if (retryCount < 3) {
				retryCount++;
				return pollCreateState(host, projectId, workerId);
			} else {
				e.printStackTrace();
				notifyProgress(0, "" + e.toString() + "" + url + "" + workerId);
				return SyncConstants.stateFailed;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			notifyProgress(0, "" + e.toString() + " \njson:" + sb + "" + url + "" + workerId);
			return SyncConstants.stateFailed;
		}
	}

	/**
	 * One progress poll for a v1 worker. A non-200 status, a code other than "100" or a failed
	 * state all report through notifyProgress(0, …) and return failed. While running or at done, a
	 * changed percentage is reported at 50; errors in reading it are ignored so they cannot change
	 * the returned state.
	 */
	private int pollGenerateProgress(String host, String workerId, String projectId) {
		String url = serviceProtocol + "://" + host + "/v1/get_progress.do";
		FormBody body = new FormBody.Builder().add("token", LoginSet.userInfo.getToken()).add("user_id", LoginSet.userInfo.getUserID())
									.add("worker_id", workerId).build();
		Request request = new Request.Builder().url(url).post(body).addHeader("Authorization", LoginSet.userInfo.getToken())
								.addHeader("Connection", "close").build();
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			Response response = client.newCall(request).execute();
			if (response == null || response.code() != 200) {
				notifyProgress(0, "\u751f\u6210\u5de5\u7a0b\u5931\u8d25 code\uff1a" + response.code() + "" + url + "\nprojectID:" + projectId + " \nworkerID:" + workerId);
				return SyncConstants.stateFailed;
			}
			InputStream in = response.body().byteStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			in.close();
			JSONObject resultJsonObj = new JSONObject(sb.toString());
			String code = resultJsonObj.getString("code");
			if (!"100".equals(code)) {
				notifyProgress(0, "\u670d\u52a1\u5668\uff1a\u751f\u6210\u5de5\u7a0b\u5931\u8d25 code=" + code + " \nmessage=" + resultJsonObj.getString("message")
						+ "" + url + "\nprojectID:" + projectId + " \nworkerID:" + workerId);
				return SyncConstants.stateFailed;
			}
			JSONObject dataJson = resultJsonObj.getJSONObject("data");
			String state = dataJson.getString("state");
			if (state.toUpperCase().equals("")) {
				try {
					if (dataJson.has("percent")) {
						String message = resultJsonObj.getString("message");
						String percent = dataJson.getString("percent");
						if (!percent.equals(lastPercent)) {
							lastPercent = percent;
							notifyProgress(50, "\u751f\u6210\u6570\u636e\u4e2d\u8fdb\u5ea6\uff1a" + percent + "%," + message);
						}
					}
				} catch (Exception e) {
				}
				return SyncConstants.stateRunning;
			} else if (state.toUpperCase().equals("")) {
				notifyProgress(0, "\u670d\u52a1\u5668 \u751f\u6210\u5de5\u7a0b\u5931\u8d25\uff1a " + resultJsonObj.toString() + "" + url + "\nprojectID:" + projectId
						+ " \nworkerID:" + workerId);
				return SyncConstants.stateFailed;
			} else if (state.toUpperCase().equals("")) {
				try {
					if (dataJson.has("percent")) {
						String message = resultJsonObj.getString("message");
						String percent = dataJson.getString("percent");
						if (!percent.equals(lastPercent)) {
							lastPercent = percent;
							notifyProgress(50, "\u751f\u6210\u6570\u636e\u4e2d\u8fdb\u5ea6\uff1a" + percent + "%," + message);
						}
					}
				} catch (Exception e) {
				}
				return SyncConstants.stateDone;
			} else {
				return SyncConstants.stateRunning;
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Retries through recursion up to the shared retry limit; the create loops reset the
			// counter after each poll.
			if (retryCount < 3) {
				retryCount++;
				return pollGenerateProgress(host, workerId, projectId);
			} else {
				notifyProgress(0, "\u751f\u6210\u5de5\u7a0b\u5931\u8d25 " + e.toString() + "" + url + "\nprojectID:" + projectId + " \nworkerID:" + workerId);
				return SyncConstants.stateFailed;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			notifyProgress(0, "\u751f\u6210\u5de5\u7a0b\u5931\u8d25\u8fd4\u56dejson\u9519\u8bef " + e.toString() + " \njson:" + sb.toString()
					+ "\nprojectID:" + projectId + " \nworkerID:" + workerId);
			return SyncConstants.stateFailed;
		}
	}

	/**
	 * One state request for an uploaded dataSyncService package. lastStateJson is cleared first
	 * and set only for a failed or done state, so the caller never sees a previous poll's answer.
	 * Unlike pollCreateState, there is no retry on IOException.
	 */
	private int pollUploadState(String host, String projectId, String workerId) {
		lastStateJson = null;
		String url = serviceProtocol + "://" + host + "/dataSyncService/projectdata/getState/" + projectId + "/" + workerId;
		RequestBody body = new FormBody.Builder().build();
		Request request = new Request.Builder().url(url).post(body).build();
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			Response response = client.newCall(request).execute();
			if (response == null || response.code() != 200) {
				notifyProgress(0, "" + response.code() + "" + url + "" + workerId);
				return SyncConstants.stateFailed;
			}
			InputStream in = response.body().byteStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			in.close();
			String state = new JSONObject(sb.toString()).getString("state");
			if (state.toUpperCase().equals("")) {
				return SyncConstants.stateRunning;
			} else if (state.toUpperCase().equals("")) {
				lastStateJson = new JSONObject(sb.toString());
				return SyncConstants.stateFailed;
			} else if (state.toUpperCase().equals("")) {
				lastStateJson = new JSONObject(sb.toString());
				return SyncConstants.stateDone;
			} else {
				return SyncConstants.stateRunning;
			}
		} catch (IOException e) {
			e.printStackTrace();
			notifyProgress(0, "" + e.toString() + "" + url + "" + workerId);
			return SyncConstants.stateFailed;
		} catch (JSONException e) {
			e.printStackTrace();
			notifyProgress(0, "" + e.toString() + "" + url + "" + workerId + " \njson\uff1a" + sb.toString());
			return SyncConstants.stateFailed;
		}
	}

	/**
	 * v1 counterpart of pollUploadState: the answer must carry code "100", and the state is read
	 * from its "data" object. lastStateJson keeps the whole response, so callers read
	 * detailMessage from data.
	 */
	private int pollIncrementProgress(String host, String workerId) {
		lastStateJson = null;
		String url = serviceProtocol + "://" + host + "/v1/get_progress.do";
		FormBody body = new FormBody.Builder().add("token", LoginSet.userInfo.getToken()).add("user_id", LoginSet.userInfo.getUserID())
									.add("worker_id", workerId).build();
		Request request = new Request.Builder().addHeader("Authorization", LoginSet.userInfo.getToken()).url(url).post(body).build();
		String responseContent = "";
		try {
			Response response = client.newCall(request).execute();
			if (response == null || response.code() != 200) {
				notifyProgress(0, "" + response.code() + "" + url + "  \nworkId\uff1a" + workerId);
				return SyncConstants.stateFailed;
			}
			responseContent = response.body().string();
			JSONObject resultJson = new JSONObject(responseContent);
			if (!"100".equals(resultJson.getString("code"))) {
				String message = "";
				message += workerId;
				message += "";
				message += resultJson.getString("code");
				if (resultJson.has("message")) {
					message += "  message\uff1a" + resultJson.getString("message");
				}
				notifyProgress(0, message);
				return SyncConstants.stateFailed;
			}
			JSONObject dataJson = resultJson.getJSONObject("data");
			String state = dataJson.getString("state");
			if (state.toUpperCase().equals("")) {
				return SyncConstants.stateRunning;
			} else if (state.toUpperCase().equals("")) {
				lastStateJson = new JSONObject(responseContent);
				return SyncConstants.stateFailed;
			} else if (state.toUpperCase().equals("")) {
				lastStateJson = new JSONObject(responseContent);
				return SyncConstants.stateDone;
			} else {
				return SyncConstants.stateRunning;
			}
		} catch (IOException e) {
			e.printStackTrace();
			notifyProgress(0, "" + e.toString() + "" + url + "  \nworkId\uff1a" + workerId);
			return SyncConstants.stateFailed;
		} catch (JSONException e) {
			e.printStackTrace();
			notifyProgress(0, "" + e.toString() + " \njson:" + responseContent + "" + url + "  \nworkId\uff1a" + workerId);
			return SyncConstants.stateFailed;
		}
	}

	/**
	 * Runs the configured table-name query on the meta connection and returns the first column of
	 * each row in read order. Only the native-cursor callback collects values; the Android cursor
	 * callback ignores its rows.
	 */
	private String[] queryAllTableNames() {
		DataProvider dataProvider = DataManager.getInstance().getMetaConnection();
		final List<String> nameList = new ArrayList<>();
		dataProvider.readInto(new CursorCallback() {
			@Override
			public void onNativeCursor(UniNativeDBCursor nativeCursor) {
				if (nativeCursor.isClosed()) {
					return;
				}
				while (nativeCursor.moveToNext()) {
					String name = nativeCursor.getValue(0);
					nameList.add(name);
				}
			}

			@Override
			public void onCursor(Cursor cursor) {
			}
		}, "select " + SyncConstants.tableNameColumn + " from " + SyncConstants.geoDatasetTable);
		String[] nameArray = new String[nameList.size()];
		for (int i = 0; i < nameList.size(); i++) {
			nameArray[i] = nameList.get(i);
		}
		return nameArray;
	}

	/**
	 * findLastZipIndex uses the result to skip .zip files that do not follow the numbered naming
	 * built from SyncConstants.zipNamePrefix and SyncConstants.zipIndexLength.
	 */
	private String zipNamePattern() {
		String countString = "" + SyncConstants.zipIndexLength + "}";
		return "" + SyncConstants.zipNamePrefix + "" + countString + "\\b.zip$";
	}

	/**
	 * Asks dataSyncService to build a project for the worker from the given conditions, then polls
	 * pollCreateState every three seconds and downloads the package once the state is done. A
	 * failed state ends the loop without a further message, since the poll already reported it.
	 */
	public void createProjectRemote(String projectName, String host, String projectId, String workerId, Map<String, Object> dataConditions) {
		FileUtils.emptyPath = "";
		String url = serviceProtocol + "://" + host + "/dataSyncService/projectdata/create/" + projectId + "/" + workerId;
		retryCount = 0;
		JSONObject json = new JSONObject();
		JSONObject conditionJson = new JSONObject();
		try {
			json.put("version", version);
			json.put("mapProjectName", projectName);
			// Each condition entry becomes a key of dataConditionKeyValuePairs, with its value
			// stored as given.
			for (String key : dataConditions.keySet()) {
				conditionJson.put(key, dataConditions.get(key));
			}
			json.put("dataConditionKeyValuePairs", conditionJson);
		} catch (JSONException e) {
			notifyProgress(0, "" + e.toString() + "" + url);
			e.printStackTrace();
			return;
		}
		String msgBody = json.toString();
		RequestBody body = new FormBody.Builder().add("msg_body", msgBody).build();
		Request request = new Request.Builder().url(url).post(body).build();
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			Response response = client.newCall(request).execute();
			if (response == null || response.code() != 200) {
				notifyProgress(0, "" + response.code() + "" + url);
				return;
			}
			InputStream in = response.body().byteStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			in.close();
		} catch (IOException e) {
			notifyProgress(0, "" + e.toString() + "" + url);
			e.printStackTrace();
			return;
		}
		Logger.log("\u8bf7\u6c42\u6570\u636e\u5b8c\u6210");
		try {
			JSONObject resultJsonObj = new JSONObject(sb.toString());
			String code = resultJsonObj.getString("");
			notifyProgress(10, "\u5f00\u59cb\u8bf7\u6c42\u6570\u636e uuid:" + workerId);
			if ("100".equals(code)) {
				while (true) {
					Logger.log("\u7b49\u5f85\u670d\u52a1\u5668\u751f\u6210\u6570\u636e");
					int status = pollCreateState(host, projectId, workerId);
					// Resetting after every poll gives each poll, and the download after the last
					// one, its own three retries.
					retryCount = 0;
					notifyProgress(20, "\u7b49\u5f85\u670d\u52a1\u5668\u751f\u6210\u6570\u636e");
					if (status == SyncConstants.stateDone) {
						notifyProgress(30, "\u670d\u52a1\u5668\u6570\u636e\u751f\u6210\u5b8c\u6210");
						Logger.log("\u670d\u52a1\u5668\u6570\u636e\u751f\u6210\u5b8c\u6210");
						downloadProjectData(projectName, host, projectId, workerId);
						break;
					} else if (status == SyncConstants.stateFailed) {
						break;
					}
					Thread.sleep(3000);
				}
			} else {
				String errmsg = "";
				errmsg += code;
				if (resultJsonObj.has("message")) {
					errmsg += "  \nmessage\uff1a" + resultJsonObj.getString("message");
				}
				notifyProgress(0, errmsg + "" + url + "" + workerId);
			}
		} catch (JSONException e) {
			notifyProgress(0, "" + e.toString() + "" + url + "" + workerId + " \njson:" + sb);
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the v1 service to build a project from the mission and takes projectID and workerID
	 * from the response's data object. It then polls pollGenerateProgress every three seconds and
	 * downloads with downloadWorkerData once the state is done. The poll loop has no attempt limit
	 * and ends only on done or failed; an interrupted sleep is logged and the loop goes on.
	 */
	public void createProjectByMission(String localProjectName, String serviceBaseUrl, SyncRecord syncRecord) {
		String responseContent = "";
		String projectId;
		String workerId;
		FileUtils.emptyPath = "";
		retryCount = 0;
		notifyProgress(10, "" + syncRecord.getRemark());
		notifyProgress(20, "");
		lastPercent = "";
		MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", LoginSet.userInfo.getToken())
									.addFormDataPart("user_id", LoginSet.userInfo.getUserID()).addFormDataPart("mission_id",
										syncRecord.getSource()).addFormDataPart("project_name", localProjectName).build();
		String url = serviceProtocol + "://" + serviceBaseUrl + "/v1/create_project_by_mission.do";
		Request request = new Request.Builder().addHeader("Authorization", LoginSet.userInfo.getToken()).url(url).post(body).build();
		try {
			Response response = client.newCall(request).execute();
			if (response == null || response.code() != 200) {
				notifyProgress(0, "" + response.code() + "" + url);
				return;
			}
			responseContent = response.body().string();
			JSONObject resultJsonObj = new JSONObject(responseContent);
			String code = resultJsonObj.getString("code");
			if (!"100".equals(code)) {
				notifyProgress(0, "" + code + "" + url + " \nmessage\uff1a" + resultJsonObj.getString("message"));
				return;
			}
			JSONObject dataJson = resultJsonObj.getJSONObject("data");
			projectId = dataJson.getString("projectID");
			workerId = dataJson.getString("workerID");
			notifyProgress(50, "projectID:" + projectId + " \nworkerID:" + workerId);
		} catch (IOException e) {
			notifyProgress(0, "" + e.toString() + "" + url);
			e.printStackTrace();
			return;
		} catch (JSONException e) {
			e.printStackTrace();
			notifyProgress(0, "" + e.toString() + "" + url + " \njson:" + responseContent);
			return;
		}
		notifyProgress(50, "\u7b49\u5f85\u670d\u52a1\u5668\u751f\u6210\u6570\u636e");
		while (true) {
			Logger.log("\u7b49\u5f85\u670d\u52a1\u5668\u751f\u6210\u6570\u636e");
			int status = pollGenerateProgress(serviceBaseUrl, workerId, projectId);
			retryCount = 0;
			if (status == SyncConstants.stateDone) {
				notifyProgress(70, "\u670d\u52a1\u5668\u5de5\u7a0b\u751f\u6210\u5b8c\u6210");
				downloadWorkerData(localProjectName, serviceBaseUrl, workerId, projectId, syncRecord);
				break;
			} else if (status == SyncConstants.stateFailed) {
				break;
			}
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Scheme variant of createProjectByMission. It sends the scheme, project name, scope JSON and
	 * the static extendInfo entries, also reads missionID from the response, and finishes through
	 * downloadSchemeData. A response without missionID fails through the JSON catch before polling
	 * starts.
	 */
	public void createProjectByScheme(String localProjectName, String serviceBaseUrl, String scopeMessage,
									  String schemeId, String schemeName, String scopeJson) {
		String responseContent = "";
		String projectId;
		String workerId;
		FileUtils.emptyPath = "";
		retryCount = 0;
		// The scope JSON goes to the callback as the third argument, with code 2, before any
		// request is made.
		progressCallback.onMessage(2, "", "" + scopeJson);
		Log.i("TAGG", "scopeJson==" + scopeJson);
		notifyProgress(10, "" + schemeName + "" + scopeJson);
		notifyProgress(20, "");
		lastPercent = "";
		JSONObject extendJsonObject = new JSONObject();
		// Copies the shared static map into a JSON object, so later changes to extendInfo do not
		// affect this request.
		Map<String, String> info = extendInfo;
		if (info != null) {
			for (String key : info.keySet()) {
				try {
					extendJsonObject.put(key, extendInfo.get(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		String ex = extendJsonObject.toString();
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", LoginSet.userInfo.getToken())
				.addFormDataPart("user_id", LoginSet.userInfo.getUserID()).addFormDataPart("scheme_id", schemeId)
				.addFormDataPart("project_name", localProjectName).addFormDataPart("scopes", scopeJson);
		if (!TextUtils.isEmpty(ex)) {
			builder.addFormDataPart("extendInfo", ex);
		}
		MultipartBody body = builder.build();
		String url = serviceProtocol + "://" + serviceBaseUrl + "/v1/create_project_by_scheme.do";
		Request request = new Request.Builder().addHeader("Authorization", LoginSet.userInfo.getToken()).url(url).post(body).build();
		String missionId;
		try {
			Response response = client.newCall(request).execute();
			if (response == null || response.code() != 200) {
				notifyProgress(0, "" + response.code() + "" + url);
				return;
			}
			responseContent = response.body().string();
			JSONObject resultJsonObj = new JSONObject(responseContent);
			String code = resultJsonObj.getString("code");
			if (!"100".equals(code)) {
				notifyProgress(0, "" + code + "" + url + " \nmessage\uff1a" + resultJsonObj.getString("message"));
				return;
			}
			JSONObject dataJson = resultJsonObj.getJSONObject("data");
			projectId = dataJson.getString("projectID");
			workerId = dataJson.getString("workerID");
			missionId = dataJson.getString("missionID");
			notifyProgress(50, "projectID:" + projectId + " \nworkerID:" + workerId);
		} catch (IOException e) {
			notifyProgress(0, "" + e.toString() + "" + url);
			e.printStackTrace();
			return;
		} catch (JSONException e) {
			e.printStackTrace();
			notifyProgress(0, "" + e.toString() + "" + url + " \njson:" + responseContent);
			return;
		}
		notifyProgress(50, "\u7b49\u5f85\u670d\u52a1\u5668\u751f\u6210\u6570\u636e");
		while (true) {
			Logger.log("\u7b49\u5f85\u670d\u52a1\u5668\u751f\u6210\u6570\u636e");
			int status = pollGenerateProgress(serviceBaseUrl, workerId, projectId);
			retryCount = 0;
			if (status == SyncConstants.stateDone) {
				notifyProgress(70, "\u670d\u52a1\u5668\u5de5\u7a0b\u751f\u6210\u5b8c\u6210");
				downloadSchemeData(localProjectName, serviceBaseUrl, workerId, projectId, scopeMessage, schemeId, schemeName, scopeJson, missionId);
				break;
			} else if (status == SyncConstants.stateFailed) {
				break;
			}
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Routes a step to the callback by percent. A value of 0 is a failure sent to onFailure, with
	 * the attachment errors gathered in FileUtils.emptyPath appended when there are any. A value
	 * of 100 calls onSuccess and then onMessage, and every other value goes to onMessage. The
	 * message is always logged, and without a callback nothing else happens. Callers that use the
	 * callback directly, for example with the codes -1 and -10, bypass these rules.
	 */
	public void notifyProgress(int percent, String message) {
		Logger.log("" + message);
		DownloadCallback callback = progressCallback;
		if (callback != null) {
			if (percent == 0) {
				if (!TextUtils.isEmpty(FileUtils.emptyPath)) {
					progressCallback.onFailure(message
							+ "\n\u4ee5\u4e0b\u9644\u4ef6\u5728\u751f\u6210\u9644\u4ef6\u589e\u91cf\u5305\u65f6\u51fa\u9519:\n"
							+ FileUtils.emptyPath, null);
					Logger.log("" + message
							+ "\n\u4ee5\u4e0b\u9644\u4ef6\u5728\u751f\u6210\u9644\u4ef6\u4e0a\u4f20\u589e\u91cf\u5305\u65f6\u51fa\u9519:\n"
							+ FileUtils.emptyPath);
				} else {
					progressCallback.onFailure(message, null);
				}
				return;
			}
			if (percent == 100) {
				callback.onSuccess(message, null);
			}
			progressCallback.onMessage(percent, message, null);
		}
	}

	/**
	 * Finds attachments listed in FS_DOCUMENT that exist locally but whose file-service URL under
	 * baseUrl does not answer 200. It packs them into the reupload folder and uploads them with
	 * uploadAttachments. Each check is a blocking HTTP request made inside the cursor callback, so
	 * the scan time grows with the number of local attachments.
	 */
	public void reuploadAttachments(String baseUrl, SyncItem syncItem, String serviceBaseUrl) {
		notifyProgress(1, "正在整理需要重新上传的照片");
		DataProvider dataProvider = DataManager.getInstance().getActiveConnection();
		List<String> pathList = new ArrayList<>();
		dataProvider.readInto(new CursorCallback() {
			StringBuilder sb = new StringBuilder();

			@Override
			public void onNativeCursor(UniNativeDBCursor nativeCursor) {
				if (nativeCursor.isClosed()) {
					return;
				}
				while (nativeCursor.moveToNext()) {
					sb.delete(0, sb.length());
					String originalpath = nativeCursor.getValue(0);
					String name = nativeCursor.getValue(1);
					// The local file is built from the parent folder of the path returned by
					// AppSettings.getOrgCode(), the stored adjunct_path and the name.
					String parentPath = new File(AppSettings.getInstance().getOrgCode()).getParent();
					sb.append(parentPath);
					sb.append("");
					sb.append(originalpath);
					sb.append("/");
					sb.append(name);
					File adjunct = new File(sb.toString());
					if (adjunct.exists()) {
						// The service URL is baseUrl + stored path, then a separator if it lacks
						// one, then the name: base B, path docs and name a.jpg give Bdocs/a.jpg.
						String url = baseUrl + originalpath;
						if (!url.endsWith("/") && !url.endsWith("\\")) {
							url += File.separator;
						}
						url += name;
						// only attachments the file service does not have yet are uploaded again
						boolean status = checkFileUrl(url, adjunct.getAbsolutePath());
						if (!status) {
							String path = "";
							path += originalpath;
							path += "/";
							path += name;
							File file = new File(path);
							pathList.add(file.getAbsolutePath());
						}
					}
				}
			}

			@Override
			public void onCursor(Cursor cursor) {
			}
		}, "SELECT adjunct_path,adjunct_name FROM 'FS_DOCUMENT';");
		// With nothing to re-upload, the method ends with the completion message at 100 and packs
		// nothing.
		if (pathList.size() == 0) {
			progressCallback.onMessage(100, "\u6ca1\u6709\u9700\u8981\u4e0a\u4f20\u7684\u9644\u4ef6\u5305", new UploadProgress(0, 0, 0));
			return;
		}
		notifyProgress(1, "正在生成需要上传的照片压缩包");
		// The reupload folder and the work directory are emptied and recreated, so only this run's
		// packages are uploaded.
		String reuploadPath = zipDir + "/重新上传附件/";
		File dir = new File(reuploadPath);
		if (dir.exists()) {
			FileUtils.deleteFolder(dir);
			dir.mkdirs();
		} else {
			dir.mkdirs();
		}
		File attachmentSourceDir = new File(AppSettings.getInstance().getOrgCode());
		String baseName = FileUtils.getFileNameWithoutExtension(attachmentSourceDir.getAbsolutePath());
		File tempDir = new File(workDir + "");
		if (tempDir.exists()) {
			FileUtils.deleteFolder(tempDir);
			tempDir.mkdirs();
		} else {
			tempDir.mkdirs();
		}
		// A null record path means no record file is kept. The ceshi.zdb path only fixes the
		// staging folder, the work directory, for zipAttachmentsInBatches.
		zipAttachmentsInBatches(pathList, null, reuploadPath
				, baseName, tempDir.getAbsolutePath() + "/ceshi.zdb", attachmentSourceDir.getAbsolutePath());
		progressCallback.onMessage(1, "\u6b63\u5728\u4e0a\u4f20\u9644\u4ef6\u5305", null);
		uploadAttachments(new File(reuploadPath).listFiles(), syncItem, serviceBaseUrl, "");
		Logger.log("\u9644\u4ef6\u751f\u6210\u5b8c\u6210");
	}

	/**
	 * Builds and uploads the local changes of the project at projectPath. It generates a delta
	 * database for the chosen tables, zips it as the next numbered package and prepares attachment
	 * packages. The delta goes through dataSyncService when projectCode is null, or through the v1
	 * service otherwise, and the attachments follow. An upLoad.lock file beside the project exists
	 * while the method runs and is deleted on both normal exits.
	 */
	public void uploadData(String projectPath, String host, String projectId, String workerId, String tableNames,
						   SyncItem syncItem, String projectCode, List<TagSet> changedRecords) {
		FileUtils.emptyPath = "";
		notifyProgress(10, "\u6b63\u5728\u521d\u59cb\u5316\u4e0a\u4f20\u76ee\u5f55");
		String projectFileName = FileUtils.getFileNameWithoutExtension(projectPath);
		String deltaDbPath = (workDir + "/" + workerId + "/" + workerId + "").replace("//", "/");
		File deltaDbFile = new File(deltaDbPath);
		new ArrayList<>();
		new ArrayList<>();
		new ArrayList<>();
		String parent = new File(projectPath).getParent();
		File lockFile = new File(parent + "/upLoad.lock");
		Logger.log("\u6570\u636e\u4f20\u8f93\uff1a\u521b\u5efa\u4e0a\u4f20\u8f6f\u9501\u6587\u4ef6");
		if (!lockFile.exists()) {
			try {
				lockFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A non-empty tableNames is a ";"-separated list; otherwise every name returned by
		// queryAllTableNames is used.
		String[] tableNameArray = tableNames != null && tableNames.length() != 0 ? tableNames.split(";") : queryAllTableNames();
		File zipDirFile = new File(zipDir + "/" + projectFileName + "/");
		if (!zipDirFile.exists()) {
			zipDirFile.mkdirs();
		}
		// With lastIndex 4 and an index length of 3, the new package is <prefix>005.zip and the
		// previous record file is <prefix>004.txt. With no earlier package, lastIndex is -1, the
		// padded previous name matches no record file, and readLines then returns an empty list.
		int lastIndex = findLastZipIndex(projectFileName);
		String lastIndexString = "" + lastIndex;
		String nextIndexString = "" + (lastIndex + 1);
		while (nextIndexString.length() < SyncConstants.zipIndexLength) {
			nextIndexString = "0" + nextIndexString;
		}
		while (lastIndexString.length() < SyncConstants.zipIndexLength) {
			lastIndexString = "0" + lastIndexString;
		}
		String zipPath = zipDir + "/" + projectFileName + "/" + SyncConstants.zipNamePrefix + nextIndexString + ".zip";
		String recordPath = zipDir + "/" + projectFileName + "/" + SyncConstants.zipNamePrefix + nextIndexString + ".txt";
		String attachmentZipDir = zipDir + "";
		// Makes sure the delta database file and its folder exist before the increment is
		// generated into it.
		if (!deltaDbFile.exists()) {
			try {
				if (!deltaDbFile.getParentFile().exists()) {
					deltaDbFile.getParentFile().mkdirs();
				}
				deltaDbFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		progressCallback.onMessage(2, "", "" + projectFileName);
		notifyProgress(30, "\u6b63\u5728\u751f\u6210\u6570\u636e\u589e\u91cf");
		// The connection is opened on the project database, the tables are put into edit state,
		// and each listed table's "_M" rows are reset to RecordState 0 before the increment is
		// generated. The one-element errors array carries a message back from the generator and is
		// read on both outcomes.
		mzReplicaConnection connection = ReplicaHelper.openConnection(projectPath);
		updateTableStates(connection, tableNameArray);
		markRecordsSynced(null, tableNameArray);
		String[] errors = {""};
		String failureMessage;
		boolean hasIncrement;
		if (!ReplicaHelper.generateIncrement(connection, tableNameArray, deltaDbPath, errors)) {
			failureMessage = "\u751f\u6210\u6570\u636e\u589e\u91cf\u5931\u8d25:" + errors[0];
			notifyProgress(0, "" + errors[0]);
			hasIncrement = false;
		} else {
			if (!TextUtils.isEmpty(errors[0])) {
				notifyProgress(30, "" + errors[0]);
			}
			Logger.log("");
			failureMessage = "";
			hasIncrement = true;
		}
		if (connection != null) {
			ReplicaHelper.closeConnection(connection);
		}
		// A failed generation ends the upload after deleting the lock, so no attachments are sent
		// in that case either.
		if (!hasIncrement) {
			Logger.log("\u6570\u636e\u4f20\u8f93\uff1a\u5220\u9664\u4e0a\u4f20\u8f6f\u9501\u6587\u4ef6");
			lockFile.delete();
			return;
		}
		// An increment that yields no matching tables is treated as no increment: no commit info
		// is written and no delta zip is made. The register table is still created, and
		// attachments still go out.
		List<String> deltaTables = collectTableNames(deltaDbPath);
		if (deltaTables.size() == 0) {
			notifyProgress(31, "\u6ca1\u6709\u68c0\u6d4b\u5230\u589e\u91cf\u6570\u636e");
			hasIncrement = false;
		} else {
			notifyProgress(31, "\u751f\u6210\u589e\u91cf\u5305\u6210\u529f");
		}
		if (hasIncrement) {
			DeltaSync.updateCommitInfo(deltaDbPath, deltaTables);
		}
		createRegisterTable(deltaDbPath, deltaTables);
		if (changedRecords != null) {
			deleteChangedRecords(changedRecords, deltaDbPath);
		}
		if (hasIncrement) {
			FileUtils.zipDirectory(deltaDbFile.getParent(), zipPath);
		} else {
			notifyProgress(40, "\u6ca1\u6709\u9700\u8981\u751f\u6210\u7684\u6570\u636e\u589e\u91cf");
		}
		File[] files;
		// In mode "1" the upload list is the attachment files named in the delta's document
		// tables. Otherwise oversized packages are split first and the attachments already
		// recorded by the previous package are subtracted. The previous record is copied into the
		// new one and the remaining attachments are packed with their names appended, so each
		// record lists every attachment packed so far.
		if ("1".equals(uploadMode)) {
			notifyProgress(50, "\u6b63\u5728\u83b7\u53d6\u4e0a\u4f20\u9644\u4ef6");
			files = getFilesFromNames(collectAdjunctPaths(deltaDbPath, projectPath), projectPath);
		} else {
			splitOversizedEditFiles(attachmentZipDir);
			notifyProgress(50, "\u6b63\u5728\u751f\u6210\u9644\u4ef6\u4e0a\u4f20\u5305");
			List<String> adjunctPaths = collectAdjunctPaths(deltaDbPath, projectPath);
			List<String> uploadedNames = readLines(zipDir + "/" + projectFileName + "/" + SyncConstants.zipNamePrefix + lastIndexString + ".txt");
			// only attachments not listed in the previous record are packed
			List<String> pendingNames = FileUtils.subtractList(adjunctPaths, uploadedNames);
			Logger.log("\u672c\u6b21\u8981\u751f\u6210\u7684\u9644\u4ef6\u6570\u4e3a\uff1a" + pendingNames.size());
			writeLines(uploadedNames, recordPath, false);
			zipAttachmentsInBatches(pendingNames, recordPath, attachmentZipDir, projectFileName, deltaDbPath, projectPath);
			Logger.log("\u9644\u4ef6\u751f\u6210\u5b8c\u6210");
			File attachmentDirFile = new File(attachmentZipDir);
			int fileCount = attachmentDirFile.list().length;
			// Every regular file in the attachment folder is uploaded, including packages left
			// from earlier failed runs.
			files = attachmentDirFile.listFiles(File::isFile);
		}
		boolean uploadResult;
		if (hasIncrement) {
			// A null projectCode selects the dataSyncService upload with projectId and workerId;
			// otherwise the v1 upload with projectCode is used.
			uploadResult = projectCode == null
					? uploadIncrementData(zipPath, host, projectId, workerId, syncItem, projectPath, tableNameArray)
					: uploadIncrementZip(zipPath, host, syncItem, projectPath, tableNameArray, projectCode);
		} else {
			progressCallback.onMessage(100, "\u6ca1\u6709\u9700\u8981\u4e0a\u4f20\u7684\u6570\u636e\u589e\u91cf,\n\u5f00\u59cb\u4e0a\u4f20\u9644\u4ef6\u589e\u91cf", null);
			uploadResult = true;
		}
		// Attachments are sent only when the delta upload succeeded or there was no delta to send.
		// failureMessage is passed along to be reported after the attachment summary.
		if (uploadResult) {
			progressCallback.onMessage(0, "\u6b63\u5728\u4e0a\u4f20\u9644\u4ef6\u5305", null);
			uploadAttachments(files, syncItem, host, failureMessage);
		}
		Logger.log("\u6570\u636e\u4f20\u8f93\uff1a\u5220\u9664\u4e0a\u4f20\u8f6f\u9501\u6587\u4ef6");
		lockFile.delete();
	}

	/**
	 * Turns a server detailMessage into a map from lower-cased table name to the names listed
	 * under insertrecord, updaterecord and deleterecord, in that order. Invalid JSON returns null,
	 * which markRecordsSynced handles as a reset of every table. A table named twice keeps only
	 * its last entry.
	 */
	public Map<String, List<String>> parseErrorItems(String jsonStr) {
		Map<String, List<String>> errMap = new HashMap<>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONArray errorItems = jsonObject.getJSONArray("errorItems");
			for (int i = 0; i < errorItems.length(); i++) {
				List<String> errList = new ArrayList<>();
				JSONObject errInfo = errorItems.getJSONObject(i);
				String tableName = errInfo.getString("tableName");
				if (errInfo.has("insertrecord")) {
					JSONArray jsonArray = errInfo.getJSONArray("insertrecord");
					List<String> names = parseNames(jsonArray);
					errList.addAll(names);
				}
				if (errInfo.has("updaterecord")) {
					JSONArray jsonArray = errInfo.getJSONArray("updaterecord");
					List<String> names = parseNames(jsonArray);
					errList.addAll(names);
				}
				if (errInfo.has("deleterecord")) {
					JSONArray jsonArray = errInfo.getJSONArray("deleterecord");
					List<String> names = parseNames(jsonArray);
					errList.addAll(names);
				}
				errMap.put(tableName.toLowerCase(), errList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return errMap;
	}

	/**
	 * notifyProgress reads this field on each call, so a replacement takes effect at the next
	 * report.
	 */
	public void setProgressCallback(DownloadCallback panelCallback) {
		progressCallback = panelCallback;
	}

	/**
	 * Observed only by uploadAttachments, which resets it to false when it starts. The package in
	 * flight still completes.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

}
