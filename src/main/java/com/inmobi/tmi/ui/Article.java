package com.inmobi.tmi.ui;

import android.text.Spanned;

import java.util.Date;

/**
 * One stored news item as the article screen shows it. favorite is flipped in place by
 * FavoriteClickListener.
 */
final class Article {
    final String title;
    final Date date;
    final Spanned content;
    final String byline;
    final String imageUrl;
    final String imageCaption;
    final String url;
    boolean favorite;

    Article(String title, Date date, String rawContent, Spanned content, String byline, String imageUrl,
            String imageCaption, String url, boolean favorite, boolean viewed) {
        this.title = title;
        this.date = date;
        this.content = content;
        this.byline = byline;
        this.imageUrl = imageUrl;
        this.imageCaption = imageCaption;
        this.url = url;
        this.favorite = favorite;
    }
}
