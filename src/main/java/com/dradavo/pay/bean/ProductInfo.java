/*
 * One membership product as the pay server lists it: the rights' name and description. Its
 * RightsPriceList entries are the price options (price, discounted price and the period type 1 day,
 * 2 month, 3 quarter, 4 year, 5 permanent) and its ProductFunctionList entries the functions it
 * unlocks (name, description, how many and the unit they are counted in).
 */
package com.dradavo.pay.bean;

import java.util.List;

public class ProductInfo {

    private int id;
    private int businessId;
    private String rightsName;
    private String rightsDescribe;
    private List<RightsPriceList> rightsPriceList;
    private List<ProductFunctionList> productFunctionList;

    /** The member product's id, which an order for it names. */
    public int getId() {
        return id;
    }

    /** The id of the app's product that the membership belongs to. */
    public int getBusinessId() {
        return businessId;
    }

    public String getRightsName() {
        return rightsName;
    }

    public String getRightsDescribe() {
        return rightsDescribe;
    }

    public List<RightsPriceList> getRightsPriceList() {
        return rightsPriceList;
    }

    public List<ProductFunctionList> getProductFunctionList() {
        return productFunctionList;
    }

    public static class RightsPriceList {
        private String price;
        private String discountPrice;
        private String periodType;

        public String getPrice() {
            return price;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getPeriodType() {
            return periodType;
        }
    }

    public static class ProductFunctionList {
        private String functionName;
        private String functionDescribe;
        // a number in the server's JSON, or text
        private Object totalNumber;
        private String unit;

        public String getFunctionName() {
            return functionName;
        }

        public String getFunctionDescribe() {
            return functionDescribe;
        }

        public Object getTotalNumber() {
            return totalNumber;
        }

        public String getUnit() {
            return unit;
        }
    }
}
