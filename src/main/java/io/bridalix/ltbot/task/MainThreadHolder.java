package io.bridalix.ltbot.task;

/**
 * Singleton class for getting task dispatcher that dispatches on main thread. This uses Initialization-on-demand holder
 * idiom, which is a lazy-loading idiom used for making singleton
 */
final class MainThreadHolder {
    /**
     * The Handler is created when this class is first loaded.
     */
    public static final TaskDispatcher MAIN = new MainThreadDispatcher();
}
