/*
 * Carries the result of an order query as public fields: trade code, amount, payment status,
 * expiry time and trade name, with a readable toString.
 */
package com.dradavo.pay.bean;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class QueryOrderResp {

    public String tradeCode;

    public String amount;

    @SerializedName("tradingStatus")
    public int payStatus;


    public Long expirationTime;

    public String tradeName;

    /**
     * Reads the fields in declaration order. expirationTime comes from readLong and is boxed, so
     * it is never null when built this way.
     */
    protected QueryOrderResp(Parcel in) {
        tradeCode = in.readString();
        amount = in.readString();
        payStatus = in.readInt();
        expirationTime = in.readLong();
        tradeName = in.readString();

    }

    public QueryOrderResp() {
    }

    @Override
    public String toString() {
        return "QueryOrderResp{" +
                "tradeCode='" + tradeCode + '\'' +
                ", amount='" + amount + '\'' +
                ", payStatus=" + payStatus +
                ", expirationTime=" + expirationTime +
                ", tradeName='" + tradeName + '\'' +
                '}';
    }
}
