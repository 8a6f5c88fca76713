/*
 * Retrofit declarations for the captcha endpoints; each POSTs a caller-built RequestBody and
 * returns an ApiResponse wrapped in an Observable.
 */
package net.ellazo;

import captcha.Captcha;
import captcha.CaptchaCheckResult;
import captcha.CaptchaInfo;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * getCaptcha and getCaptchaInfo call the same path and differ only in the type that Gson decodes
 * the data field into.
 */
public interface ApiService {

    /**
     * 获取验证码信息
     */
    @POST("sso-service/verify/getCaptcha")
    Observable<ApiResponse<Captcha>> getCaptcha(@Body RequestBody body);

    /**
     * 获取验证码信息
     */
    @POST("sso-service/verify/getCaptcha")
    Observable<ApiResponse<CaptchaInfo>> getCaptchaInfo(@Body RequestBody body);

    /**
     * 检测 验证码
     */
    @POST("sso-service/verify/checkCaptcha")
    Observable<ApiResponse<CaptchaCheckResult>> checkCaptcha(@Body RequestBody body);



}
