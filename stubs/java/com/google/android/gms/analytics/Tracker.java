package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Google Analytics' tracker (analytics are not rebuilt, and nothing is sent): each
 * hit is written to the log, tag "Tracker", with the fields set on the tracker.
 */
public class Tracker {
    private final Map<String, String> fields = new TreeMap<>();

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new TreeMap<>(fields);
        all.putAll(hit);
        Log.i("Tracker", "hit " + all);
    }
}
