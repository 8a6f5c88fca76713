/*
 * Holds one membership product or rights record: the date and the rights texts as strings, and the
 * ids, device limit and pay value as ints, each with a plain getter and setter.
 */
package cn.dradavo.mapzone.bean;

public class MemberProduct {

    /**
     * The date is kept as unparsed text; nothing here reads it as a date.
     */
    private String createDate;
    private int id;
    private int maxDeviceNumber;
    /**
     * Stored as an int, not a boolean; no method here maps its values to a meaning.
     */
    private int needPay;
    private int productId;
    private String rightsDescribe;
    private String rightsName;
    private String rightsType;
    /**
     * Starts at 1, whereas every other int field starts at 0 until its setter runs, so a record
     * that never sets viewType still reports 1.
     */
    private int viewType = 1;

    public String getCreateDate() {
        return createDate;
    }

    public int getId() {
        return id;
    }

    public int getMaxDeviceNumber() {
        return maxDeviceNumber;
    }

    public int getNeedPay() {
        return needPay;
    }

    public int getProductId() {
        return productId;
    }

    public String getRightsDescribe() {
        return rightsDescribe;
    }

    public String getRightsName() {
        return rightsName;
    }

    public String getRightsType() {
        return rightsType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxDeviceNumber(int maxDeviceNumber) {
        this.maxDeviceNumber = maxDeviceNumber;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setRightsDescribe(String rightsDescribe) {
        this.rightsDescribe = rightsDescribe;
    }

    public void setRightsName(String rightsName) {
        this.rightsName = rightsName;
    }

    public void setRightsType(String rightsType) {
        this.rightsType = rightsType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
