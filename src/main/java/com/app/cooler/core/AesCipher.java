/*
 * Encrypts and decrypts byte arrays with AES under a 128-bit key derived from a string. deriveKey
 * seeds a SHA1PRNG instance with the string's bytes and lets KeyGenerator draw the key from it.
 * decrypt relies on that deterministic derivation to produce the same key that encrypt used. Every
 * call rebuilds the key, the key spec and the Cipher and overwrites the static fields, so one call
 * carries nothing over to the next.
 */
package com.app.cooler.core;

import android.annotation.SuppressLint;
import android.os.Build;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static byte[] key = null;
    private static Cipher encryptCipher = null;
    private static Cipher decryptCipher = null;
    private static SecretKeySpec keySpec = null;
    private static final int CRYPTO_PROVIDER_SDK = 17;

    public static byte[] encrypt(String keyInput, byte[] plaintext)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException,
                    BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // getBytes uses the platform default charset, so the derived key for non-ASCII strings
        // depends on that charset.
        key = deriveKey(keyInput.getBytes());
        return encryptBlock(key, plaintext);
    }

    public static byte[] decrypt(String keyInput, byte[] ciphertext)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException,
                    BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        key = deriveKey(keyInput.getBytes());
        return decryptBlock(key, ciphertext);
    }

    @SuppressLint({"TrulyRandom"})
    private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        SecureRandom secureRandom;
        // From API level 17 the Crypto provider is requested by name. getInstance throws
        // NoSuchProviderException where that provider is absent, and the exception propagates to
        // the caller.
        if (Build.VERSION.SDK_INT >= CRYPTO_PROVIDER_SDK) {
            secureRandom = SecureRandom.getInstance("SHA1PRNG",
                    "Crypto");
        } else {
            secureRandom = SecureRandom.getInstance("SHA1PRNG");
        }
        // Seeded PRNG yields the same key for the same input
        secureRandom.setSeed(seed);
        // A size of 128 gives a 16-byte key.
        keyGenerator.init(128, secureRandom);
        return keyGenerator.generateKey().getEncoded();
    }

    private static byte[] encryptBlock(byte[] raw, byte[] plaintext)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
                    IllegalBlockSizeException, NoSuchPaddingException {
        keySpec = new SecretKeySpec(raw, "AES");
        // Plain "AES" selects the provider's default mode and padding. decryptBlock asks for the
        // same string, so both directions match.
        encryptCipher = Cipher.getInstance("AES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec);
        return encryptCipher.doFinal(plaintext);
    }

    private static byte[] decryptBlock(byte[] raw, byte[] ciphertext)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
                    IllegalBlockSizeException, NoSuchPaddingException {
        keySpec = new SecretKeySpec(raw, "AES");
        decryptCipher = Cipher.getInstance("AES");
        decryptCipher.init(Cipher.DECRYPT_MODE, keySpec);
        // A wrong key string or altered ciphertext can surface here as BadPaddingException or
        // IllegalBlockSizeException, which are passed on to the caller.
        return decryptCipher.doFinal(ciphertext);
    }
}
