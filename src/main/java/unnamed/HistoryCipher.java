/*
 * Encrypts and decrypts strings into a versioned text envelope using AES-GCM with a 256-bit key
 * held in the Android Keystore. encrypt and decrypt each take the class-wide lock and call
 * getOrCreateKey, which returns the key stored under keystoreAlias or generates it on first use. A
 * fixed AAD string is fed to every cipher, so an envelope decrypts only with the same key and AAD;
 * a different key, different AAD or any altered byte makes doFinal fail the GCM tag check.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES-GCM cipher for history records, keyed from the Android Keystore.
 * Envelope: "v1" + ':' + base64(iv) + ':' + base64(ciphertext+tag).
 */
public final class HistoryCipher {
    /**
     * Being static, the lock is shared by every instance, so two instances cannot generate the key
     * at the same time.
     */
    public static final Object LOCK = new Object(); // Serialises key creation and each cipher use.
    /**
     * These bytes are authenticated but not encrypted; changing the AAD string makes every
     * existing envelope fail to decrypt.
     */
    public static final byte[] AAD_BYTES;
    private static final String AAD = "com.example.worldvoicetranslate:history:v1";
    private static final String AES_GCM_TRANSFORMATION = "AES/GCM/NoPadding";
    private static final String ENVELOPE_VERSION = "v1";
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    private static final String KEY_ALGORITHM = "AES";
    private static final int KEY_PURPOSES = KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT;
    private static final String ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_NONE;
    private static final String BLOCK_MODE_GCM = KeyProperties.BLOCK_MODE_GCM;
    /**
     * A 128-bit tag adds 16 bytes to each ciphertext, which is why decrypt rejects anything
     * shorter.
     */
    private static final int GCM_TAG_BITS = 128;
    /**
     * Given in bytes and multiplied by 8 in the key spec, giving a 256-bit AES key.
     */
    private static final int KEY_BYTES = 32;

    public final String keystoreAlias;

    static {
        AAD_BYTES = AAD.getBytes(Charsets.UTF_8);
    }

    public HistoryCipher() {
        // Records are tied to this alias: under a different alias getOrCreateKey would generate a
        // new key and envelopes written earlier would no longer decrypt.
        keystoreAlias = "world_voice_translate_history_aes_v1";
    }

    /** Decrypt and verify the envelope and AEAD tag. */
    public final String decrypt(String envelope) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        synchronized (LOCK) {
            // The envelope must split into exactly three parts with the version tag first;
            // anything else is refused before any cryptography runs.
            List parts = TextUtil.split(envelope, new char[]{':'}, 2);
            if (parts.size() != 3 || !ArrayUtils.equalsNullSafe(parts.get(0), ENVELOPE_VERSION)) {
                throw new IllegalArgumentException("Unknown history envelope");
            }
            byte[] iv = Base64.decode((String) parts.get(1), Base64.NO_WRAP);
            byte[] encrypted = Base64.decode((String) parts.get(2), Base64.NO_WRAP);
            // Requires a 12-byte IV and at least the 16-byte tag, so an envelope for an empty
            // plaintext, which holds only the tag, still passes.
            if (iv.length != 12 || encrypted.length < 16) {
                throw new IllegalArgumentException("Invalid history envelope");
            }
            Cipher cipher = Cipher.getInstance(AES_GCM_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), new GCMParameterSpec(GCM_TAG_BITS, iv));
            // The AAD must be supplied before doFinal and must match what encrypt authenticated.
            cipher.updateAAD(AAD_BYTES);
            // doFinal verifies the tag before returning plaintext; a mismatch throws
            // AEADBadTagException, a subtype of BadPaddingException.
            return new String(cipher.doFinal(encrypted), Charsets.UTF_8);
        }
    }

    /** Encrypt with one fresh cipher-generated IV per record. */
    public final String encrypt(String value) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        synchronized (LOCK) {
            String[] parts = new String[3];
            parts[0] = ENVELOPE_VERSION;
            Cipher cipher = Cipher.getInstance(AES_GCM_TRANSFORMATION);
            // No IV is passed here; because the key spec requires randomized encryption, the
            // cipher generates a fresh IV, which is read back with getIV after doFinal.
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey());
            cipher.updateAAD(AAD_BYTES);
            byte[] encrypted = cipher.doFinal(value.getBytes(Charsets.UTF_8));
            parts[1] = Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP);
            parts[2] = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            // Encrypting "hi" gives 2 plaintext bytes plus the 16-byte tag, 18 bytes that encode
            // to 24 Base64 characters; the 12-byte IV encodes to 16, so the result is "v1:" then
            // 16 characters, ':' and 24 characters.
            return ListOps.joinToString(Arithmetic.listOf(parts), ":", null, 62);
        }
    }

    public final SecretKey getOrCreateKey() throws IOException, InvalidAlgorithmParameterException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException,
            CertificateException {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
        // The Android Keystore must be loaded, with a null parameter, before any lookup.
        keyStore.load(null);
        Key existing = keyStore.getKey(keystoreAlias, null);
        // Anything at the alias that is not a SecretKey, including no entry at all, leads to
        // generating a new key.
        if (existing instanceof SecretKey) {
            return (SecretKey) existing;
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM, ANDROID_KEYSTORE);
        // Restricts the key to encrypt and decrypt in GCM without padding, and requires randomized
        // encryption so callers cannot supply their own IV when encrypting.
        keyGenerator.init(
            new KeyGenParameterSpec.Builder(keystoreAlias, KEY_PURPOSES)
                .setBlockModes(BLOCK_MODE_GCM)
                .setEncryptionPaddings(ENCRYPTION_PADDING)
                .setKeySize(KEY_BYTES * 8)
                .setRandomizedEncryptionRequired(true)
                .build()
        );
        return keyGenerator.generateKey();
    }
}
