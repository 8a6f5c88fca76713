/*
 * What the Alipay SDK's payV2 returns, read from its map: resultStatus ("9000" paid, "8000" being
 * processed, "6001" cancelled) and result.
 */
package com.dradavo.pay.bean;

import java.util.Map;

public class PayResult {

    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
