/*
 * The payment channels of the pay module, with the code that names each to the pay server.
 */
package payment;

public enum PayChannel {
    AliPay("alipay"),
    WechatPay("wxpay");

    private final String code;

    PayChannel(String code) {
        this.code = code;
    }

    public String typeCode() {
        return code;
    }
}
