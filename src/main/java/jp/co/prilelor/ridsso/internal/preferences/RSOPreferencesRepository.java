/*
 * Holds the application Context given at construction and exposes it as a public field.
 */
package jp.co.prilelor.ridsso.internal.preferences;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RSOPreferencesRepository {

    @NonNull
    public Context context;

    public RSOPreferencesRepository(@NonNull Context context) {
        this.context = context;
    }
}
