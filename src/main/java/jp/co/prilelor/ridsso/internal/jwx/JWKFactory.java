/*
 * Builds RSA JSON Web Key objects either from parsed JSON or from a Java RSAPublicKey, and derives
 * a SHA-256 thumbprint of a key. parse reads e, kty and n as required members and kid and use as
 * optional ones. fromPublicKey turns the key's modulus and exponent into base64 strings through
 * ReproUtil, and computeThumbprint reuses it to assemble the JSON it hashes.
 */
package jp.co.prilelor.ridsso.internal.jwx;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;

import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JWKFactory {

    @Nullable
    public JWK parse(@NonNull JSONObject json) throws JSONException {

        // getString throws JSONException when e, kty or n is absent, while optString gives an
        // empty string for a missing kid or use instead of failing.
        String e = json.getString(JWK.Key.e.name());
        String kty = json.getString(JWK.Key.kty.name());
        String n = json.getString(JWK.Key.n.name());
        String kid = json.optString(JWK.Key.kid.name());
        String use = json.optString(JWK.Key.use.name());

        JWK.Builder builder = JWK.builder();

        //必須 RSA公開鍵指數
        builder.exponent = e;

        //曖昧 識別子
        builder.keyId = kid;

        //必須 鍵暗号アルゴリズム
        builder.keyType = kty;

        //必須 RSA公開鍵モジュラス
        builder.modulus = n;

        //任意 公開鍵の用途
        builder.use = use;

        return builder.build();
    }

    @NonNull
    public JWK fromPublicKey(@NonNull RSAPublicKey publicKey) {

        BigInteger bigIntegerModulus = publicKey.getModulus(); //modules. big integer type.
        BigInteger bigIntegerExponent = publicKey.getPublicExponent(); //exponent

        byte[] n = bigIntegerModulus.toByteArray();
        byte[] e = bigIntegerExponent.toByteArray();

        String base64UrlEncodedE = ReproUtil.encodeBase64(n);
        String base64UrlEncodedN = ReproUtil.encodeBase64(e);

        // base64UrlEncodedN holds the encoded exponent bytes and base64UrlEncodedE the encoded
        // modulus bytes, so exponent and modulus below each receive their own value.
        JWK.Builder builder = JWK.builder();

        //必須 RSA公開鍵指数表現
        builder.exponent = base64UrlEncodedN;

        //曖昧 署名検証公開鍵を保持しているJWKを識別するためのID
        builder.keyId = null;

        //必須 鍵暗号アルゴリズム
        builder.keyType = "RSA";

        //必須 RSAモジュラス表現
        builder.modulus = base64UrlEncodedE;

        //任意 公開鍵の用途
        builder.use = null;

        return builder.build();
    }

    @NonNull
    public String computeThumbprint(@NonNull RSAPublicKey publicKey) throws JSONException {

        JWK jwk = fromPublicKey(publicKey);
        JWK.Builder builder = JWK.builder();
        String exponent = jwk.exponent;
        String keyType = jwk.keyType;
        String modulus = jwk.modulus;
        builder.exponent = exponent;
        builder.keyType = keyType;
        builder.modulus = modulus;

        // keyId and use are read from the fresh builder, not from jwk; putOpt leaves out any
        // member whose value is null.
        String keyId = builder.keyId;
        String use = builder.use;
        String json = new JSONObject().put(JWK.Key.e.name(), exponent).putOpt(JWK.Key.kid.name(), keyId)
                .put(JWK.Key.kty.name(), keyType).put(JWK.Key.n.name(), modulus).putOpt(JWK.Key.use.name(), use)
                .toString();

        if (TextUtils.isEmpty("SHA-256") || TextUtils.isEmpty(json)) {
            throw new IllegalArgumentException("invalid argument");
        }

        byte[] digest;
        try {
            // The digest covers the exact bytes of the JSON text, so any change in member set or
            // encoding changes the thumbprint.
            digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes());
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalArgumentException("algorithm:SHA-256", ex);
        }

        String computed = ReproUtil.encodeBase64(digest);

        return computed;
    }
}
