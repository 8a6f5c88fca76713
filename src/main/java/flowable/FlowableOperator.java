/*
 * The base of the Flowable operators in this package: a Flowable that keeps the upstream Flowable
 * it was built on in source, for subscribeActual to subscribe to.
 */
package flowable;

import io.reactivex.Flowable;

/**
 * A Flowable of R that is built on an upstream Flowable of T.
 */
public abstract class FlowableOperator<T, R> extends Flowable<R> {
    protected final Flowable<T> source;

    protected FlowableOperator(Flowable<T> source) {
        this.source = source;
    }
}
