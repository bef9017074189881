package io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library;

/**
 * Stand-in for the pull-to-refresh widget (not served by any registry): told of each state change
 * of a pull, with the end it started from.
 */
public interface n {
    void a(t state, l direction);
}
