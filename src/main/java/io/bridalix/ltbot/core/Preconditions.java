/*
 * A single check that throws a RuntimeException when its argument is null and otherwise returns.
 */
package io.bridalix.ltbot.core;

public final class Preconditions {
    public final static void requireNonNull(Object o) {
        if (o == null) {
            throw new RuntimeException("expected argument to be non-null");
        }
    }
}
