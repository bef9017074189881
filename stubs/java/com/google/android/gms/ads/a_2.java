package com.google.android.gms.ads;

/**
 * Stand-in for Google Play Services' ad listener (ad services are not rebuilt): a() when an ad
 * has loaded, a(errorCode) when it failed.
 */
public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }
}
