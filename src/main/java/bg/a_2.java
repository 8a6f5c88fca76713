/*
 * On subscription, gives the observer a handle from d_2.b(), runs the callable and discards its
 * result, then calls a() on success or b() with the thrown exception, unless the handle's e() is
 * already true.
 */
package bg;

import java.util.concurrent.Callable;

import uf.d_2;

public final class a_2 extends rf.b_2 {
    final Callable<?> a;

    public a_2(Callable<?> callable) {
        this.a = callable;
    }

    @Override
    protected void e(rf.c_2 observer) {
        uf.c_2 d = d_2.b();
        observer.d(d);

        try {
            this.a.call();
        } catch (Throwable ex) {
            vf.b_2.b(ex);
            // Errors after disposal go to the global handler
            if (!d.e()) {
                observer.b(ex);
            } else {
                kg.a_2.o(ex);
            }

            return;
        }

        if (!d.e()) {
            observer.a();
        }

    }
}
