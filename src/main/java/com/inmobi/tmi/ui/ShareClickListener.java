/*
 * Builds an ACTION_SEND text intent from the fragment's current article and starts it wrapped in a
 * chooser, so the user picks the receiving app.
 */
package com.inmobi.tmi.ui;

import android.content.Intent;
import android.view.View;

/**
 * Shares the loaded article's title and link as plain text through a chooser.
 */
final class ShareClickListener implements View.OnClickListener {
    final ArticleFragment fragment;

    ShareClickListener(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Article article = fragment.article;
        // A tap while the fragment has no article yet does nothing instead of throwing.
        if (article != null) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, article.title);
            send.putExtra(Intent.EXTRA_TEXT, article.url);
            fragment.startActivity(Intent.createChooser(send, "Share"));
        }
    }
}
