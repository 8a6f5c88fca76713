/*
 * Subscribes to the source on the scheduler: the observer gets the parent object at once, the
 * scheduler later runs parent.run(), which subscribes the source to it, and signals then pass
 * straight through to the downstream observer.
 */
package bg;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

public final class c_2 extends Completable {
    final CompletableSource a;
    final Scheduler b;

    public c_2(CompletableSource source, Scheduler scheduler) {
        this.a = source;
        this.b = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        a_2 parent = new a_2(observer, this.a);
        // Handed over before scheduling, so the observer already holds a handle it can dispose
        // before the source is subscribed.
        observer.onSubscribe(parent);
        // Subscribe to the source on the scheduler
        Disposable disposable = this.b.scheduleDirect(parent);
        // Kept in b so that dispose() also disposes the handle the scheduler returned.
        parent.b.replace(disposable);
    }

    static final class a_2 extends AtomicReference<Disposable> implements CompletableObserver, Disposable, Runnable {
        final CompletableObserver a;
        final CompletableSource c;
        final SequentialDisposable b;

        a_2(CompletableObserver downstream, CompletableSource source) {
            this.a = downstream;
            this.c = source;
            this.b = new SequentialDisposable();
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            this.b.dispose();
        }

        @Override
        public void onComplete() {
            this.a.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            this.a.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(this.get());
        }

        @Override
        public void run() {
            this.c.subscribe(this);
        }
    }
}
