package cn.dradavo.mapzone.login.listener;

/**
 * 宿主程序打开协议页面：1 用户协议，2 隐私政策
 */
public interface OpenAgreementCallBack {

    void openAgreement(int type);
}
