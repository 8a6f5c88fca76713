/*
 * Retrofit interface. queryAddressAll puts the two coordinate strings into the path and returns an
 * unexecuted Call for a list of location beans.
 */
package com.dradavo.accumulation.base.network;

import com.dradavo.accumulation.base.bean.ZQByGeolocationBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiService {

    /**
     * 根据位置获取位置的相关信息
     */
    @GET("/mapsonline/geoLocation/rest/zq/queryAddressAll/latest/{x}/{y}?tk=YOUR_TOKEN")
    Call<List<ZQByGeolocationBean>> queryAddressAll(@Path("x") String x,
                                                    @Path("y") String y);

}
