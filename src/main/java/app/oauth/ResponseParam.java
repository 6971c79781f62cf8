/*
 * Parameters read back from an authorization response: the ID token and the state.
 */
package app.oauth;

public enum ResponseParam {
    id_token,
    state;
}
