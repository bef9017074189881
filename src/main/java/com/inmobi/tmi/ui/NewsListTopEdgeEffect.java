/*
 * Edge effect installed by reflection at the top of the news list. Its draw paints nothing and
 * returns false, so overscrolling at the top shows no glow.
 */
package com.inmobi.tmi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

final class NewsListTopEdgeEffect extends EdgeEffect
{
    final NewsListFragment fragment;

    NewsListTopEdgeEffect(NewsListFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final boolean draw(Canvas c)
    {
        return false;
    }
}
