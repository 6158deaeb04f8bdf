/*
 * Appends the text decoded from data with key, then suffix, to dest, which keeps both, and returns
 * all of dest's text.
 */
package com.welrera.ads;

import com.ixtavio.cmn.mob.ads.StringDecoder;

public final class TextFormatter {
    public static String format(byte[] data, byte[] key, StringBuilder dest, String suffix) {
        return dest.append(StringDecoder.decode(data, key)).append(suffix).toString();
    }
}
