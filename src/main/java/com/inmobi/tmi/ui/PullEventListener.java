/*
 * Pull event listener for the news list. It writes each state and direction it receives to the
 * fragment's shared logger and changes nothing else.
 */
package com.inmobi.tmi.ui;

import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.l;
import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.n;
import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.t;

final class PullEventListener implements n
{
    final NewsListFragment fragment;

    PullEventListener(NewsListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void a(t state, l direction)
    {
        NewsListFragment.log.logFields("state", state, "direction", direction);
    }
}
