/*
 * Registers a security provider named AndroidKeyStore whose KeyStore and RSA KeyPairGenerator
 * share the static PAIRS map. Generating a pair files it under the alias read from the parameter
 * spec, and the store reads keys, certificates and aliases from that same map. Both the provider
 * list and the map are global to the JVM, so install must run before the provider is looked up and
 * uninstall afterwards. The pairs are real 2048-bit RSA keys, so signatures made with them verify
 * against the stored public key.
 */
package jp.co.prilelor.ridsso.account;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PublicKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device's "AndroidKeyStore" provider, which the JVM under Robolectric lacks: RSA pairs generated
 * under the alias that the KeyGenParameterSpec names, kept in memory for the test.
 */
public final class DeviceKeyStore extends Provider {
    /**
     * Shared by Generator and Store, and read directly by tests. Being static, it outlives any
     * single provider instance until install or uninstall clears it.
     */
    static final Map<String, KeyPair> PAIRS = new HashMap<>();

    private DeviceKeyStore() {
        // The provider name must be AndroidKeyStore so that getInstance calls naming that provider
        // resolve here.
        super("AndroidKeyStore", "1.0", "test stand-in for the device key store");
        // Maps the JCA service names to the nested classes, which the framework instantiates by
        // reflection. That is why both classes are public with no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", Generator.class.getName());
    }

    /** Installs an empty key store. */
    public static void install() {
        // Security.addProvider skips a provider whose name is already installed, so the old
        // instance is removed before the new one is added.
        Security.removeProvider("AndroidKeyStore");
        PAIRS.clear();
        Security.addProvider(new DeviceKeyStore());
    }

    /** Takes the stand-in away again, so that later tests see the JVM as it was. */
    public static void uninstall() {
        Security.removeProvider("AndroidKeyStore");
        PAIRS.clear();
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private String alias;

        /**
         * The requested key size is ignored, because generateKeyPair makes 2048-bit keys in every
         * case.
         */
        @Override
        public void initialize(int keysize, SecureRandom random) {
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            try {
                // Calls getKeystoreAlias by reflection, so any spec with that method works, such
                // as KeyGenParameterSpec. A spec without the method is rejected with
                // IllegalArgumentException.
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // Names the JDK's SunRsaSign provider so the lookup cannot resolve back to this
                // provider. The new pair replaces any earlier pair under the same alias.
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(2048);
                KeyPair pair = generator.generateKeyPair();
                PAIRS.put(alias, pair);
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = PAIRS.get(alias);
            return pair == null ? null : pair.getPrivate();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyPair pair = PAIRS.get(alias);
            // Wraps only the stored public key, which is what getCertificate(alias).getPublicKey()
            // callers read. The encoding is empty and toString gives the alias.
            return pair == null ? null : new Certificate("X.509") {
                @Override
                public byte[] getEncoded() {
                    return new byte[0];
                }

                @Override
                public void verify(PublicKey key) {
                }

                @Override
                public void verify(PublicKey key, String sigProvider) {
                }

                @Override
                public String toString() {
                    return alias;
                }

                @Override
                public PublicKey getPublicKey() {
                    return pair.getPublic();
                }
            };
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return PAIRS.containsKey(alias);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            PAIRS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(PAIRS.keySet());
        }

        @Override
        public int engineSize() {
            return PAIRS.size();
        }

        /**
         * Needs no data to load, since entries exist only in PAIRS, so load(null) just readies the
         * KeyStore.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            // For an unknown alias this gives a one-element array holding null.
            return new Certificate[] {engineGetCertificate(alias)};
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Entries come only from the generator, and importing keys or certificates is refused.
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return PAIRS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }
    }
}
