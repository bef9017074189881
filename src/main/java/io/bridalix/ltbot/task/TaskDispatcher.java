package io.bridalix.ltbot.task;

@SuppressWarnings("unused")
public abstract class TaskDispatcher {

    public static int PRIORITY_DEFAULT = Thread.NORM_PRIORITY;
    public static int PRIORITY_MIN = Thread.MIN_PRIORITY;
    public static int PRIORITY_MAX = Thread.MAX_PRIORITY;
    /**
     * With the standard priorities 1 and 5 this gives 3.
     */
    public static int PRIORITY_LOW = (PRIORITY_MIN + PRIORITY_DEFAULT) / 2;

    /**
     * Enqueues an operation for execution
     *
     * @param operation Operation to enqueue
     */
    public abstract void enqueue(Operation operation);

    /**
     * Enqueues a runnable for execution
     *
     * @param runnable Runnable that must be run
     */
    public abstract void enqueue(Runnable runnable);

    /**
     * @return Default background dispatcher.
     */
    public static TaskDispatcher background() {
        // Created on first call through the holder class.
        return BackgroundHolder.BACKGROUND;
    }

    /**
     * Creates a new serial task queue (operations are executed in the order they were enqueued).
     *
     * @param name  Name of the queue
     * @return Created dispatch queue
     */
    public static TaskDispatcher newSerial(final String name) {
        // One thread with a FIFO queue, so tasks never overlap.
        return new SerialDispatcher(name, PRIORITY_DEFAULT);
    }

    /**
     * Creates a new queue that executes in a thread pool
     *
     * @param name       Name of the queue, should be meaningful
     * @param priority   Priority of the pool's threads
     * @return Created dispatch queue
     */
    public static TaskDispatcher newPool(final String name, final int priority) {
        // Unlike the PoolDispatcher defaults: 4 core threads, 6 at most, and a 1000 ms idle
        // timeout.
        return new PoolDispatcher(name, priority, 4, 6, 1000);
    }

    /**
     * Enqueues the given operation in the main dispatch queue
     *
     * @param operation Operation to enqueue
     */
    public static void postToMain(final Operation operation) {
        // The operation runs later on the main thread, even when this is called from it.
        MainThreadHolder.MAIN.enqueue(operation);
    }

    /**
     * Enqueues the given runnable in the main dispatch queue
     *
     * @param runnable Runnable to enqueue
     */
    public static void postToMain(final Runnable runnable) {
        // An Operation passed here still gets the cancel check.
        MainThreadHolder.MAIN.enqueue(runnable);
    }

    /**
     * Enqueues and executes the given operation in a low priority background thread.
     *
     * @param operation Operation to enqueue
     */
    public static void postToBackground(final Operation operation) {
        // Uses the shared low-priority pool; each call does not create a new one.
        BackgroundHolder.BACKGROUND.enqueue(operation);
    }
}
