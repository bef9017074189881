/*
 * Receives the fetched article for an ArticleFragment and stores it on the fragment. While the
 * fragment is attached, it reports a screen view to the analytics tracker. It then redraws the
 * fragment, which shows the empty state when the result is null.
 */
package com.inmobi.tmi.ui;

import android.app.Activity;

import com.google.android.gms.analytics.Tracker;

final class ArticleLoadListener implements ArticleListener {
    final ArticleFragment fragment;

    ArticleLoadListener(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onArticleLoaded(Article article) {
        this.fragment.article = article;
        Activity activity = fragment.getActivity();

        if (fragment.article != null && activity != null) {
            final Tracker tracker = TmiApplication.getTracker();

            // The screen name is the article URL without the site prefix
            String screenName = fragment.article.url;
            // Only a URL that starts with the site prefix is shortened; any other URL is sent
            // whole as the screen name.
            if (screenName.startsWith("http://www.dailynews.example/")) {
                screenName = screenName.substring("http://www.dailynews.example/".length());
            }
            tracker.set("&cd", screenName);
            tracker.send(new com.google.android.gms.analytics.r().a());

        }

        fragment.updateViews();
    }
}
