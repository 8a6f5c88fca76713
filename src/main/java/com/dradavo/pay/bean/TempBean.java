/*
 * The pay server's body for the product list: the membership products with their rights.
 */
package com.dradavo.pay.bean;

import java.util.List;

public class TempBean {

    private List<ProductInfo> productRightsList;

    public List<ProductInfo> getProductRightsList() {
        return productRightsList;
    }
}
