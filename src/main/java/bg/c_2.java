/*
 * Subscribes to the source on the scheduler: the observer gets the parent object at once, the
 * scheduler later runs parent.run(), which subscribes the source to it, and signals then pass
 * straight through to the downstream observer.
 */
package bg;

import java.util.concurrent.atomic.AtomicReference;

import rf.d_2;
import rf.s_2;

import xf.e_2;

public final class c_2 extends rf.b_2 {
    final d_2 a;
    final s_2 b;

    public c_2(d_2 source, s_2 scheduler) {
        this.a = source;
        this.b = scheduler;
    }

    @Override
    protected void e(rf.c_2 observer) {
        a_2 parent = new a_2(observer, this.a);
        // Handed over before scheduling, so the observer already holds a handle it can dispose
        // before the source is subscribed.
        observer.d(parent);
        // Subscribe to the source on the scheduler
        uf.c_2 disposable = this.b.b(parent);
        // Kept in b so that dispose() also disposes the handle the scheduler returned.
        parent.b.a(disposable);
    }

    static final class a_2 extends AtomicReference<uf.c_2> implements rf.c_2, uf.c_2, Runnable {
        final rf.c_2 a;
        final d_2 c;
        final e_2 b;

        a_2(rf.c_2 downstream, d_2 source) {
            this.a = downstream;
            this.c = source;
            this.b = new e_2();
        }

        @Override
        public void dispose() {
            xf.b_2.a(this);
            this.b.dispose();
        }

        @Override
        public void a() {
            this.a.a();
        }

        @Override
        public void b(Throwable e) {
            this.a.b(e);
        }

        @Override
        public void d(uf.c_2 d) {
            xf.b_2.g(this, d);
        }

        @Override
        public boolean e() {
            return xf.b_2.b(this.get());
        }

        @Override
        public void run() {
            this.c.a(this);
        }
    }
}
