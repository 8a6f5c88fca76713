/*
 * A cancel flag used by layer rendering: a request counts as canceled once the shared counter has
 * moved past its version.
 */
package app.geomap.render;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Cancel determination basis by task queue sequence number
 */
public class VersionCancelFlag implements Cancelable {

    private int version;
    private AtomicInteger counter;

    /**
     * In the queue
     * @param version order
     * @param counter counter
     */
    public VersionCancelFlag(int version, AtomicInteger counter) {
        this.version = version;
        this.counter = counter;
    }

    @Override
    public boolean isCanceled() {
        // For example, version 7 with the counter at 7 is still live; once the counter reaches 8,
        // the request is canceled.
        return version < counter.get();
    }
}
