/*
 * One membership product as the pay server lists it: the rights' name and description. Its
 * RightsPriceList entries are the price options (price, discounted price and the period type 1 day,
 * 2 month, 3 quarter, 4 year, 5 permanent) and its ProductFunctionList entries the functions it
 * unlocks (name, description, how many and the unit they are counted in).
 */
package com.dradavo.pay.bean;

public class ProductInfo {

    private String rightsName;
    private String rightsDescribe;

    public String getRightsName() {
        return rightsName;
    }

    public String getRightsDescribe() {
        return rightsDescribe;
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
