/*
 * Wraps an Operation queued on a PoolDispatcher, so that one cancelled while it waits in the
 * executor's queue is skipped when a thread picks it up.
 */
package io.bridalix.ltbot.task;

final class CancellableRunner implements Runnable {

    final PoolDispatcher owner;
    final Operation operation;

    CancellableRunner(final PoolDispatcher owner, final Operation operation) {
        this.owner = owner;
        this.operation = operation;
    }

    @Override
    public final void run() {
        if(operation.cancelled) return;
        operation.run();
    }
}
