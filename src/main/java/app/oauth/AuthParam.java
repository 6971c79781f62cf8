/*
 * Authorization request parameter keys, each constant spelled as a lowercase underscore parameter
 * name.
 */
package app.oauth;

public enum AuthParam {
    acr_values,
    client_id,
    code_challenge,
    code_challenge_method,
    login_hint,
    nonce,
    prompt,
    redirect_uri,
    response_type,
    scope,
    sso_context_client_id,
    state,
    thumbprint,
    request_type;
}
