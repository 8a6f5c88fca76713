/*
 * Subscribes the wrapped source with an inner observer that hands itself downstream as the handle
 * and moves each terminal signal onto the scheduler: onComplete() or onError() schedules run(), which then passes
 * completion or the stored error to the downstream observer.
 */
package bg;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class CompletableObserveOn extends Completable {
    final CompletableSource source;
    final Scheduler scheduler;

    public CompletableObserveOn(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        this.source.subscribe(new ObserveOnCompletableObserver(observer, this.scheduler));
    }

    static final class ObserveOnCompletableObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable, Runnable {
        Throwable error;
        final CompletableObserver downstream;
        final Scheduler scheduler;

        ObserveOnCompletableObserver(CompletableObserver downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onError(Throwable e) {
            // The error must be stored before scheduling, since run() reads error to choose between
            // error and completion; a null error there means completion.
            this.error = e;
            // Deliver the error on the scheduler
            DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.setOnce(this, d)) {
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public void run() {
            Throwable ex = this.error;
            if (ex != null) {
                // Cleared before delivery so the inner object no longer holds the exception once
                // it has been passed on.
                this.error = null;
                this.downstream.onError(ex);
            } else {
                this.downstream.onComplete();
            }

        }

        @Override
        public void onComplete() {
            // Deliver completion on the scheduler
            DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(this.get());
        }
    }
}
