/*
 * Pairs the RSA public key with the private key taken from one keystore entry, so RSOKeyRepository
 * can hand both back from a single call.
 */
package jp.co.prilelor.ridsso.internal.key;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.NonNull;

import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RSOKeyPair {
  @NonNull
  public RSAPublicKey publicKey;
  @NonNull
  public PrivateKey privateKey;

  public RSOKeyPair(@NonNull final RSAPublicKey publicKey, @NonNull final PrivateKey privateKey) {
    this.publicKey = publicKey;
    this.privateKey = privateKey;
  }
}
