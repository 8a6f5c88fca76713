package app.backup2;

import app.delta.TransferListener;

/**
 * TransferListener 的默认实现，可直接实例化
 */
public class DefaultTaskHandler implements TransferListener {
}
