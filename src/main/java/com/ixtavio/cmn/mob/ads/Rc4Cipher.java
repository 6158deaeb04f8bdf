/*
 * Implements the RC4 stream cipher: the key schedules a 256-entry permutation, and each output
 * byte is the input XORed with the next keystream byte, so one call both encrypts and decrypts.
 */
package com.ixtavio.cmn.mob.ads;

public final class Rc4Cipher {
    public static final String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static byte[] crypt(byte[] data, String key) {
        int i, j;

        int[] sBox = new int[256];
        char[] keyChars = new char[256];
        // The key must be non-empty, since i % keyLen divides by its length; it is repeated to
        // fill 256 slots.
        int keyLen = key.length();
        int dataLen = data.length;

        for (i = 0; i < 256; i++) {
            keyChars[i] = key.charAt(i % keyLen);
            sBox[i] = i;
        }

        j = 0;
        for (i = 0; i < 256; i++) {
            j = (j + sBox[i] + keyChars[i]) % 256;
            int temp = sBox[i];
            sBox[i] = sBox[j];
            sBox[j] = temp;
        }

        byte[] output = new byte[data.length];
        i = 0;
        j = 0;
        for (int k = 0; k < dataLen; k++) {
            i = (i + 1) % 256;
            j = (j + sBox[i]) % 256;
            int temp = sBox[i];
            sBox[i] = sBox[j];
            sBox[j] = temp;
            int sBoxIndex = (sBox[i] + sBox[j]) % 256;
            output[k] = (byte) (data[k] ^ sBox[sBoxIndex]);
        }
        return output;
    }
}
