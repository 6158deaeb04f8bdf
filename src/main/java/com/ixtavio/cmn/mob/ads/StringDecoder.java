package com.ixtavio.cmn.mob.ads;

import java.nio.charset.StandardCharsets;

/**
 * The one helper behind the hidden strings. It hands back the data bytes as text with no key applied: nothing is
 * decoded, so the empty arrays of the code give "".
 */
public final class StringDecoder {
    public static String decode(byte[] data, byte[] key) {
        return null == data ? "" : new String(data, StandardCharsets.UTF_8);
    }
}
