/*
 * Handles key-management token types selected by the int given to the constructor. Type 0 rotates
 * the keystore key pair. It deletes the pair, generates a new one if none remains and confirms the
 * new pair can be read; success is an empty bundle. Type 1 is rejected with error 6, and any other
 * value returns baseAuthenticatorVersionInt 31.
 */
package auth.ridsso;

import android.content.Context;
import android.os.Bundle;



import jp.co.prilelor.ridsso.internal.key.RSOKeyGenerator;
import jp.co.prilelor.ridsso.internal.key.RSOKeyPair;
import jp.co.prilelor.ridsso.internal.key.RSOKeyRepository;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

public final class KeyManagementAuthenticator extends BaseAuthenticator implements AuthTask {
    public final int authTokenType;

    public KeyManagementAuthenticator(Context context, int i) {
        super(context);
        this.authTokenType = i;
    }

    @Override
    public final Bundle execute() {
        switch (authTokenType) {
            case 0:

                Bundle result = new Bundle();
                RSOKeyRepository tokenStore = new RSOKeyRepository();
                try {
                    tokenStore.loadKeyStore();
                    // Deletion follows loading directly; a failure in either gives error 7 before
                    // anything is generated.
                    tokenStore.deleteKeyPair();
                } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
                    putError(7, "[Authenticator] [GetAuthToken] Can not delete Key error.", result);
                    return result;
                }
                boolean containsKey;
                try {
                    // Checked after deletion, so generation runs only when the pair is really
                    // gone; a pair that survives is reused.
                    containsKey = tokenStore.hasKeyPair();
                } catch (IllegalStateException | KeyStoreException e2) {
                    putError(7, "[Authenticator] [GetAuthToken] exist Key.", result);
                    return result;
                }
                if (!containsKey) {
                    try {
                        new RSOKeyGenerator(context).generateKeyPair();
                    } catch (NoSuchProviderException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e3) {
                        putError(7, "[Authenticator] [GetAuthToken] generator.generate() error.", result);
                        return result;
                    }
                }
                try {
                    // Reads the pair back to confirm it exists; a non-null pair returns a bundle
                    // with no entries, which marks success.
                    RSOKeyPair keyPair = tokenStore.getKeyPair();
                    if (keyPair != null) {
                        return result;
                    }
                    putError(7, "[Authenticator] [GetAuthToken] Can not generate Key.", result);
                    return result;
                } catch (IllegalStateException | UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException e4) {
                    putError(7, "[Authenticator] [GetAuthToken] repository.getKeyPair() error.", result);
                    return result;
                }


            case 1:

                Bundle result2 = new Bundle();
                // Reported as error 6, unlike the 7 used for every failure of type 0.
                putError(6, "unknown authTokenType.", result2);
                return result2;


            default:

                Bundle result3 = new Bundle();
                // Any type other than 0 or 1, such as 2 or -1, answers with version 31.
                result3.putInt("baseAuthenticatorVersionInt", 31);
                return result3;
        }
    }
}
