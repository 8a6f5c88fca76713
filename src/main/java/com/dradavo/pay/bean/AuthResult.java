/*
 * What the Alipay SDK's authV2 returns, read from its map: resultStatus ("9000" done) and, from the
 * result string (fields joined by &), result_code ("200" granted). With removeBrackets the quotes
 * or braces around a field's value are dropped.
 */
package com.dradavo.pay.bean;

import java.util.Map;

public class AuthResult {

    private String resultStatus;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String field : result.split("&")) {
            if (field.startsWith("result_code=")) {
                String value = field.substring("result_code=".length());
                resultCode = removeBrackets ? value.replaceAll("^[\"{]+|[\"}]+$", "") : value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
