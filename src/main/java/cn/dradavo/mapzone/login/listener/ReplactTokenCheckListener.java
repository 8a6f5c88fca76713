package cn.dradavo.mapzone.login.listener;

/**
 * 响应体无法按 {"code":...} 解析时，交给它检查是否需要更换 token
 */
public interface ReplactTokenCheckListener {

    void check(String url, String response);
}
