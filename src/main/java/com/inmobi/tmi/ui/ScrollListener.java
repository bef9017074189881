/*
 * Scroll listener attached to the news list. Both of its callbacks have empty bodies, so scrolling
 * and scroll-state changes trigger no work.
 */
package com.inmobi.tmi.ui;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener
{
    final NewsListFragment fragment;

    ScrollListener(NewsListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {

    }

    @Override
    public final void onScrollStateChanged(AbsListView listView, int state)
    {

    }
}
