/*
 * Produces an ObservableTransformer which, for each stream, subscribes on the io scheduler, observes
 * on the main thread, and finally ties the result to DESTROY when the context is one of the three Rx
 * activity types.
 */
package net.ellazo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle3.components.RxActivity;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class RxLifecycleUtils {

    /**
     * 对传入的操作符绑定到 DESTROY 生命周期
     */
    private static <T> ObservableSource<T> bindUntilDestroy(
            @NonNull Context context,
            @NonNull final Observable<T> observable) {
        // The checks are tried in this order. A context that matches none of them, such as a plain
        // Activity or an application context, gets the stream back with no lifecycle binding at
        // all.
        if (context instanceof RxActivity) {
            return observable.compose(((RxActivity) context).bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY));
        } else if (context instanceof RxFragmentActivity) {
            return observable.compose(((RxFragmentActivity) context).bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY));
        } else if (context instanceof RxAppCompatActivity) {
            return observable.compose(((RxAppCompatActivity) context).bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY));
        } else {
            return observable;
        }
    }

    /**
     * Raw types are used here, so the generic type T is restored only by the unchecked return from
     * the lambda in bindLifecycleTransformer.
     */
    private static ObservableSource applySchedulers(Context context, Observable observable) {
        return bindUntilDestroy(context,
                observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()));
    }

    /**
     * The returned lambda captures the context, so that context is held for as long as the
     * transformer is referenced.
     */
    public static <T> ObservableTransformer<T, T> bindLifecycleTransformer(Context context) {
        return observable -> applySchedulers(context, observable);
    }

}
