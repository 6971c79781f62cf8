/*
 * Exposes one shared Scopes constant; the static block also builds profile and email Scope
 * objects.
 */
package app.auth3;

import com.google.android.gms.common.api.Scope;

import scopes.Scopes;

public abstract class GoogleScopes {
    public static final Scopes SCOPES = new Scopes(1);

    static {
        Scope scope = new Scope(1, "profile");
        Scope scope2 = new Scope(1, "email");
    }
}
