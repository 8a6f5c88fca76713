/*
 * Drives license activation over HTTP and saves the returned license to disk, leaving success and
 * failure handling to a subclass through onLicenseSaved and onError. requestLicense shows a
 * loading dialog and posts the URL built by the shared LicenseRequest. requestListener then either
 * stores the license through handleLicenseResponse or reports the error. verifyLicense sends a
 * local check outcome to the server and only logs the reply. Both requests trust a certificate
 * asset chosen by the request's test mode.
 */
package license;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.AsyncUrlCallback;
import app.http.HttpClientHolder;
import app.http.ResultCallback;
import task.LoadingDialog;

public abstract class LicenseActivator {
	private Context context;
	private LicenseRequest license;
	private LoadingDialog progressDialog;

	public LicenseActivator(Context context, LicenseRequest license) {
		this.context = context;
		this.license = license;

		progressDialog = new LoadingDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	// 回调方法
	public abstract void onLicenseSaved(LicenseRequest license);

	public abstract void onError(String message);

	/*
	 * 将远程的授权书文件写入文件
	 */
	private void handleLicenseResponse(String licenseData) {
		try {
			JSONObject json = new JSONObject(licenseData);
			String result = json.getString(LicenseKeys.resultKey);
			if (result.equals(LicenseKeys.successKey)) {
				String licenseContent = json.getString(LicenseKeys.dataKey);
				File licenseFile = new File(license.getLicenseFileName());
				licenseFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(licenseFile);
				fos.write(licenseContent.getBytes("UTF-8"));
				fos.close();
				onLicenseSaved(license);
			} else {
				onError(json.getString(LicenseKeys.messageKey));
			}
		} catch (JSONException e) {
			onError(e.toString());
		} catch (IOException e) {
			onError(e.toString());
		}
	}
	
	/*
	 * 把授权校验结果上传到服务器
	 */
	protected void verifyLicense(boolean authOk ,AuthResult2 authResult){
		String url = "";
		if(authOk){
			url = license.buildValidateUrl("1","");
		}else{
			if(authResult == null){
				url = license.buildValidateUrl("2","授权文件错误");
			}else{
				int errCode = authResult.getCheckStatus();
				switch (errCode) {
				case -2:
					url = license.buildValidateUrl("2","没有获取到gps时间或者网络时间");
					break;
				case -1:
					url = license.buildValidateUrl("2","时间不在正常范围内");
					break;
				case 0:
					url = license.buildValidateUrl("2","硬件不匹配");
					break;
				default:
					url = license.buildValidateUrl("2","未知原因");
					break;
				}
				
			}
		}
		
		AsyncUrlCallback callback = new AsyncUrlCallback(url);
		callback.setListener(logListener);
		HttpClientHolder client = new HttpClientHolder();
		// If the certificate asset cannot be opened, the exception is only printed and the post
		// below still goes out.
		try {
			if(license.isTestMode()){
				client.setTrustedCertificates(context.getAssets().open("DradavoAuthTest.cer"));
			}else{
				client.setTrustedCertificates(context.getAssets().open("DradavoAuth.cer"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		client.postAsync(callback);
	}
	
	/*
	 * 通过远程服务获取授权文件并写入授权文件路径
	 */
	public void requestLicense() {
		progressDialog.show();
		// Unlike verifyLicense, a certificate asset that cannot be opened here means no request is
		// posted at all, and onError is not called.
		try {
			AsyncUrlCallback callback = new AsyncUrlCallback(
					license.buildLicenseUrl());
			callback.setListener(requestListener);
			HttpClientHolder client = new HttpClientHolder();
			if(license.isTestMode()){
				client.setTrustedCertificates(context.getAssets().open("DradavoAuthTest.cer"));
			}else{
				client.setTrustedCertificates(context.getAssets().open("DradavoAuth.cer"));
			}
			client.postAsync(callback);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public LoadingDialog getProgressDialog() {
		return progressDialog;
	}

	private ResultCallback requestListener = new ResultCallback() {

		@Override
		public void onSuccess(String resultCode, String data) {
			// Only code 1001 counts as a reply to parse. Every other code dismisses the dialog and
			// reports the code followed by the body.
			switch (resultCode) {
			case "1001":
				handleLicenseResponse(data);
				break;
			default:
				progressDialog.dismiss();
				onError("解析请求失败: " + resultCode + data);
				break;
			}
		}

		@Override
		public void onFailure(String message) {
			progressDialog.dismiss();
			onError(message);
		}
	};
	/**
	 * Verification replies are only logged, so reporting an outcome never reaches the subclass
	 * callbacks.
	 */
	private ResultCallback logListener = new ResultCallback() {
		
		@Override
		public void onSuccess(String resultCode, String data) {
			Log.i("AuthorizationOL", "成功");
		}
		
		@Override
		public void onFailure(String message) {
			Log.i("AuthorizationOL", "失败");
		}
	};
}
