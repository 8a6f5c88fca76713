/*
 * Produces a q_2 transformer which, for each stream, calls p with lg.a_2.b(), then k with
 * tf.a_2.a(), and finally ties the result to DESTROY when the context is one of the three Rx
 * activity types.
 */
package net.ellazo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle3.components.RxActivity;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import rf.m_2;
import rf.p_2;
import rf.q_2;

public class RxLifecycleUtils {

    /**
     * 对传入的操作符绑定到 DESTROY 生命周期
     */
    private static <T> p_2<T> bindUntilDestroy(
            @NonNull Context context,
            @NonNull final m_2<T> observable) {
        // The checks are tried in this order. A context that matches none of them, such as a plain
        // Activity or an application context, gets the stream back with no lifecycle binding at
        // all.
        if (context instanceof RxActivity) {
            return observable.g(((RxActivity) context).a(pf.a_2.DESTROY));
        } else if (context instanceof RxFragmentActivity) {
            return observable.g(((RxFragmentActivity) context).H(pf.a_2.DESTROY));
        } else if (context instanceof RxAppCompatActivity) {
            return observable.g(((RxAppCompatActivity) context).H(pf.a_2.DESTROY));
        } else {
            return observable;
        }
    }

    /**
     * Raw types are used here, so the generic type T is restored only by the unchecked return from
     * the lambda in bindLifecycleTransformer.
     */
    private static p_2 applySchedulers(Context context, m_2 observable) {
        return bindUntilDestroy(context,
                observable.p(lg.a_2.b())
                        .k(tf.a_2.a()));
    }

    /**
     * The returned lambda captures the context, so that context is held for as long as the
     * transformer is referenced.
     */
    public static <T> q_2<T, T> bindLifecycleTransformer(Context context) {
        return observable -> applySchedulers(context, observable);
    }

}
