/*
 * Holds the string members of one JSON Web Key taken from an AboutAppButtons value and writes them
 * back out as a JWK JSON object.
 */
package app.auth.jwt;

import app.session.AboutAppButtons;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON Web Key
 */

public final class JsonWebKey {
    public final String exponent;
    public final String keyId;
    public final String keyType;
    public final String modulus;
    public final String keyUse;


    /**
     * Each value is cast to String, so a value of another type throws ClassCastException here.
     */
    public JsonWebKey(AboutAppButtons values) {
        this.exponent = (String) values.exponent;
        this.keyId = (String) values.keyId;
        this.keyType = (String) values.keyType;
        this.modulus = (String) values.modulus;
        this.keyUse = (String) values.keyUse;
    }

    @Override
    public String toString() {
        return new StringBuilder(super.toString())
                .append(" [e:").append(exponent)
                .append(", kid:").append(keyId)
                .append(", kty:").append(keyType)
                .append(", n:").append(modulus)
                .append(", use:").append(keyUse)
                .append("] ")
                .toString();
    }

    /**
     * kid and use go through putOpt and are left out when null, while e, kty and n are set with
     * put.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("e", exponent)
                .putOpt("kid", keyId)
                .put("kty", keyType)
                .put("n", modulus)
                .putOpt("use", keyUse);
        return json;
    }
}
