/*
 * The request body for the token call: three strings serialized under the JSON keys `client_id`,
 * `timeStamp` and `salt`. Values are set only by the constructor and exposed through getters.
 */
package main.cn.dradavo.mapzone.map_controls.mapcontrol.net.bean;

import com.google.gson.annotations.SerializedName;

public class GetTokenParam {
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("timeStamp")
    private String timeStamp;
    @SerializedName("salt")
    private String salt;

    /**
     * Leaves all three fields null; this class has no setters to fill them later.
     */
    public GetTokenParam() {
    }

    /**
     * @param clientId  -开发者uuid
     * @param timeStamp -时间戳
     * @param salt      - 数据签名
     */
    public GetTokenParam(String clientId, String timeStamp, String salt) {
        this.clientId = clientId;
        this.timeStamp = timeStamp;
        this.salt = salt;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSalt() {
        return salt;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
