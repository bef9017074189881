package com.google.android.gms.ads;

/**
 * Stand-in for Google Play Services' ad size (ad services are not rebuilt); a is the 320x50 dp
 * banner.
 */
public final class d_2 {
    public static final d_2 a = new d_2(320, 50);
    public final int width;
    public final int height;

    private d_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
