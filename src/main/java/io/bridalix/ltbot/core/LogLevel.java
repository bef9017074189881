/*
 * Integer values for Logger's level: messages pass only at DEBUG, and SILENT suppresses them.
 */
package io.bridalix.ltbot.core;

public final class LogLevel {
    protected LogLevel() {}
    public static final int DEBUG = 1;
    public static final int SILENT = 2;
}
