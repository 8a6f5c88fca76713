package app.backup2;

import app.delta.TransferListener;

/**
 * 实现 TransferListener 的抽象基类
 */
public abstract class BaseTaskHandler implements TransferListener {
}
