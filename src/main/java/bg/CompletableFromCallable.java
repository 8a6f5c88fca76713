/*
 * On subscription, gives the observer a handle from Disposables.empty(), runs the callable and discards its
 * result, then calls onComplete() on success or onError() with the thrown exception, unless the handle is
 * already disposed.
 */
package bg;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public final class CompletableFromCallable extends Completable {
    final Callable<?> callable;

    public CompletableFromCallable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);

        try {
            this.callable.call();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // Errors after disposal go to the global handler
            if (!d.isDisposed()) {
                observer.onError(ex);
            } else {
                RxJavaPlugins.onError(ex);
            }

            return;
        }

        if (!d.isDisposed()) {
            observer.onComplete();
        }

    }
}
