package io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the pull-to-refresh widget (not served by any registry): applies each setting to
 * the start layout, the end layout or both, as g.getLoadingLayoutProxy was asked.
 */
public final class LoadingLayoutProxy {
    private final LoadingLayout[] layouts;

    LoadingLayoutProxy(LoadingLayout... layouts) {
        this.layouts = layouts;
    }

    public void setPullLabel(CharSequence text) {
        for (LoadingLayout layout : layouts) {
            layout.pullLabel = text;
            layout.show(t.RESET);
        }
    }

    public void setReleaseLabel(CharSequence text) {
        for (LoadingLayout layout : layouts) {
            layout.releaseLabel = text;
        }
    }

    public void setRefreshingLabel(CharSequence text) {
        for (LoadingLayout layout : layouts) {
            layout.refreshingLabel = text;
        }
    }

    public void setLastUpdatedLabel(CharSequence text) {
        for (LoadingLayout layout : layouts) {
            LoadingLayout.setText(layout.lastUpdated, text);
        }
    }

    public void setLoadingDrawable(Drawable drawable) {
        for (LoadingLayout layout : layouts) {
            layout.setDrawable(drawable);
        }
    }

    public void setTextTypeface(Typeface typeface) {
        for (LoadingLayout layout : layouts) {
            layout.setTypeface(typeface);
        }
    }
}
