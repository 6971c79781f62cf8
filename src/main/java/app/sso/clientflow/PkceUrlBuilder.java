/*
 * Adds PKCE parameters to an authorization URI. A code challenge is derived from codeVerifier and
 * sent with the method name S256.
 */
package app.sso.clientflow;

import android.net.Uri;

import app.account.ResultCallback;
import app.sso.login.AuthRequestLoader;

public final class PkceUrlBuilder {
    public final AuthRequestLoader configuration;
    public String codeVerifier;
    public final ResultCallback encoder;
    public Uri redirectUri;
    public boolean verifierReady;

    public PkceUrlBuilder(AuthRequestLoader authRequestLoader) {
        this.verifierReady = false;
        this.configuration = authRequestLoader;
        this.encoder = new ResultCallback(0);
    }

    /**
     * codeVerifier must already be set, because it is the only input to the challenge; the given
     * uri is not changed, and a new URI string is built and returned.
     */
    public final String appendPkceParams(Uri uri) {
        Uri.Builder buildUpon = uri.buildUpon();
        String str = this.codeVerifier;
        String challenge = ResultCallback.toCodeChallenge(str);
        com.bumptech.glide.d_2.b(buildUpon, "code_challenge", challenge);
        // S256 names the SHA-256 challenge method defined by PKCE, so the server checks the later
        // verifier against this challenge the same way.
        com.bumptech.glide.d_2.b(buildUpon, "code_challenge_method", "S256");
        return buildUpon.build().toString();
    }
}
