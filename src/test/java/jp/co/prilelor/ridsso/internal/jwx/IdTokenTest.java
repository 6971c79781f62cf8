/*
 * Signs an id token with a freshly generated RSA key through JWTFactory, rebuilds it as if parsed
 * from text, and checks it with JWTValidator. The untouched token must pass both the signature and
 * the payload checks. A payload built for a different nonce must fail the signature check, and
 * validating against the other nonce must report the nonce as the only payload error.
 */
package jp.co.prilelor.ridsso.internal.jwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An id token as the SSO library receives it: its signature and claims checked against the issuer's key. */
@RunWith(RobolectricTestRunner.class)
public class IdTokenTest {

    @Test
    public void aSignedTokenVerifiesAndATamperedOneDoesNot() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keys.getPublic();
        JWTFactory factory = new JWTFactory();
        JWTValidator validator = new JWTValidator();

        // The token is signed and then rebuilt from its JSON, in the form a receiving party would
        // hold it.
        JWT token = received(factory.sign(factory.createHeader(),
                factory.createPayload(publicKey, Collections.singletonList("member"), "client", "issuer", "n-1"),
                keys.getPrivate()));
        JWK jwk = factory.jwkFactory.fromPublicKey(publicKey);
        assertTrue(validator.verifySignature(token, jwk));
        assertTrue(validator.validatePayload(token.payLoad, "client", "issuer", "n-1").isEmpty());

        // Keeps the original header and signature but swaps in a payload made with nonce n-2, so
        // the signature no longer matches the payload text.
        JWT.Builder tampered = new JWT.Builder();
        tampered.header = token.header;
        JWT.PayLoad other = factory.createPayload(publicKey, null, "client", "issuer", "n-2");
        tampered.payLoad = new JWT.PayLoad(builderOf(other), other.toJson().toString());
        assertFalse(validator.verifySignature(tampered.build(token.signature), jwk));

        Map<JWT.PayLoad.Key, String> errors = validator.validatePayload(token.payLoad, "client", "issuer", "n-2");
        // Only the nonce differs from the expected values, so the error map has exactly that one
        // key.
        assertEquals(Collections.singleton(JWT.PayLoad.Key.nonce), errors.keySet());
    }

    /** The token as parsed from its text: header and payload keep the JSON they were read from. */
    private static JWT received(JWT signed) throws Exception {
        // Copies the header fields and pairs them with the JSON text of the signed header.
        JWT.Header.Builder header = new JWT.Header.Builder();
        header.alg = signed.header.alg;
        header.kid = signed.header.kid;
        header.typ = signed.header.typ;
        JWT.Builder builder = new JWT.Builder();
        builder.header = new JWT.Header(header, signed.header.toJson().toString());
        builder.payLoad = new JWT.PayLoad(builderOf(signed.payLoad), signed.payLoad.toJson().toString());
        return builder.build(signed.signature);
    }

    /**
     * Copies only the claim fields the builder carries, and the caller supplies the JSON text
     * separately.
     */
    private static JWT.PayLoad.Builder builderOf(JWT.PayLoad payLoad) {
        JWT.PayLoad.Builder builder = new JWT.PayLoad.Builder();
        builder.audience = payLoad.audience;
        builder.issuer = payLoad.issuer;
        builder.nonce = payLoad.nonce;
        builder.iat = payLoad.iat;
        builder.expire = payLoad.expire;
        return builder;
    }
}
