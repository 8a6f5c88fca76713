/*
 * Holds the fields of an order-creation request and lets Android pass it between components as a
 * Parcel. Values come in through the full constructor or the setters and go out through the
 * getters. writeToParcel flattens the object, and CREATOR rebuilds it through the Parcel
 * constructor; readFromParcel refills an existing object the same way. The write code and both
 * read paths share one fixed field order, so adding or moving a field means changing all three
 * together.
 */
package com.dradavo.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateOrderReq implements Parcelable {


    /**
     * 产品名称
     */
    private String name;
    /**
     * 产品描述
     */
    private String desc;

    /**
     * 订单类型
     */
    private int orderType;
    /**
     * 原价
     */
    private String totalPrice;

    /**
     * 优惠价
     */

    private String discountPrice;
    /**
     * 实际价格
     */


    private String actualPrice;

    /**
     * 支付方式
     */

    private int payment;
    /**
     *
     * 购买用户
     */


    private String buyUserid;
    /**
     * 会员产品id
     */

    private int productMemberId;

    /**
     * 项目产品id
     */
    private int businessId;

    /**
     * Overwrites every field from the Parcel, in the order writeToParcel wrote them. Starting at a
     * position that does not hold data from writeToParcel misaligns every later field.
     */
    public void readFromParcel(Parcel in) {
        name = in.readString();
        desc = in.readString();
        orderType = in.readInt();
        totalPrice = in.readString();
        discountPrice = in.readString();
        actualPrice = in.readString();
        payment = in.readInt();
        buyUserid = in.readString();
        productMemberId = in.readInt();
        businessId = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel. createFromParcel defers to the
     * protected Parcel constructor, and newArray only allocates an array whose elements are null.
     */
    public static final Creator<CreateOrderReq> CREATOR = new Creator<CreateOrderReq>() {
        @Override
        public CreateOrderReq createFromParcel(Parcel in) {
            return new CreateOrderReq(in);
        }

        @Override
        public CreateOrderReq[] newArray(int size) {
            return new CreateOrderReq[size];
        }
    };

    /**
     * Arguments follow the field order and the Parcel layout and are stored without checks, so
     * null strings are kept as given.
     */
    public CreateOrderReq(String name, String desc, int orderType, String totalPrice, String discountPrice, String actualPrice,
                          int payment, String buyUserid, int productMemberId,int businessId)
    {
        this.name = name;
        this.desc = desc;
        this.orderType = orderType;
        this.totalPrice = totalPrice;
        this.discountPrice = discountPrice;
        this.actualPrice = actualPrice;
        this.payment = payment;
        this.buyUserid = buyUserid;
        this.productMemberId = productMemberId;
        this.businessId = businessId;

    }

    /**
     * Zero declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes strings and ints in declaration order and ignores flags. Null strings survive the
     * round trip because Parcel.writeString records null and readString gives it back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeInt(orderType);
        dest.writeString(totalPrice);
        dest.writeString(discountPrice);
        dest.writeString(actualPrice);
        dest.writeInt(payment);
        dest.writeString(buyUserid);
        dest.writeInt(productMemberId);
        dest.writeInt(businessId);
    }


    /**
     * Mirrors writeToParcel step by step. For example, the third value must be read with readInt
     * because orderType was written with writeInt; reading it as a string would shift every later
     * field.
     */
    protected CreateOrderReq(Parcel in) {
        name = in.readString();
        desc = in.readString();
        orderType = in.readInt();
        totalPrice = in.readString();
        discountPrice = in.readString();
        actualPrice = in.readString();
        payment = in.readInt();
        buyUserid = in.readString();
        productMemberId = in.readInt();
        businessId = in.readInt();
    }

    /**
     * Leaves the strings null and the ints zero, for callers that fill the request through the
     * setters.
     */
    public CreateOrderReq()
    {

    }

    public String getActualPrice() {
        return actualPrice;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getBuyUserid() {
        return buyUserid;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getName() {
        return name;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getPayment() {
        return payment;
    }

    public int getProductMemberId() {
        return productMemberId;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setBuyUserid(String buyUserid) {
        this.buyUserid = buyUserid;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public void setProductMemberId(int productMemberId) {
        this.productMemberId = productMemberId;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
