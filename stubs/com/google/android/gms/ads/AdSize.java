// Stand-in for com.google.android.gms.ads.AdSize (not the real Google Mobile Ads SDK).
package com.google.android.gms.ads;

public final class AdSize {
    /** Width that spans the container. */
    public static final int FULL_WIDTH = -1;

    private final int width;
    private final int height;

    /** Width and height in dp. */
    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
