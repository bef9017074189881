/*
 * Refresh listener for the news list with two callbacks. a() posts a CompleteRefreshRunnable to a
 * new Handler on the calling thread's looper, so the view's i() runs on a later message instead of
 * inside the current callback. b() starts a user-initiated load with showErrors true.
 */
package com.inmobi.tmi.ui;

import android.os.Handler;

import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.g;
import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.p;

final class RefreshListener implements p
{
    final NewsListFragment fragment;

    RefreshListener(NewsListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void a(g refreshView)
    {
        (new Handler()).post(new CompleteRefreshRunnable(this, refreshView));
    }

    @Override
    public final void b(g refreshView)
    {
        NewsListFragment.log.logThrowable(null, null);
        fragment.loadNews(true);
    }
}
