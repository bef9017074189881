/*
 * Runnable that RefreshListener posts to a Handler; when it runs, it calls i() on the view
 * captured at construction.
 */
package com.inmobi.tmi.ui;

import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.g;

final class CompleteRefreshRunnable implements Runnable
{
    final RefreshListener listener;
    final g refreshView;

    CompleteRefreshRunnable(RefreshListener refreshListener, g view)
    {
        listener = refreshListener;
        refreshView = view;
    }

    @Override
    public final void run()
    {
        refreshView.i();
    }
}
