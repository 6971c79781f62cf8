/*
 * Holds a successful token response. The request task fills the Builder from the JSON body after
 * checking that every key in required is present. The constructor stores the raw HTTP response
 * through the superclass and keeps the optional id_token as its own field.
 */
package jp.co.prilelor.ridsso.internal.oidc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.prilelor.ridsso.internal.net.HttpResponse;

public class OIDCAccessTokenApi$Response$Success extends OIDCWebApiResponse.Success {
    public enum Key {
        access_token,
        expires_in,
        auto_login,
        new_regist_flg,
        token_type,
        refresh_token,
        id_token,
        scope,
        prompt;

        /**
         * id_token and prompt are outside this list, and the parser reads them only when they are
         * present.
         */
        public static final Key[] required = new Key[]{
                access_token,
                expires_in,
                auto_login,
                new_regist_flg,
                token_type,
                refresh_token,
                scope
        };
    }

    @Nullable
    public final String idToken;

    public OIDCAccessTokenApi$Response$Success(Builder builder, OIDCAccessTokenApiMarker marker) {
        super(builder.response);
        this.idToken = builder.idToken;
    }

    public static class Builder {
        @NonNull
        public HttpResponse.Success response;
        public String refreshToken;
        public String tokenType;
        public String scope;
        public String prompt;
        public String idToken;
        public String newRegistFlg;
        /**
         * Read with getInt, so an expires_in that is not a number makes the whole parse return a
         * Failure.
         */
        public int expiresIn;
        public String autoLogin;
        public String accessToken;

        public Builder(HttpResponse.Success response, OIDCAccessTokenApiMarker marker) {
            this.response = response;
        }
    }
}
