package io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Stand-in for the pull-to-refresh widget (not served by any registry): g around a ListView with
 * id android.R.id.list. As in the widget, the list's first row is an empty header frame, so the
 * first item is at list position 1.
 */
public class PullToRefreshListView extends g<ListView> {
    public PullToRefreshListView(Context ctx) {
        super(ctx, (AttributeSet) null);
    }

    public PullToRefreshListView(Context ctx, l mode) {
        super(ctx, mode);
    }

    public PullToRefreshListView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public PullToRefreshListView(Context ctx, l mode, int animStyle) {
        super(ctx, mode);
    }

    @Override
    protected final ListView createRefreshableView(Context ctx) {
        ListView list = new ListView(ctx);
        list.setId(android.R.id.list);
        list.addHeaderView(new FrameLayout(ctx), null, false);
        return list;
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }
}
