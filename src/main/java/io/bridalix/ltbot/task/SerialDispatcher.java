package io.bridalix.ltbot.task;

/**
 * Pool with exactly one thread, so tasks run one at a time in the order they were enqueued.
 */
final class SerialDispatcher extends PoolDispatcher {

    public SerialDispatcher(final String name, final int priority) {
        super(name, priority, 1 /* number of threads */, 1 /* maximum number of threads */, 2000 /* ms */);
    }
}
