package jp.co.prilelor.ridsso.internal.oidc;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

/**
 * The PKCE parameters of an authorization request (RFC 7636, method S256).
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class OIDCParamFactory {

    /**
     * A new code verifier: 32 random bytes in base64url, 43 characters.
     */
    @NonNull
    public String createCodeVerifier() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        return ReproUtil.encodeBase64(bytes);
    }

    /**
     * The S256 challenge of the verifier: base64url of the SHA-256 of its ASCII bytes.
     */
    @NonNull
    public String createCodeChallenge(@NonNull String codeVerifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes(StandardCharsets.US_ASCII));
            return ReproUtil.encodeBase64(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException("algorithm:SHA-256", e);
        }
    }
}
