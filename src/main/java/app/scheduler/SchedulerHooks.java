/*
 * Lets optional handlers replace how default Scheduler instances are created and which instance is
 * returned. initScheduler either calls the Callable directly or passes it to initHandler, and
 * hookScheduler returns the given scheduler or the result of schedulerHandler. Both reject null
 * input, and both read the volatile handler field once into a local so one call works with one
 * handler. Any Throwable from a handler or Callable goes to Exceptions.propagate and its
 * result is thrown.
 */
package app.scheduler;

import java.util.Objects;
import java.util.concurrent.Callable;

import app.functions.ThrowingFunction;

import io.reactivex.Scheduler;

import io.reactivex.exceptions.Exceptions;

/**
 * Hooks that can override how the default schedulers are
 * initialized and returned.
 */
public final class SchedulerHooks {

    private static volatile ThrowingFunction<Callable<Scheduler>, Scheduler> initHandler;

    private static volatile ThrowingFunction<Scheduler, Scheduler> schedulerHandler;

    static <T, R> R applyHandler(ThrowingFunction<T, R> f, T value) {
        try {
            return f.apply(value);
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    static Scheduler applyInitHandler(
            ThrowingFunction<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> c) {
        Scheduler scheduler = applyHandler(f, c);
        // A handler returning null fails here with the same message as a Callable that returns
        // null.
        Objects.requireNonNull(scheduler, "Scheduler Callable returned null");
        return scheduler;
    }

    static Scheduler callScheduler(Callable<Scheduler> scheduler) {
        try {
            Scheduler sch = scheduler.call();
            // The Callable's result has no other null check; this NullPointerException is itself
            // caught below and passed through Exceptions.propagate.
            if (sch == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return sch;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Called when the given default Scheduler is to be initialized.
     * @param scheduler the scheduler to initialize.
     * @return the initialized Scheduler
     */
    public static Scheduler initScheduler(Callable<Scheduler> scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        ThrowingFunction<Callable<Scheduler>, Scheduler> f = initHandler;
        if (f == null) {
            return callScheduler(scheduler);
        }
        return applyInitHandler(f, scheduler);
    }

    /**
     * Applies the handler to the original scheduler.
     * @param scheduler the original scheduler
     * @return the replacement scheduler from the function or the original scheduler
     */
    public static Scheduler hookScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        ThrowingFunction<Scheduler, Scheduler> f = schedulerHandler;
        if (f == null) {
            return scheduler;
        }
        return applyHandler(f, scheduler);
    }

}
