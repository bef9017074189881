package com.google.android.gms.ads.a;

/**
 * Stand-in for Google Play Services' ad request builder (ad services are not rebuilt): a() builds
 * the request that e.a takes.
 */
public final class d {
    public Request a() {
        return new Request();
    }

    public static final class Request {
        private Request() {
        }
    }
}
