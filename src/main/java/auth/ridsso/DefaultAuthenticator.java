/*
 * BaseAuthenticator subclass that adds nothing and only passes the context to the base
 * constructor.
 */
package auth.ridsso;

import android.content.Context;

public final class DefaultAuthenticator extends BaseAuthenticator {
    public DefaultAuthenticator(Context context) {
        super(context);
    }
}
