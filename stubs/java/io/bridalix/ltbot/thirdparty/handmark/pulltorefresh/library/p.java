package io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library;

/**
 * Stand-in for the pull-to-refresh widget (not served by any registry): a is called when a pull is
 * released past the end (bottom) threshold, b past the start (top) threshold.
 */
public interface p {
    void a(g refreshView);

    void b(g refreshView);
}
