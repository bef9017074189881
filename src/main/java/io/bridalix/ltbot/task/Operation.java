package io.bridalix.ltbot.task;

@SuppressWarnings("unused")
public abstract class Operation implements Runnable {

    /**
     * Runners check this only before starting; after that, run() must poll it itself.
     */
    public volatile boolean cancelled;

    private final String name;

    public Operation() {
        this("UnnamedOp");
    }

    public Operation(final String name) {
        super();
        this.name = name;
    }

    /**
     * Subclasses must implement this to define an operation. Implementation of this method MUST check
     * for cancellation periodically and return when it is actually cancelled.
     */
    @Override
    public abstract void run();

    @Override
    public String toString() {
        // For example, a name of "Fetch" gives (Operation: "Fetch").
        return "(" + Operation.class.getSimpleName() + ": \"" + name + "\")";
    }
}
