/*
 * Keeps the local volume-model parameter file in line with the server. updateVolModel reads the
 * local version file, fetches the remote version JSON, and compares the two parsed version codes.
 * When the remote one is higher, or the local parameter file is missing, it saves the JSON as the
 * new local version file, downloads the named parameter file, records its name in AppSettings and
 * deletes the old file. Requests go through OkHttp enqueue, so results reach the
 * DownloadCfgFileListener from OkHttp's callback threads. File names are checked with isInDir
 * before they are written or deleted.
 */
package com.dradavo.accumulation.base.manager;

import app.util.AppSettings;
import app.util.Logger;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.utils.FileUtil;
import com.dradavo.accumulation.base.utils.OkHttpRequestUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import app.project.LocationViewHandler;
import app.backup2.FileUtils2;
import app.backup2.ServerConfig;

/**
 * 材积模型版本管理，材积文件下载
 */
public class VolModelManager {
	
	private String FILE_VERSION = "volmodel.version"; // 手机里的材积模型版本号文件
	
	private String SERVICE_FILE_VERSION = "remoteVolModel.version"; // 服务器的材积模型版本号文件
	
	/**
	 * This path is appended directly to getServiceUrl(), so the base URL has to end with a slash.
	 */
	private String VOL_MODELS_VERSION_URL = "resources/lcb/volmodels/";
	
	private void downloadParamFile(String phoneDir, String localFileName, String fileName,
		DownloadCfgFileListener downloadCfgFileListener) {
		// The parameter file URL is the base URL plus the models path plus the server-given name.
		String paramCfgFileDownLoadUrl = getServiceUrl() + VOL_MODELS_VERSION_URL;
		paramCfgFileDownLoadUrl += fileName;
		Logger.info("params-：" + paramCfgFileDownLoadUrl);
		getString(paramCfgFileDownLoadUrl, new ICallBack() {
			@Override
			public void onFailure(String error) {
				if (downloadCfgFileListener != null) {
					downloadCfgFileListener.downloadFailure(error);
				}
			}
			
			@Override
			public void onResponse(Response response) {
				int result = writeFile(response, phoneDir, fileName);
				if (result != 1) {
					if (downloadCfgFileListener != null) {
						downloadCfgFileListener.downloadFailure("参数库下载失败，" + fileName + "参数库缓存本地失败");
					}
					return;
				}
				// The new name is recorded only after the file has been written successfully.
				AppSettings.getInstance().setString("CAL_PARAM_CFG_FILE_NAME", fileName);
				// The previous file is deleted only when it has a different name, ignoring case,
				// and resolves inside phoneDir.
				if (!TextUtils.isEmpty(localFileName) && !localFileName.equalsIgnoreCase(fileName)
					&& isInDir(phoneDir, localFileName)) {
					FileUtils2.deleteFile(phoneDir + "/" + localFileName);
				}
				if (downloadCfgFileListener != null) {
					downloadCfgFileListener.downloadSuccess(fileName);
				}
			}
		});
	}
	
