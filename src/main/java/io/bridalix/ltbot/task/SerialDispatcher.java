package io.bridalix.ltbot.task;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pool with exactly one thread, so tasks run one at a time in the order they were enqueued.
 */
final class SerialDispatcher extends PoolDispatcher {

    private static final AtomicInteger threadCounter2 = new AtomicInteger(1);

    public SerialDispatcher(final String name, final int priority) {
        super(name, priority, 1 /* number of threads */, 1 /* maximum number of threads */, 2000 /* ms */);
    }
}
