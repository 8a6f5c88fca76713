/*
 * Passes every upstream signal to the downstream unchanged, but runs the upstream cancel on the
 * given scheduler instead of the caller's thread. Each subscription gets its own
 * CancelOnSubscriber. That subscriber is also the subscription the downstream holds. Requests go
 * straight upstream. Cancel flips a flag at once and schedules the real upstream cancel, so
 * signals arriving in between are filtered by that flag.
 */
package flowable;

import async.callback.Callback2;
import async.callback.StreamSubscription;

import errors.ErrorHandler;

import java.util.concurrent.atomic.AtomicBoolean;

import reactive.Flowable;
import reactive.FlowableSubscriber;
import io.reactivex.Scheduler;

import subscriptions.SubscriptionHelper;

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
    protected void subscribeActual(Callback2<? super T> s) {
        this.source.subscribe(new CancelOnSubscriber<T>(s, this.scheduler));
    }

    /**
     * Extends AtomicBoolean so the inherited value is the cancelled flag: false until cancel()
     * first wins compareAndSet, then true for good.
     */
    static final class CancelOnSubscriber<T> extends AtomicBoolean implements FlowableSubscriber<T>, StreamSubscription {
        final Callback2<? super T> downstream;
        final Scheduler scheduler;
        StreamSubscription upstream;

        CancelOnSubscriber(Callback2<? super T> downstream, Scheduler scheduler) {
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
            // ErrorHandler.report rather than being lost.
            if (get()) {
                ErrorHandler.report(t);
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
                this.scheduler.schedule(new CancelTask());
            }
        }

        @Override
        public void onSubscribe(StreamSubscription s) {
            if (SubscriptionHelper.setOnce(this.upstream, s)) {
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
