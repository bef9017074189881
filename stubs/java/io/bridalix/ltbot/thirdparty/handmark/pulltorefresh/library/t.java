package io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library;

/**
 * Stand-in for the pull-to-refresh widget (not served by any registry): the states of a pull.
 */
public enum t {
    RESET,
    PULL_TO_REFRESH,
    RELEASE_TO_REFRESH,
    REFRESHING
}
