package app.auth.jwt;

/**
 * JWT Header Parameter
 */

public enum JwtHeaderParam {
    /**
     * Algorithm
     */
    alg,
    /**
     * Key ID
     */
    kid,
    /**
     * Type
     */
    typ;
}
