/*
 * Keeps sign-related strings and a timeout in one process-wide instance, created when the class
 * loads and reached through getInstance.
 */
package cn.dradavo.mapzone.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SignManage {

    private static final SignManage instance = new SignManage();
    private String param;
    private String sign;
    private Gson gson = new GsonBuilder().create();
    /**
     * Starts at 0; because it is a boxed Long, getSignTimeOut returns null if null was passed to
     * setSignTimeOut.
     */
    private Long signTimeOut = 0L;
    private Lock lock = new ReentrantLock();

    private String signBeanJson = "";

    public void gainSign(GainSignFinishListener listener) {
        lock.lock();
        try {
        } finally {
            lock.unlock();
        }
    }

    public String getParam() {
        // Null is reported as an empty string, so callers need no null check; getSign and
        // getSignBeanJson do the same.
        return param == null ? "" : param;
    }

    public String getSign() {
        return sign == null ? "" : sign;
    }

    public String getSignBeanJson() {
        return signBeanJson == null ? "" : signBeanJson;
    }

    public Long getSignTimeOut() {
        return signTimeOut;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignBeanJson(String signBeanJson) {
        this.signBeanJson = signBeanJson;
    }

    public void setSignTimeOut(Long signTimeOut) {
        this.signTimeOut = signTimeOut;
    }

    /**
     * Callback that receives a single message string when signRequestFinish is called.
     */
    public interface GainSignFinishListener {
        void signRequestFinish(String message);
    }

    public static SignManage getInstance() {
        return instance;
    }

}
