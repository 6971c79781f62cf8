/*
 * Fixed lookup tables of request and response parameters; every id in AUTH_PARAM_IDS is a case of
 * ParamNames.getAuthParamName and every id in RESPONSE_TYPE_IDS a case of getResponseParamName, so
 * looking them up never throws.
 */
package app.oauth;

public abstract class AuthConstants {
    public static final AuthParam[] AUTH_PARAMS = new AuthParam[]{AuthParam.client_id, AuthParam.code_challenge, AuthParam.code_challenge_method, AuthParam.nonce, AuthParam.redirect_uri, AuthParam.response_type, AuthParam.scope, AuthParam.sso_context_client_id, AuthParam.state, AuthParam.thumbprint};
    public static final int[] AUTH_PARAM_IDS = new int[]{2, 3, 4, 6, 7, 8};
    public static final int[] RESPONSE_TYPE_IDS = new int[]{1, 2};
    public static final ResponseParam[] RESPONSE_PARAMS = new ResponseParam[]{ResponseParam.id_token, ResponseParam.state};
}
