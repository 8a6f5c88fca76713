/*
 * A Retrofit interface with one POST that sends a `GetTokenParam` as the request body and yields a
 * call returning a `GetTokenResult`.
 */
package main.cn.dradavo.mapzone.map_controls.mapcontrol.net;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.net.bean.GetTokenParam;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.net.bean.GetTokenResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetSJKjToken {
    /**
     * The relative path is resolved against the base URL of the Retrofit instance that creates
     * this interface.
     */
    @POST("/service/v1/api/auth?access_token=YOUR_ACCESS_TOKEN")
    Call<GetTokenResult> getImageToken(@Body GetTokenParam param);
}
