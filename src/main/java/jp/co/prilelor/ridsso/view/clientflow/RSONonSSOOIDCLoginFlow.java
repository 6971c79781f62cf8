/*
 * Holds the state of a login flow that uses OIDC without SSO, and builds its authorize URL with a
 * PKCE challenge. The owner interface receives the authorization code, errors, and the final
 * account and token data.
 */
package jp.co.prilelor.ridsso.view.clientflow;

import android.annotation.TargetApi;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.prilelor.ridsso.internal.oidc.OIDCParamFactory;
import jp.co.prilelor.ridsso.utils.UriUtils;

@TargetApi(21)
public class RSONonSSOOIDCLoginFlow {

    public final RSONonSSOOIDCLoginFlowOwner owner;
    public boolean started = false;
    public Uri redirectUri;
    public OIDCParamFactory paramFactory = new OIDCParamFactory();
    /**
     * Must be set before buildAuthorizeUrl, because the challenge is derived from it.
     */
    public String codeVerifier;

    public RSONonSSOOIDCLoginFlow(@NonNull RSONonSSOOIDCLoginFlowOwner owner) {
        this.owner = owner;
    }

    public final String buildAuthorizeUrl(Uri baseUrl) {
        Uri.Builder builder = baseUrl.buildUpon();
        // Existing values are replaced rather than appended, so a base URL that already carries a
        // challenge is not sent with two.
        UriUtils.replaceQueryParameter(builder, "code_challenge", paramFactory.createCodeChallenge(codeVerifier));
        // S256 declares a SHA-256 based challenge, which must match how createCodeChallenge
        // derives it.
        UriUtils.replaceQueryParameter(builder, "code_challenge_method", "S256");
        return builder.build().toString();
    }

    public interface RSONonSSOOIDCLoginFlowOwner {
        void onCodeReceived(@NonNull String code);

        void onLoginError(int reason, @Nullable String message);

        void onLoginSuccess(@NonNull String accountAuthAuth, @NonNull String accountAuthAccountName, @NonNull String accountAuthAccessToken, @NonNull Uri redirectUri);
    }
}
