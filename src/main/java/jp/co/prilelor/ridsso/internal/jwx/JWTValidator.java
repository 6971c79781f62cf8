/*
 * Checks a received JSON Web Token against what the caller expects. validateHeader and
 * validatePayload never throw for bad values; they put one message per failing field into a map
 * keyed by that field, so an empty map means the part passed. verifySignature rebuilds an RSA
 * public key from a JWK's base64 modulus and exponent and checks the token's SHA256withRSA
 * signature over the re-encoded header and payload JSON.
 */
package jp.co.prilelor.ridsso.internal.jwx;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.HashMap;
import java.util.Map;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JWTValidator {

    @NonNull
    public Map<JWT.Header.Key, String> validateHeader(@NonNull JWT.Header header) {

        Map<JWT.Header.Key, String> errors = new HashMap<>();

        // TextUtils.isEmpty treats both null and "" as missing, so a header without kid fails.
        if (TextUtils.isEmpty(header.kid)) {
            errors.put(JWT.Header.Key.kid, "invalid actual:\"" + header.kid + "\"");
        }

        if (!"RS256".equals(header.alg)) {
            String message = "invalid actual:\"" + header.alg + "\" expect:\"" + "RS256" + "\"";
            errors.put(JWT.Header.Key.alg, message);
        }

        if (!"JWT".equals(header.typ)) {
            String message = "invalid actual:\"" + header.typ + "\" expect:\"" + "JWT" + "\"";
            errors.put(JWT.Header.Key.typ, message);
        }

        return errors;
    }

    @NonNull
    public Map<JWT.PayLoad.Key, String> validatePayload(@NonNull JWT.PayLoad payLoad, @NonNull String audience, @NonNull String issuer, @NonNull String nonce) {

        Map<JWT.PayLoad.Key, String> errors = new HashMap<>();;

        // Calling equals on the expected value keeps this null-safe: a null claim in the payload
        // just differs and is reported.
        if (!audience.equals(payLoad.audience)) {
            String message = "invalid actual:\"" + payLoad.audience + "\" expect:" + audience;
            errors.put(JWT.PayLoad.Key.aud, message);
        }

        if (!issuer.equals(payLoad.issuer)) {
            String message = "invalid actual:\"" + payLoad.issuer + "\" expect:" + issuer;
            errors.put(JWT.PayLoad.Key.iss, message);
        }

        if (!nonce.equals(payLoad.nonce)) {
            String message = "invalid actual:\"" + payLoad.nonce + "\" expect:" + nonce;
            errors.put(JWT.PayLoad.Key.nonce, message);
        }

        long currentTimeStamp = System.currentTimeMillis() / 1000L; //精度は秒単位でよい。

        // iat + CLOCK_SKEW より未来をチェックする。
        long clockSkew = 10 * 60L;
        // Issue times up to ten minutes ahead of this device's clock are accepted: with now 1000,
        // maxIat is 1600, so iat 1600 passes and iat 1601 is flagged.
        long maxIat = currentTimeStamp + clockSkew;

        if (maxIat < payLoad.iat) {
            String message = "invalid actual:" + payLoad.iat + " now:" + currentTimeStamp;
            errors.put(JWT.PayLoad.Key.iat, message);
        }

        // Expiry is inclusive and gets no skew: with now 2800, expire 2800 passes and expire 2799
        // is flagged.
        if (currentTimeStamp > payLoad.expire) {
            String message = "invalid actual:" + payLoad.expire + " now:" + currentTimeStamp;
            errors.put(JWT.PayLoad.Key.exp, message);
        }

        return errors;
    }

    public boolean verifySignature(@NonNull JWT jwt, @NonNull JWK jwk) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {

        // Signum 1 reads the decoded bytes as an unsigned big-endian magnitude, so a modulus whose
        // top bit is set does not turn negative.
        BigInteger bigIntegerModulus = new BigInteger(1, ReproUtil.decodeBase64String(jwk.modulus)); //全幅表現の保証のために 符号なし表現を指定する UINT（Intでも良いのだが、可読性のために）
        BigInteger bigIntegerPublicExponent = new BigInteger(1, ReproUtil.decodeBase64String(jwk.exponent)); //一般的な値 0x10001 65537
        RSAPublicKeySpec spec = new RSAPublicKeySpec(bigIntegerModulus, bigIntegerPublicExponent);
        RSAPublicKey publicKey;

        try {
            // NoSuchAlgorithmException from KeyFactory is rethrown unchecked, while
            // InvalidKeySpecException from generatePublic propagates as declared.
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey generatedKey = keyFactory.generatePublic(spec);
            if (!(generatedKey instanceof RSAPublicKey)) {
                throw new RuntimeException("generated key is not RSAPublicKey.");
            }

            publicKey = (RSAPublicKey)generatedKey;
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex);
        }

        // The signed bytes are rebuilt from the stored JSON text of header and payload, so
        // verification succeeds only if that text encodes to what the signer encoded.
        byte[] unsigned = (ReproUtil.encodeBase64String(jwt.header.json) + "." + ReproUtil.encodeBase64String(jwt.payLoad.json)).getBytes();
        byte[] signatureBytes = ReproUtil.decodeBase64String(jwt.signature);

        if (TextUtils.isEmpty("SHA256withRSA") || publicKey == null || unsigned == null || signatureBytes == null) {
            throw new IllegalArgumentException("invalid argument");
        }

        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(publicKey);
        signature.update(unsigned);
        // Returns false when the signature does not match; a signature that cannot be processed
        // raises SignatureException instead.
        return signature.verify(signatureBytes);
    }
}
