/*
 * Resolves host names for OkHttp with a time limit. It runs the blocking system lookup on a pool
 * thread and waits at most timeoutSeconds for the result.
 */
package geocode.service;

import app.util.Logger;

import android.os.AsyncTask;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

/**
 * 解析域名的超时时间
 */
public class TimeoutDns implements Dns {
    private long timeoutSeconds;

    public TimeoutDns(long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        try {
            FutureTask<List<InetAddress>> task = new FutureTask<>(new Callable<List<InetAddress>>() {
                @Override
                public List<InetAddress> call() throws Exception {
                    return Arrays.asList(InetAddress.getAllByName(hostname));
                }
            });
            // Running the lookup on another thread is what lets get() give up, since
            // InetAddress.getAllByName has no timeout parameter of its own.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
            return task.get(timeoutSeconds, TimeUnit.SECONDS);
        } catch (Exception ex) {
            Logger.info("dns超时时间日志，OkhttpDns，timeout："+timeoutSeconds);

            Logger.error(ex);

            // Timeouts, interrupts and lookup failures are all rethrown as UnknownHostException,
            // the only checked exception Dns.lookup declares, with the original exception as the
            // cause.
            UnknownHostException uhe = new UnknownHostException("网络异常，DNS连接超时" + hostname);
            uhe.initCause(ex);
            throw uhe;
        }
    }
}
