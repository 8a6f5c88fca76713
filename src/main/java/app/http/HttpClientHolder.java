/*
 * Holds one process-wide HTTP client and sends requests built from the two callback types.
 * postAsync and postAction enqueue calls asynchronously, so results arrive on the callback
 * objects. executeAction runs a call on the calling thread and returns the Response. Plain action
 * requests go as form fields version and param; requests with a file post the zip and move those
 * two fields into the query string. Certificates loaded with setTrustedCertificates are used by
 * postAsync only.
 */
package app.http;

import app.util.Logger;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**网络请求管理器
 * <p>
 *     网络请求管理器发送网络异步请求，支持文件上传工作。
 * </p>
 *
 */
public class HttpClientHolder {

	/**
	 * Used as the content type of the empty body that postAsyncWith sends when there is no cache
	 * file.
	 */
	public static final MediaType formType = MediaType.parse("application/param; charset=utf-8");
	public static final MediaType zipType = MediaType.parse("application/x-zip; charset=utf-8");
	private OkHttpClient client;
	private static HttpClientHolder instance;
	private SSLSocketFactory sslSocketFactory;
	private X509TrustManager trustManager;

	/**
	 * Timeouts are in seconds and are read when a client is built. The shared client keeps the
	 * values it saw on first use.
	 */
	public static int connectTimeout = 30;
	public static int readTimeout = 30;
	public static int writeTimeout = 30;

	@Deprecated
	public HttpClientHolder() {

	}

	public static HttpClientHolder getInstance() {
		if (instance == null) {
			instance = new HttpClientHolder();
		}
		return instance;
	}

	/**
	 * Built once, on first use, and reused after that.
	 */
	private synchronized OkHttpClient getClient() {
		if (client == null) {
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			client = builder.connectTimeout((long) connectTimeout, TimeUnit.SECONDS)
					.readTimeout((long) readTimeout, TimeUnit.SECONDS)
					.writeTimeout((long)  writeTimeout, TimeUnit.SECONDS)
					.build();
		}

		return client;
	}

	public int postAsync(AsyncUrlCallback callback) {
		OkHttpClient okHttpClient;

		// With custom certificates, a new client is built on every call. It trusts only those
		// certificates but still checks hostnames with the platform default verifier.
		if (this.sslSocketFactory != null) {
			OkHttpClient.Builder builder =
					new OkHttpClient.Builder()
							.sslSocketFactory(this.sslSocketFactory, this.trustManager)
							.hostnameVerifier(new HostnameVerifier() {
								@Override
								public boolean verify(String hostname, SSLSession session) {
									return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
								}
							});
			okHttpClient = builder.connectTimeout((long)  connectTimeout, TimeUnit.SECONDS)
					.readTimeout((long)  readTimeout, TimeUnit.SECONDS)
					.writeTimeout((long) writeTimeout, TimeUnit.SECONDS)
					.build();
		} else {
			okHttpClient = this.getClient();
		}

		return this.postAsyncWith(callback, okHttpClient);
	}

	public int postAsyncWith(AsyncUrlCallback callback, OkHttpClient httpClient) {
		// With no cache file, an empty body is posted; otherwise the file is posted as a zip.
		RequestBody body = callback.getCacheFile() == null ? RequestBody.create(formType, "") : RequestBody.create(zipType, callback.getCacheFile());
		Request request = (new Request.Builder()).url(callback.getUrl()).post(body).build();
		httpClient.newCall(request).enqueue(callback);
		// Always returns 0, because the outcome arrives later on the callback.
		return 0;
	}

	public int postAction(ActionRequestCallback callback) {
		// Always uses the shared client, without the custom certificates.
		return this.postActionWith(callback, this.getClient());
	}

	public int postActionWith(ActionRequestCallback callback, OkHttpClient httpClient) {
		Request request;
		// Example: version "1001" and body {"projectId":...} become the form fields version=1001
		// and param={...}.
		if (callback.getFile() == null) {
			okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
			formBuilder.add("version", callback.getVersion()).add("param", callback.getRequestBody());
			FormBody formBody = formBuilder.build();
			request = (new okhttp3.Request.Builder()).url(callback.getUrl()).post(formBody).build();
		} else {
			RequestBody fileBody = RequestBody.create(zipType, callback.getFile());
			String format = "%s?%s=%s&%s=%s";
			// Both values are URI-encoded so the JSON body survives inside the query string.
			Object[] args = new Object[]{callback.getUrl(), "version", Uri.encode(callback.getVersion()), "param", Uri.encode(callback.getRequestBody())};
			String requestUrl = String.format(format, args);
			request = (new okhttp3.Request.Builder()).url(requestUrl).post(fileBody).build();
		}

		httpClient.newCall(request).enqueue(callback);
		return 0;
	}

	/**
	 * Blocks the calling thread. It returns null when the call throws an IOException; otherwise
	 * the caller owns the Response and must close it.
	 */
	public Response executeAction(ActionRequestCallback callback, OkHttpClient httpClient) {
		String requestUrl;
		Request request;
		if (callback.getFile() == null) {
			okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
			formBuilder.add("version", callback.getVersion()).add("param", callback.getRequestBody());
			FormBody formBody = formBuilder.build();
			requestUrl = callback.getUrl();
			request = (new okhttp3.Request.Builder()).url(requestUrl).post(formBody).build();
		} else {
			RequestBody fileBody = RequestBody.create(zipType, callback.getFile());
			String format = "%s?%s=%s&%s=%s";
			Object[] args = new Object[]{callback.getUrl(), "version", Uri.encode(callback.getVersion()), "param", Uri.encode(callback.getRequestBody())};
			requestUrl = String.format(format, args);
			request = (new okhttp3.Request.Builder()).url(requestUrl).post(fileBody).build();
		}

		Response response = null;

		try {
			Call call = httpClient.newCall(request);
			response = call.execute();
		} catch (IOException e) {
			e.printStackTrace();
			Logger.log("网络请求出现异常：url = " + requestUrl + "\n" + Log.getStackTraceString(e));
		}

		return response;
	}

	/**
	 * Each stream must hold one X.509 certificate, stored under the aliases "0", "1" and so on in
	 * a new empty key store. If anything throws, the error is printed and the factory and trust
	 * manager keep their earlier values.
	 */
	public void setTrustedCertificates(InputStream... streams) {
		try {
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null creates an empty store that has to exist before entries can be
			// added.
			keyStore.load(null);
			int index = 0;
			InputStream[] inputs = streams;
			int count = streams.length;

			for(int i = 0; i < count; ++i) {
				InputStream stream = inputs[i];
				keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(stream));
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						;
					}
				}
			}

			SSLContext sslContext = SSLContext.getInstance("TLS");
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);
			sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
			this.sslSocketFactory = sslContext.getSocketFactory();
			// The first trust manager from the factory is taken as the X509 trust manager that
			// OkHttp needs together with the socket factory.
			this.trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block closes every stream again, including those left open when an
			// exception stopped the loop.
			if (streams != null) {
				for (InputStream stream : streams) {
					if (stream != null) {
						try {
							stream.close();
						} catch (IOException e) {
							;
						}
					}
				}
			}
		}

	}
}
