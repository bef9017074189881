/*
 * Runs enqueued work on a ThreadPoolExecutor whose threads come from a NamedThreadFactory,
 * wrapping Operations in CancellableRunner so a cancelled one is skipped when dequeued. The shared
 * background queue uses 8 core threads, newPool uses 4, and SerialDispatcher uses one thread, so
 * its work runs in enqueue order.
 */
package io.bridalix.ltbot.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.bridalix.ltbot.core.Logger;
import io.bridalix.ltbot.core.Preconditions;

class PoolDispatcher extends TaskDispatcher {

    private final static Logger LOG = new Logger();
    private final static AtomicInteger threadCounter = new AtomicInteger(1);

    /**
     * Executor on which the tasks will be executed once enqueued
     */
    private final ThreadPoolExecutor executor;
    private final String name;
    private final int priority;

    public PoolDispatcher(final String name, final int priority) {
        this(name, priority, 8 /* number of threads */, 64 /* maximum number of threads */, 2000 /* ms */);
    }

    public PoolDispatcher(final String name, final int priority,
                          final int numberOfThreads, final int maximumNumberOfThreads /* maximum number of threads */,
                          final int keepAliveTime /* ms */) {

        this.name = name;
        this.priority = priority;

        // With capacity Integer.MAX_VALUE this queue practically never refuses a task.
        // ThreadPoolExecutor starts threads beyond numberOfThreads only when the queue refuses
        // one, so pending work waits here.
        final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(Integer.MAX_VALUE);

        final NamedThreadFactory factory = new NamedThreadFactory(name, this.priority);

        executor = new ThreadPoolExecutor(numberOfThreads, maximumNumberOfThreads, keepAliveTime,
                TimeUnit.MILLISECONDS, queue, factory);
    }

    @Override
    public final void enqueue(final Operation operation) {
        Preconditions.requireNonNull(operation);
        final CancellableRunner runner = new CancellableRunner(this, operation);
        executor.execute(runner);
    }

    @Override
    public final void enqueue(final Runnable runnable) {
        Preconditions.requireNonNull(runnable);

        // An Operation typed as a Runnable is routed to the overload above so that it still gets
        // the cancellation check.
        if(runnable instanceof Operation) {
            enqueue((Operation) runnable);
        }else{
            executor.execute(runnable);
        }
    }
}
