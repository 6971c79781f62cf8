/*
 * Builds self-issued ID token claims from an RSA public key and signs them into a SignedIdToken.
 * createClaims derives the subject and its key from the public key, then stamps issue and expiry
 * times and the device build fingerprint. sign base64url-encodes the header JSON and the claims
 * JSON and joins them with a dot. It signs those bytes with SHA256withRSA under the private key
 * and passes header, claims and the encoded signature to AccountHelper.
 */
package app.auth.jwt;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.List;

import app.account.AccountHelper;
import app.account.ResultCallback;
import app.base.PushNotificationUtils;
import app.session.SessionHolder;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppUrlUtil;

/**
 * ID Token Signer
 */
public final class IdTokenSigner {
    public final ResultCallback keyFactory;

    public IdTokenSigner() {
        super();
        keyFactory = new ResultCallback(0);
    }

    public final IdTokenClaims createClaims(
            RSAPublicKey publicKey, List authMethods, String audience, String nonce)
            throws JSONException {
        String subject = ResultCallback.thumbprint(publicKey);
        JsonWebKey subjectJwk = ResultCallback.toJsonWebKey(publicKey);
        // Times are whole seconds since the epoch, and expiry is 1800 seconds (30 minutes) later.
        // For example, issuedAt 1000 gives expiration 2800.
        long issuedAt = System.currentTimeMillis() / 1000L;
        long expiration = issuedAt + 1800L;
        String terminfo = Build.FINGERPRINT;

        IdTokenClaimsBuilder builder = new IdTokenClaimsBuilder();
        builder.authMethods = new ArrayList<>();
        // authTime stays -1, so the payload carries no auth_time. A null authMethods also leaves
        // amr out.
        builder.authTime = -1L;
        builder.expiration = -1L;
        builder.issuedAt = -1L;
        if (authMethods != null) {
            builder.authMethods.addAll(authMethods);
        }
        builder.audience = audience;
        builder.expiration = expiration;
        builder.issuedAt = issuedAt;
        builder.issuer = "https://self-issued.me";
        builder.nonce = nonce;
        builder.subject = subject;
        builder.subjectJwk = subjectJwk;
        builder.terminfo = terminfo;
        // A null payload hash makes IdTokenClaims compute the hash from these claims.
        return new IdTokenClaims(builder, null);
    }

    public static SignedIdToken sign(SessionHolder header, IdTokenClaims claims, PrivateKey key)
            throws InvalidKeyException,
            NoSuchAlgorithmException,
            SignatureException,
            JSONException {
        JSONObject headerJson = header.buildHeader();
        JSONObject payloadJson = claims.toJson();
        String headerStr = AppUrlUtil.base64UrlEncode(headerJson.toString());
        String payload = AppUrlUtil.base64UrlEncode(payloadJson.toString());
        byte[] signingInput = (headerStr + "." + payload).getBytes();
        byte[] signature = signingInput;
        String algorithm = "SHA256withRSA";
        if (TextUtils.isEmpty(algorithm) || key == null || signature == null) {
            throw new IllegalArgumentException("invalid argument");
        }

        Signature signer = Signature.getInstance(algorithm);
        signer.initSign(key);
        signer.update(signature);
        byte[] signedBytes = signer.sign();
        // Flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING, giving the unpadded base64url form
        // used for the other two token parts.
        String encodedSignature = Base64.encodeToString(signedBytes, 11);
        AccountHelper holder = new AccountHelper((PushNotificationUtils) null);

        // SignedIdToken's constructor reads header and claims from holder and delegate, which is
        // why both are filled before createIdToken.
        holder.holder = header;
        holder.delegate = claims;
        return holder.createIdToken(encodedSignature);
    }

}