	private void downloadRemoteFile(final String phoneDir, final DownloadCfgFileListener listener) {
		// 先获取手机上的版本号
		String localVolModelVersion;
		String localFileName;
		VersionContent localVersionContent;
		
		String parentPath = phoneDir;
		String volmodelVersion = parentPath + "/" + FILE_VERSION;
		
		// A missing version file yields version "-1" and a null file name, which is what
		// parseVersion is given for a first run.
		localVersionContent = getLocalFileVersion(volmodelVersion);
		localVolModelVersion = localVersionContent.getVersion();
		localFileName = localVersionContent.getFileName();
		final int localVolModelVersionCode = LocationViewHandler.parseVersion(localVolModelVersion);
		final String fileNameFinal = localFileName;
		
		String volmodelpath = getServiceUrl() + VOL_MODELS_VERSION_URL + FILE_VERSION;
		Logger.info("params-version： " + volmodelpath);
		Log.i("params-version", volmodelpath);
		getString(volmodelpath, new ICallBack() {
			
			@Override
			public void onFailure(String error) {
				if (listener != null) {
					listener.downloadFailure(error);
				}
			}
			
			@Override
			public void onResponse(Response response) {
				try {
					// The unclosed response from getString is consumed here by reading the whole
					// body as text; an empty body does nothing and calls no listener method.
					String text = response.body().string();
					if (!TextUtils.isEmpty(text)) {
						JSONObject jsonObject = JSON.parseObject(text);
						String version = jsonObject.getString("version");
						int remoteVersionCode = LocationViewHandler.parseVersion(version);
						String fileName = jsonObject.getString("fileName");
						// On a first run fileNameFinal is null, so the path ends in "/null", the
						// file does not exist, and the else branch still downloads.
						String localFilePath = phoneDir + "/" + fileNameFinal;
						if (remoteVersionCode > localVolModelVersionCode) {
							/**
							 * 1、文件夹不存在则创建，
							 * 2、然后写文件，
							 * 3、最后下载对应的材积文件
							 */
							FileUtil.notExistMkdirs(phoneDir);
							FileUtil.saveFileFromJSON(text, phoneDir, FILE_VERSION);
							//下载对应文件
							downloadParamFile(phoneDir, fileNameFinal, fileName, listener);
						} else {
							if (!new File(localFilePath).exists()) {
								/**
								 * 1、服务端材积模型版本无更新，但本地之前无文件
								 * 2、则创建文件及文件目录
								 * 3、然后下载对应的材积文件
								 */
								FileUtil.notExistMkdirs(phoneDir);
								FileUtil.saveFileFromJSON(text, phoneDir, FILE_VERSION);
								//下载对应文件
								downloadParamFile(phoneDir, fileNameFinal, fileName, listener);
								
							} else {
								Logger.info("版本已是最新不用下载，params-version：" + fileName);
								// The stored setting uses the local file name, while the listener
								// is given the remote name.
								AppSettings.getInstance().setString("CAL_PARAM_CFG_FILE_NAME", fileNameFinal);
								if (listener != null) {
									listener.downloadSuccess(fileName);
								}
							}
							
						}
						
					}
				} catch (Exception e) {
					// A JSON parse error or a failed body read ends up here as a failure message.
					if (listener != null) {
						listener.downloadFailure("参数库版本信息读取失败，" + e.getMessage());
					}
				}
			}
			
		});
	}
	
