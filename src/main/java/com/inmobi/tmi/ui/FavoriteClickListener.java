/*
 * Toggles the shown article's favourite flag when the star is tapped. It queues the change for the
 * store, updates the in-memory article at once, shows a toast and redraws the star.
 */
package com.inmobi.tmi.ui;

import android.view.View;

final class FavoriteClickListener implements View.OnClickListener {
    final ArticleFragment fragment;
    final int articleId;

    FavoriteClickListener(ArticleFragment fragment, int articleId) {
        this.fragment = fragment;
        this.articleId = articleId;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.article != null) {
            boolean newValue = !fragment.article.favorite;

            NewsItemStore store = NewsItemStore.getInstance();
            // Taps before the article loads are ignored. The task name holds the id and the new
            // value, for example "NewsItemStore.MarkArticleFavorited42, true" when article 42
            // becomes a favourite.
            store.processingQueue.enqueue(new SetFavoriteTask(store, "NewsItemStore.MarkArticleFavorited" + articleId + ", " + newValue, newValue, articleId));

            fragment.article.favorite = newValue;
            if (newValue) {
                ToastHelper.getInstance().show(fragment.getActivity(), "Added to favourites", R.drawable.ic_marked_favorite);
            } else {
                ToastHelper.getInstance().show(fragment.getActivity(), "Removed from favourites", R.drawable.ic_unmarked_favorite);
            }
            fragment.updateFavoriteButton();
        }
    }
}
