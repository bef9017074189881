/*
 * Receives the outcome of one feed fetch started by NewsListFragment.loadNews. Either outcome runs
 * finishLoad, which acts only while this callback is still the fragment's current one: it clears
 * the field, hides the spinner and calls h() and i() on the list view. On an error, a toast is
 * also shown when the fragment is visible and either errors were requested or the list is empty.
 */
package com.inmobi.tmi.ui;

import android.app.Activity;
import android.view.View;

import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.PullToRefreshListView;

final class NewsLoadCallback implements FeedListener
{
    final NewsListFragment fragment;
    int categoryId;
    boolean showErrors;

    NewsLoadCallback(NewsListFragment fragment, boolean showErrors, int categoryId)
    {
        this.fragment = fragment;
        this.showErrors = showErrors;
        this.categoryId = categoryId;
    }

    private void finishLoad()
    {
        // This identity check stops a stale fetch from clearing a newer callback or hiding the
        // newer fetch's spinner.
        if (fragment.currentLoadCallback == this)
        {
            fragment.currentLoadCallback = null;
            if (fragment.getView() != null)
            {
                fragment.progressBar.setVisibility(View.GONE);
                PullToRefreshListView listView = (PullToRefreshListView)fragment.getView().findViewById(R.id.pullToRefreshListView);
                if (listView != null && listView.h())
                    listView.i();
            }
        }
    }

    @Override
    public final void onFeedUpdated()
    {
        finishLoad();
    }

    @Override
    public final void onFeedError(String errorMessage)
    {
        finishLoad();
        if (fragment.isVisible())
        {
            // Example: a background load (showErrors false) with 12 cached rows fails silently,
            // while the same failure with an empty cursor shows a toast.
            if (fragment.getView() != null && (showErrors || fragment.cursorAdapter.getCursor().getCount() == 0))
            {
                ToastHelper toastHelper = ToastHelper.getInstance();
                Activity activity = fragment.getActivity();
                toastHelper.show(activity, errorMessage, R.drawable.ic_error_download);
            }
        }
    }
}
