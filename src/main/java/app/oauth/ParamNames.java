/*
 * Maps numeric ids to parameter names for token requests, authorization responses and
 * authorization requests; each lookup raises a NullPointerException through throw null for an id
 * it has no case for.
 */
package app.oauth;

public abstract class ParamNames {
    /**
     * Ids a token request must carry; 2 is left out, so validation never requires client_secret.
     */
    public static final int[] TOKEN_PARAM_IDS = new int[]{1, 3, 4, 5, 6};

    public static String getTokenParamName(int i) {
        switch (i) {
            case 1:
                return "client_id";
            case 2:
                return "client_secret";
            case 3:
                return "code";
            case 4:
                return "code_verifier";
            case 5:
                return "grant_type";
            case 6:
                return "redirect_uri";
            default:
                // For example getTokenParamName(0) or 7 ends here and raises NullPointerException.
                throw null;
        }
    }

    public static String getResponseParamName(int i) {
        if (i == 1) {
            return "code";
        }
        if (i == 2) {
            return "state";
        }
        throw null;
    }

    /**
     * Only ids 1 to 8 resolve; AuthConstants.AUTH_PARAM_IDS draws from this range.
     */
    public static String getAuthParamName(int i) {
        switch (i) {
            case 1:
                return "amr_values";
            case 2:
                return "client_id";
            case 3:
                return "key_state";
            case 4:
                return "nonce";
            case 5:
                return "prompt";
            case 6:
                return "response_type";
            case 7:
                return "scope";
            case 8:
                return "state";
            default:
                throw null;
        }
    }
}
