/*
 * A process-wide singleton that lazily builds the token service. `initRetrofit` wires an OkHttp
 * client with 20-second connect, read and write timeouts and an interceptor that adds a Referer
 * header and logs each URL. It then builds Retrofit with a Gson converter. `getImageTokenService`
 * creates the service once and returns the cached instance afterwards.
 */
package main.cn.dradavo.mapzone.map_controls.mapcontrol.net;

import app.util.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {
    private static Retrofit initRetrofit(String serviceurl) {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // OkHttp requests are immutable, so the header is added to a rebuilt copy.
                Request request = chain.request()
                        .newBuilder()
                        .addHeader("Referer","www.app-referer.example")
                        .build();
                // the query carries the access token, so it is left out of the log
                Logger.log("url:" + request.url().newBuilder().query(null).build().toString());
                // Passes the modified request on down the chain; the response is returned
                // unchanged.
                return chain.proceed(request);
            }
        };
        OkHttpClient build = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(serviceurl)
                .client(build)
                .build();
        return retrofit;
    }
    private GetSJKjToken getSJKjToken;
    /**
     * Synchronized so that concurrent first calls create only one service.
     */
    public synchronized GetSJKjToken getImageTokenService(){
        if (getSJKjToken == null){
            getSJKjToken = initRetrofit("https://auth.21atcloud.com.cn").create(GetSJKjToken.class);
        }
        return getSJKjToken;
    }

    /**
     * Created eagerly at class load, so `getInstance` needs no locking.
     */
    private static RetrofitUtil instance = new RetrofitUtil();

    private RetrofitUtil() {
    }

    public static RetrofitUtil getInstance(){
        return instance;
    }
}
