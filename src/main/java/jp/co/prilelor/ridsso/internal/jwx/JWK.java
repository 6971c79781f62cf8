/*
 * Holds an RSA public key as five strings. A Builder collects them, the package-private
 * constructor copies them into final fields, and toJson writes them under the names of the Key
 * enum.
 */
package jp.co.prilelor.ridsso.internal.jwx;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON Web Key (RFC 7517) of an RSA public key.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JWK {

    /**
     * The JSON member names.
     */
    public enum Key {
        /**
         * Each constant's name() is the JSON member name, so renaming a constant changes the JSON
         * that toJson writes.
         */
        e,
        kid,
        kty,
        n,
        use
    }

    public static class Builder {
        public String exponent;
        public String keyId;
        public String keyType;
        public String modulus;
        public String use;

        /**
         * Checks no field, so a key whose exponent, type or modulus is null can still be built
         * despite the NonNull marks.
         */
        @NonNull
        public JWK build() {
            return new JWK(this);
        }
    }

    /**
     * base64url of the public exponent.
     */
    @NonNull
    public final String exponent;

    @Nullable
    public final String keyId;

    /**
     * The key type, "RSA".
     */
    @NonNull
    public final String keyType;

    /**
     * base64url of the modulus.
     */
    @NonNull
    public final String modulus;

    @Nullable
    public final String use;

    JWK(@NonNull Builder builder) {
        this.exponent = builder.exponent;
        this.keyId = builder.keyId;
        this.keyType = builder.keyType;
        this.modulus = builder.modulus;
        this.use = builder.use;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The key as JSON; members without a value are left out.
     */
    @NonNull
    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .putOpt(Key.e.name(), exponent)
                .putOpt(Key.kid.name(), keyId)
                .putOpt(Key.kty.name(), keyType)
                .putOpt(Key.n.name(), modulus)
                .putOpt(Key.use.name(), use);
    }

    @Override
    public String toString() {
        // Prints every field, including the whole modulus.
        return super.toString() + " [ e:" + exponent + " , kid:" + keyId + " , kty:" + keyType + " , n:" + modulus
                + " , use:" + use + " ]";
    }
}
