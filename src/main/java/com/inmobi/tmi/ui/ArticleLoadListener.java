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
            activity.getApplication();

            final Tracker t = TmiApplication.getTracker();

            // The screen name is the article URL without the site prefix
            String gaClientId = fragment.article.url;
            // URLs without this prefix are sent whole.
            if (gaClientId.startsWith("http://www.dailynews.example/")) {
                gaClientId = gaClientId.substring("http://www.dailynews.example/".length());
            }
            t.set("&cd", gaClientId);
            t.send(new com.google.android.gms.analytics.r().a());

        }

        fragment.updateViews();
    }
}
