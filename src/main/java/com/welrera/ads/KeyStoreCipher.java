/*
 * Decrypts Base64 AES-GCM data with a secret key held in the Android KeyStore under a caller-given
 * alias. decrypt asks getOrCreateKey for the key. getOrCreateKey loads the KeyStore and calls
 * generateKey when the alias has no entry. Each method catches its exceptions and signals failure
 * by returning null.
 */
package com.welrera.ads;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Android KeyStore AES/GCM 加解密工具。
 */
public class KeyStoreCipher {

    /**
     * 从 KeyStore 获取或生成 AES-GCM 密钥。
     */
    public static SecretKey getOrCreateKey(String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore must be loaded, here with no parameters, before its entries can
            // be read.
            keyStore.load(null);

            SecretKey key;
            KeyStore.Entry entry = keyStore.getEntry(alias, null);
            // An entry that is not a SecretKeyEntry makes the cast throw, and the catch then turns
            // that into a null return.
            key = (entry != null) ? ((KeyStore.SecretKeyEntry) entry).getSecretKey() : null;

            return key != null ? key : generateKey(alias);
        } catch (Exception e) {
            String msg = e.getMessage();
            if (msg == null) {
                msg = e.getLocalizedMessage();
            }
        }
        return null;
    }

    /**
     * AES/GCM/NoPadding 解密。
     */
    public static byte[] decrypt(String alias, String b64Cipher, String b64Iv) {
        byte[] result = null;
        try {
            // Both inputs are decoded with NO_WRAP, and malformed Base64 throws, so decrypt
            // returns null.
            byte[] cipherBytes = Base64.decode(b64Cipher, Base64.NO_WRAP);
            byte[] iv = Base64.decode(b64Iv, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // 128 is the GCM authentication tag length in bits, and the IV must be the one used
            // when the data was encrypted.
            GCMParameterSpec spec = new GCMParameterSpec(128, iv);
            SecretKey key = getOrCreateKey(alias);
            // Without a key the cipher is never initialised, so the caller gets null instead of an
            // exception.
            if (key == null) {
                return null;
            }
            cipher.init(Cipher.DECRYPT_MODE, key, spec);
            // doFinal also verifies the GCM tag, so tampered data or a different key throws here
            // and result stays null.
            result = cipher.doFinal(cipherBytes);
        } catch (Exception e) {
            String msg = e.getMessage();
            if (msg == null) {
                msg = e.getLocalizedMessage();
            }
        } catch (InstantiationError err) {
        }
        return result;
    }

    /**
     * 生成 AES-GCM 密钥并存储到 AndroidKeyStore。
     */
    public static SecretKey generateKey(String alias) {
        SecretKey key = null;
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // The key is restricted to encrypt and decrypt with GCM and no padding, matching the
            // transformation requested in decrypt.
            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
                    alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes("GCM")
                    .setEncryptionPaddings("NoPadding")
                    .build();
            keyGen.init(spec);
            key = keyGen.generateKey();
        } catch (Exception e) {
            String msg = e.getMessage();
            if (msg == null) {
                msg = e.getLocalizedMessage();
            }
        }
        return key;
    }
}
