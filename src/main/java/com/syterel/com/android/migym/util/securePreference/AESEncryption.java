package com.syterel.com.android.migym.util.securePreference;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the auth token. The stored membership data is keyed by the encrypted token,
 * so the same token must always give the same text: the key is the SHA-256 hash of the app's
 * package name and the IV is fixed.
 */
public class AESEncryption {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * @param context   context whose package name gives the key
     * @param plainText text to encrypt; null gives null
     * @return the encrypted text, Base64 without line breaks
     */
    public static String encrypt(Context context, String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            // SHA-256 gives 32 bytes, so the key is AES-256. The key follows the package name, so
            // an app with another package name encrypts differently.
            byte[] key = MessageDigest.getInstance("SHA-256")
                    .digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The 16-byte IV is the AES block size. Keeping it fixed makes the same text always
            // give the same output.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP leaves out line breaks, so the text can be used as a lookup key.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // AES, CBC and SHA-256 are present on every device.
            throw new IllegalStateException(e);
        }
    }
}
