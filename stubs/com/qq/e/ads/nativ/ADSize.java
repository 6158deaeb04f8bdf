// Stand-in for the GDT ad SDK's template ad size (outside SDK, com.qq.e.ads.nativ): width and height in dp; the stand-in's
// views fill what the app gives them.
package com.qq.e.ads.nativ;

public final class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
