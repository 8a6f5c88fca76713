/*
 * Passes every upstream signal to the downstream unchanged, but runs the upstream cancel on the
 * given scheduler instead of the caller's thread. Each subscription gets its own
 * CancelOnSubscriber. That subscriber is also the subscription the downstream holds. Requests go
 * straight upstream. Cancel flips a flag at once and schedules the real upstream cancel, so
 * signals arriving in between are filtered by that flag.
 */
package flowable;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Scheduler;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Forwards all signals unchanged but runs the upstream cancellation on the given scheduler.
 */
public final class FlowableCancelOn<T> extends FlowableOperator<T, T> {
    final Scheduler scheduler;

    public FlowableCancelOn(Flowable<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        this.source.subscribe(new CancelOnSubscriber<T>(s, this.scheduler));
    }

    /**
     * Extends AtomicBoolean so the inherited value is the cancelled flag: false until cancel()
     * first wins compareAndSet, then true for good.
     */
    static final class CancelOnSubscriber<T> extends AtomicBoolean implements FlowableSubscriber<T>, Subscription {
        final Subscriber<? super T> downstream;
        final Scheduler scheduler;
        Subscription upstream;

        CancelOnSubscriber(Subscriber<? super T> downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onComplete() {
            if (!get()) {
                this.downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            // Once cancelled, the downstream no longer takes errors, so they go to
            // RxJavaPlugins.onError rather than being lost.
            if (get()) {
                RxJavaPlugins.onError(t);
            } else {
                this.downstream.onError(t);
            }
        }

        @Override
        public void onNext(T t) {
            if (!get()) {
                this.downstream.onNext(t);
            }
        }

        @Override
        public void cancel() {
            // compareAndSet lets only the first of repeated or concurrent calls schedule a
            // CancelTask; later calls do nothing.
            if (compareAndSet(false, true)) {
                this.scheduler.scheduleDirect(new CancelTask());
            }
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                // The downstream receives this object rather than the upstream, so its cancel
                // calls go through the scheduler.
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void request(long n) {
            // Runs on the caller's thread and needs onSubscribe to have set upstream first.
            this.upstream.request(n);
        }

        final class CancelTask implements Runnable {
            @Override
            public void run() {
                // Runs on a scheduler thread, after the flag was already set by cancel().
                CancelOnSubscriber.this.upstream.cancel();
            }
        }
    }
}