	/**
	 * Parses the saved version JSON line by line, so each key must start its own line; e.g.
	 * "version":"3", loses its quotes to become version:3, then its comma, and splitting on ':'
	 * gives "3".
	 */
	private VersionContent getLocalFileVersion(String key) {
		VersionContent versionContent = new VersionContent();
		File volModelFile = new File(key);
		if (!volModelFile.exists()) {
			versionContent.setVersion("-1");
			return versionContent;
		}
		InputStream instream = null;
		String versionData = null;
		String fileNameData;
		try {
			instream = new FileInputStream(volModelFile);
			InputStreamReader inputreader = new InputStreamReader(instream);
			BufferedReader reader = new BufferedReader(inputreader);
			//分行读取
			String line;
			String versionStr = "version";
			String fileNameStr = "fileName";
			fileNameData = null;
			while ((line = reader.readLine()) != null) {
				if (line.contains("\"")) {
					line = line.replace("\"", "");
				}
				if (line.startsWith(versionStr)) {
					versionData = line;
				}
				
				if (line.startsWith(fileNameStr)) {
					fileNameData = line;
				}
			}
			//version:1,
			if (!TextUtils.isEmpty(versionData)) {
				if (versionData.contains(",")) {
					versionData = versionData.replace(",", "");
				}
				String[] split = versionData.split(":");
				// Takes only the text between the first and second colon.
				versionContent.setVersion(split[1]);
			}
			if (!TextUtils.isEmpty(fileNameData)) {
				String[] split = fileNameData.split(":");
				versionContent.setFileName(split[1]);
			}
			
		} catch (IOException e) {
			Logger.info("读取设备的" + FILE_VERSION + "文件失败，原因：" + e.getMessage());
		} finally {
			if (instream != null) {
				try {
					instream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return versionContent;
	}
	
	/**
	 * Returns the configured volume model URL unless the SWITCHMODEL setting equals "test".
	 */
	public static String getServiceUrl() {
		String url = ServerConfig.volumeModelUrl;
		if (AppSettings.getInstance().getString2("SWITCHMODEL", "official").equals("test"))
			url = "http://test.forestry-service.example/";
		return url;
	}
	
	/**
	 * 异步请求
	 */
	private void getString(String url, final ICallBack callback) {
		OkHttpRequestUtil instance = OkHttpRequestUtil.getInstance();
		Call call = instance.getClient().newCall(new Request.Builder().url(url).get().build());
		call.enqueue(new Callback() {
			// 服务器连接失败
			@Override
			public void onFailure(Call call, IOException error) {
				Log.d("onFailure", error.toString());
				if (callback != null) {
					String msg = "服务器错误：" + error.toString();
					// Timeout and unknown-host errors are matched by exception class name in the
					// text and replaced with messages asking the user to check the network.
					if (msg.contains("SocketTimeoutException")) {
						msg = "网络连接超时，请检查网络连接！";
					} else if (msg.contains("UnknownHostException")) {
						msg = "请检查网络连接！";
					}
					callback.onFailure("" + msg);// 回调显示错误信息
				}
				
			}
			
			// 服务器连接成功
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// 验证是否连接服务器成功
				if (response.code() != 200) {
					// A non-200 response is closed here and reported as a failure; a 200 response
					// is passed on unclosed, so the callback must read or close its body.
					response.close();
					if (callback != null) {
						callback.onFailure("参数库下载失败，服务器错误码：" + response.code());
					}
					return;
				}
				if (callback != null)
					callback.onResponse(response);
				
			}
		});
		
	}
	
	/**
	 * 写入本地文件
	 *
	 * @param response 服务响应包
	 * @param fileName 写入的文件名
	 * @return -1：文件写入失败，1：文件写入成功
	 */
	private int writeFile(Response response, String phoneDir, String fileName) {
		// Returns 1 only after the whole body has been copied and flushed; any exception leaves
		// -1.
		InputStream is = null;
		byte[] buf = new byte[8192];
		int len = 0;
		FileOutputStream fos = null;
		int result = -1;
		// A name that resolves outside phoneDir is refused before any directory or file is
		// created.
		if (!isInDir(phoneDir, fileName)) {
			return result;
		}
		try {
			FileUtil.notExistMkdirs(phoneDir);
			FileUtil.createFile(phoneDir + "/" + fileName);
			is = response.body().byteStream();
			// 父路径
			File parentFile = new File(phoneDir);
			File file = new File(parentFile, fileName);
			fos = new FileOutputStream(file);
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			fos.flush();
			result = 1;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		return result;
	}
	
	/**
	 * Canonical paths resolve ".." and links before the prefix test, e.g. dir "/a/b" with "../c"
	 * gives "/a/c", which fails the "/a/b/" prefix; a name that resolves to the directory itself
	 * also fails.
	 */
	private boolean isInDir(String dir, String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return false;
		}
		try {
			File base = new File(dir).getCanonicalFile();
			File target = new File(base, fileName).getCanonicalFile();
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * The target directory is the application's phone directory; all work after this call is
	 * asynchronous.
	 */
	public void updateVolModel(DownloadCfgFileListener listener) {
		String dir = AppApplication.getInstance().getPhoneDir();
		downloadRemoteFile(dir, listener);
	}
	
	/**
	 * 网络访问回调
	 */
	private interface ICallBack {
		
		void onResponse(Response response);
		
		void onFailure(String error);
		
	}
	
	public interface DownloadCfgFileListener {
		
		void downloadSuccess(String fileName);
		
		void downloadFailure(String errorMessage);
		
	}
	
	/**
	 * A non-static inner holder for the version and file name parsed from the local version file;
	 * either may be null.
	 */
	class VersionContent {
		
		private String version;
		
		private String fileName;
		
		public String getFileName() {
			return fileName;
		}
		
		public String getVersion() {
			return version;
		}
		
		public void setFileName(String fileName) {
			this.fileName = fileName;
		}
		
		public void setVersion(String version) {
			this.version = version;
		}
	}
}
