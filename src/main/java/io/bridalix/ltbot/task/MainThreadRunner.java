/*
 * Main-thread counterpart of CancellableRunner: it skips the Operation if it was cancelled before
 * the main Looper reached this message.
 */
package io.bridalix.ltbot.task;

final class MainThreadRunner implements Runnable {

    final MainThreadDispatcher owner;
    final Operation operation;

    MainThreadRunner(final MainThreadDispatcher owner, final Operation operation) {
        this.owner = owner;
        this.operation = operation;
    }

    @Override
    public final void run() {
        if(operation.cancelled) return;
        operation.run();
    }
}
