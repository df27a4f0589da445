/*
 * Supplies reusable scheduler transformers for compose(), so an Observable or Single does its
 * subscription work on the io pool and emits to its observers on the Android main thread. The
 * transformers hold no state, and each call returns a new lambda.
 */
package org.soldalio.newbible.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Scheduler transformers for compose(): work off the main thread, results on it.
 */
public class RxUtil {

    private RxUtil() {
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applyNetSchedulers() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The Single counterpart of applyNetSchedulers, with the same io-then-main pairing.
     */
    public static <T> SingleTransformer<T, T> applyNetSchedulersSingle() {
        return single -> single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only delivers on the main thread, e.g. after an operator that left it.
     */
    public static <T> ObservableTransformer<T, T> applyUISchedulers() {
        return observable -> observable.observeOn(AndroidSchedulers.mainThread());
    }
}
