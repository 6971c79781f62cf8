/*
 * Creates and signs RS256 JSON Web Tokens with an RSA key pair. createHeader and createPayload
 * build the two parts, and the payload ties the token to the public key through its thumbprint and
 * JWK. sign joins the base64 forms of their JSON with a dot, signs those bytes with SHA256withRSA
 * under the private key, and stores the base64 signature alongside the header and payload.
 */
package jp.co.prilelor.ridsso.internal.jwx;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.util.List;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

import org.json.JSONException;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JWTFactory {

    @NonNull
    public final JWKFactory jwkFactory = new JWKFactory();

    @NonNull
    public JWT sign(@NonNull JWT.Header header, @NonNull JWT.PayLoad payLoad, @NonNull PrivateKey privateKey) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, JSONException {

        // The signing input is encoded header JSON + "." + encoded payload JSON;
        // JWTValidator.verifySignature rebuilds this string from the stored JSON, so both
        // encodings must match byte for byte.
        String headerString = ReproUtil.encodeBase64String(header.toJson().toString());
        String payloadString = ReproUtil.encodeBase64String(payLoad.toJson().toString());
        String jwsString = headerString + "." + payloadString;
        byte[] jwsBytes = jwsString.getBytes();

        if (TextUtils.isEmpty("SHA256withRSA") || privateKey == null || jwsBytes == null) {
            throw new IllegalArgumentException("invalid argument");
        }

        // SHA256withRSA is the JCA name for the RS256 algorithm that createHeader writes into alg.
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(privateKey);
        signature.update(jwsBytes);
        String encodedSignature = ReproUtil.encodeBase64(signature.sign());

        JWT.Builder builder = new JWT.Builder();

        builder.header = header;
        builder.payLoad = payLoad;

        return builder.build(encodedSignature);
    }

    @NonNull
    public JWT.Header createHeader() throws JSONException {

        String alg = "RS256";

        JWT.Header.Builder headerBuilder = new JWT.Header.Builder();

        //アルゴリズム
        headerBuilder.alg = alg;

        //利用鍵キーID
        headerBuilder.kid = null;

        //Token Type
        headerBuilder.typ = "JWT";

        return new JWT.Header(headerBuilder, null);
    }

    @NonNull
    public JWT.PayLoad createPayload(@NonNull RSAPublicKey jwtPublicKey, @Nullable List<String> roles, @NonNull String audience, @NonNull String issuer, @NonNull String nonce) throws JSONException {

        String attestKeyDigest = jwkFactory.computeThumbprint(jwtPublicKey);

        JWK jwk = jwkFactory.fromPublicKey(jwtPublicKey);

        //トークンを発行する時刻
        long currentTimeStamp = System.currentTimeMillis() / 1000L; //精度は秒単位でよい。
        // Expiry is 1800 seconds (30 minutes) after issue, so with iat 1000 the token expires at
        // 2800.
        long expire = currentTimeStamp + 1800L;

        // Build.FINGERPRINT identifies the device's OS build and goes into the payload as
        // termInfo.
        String signId = android.os.Build.FINGERPRINT;

        JWT.PayLoad.Builder payLoadBuilder = new JWT.PayLoad.Builder();
        // A null roles list leaves the builder's roles collection as it was constructed.
        if (roles != null) {
            payLoadBuilder.roles.addAll(roles);
        }
        payLoadBuilder.audience = audience;
        payLoadBuilder.issuer = issuer;
        payLoadBuilder.expire = expire;
        payLoadBuilder.iat = currentTimeStamp;
        payLoadBuilder.nonce = nonce;

        //独自
        payLoadBuilder.subject = attestKeyDigest;
        payLoadBuilder.subJwk = jwk;

        //Android独自
        payLoadBuilder.termInfo = signId;

        return new JWT.PayLoad(payLoadBuilder, null);
    }
}
