/*
 * Base for authenticator tasks: keeps the context and a Handler on its main looper, and writes
 * errors as errorCode and errorMessage bundle entries.
 */
package auth.ridsso;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

public abstract class BaseAuthenticator {
    public final Context context;
    public final Handler handler;

    public BaseAuthenticator(Context context) {
        this.context = context;
        this.handler = new Handler(context.getMainLooper());
    }

    public static void putError(int i, String str, Bundle bundle) {
        bundle.putInt("errorCode", i);
        bundle.putString("errorMessage", str);
    }
}
