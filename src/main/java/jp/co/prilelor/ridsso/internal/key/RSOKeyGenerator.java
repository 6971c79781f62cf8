/*
 * Creates a 2048-bit RSA key pair inside the Android keystore under the alias "ridssokeypair",
 * which RSOKeyRepository later reads back by the same alias. The spec depends on the platform
 * level: KeyGenParameterSpec from Android M onward, otherwise the older KeyPairGeneratorSpec,
 * which needs the held Context.
 */
package jp.co.prilelor.ridsso.internal.key;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RSOKeyGenerator {
  @NonNull
  public Context context;

  public RSOKeyGenerator(@NonNull final Context context) {
    this.context = context;
  }

  public void generateKeyPair() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
    final KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
    final Calendar startDate = Calendar.getInstance();
    // The validity window opens at time zero, so any current clock time falls after the start, and
    // closes 100 years after the current time.
    startDate.setTimeInMillis(0);
    final Calendar endDate = Calendar.getInstance();
    endDate.add(Calendar.YEAR, 100);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // On M and later the key is limited to signing with SHA-256 and PKCS#1 padding and to
      // decrypting with OAEP padding; its self-signed certificate gets serial number 1.
      kpg.initialize(new KeyGenParameterSpec.Builder("ridssokeypair", KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_DECRYPT)
          .setKeySize(2048)
          .setDigests(KeyProperties.DIGEST_SHA256)
          .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
          .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
          .setCertificateSerialNumber(BigInteger.ONE)
          .setKeyValidityStart(startDate.getTime())
          .setKeyValidityEnd(endDate.getTime())
          .build());
    } else {
      // The older builder has no purpose or padding settings, but needs an X.500 subject, here
      // built from the alias.
      kpg.initialize(new KeyPairGeneratorSpec.Builder(context)
          .setAlias("ridssokeypair")
          .setKeySize(2048)
          .setSubject(new X500Principal("CN=" + "ridssokeypair"))
          .setSerialNumber(BigInteger.ONE)
          .setStartDate(startDate.getTime())
          .setEndDate(endDate.getTime())
          .build());
    }
    // The returned pair is dropped because the keystore keeps the entry; callers fetch it through
    // RSOKeyRepository.
    kpg.generateKeyPair();
  }
}
