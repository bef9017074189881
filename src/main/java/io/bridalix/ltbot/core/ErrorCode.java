package io.bridalix.ltbot.core;

/**
 * Int constants for the errorCode that requests report on failure.
 */
public final class ErrorCode {
    protected ErrorCode() {}
    public static final int READ_ERROR = 1;
    public static final int MALFORMED_URL = 2;
    public static final int CONNECTION_ERROR = 3;
    public static final int UNKNOWN_HOST = 4;
}
