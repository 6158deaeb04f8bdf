package com.ixtavio.cmn.mob.ads;

public class Size {
    public final int width;
    public final int height;

    public Size(int width0, int height0) {
        width = width0;
        height = height0;
    }

    public Size(int width0, int height0, int rotation) {
        if (rotation % 180 == 0) {
            width = width0;
            height = height0;
        } else {
            width = height0;
            height = width0;
        }
    }

    @Override
    public String toString() {
        return new StringBuilder(9).append(width).append("").append(height).toString();
    }
}
