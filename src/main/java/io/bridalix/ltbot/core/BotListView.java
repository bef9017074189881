/*
 * A pull-to-refresh list whose constructors each run the parent constructor and then
 * configureScrolling. That step gives the inner ListView a custom fling friction and gives the
 * scroll animations an accelerate-decelerate curve.
 */
package io.bridalix.ltbot.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ListView;

import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.PullToRefreshListView;
import io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library.l;

public class BotListView extends PullToRefreshListView {
    public BotListView(Context ctx) {
        super(ctx);
        configureScrolling();
    }
    
    public BotListView(Context ctx, l mode) {
        super(ctx, mode);
        configureScrolling();
    }
    
    public BotListView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        configureScrolling();
    }
    
    public BotListView(Context ctx, l mode, int animStyle) {
        super(ctx, mode, animStyle);
        configureScrolling();
    }
    
    private void configureScrolling() {
        ListView list = getRefreshableView();
        // 0.03 is twice the platform default scroll friction of 0.015, so flings slow down and
        // stop sooner.
        list.setFriction(0.03f);
        setScrollAnimationInterpolator(new AccelerateDecelerateInterpolator());
    }
}
