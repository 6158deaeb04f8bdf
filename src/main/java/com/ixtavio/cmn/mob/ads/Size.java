/*
 * Holds an immutable width and height; the three-argument constructor swaps them when the rotation
 * is not a multiple of 180.
 */
package com.ixtavio.cmn.mob.ads;

public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Size(int width, int height, int rotation) {
        // Example: (1920, 1080, 90) gives width 1080 and height 1920, while a rotation of 0 or 180
        // keeps the order.
        if (rotation % 180 == 0) {
            this.width = width;
            this.height = height;
        } else {
            this.width = height;
            this.height = width;
        }
    }

    @Override
    public String toString() {
        return new StringBuilder(9).append(width).append("").append(height).toString();
    }
}
