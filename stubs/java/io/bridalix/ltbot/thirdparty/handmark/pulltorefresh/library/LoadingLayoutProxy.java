package io.bridalix.ltbot.thirdparty.handmark.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the pull-to-refresh widget (not served by any registry): applies each setting to
 * the loading layout that g.getLoadingLayoutProxy was asked for.
 */
public final class LoadingLayoutProxy {
    private final LoadingLayout layout;

    LoadingLayoutProxy(LoadingLayout layout) {
        this.layout = layout;
    }

    public void setPullLabel(CharSequence text) {
        layout.pullLabel = text;
        layout.show(t.RESET);
    }

    public void setReleaseLabel(CharSequence text) {
        layout.releaseLabel = text;
    }

    public void setRefreshingLabel(CharSequence text) {
        layout.refreshingLabel = text;
    }

    public void setLastUpdatedLabel(CharSequence text) {
        LoadingLayout.setText(layout.lastUpdated, text);
    }

    public void setLoadingDrawable(Drawable drawable) {
        layout.setDrawable(drawable);
    }

    public void setTextTypeface(Typeface typeface) {
        layout.setTypeface(typeface);
    }
}
