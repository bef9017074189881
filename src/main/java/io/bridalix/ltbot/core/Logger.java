/*
 * Writes debug messages to the Android log while the shared static level is DEBUG. Each instance
 * tags its messages with the prefix plus a short class name fixed at construction. The static
 * logThrowable instead builds a tag from the prefix and the file and line of a frame read from the
 * current stack trace.
 */
package io.bridalix.ltbot.core;

import android.util.Log;

import java.util.Locale;

public final class Logger {
    private final String tag;
    private static volatile String prefix = "<unnamedapp>";
    private static volatile int level = LogLevel.DEBUG;

    /**
     * cache class tag during construction
     */
    public Logger() {
        // Takes the class of stack frame 3 and keeps only the part after the last dot, so class
        // a.b.Foo gives tag Foo; with no dot, idx is -1 and the whole name is kept.
        String name = Thread.currentThread().getStackTrace()[3].getClassName();
        int idx = name.lastIndexOf('.');
        tag = name.substring(idx + 1);
    }

    public static void setLevel(int sLevel) {
        level = sLevel;
    }

    public static void setPrefix(String sPrefix) {
        // A slash is appended here, so setPrefix("app") gives instance tags such as app/Foo.
        prefix = sPrefix + "/";
    }

    /**
     * Formats two key-value pairs as (k1:v1, k2:v2), for example (id:7, name:x), and logs the
     * result with no throwable.
     */
    public static void logFields(String k1, Object v1, String k2, Object v2) {
        String message = String.format("(%s:%s, %s:%s)", k1, v1, k2, v2);
        logThrowable(message, null);
    }

    public static void logThrowable(String message, Throwable tr) {
        if (level == LogLevel.DEBUG) {
            StackTraceElement element = Thread.currentThread().getStackTrace()[4];// get caller's trace
            String log = element.getMethodName();
            if (message != null) {
                log = String.format(Locale.US, "%s: %s", log, message);
            }
            // The tag joins the prefix, file name and line, as in app/Foo.java:42.
            String tag = String.format(Locale.US, "%s%s:%d", prefix,
                    element.getFileName(), element.getLineNumber());
            Log.d(tag, log, tr);
        }
    }

    public final void debug(final String message) {
        if (level == LogLevel.DEBUG) {
            Log.d(prefix + tag, message, null);
        }
    }
}
