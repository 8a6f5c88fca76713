/*
 * Wraps one OkHttp client with millisecond timeouts and sends requests synchronously, optionally
 * adding the signed-in user's token and a device header to each request. verifyTokenAndexecute
 * builds a GET or POST, sends it, and reads the body only on HTTP 200. It then asks isReplaceToken
 * whether the JSON body's code calls for a token replacement. If LoginModule.replaceToken()
 * returns true, the request is sent once more with the current token and its result replaces the first. Every
 * call blocks the calling thread.
 */
package cn.dradavo.mapzone.login.client;

import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.listener.ReplactTokenCheckListener;
import cn.dradavo.mapzone.login.module.LoginModule;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class MzHttpClicent {

	/**
	 * Built once in a constructor and shared by every call; it is never reassigned afterwards.
	 */
	private OkHttpClient okHttpClient;


	/**
	 * Consulted only when a response body cannot be read as JSON with a string "code"; this class
	 * has no setter for it.
	 */
	private ReplactTokenCheckListener tokenCheckListener;

	
	/**
	 * 创建一个默认无ssl链接的客户端
	 * @param connectTimeout 连接超时时间
	 * @param readTimeout 读取数据超时时间
	 * @param writeTimeout 写数据超时时间
	 */
	public MzHttpClicent(int connectTimeout, int readTimeout, int writeTimeout){
		okHttpClient = new OkHttpClient.Builder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
			.readTimeout(readTimeout, TimeUnit.MILLISECONDS)
			.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
			.build();
	}
	
	
	/**
	 * 创建一个默认ssl链接的客户端
	 * @param connectTimeout 连接超时时间
	 * @param readTimeout 读取数据超时时间
	 * @param writeTimeout 写数据超时时间
	 * @param sslSocketFactory  ssl链接
	 * @param x509TrustManager  证书
	 */
	public MzHttpClicent(int connectTimeout, int readTimeout, int writeTimeout, SSLSocketFactory sslSocketFactory,
			X509TrustManager x509TrustManager ){

		okHttpClient = new OkHttpClient.Builder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
				.readTimeout(readTimeout, TimeUnit.MILLISECONDS)
				.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
				.sslSocketFactory(sslSocketFactory,x509TrustManager)
				.build();
	}

	/**
	 * 执行请求并返回
	 */
	public Response execute( Request request ) throws IOException {
		// Blocks until the response arrives; the returned Response and its body go to the caller
		// untouched.
		return okHttpClient.newCall(request).execute();
	}
	

	/**
	 * 获取okHttpClient
	 */
	public OkHttpClient getOkHttpClient(){

		return okHttpClient;

	}

	/**
	 * 判断是否是需要替换token
	 */
	private boolean isReplaceToken( String url, String response){

		try{
			// A non-JSON body or a missing "code" key throws into the catch. That case counts as
			// no replacement, and the url and raw body go to the listener if one is set.
			JSONObject jd = new JSONObject(response);
			String strCode = jd.getString("code");
			// Only these two code strings trigger replacement. For example, {"code":"106"} returns
			// true, while {"code":"200"} falls through to false.
			if( strCode.equals("106") || strCode.equals("1055")){
				return true;
			}
		}catch (Exception ex){
			if (tokenCheckListener != null) {
				tokenCheckListener.check(url, response);
			}
		}
		return false;
	}


	public ResponseInfo verifyTokenAndexecute(String url, RequestBody postBody, Map<String, String> hander, boolean isPost ) throws IOException {
		Request.Builder builder;
		Request request;
		// postBody is used only on the POST path and is ignored for GET; a null hander map just
		// skips the caller headers.
		if (isPost) {
			builder = new Request.Builder().url(url).post(postBody);
			if (hander != null) {
				for (String key : hander.keySet()) {
					builder.addHeader(key, hander.get(key));
				}
			}

		} else {
			builder = new Request.Builder().url(url).get();
			if (hander != null) {
				for (String key : hander.keySet()) {
					builder.addHeader(key, hander.get(key));
				}
			}
		}

		// Added after the caller's headers, and addHeader appends rather than replaces.
		// LoginSet.userInfo must be populated before this method is called.
		builder.addHeader("mapzonetoken", LoginSet.userInfo.getToken());
		builder.addHeader("Mapzone-Device", "Mobile");

		request = 	builder.build();

		Response response = okHttpClient.newCall(request).execute();
		ResponseInfo responseInfo = new ResponseInfo();
		responseInfo.setCode(response.code());
		// On a non-200 status only the code is set; body and response stay unset.
		if( response.code() != 200){
			response.close();
			return responseInfo;
		}

		// body().string() consumes the body, so it is read once here and kept as text for both the
		// caller and isReplaceToken.
		String strResponse = response.body().string();
		responseInfo.setBody(strResponse);
		responseInfo.setResponse(response);

		if( isReplaceToken( url, strResponse ) ){

			//需要替换token
			boolean needVerifyTokenAgain = LoginModule.getInstance().replaceToken();
			// When replaceToken returns false, the first response info is returned unchanged.
			if( needVerifyTokenAgain ){
				//重新发送请求
				request = request.newBuilder().header("mapzonetoken", LoginSet.userInfo.getToken()).build();
				response = okHttpClient.newCall(request).execute();
				// A fresh ResponseInfo keeps fields from the first attempt out of the retry
				// result. The retry's body is not checked again, so at most two sends occur.
				responseInfo = new ResponseInfo();
				responseInfo.setCode(response.code());
				if( response.code() != 200){
					response.close();
					return responseInfo;

				} else {
					responseInfo.setBody( response.body().string());
					responseInfo.setResponse(response);

				}
			}
		}

		return responseInfo;
	}

}
