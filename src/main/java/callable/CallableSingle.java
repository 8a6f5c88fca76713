/*
 * Delivers a Callable's result to a MaybeObserver: a thrown error goes to onError, a null result
 * to onComplete, and anything else to onSuccess. Each subscription calls the callable anew.
 */
package callable;

import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.plugins.RxJavaPlugins;

public final class CallableSingle<T> extends Maybe<T> implements Callable<T> {

    final Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);
        // The Disposable handed to the observer is checked before the call and before each
        // delivery. Once it is disposed the observer gets nothing, and an error goes to
        // RxJavaPlugins.onError instead.
        if (d.isDisposed()) {
            return;
        }

        T callableResult;

        try {
            callableResult = callable.call();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            if (!d.isDisposed()) {
                observer.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
            return;
        }
        if (!d.isDisposed()) {
            if (callableResult == null) {
                observer.onComplete();
            } else {
                observer.onSuccess(callableResult);
            }
        }
    }

    @Override
    public T call() throws Exception {
        return callable.call();
    }

}
