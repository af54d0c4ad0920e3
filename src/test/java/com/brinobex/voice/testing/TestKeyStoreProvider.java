/*
 * Registers a security provider named "AndroidKeyStore" whose KeyStore and AES KeyGenerator
 * services are the two nested classes. Both classes share one static map from alias to secret key.
 * The generator saves each key under the alias from its KeyGenParameterSpec. The key store reads,
 * lists and deletes entries in that same map, so a key generated earlier can be fetched by alias
 * later. install must run before anything looks up these services.
 */
package com.brinobex.voice.testing;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Test-only stand-in for Android's "AndroidKeyStore" provider, which Robolectric lacks: AES keys
 * that KeyGenerator makes under a KeyGenParameterSpec's alias are kept in memory for the JVM's
 * life, so MasterKeys.getOrCreate and EncryptedSharedPreferences (Tink's keystore master key) work.
 */
public final class TestKeyStoreProvider extends Provider {
    /**
     * Static, so every provider and KeyStore instance sees the same keys. ConcurrentHashMap
     * rejects null keys, so a null alias would throw here.
     */
    static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    public TestKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests");
        // The security framework instantiates these class names reflectively, so the nested
        // classes must stay public with no-argument constructors.
        put("KeyStore.AndroidKeyStore", MemoryKeyStore.class.getName());
        put("KeyGenerator.AES", AesKeyGenerator.class.getName());
    }

    /** Registers the provider once; call before the Application is created. */
    public static synchronized void install() {
        // Without this check, repeated calls would try to add the provider again. The synchronized
        // modifier keeps two threads from both passing the check.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new TestKeyStoreProvider());
        }
    }

    public static final class AesKeyGenerator extends KeyGeneratorSpi {
        private String alias;
        /**
         * Size is in bits. This default applies when no init call supplies one.
         */
        private int size = 256;

        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Any other parameter type throws ClassCastException.
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            // A spec key size of 128 gives a 16-byte key. An unset or non-positive size falls back
            // to 256 bits, which gives 32 bytes.
            size = spec.getKeySize() > 0 ? spec.getKeySize() : 256;
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            // Leaves the alias alone, so an alias from an earlier spec init still applies.
            size = keySize;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[size / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            if (alias != null) {
                // Replaces any key already stored under the same alias.
                KEYS.put(alias, key);
            }
            return key;
        }
    }

    public static final class MemoryKeyStore extends KeyStoreSpi {
        /**
         * The password is ignored, and an unknown alias yields null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * Reports the time of this call, not when the key was made.
         */
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        /**
         * Throws ClassCastException for keys that are not SecretKey.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, (SecretKey) key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Nothing is persisted, and loading leaves the shared map untouched, so keys survive new
         * KeyStore instances.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }
}
