package io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Stand-in for the pull-to-refresh widget (not served by any registry): g around a ScrollView,
 * which receives the views inflated inside it.
 */
public class PullToRefreshScrollView extends g<ScrollView> {
    public PullToRefreshScrollView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    @Override
    protected final ScrollView createRefreshableView(Context ctx) {
        return new ScrollView(ctx);
    }
}
