/*
 * An edge effect whose draw paints nothing and always returns false, so the overscroll effect
 * never shows; it keeps the list view it was made for.
 */
package io.bridalix.ltbot.core;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

public final class BotEdgeEffect extends EdgeEffect {
    final BotListView listView;
    public BotEdgeEffect(BotListView l, Context ctx) {
        super(ctx);
        this.listView = l;
    }

    @Override
    public final boolean draw(Canvas canvas) {
        return false;
    }
}
