/*
 * Holds the application's shared schedulers and hands them out through the RxJavaPlugins and RxAndroidPlugins hooks. The
 * static initializer passes each supplier to its init* call and stores whatever comes
 * back. Each supplier's call() returns the INSTANCE of its holder class, so a scheduler is built
 * when something first invokes call(). mainThread() and computation() pass the stored scheduler
 * through the plugins' on* on every call rather than caching the result, while fromExecutor builds
 * a new ExecutorScheduler each time.
 */
package scheduler;

import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import android.os.Looper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Scheduler;

public final class Schedulers {
    public static Scheduler mainThread() {
        return RxAndroidPlugins.onMainThreadScheduler(mainThread);
    }

    public static Scheduler computation() {
        return RxJavaPlugins.onComputationScheduler(computation);
    }

    /**
     * Not cached: each call wraps the given executor in a new ExecutorScheduler.
     */
    public static Scheduler fromExecutor(Executor executor) {
        return new ExecutorScheduler(executor, false);
    }

    /**
     * Each field is assigned once in the static initializer; trampoline comes straight from
     * TrampolineScheduler.instance() without a plugin hook.
     */
    final static Scheduler mainThread, computation, single, io, trampoline;

    static {
        mainThread = RxAndroidPlugins.initMainThreadScheduler(new MainThreadSupplier());
        io = RxJavaPlugins.initIoScheduler(new IoSupplier());
        computation = RxJavaPlugins.initComputationScheduler(new ComputationSupplier());
        trampoline = TrampolineScheduler.instance();
        single = RxJavaPlugins.initSingleScheduler(new SingleSupplier());
    }

    /**
     * Handing the plugins a supplier instead of a scheduler leaves it to decide whether and when
     * the holder class, and so its scheduler, is initialised.
     */
    static final class SingleSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.INSTANCE;
        }
    }

    static final class IoSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.INSTANCE;
        }
    }

    static final class ComputationSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.INSTANCE;
        }
    }

    static final class MainThreadSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return MainThreadHolder.INSTANCE;
        }
    }

    // Holders create each scheduler lazily on first access
    static final class MainThreadHolder {
        static final Scheduler INSTANCE = AndroidSchedulers.from(Looper.getMainLooper());
    }

    static final class IoHolder {
        static final Scheduler INSTANCE = new IoScheduler();
    }

    static final class ComputationHolder {
        static final Scheduler INSTANCE = new ComputationScheduler();
    }

    static final class SingleHolder {
        static final Scheduler INSTANCE = new SingleScheduler();
    }
}
