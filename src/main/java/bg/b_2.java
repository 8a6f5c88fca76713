/*
 * Subscribes the wrapped source with an inner observer that hands itself downstream as the handle
 * and moves each terminal signal onto the scheduler: a() or b() schedules run(), which then passes
 * completion or the stored error to the downstream observer.
 */
package bg;

import java.util.concurrent.atomic.AtomicReference;

import rf.d_2;
import rf.s_2;

public final class b_2 extends rf.b_2 {
    final d_2 a;
    final s_2 b;

    public b_2(d_2 source, s_2 scheduler) {
        this.a = source;
        this.b = scheduler;
    }

    @Override
    protected void e(rf.c_2 observer) {
        this.a.a(new a_2(observer, this.b));
    }

    static final class a_2 extends AtomicReference<uf.c_2> implements rf.c_2, uf.c_2, Runnable {
        Throwable c;
        final rf.c_2 a;
        final s_2 b;

        a_2(rf.c_2 downstream, s_2 scheduler) {
            this.a = downstream;
            this.b = scheduler;
        }

        @Override
        public void b(Throwable e) {
            // The error must be stored before scheduling, since run() reads c to choose between
            // error and completion; a null c there means completion.
            this.c = e;
            // Deliver the error on the scheduler
            xf.b_2.c(this, this.b.b(this));
        }

        @Override
        public void d(uf.c_2 d) {
            if (xf.b_2.g(this, d)) {
                this.a.d(this);
            }

        }

        @Override
        public void run() {
            Throwable ex = this.c;
            if (ex != null) {
                // Cleared before delivery so the inner object no longer holds the exception once
                // it has been passed on.
                this.c = null;
                this.a.b(ex);
            } else {
                this.a.a();
            }

        }

        @Override
        public void a() {
            // Deliver completion on the scheduler
            xf.b_2.c(this, this.b.b(this));
        }

        @Override
        public void dispose() {
            xf.b_2.a(this);
        }

        @Override
        public boolean e() {
            return xf.b_2.b(this.get());
        }
    }
}
