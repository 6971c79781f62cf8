/*
 * Reads and removes the keystore entry that RSOKeyGenerator creates. loadKeyStore must run first;
 * until it does, every other method throws IllegalStateException. getKeyPair caches the pair it
 * builds in keyPair, and deleteKeyPair clears that cache along with the entry.
 */
package jp.co.prilelor.ridsso.internal.key;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RSOKeyRepository {

  @Nullable
  public KeyStore keyStore;
  @Nullable
  public RSOKeyPair keyPair;

  @SuppressWarnings("unused")
  public void deleteKeyPair() throws KeyStoreException {
    if (keyStore == null) {
      throw new IllegalStateException("repository is not initialized.");
    }

    keyStore.deleteEntry("ridssokeypair");
    // Clearing the cache stops getKeyPair from returning a pair whose entry is gone.
    this.keyPair = null;
  }

  @SuppressWarnings("unused")
  public boolean hasKeyPair() throws KeyStoreException {
    if (keyStore == null) {
      throw new IllegalStateException("repository is not initialized.");
    }

    return keyStore.containsAlias("ridssokeypair");
  }

  @SuppressWarnings("unused")
  @Nullable
  public RSOKeyPair getKeyPair() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
    if (keyStore == null) {
      throw new IllegalStateException("repository is not initialized.");
    }

    // Once cached, the pair is returned without asking the keystore again.
    if (this.keyPair != null) {
      return this.keyPair;
    }

    // Returns null rather than throwing when no entry exists, for example before generateKeyPair
    // has run.
    if (!hasKeyPair()) {
      return null;
    }

    // The public key comes from the entry's certificate, and the cast relies on the entry holding
    // an RSA key.
    final RSAPublicKey publicKey = (RSAPublicKey) keyStore.getCertificate("ridssokeypair").getPublicKey();
    // Android keystore entries have no password, so null is passed.
    final PrivateKey privateKey = (PrivateKey) keyStore.getKey("ridssokeypair", null);
    this.keyPair = new RSOKeyPair(publicKey, privateKey);

    return this.keyPair;
  }

  @SuppressWarnings("unused")
  public void loadKeyStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
    keyStore = KeyStore.getInstance("AndroidKeyStore");
    // Loading with a null parameter opens the platform keystore; nothing else in this class works
    // before this call.
    keyStore.load(null);
  }
}
