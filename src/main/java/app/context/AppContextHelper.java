package app.context;

import android.content.Context;

/**
 * The SSO client's preferences ("ridssopref") seen from one context; kind is 15 wherever it is
 * built. save keeps the one-time token that the authenticator's screen hands back.
 */
public final class AppContextHelper {
    public final Context context;
    public final int kind;

    public AppContextHelper(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /**
     * Written with apply(), so the write ends after this returns.
     */
    public void save(String oneTimeToken) {
        context.getSharedPreferences("ridssopref", 0).edit().putString("ridsso_prefKey_oneTimeToken", oneTimeToken).apply();
    }
}
