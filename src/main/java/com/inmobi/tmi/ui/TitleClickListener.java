/*
 * Tapping the action bar title smoothly scrolls the news list back toward its start over 250 ms.
 * The visibility check also means getView() is non-null when the list is looked up.
 */
package com.inmobi.tmi.ui;

import android.view.View;
import android.widget.ListView;

import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.PullToRefreshListView;

final class TitleClickListener implements View.OnClickListener
{
    final NewsListFragment fragment;

    TitleClickListener(NewsListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        if (fragment.isVisible())
        {
            PullToRefreshListView refreshListView = (PullToRefreshListView)fragment.getView().findViewById(R.id.pullToRefreshListView);
            ListView listView = refreshListView.getRefreshableView();
            // The target is the row at index 1, aligned with an offset of 0 from the top edge, and
            // the scroll takes 250 milliseconds.
            listView.smoothScrollToPositionFromTop(1, 0, 250);
        }
    }
}
