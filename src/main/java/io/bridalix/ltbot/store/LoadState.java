/*
 * Values for StoreCursorLoader.loadState; the loader resets it to IDLE, and queueQuery will not
 * start while it is LOADING.
 */
package io.bridalix.ltbot.store;

final class LoadState {
    protected LoadState() {}
    
    public static final int IDLE = 1;
    public static final int LOADING = 2;
}
