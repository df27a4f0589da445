/*
 * Tracks whether the device has an active, connected network. startObservable subscribes to a
 * stream that reads the state at once and again on every connectivity broadcast, storing each
 * value in a static flag read by isConnect. stopObservable disposes that subscription, which
 * unregisters the receiver. Calls must pair: the receiver stays registered until stopObservable
 * runs or startObservable runs again.
 */
package org.soldalio.newbible.service.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.soldalio.newbible.BaseApplication;

/**
 * Follows the connectivity broadcasts while the main screen lives and keeps the last state for
 * isConnect().
 */
public class NetworkService {

    /**
     * Static and volatile because the broadcast thread writes it while any thread may read it
     * through the static isConnect.
     */
    private static volatile boolean connect;

    private Disposable disposable;

    private static class SingletonHelper {
        private static final NetworkService INSTANCE = new NetworkService();
    }

    private NetworkService() {
    }

    public static NetworkService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * The last known state; false before startObservable.
     */
    public static boolean isConnect() {
        return connect;
    }

    /**
     * Emits the current state at once and again on each connectivity change, until stopped.
     */
    public void startObservable() {
        // Disposing any earlier subscription first keeps at most one receiver registered.
        stopObservable();
        disposable = connectObservable(BaseApplication.getContext())
                .subscribe(state -> connect = state);
    }

    public void stopObservable() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    private Observable<Boolean> connectObservable(Context context) {
        return Observable.create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    emitter.onNext(checkConnect(context));
                }
            };
            // The state is emitted before registering, and subscribe runs synchronously, so
            // isConnect is current as soon as startObservable returns.
            emitter.onNext(checkConnect(context));
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            // A subscription can outlive the application it registered on (a new one in the same
            // process has dropped its receivers); there is nothing left to unregister then.
            emitter.setCancellable(() -> {
                try {
                    context.unregisterReceiver(receiver);
                } catch (IllegalArgumentException notRegistered) {
                }
            });
        });
    }

    @SuppressWarnings("deprecation")
    private static boolean checkConnect(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null here, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
