/*
 * Callback that readFullyWithProgress calls with the total number of bytes read so far.
 */
package io.bridalix.ltbot.core;

public abstract class ProgressListener {
    public abstract boolean onProgress(long bytesReceived);
}
