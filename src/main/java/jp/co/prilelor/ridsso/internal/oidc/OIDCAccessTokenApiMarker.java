package jp.co.prilelor.ridsso.internal.oidc;

/**
 * marker type passed to the builder constructors
 */
public class OIDCAccessTokenApiMarker {
}
