package io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library;

/**
 * Stand-in for the pull-to-refresh widget (not served by any registry): the ends a pull may start
 * from. PULL_FROM_START and PULL_FROM_END are also the directions reported to n.
 */
public enum l {
    PULL_FROM_START,
    PULL_FROM_END,
    BOTH;

    final boolean allowsStart() {
        return this != PULL_FROM_END;
    }

    final boolean allowsEnd() {
        return this != PULL_FROM_START;
    }
}
