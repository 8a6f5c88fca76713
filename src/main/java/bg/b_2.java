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

public final class b_2 extends Completable {
    final CompletableSource a;
    final Scheduler b;

    public b_2(CompletableSource source, Scheduler scheduler) {
        this.a = source;
        this.b = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        this.a.subscribe(new a_2(observer, this.b));
    }

    static final class a_2 extends AtomicReference<Disposable> implements CompletableObserver, Disposable, Runnable {
        Throwable c;
        final CompletableObserver a;
        final Scheduler b;

        a_2(CompletableObserver downstream, Scheduler scheduler) {
            this.a = downstream;
            this.b = scheduler;
        }

        @Override
        public void onError(Throwable e) {
            // The error must be stored before scheduling, since run() reads c to choose between
            // error and completion; a null c there means completion.
            this.c = e;
            // Deliver the error on the scheduler
            DisposableHelper.replace(this, this.b.scheduleDirect(this));
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.setOnce(this, d)) {
                this.a.onSubscribe(this);
            }

        }

        @Override
        public void run() {
            Throwable ex = this.c;
            if (ex != null) {
                // Cleared before delivery so the inner object no longer holds the exception once
                // it has been passed on.
                this.c = null;
                this.a.onError(ex);
            } else {
                this.a.onComplete();
            }

        }

        @Override
        public void onComplete() {
            // Deliver completion on the scheduler
            DisposableHelper.replace(this, this.b.scheduleDirect(this));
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
