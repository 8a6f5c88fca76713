/*
 * Delivers a Callable's result to a k_2 observer: a thrown error goes to observer.b, a null result
 * to observer.a, and anything else to onSuccess. Each run of c() calls the callable anew.
 */
package callable;

import java.util.concurrent.Callable;

import rf.j_2;
import rf.k_2;

import uf.c_2;
import uf.d_2;

import vf.b_2;

import kg.a_2;

public final class CallableSingle<T> extends j_2<T> implements Callable<T> {

    final Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void c(k_2<? super T> observer) {
        c_2 d = d_2.b();
        observer.d(d);
        // The c_2 handed to the observer is checked with e() before the call and before each
        // delivery. Once e() is true the observer gets nothing, and an error goes to a_2.o
        // instead.
        if (d.e()) {
            return;
        }

        T callableResult;

        try {
            callableResult = callable.call();
        } catch (Throwable e) {
            b_2.b(e);
            if (!d.e()) {
                observer.b(e);
            } else {
                a_2.o(e);
            }
            return;
        }
        if (!d.e()) {
            if (callableResult == null) {
                observer.a();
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
