/*
 * Creates the threads of a PoolDispatcher's executor, naming each after the pool with a running
 * number and setting it to the pool's priority.
 */
package io.bridalix.ltbot.task;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCounter = new AtomicInteger(1);
    private final String name;
    private final int priority;

    public NamedThreadFactory(final String name, final int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {

        // Locale.US keeps the digits ASCII. For example, name "Sync" gives "Sync_1", then
        // "Sync_2", counting separately for each factory.
        final String name = String.format(Locale.US, "%s_%d", this.name, threadCounter.getAndIncrement());

        final Thread thread = new Thread(runnable, name);
        thread.setPriority(priority);
        return thread;
    }
}
