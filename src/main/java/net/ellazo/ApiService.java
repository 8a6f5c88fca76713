/*
 * Retrofit declarations for the captcha endpoints; each POSTs a caller-built RequestBody and
 * returns an ApiResponse wrapped in m_2.
 */
package net.ellazo;

import captcha.Captcha;
import captcha.CaptchaCheckResult;
import captcha.CaptchaInfo;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rf.m_2;

/**
 * getCaptcha and getCaptchaInfo call the same path and differ only in the type that Gson decodes
 * the data field into.
 */
public interface ApiService {

    /**
     * 获取验证码信息
     */
    @POST("sso-service/verify/getCaptcha")
    m_2<ApiResponse<Captcha>> getCaptcha(@Body RequestBody body);

    /**
     * 获取验证码信息
     */
    @POST("sso-service/verify/getCaptcha")
    m_2<ApiResponse<CaptchaInfo>> getCaptchaInfo(@Body RequestBody body);

    /**
     * 检测 验证码
     */
    @POST("sso-service/verify/checkCaptcha")
    m_2<ApiResponse<CaptchaCheckResult>> checkCaptcha(@Body RequestBody body);



}
