/*
 * Sets up process-wide state at startup and on demand. onCreate installs the HTTP response cache,
 * getTypeface loads each font from assets once and caches it by name, and getTracker creates the
 * single Tracker on first use.
 */
package com.inmobi.tmi.ui;

import android.graphics.Typeface;

import com.cache.http.HttpCache;
import com.google.android.gms.analytics.Tracker;

import io.bridalix.ltbot.core.BotApplication;
import io.bridalix.ltbot.core.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * The application: installs the HTTP cache, and keeps the typefaces from assets/fonts and the
 * analytics tracker once loaded.
 */
public final class TmiApplication extends BotApplication {
    /**
     * Static and mutable, so any code in the package can switch ads off for the whole process.
     */
    static boolean adsEnabled = true;
    private static Tracker tracker;
    private final HashMap<String, Typeface> typefaces = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // A 10 MiB (10,485,760-byte) cache in an "http" folder under the app cache directory.
            // If installing it fails, the error is logged and the app runs without the cache.
            HttpCache.install(new File(getCacheDir(), "http"), 10 * 1024 * 1024);
        } catch (IOException e) {
            Logger.logThrowable("HTTP cache not installed", e);
        }
    }

    /**
     * The name is a file name under assets/fonts. The first call per name loads the font, and
     * later calls return the same Typeface instance.
     */
    public Typeface getTypeface(String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/" + name);
            typefaces.put(name, typeface);
        }
        return typeface;
    }

    /**
     * synchronized on the class, so threads calling this at the same time on first use still share
     * one Tracker.
     */
    static synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }
}
