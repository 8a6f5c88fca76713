/*
 * Builds the single ApiService used for network calls. An OkHttp client with 10-second read,
 * connect and write timeouts, connection retry and a body-level logging interceptor is passed into
 * Retrofit, together with the Gson converter and the call adapter from retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create(). getService
 * creates the instance on first use and returns the cached one afterwards.
 */
package net.ellazo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static volatile ApiService service;

    /**
     * Read only when the service is first built, so it must be set before the first getService
     * call; later changes do not affect the cached service.
     */
    public static String baseUrl = "";

    /**
     * The null check is repeated inside the lock so that a thread which waited on the lock does
     * not build a second service.
     */
    public static ApiService getService() {
        if (service == null) {
            synchronized (ApiClient.class) {
                if (service == null) {
                    service = new ApiClient().createService();
                }
            }
        }

        return service;
    }

    private OkHttpClient createHttpClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient clientOk = new OkHttpClient().newBuilder()
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(loggingInterceptor)
                .build();
        return clientOk;

    }

    private Retrofit createRetrofit(OkHttpClient clientOk) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(clientOk)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    /**
     * Public and uncached: each direct call builds a new client and Retrofit instance, separate
     * from the one returned by getService.
     */
    public ApiService createService() {

        OkHttpClient clientOk = createHttpClient();

        Retrofit retrofit = createRetrofit(clientOk);

        return retrofit.create(ApiService.class);

    }
}
