package jp.co.prilelor.ridsso.account.event;

import android.os.Bundle;

import androidx.annotation.RestrictTo;

/**
 * 画面イベントを受け取るための Observer
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface RSOScreenEventObserver {

    /*
     * Called when Error Occurred.
     */
    void onError();

    /*
     * Called when the operation was successful.
     */
    void onSuccess(Bundle bundle);
}
