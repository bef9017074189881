package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play Services' availability check (Play Services are not rebuilt): the
 * stand-in services are always available.
 */
public final class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    /** 0 means available. */
    public static int a(Context ctx) {
        return 0;
    }
}
