/*
 * Overscroll effect for the article's scroll view. Its draw never calls the superclass and always
 * returns false, so it paints nothing and never asks for another frame.
 */
package com.inmobi.tmi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

final class ArticleTopEdgeEffect extends EdgeEffect {
    final ArticleFragment fragment;

    ArticleTopEdgeEffect(ArticleFragment fragment, Context activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public final boolean draw(Canvas canvas) {
        return false;
    }
}
