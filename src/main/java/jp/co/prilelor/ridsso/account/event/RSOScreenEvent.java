/*
 * Relays a screen's outcome to registered observers: resultScreenEvent or cancelScreenEvent starts
 * a short-lived thread whose runnable posts a Message to the shared handler, and the handler's
 * callback then calls onSuccess with the Bundle (what 1) or onError (what 2) on each observer. The
 * handler is created along with the singleton, so it is tied to the looper of the thread that
 * first calls getInstance.
 */
package jp.co.prilelor.ridsso.account.event;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.concurrent.CopyOnWriteArrayList;

public class RSOScreenEvent {

    public static RSOScreenEvent instance;

    /**
     * Copy-on-write, so observers can be added or removed while the handler is iterating, because
     * each loop walks a snapshot.
     */
    public CopyOnWriteArrayList<RSOScreenEventObserver> observers = new CopyOnWriteArrayList<>();

    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {

            switch (msg.what) {
                case 1:
                    Bundle bundle = (Bundle) msg.obj;
                    for (RSOScreenEventObserver observer : observers) {
                        observer.onSuccess(bundle);
                    }
                    break;
                case 2:
                    for (RSOScreenEventObserver observer : observers) {
                        observer.onError();
                    }
                    break;
                default:
                    break;
            }

            return false;
        }
    });

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static RSOScreenEvent getInstance() {

        // Created on the first call; later calls return the same object and its handler.
        if (instance != null) return instance;

        return instance = new RSOScreenEvent();
    }

    /**
     * Hands the screen's result bundle to every observer, on the handler's thread.
     */
    public void resultScreenEvent(@NonNull Bundle bundle) {
        new Thread(new RSOScreenEventSuccessRunnable(this, bundle)).start();
    }

    /**
     * Tells every observer that the screen was cancelled, on the handler's thread.
     */
    public void cancelScreenEvent() {
        new Thread(new RSOScreenEventErrorRunnable(this)).start();
    }
}
