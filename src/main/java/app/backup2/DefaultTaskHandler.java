package app.backup2;

import app.delta.TransferListener;

/**
 * TransferListener 的默认实现，可直接实例化
 */
public class DefaultTaskHandler implements TransferListener {
    @Override
    public void onSuccess(String message, Object extra) {
    }

    @Override
    public void onProgress(int percent, String message, Object extra) {
    }

    @Override
    public void onFailure(String message, Object extra) {
    }
}
