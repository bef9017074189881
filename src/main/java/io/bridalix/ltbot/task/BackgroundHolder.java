package io.bridalix.ltbot.task;

/**
 * Singleton class for getting background task dispatcher. This uses Initialization-on-demand holder
 * idiom, which is a lazy-loading idiom used for making singleton
 */
final class BackgroundHolder {

    /**
     * Uses the PoolDispatcher defaults at PRIORITY_LOW.
     */
    public static final TaskDispatcher BACKGROUND =
            new PoolDispatcher(TaskDispatcher.class.getName() + ".BackgroundQueue", TaskDispatcher.PRIORITY_LOW);
}
