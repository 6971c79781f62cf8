package app.auth.jwt;

import android.text.TextUtils;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.HashMap;

import app.session.SessionHolder;
import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

/**
 * The ID token checks of the add-account flow, the same as JWTValidator's on this package's token
 * types. The header holder keeps kid in data, alg in content, typ in extra and its base64url form in
 * parent.
 */
public final class IdTokenValidator {

    private IdTokenValidator() {
    }

    /**
     * One message per failed field; an empty map means the header passed. kid must be non-empty, alg
     * "RS256" and typ "JWT".
     */
    public static HashMap<JwtHeaderParam, String> validateHeader(SessionHolder header) {
        HashMap<JwtHeaderParam, String> errors = new HashMap<>();
        String kid = (String) header.data;
        String alg = (String) header.content;
        String typ = (String) header.extra;
        if (TextUtils.isEmpty(kid)) {
            errors.put(JwtHeaderParam.kid, "invalid actual:\"" + kid + "\"");
        }
        if (!"RS256".equals(alg)) {
            errors.put(JwtHeaderParam.alg, "invalid actual:\"" + alg + "\" expect:\"RS256\"");
        }
        if (!"JWT".equals(typ)) {
            errors.put(JwtHeaderParam.typ, "invalid actual:\"" + typ + "\" expect:\"JWT\"");
        }
        return errors;
    }

    /**
     * Every failure is collected; an empty map means the payload passed. iat may be up to 600 s ahead
     * of now, exp equal to now still passes.
     */
    public static HashMap<IdTokenClaim, String> validatePayload(IdTokenClaims claims, String audience, String issuer, String nonce) {
        HashMap<IdTokenClaim, String> errors = new HashMap<>();
        // equals is called on the expected value, so a null claim counts as a mismatch.
        if (!audience.equals(claims.audience)) {
            errors.put(IdTokenClaim.aud, "invalid actual:\"" + claims.audience + "\" expect:" + audience);
        }
        if (!issuer.equals(claims.issuer)) {
            errors.put(IdTokenClaim.iss, "invalid actual:\"" + claims.issuer + "\" expect:" + issuer);
        }
        if (!nonce.equals(claims.nonce)) {
            errors.put(IdTokenClaim.nonce, "invalid actual:\"" + claims.nonce + "\" expect:" + nonce);
        }
        long now = System.currentTimeMillis() / 1000L;
        if (now + 10 * 60L < claims.issuedAt) {
            errors.put(IdTokenClaim.iat, "invalid actual:" + claims.issuedAt + " now:" + now);
        }
        if (now > claims.expiration) {
            errors.put(IdTokenClaim.exp, "invalid actual:" + claims.expiration + " now:" + now);
        }
        return errors;
    }

    /**
     * False on a signature mismatch; bad key material or encoding shows up as an exception instead. The
     * signing input is the header's base64url form, ".", and the payload's.
     */
    public static boolean verifySignature(SignedIdToken token, JsonWebKey key)
            throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
        BigInteger modulus = new BigInteger(1, ReproUtil.decodeBase64String(key.modulus));
        BigInteger exponent = new BigInteger(1, ReproUtil.decodeBase64String(key.exponent));
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
        byte[] unsigned = (token.header.parent + "." + token.claims.payloadHash).getBytes();
        byte[] signatureBytes = ReproUtil.decodeBase64String(token.signature);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(publicKey);
        signature.update(unsigned);
        return signature.verify(signatureBytes);
    }
}
