package com.cache.http;

import android.net.http.HttpResponseCache;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the HTTP cache library (not served by any registry): hands on to the platform's
 * android.net.http.HttpResponseCache.
 */
public final class HttpCache {
    private static HttpCache installed;
    public final Delegate delegate;

    private HttpCache(HttpResponseCache cache) {
        delegate = new Delegate(new DiskCache(cache));
    }

    public static synchronized HttpCache install(File directory, long maxSize) throws IOException {
        installed = new HttpCache(HttpResponseCache.install(directory, maxSize));
        return installed;
    }

    /** The installed cache, or null when none is. */
    public static synchronized HttpCache getInstalled() {
        return installed;
    }

    public static final class Delegate {
        public final DiskCache diskCache;

        Delegate(DiskCache diskCache) {
            this.diskCache = diskCache;
        }
    }

    public static final class DiskCache {
        private final HttpResponseCache cache;

        DiskCache(HttpResponseCache cache) {
            this.cache = cache;
        }

        public void flush() throws IOException {
            cache.flush();
        }
    }
}
