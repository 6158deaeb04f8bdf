/*
 * Queries the GL maximum texture size once, at class load, and stores it as a square Size of at
 * least 2048.
 */
package com.ixtavio.cmn.mob.ads;

import android.opengl.GLES10;

public final class TextureSizeHolder {

    public static Size maxTextureSize;

    static {
        int[] res = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, res, 0);
        // If the query writes nothing, res[0] keeps its initial 0, so the size becomes 2048.
        int size = Math.max(res[0], 2048);
        maxTextureSize = new Size(size, size);
    }
}
