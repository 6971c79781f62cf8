package jp.co.prilelor.ridsso.internal.oidc;

/**
 * The query keys of the OIDC URIs that the SSO flows build and read.
 */
public final class OIDCUri {

    private OIDCUri() {
    }

    /**
     * The authorization request sent to the web front.
     */
    public static final class AuthZRequestUri {

        public enum QueryKey {
            client_id,
            redirect_uri,
            state,
            nonce,
            code_challenge,
            code_challenge_method,
            thumbprint,
            sso_context_client_id,
            login_hint,
            request_type
        }

        /**
         * The keys that a request must carry with a value.
         */
        public static final QueryKey[] REQUIRED_KEYS = {
                QueryKey.client_id,
                QueryKey.redirect_uri,
                QueryKey.state,
                QueryKey.nonce,
                QueryKey.code_challenge,
                QueryKey.code_challenge_method
        };

        private AuthZRequestUri() {
        }
    }

    /**
     * The redirect by which the web front asks the app to validate an authorization request.
     */
    public static final class AuthZRequestValidationRedirectUri {

        public enum QueryKey {
            client_id,
            state,
            nonce
        }

        private AuthZRequestValidationRedirectUri() {
        }
    }

    /**
     * The authorization response handed back to the web front.
     */
    public static final class AuthZResponseUri {

        public enum QueryKey {
            id_token,
            state
        }

        public static final QueryKey[] QUERY_KEYS = QueryKey.values();

        public static final QueryKey[] REQUIRED_KEYS = {QueryKey.id_token, QueryKey.state};

        private AuthZResponseUri() {
        }
    }
}
